/*
 * Shows a form for creating or editing a metrology check record for one device, and posts it to
 * the server as a SaveCheck command. Before the activity starts, other code sets the static id and
 * jsonObj through SetJSONId and SetJSONObject; onCreate reads them, and a non-"0" id fills the
 * form from jsonObj. While editing, popups inherited from BaseSbChActivity pick the device, spare
 * part, manufacturer and testing tool, and send their choices back through the overridden result
 * callbacks. Typing a cycle in months recomputes the next check time from the check time. onSave
 * validates the required fields in a fixed order, then posts every field and finishes on an "ok"
 * reply.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseSbChActivity;
import com.dorvalin.heiszh.base.util.DateTimePickDialogUtil;
import com.dorvalin.heiszh.base.util.JsonToStringUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.h01sbcx.adapter.ChangjiaAdapter;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计量录入/编辑页面
 */
public class JiliangEditActivity extends BaseSbChActivity implements View.OnClickListener {

    /**
     * Each annotation names the layout view to bind and, where click is given, the handler method;
     * onClick below acts only on btnSave, tvjiliangchangjia and tvjiancegongju and ignores the
     * rest.
     */
    @ZyInjector(id = R.id.spinChulizhuangtai)
    private Spinner spinChulizhuangtai;
    @ZyInjector(click = "onClick", id = R.id.tvShebeimingcheng)
    private EditText tvShebeimingcheng;
    @ZyInjector(click = "onClick", id = R.id.tvjiliangchangjia)
    private TextView tvjiliangchangjia;
    @ZyInjector(click = "onClick", id = R.id.tvjiancegongju)
    private TextView tvjiancegongju;
    @ZyInjector(click = "onClick", id = R.id.etqitashuoming)
    private EditText etqitashuoming;
    // 如果id不是0，说明是从其他页面传过来的
    public static String id = "0";
    /**
     * Record used to fill the form when id is not "0". It is static, so it keeps its value across
     * instances of this activity until SetJSONObject replaces it.
     */
    public static JSONObject jsonObj = new JSONObject();
    @ZyInjector(click = "onClick", id = R.id.et_gongzuoshijian)
    private EditText et_gongzuoshijian;
    // 检测日期
    @ZyInjector(click = "onClick", id = R.id.tvJianceshijian)
    private EditText tvJianceshijian;
    @ZyInjector(click = "onClick", id = R.id.lvxingshijian)
    private EditText lvxingshijian;
    @ZyInjector(click = "onClick", id = R.id.btnSave)
    private Button btnSave;
    @ZyInjector(click = "onClick", id = R.id.tvXiacishijian)
    private EditText tvXiacishijian;
    @ZyInjector(click = "onClick", id = R.id.spinJiancejielun)
    private Spinner spinJiancejielun;
    @ZyInjector(click = "onClick", id = R.id.tv_zhouqi)
    private EditText tv_zhouqi;

    // 检测开始时间
    @ZyInjector(click = "onClick", id = R.id.jiancekaishishijian)
    private EditText jiancekaishishijian;
    // 检测结束时间
    @ZyInjector(click = "onClick", id = R.id.jiancejieshushijian)
    private EditText jiancejieshushijian;
    private String EquName;

    /**
     * Index of the chosen check type: 0 for 强检 and 1 for 非强检. It is passed back to the dialog as
     * the checked item, so the dialog reopens on the last choice.
     */
    int ft = 0;

    /**
     * Tags which list popup is open. onClick sets it to CH_CHANGJIA, and btnClear, btnChaxun and
     * GetUrlandParam switch on it. Any other value makes those switches do nothing.
     */
    int cehuapanduan;


    // 计量执行人
    @ZyInjector(click = "onClick", id = R.id.jiliangzhixingren)
    private EditText jiliangzhixingren;

    /**
     * Hospital code sent as HosCode on save. It is set from the prefill record or from the device
     * picker, and stays null if neither has run.
     */
    private String HosptitalCode;

    private PopupWindow mPopupWindow = null;

    private Map<String, String> params = new HashMap<String, String>();


    /**
     * Rows for spare-part name, number and serial, shown only when the checked product is 备件.
     */
    private LinearLayout ll_bjmc, ll_bjhh, ll_bjxl;//备件名称、货号、序列
    private TextView tv_beijianmingcheng, tv_beijianhuohao, tv_beijainxulie, tv_jiancechanpin,
            tv_jiliangleixing;

