/*
 * Lets the user view and confirm on-site support for a repair order. onCreate reads the RepairCode
 * and ID extras, then calls ZcShenqing, which posts "GetTechnicalDispatch" and fills the four
 * fields from the first result record. Tapping the first field opens a picker backed by
 * XzListUtils, and the button calls ZcBaocun, which posts "ConfirmScene" with the shown texts. The
 * two requests share no state except these views and the two extras.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.zydroid.util.ZyInjector;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 现场支持确认
 **/
public class ActivityXiangchangQueren extends BaseDialogActivity {

    @ZyInjector(id = R.id.tv_shifouxianchangzhichi)
    private TextView tv_shifouxianchangzhichi;
    @ZyInjector(id = R.id.tv_beizhu)
    private EditText tv_beizhu;
    @ZyInjector(id = R.id.tvshenqingshijian)
    private TextView tvshenqingshijian;
    @ZyInjector(id = R.id.tv_querenshijian)
    private TextView tv_querenshijian;
    @ZyInjector(id = R.id.btn_xianchangzhichi)
    private Button btn_xianchangzhichi;

    /**
     * Used only to load the record. Saving uses ID instead, which comes only from the intent and
     * is never read from the loaded record.
     */
    private String RepairCode = "";
    private String ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RepairCode = getIntent().getStringExtra("RepairCode");
        ID = getIntent().getStringExtra("ID");
        setContentView(R.layout.activity_activity_xiangchang_queren);
        setHeader("现场支持", true);
        // Runs after setContentView and setHeader, so the layout is in place before the response
        // writes into the views.
        ZcShenqing();

        btn_xianchangzhichi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZcBaocun();
            }
        });

        tv_shifouxianchangzhichi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is final, so the callback indexes the same list the dialog showed. For
                // example, picking position 1 writes listString[1] into the field.
                final String[] listString = new XzListUtils().getxianchangzhichi();
                popListDialog(listString, new BaseActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int position) {
                        tv_shifouxianchangzhichi.setText(listString[position]);
                    }
                });
            }
        });
    }


    private void ZcShenqing() {
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), this);
        baseXutilsParams.putData("Command", "GetTechnicalDispatch");
        baseXutilsParams.putData("RepairCode", RepairCode);
        x.http().post(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("请求成功", response);
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // getString throws if "error" is missing, which lands in the catch and toasts
                    // "json错误". Any value other than "ok" leaves the fields untouched, with no
                    // message.
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        // Only the first element of "result" is used. An empty array throws and
                        // ends in the same catch.
                        JSONObject jsonObject = json.getJSONArray("result").getJSONObject(0);
                        TextSetUtils.setText(tv_shifouxianchangzhichi, jsonObject.getString("IfScene"));
                        TextSetUtils.setText(tv_beizhu, jsonObject.getString("SceneRemark"));
                        TextSetUtils.setText(tvshenqingshijian, jsonObject.getString("ApplySceneTime"));
                        TextSetUtils.setText(tv_querenshijian, jsonObject.getString("ConfirmSceneTime"));
                        // An empty IfScene from the server is shown as "是". Saving without using
                        // the picker therefore sends "是".
                        if (TextUtils.isEmpty(TextSetUtils.getText(tv_shifouxianchangzhichi))) {
                            tv_shifouxianchangzhichi.setText("是");
                        }

                        // The button is shown only when ConfirmSceneTime is exactly "". Any other
                        // value, for example a time string, hides it. A missing key throws before
                        // this point.
                        if (!jsonObject.getString("ConfirmSceneTime").equals("")) {
                            btn_xianchangzhichi.setVisibility(View.GONE);
                        } else {
                            btn_xianchangzhichi.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception ex) {
                    ToastUtil.showToast(ActivityXiangchangQueren.this, "json错误");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ShowMessage(R.string.onError);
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


    /**
     * Sends whatever the views display at tap time. That is either the loaded values or the user's
     * edits, including the "是" default.
     */
    private void ZcBaocun() {
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), this);
        baseXutilsParams.putData("Command", "ConfirmScene");
        // The record is identified by ID, not RepairCode, so a missing ID extra sends null here.
        baseXutilsParams.putData("TechnicalDispatchID", ID);
        baseXutilsParams.putData("IfScene", TextSetUtils.getText(tv_shifouxianchangzhichi));
        baseXutilsParams.putData("SceneRemark", TextSetUtils.getText(tv_beizhu));
        x.http().post(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("请求成功", response);
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // On "ok" the server message is shown through showMessage. Otherwise it is
                    // only toasted. The button stays visible and the fields are not reloaded
                    // either way.
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        showMessage(json.getString("message"));
                    } else {
                        ToastUtil.showToast(ActivityXiangchangQueren.this, json.getString("message"));
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ShowMessage(R.string.onError);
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
