/*
 * Lists whole machines from the "/open/equ" endpoint under Caigou_URL so one can be picked and
 * returned to the caller. The user chooses a search property in tv_key from a dialog, types a
 * value in tv_value, and taps tv_sousuo to reload from page 1. GetUrlandParam puts the same fields
 * into a map, passes it to setMap to get a signature, and then sends those fields with the
 * signature and the same timestamp. The chosen row goes back as JSON with result code 118.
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
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter.NewCgZjAdapter;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.base.XutilsListNewCaiGouActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.Time4Utils;

import java.util.HashMap;
import java.util.Map;

public class ActivityNewCgZjList extends XutilsListNewCaiGouActivity {
    @Override
    protected void SetViewLayout() {
        setContentView(R.layout.activity_new_caigou_xuanze);
        tv_key = (TextView) findViewById(R.id.tv_key);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_sousuo = (TextView) findViewById(R.id.tv_sousuo);
        tv_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog options come from XzListUtils.getKeysousuo. The chosen label is shown
                // in tv_key and later turned into a field name by getKeyId.
                final String[] listString = new XzListUtils().getKeysousuo();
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
                currentPage = 1;
                // Searching always restarts at page 1 so paging starts over for the new filter.
                infoSearch();
            }
        });
    }

    private TextView tv_key;
    private TextView tv_value;
    private TextView tv_sousuo;


    @Override
    protected void SetTitle() {
        Title = "整机列表";
    }

    @Override
    public void setBackCha() {
        back = true;
        chaxun = false;
    }

    @Override
    public void CreateAdapter() {
        listAdapter = new NewCgZjAdapter(this);
        listView.setAdapter(listAdapter);
    }

    /**
     * Maps a displayed label to the server's field name; for example "设备型号" gives "equModel". Any
     * unmatched label, including an empty one, falls back to "equName".
     */
    private String getKeyId(String key) {
        String keyId;
        if (key.equals("设备名称")) {
            keyId = "equName";
        } else if (key.equals("设备型号")) {
            keyId = "equModel";
        } else if (key.equals("设备厂家")) {
            keyId = "equFactory";
        } else {
            keyId = "equName";
        }
        return keyId;
    }

    @Override
    public void GetUrlandParam() {
        String StrMd5 = "";
        try {
            // The signature is computed from this map alone, so its entries must match the request
            // params added below exactly, or the sign will not fit the values sent.
            Map<String, Object> params = new HashMap<>();
            params.put("pageNumber", currentPage + "");
            params.put("pageSize", "20");
            params.put("searchProperty", getKeyId(TextSetUtils.getText(tv_key)).replace(" ", ""));
            params.put("searchValue", TextSetUtils.getText(tv_value));
            // The timestamp is kept in a field so the value that was signed is the same one sent.
            // The string from getNowTimeSSS has "000" appended.
            timestamp = Time4Utils.getNowTimeSSS() + "000";
            params.put("timestamp", timestamp);
            StrMd5 = setMap(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        xutilsParams = null;
        xutilsParams = new BaseXutilsParams(Constants.Caigou_URL + "/open/equ", 0);
        xutilsParams.putData("pageNumber", currentPage + "");
        // This endpoint is paged 20 at a time, so currentPage 2 asks for rows 21 to 40.
        xutilsParams.putData("pageSize", "20");
        xutilsParams.putData("searchProperty", getKeyId(TextSetUtils.getText(tv_key)).replace(" ", ""));
        xutilsParams.putData("searchValue", TextSetUtils.getText(tv_value));
        xutilsParams.putData("timestamp", timestamp);
        xutilsParams.putData("sign", StrMd5);
    }

    @Override
    public void finishForresult(int postion) {
        Intent intent = new Intent();
        // The selected adapter row (position - 1) is returned as Gson JSON under "cg_json_new"
        // with result code 118, and the activity finishes.
        intent.putExtra("cg_json_new", Gsonutils.getUtils().getGson().toJson(listAdapter.getlist().get(postion - 1)));
        setResult(118, intent);
        finish();
    }
}
