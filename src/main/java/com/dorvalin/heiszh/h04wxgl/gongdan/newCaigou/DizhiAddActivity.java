/*
 * Collects a new delivery address and submits it to the purchasing service. The region is chosen
 * in a three-level cascade: getDiqu fetches the children of a parent id from /common/area and
 * shows their names in a picker, and picking a level stores its value and fetches the next level.
 * parentId holds the value of the most recently picked level and becomes areaId when putData sends
 * the address, signed with a timestamp, to /open/receiver. On success the activity finishes with
 * result code 120.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info.DizhiInfo;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.Time4Utils;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DizhiAddActivity extends ListXuanzeActivity implements View.OnClickListener{

    @ZyInjector(id = R.id.shouhuoren, click = "onClick")
    private   EditText shouhuoren;
    @ZyInjector(id = R.id.xiangxidizhi, click = "onClick")
    private   EditText xiangxidizhi;
    @ZyInjector(id = R.id.youbian, click = "onClick")
    private   EditText youbian;
    @ZyInjector(id = R.id.dianhua, click = "onClick")
    private   EditText dianhua;


    @ZyInjector(id = R.id.diqu, click = "onClick")
    private   TextView diqu;
    @ZyInjector(id = R.id.diqu2, click = "onClick")
    private   TextView diqu2;
    @ZyInjector(id = R.id.diqu3, click = "onClick")
    private   TextView diqu3;


    @ZyInjector(id = R.id.lldizhi2, click = "onClick")
    private   LinearLayout lldizhi2;
    @ZyInjector(id = R.id.lldizhi3, click = "onClick")
    private   LinearLayout lldizhi3;

    @ZyInjector(id = R.id.morendizhi, click = "onClick")
    private   CheckBox morendizhi;
    @ZyInjector(id = R.id.btn_tijiao, click = "onClick")
    private   Button btn_tijiao;

    /**
     * Value of the most recently picked region at any level; sent as areaId.
     */
    String parentId = "";
    /**
     * Value of the picked first-level region, used as the parent id when the second level is
     * fetched.
     */
    String ShengfenID = "";
    /**
     * Value of the picked second-level region, used as the parent id for the third level.
     */
    String shiquId = "";
    /**
     * Names shown in the latest picker, indexed like the list built in getDiqu so a picked
     * position maps back to its value.
     */
    String[] DizhiStringList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 10) {
            this.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);// 多页面隐藏默认ActionBar
        }
        setContentView(R.layout.activity_caigou_add_dizhi);
        setHeader("新增收货地址",true);

        // Choosing the first level again clears and hides the lower levels so no earlier city or
        // district stays on screen.
        diqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diqu2.setText("");
                diqu3.setText("");
                lldizhi2.setVisibility(View.GONE);
                lldizhi3.setVisibility(View.GONE);

                getDiqu(diqu,0,"");

            }
        });

        diqu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-opens the second level under the first-level region held in ShengfenID, which
                // only a first-level pick sets.
                getDiqu(diqu2,1,ShengfenID);
            }
        });
        diqu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDiqu(diqu3,2,shiquId);

            }
        });

        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putData();
            }
        });
    }
    /**
     * textView shows the pick, number is the level (0, 1 or 2) and id is the parent whose children
     * are listed.
     */
    private void getDiqu(final TextView textView, final int number,String id){
        RequestParams paramsUtils = new RequestParams(Constants.Caigou_URL+"/common/area");

        paramsUtils.addBodyParameter("parentId",id);

        x.http().get(paramsUtils, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("地区", response);
                try {
                    // The response must be a JSON array of objects with name and value; an empty
                    // array shows no picker, and a parse failure is only printed.
                    JSONArray jsonArray = new JSONArray(response);
                    if(jsonArray.length()>0){
                        final List<DizhiInfo> CgList = new ArrayList<>();
                        for (int i = 0;i<jsonArray.length();i++){
                            DizhiInfo cgInfo = new DizhiInfo();
                            cgInfo.setName(jsonArray.getJSONObject(i).getString("name"));
                            cgInfo.setValue(jsonArray.getJSONObject(i).getString("value"));
                            CgList.add(cgInfo);

                        }
                        // Names go into a parallel array because popListDialog takes strings;
                        // picker position i matches CgList.get(i).
                        DizhiStringList = new String[CgList.size()];
                        for (int i = 0;i<CgList.size();i++){
                            DizhiStringList[i] = CgList.get(i).getName();
                        }
                        popListDialog(DizhiStringList, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int position) {
                                textView.setText(DizhiStringList[position]);
                                // Example: picking a province at level 0 stores its value in
                                // parentId and ShengfenID and fetches level 1 into diqu2; picking
                                // a city there shows lldizhi2, clears diqu3 and fetches level 2; a
                                // level-2 pick only shows lldizhi3 and updates parentId.
                                switch (number){
                                    case 0:
                                        parentId = CgList.get(position).getValue();
                                        ShengfenID = CgList.get(position).getValue();
                                        getDiqu(diqu2,1,ShengfenID);
                                        break;
                                    case 1:
                                        lldizhi2.setVisibility(View.VISIBLE);
                                        diqu3.setText("");
                                        parentId = CgList.get(position).getValue();

                                        shiquId = CgList.get(position).getValue();
                                        getDiqu(diqu3,2,shiquId);
                                        break;
                                    case 2:
                                        lldizhi3.setVisibility(View.VISIBLE);
                                        parentId = CgList.get(position).getValue();
                                        break;
                                }


                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure only shows a message; the field keeps its previous text.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                showMg("网络错误");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });

    }

    /**
     * Builds the signed map and the request from the same field reads, so the sign matches what is
     * sent.
     */
    private void putData() {
        String StrMd5 = "";
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("consignee", TextSetUtils.getText(shouhuoren));
            params.put("address",TextSetUtils.getText(xiangxidizhi));
            params.put("zipCode",TextSetUtils.getText(youbian));
            params.put("phone",TextSetUtils.getText(dianhua));
            // The checkbox state becomes the string "true" or "false".
            params.put("defaultFlag",""+morendizhi.isChecked());
            params.put("areaId",parentId);
            params.put("usercode",Constants.USER_NAME);
            // The same timestamp goes into the signed map here and into the request below.
            timestamp = Time4Utils.getNowTimeSSS()+"000";
            params.put("timestamp", timestamp);
            // setMap returns the string sent as sign; if building the map throws, the exception is
            // printed and the request is still sent.
            StrMd5 = setMap(params);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestParams paramsUtils = new RequestParams(Constants.Caigou_URL+"/open/receiver");

        paramsUtils.addBodyParameter("consignee", TextSetUtils.getText(shouhuoren));
        paramsUtils.addBodyParameter("address",TextSetUtils.getText(xiangxidizhi));
        paramsUtils.addBodyParameter("zipCode",TextSetUtils.getText(youbian));
        paramsUtils.addBodyParameter("phone",TextSetUtils.getText(dianhua));
        paramsUtils.addBodyParameter("defaultFlag",""+morendizhi.isChecked());
        paramsUtils.addBodyParameter("areaId",parentId);
        paramsUtils.addBodyParameter("usercode",Constants.USER_NAME);
        paramsUtils.addBodyParameter("timestamp", timestamp);
        paramsUtils.addBodyParameter("sign", StrMd5);
        x.http().get(paramsUtils, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("请求采购平台", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a status of success finishes the screen; any other status shows the
                    // server's message and leaves the form as filled in.
                    if(jsonObject.getString("status").equals("success")){
                        // The returned object is not used, but getJSONObject throws when data is
                        // absent or not an object, which sends such a response to the parse-error
                        // message instead of finishing.
                        jsonObject.getJSONObject("data");

                        Intent intent = new Intent();

                        // Result code 120 is returned with an intent carrying no extras.
                        setResult(120, intent);
                        finish();
                    }else {
                        showMg(jsonObject.getString("message"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    showMg("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                showMg("网络错误");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }


}
