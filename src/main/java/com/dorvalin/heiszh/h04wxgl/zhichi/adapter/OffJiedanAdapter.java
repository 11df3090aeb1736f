/*
 * Builds each row of a record list from item_list_off_jiedan and decides whether the row offers
 * edit and delete actions. Inherited helpers bind the row's position and field text. Taps are
 * forwarded with the row position to the listeners inherited from MyPgAdapter.XuanzeAdapter.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

public class OffJiedanAdapter extends MyPgAdapter.XuanzeAdapter {

    public OffJiedanAdapter(Context ctext) {
        super(ctext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so button visibility
        // and listeners start from the layout defaults each time.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_list_off_jiedan, null);
        SetCurrentPosition(position, convertView);
        SetViewTextWithTag(convertView, infoList.get(position));
        Button btnBianji = (Button) convertView.findViewById(R.id.btnBianji);
        Button btnShanchu = (Button) convertView.findViewById(R.id.btnShanchu);
        try {
            // Only ISedit equal to "1" shows both buttons. Any other value hides them. A missing
            // key throws into the empty catch, which leaves the layout's default visibility with
            // no listeners attached.
            if (infoList.get(position).getString("ISedit").equals("1")) {
                btnBianji.setVisibility(View.VISIBLE);
                btnShanchu.setVisibility(View.VISIBLE);
                btnBianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bianjiListenr.bianji(position);
                    }
                });
                btnShanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeListenr.shanchu(position, "");
                    }
                });
            }else {
                btnBianji.setVisibility(View.GONE);
                btnShanchu.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        return convertView;
    }
}
