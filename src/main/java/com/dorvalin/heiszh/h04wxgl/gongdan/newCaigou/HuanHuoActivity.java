/*
 * Shows a stocked part's return quantities passed in by the caller and, when submitting is
 * allowed, sends them. onCreate copies the intent extras into fields and views and decides whether
 * the submit button is shown; putData checks that the good, bad and used quantities are filled in
 * and add up to the part total before sending the ReturnPart command to the app URL. GEtdouble
 * rounds each quantity to two decimals for that check.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.zydroid.util.ZyInjector;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HuanHuoActivity extends ListXuanzeActivity implements View.OnClickListener{
    @ZyInjector(id = R.id.haohuanshuliang, click = "onClick")
    private EditText haohuanshuliang;
    @ZyInjector(id = R.id.huaihuanshuliang, click = "onClick")
    private EditText huaihuanshuliang;
    @ZyInjector(id = R.id.shiyongshuliang, click = "onClick")
    private EditText shiyongshuliang;
    @ZyInjector(id = R.id.huaihuanshuliangsn, click = "onClick")
    private EditText huaihuanshuliangsn;
    @ZyInjector(id = R.id.btn_tijiao, click = "onClick")
    private Button btn_tijiao;
    @ZyInjector(id = R.id.peijianshuliang, click = "onClick")
    private TextView peijianshuliang;

    /**
     * Compared with CG to decide whether the submit button is shown.
     */
    private String IsHES;

    private String goodQty;
    private String BadQty ;
    private String useQty;
    private String badEquipmentSN;
    /**
     * Record id passed unchanged to the ReturnPart request.
     */
    private String Id;
    /**
     * Defaults to false when the extra is absent; true hides the submit button.
     */
    private boolean xiangqing ;
    /**
     * Expected part total as text; the three quantities must add up to it.
     */
    private String zongshu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 10) {
            this.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);// 多页面隐藏默认ActionBar
        }
        Intent intent = getIntent();
        IsHES = intent.getStringExtra("IsHES");

        goodQty = intent.getStringExtra("goodQty");
        BadQty  = intent.getStringExtra("BadQty");
        useQty = intent.getStringExtra("useQty");
        badEquipmentSN = intent.getStringExtra("badEquipmentSN");
        Id = intent.getStringExtra("Id");
        xiangqing = intent.getBooleanExtra("xiangqing",false);
        zongshu = intent.getStringExtra("zongshu");
        setContentView(R.layout.activity_beijian_huanhuo);
        setHeader("库存件还货",true);
        // The button is shown only when the screen is not in xiangqing mode, IsHES is not CG and
        // no used quantity was passed in.
        if(xiangqing||IsHES.equals("CG")||!TextUtils.isEmpty(useQty)){
            btn_tijiao.setVisibility(View.GONE);
        }else {
            btn_tijiao.setVisibility(View.VISIBLE);
        }
        TextSetUtils.setText(haohuanshuliang, goodQty);
        TextSetUtils.setText(huaihuanshuliang, BadQty);
        TextSetUtils.setText(shiyongshuliang, useQty);
        TextSetUtils.setText(huaihuanshuliangsn, badEquipmentSN);
        TextSetUtils.setText(peijianshuliang,zongshu);
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putData();
            }
        });
    }

    private void putData() {
        // Checks run in order and stop at the first empty field, so one tap shows at most one
        // toast.
        if(TextUtils.isEmpty(TextSetUtils.getText(haohuanshuliang))){
            ToastUtil.showToast(this,"好还数量不能为空");
        }
        else if(TextUtils.isEmpty(TextSetUtils.getText(huaihuanshuliang))){
            ToastUtil.showToast(this,"坏还数量不能为空");
        }
        else if(TextUtils.isEmpty(TextSetUtils.getText(shiyongshuliang))){
            ToastUtil.showToast(this,"使用数量不能为空");
        }else{
            // Parsing happens inside this try, so a non-numeric field or a missing zongshu skips
            // the sum check and the request is still sent.
            try{
                // Each quantity is rounded to two decimals before summing. For example, good 3,
                // bad 1 and used 2 sum to 6.0, which passes when zongshu is "6". The comparison
                // tolerates floating-point error smaller than half of the 0.01 rounding step.
                double zhshu =   GEtdouble(TextSetUtils.getText(huaihuanshuliang)) +GEtdouble(TextSetUtils.getText(shiyongshuliang))+
                        GEtdouble(TextSetUtils.getText(haohuanshuliang))  ;

                // Example: 3 + 1 + 1 = 5 against a total of 6 differs by 1, so the toast shows and
                // no request is made.
                if(Math.abs(zhshu - GEtdouble(zongshu)) > 0.005){
                    ToastUtil.showToast(this,"好还、坏还、使用数量之和应等于备件总数");
                    return;
                }
            }catch (Exception e){

            }

            // The progress indicator appears only after validation passes; each callback below
            // dismisses it.
            showProgress();
            RequestParams paramsUtils = new RequestParams(Constants.getAppUrl());

            paramsUtils.addBodyParameter("Command", "ReturnPart");
            // Quantities are sent as typed, not in their rounded form.
            paramsUtils.addBodyParameter("goodQty",TextSetUtils.getText(haohuanshuliang));
            paramsUtils.addBodyParameter("BadQty",TextSetUtils.getText(huaihuanshuliang));
            paramsUtils.addBodyParameter("useQty", TextSetUtils.getText(shiyongshuliang));
            paramsUtils.addBodyParameter("badEquipmentSN",TextSetUtils.getText(huaihuanshuliangsn));
           paramsUtils.addBodyParameter("Id",Id);

            x.http().get(paramsUtils, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    dismissProgress();
                    LogUtils.LogV("保存", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // An error value of ok means success and goes to showMessage; anything
                        // else shows the server's message through showMg.
                        if (jsonObject.getString("error").equals("ok")){
                            showMessage(jsonObject.getString("message"));
                        }else {
                            showMg(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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


    private double GEtdouble(String string){
        // Throws NumberFormatException on non-numeric text and NullPointerException on null, both
        // caught by the caller's try.
        Double cny = Double.parseDouble(string);
        // 保留2位小数
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // Locale.US fixes the decimal separator to a dot so parseDouble can read the formatted
        // text back; for example 1.237 formats as "1.24" and returns 1.24.
        String CNY = df.format(cny);
        Double jieguo = Double.parseDouble(CNY);
        LogUtils.LogV("转的数字",""+jieguo);
        return jieguo;
    }

}
