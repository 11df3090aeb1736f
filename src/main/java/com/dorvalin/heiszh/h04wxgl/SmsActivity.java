/*
 * Dialog-style screen that sends a text message about a repair. The repair code, equipment name
 * and specification come from the Intent, and the message text is typed by the user. sendSms sends
 * them as a SendMessage GET request through xUtils. An "ok" reply is shown with showMessage; any
 * other reply, or a network error, is shown with showMg.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class SmsActivity extends BaseDialogActivity {


    Button btn_fasong;
    EditText ed_sms;
    String RepairCode = "";
    String EquName = "";
    String Specification= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // These extras are read once here and sent unchanged with every message from this screen.
        RepairCode = intent.getStringExtra("RepairCode");
        EquName = intent.getStringExtra("EquName");
        Specification = intent.getStringExtra("Specification");
        setContentView(R.layout.activity_sms);
        setHeader("短信发送", true);
        ed_sms = (EditText) findViewById(R.id.ed_sms);

        btn_fasong = (Button) findViewById(R.id.btn_fasong);
        btn_fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });
    }


    private void sendSms() {
    	// An empty message only raises a prompt, and no request is made.
    	if(TextUtils.isEmpty(TextSetUtils.getText(ed_sms))){
    		showMg("请输入发送内容！");
    	}else{
            showProgress();
            // The request is built on the common app URL, so the server tells commands apart by
            // the "Command" value.
            BaseXutilsParams xutilsParams = new BaseXutilsParams(Constants.getAppUrl());
            xutilsParams.putData("Command", "SendMessage");
            xutilsParams.putData("RepairCode", RepairCode);
            xutilsParams.putData("EquName", EquName);
            xutilsParams.putData("Specification", Specification);
            xutilsParams.putData("Message", TextSetUtils.getText(ed_sms));
            // Issued as a GET, so the message text travels with the other query parameters.
            x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.LogV("短信发送", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Success needs the "error" field to be "ok"; a missing key throws
                        // JSONException, which is only printed.
                        if (jsonObject.getString("error") != null && jsonObject.getString("error").equals("ok")) {
                            showMessage(jsonObject.getString("message"));

                        } else {
                            showMg(jsonObject.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The progress is not hidden here because xUtils calls onFinished after
                    // onSuccess or onError.
                    showMg("短信发送失败，请稍后重试！");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    dismissProgress();
                }

                @Override
                public void onFinished() {
                    dismissProgress();
                }
            });

    	}
    }
    

}
