/*
 * Shows one piece of equipment within an inventory check and lets the user save it. onCreate reads
 * CheckNo and EWIBNumber from the launching intent and calls getinfo, which posts a GetPDEquiment
 * query and fills the ten detail views from the first returned row. The reply's IsPY flag decides
 * how the tv_pandian button is wired. It leads either to a confirmation dialog that calls
 * pandianBc (SaveAssetCheckNote) or to one that calls panyingbaocun (SavePDEquiment). Both saves
 * use the IBNumber field taken from the reply, not the scanned EWIBNumber, so getinfo must succeed
 * before either save can be triggered.
 */
package com.dorvalin.heiszh.h01sbcx.pd;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.DialogUtil.NeutralButtonClickListener;
import com.dorvalin.heiszh.base.util.DialogUtil.PositiveButtonClickListener;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.x;

public class PdXiangQingActivity extends BaseDialogActivity implements OnClickListener {

    /**
     * Detail views are looked up through ZyInjector ids; each is filled only in getinfo's success
     * callback, and panyingbaocun later reads eight of them back as request values.
     */
    @ZyInjector(id = R.id.shebeimingcheng)
    private TextView shebeimingcheng;
    @ZyInjector(id = R.id.shebeixinghao)
    private TextView shebeixinghao;
    @ZyInjector(id = R.id.shebeichangjia)
    private TextView shebeichangjia;
    @ZyInjector(id = R.id.goumairiqi)
    private TextView goumairiqi;
    @ZyInjector(id = R.id.xitongbianhao)
    private TextView xitongbianhao;
    @ZyInjector(id = R.id.goumaijine)
    private TextView goumaijine;
    @ZyInjector(id = R.id.zhuangjishijian)
    private TextView zhuangjishijian;
    @ZyInjector(id = R.id.muqianshiyongkeshi)
    private TextView muqianshiyongkeshi;
    @ZyInjector(id = R.id.shebeipandianzhuangtai)
    private TextView shebeipandianzhuangtai;
    @ZyInjector(id = R.id.baofeinianxian)
    private TextView baofeinianxian;
    /**
     * The save button has no behaviour of its own until getinfo receives a row and attaches a
     * click listener that opens the matching confirmation dialog.
     */
    @ZyInjector(id = R.id.tv_pandian, click = "onClick")
    private TextView tv_pandian;
    /**
     * CheckNo identifies the inventory run and is sent with every request; getStringExtra returns
     * null when an extra is absent, so the empty defaults here and on EWIBNumber are replaced by
     * null in that case.
     */
    String CheckNo = "";
    String EWIBNumber = "";    //设备id
    /**
     * Filled from the reply row in getinfo; the dialogs read this field when the user confirms, so
     * it is the number actually saved.
     */
    String IBNumber = "";    //系统编号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pandian_xiangqing);
        setHeader("设备盘点",true);
        Intent mintent = getIntent();
        CheckNo = mintent.getStringExtra("CheckNo");
        EWIBNumber = mintent.getStringExtra("EWIBNumber");
        // Starts loading at once; every view stays as the layout defines it until the reply
        // arrives.
        getinfo();

    }

    /**
     * Sends the check number, the scanned number under the key IBNumber, and the logged-in user,
     * department, hospital, role and hospital code from Constants as a GetPDEquiment command to
     * Constants.getAppUrl().
     */
    public void getinfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("command", "GetPDEquiment");
        params.put("CheckNo", CheckNo);
        params.put("IBNumber", EWIBNumber);
        params.put("USerName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        ZyRequest request = new ZyRequest(Constants.getAppUrl(), params);
        // The inherited SaveParam2File receives the same URL and parameter map that are about to
        // be posted.
        SaveParam2File(Constants.getAppUrl(), params);
        ZyyHttp.post(this, request, new ZyResponse() {

            @Override
            public void onSuccess(String t) {
                Log.v("扫描盘点设备", t);
                JSONObject jo;
                try {
                    jo = new JSONObject(t);
                    // A reply whose error field is anything other than "ok" leaves the screen
                    // unchanged and shows no message.
                    if (jo.getString("error").equals("ok")) {
                        // IsPY equal to "0" selects the ordinary check path; any other value
                        // selects the surplus path below, which relabels the button and saves
                        // through SavePDEquiment.
                        if (jo.getString("IsPY").equals("0")) {
                            JSONObject rs = jo.getJSONObject("result");
                            JSONArray jrows = rs.getJSONArray("rows");
                            // Only the first row is used; in this branch an empty rows array shows
                            // no message and leaves the button without a listener.
                            if (jrows.length() > 0) {
                                JSONObject object = jrows.getJSONObject(0);
                                shebeimingcheng.setText(object.getString("EquName"));
                                shebeixinghao.setText(object.getString("Specification"));
                                shebeichangjia.setText(object.getString("FactoryName"));
                                goumairiqi.setText(object.getString("BuyDate"));
                                xitongbianhao.setText(object.getString("IBNumber"));
                                // The displayed system number and the number later saved are the
                                // same string from the row.
                                IBNumber = object.getString("IBNumber");
                                goumaijine.setText(object.getString("BuyMoney"));
                                zhuangjishijian.setText(object.getString("InstallationDate"));
                                muqianshiyongkeshi.setText(object.getString("DeptName"));
                                shebeipandianzhuangtai.setText(object.getString("EquipmentStatus"));
                                baofeinianxian.setText(object.getString("InventoryDate"));
                                // Visibility is only ever raised here, never lowered, so a status
                                // of 已盘点 keeps whatever visibility the layout gives the button.
                                if(!object.getString("EquipmentStatus").equals("已盘点")){
                                    tv_pandian.setVisibility(View.VISIBLE);
                                }

                                tv_pandian.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil dialogUtil = new DialogUtil(PdXiangQingActivity.this, 0,
                                                "", "确定要保存盘点么？", "确认盘点", "取消",
                                                new PositiveButtonClickListener() {
                                                    @Override
                                                    public void buttonListener() {
                                                        // Reads the IBNumber and CheckNo fields as they are
                                                        // at the moment of confirmation.
                                                        pandianBc(IBNumber, CheckNo);
                                                    }
                                                }, new NeutralButtonClickListener() {

                                            @Override
                                            public void buttonListener1() {

                                            }
                                        });
                                        dialogUtil.syatemDialogShow();
                                    }
                                });
                            }
                        } else {
                            // The surplus path relabels the button to 盘盈保存 but does not change its
                            // visibility.
                            tv_pandian.setText("盘盈保存");
                            JSONObject rs = jo.getJSONObject("result");
                            JSONArray jrows = rs.getJSONArray("rows");
                            // Unlike the ordinary path, an empty rows array here tells the user
                            // the system has no such device.
                            if (jrows.length() > 0) {
                                JSONObject object = jrows.getJSONObject(0);
                                shebeimingcheng.setText(object.getString("EquName"));
                                shebeixinghao.setText(object.getString("Specification"));
                                shebeichangjia.setText(object.getString("FactoryName"));
                                goumairiqi.setText(object.getString("BuyDate"));
                                xitongbianhao.setText(object.getString("IBNumber"));
                                IBNumber = object.getString("IBNumber");
                                goumaijine.setText(object.getString("BuyMoney"));
                                zhuangjishijian.setText(object.getString("InstallationDate"));
                                muqianshiyongkeshi.setText(object.getString("DeptName"));
                                shebeipandianzhuangtai.setText(object.getString("EquipmentStatus"));
                                baofeinianxian.setText(object.getString("InventoryDate"));
                                tv_pandian.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil dialogUtil = new DialogUtil(PdXiangQingActivity.this, 0,
                                                "", "确定要保存盘盈么？", "确认盘盈", "取消",
                                                new PositiveButtonClickListener() {
                                                    @Override
                                                    public void buttonListener() {
                                                        // panyingbaocun sends the values shown in the text
                                                        // views, which at this point hold the row just
                                                        // displayed.
                                                        panyingbaocun(IBNumber, CheckNo);
                                                    }
                                                }, new NeutralButtonClickListener() {

                                            @Override
                                            public void buttonListener1() {


                                            }
                                        });
                                        dialogUtil.syatemDialogShow();
                                    }
                                });
                            } else {
                                showMessage("系统无此设备");
                            }

                        }
                    }

                } catch (JSONException e) {
                    // A malformed reply or a key missing from the row stops the fill part way, so
                    // some views may already hold new values when the generic error appears.
                    e.printStackTrace();
                    ShowMessage(R.string.onError);
                }
            }

            @Override
            public void onError(String s) {
                // Network failure shows the same generic error as a parse failure.
                ShowMessage(R.string.onError);
            }
        });
    }

    /**
     * Empty body required by OnClickListener; the button's real handling comes from the listeners
     * attached in getinfo.
     */
    @Override
    public void onClick(View v) {
    }

