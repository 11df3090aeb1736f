/*
 * Adapts a shared list of EquipmentInfo to grid cards, each showing the item's name,
 * Constants.HosName, Constants.HosTel, its number and a QR image. Views are reused through
 * ViewHolder, while the QR bitmap is generated again on every bind from the same content the
 * activity prints.
 */
package com.dorvalin.heiszh.dayin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.h01sbcx.info.EquipmentInfo;
import com.zxings.encoding.EncodingUtils;

import java.util.List;

public class DayinListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the owner changes the list and then calls notifyDataSetChanged.
     */
    private List<EquipmentInfo> infoList;

    public DayinListAdapter(Context context, List<EquipmentInfo> infoList) {
        this.context = context;
        this.infoList = infoList;

    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return  infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        EquipmentInfo equipmentInfo = infoList.get(position);

        // findViewById runs only when a row is inflated; a reused row gets its views from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tdayin_list, null);
            holder.tv_yiyuanmingcheng = (TextView) convertView.findViewById(R.id.tv_yiyuanmingcheng);
            holder.tv_dianhua = (TextView) convertView.findViewById(R.id.tv_dianhua);
            holder.tverweima = (TextView) convertView.findViewById(R.id.tverweima);
            holder.erweima = (ImageView) convertView.findViewById(R.id.erweima);
            holder.shebeimingcheng = (TextView) convertView.findViewById(R.id.shebeimingcheng);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        holder.shebeimingcheng.setText(infoList.get(position).getEquName());
        holder.tv_yiyuanmingcheng.setText(Constants.HosName);
        holder.tv_dianhua.setText(Constants.HosTel);
        holder.tverweima.setText("编号:" + infoList.get(position).getQrCode());
        // Identical in form to the label content printed by DayinListActivity.
        String url="\u67ef\u6e21\n\u00cf\u00b5\u00cd\u00b3\u00b1\u00e0\u00ba\u00c5\u00a3\u00ba" + infoList.get(position).getQrCode()
                + "\n\u00b1\u00a8\u00d0\u00de\u00b5\u00e7\u00bb\u00b0\u00a3\u00ba" + Constants.HosTel+"\n";
        // Encodes a 120 x 120 QR with the launcher icon as logo, decoding the icon again on every
        // bind.
        Bitmap bitmap = EncodingUtils.createQRCode(url, 120, 120, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        holder.erweima.setImageBitmap(bitmap);
        return convertView;
    }



    static final class ViewHolder {
        TextView tv_yiyuanmingcheng;
        TextView tv_dianhua;
        TextView tverweima;
        TextView shebeimingcheng;
        ImageView erweima;
    }
}
