/*
 * Lets the user search stores by name in a paged list and returns the chosen store to the caller.
 * The inherited list activity drives the flow: SetViewLayout wires the search controls,
 * CreateAdapter installs the store adapter, GetUrlandParam builds each page's request from
 * currentPage and the search text, and finishForresult sends the picked row back.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter.NewCgDianpuAdapter;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.base.XutilsListBeijianActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.Time4Utils;

import java.util.HashMap;
import java.util.Map;

public class DianPuList extends XutilsListBeijianActivity {


    private TextView tv_key;
    private TextView tv_value;
    private TextView tv_sousuo;



    @Override
    protected void SetViewLayout() {
        setContentView(R.layout.activity_new_caigou_dianpu_xuanze);
        tv_key = (TextView) findViewById(R.id.tv_key);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_sousuo = (TextView) findViewById(R.id.tv_sousuo);
        tv_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker entries come from XzListUtils; a pick only changes what tv_key shows.
                final String[] listString = new XzListUtils().getKeyBeijian();
                popListDialog(listString, new BaseActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int position) {
                        tv_key.setText(listString[position]);
                    }
                });

            }
        });
        tv_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting currentPage before infoSearch makes a new search start from the first
                // page instead of continuing the previous paging.
                currentPage = 1;
                infoSearch();
            }
        });


    }

    @Override
    protected void SetTitle() {
        Title = "选择店铺";

    }

    @Override
    public void setBackCha() {
        back = true;
        chaxun = false;
    }

    @Override
    public void CreateAdapter() {
        listAdapter = new NewCgDianpuAdapter(this);
        listView.setAdapter(listAdapter);
    }

    @Override
    public void GetUrlandParam() {
        String StrMd5 = "";
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNumber",""+currentPage);
            params.put("pageSize","20");
            params.put("storeName",TextSetUtils.getText(tv_value));
            // One timestamp feeds both the signed map and the request below, so the sign covers
            // exactly the values that are sent.
            timestamp = Time4Utils.getNowTimeSSS() + "000";
            params.put("timestamp", timestamp);

            // setMap turns the map into the string sent as sign; an exception here is only printed
            // and the request is still built.
            StrMd5 = setMap(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        xutilsParams = null;
        // Recreated on every call so no parameters from an earlier page or search carry over.
        xutilsParams = new BaseXutilsParams(Constants.Caigou_URL +"//open/innerSendrepair/store",0);

        xutilsParams.putData("pageNumber",""+currentPage);
        xutilsParams.putData("pageSize","20");
        xutilsParams.putData("storeName",TextSetUtils.getText(tv_value));
        xutilsParams.putData("timestamp", timestamp);
        xutilsParams.putData("sign", StrMd5);

    }

    @Override
    public void finishForresult(int postion) {

        Intent intent = new Intent();
        // The row position is one higher than the adapter index, so position 1 returns the first
        // store, serialised to JSON with the shared Gson instance.
        intent.putExtra("cg_json_new", Gsonutils.getUtils().getGson().toJson(listAdapter.getlist().get(postion-1)));

        // The caller receives result code 122 with the store in the cg_json_new extra.
        setResult(122, intent);
        finish();
    }
}