//盘点保存
    private void pandianBc(String IBNumber, String CheckNo) {
        showProgress();
        BaseXutilsParams params = new BaseXutilsParams(Constants.getLoginHos(), this);
        params.putData("Command", "SaveAssetCheckNote");
        params.putData("CheckNo", CheckNo);
        params.putData("IBNumber", IBNumber);
        // xUtils calls onFinished after onSuccess, onError or onCancelled, so dismissProgress runs
        // more than once for every request.
        x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String t) {
                dismissProgress();
                LogUtils.LogV("保存盘点", t);
                try {
                    JSONObject ob = new JSONObject(t);
                    // If the reply is not JSON or lacks "message", the generic error message is
                    // shown.
                    if (ob.getString("error") != null && ob.getString("error").equals("ok")) {
                        // On success the server's own message text is shown; the else branch
                        // passes the same field to showMg.
                        showMessage(ob.getString("message"));
                    } else {
                        showMg(ob.getString("message"));
                    }
                } catch (Exception e) {
                    ShowMessage(R.string.onError);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ShowMessage(R.string.onError);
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
     * Saves the device as a surplus item with SavePDEquiment to Constants.getLoginHos(), sending
     * CheckNo, IBNumber and eight details read back from the text views that getinfo filled.
     */
    private void panyingbaocun(String IBNumber, String CheckNo) {
        showProgress();
        BaseXutilsParams params = new BaseXutilsParams(Constants.getLoginHos(), this);
        params.putData("Command", "SavePDEquiment");
        params.putData("CheckNo", CheckNo);
        params.putData("IBNumber", IBNumber);
        params.putData("DeptName", TextSetUtils.getText(muqianshiyongkeshi));//目前使用科室
        params.putData("EquName", TextSetUtils.getText(shebeimingcheng));//设备名称
        params.putData("Specification", TextSetUtils.getText(shebeixinghao));//设备型号
        params.putData("BuyDate", TextSetUtils.getText(goumairiqi));//购买日期
        params.putData("InstallationDate", TextSetUtils.getText(zhuangjishijian));//装机时间
        params.putData("FactoryName", TextSetUtils.getText(shebeichangjia));//设备厂家
        params.putData("BuyMoney", TextSetUtils.getText(goumaijine));//购买金额
        // The view sent as EquipmentDisuse is the one getinfo filled from the row's InventoryDate.
        params.putData("EquipmentDisuse", TextSetUtils.getText(baofeinianxian));//报废年限
        x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String t) {
                dismissProgress();
                LogUtils.LogV("保存盘盈", t);
                try {
                    JSONObject ob = new JSONObject(t);
                    // Reply handling matches pandianBc: message text through showMessage on "ok",
                    // through showMg otherwise, generic error on parse failure.
                    if (ob.getString("error") != null && ob.getString("error").equals("ok")) {
                        showMessage(ob.getString("message"));
                    } else {
                        showMg(ob.getString("message"));
                    }
                } catch (Exception e) {
                    ShowMessage(R.string.onError);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ShowMessage(R.string.onError);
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
