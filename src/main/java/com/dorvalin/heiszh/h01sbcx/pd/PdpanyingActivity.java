/*
 * Form for entering a surplus item into an inventory check. onCreate reads only CheckNo from the
 * intent, then wires tv_pandian to pandianBc and the purchase-date and installation-date views to
 * a year/time picker. pandianBc checks nine fields for emptiness in a fixed order and stops at the
 * first empty one with a toast. When all nine are filled, it sends them as a SavePDEquiment GET to
 * Constants.getAppUrl() and reports the server's message.
 */
package com.dorvalin.heiszh.h01sbcx.pd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.YearTimePickDialogUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.x;

public class PdpanyingActivity extends BaseDialogActivity implements OnClickListener {
    /**
     * Most inputs are EditText views typed by the user; goumairiqi and zhuangjishijian are
     * TextView instances whose text comes from the date picker.
     */
    @ZyInjector(id = R.id.shebeimingcheng)
    private EditText shebeimingcheng;
    @ZyInjector(id = R.id.shebeixinghao)
    private EditText shebeixinghao;
    @ZyInjector(id = R.id.shebeichangjia)
    private EditText shebeichangjia;
    @ZyInjector(id = R.id.goumairiqi)
    private TextView goumairiqi;
    @ZyInjector(id = R.id.goumaijine)
    private EditText goumaijine;
    @ZyInjector(id = R.id.zhuangjishijian)
    private TextView zhuangjishijian;
    @ZyInjector(id = R.id.muqianshiyongkeshi)
    private EditText muqianshiyongkeshi;
    @ZyInjector(id = R.id.baofeinianxian)
    private EditText baofeinianxian;
    @ZyInjector(id = R.id.xitongbianhao)
    private EditText xitongbianhao;
    @ZyInjector(id = R.id.tv_pandian, click = "onClick")
    private EditText tv_pandian;

    /**
     * Only CheckNo is read from the intent; EWIBNumber keeps its empty default and IBNumber is not
     * assigned anywhere in this class.
     */
    String CheckNo = "";
    String EWIBNumber = "";
    String IBNumber = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pandian_panying);
        setHeader("添加盘盈", true);
        Intent mintent = getIntent();
        CheckNo = mintent.getStringExtra("CheckNo");
        // The button passes EWIBNumber, but the system number that pandianBc sends comes from the
        // typed xitongbianhao field.
        tv_pandian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pandianBc(EWIBNumber, CheckNo);
            }
        });

        goumairiqi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built with the field's current text and then given that same view
                // as its target.
                YearTimePickDialogUtil yearMonthPicDialog = new YearTimePickDialogUtil(PdpanyingActivity.this, goumairiqi.getText().toString());
                yearMonthPicDialog.dateTimePicKDialog((TextView) goumairiqi);

            }
        });

        zhuangjishijian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker set-up for the installation date, seeded with and targeting
                // zhuangjishijian.
                YearTimePickDialogUtil yearMonthPicDialog = new YearTimePickDialogUtil(PdpanyingActivity.this, zhuangjishijian.getText().toString());
                yearMonthPicDialog.dateTimePicKDialog((TextView) zhuangjishijian);
            }
        });
    }

    /**
     * Validation order is the toast order, and only the first empty field is reported. For
     * example, with both the name and the purchase date blank, only 设备名称不能为空 appears and nothing
     * is sent until all nine fields are filled.
     */
    private void pandianBc(String IBNumber, String CheckNo) {
        if (TextUtils.isEmpty(TextSetUtils.getText(xitongbianhao))) {
            ToastUtil.showToast(this, "系统编号不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(shebeimingcheng))) {
            ToastUtil.showToast(this, "设备名称不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(shebeixinghao))) {
            ToastUtil.showToast(this, "设备型号不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(shebeichangjia))) {
            ToastUtil.showToast(this, "设备厂家不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(goumairiqi))) {
            ToastUtil.showToast(this, "购买日期不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(goumaijine))) {
            ToastUtil.showToast(this, "购买金额不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(zhuangjishijian))) {
            ToastUtil.showToast(this, "装机时间不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(muqianshiyongkeshi))) {
            ToastUtil.showToast(this, "目前使用科室不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(baofeinianxian))) {
            ToastUtil.showToast(this, "报废年限不能为空");
        } else {
            showProgress();
            // This save goes to Constants.getAppUrl(), the base getinfo uses on the detail screen,
            // not Constants.getLoginHos().
            BaseXutilsParams params = new BaseXutilsParams(Constants.getAppUrl(), this);
            params.putData("Command", "SavePDEquiment");
            params.putData("CheckNo", CheckNo);
            params.putData("IBNumber", TextSetUtils.getText(xitongbianhao));//系统编号
            params.putData("EquName", TextSetUtils.getText(shebeimingcheng));//设备名称
            params.putData("Specification", TextSetUtils.getText(shebeixinghao));//设备型号
            params.putData("FactoryName", TextSetUtils.getText(shebeichangjia));//设备厂家
            params.putData("BuyDate", TextSetUtils.getText(goumairiqi));//购买日期
            params.putData("BuyMoney", TextSetUtils.getText(goumaijine));//购买金额
            params.putData("InstallationDate", TextSetUtils.getText(zhuangjishijian));//装机时间
            params.putData("DeptName", TextSetUtils.getText(muqianshiyongkeshi));//目前使用科室
            params.putData("EquipmentDisuse", TextSetUtils.getText(baofeinianxian));//报废年限
            // xUtils calls onFinished after every outcome, so dismissProgress runs again after
            // onSuccess, onError or onCancelled.
            x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String t) {
                    dismissProgress();
                    LogUtils.LogV("保存盘点", t);

                    try {
                        JSONObject ob = new JSONObject(t);
                        // The server's message text is shown either way: an "ok" error field goes
                        // through showMessage, anything else through showMg.
                        if (ob.getString("error") != null && ob.getString("error").equals("ok")) {
                            showMessage(ob.getString("message"));
                        } else {
                            showMg(ob.getString("message"));

                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dismissProgress();
                    // Network failure shows the generic error string resource.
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

    /**
     * Sends the same nine SavePDEquiment values as pandianBc without any emptiness checks, taking
     * the system number from the IBNumber argument rather than the form and using
     * Constants.getLoginHos() as its base.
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
        params.putData("EquipmentDisuse", TextSetUtils.getText(baofeinianxian));//报废年限
        x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String t) {
                dismissProgress();
                LogUtils.LogV("保存盘盈", t);
                try {
                    JSONObject ob = new JSONObject(t);
                    // On "ok" the server message goes to showMessage, otherwise to showMg.
                    if (ob.getString("error") != null && ob.getString("error").equals("ok")) {
                        showMessage(ob.getString("message"));

                    } else {
                        showMg(ob.getString("message"));
                    }
                } catch (Exception e) {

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

            // Called after every outcome of the request, so the progress is dismissed even when
            // the request is cancelled.
            @Override
            public void onFinished() {
                dismissProgress();
            }
        });

    }
}
