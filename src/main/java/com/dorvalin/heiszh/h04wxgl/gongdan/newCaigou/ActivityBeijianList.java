/*
 * Shows a paged, searchable parts list for picking one part and returns that part to the calling
 * activity. The user picks a search field label from a dialog into tv_key, types a value into
 * tv_value and taps tv_sousuo, which restarts at page 1. GetUrlandParam turns these into a signed
 * request to the /open/product endpoint, and finishForresult sends the chosen item back as JSON.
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
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter.NewCgbeijianAdapter;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.base.XutilsListBeijianActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.Time4Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 备件列表
 */
public class ActivityBeijianList extends XutilsListBeijianActivity {
    @Override
    protected void SetViewLayout() {
        setContentView(R.layout.activity_new_caigou_beijian_xuanze);
        tv_key = (TextView) findViewById(R.id.tv_key);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_sousuo = (TextView) findViewById(R.id.tv_sousuo);

        tv_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds the label list anew; the chosen label is written into tv_key and
                // later mapped by getKeyId.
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
            public void onClick(View view) {
                // Resetting the page before infoSearch makes each new search start at page 1
                // rather than at the page last loaded.
                currentPage = 1;
                infoSearch();
            }
        });
    }

    @Override
    protected void SetTitle() {
        Title = "备件列表";
    }

    @Override
    public void setBackCha() {
        back = true;
        chaxun = false;
    }

    @Override
    public void CreateAdapter() {
        listAdapter = new NewCgbeijianAdapter(this);
        listView.setAdapter(listAdapter);
    }

    /**
     * Maps a displayed label to the search field sent to the server. For example, 备件品牌 gives
     * brand, and any unknown label, including an empty one, falls back to part.
     */
    private String getKeyId(String key) {
        String keyId;
        if (key.equals("备件名称")) {
            keyId = "part";
        } else if (key.equals("备件品牌")) {
            keyId = "brand";
        } else if (key.equals("商品编号")) {
            keyId = "num";
        } else if (key.equals("备件型号")) {
            keyId = "partModel";
        } else if (key.equals("店铺")) {
            keyId = "supplierName";
        } else {
            keyId = "part";
        }
        return keyId;
    }

    @Override
    public void GetUrlandParam() {
        // Each value put in the map below is sent again unchanged with the request, and setMap's
        // result over that map becomes sign, so the two sets must stay identical.
        String StrMd5 = "";
        try {
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("pageNumber", "" + currentPage);
            params.put("pageSize", "20");
            params.put("searchProperty", getKeyId(TextSetUtils.getText(tv_key)));
            params.put("searchValue", TextSetUtils.getText(tv_value));
            // Stored in the inherited timestamp field so that the request below sends the same
            // value that was signed. Three zeros are appended to the output of getNowTimeSSS.
            timestamp = Time4Utils.getNowTimeSSS() + "000";
            params.put("timestamp", timestamp);

            StrMd5 = setMap(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        xutilsParams = null;
        xutilsParams = new BaseXutilsParams(Constants.Caigou_URL + "/open/product", 0);
        xutilsParams.putData("pageNumber", "" + currentPage);
        xutilsParams.putData("pageSize", "20");
        xutilsParams.putData("searchProperty", getKeyId(TextSetUtils.getText(tv_key)));
        xutilsParams.putData("searchValue", TextSetUtils.getText(tv_value));
        xutilsParams.putData("timestamp", timestamp);
        xutilsParams.putData("sign", StrMd5);

    }

    @Override
    public void finishForresult(int position) {
        Intent intent = new Intent();
        // position is treated as one past the adapter index, so position 1 returns the first
        // loaded item. The item is sent as JSON under cg_json_new with result code 119.
        intent.putExtra("cg_json_new", Gsonutils.getUtils().getGson().toJson(listAdapter.getlist().get(position - 1)));
        setResult(119, intent);
        finish();
    }

    private TextView tv_key;
    private TextView tv_value;
    private TextView tv_sousuo;


}
