/*
 * Edits one repair process record, with the service date, start and end times, work hours,
 * content, travel time and machine status, prefilled from intent extras. Saving validates the form
 * and posts a SaveRepairProcess command. On an "ok" reply it finishes with result code 4. When the
 * "gone" extra equals "gone", a delete button is shown that posts DeleteRepairProcess and finishes
 * with result code 1 on success. Work hours are derived from the HH:mm text of the start and end
 * views by setWorkTime.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.HourTimeUtil;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.base.util.YearTimePickDialogUtil;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeiXiuGcActivity extends BaseActivity implements View.OnClickListener {
    private Button back;
    private EditText tv_clneirong;
    private TextView tv_startime;
    private TextView tv_endtime;
    private TextView tv_worktime;
    private Button btn_gpjbaocun;
    private EditText et_lvxingshijian;
    private TextView tv_clrq;
    private TextView tv_jiqizhuangtai;
    /**
     * Parsed hour and minute parts used by setWorkTime; they are doubles so the minute difference
     * divides without integer truncation, and they keep their last values when parsing fails.
     */
    double starh;
    double starm;
    double endh;
    double endm;
    double endtime;
    double startime;
    double worktime;
    double time;
    /**
     * Record id from the "Id" extra; when it is empty, save and delete send no id parameter.
     */
    String id = "";
    String RepairCode = "";

    private RelativeLayout llgc;
    private Button scgc;

    @Override
    // 维修过程主页面
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h04wxgl_weixiugc);
        et_lvxingshijian = (EditText) findViewById(R.id.et_lvxingshijian);// 旅行时间
        tv_clneirong = (EditText) findViewById(R.id.et_chulineirong);// 处理内容
        tv_clrq = (TextView) findViewById(R.id.tv_chuliriqi);// 处理日期
        tv_startime = (TextView) findViewById(R.id.tv_kaishishijian);// 开始时间
        tv_jiqizhuangtai = (TextView) findViewById(R.id.tv_jiqizhuangtai);// 机器状态
        tv_endtime = (TextView) findViewById(R.id.tv_jieshushijian);// 结束时间
        tv_worktime = (TextView) findViewById(R.id.tv_weixiugongshi);// 维修工时
        btn_gpjbaocun = (Button) findViewById(R.id.btn_gpjbaocun);// 保存
        back = (Button) findViewById(R.id.btn_gpjback);
        llgc = (RelativeLayout) findViewById(R.id.ll_gc);
        scgc = (Button) findViewById(R.id.btn_gc);

        Intent intent = getIntent();

        tv_clneirong.setText(intent.getStringExtra("weixiuneirong"));
        tv_clrq.setText(intent.getStringExtra("weixiuriqi"));
        tv_startime.setText(intent.getStringExtra("starttime"));
        tv_endtime.setText(intent.getStringExtra("endtime"));
        tv_worktime.setText(intent.getStringExtra("worktime"));
        et_lvxingshijian.setText(intent.getStringExtra("lvxingshijian"));
        tv_jiqizhuangtai.setText(intent.getStringExtra("jiqizhuangtai"));
        id = intent.getStringExtra("Id");
        RepairCode = intent.getStringExtra("RepairCode");


        // The delete area stays hidden unless the extra is exactly "gone".
        if (intent.getStringExtra("gone") != null) {
            if (intent.getStringExtra("gone").equals("gone")) {
                llgc.setVisibility(View.VISIBLE);
                scgc.setVisibility(View.VISIBLE);
                scgc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Shangongdan();
                    }
                });
            }
        }


        tv_clrq.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The picker opens only on ACTION_UP, and returning true consumes every touch
                // event so the text view itself does nothing else with it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    YearTimePickDialogUtil dateTimePicKDialog = new YearTimePickDialogUtil(
                            WeiXiuGcActivity.this, tv_clrq.getText().toString());
                    dateTimePicKDialog.dateTimePicKDialog(tv_clrq);

                }
                return true;
            }
        });

        // 开始时间
        tv_startime.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Calendar calendar = Calendar.getInstance();
                final SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HourTimeUtil hourTimeUtil = new HourTimeUtil(
                            WeiXiuGcActivity.this,
                            tv_startime.getText().toString());
                    // The work-hours view is also handed to the picker along with the start-time
                    // view.
                    hourTimeUtil.dateTimePicKDialog(tv_startime, tv_worktime);
                }

                return true;
            }
        });
        // 结束时间
        tv_endtime.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Calendar calendar = Calendar.getInstance();
                final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HourTimeUtil hourTimeUtil = new HourTimeUtil(
                            WeiXiuGcActivity.this,
                            tv_endtime.getText().toString());
                    hourTimeUtil.dateTimePicKDialog(tv_endtime, tv_worktime);
                }

                return true;
            }
        });
        // 维修工时
        tv_worktime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the hours from whatever start and end text is currently shown.
                setWorkTime();
            }
        });
        btn_gpjbaocun.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Fields are checked in form order, and only the first empty one is reported
                // before stopping.
                if (tv_clrq.getText().toString().equals("")) {
                    ToastUtil.showToast(WeiXiuGcActivity.this, "请输入处理日期");
                } else if (tv_startime.getText().toString().equals("")) {
                    ToastUtil.showToast(WeiXiuGcActivity.this, "请输入开始时间");
                } else if (tv_endtime.getText().toString().equals("")) {
                    ToastUtil.showToast(WeiXiuGcActivity.this, "请输入结束时间");
                } else if (tv_jiqizhuangtai.getText().toString().equals("")) {
                    ToastUtil.showToast(WeiXiuGcActivity.this, "请选择机器状态");
                } else if (tv_worktime.getText() == null
                        || tv_worktime.getText().equals("")) {

                    Toast.makeText(WeiXiuGcActivity.this, "请重新选择开始结束时间",
                            Toast.LENGTH_SHORT).show();
                } else {
                    putWeixiushijian();
                }
            }

        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 机器状态选择
        tv_jiqizhuangtai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                XzListUtils xzListUtils = new XzListUtils();
                final String[] listString = xzListUtils.getJiqizhuangtai();
                // The chosen index selects the text from the same array that was offered, so the
                // label shown is the one sent as MachStatus.
                popListDialog(listString, new OnDialogClickListener() {

                    @Override
                    public void onClick(int which) {

                        tv_jiqizhuangtai.setText(listString[which]);
                    }
                });
            }
        });
    }

    public void Shangongdan() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        // The id is sent under the lowercase key "id" here, while the save request uses "Id".
        params.put("Command", "DeleteRepairProcess");
        if (!id.equals("")) {
            params.put("id", id);
        }
        params.put("UserUID", Constants.USER_ID);
        params.put("UserName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        final ZyRequest request = new ZyRequest(Constants.getAppUrl(), params);
        SaveParam2File(Constants.getAppUrl(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @SuppressWarnings("static-access")
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("删除成功", response);
                // A malformed reply shows a failure message and leaves the form open.
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.get("error").equals("ok")) {
                        if (json.getString("error") != null) {
                            ToastUtil.showToast(WeiXiuGcActivity.this, json.getString("message"));

                            Intent intent = new Intent();
                            // Result code 1 tells the caller the record was deleted; a reply other
                            // than "ok" shows the server message and keeps the form open.
                            setResult(1, intent);
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(WeiXiuGcActivity.this, json.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(WeiXiuGcActivity.this, "删除失败");
                }
            }

            @Override
            public void onError(String s) {
                dismissProgress();
            }
        });
    }


    public void setWorkTime() {
        // Each text is split on ":" and its first two parts are read as hour and minute.
        String[] endtimes = tv_endtime.getText().toString().split(":");

        String[] startimes = tv_startime.getText().toString().split(":");
        // A missing part or non-numeric text is silently ignored, so the previous parsed values
        // are used, which are 0 on first use.
        try {
            endh = Integer.parseInt(endtimes[0]);
            endm = Integer.parseInt(endtimes[1]);
            starh = Integer.parseInt(startimes[0]);
            starm = Integer.parseInt(startimes[1]);
        } catch (Exception e) {

        }
        endtime = endh + endm / 100;
        startime = starh + starm / 100;

        // Example: start "08:30" and end "10:15" give (10 - 8) * 60 = 120, then (120 + 15 - 30) /
        // 60 = 1.75, which "0.0" formats as "1.8".
        worktime = (endh - starh) * 60;
        time = (worktime + endm - starm) / 60;

        DecimalFormat df = new DecimalFormat("0.0");

        String s = df.format(time);
        // An end earlier than the start, such as 09:00 to 08:00 giving -1.0, clears the hours and
        // warns instead.
        if (time < 0) {
            Toast.makeText(WeiXiuGcActivity.this, "结束时间不能比开始时间靠前",
                    Toast.LENGTH_SHORT).show();
            tv_worktime.setText("");
        } else
            tv_worktime.setText(s);

    }

    /**
     * No view is registered with this listener; every button uses its own anonymous listener.
     */
    @Override
    public void onClick(View v) {


    }


    /**
     * 保存维修过程
     */
    public void putWeixiushijian() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("Command", "SaveRepairProcess");
        if (!id.equals("")) {
            params.put("Id", id);
        }
        params.put("RepairCode", RepairCode);
        params.put("ServiceDate", tv_clrq.getText().toString());
        // The date is prefixed to the start and end times, so those views are expected to hold
        // only the time of day.
        params.put("StartTime", tv_clrq.getText().toString() + " " + tv_startime.getText().toString());
        params.put("EndTime", tv_clrq.getText().toString() + " " + tv_endtime.getText().toString());
        // Sent as the formatted decimal hours produced by setWorkTime.
        params.put("WorkTime", tv_worktime.getText().toString());
        params.put("ServiceContent", tv_clneirong.getText().toString());
        params.put("TravelDate", et_lvxingshijian.getText().toString());
        params.put("MachStatus", tv_jiqizhuangtai.getText().toString());


        params.put("UserUID", Constants.USER_ID);
        params.put("UserName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);

        final ZyRequest request = new ZyRequest(Constants.getAppUrl(), params);
        SaveParam2File(Constants.getAppUrl(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("保存维修工时", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // An "ok" reply shows the server message and returns result code 4. Any other
                    // "error" value shows the message and keeps the form open, and a reply that
                    // cannot be parsed shows a save-failed toast.
                    if (json.get("error").equals("ok")) {
                        if (json.getString("error") != null) {
                            ToastUtil.showToast(WeiXiuGcActivity.this, json.getString("message"));
                            Intent intent = new Intent();
                            setResult(4, intent);
                            finish();
                        }
                    }else{
                        ToastUtil.showToast(WeiXiuGcActivity.this, json.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(WeiXiuGcActivity.this, "保存失败");
                }
            }

            @Override
            public void onError(String s) {
                // A transport failure only hides the progress indicator and leaves the form as
                // entered.
                dismissProgress();
            }
        });


    }
}