    /**
     * Tag for the manufacturer list. It is handed to showXuanzheChPopupWindow and comes back as
     * the cehuapanduan argument of onListXuanzheResult.
     */
    final int CH_CHANGJIA = 7;

    /**
     * Starts with no list mode: 0 matches no case in the switches, so clear, query and parameter
     * building do nothing until a list is opened.
     */
    public JiliangEditActivity() {
        cehuapanduan = 0;
    }


    /**
     * 设置上个页面的id
     *
     * @param str
     */
    public static void SetJSONId(String str) {
        // Static, so it only affects the next onCreate of this activity. Callers must set it
        // before starting the activity; "0" means a new record.
        id = str;
    }

    /**
     * A null record forces id back to "0". Without that, onCreate would try to fill the form from
     * a null jsonObj.
     */
    public static void SetJSONObject(JSONObject json) {
        jsonObj = json;
        if (jsonObj == null) {
            id = "0";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiliang_edit);
        setHeader("计量计划", true);

        // Views without annotations are looked up here by hand, after setContentView has inflated
        // the layout.
        ll_bjmc = (LinearLayout) findViewById(R.id.ll_beijianmingcheng);
        ll_bjhh = (LinearLayout) findViewById(R.id.ll_beijianhuohao);
        ll_bjxl = (LinearLayout) findViewById(R.id.ll_beijianxulie);
        tv_beijianmingcheng = (TextView) findViewById(R.id.tv_beijianmingcheng);
        tv_beijianhuohao = (TextView) findViewById(R.id.tv_beijianhuohao);
        tv_beijainxulie = (TextView) findViewById(R.id.tv_beijainxulie);
        tv_jiancechanpin = (TextView) findViewById(R.id.tv_jiancechanpin);
        tv_jiliangleixing = (TextView) findViewById(R.id.tv_jiliangleixing);

        // Opens the spare-part picker filtered by the system number shown on screen. The number is
        // empty until a device has been chosen or prefilled.
        tv_beijianmingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopubeijian(R.id.layout_windows, ((TextView) findViewById(R.id.tvXitongbianhao)).getText().toString());
            }
        });
        // Opens the date-time picker on finger-up, starting from the field's current text.
        // Returning true consumes every touch, so the field's own handling (focus, keyboard) never
        // runs and the value can only come from the picker.
        tvJianceshijian.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(
                            JiliangEditActivity.this, tvJianceshijian.getText().toString());
                    dateTimePickDialogUtil.dateTimePicKDialog(tvJianceshijian);
                }
                return true;
            }
        });

        jiancekaishishijian.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(
                            JiliangEditActivity.this, jiancekaishishijian.getText().toString());
                    dateTimePickDialogUtil.dateTimePicKDialog(jiancekaishishijian);
                }
                return true;
            }
        });
        jiancejieshushijian.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(
                            JiliangEditActivity.this, jiancejieshushijian.getText().toString());
                    dateTimePickDialogUtil.dateTimePicKDialog(jiancejieshushijian);
                }
                return true;
            }
        });
        // Editing the cycle recomputes the next check time; see zhouqiWatcher.
        tv_zhouqi.addTextChangedListener(zhouqiWatcher);
        // 点击设备名称弹出设备选择窗口
        tvShebeimingcheng.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showXuanzheshebeiPopupWindow(R.id.layout_windows);
                }
                return true;
            }
        });

        // Runs before the two adapters below read their item arrays from the Constants dictionary
        // lists.
        Constants.ParseDict("");
        // 将可选内容与ArrayAdapter连接起来
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Constants.dictlist_Chulizhuangtai.GetListArray());
        arr_adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 将adapter 添加到spinner中
        spinChulizhuangtai.setAdapter(arr_adapter);
        ArrayAdapter<String> arr_adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                Constants.dictlist_Jiancejielun.GetListArray());
        arr_adapter1
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 将adapter1 添加到spinner中
        spinJiancejielun.setAdapter(arr_adapter1);


        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sDateFormat.format(new Date());
        spinChulizhuangtai
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
        // Prefill runs only for an existing record. Every getString or getInt throws JSONException
        // on a missing key (getInt also on a non-numeric Money). Fields after the failing key keep
        // their layout defaults, and a "JSON异常" message is shown. The status label is always set
        // to 未检测, whatever the record holds. The cycle field is not filled, so the record's
        // NextTime stays until the user types a cycle.
        if (!id.equals("0")) {
            // 填充数据
            try {
                ((EditText) findViewById(R.id.tvZhengshubianhao)).setText(jsonObj
                        .getString("BookSn"));
                ((EditText) findViewById(R.id.tvShebeimingcheng)).setText(jsonObj
                        .getString("EquName"));
                ((TextView) findViewById(R.id.chulizhuangtai))
                        .setText("未检测");
                ((TextView) findViewById(R.id.tv_jiancechanpin)).setText(jsonObj.getString("CheckProduct"));
                ((TextView) findViewById(R.id.tvXitongbianhao)).setText(jsonObj
                        .getString("IBNumber"));
                ((TextView) findViewById(R.id.tvShebeixinghao)).setText(jsonObj
                        .getString("Specification"));
                ((TextView) findViewById(R.id.tvShebeichangjia)).setText(jsonObj
                        .getString("FactoryName"));
                ((TextView) findViewById(R.id.tvShiyongkeshi)).setText(jsonObj
                        .getString("DeptName"));
                ((TextView) findViewById(R.id.tvKeshibianhao)).setText(jsonObj
                        .getString("DepID"));
                ((TextView) findViewById(R.id.tvFeiyong)).setText(jsonObj
                        .getInt("Money") + "");
                ((EditText) findViewById(R.id.tvJianceshijian)).setText(jsonObj
                        .getString("CheckTime"));
                ((EditText) findViewById(R.id.tvXiacishijian)).setText(jsonObj
                        .getString("NextTime"));
                ((EditText) findViewById(R.id.tvZhuguanren)).setText(jsonObj
                        .getString("Manager"));
                ((EditText) findViewById(R.id.tvShenheren)).setText(jsonObj
                        .getString("Checker"));
                ((EditText) findViewById(R.id.tvJiandingren)).setText(jsonObj
                        .getString("Tester"));
                ((EditText) findViewById(R.id.tvXiacishijian)).setText(jsonObj
                        .getString("NextTime"));
                ((EditText) findViewById(R.id.tvBeizhu)).setText(jsonObj
                        .getString("Remark"));
                ((EditText) findViewById(R.id.jiancekaishishijian))
                        .setText(jsonObj.getString("StartTime"));

                ((EditText) findViewById(R.id.jiancejieshushijian))
                        .setText(jsonObj.getString("EndTime"));
                ((EditText) findViewById(R.id.jiliangzhixingren)).setText(jsonObj
                        .getString("Implement"));
                ((EditText) findViewById(R.id.lvxingshijian))
                        .setText(jsonObj.getString("TravelDate"));
                ((EditText) findViewById(R.id.et_gongzuoshijian))
                        .setText(jsonObj.getString("WorkTime"));
                // TextSetUtils writes the manufacturer, testing tool and other-notes values;
                // onSave reads the same three views back with TextSetUtils.getText.
                TextSetUtils.setText(tvjiliangchangjia, jsonObj.getString("EquipmentMill"));
                TextSetUtils.setText(tvjiancegongju, jsonObj.getString("TestingTool"));
                TextSetUtils.setText(etqitashuoming, jsonObj.getString("TestingToolOther"));

                // Selects the spinner entries that match the stored Result and State values from
                // the record.
                setSpinnerItemSelectedByValue(spinJiancejielun,
                        jsonObj.getString("Result"));
                setSpinnerItemSelectedByValue(spinChulizhuangtai,
                        jsonObj.getString("State"));
                HosptitalCode = jsonObj.getString("HosptitalCode");
                // Part details are filled only for part checks, so whole-device records leave the
                // part views at their layout text.
                if (jsonObj.getString("CheckProduct").equals("备件")) {
                    tv_beijianmingcheng.setText(jsonObj.getString("PartName"));
                    tv_beijianhuohao.setText(jsonObj.getString("PartNo"));
                    tv_beijainxulie.setText(jsonObj.getString("SerialNo"));
                }
            } catch (JSONException e) {
                ShowMessage("JSON异常");
            }
        }

        // Chooses between 整机 (index 0) and 备件 (index 1). jccp marks the current choice when the
        // dialog opens.
        tv_jiancechanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(JiliangEditActivity.this)
                        .setSingleChoiceItems(new String[]{"整机", "备件"}, jccp,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // 整机 hides the three part rows. 备件 shows them and opens
                                        // the part picker at once, filtered by the current system
                                        // number.
                                        if (which == 0) {
                                            tv_jiancechanpin.setText("整机");
                                            ll_bjmc.setVisibility(View.GONE);
                                            ll_bjhh.setVisibility(View.GONE);
                                            ll_bjxl.setVisibility(View.GONE);
                                            jccp = which;
                                        } else if (which == 1) {
                                            tv_jiancechanpin.setText("备件");
                                            ll_bjmc.setVisibility(View.VISIBLE);
                                            ll_bjhh.setVisibility(View.VISIBLE);
                                            ll_bjxl.setVisibility(View.VISIBLE);
                                            showpopubeijian(R.id.layout_windows, ((TextView) findViewById(R.id.tvXitongbianhao)).getText().toString());
                                            jccp = which;
                                        }
                                    }
                                }).show();

            }
        });

        // Same single-choice pattern for the check type. The label text, not the index, is what
        // onSave sends as CheckType.
        tv_jiliangleixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(JiliangEditActivity.this)
                        .setSingleChoiceItems(new String[]{"强检", "非强检"}, ft,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (which == 0) {
                                            tv_jiliangleixing.setText("强检");
                                            ft = which;
                                        } else if (which == 1) {
                                            tv_jiliangleixing.setText("非强检");
                                            ft = which;
                                        }
                                    }
                                }).show();

            }
        });
        // Runs after the prefill block, so a loaded 备件 record shows its part rows without the user
        // reopening the dialog.
        if (tv_jiancechanpin.getText().toString().equals("备件")) {
            ll_bjmc.setVisibility(View.VISIBLE);
            ll_bjhh.setVisibility(View.VISIBLE);
            ll_bjxl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index of the checked-product choice: 0 for 整机, 1 for 备件.
     */
    int jccp = 0;


    /**
     * Copies the checked-product label into EquName.
     */
    public void getBeiJian() {
        EquName = tv_jiancechanpin.getText().toString();
    }

    private void showPopupWindow() {
        PopupWindow pop = new PopupWindow();

    }

    // 申请数据
    public void infoSearch(Map<String, String> params) {
        // 显示进度框
        showProgress();
        params.put("Command", "EquBorrowList");
        // 页数
        params.put("PageNo", currentPage + "");
        // 每一页显示的数量
        params.put("PageSize", "10");
        params.put("username",
                Constants.USER_NAME);
        params.put("DepartmentID",
                Constants.DepartmentID);
        params.put("HospitalNumber",
                Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        ZyRequest request = new ZyRequest(Constants.getBorrowUrl(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onSuccess(String s) {
                dismissProgress();
                Log.v("response", s);
                JSONObject json;
                try {
                    json = new JSONObject(s);
                    if (json.getString("error") != null
                            && json.getString("error").equals("ok")) {

                        json.getJSONObject("result");

                    } else {
                        Toast.makeText(JiliangEditActivity.this,
                                json.getString("message"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(JiliangEditActivity.this, "JSON异常",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                dismissProgress();
                Toast.makeText(JiliangEditActivity.this, s, Toast.LENGTH_SHORT)
                        .show();
            }
        });

    }

    /**
     * Save goes to onSave. The manufacturer field restarts paging at 1 and switches to CH_CHANGJIA
     * mode. It installs the manufacturer list layout and ChangjiaAdapter before showing the popup,
     * because the popup displays that list. The testing-tool field opens a chooser whose result
     * comes back tagged 121.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                onSave();
                break;
            case R.id.tvjiliangchangjia:
                currentPage = 1;
                cehuapanduan = CH_CHANGJIA;
                SetUI(R.layout.ch_liubadalei, false, new ChangjiaAdapter(this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            case R.id.tvjiancegongju:
                getJiancegongju(121);
                break;
            default:
                break;
        }
    }

    /**
     * Receives chooser results by category. Only 121, the code that the testing-tool click sends,
     * writes into a view here.
     */
    @Override
    public void XuanzeResult(int fenlei, String result) {
        super.XuanzeResult(fenlei, result);
        switch (fenlei) {
            case 121:
                TextSetUtils.setText(tvjiancegongju, result);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the required fields in order and stops at the first empty one: certificate number,
     * device (system number), check time, next time, start time, end time. The next-time message
     * asks for the cycle, because that field is filled from the cycle.
     */
    @Override
    public void onSave() {
        if (((TextView) findViewById(R.id.tvZhengshubianhao)).getText().toString()
                .equals("")) {
            showMg("请输入证书编号!");
        } else if (((TextView) findViewById(R.id.tvXitongbianhao)).getText()
                .toString().equals("")) {
            showMg("请选择设备!");
        } else if (((EditText) findViewById(R.id.tvJianceshijian)).getText()
                .toString().equals("")) {
            showMg("请选择检测时间!");
        } else if (((EditText) findViewById(R.id.tvXiacishijian)).getText()
                .toString().equals("")) {
            showMg("请选择周期!");

        } else if (((EditText) findViewById(R.id.jiancekaishishijian))
                .getText().toString().equals("")) {
            showMg("请选择检测开始时间!");
        } else if (((EditText) findViewById(R.id.jiancejieshushijian))
                .getText().toString().equals("")) {
            showMg("请选择检测结束时间!");
        }
        else {

            // A local map, so each save starts from an empty set of parameters.
            Map<String, String> params = new HashMap<String, String>();
            params.put("Command", "SaveCheck");
            // A new record is sent with ID "0". An edit sends the id given through SetJSONId.
            params.put("ID", id + "");
            params.put("IBNumber", ((TextView) findViewById(R.id.tvXitongbianhao)).getText()
                    .toString());
            params.put("HosCode", HosptitalCode);
            params.put("CheckTime",
                    ((EditText) findViewById(R.id.tvJianceshijian)).getText()
                            .toString());
            params.put("NextTime", ((EditText) findViewById(R.id.tvXiacishijian))
                    .getText().toString());
            params.put("DepID", ((TextView) findViewById(R.id.tvKeshibianhao)).getText()
                    .toString());
            params.put("BookSn",
                    ((EditText) findViewById(R.id.tvZhengshubianhao)).getText()
                            .toString());
            params.put("Money", ((EditText) findViewById(R.id.tvFeiyong)).getText()
                    .toString());
            params.put("Checker",
                    ((EditText) findViewById(R.id.tvShenheren)).getText()
                            .toString());

            params.put("Manager",
                    ((EditText) findViewById(R.id.tvZhuguanren)).getText()
                            .toString());

            params.put("Tester",
                    ((EditText) findViewById(R.id.tvJiandingren)).getText()
                            .toString());
            // Passes the selected result label through the result dictionary, so the server gets
            // the dictionary's mapping rather than the display text.
            params.put("Result", Constants.dictlist_Jiancejielun.Key2Value(spinJiancejielun.getSelectedItem()
                    .toString()));
            params.put("Cycle", tv_zhouqi.getText().toString());

            // State is always sent as "1"; the status spinner's selection is not read here.
            params.put("State", "1");
            params.put("CheckType", tv_jiliangleixing.getText().toString());
            params.put("StartTime",
                    jiancekaishishijian.getText().toString());
            params.put("EndTime",
                    jiancejieshushijian.getText().toString());
            params.put("Implement", jiliangzhixingren.getText().toString());
            params.put("TravelDate",
                    lvxingshijian.getText().toString());
            params.put("WorkTime",
                    et_gongzuoshijian.getText().toString());
            params.put("ExceUserName", Constants.Name);
            params.put("UserId", Constants.USER_ID);
            // A part check requires a chosen part. If the label still reads 点击选择备件, the method
            // returns before any request and shows a prompt, with no progress dialog opened.
            if (!tv_jiancechanpin.getText().toString().equals("备件")) {
                params.put("CheckProduct", tv_jiancechanpin.getText().toString());
            } else {
                params.put("CheckProduct", "备件");
                if (tv_beijianmingcheng.getText().toString().equals("点击选择备件")) {
                    showMg("请重新选择备件");
                    return;
                }
                params.put("PartName", tv_beijianmingcheng.getText().toString());
                params.put("PartNo", tv_beijianhuohao.getText().toString());
                params.put("SerialNo", tv_beijainxulie.getText().toString());
            }
            params.put("EquipmentMill", TextSetUtils.getText(tvjiliangchangjia));
            params.put("TestingTool", TextSetUtils.getText(tvjiancegongju));
            params.put("TestingToolOther", TextSetUtils.getText(etqitashuoming));

            params.put("Remark", ((EditText) findViewById(R.id.tvBeizhu)).getText()
                    .toString());
            params.put("UserName", Constants.USER_NAME);
            params.put("DepartmentID", Constants.DepartmentID);
            params.put("HospitalNumber", Constants.HospitalNumber);
            params.put("RoleID", Constants.RoleID);
            // Called with the same URL and parameters that are posted just below.
            SaveParam2File(Constants.getAppUrl2(), params);
            showProgress();
            ZyRequest request = new ZyRequest(Constants.getAppUrl2(), params);
            // On an "ok" reply, the activity returns an intent with SUCCESS set to "true" and
            // finishes. Any other reply shows the raw response text and keeps the form open so the
            // user can retry.
            ZyyHttp.post(this, request, new ZyResponse() {
                @Override
                public void onSuccess(String s) {
                    Log.v("response", s);
                    dismissProgress();
                    JSONObject json;
                    try {
                        json = new JSONObject(s);
                        if (json.getString("error") != null
                                && json.getString("error").equals("ok")) {
                            ShowMessage("提交成功!");

                            Intent mIntent = new Intent();
                            mIntent.putExtra("SUCCESS", "true");
                            JiliangEditActivity.this.setResult(RESULT_CANCELED,
                                    mIntent);
                            finish();
                        } else {
                            ShowMessage("返回无效:" + s);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ShowMessage("json异常");
                    }

                    dismissProgress();
                }

                @Override
                public void onError(String s) {
                    dismissProgress();
                    ShowMessage("服务器错误:" + s);
                }
            });

        }

    }

    // 获取详情
    void GetXiangqing(final int position) {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();

        params.put("Command", "Look");
        params.put("username",
                Constants.USER_NAME);
        params.put("DepartmentID",
                Constants.DepartmentID);
        params.put("HospitalNumber",
                Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        // 请求http
        ZyRequest request = new ZyRequest(Constants.getBorrowUrl(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onSuccess(String s) {
                // 禁用进度框
                dismissProgress();
                JSONObject json;
                try {
                    json = new JSONObject(s);
                    if (json.getString("error") != null
                            && json.getString("error").equals("ok")) {

                        JSONArray jsonArray = json.getJSONArray("result");

                        // 从0开始计数
                        JSONObject jsonarrayObj = jsonArray.getJSONObject(0);
                        // 显示详情
                        ShowXiangqing(jsonarrayObj);
                    } else {
                        Toast.makeText(
                                JiliangEditActivity.this,
                                "返回错误" + json.getString("message").toString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(JiliangEditActivity.this, "JSON异常",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String s) {
                dismissProgress();
                Toast.makeText(JiliangEditActivity.this, "错误" + s, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    // 显示详情的页面
    void ShowXiangqing(JSONObject json) {

    }

    /**
     * Callback from the device picker. It fills the device fields in order, and a missing key
     * stops the rest silently. HosptitalCode is read last, so it keeps its old value if any
     * earlier key is missing.
     */
    @Override
    public void onShebeixuanzheResult(JSONObject json) {

        try {
            ((TextView) findViewById(R.id.tvShebeimingcheng)).setText(json
                    .getString("EquName"));
            ((TextView) findViewById(R.id.tvKeshibianhao)).setText(json.getString("DeptID"));
            ((TextView) findViewById(R.id.tvXitongbianhao)).setText(json.getString("IBNumber"));
            ((TextView) findViewById(R.id.tvShebeixinghao)).setText(json
                    .getString("Specification"));
            ((TextView) findViewById(R.id.tvShebeichangjia)).setText(json
                    .getString("FactoryName"));
            ((TextView) findViewById(R.id.tvShiyongkeshi)).setText(json
                    .getString("DeptName"));
            HosptitalCode = json.getString("HosptitalCode");
        } catch (JSONException e) {

        }
    }

    /**
     * Callback from the part picker. A missing key leaves the later part fields unchanged, and the
     * error is ignored.
     */
    @Override
    public void peijianResult(JSONObject json) {
        try {
            tv_beijianmingcheng.setText(json.getString("PartName"));
            tv_beijianhuohao.setText(json.getString("PartNo"));
            tv_beijainxulie.setText(json.getString("SerialNo"));
        } catch (JSONException e) {

        }
    }

    // 增加时间
    private TextWatcher zhouqiWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (tv_zhouqi.getText().toString().equals("")) {
                tvXiacishijian.setText("");
            } else if (tvJianceshijian.getText().toString().equals("")) {
                showMg("请先选择检测时间~");
            } else {
                String time = tvJianceshijian.getText().toString();
                tvXiacishijian.setText(zhouqiTime(time));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Adds the cycle in months to a "year-month-day time" string, keeping the day and time part
     * unchanged. Any parse failure or missing part shows 请输入正确的周期~ and returns "", which clears
     * the next-time field.
     */
    private String zhouqiTime(String time) {
        String time2 = "";
        String[] year = time.split(" ");
        String[] yearmonth = year[0].split("-");

        try {
            int years = Integer.parseInt(yearmonth[0]);
            int mouth = Integer.parseInt(yearmonth[1]);
            int zhouqi;
            if (tv_zhouqi.getText().toString().equals(""))
                zhouqi = 0;
            else
                zhouqi = Integer.parseInt(tv_zhouqi.getText().toString());
            DecimalFormat mo = new DecimalFormat("00");
            // Below 12 months the cycle is added to the month. For example, month 11 with cycle 3
            // gives 14, over 12, so the year goes up by one and the month becomes 14 % 12 = 2,
            // written "02".
            if (zhouqi < 12) {
                if ((zhouqi + mouth) <= 12) {
                    time2 = years + "-" + mo.format(zhouqi + mouth) + "-" + yearmonth[2] + " " + year[1];
                } else {
                    time2 = (years + 1) + "-" + mo.format((zhouqi + mouth) % 12) + "-" + yearmonth[2] + " " + year[1];
                }

            } else {
                // Twelve months or more are split into whole years and leftover months. For
                // example, cycle 18 gives 1 year and 6 months; from month 8 that is 14 months, so
                // the year goes up by 1 + 1 and the month becomes "02". The sum is at most 23, so
                // % 12 always yields 1 to 11 here.
                int year2 = zhouqi / 12;
                int mouth2 = zhouqi % 12;
                if ((mouth2 + mouth) <= 12) {
                    time2 = (years + year2) + "-" + mo.format(mouth2 + mouth) + "-" + yearmonth[2] + " " + year[1];

                } else {

                    time2 = (years + year2 + 1) + "-" + mo.format((mouth2 + mouth) % 12) + "-" + yearmonth[2] + " " + year[1];
                }
            }
        } catch (Exception e) {
            showMg("请输入正确的周期~");
        }

        return time2;
    }

    /**
     * Result from the list popup. In manufacturer mode the chosen row's FactoryName is written to
     * the manufacturer field, the same value onSave sends as EquipmentMill.
     */
    @Override
    public void onListXuanzheResult(JSONObject json, int cehuapanduan) {
        super.onListXuanzheResult(json, cehuapanduan);
        switch (cehuapanduan) {
            case CH_CHANGJIA:
                TextSetUtils.setText(tvjiliangchangjia, JsonToStringUtils.getJsonObjectString(json, "FactoryName"));
                JsonToStringUtils.getJsonObjectString(json, "Id");
                break;
            default:
                break;
        }
    }

    /**
     * Resets all five query strings, then empties the name box of the manufacturer popup, so the
     * next query runs without a filter.
     */
    @Override
    public void btnClear(View view_popupXuanze) {
        super.btnClear(view_popupXuanze);
        chaxun1 = "";
        chaxun2 = "";
        chaxun3 = "";
        chaxun4 = "";
        chaxun5 = "";
        switch (cehuapanduan) {
            case CH_CHANGJIA:
                TextSetUtils.setText((EditText) view_popupXuanze.findViewById(R.id.mingzi), "");
                break;
            default:
                break;
        }
    }

    /**
     * Takes the name filter from the popup and restarts at page 1 before GetListData.
     * GetUrlandParam reads chaxun1 and currentPage, so both must be set first.
     */
    @Override
    public void btnChaxun(View view_popupXuanze) {
        super.btnChaxun(view_popupXuanze);
        switch (cehuapanduan) {
            case CH_CHANGJIA:
                chaxun1 = TextSetUtils.getText((EditText) view_popupXuanze.findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
            default:
                break;
        }
    }

    //获取查询参数
    @Override
    public void GetUrlandParam() {
        super.GetUrlandParam();
        switch (cehuapanduan) {
            case CH_CHANGJIA:
                xutilsParams = new BaseXutilsParams(Constants.getLoginHos(), false);
                xutilsParams.putData("Command", "getFactory");
                xutilsParams.putData("q", chaxun1);
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            default:
                break;
        }
    }
}
