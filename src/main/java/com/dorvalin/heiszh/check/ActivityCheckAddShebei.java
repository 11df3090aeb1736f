/*
 * Edits one equipment record, or creates one when no Id arrives, through a form whose fields are
 * filled by typing, by fixed lists or by paged search popups. onCreate reads Id from the launching
 * intent and, for an existing record, getData loads every field and its server ID. A click in
 * onClick resets the query fields, stores a CH_ or XZ_ code in cehuapanduan and opens a popup. The
 * overrides setAddUI, btnClear, btnChaxun and GetUrlandParam all read that code to shape the
 * popup's query, and the picked row comes back to onListXuanzheResult under the same code. Saving
 * runs in two steps: checkSerialNumber asks the server about the serial number, and only when that
 * succeeds does putData validate the form and post SaveEqu.
 */
package com.dorvalin.heiszh.check;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.BaseSbChActivity;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.JsonToStringUtils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.check.adapter.AdapterChCheckShebei;
import com.dorvalin.heiszh.check.adapter.AdapterCheckLiuba;
import com.dorvalin.heiszh.check.adapter.AdapterErweima;
import com.dorvalin.heiszh.check.adapter.AdapterYiyuan;
import com.dorvalin.heiszh.h01sbcx.adapter.ChangjiaAdapter;
import com.dorvalin.zydroid.util.ZyInjector;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

public class ActivityCheckAddShebei extends BaseSbChActivity {
    /**
     * Holds the CH_ or XZ_ code of the popup now open. onClick sets it before SetUI and
     * showXuanzheChPopupWindow, and setAddUI, btnClear, btnChaxun and GetUrlandParam switch on it.
     * Its start value 0 matches no case, so those overrides fall to default until a popup has been
     * opened.
     */
    int cehuapanduan = 0;
    /**
     * Each ZyInjector field is bound to the view with the same id and names onClick as its click
     * handler; the switch in onClick dispatches on these same ids. onCreate touches
     * tv_shebeixinghao right after setContentView, so the binding must be in place by then.
     */
    @ZyInjector(click = "onClick", id = R.id.btn_baocun)
    private Button btn_baocun;
    @ZyInjector(click = "onClick", id = R.id.img_shebeimingcheng)
    private ImageView img_shebeimingcheng;
    @ZyInjector(click = "onClick", id = R.id.img_shebeishuxing)
    private ImageView img_shebeishuxing;
    @ZyInjector(click = "onClick", id = R.id.img_shebeixuliehao)
    private ImageView img_shebeixuliehao;
    @ZyInjector(click = "onClick", id = R.id.tv_erjifenlei)
    private TextView tv_erjifenlei;
    @ZyInjector(click = "onClick", id = R.id.tv_erweimabianhao)
    private TextView tv_erweimabianhao;
    @ZyInjector(click = "onClick", id = R.id.tv_lbdalei)
    private TextView tv_lbdalei;
    @ZyInjector(click = "onClick", id = R.id.tv_sanjifenlei)
    private TextView tv_sanjifenlei;
    @ZyInjector(click = "onClick", id = R.id.tv_shebeichangjia)
    private TextView tv_shebeichangjia;
    /**
     * An EditText despite its tv_ prefix: the user can type a name, but picking a model disables
     * it and fills it from the model row.
     */
    @ZyInjector(click = "onClick", id = R.id.tv_shebeimingcheng)
    private EditText tv_shebeimingcheng;
    @ZyInjector(click = "onClick", id = R.id.tv_shebeishuxing)
    private TextView tv_shebeishuxing;
    @ZyInjector(click = "onClick", id = R.id.tv_shebeixinghao)
    private EditText tv_shebeixinghao;
    @ZyInjector(click = "onClick", id = R.id.tv_shebeixuliehao)
    private EditText tv_shebeixuliehao;
    @ZyInjector(click = "onClick", id = R.id.tv_shebeizhuangtai)
    private TextView tv_shebeizhuangtai;
    @ZyInjector(click = "onClick", id = R.id.tv_taizhang)
    private TextView tv_taizhang;
    @ZyInjector(click = "onClick", id = R.id.tv_yijifenlei)
    private TextView tv_yijifenlei;
    @ZyInjector(click = "onClick", id = R.id.tv_yiyuanmingcheng)
    private TextView tv_yiyuanmingcheng;
    @ZyInjector(click = "onClick", id = R.id.tv_zichansuoshu)
    private TextView tv_zichansuoshu;
    /**
     * Each of these holds the server Id of a picked value, kept beside the text shown in the
     * matching view. An empty string means nothing has been picked yet. putData sends these IDs,
     * not the shown text, and checks some of them for emptiness before saving.
     */
    String ShebeiShuxingId = "";
    String ShebeizhuangtaiId = "";
    String ZichansuoshuID = "";
    String LbdaleiId = "";
    String yijiId = "";
    String erjiId = "";
    String sanjiId = "";
    String ChangjiaId = "";
    String HosId = "";
    // 品牌ID
    String PinpaiID = "";
    //设备ID
    String Id = "0";
    /**
     * Filled only by getData from the loaded record's QrCode. putData sends it as OldQrCode next
     * to the current code, so the server receives both the old and the new value. It stays "" for
     * a new record.
     */
    String OldQrCode = "";
    //型号是否改变
    private boolean shebeixinghaoChange = false;
    /**
     * Codes 1 to 12 serve both as cehuapanduan values and as the result passed back to
     * onListXuanzheResult, so they must stay distinct and nonzero. The CH_ codes open search
     * popups. XZ_SHEBEISHUXING, XZ_SHEBEIZHUANGTAI and XZ_ZICHANSUOSHU use the ch_no_sousuo
     * layout, which has no query input.
     */
    final int CH_SHEBEIXINGHAO = 1;
    final int CH_SHEBEIMINGCHENG = 2;
    final int CH_LBDALEI = 3;
    final int CH_YIJIFENLEI = 4;
    final int CH_ERJIFENLEI = 5;
    final int CH_SANJIFENLEI = 6;
    final int CH_CHANGJIA = 7;
    final int XZ_SHEBEISHUXING = 8;
    final int XZ_SHEBEIZHUANGTAI = 9;
    final int XZ_ZICHANSUOSHU = 10;
    final int CH_YIYUAN = 11;
    final int CH_ERWEIMA = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent; the check further down turns that
        // into "0".
        Id = getIntent().getStringExtra("Id");
        setContentView(R.layout.activity_activity_check_add_shebei);
        setHeader("设备编辑", true);
        Button btn_home = (Button) findViewById(R.id.btn_home);
        // Home starts ActivityCheckMain and finishes this activity, so any unsaved input is
        // dropped and Back does not return to this form.
        btn_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityCheckAddShebei.this,
                        ActivityCheckMain.class);
                startActivity(intent);
                finish();
            }
        });
        // 型号
        tv_shebeixinghao.addTextChangedListener(new TextWatcher() {

            // onTextChanged runs for both typing and setText calls made in code, so getData and
            // Setdata also set shebeixinghaoChange to true.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                shebeixinghaoChange = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a model unlocks the name field, the three category pickers and the
                // attribute picker. The name and category fields are the ones a model pick in
                // onListXuanzheResult locks, so a hand-typed model frees them for manual entry.
                if (shebeixinghaoChange) {
                    tv_shebeimingcheng.setEnabled(true);
                    tv_shebeimingcheng.setBackgroundResource(R.color.white);
                    setEnabledAndBackground(tv_yijifenlei, true, R.color.white);
                    setEnabledAndBackground(tv_erjifenlei, true, R.color.white);
                    setEnabledAndBackground(tv_sanjifenlei, true, R.color.white);
                    setEnabledAndBackground(tv_shebeishuxing, true, R.color.white);
                }
            }
        });
        // Three cases: null becomes "0" for a new record, "0" leaves the form empty, and any other
        // Id loads the existing record through getData.
        if (Id != null) {
            if (!Id.equals("0")) {
                getData();
            }
        } else {
            Id = "0";
        }


    }

    /**
     * result is the code of the popup that produced json. Each case copies the row's display field
     * into its view and the row's Id into the matching ID field. Parent selections also clear the
     * fields that depend on them.
     */
    @Override
    public void onListXuanzheResult(JSONObject json, int result) {
        super.onListXuanzheResult(json, result);
        switch (result) {
            case CH_SHEBEIXINGHAO:
                LogUtils.LogV("选择型号" + result, json.toString());
                // The flag is cleared before Setdata. If Setdata's text update on the model
                // EditText fires the watcher, the flag goes back to true and afterTextChanged
                // unlocks the fields; that is why the locking below must run after Setdata.
                shebeixinghaoChange = false;
                Setdata(json);
                // Locks the name and the three category levels to the values that came with the
                // picked model. The attribute picker stays enabled even though Setdata also fills
                // it.
                tv_shebeimingcheng.setEnabled(false);
                tv_shebeimingcheng.setBackgroundResource(R.color.group_item_pressed_bg);
                // 分类修改
                setEnabledAndBackground(tv_yijifenlei, false, R.color.group_item_pressed_bg);
                setEnabledAndBackground(tv_erjifenlei, false, R.color.group_item_pressed_bg);
                setEnabledAndBackground(tv_sanjifenlei, false, R.color.group_item_pressed_bg);
                break;
            case CH_SHEBEIMINGCHENG:
                Setdata(json);
                break;
            case CH_LBDALEI:
                TextSetUtils.setText(tv_lbdalei,
                        JsonToStringUtils.getJsonObjectString(json, "WordName"));
                LbdaleiId = JsonToStringUtils.getJsonObjectString(json, "Id");
                break;
            // A new first-level category clears the second and third levels. Those were found with
            // ParentID set to the old yijiId in GetUrlandParam, so keeping them would mix
            // branches. putData then refuses to save until they are picked again.
            case CH_YIJIFENLEI:
                TextSetUtils.setText(tv_yijifenlei,
                        JsonToStringUtils.getJsonObjectString(json, "WordName"));
                yijiId = JsonToStringUtils.getJsonObjectString(json, "Id");
                TextSetUtils.setText(tv_erjifenlei,"");
                erjiId="";
                TextSetUtils.setText(tv_sanjifenlei,"");
                sanjiId="";
                break;
            // Same rule one level down: a new erjiId clears sanjiId, because third-level choices
            // are queried under erjiId.
            case CH_ERJIFENLEI:
                TextSetUtils.setText(tv_erjifenlei,
                        JsonToStringUtils.getJsonObjectString(json, "WordName"));
                erjiId = JsonToStringUtils.getJsonObjectString(json, "Id");
                TextSetUtils.setText(tv_sanjifenlei,"");
                sanjiId="";
                break;
            case CH_SANJIFENLEI:
                TextSetUtils.setText(tv_sanjifenlei,
                        JsonToStringUtils.getJsonObjectString(json, "WordName"));
                sanjiId = JsonToStringUtils.getJsonObjectString(json, "Id");
                break;
            case CH_CHANGJIA:
                TextSetUtils.setText(tv_shebeichangjia,
                        JsonToStringUtils.getJsonObjectString(json, "FactoryName"));
                ChangjiaId = JsonToStringUtils.getJsonObjectString(json, "Id");
                break;
            case XZ_SHEBEISHUXING:
                TextSetUtils.setText(tv_shebeishuxing,
                        JsonToStringUtils.getJsonObjectString(json, "WordName"));
                ShebeiShuxingId = JsonToStringUtils.getJsonObjectString(json,
                        "Id");
                break;
            case XZ_SHEBEIZHUANGTAI:
                TextSetUtils.setText(tv_shebeizhuangtai,
                        JsonToStringUtils.getJsonObjectString(json, "WordName"));
                ShebeizhuangtaiId = JsonToStringUtils.getJsonObjectString(json, "Id");
                break;
            case XZ_ZICHANSUOSHU:
                TextSetUtils.setText(tv_zichansuoshu,
                        JsonToStringUtils.getJsonObjectString(json, "WordName"));
                ZichansuoshuID = JsonToStringUtils.getJsonObjectString(json, "Id");
                break;

            // The QR popup is queried with HospitalID set to HosId, so a code picked under the
            // previous hospital is blanked. OldQrCode keeps the loaded value.
            case CH_YIYUAN:
                TextSetUtils.setText(tv_yiyuanmingcheng,
                        JsonToStringUtils.getJsonObjectString(json, "HospitalName"));
                HosId = JsonToStringUtils.getJsonObjectString(json, "Id");
                TextSetUtils.setText(tv_erweimabianhao, "");
                break;
            // No ID field is set for a QR code: the text itself is what putData sends as QrCode.
            case CH_ERWEIMA:
                TextSetUtils.setText(tv_erweimabianhao,
                        JsonToStringUtils.getJsonObjectString(json, "Qrcode")
                );
                break;

            default:
                break;
        }
    }

    /**
     * Only the QR popup gets extra wiring. Its add button calls addNewErweima, so a code can be
     * generated from inside the list. This relies on the inflated popup containing btnAdderweima;
     * a null from findViewById would throw on setOnClickListener.
     */
    @Override
    public void setAddUI(View view_popupXuanze) {
        super.setAddUI(view_popupXuanze);
        switch (cehuapanduan) {
            case CH_ERWEIMA:
                // 按钮
                Button btnAdderweima = (Button) view_popupXuanze
                        .findViewById(R.id.btnAdderweima);
                btnAdderweima.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        addNewErweima();
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Resets all five query strings, then blanks the inputs present in the current popup's layout.
     * Model and name popups have three inputs; the others have one, mingzi. XZ_ popups have no
     * input, so they fall to default. The list itself is not reloaded here.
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
            case CH_SHEBEIXINGHAO:
                TextSetUtils.setText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeimingcheng),
                        "");
                TextSetUtils.setText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeixinghao),
                        "");
                TextSetUtils.setText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeichangjia),
                        "");
                break;
            case CH_SHEBEIMINGCHENG:
                TextSetUtils.setText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeimingcheng),
                        "");
                TextSetUtils.setText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeixinghao),
                        "");
                TextSetUtils.setText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeichangjia),
                        "");
                break;
            case CH_LBDALEI:
                TextSetUtils.setText((EditText) view_popupXuanze.findViewById(R.id.mingzi),
                        "");
                break;
            case CH_YIJIFENLEI:
                TextSetUtils.setText((EditText) view_popupXuanze.findViewById(R.id.mingzi),
                        "");
                break;
            case CH_ERJIFENLEI:
                TextSetUtils.setText((EditText) view_popupXuanze.findViewById(R.id.mingzi),
                        "");
                break;
            case CH_SANJIFENLEI:
                TextSetUtils.setText((EditText) view_popupXuanze.findViewById(R.id.mingzi),
                        "");
                break;
            case CH_CHANGJIA:
                TextSetUtils.setText((EditText) view_popupXuanze.findViewById(R.id.mingzi),
                        "");
                break;

            case CH_YIYUAN:
                TextSetUtils.setText((EditText) view_popupXuanze.findViewById(R.id.mingzi),
                        "");
                break;
            case CH_ERWEIMA:
                TextSetUtils.setText((EditText) view_popupXuanze.findViewById(R.id.mingzi),
                        "");
                break;

            default:
                break;
        }
    }

    /**
     * Reads the popup's inputs into chaxun1 to chaxun3 and sets currentPage to 1 before
     * GetListData, so a new search starts on its first page rather than on the page the old query
     * had reached. XZ_ popups have no inputs and fall to default.
     */
    @Override
    public void btnChaxun(View view_popupXuanze) {
        super.btnChaxun(view_popupXuanze);
        switch (cehuapanduan) {
            case CH_SHEBEIXINGHAO:
                chaxun1 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeimingcheng));
                chaxun2 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeixinghao));
                chaxun3 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeichangjia));
                currentPage = 1;
                GetListData();
                break;
            case CH_SHEBEIMINGCHENG:
                chaxun1 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeimingcheng));
                chaxun2 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeixinghao));
                chaxun3 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.ch_shebeichangjia));
                currentPage = 1;
                GetListData();
                break;
            case CH_LBDALEI:
                chaxun1 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
            case CH_YIJIFENLEI:
                chaxun1 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
            case CH_ERJIFENLEI:
                chaxun1 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
            case CH_SANJIFENLEI:
                chaxun1 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
            case CH_CHANGJIA:
                chaxun1 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;

            case CH_YIYUAN:
                chaxun1 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
            case CH_ERWEIMA:
                chaxun1 = TextSetUtils.getText(
                        (EditText) view_popupXuanze.findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;

            default:
                break;
        }
    }

    /**
     * Runs at the start of every onClick so a newly opened popup does not inherit the filter typed
     * in the last one.
     */
    private void clearChaxun() {
        chaxun1 = "";
        chaxun2 = "";
        chaxun3 = "";
        chaxun4 = "";
        chaxun5 = "";
    }

    /**
     * Builds xutilsParams for the popup in cehuapanduan; every query asks for 10 rows of page
     * currentPage. Only the hospital and QR queries pass true as the second constructor argument.
     * An unknown code leaves xutilsParams unchanged.
     */
    @Override
    public void GetUrlandParam() {
        switch (cehuapanduan) {
            // 型号
            case CH_SHEBEIXINGHAO:
                xutilsParams = new BaseXutilsParams(
                        Constants.getCheckUrl(), false);
                xutilsParams.putData("Command", "SelectCommonEqu");
                xutilsParams.putData("EquName", chaxun1);
                xutilsParams.putData("Specification", chaxun2);
                xutilsParams.putData("FactoryName", chaxun3);
                // currentPage + "" turns the int into the string the request expects; page 3
                // becomes "3".
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            case CH_SHEBEIMINGCHENG:
                xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), false);
                xutilsParams.putData("Command", "SelectCommonEqu");
                xutilsParams.putData("EquName", chaxun1);
                xutilsParams.putData("Specification", chaxun2);
                xutilsParams.putData("FactoryName", chaxun3);
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            // The category tree is queried by level. The LBDALEI list uses CategoryStatus "0" and
            // the first level uses "1", both under ParentID "10000". The second and third levels
            // leave CategoryStatus empty and use yijiId or erjiId as ParentID, which is why
            // onClick will not open them while the parent ID is empty.
            case CH_LBDALEI:
                xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), false);
                xutilsParams.putData("Command", "SelectEquCategory");
                xutilsParams.putData("WordName", chaxun1);
                xutilsParams.putData("CategoryStatus", "0");
                xutilsParams.putData("ParentID", "10000");
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            case CH_YIJIFENLEI:
                xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), false);
                xutilsParams.putData("Command", "SelectEquCategory");
                xutilsParams.putData("WordName", chaxun1);
                xutilsParams.putData("CategoryStatus", "1");
                xutilsParams.putData("ParentID", "10000");
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            case CH_ERJIFENLEI:
                xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), false);
                xutilsParams.putData("Command", "SelectEquCategory");
                xutilsParams.putData("WordName", chaxun1);
                xutilsParams.putData("CategoryStatus", "");
                xutilsParams.putData("ParentID", yijiId);
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            case CH_SANJIFENLEI:
                xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), false);
                xutilsParams.putData("Command", "SelectEquCategory");
                xutilsParams.putData("WordName", chaxun1);
                xutilsParams.putData("CategoryStatus", "");
                xutilsParams.putData("ParentID", erjiId);
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            case CH_CHANGJIA:
                xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), false);
                xutilsParams.putData("Command", "SelectFactory");
                xutilsParams.putData("FactoryName", chaxun1);
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            case XZ_SHEBEISHUXING:
                xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), false);
                xutilsParams.putData("Command", "SelectInstrumentType");
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            case XZ_SHEBEIZHUANGTAI:
                xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), false);
                xutilsParams.putData("Command", "SelectEquipmentStatus");
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            case XZ_ZICHANSUOSHU:
                xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(),
                        false);
                xutilsParams.putData("Command", "SelectEquipmentSource");
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            // The hospital and QR queries differ from the rest in their true flag, and the QR list
            // is narrowed to the hospital in HosId.
            case CH_YIYUAN:
                xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), true);
                xutilsParams.putData("Command", "GetHospital");
                xutilsParams.putData("HospitalName", chaxun1);
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;
            case CH_ERWEIMA:
                xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), true);
                xutilsParams.putData("Command", "SelectQrCode");
                xutilsParams.putData("HospitalID", HosId);
                xutilsParams.putData("Qrcode", chaxun1);
                xutilsParams.putData("PageNO", currentPage + "");
                xutilsParams.putData("pageSize", "10");
                break;


            default:
                break;
        }
    }

    /**
     * super.onClick runs first, then clearChaxun. Every popup case sets currentPage to 1 and
     * cehuapanduan before SetUI and showXuanzheChPopupWindow, because the overrides called for
     * that popup read both values.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        clearChaxun();
        switch (v.getId()) {
            // Saving always goes through the serial-number check; putData is reached only from
            // that request's success path.
            case R.id.btn_baocun:
                checkSerialNumber();
                break;
            case R.id.img_shebeimingcheng://设备名称
                currentPage = 1;
                cehuapanduan = CH_SHEBEIMINGCHENG;
                SetUI(R.layout.popw_ch_check_shebei, false, new AdapterChCheckShebei(ActivityCheckAddShebei.this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            case R.id.tv_yijifenlei://一级分类
                currentPage = 1;
                cehuapanduan = CH_YIJIFENLEI;
                SetUI(R.layout.ch_liubadalei, false, new AdapterCheckLiuba(ActivityCheckAddShebei.this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);

                break;
            case R.id.tv_erjifenlei://二级分类
                // The second level needs a first-level ID to use as ParentID; otherwise a toast
                // asks for the first level to be picked. The third level below follows the same
                // rule with erjiId.
                if (!TextUtils.isEmpty(yijiId)) {
                    currentPage = 1;
                    cehuapanduan = CH_ERJIFENLEI;
                    SetUI(R.layout.ch_liubadalei, false, new AdapterCheckLiuba(ActivityCheckAddShebei.this));
                    showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                } else {
                    ToastUtil.showToast(ActivityCheckAddShebei.this, "请先选择一级分类");
                }


                break;
            case R.id.tv_sanjifenlei://三级分类
                if (!TextUtils.isEmpty(erjiId)) {
                    currentPage = 1;
                    cehuapanduan = CH_SANJIFENLEI;
                    SetUI(R.layout.ch_liubadalei, false, new AdapterCheckLiuba(ActivityCheckAddShebei.this));
                    showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                } else {
                    ToastUtil.showToast(ActivityCheckAddShebei.this, "请先选择二级分类");
                }


                break;
            case R.id.tv_lbdalei://六八大类
                currentPage = 1;
                cehuapanduan = CH_LBDALEI;
                SetUI(R.layout.ch_liubadalei, false, new AdapterCheckLiuba(ActivityCheckAddShebei.this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);

                break;
            // Fills the serial number with "SYS" followed by a 17-digit local timestamp from
            // yyyyMMddHHmmssSSS, 20 characters in all. Two taps in the same millisecond give the
            // same value.
            case R.id.img_shebeixuliehao:
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String dateTime = sdf.format(calendar.getTime());//时间类型初始化并转换类型
                TextSetUtils.setText(tv_shebeixuliehao, "SYS" + dateTime);
                break;
            case R.id.tv_shebeichangjia://厂家
                currentPage = 1;
                cehuapanduan = CH_CHANGJIA;
                SetUI(R.layout.ch_liubadalei, false, new ChangjiaAdapter(ActivityCheckAddShebei.this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            case R.id.tv_shebeishuxing://设备属性
                currentPage = 1;
                cehuapanduan = XZ_SHEBEISHUXING;
                SetUI(R.layout.ch_no_sousuo, false, new AdapterCheckLiuba(ActivityCheckAddShebei.this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            case R.id.tv_shebeizhuangtai://设备状态
                currentPage = 1;
                cehuapanduan = XZ_SHEBEIZHUANGTAI;
                SetUI(R.layout.ch_no_sousuo, false, new AdapterCheckLiuba(ActivityCheckAddShebei.this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            // This image opens the model search, not the attribute list. It uses the same layout
            // and adapter as the name search, and its result goes through the CH_SHEBEIXINGHAO
            // case, which locks the dependent fields.
            case R.id.img_shebeishuxing://型号
                currentPage = 1;
                cehuapanduan = CH_SHEBEIXINGHAO;
                SetUI(R.layout.popw_ch_check_shebei, false, new AdapterChCheckShebei(ActivityCheckAddShebei.this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            // Ledger choices come from a fixed local list rather than the server. The chosen
            // string is shown and later sent as Ledger text, with no ID. listString is final so
            // the anonymous listener can index it by position.
            case R.id.tv_taizhang:
                final String[] listString = new XzListUtils().gettaizhang();
                popListDialog(listString, new BaseActivity.OnDialogClickListener() {

                    @Override
                    public void onClick(int position) {
                        TextSetUtils.setText(tv_taizhang, listString[position]);
                    }
                });
                break;
            case R.id.tv_zichansuoshu://资产所属
                currentPage = 1;
                cehuapanduan = XZ_ZICHANSUOSHU;
                SetUI(R.layout.ch_no_sousuo, false, new AdapterCheckLiuba(ActivityCheckAddShebei.this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            case R.id.tv_yiyuanmingcheng://医院
                currentPage = 1;
                cehuapanduan = CH_YIYUAN;
                SetUI(R.layout.ch_liubadalei, false, new AdapterYiyuan(ActivityCheckAddShebei.this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            // Needs a hospital first, because both ways of getting a QR code use HosId. The
            // dialog's positive button generates a code through addNewErweima. Its neutral button
            // opens the QR list popup for picking an existing code.
            case R.id.tv_erweimabianhao://二维码
                if (!TextUtils.isEmpty(HosId)) {

                    DialogUtil dialogUtil = new DialogUtil(ActivityCheckAddShebei.this, 0, "", "填写二维码方式\n库中选择/直接生成",
                            "直接生成", "库中选择", new DialogUtil.PositiveButtonClickListener() {
                        @Override
                        public void buttonListener() {
                            addNewErweima();
                        }

                    }, new DialogUtil.NeutralButtonClickListener() {
                        @Override
                        public void buttonListener1() {
                            currentPage = 1;
                            cehuapanduan = CH_ERWEIMA;
                            SetUI(R.layout.ch_erweima, false, new AdapterErweima(ActivityCheckAddShebei.this));
                            showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                        }
                    });
                    dialogUtil.syatemDialogShow();
                } else {
                    ToastUtil.showToast(ActivityCheckAddShebei.this, "请先选择医院");
                }
                break;

            default:
                break;
        }


    }


    /**
     * 验证序列号
     */
    private void checkSerialNumber() {
        // Posts CheckEquSerialNumber with the serial number, model text and Id.
        // getResultJSONObject with false yields a boolean, and only a true result goes on to
        // putData. An empty form therefore still makes this request before putData's field checks
        // run.
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), true);
        baseXutilsParams.putData("Command", "CheckEquSerialNumber");
        baseXutilsParams.putData("SerialNumber", TextSetUtils.getText(tv_shebeixuliehao));
        baseXutilsParams.putData("Specification", TextSetUtils.getText(tv_shebeixinghao));
        baseXutilsParams.putData("ID", Id);
        x.http().post(baseXutilsParams.getParams(), new CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("验证序列号：", response);
                if (JsonToStringUtils.getResultJSONObject(response, ActivityCheckAddShebei.this, false)) {
                    putData();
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

            // xUtils calls onFinished after onSuccess, onError or onCancelled, so dismissProgress
            // runs a second time here.
            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * 获取详情
     */
    private void getData() {
        // Posts GetEquInfo for Id and copies the record into every view and ID field. The keys
        // read here (OldCategoryID, FactoryID, HospitalNumber and so on) are the ones putData
        // sends, so a loaded record can be saved without re-picking anything. A null result shows
        // a toast and leaves the form empty.
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), true);
        baseXutilsParams.putData("Command", "GetEquInfo");
        baseXutilsParams.putData("ID", Id);
        x.http().post(baseXutilsParams.getParams(), new CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("请求详情数据：", response);
                JSONObject result = JsonToStringUtils.getResultJSONObject(response, ActivityCheckAddShebei.this);
                if (result != null) {
                    TextSetUtils.setText(tv_shebeimingcheng,
                            JsonToStringUtils.getJsonObjectString(result, "EquName"));
                    // Setting the model text fires the watcher, which leaves shebeixinghaoChange
                    // true and the dependent fields enabled after a load.
                    TextSetUtils.setText(tv_shebeixinghao,
                            JsonToStringUtils.getJsonObjectString(result, "Specification"));
                    TextSetUtils.setText(tv_lbdalei,
                            JsonToStringUtils.getJsonObjectString(result, "68Category"));
                    TextSetUtils.setText(tv_shebeixuliehao,
                            JsonToStringUtils.getJsonObjectString(result, "SerialNumber"));
                    TextSetUtils.setText(tv_shebeichangjia,
                            JsonToStringUtils.getJsonObjectString(result, "FactoryName"));
                    TextSetUtils.setText(tv_shebeizhuangtai,
                            JsonToStringUtils.getJsonObjectString(result, "EquipmentStausName"));
                    TextSetUtils.setText(tv_shebeishuxing,
                            JsonToStringUtils.getJsonObjectString(result, "InstrumentTypeName"));
                    TextSetUtils.setText(tv_taizhang,
                            JsonToStringUtils.getJsonObjectString(result, "Ledger"));
                    TextSetUtils.setText(tv_zichansuoshu,
                            JsonToStringUtils.getJsonObjectString(result, "EquipmentSourceName"));
                    TextSetUtils.setText(tv_yiyuanmingcheng,
                            JsonToStringUtils.getJsonObjectString(result, "HospitalName"));
                    TextSetUtils.setText(tv_erweimabianhao,
                            JsonToStringUtils.getJsonObjectString(result, "QrCode")
                    );
                    OldQrCode = JsonToStringUtils.getJsonObjectString(result, "QrCode");
                    yijiId = JsonToStringUtils.getJsonObjectString(result, "CategoryBagID");
                    TextSetUtils.setText(tv_yijifenlei,
                            JsonToStringUtils.getJsonObjectString(result, "CategoryBag"));
                    erjiId = JsonToStringUtils.getJsonObjectString(result, "CategoryMiddleID");
                    TextSetUtils.setText(tv_erjifenlei,
                            JsonToStringUtils.getJsonObjectString(result, "CategoryMiddle"));
                    sanjiId = JsonToStringUtils.getJsonObjectString(result, "CategoryID");
                    TextSetUtils.setText(tv_sanjifenlei,
                            JsonToStringUtils.getJsonObjectString(result, "CategorySmall"));
                    LbdaleiId = JsonToStringUtils.getJsonObjectString(result, "OldCategoryID");
                    ChangjiaId = JsonToStringUtils.getJsonObjectString(result, "FactoryID");
                    ShebeizhuangtaiId = JsonToStringUtils.getJsonObjectString(result, "EquipmentStaus");
                    ShebeiShuxingId = JsonToStringUtils.getJsonObjectString(result, "InstrumentType");
                    ZichansuoshuID = JsonToStringUtils.getJsonObjectString(result, "EquipmentSource");
                    // HosId comes from HospitalNumber, the key putData sends; addNewErweima sends
                    // the same value under HospitalId.
                    HosId=JsonToStringUtils.getJsonObjectString(result, "HospitalNumber");
                } else {
                    ToastUtil.showToast(ActivityCheckAddShebei.this, "服务器错误");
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
     * 生成二维码
     */
    private void addNewErweima() {
        // Posts AddQrCode asking for one new code (Count "1") for HosId, then parses the response
        // itself. When error is "ok" and rows has at least one entry, the first row's Qrcode goes
        // into the QR field. An ok response with no rows asks the user to try again, and any other
        // error shows the server's message.
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), true);
        baseXutilsParams.putData("Command", "AddQrCode");
        baseXutilsParams.putData("HospitalId", HosId);
        baseXutilsParams.putData("Count", "1");
        x.http().post(baseXutilsParams.getParams(), new CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("生成二维码数据：", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        JSONArray rows = JsonToStringUtils.getRowsJSONObject(response, ActivityCheckAddShebei.this);
                        if(rows!=null&&rows.length()>0){
                            JSONObject jsons = rows.getJSONObject(0);
                            TextSetUtils.setText(tv_erweimabianhao,
                                    jsons.getString("Qrcode"));
                        }else{
                            ToastUtil.showToast(ActivityCheckAddShebei.this, "生成有误,请再次生成");
                        }
                    } else {
                        ToastUtil.showToast(ActivityCheckAddShebei.this, json.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(ActivityCheckAddShebei.this, "服务器错误");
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
     * Checks fields in a fixed order and stops at the first empty one with a toast naming it. The
     * model, name, serial number and the status, attribute, ledger, source, hospital and QR fields
     * are checked by their shown text. The LBDALEI, three category levels and factory are checked
     * by their IDs, so a shown name with no picked ID still blocks saving.
     */
    private void putData() {
        if (TextUtils.isEmpty(TextSetUtils.getText(tv_shebeixinghao))) {
            ToastUtil.showToast(ActivityCheckAddShebei.this, "设备型号不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(tv_shebeimingcheng))) {
            ToastUtil.showToast(ActivityCheckAddShebei.this, "设备名称不能为空");
        } else if (TextUtils.isEmpty(LbdaleiId)) {
            ToastUtil.showToast(ActivityCheckAddShebei.this, "六八大类不能为空");
        } else if (TextUtils.isEmpty(yijiId)) {
            ToastUtil.showToast(ActivityCheckAddShebei.this, "一级分类不能为空");
        } else if (TextUtils.isEmpty(erjiId)) {
            ToastUtil.showToast(ActivityCheckAddShebei.this, "二级分类不能为空");
        } else if (TextUtils.isEmpty(sanjiId)) {
            ToastUtil.showToast(ActivityCheckAddShebei.this, "三级分类不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(tv_shebeixuliehao))) {
            ToastUtil.showToast(ActivityCheckAddShebei.this, "设备序列号不能为空");
        } else if (TextUtils.isEmpty(ChangjiaId)) {
            ToastUtil.showToast(ActivityCheckAddShebei.this, "设备厂家不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(tv_shebeizhuangtai))) {
            ToastUtil.showToast(ActivityCheckAddShebei.this, "设备状态不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(tv_shebeishuxing))) {
            ToastUtil.showToast(ActivityCheckAddShebei.this, "设备属性不能为空");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(tv_taizhang))) {
            ToastUtil.showToast(ActivityCheckAddShebei.this, "台账不能为空");
        } else  if(TextUtils.isEmpty(TextSetUtils.getText(tv_zichansuoshu))){
            ToastUtil.showToast(ActivityCheckAddShebei.this, "资产所属不能为空");
        }else if(TextUtils.isEmpty(TextSetUtils.getText(tv_yiyuanmingcheng))){
            ToastUtil.showToast(ActivityCheckAddShebei.this, "医院不能为空");
        }else if(TextUtils.isEmpty(TextSetUtils.getText(tv_erweimabianhao))){
            ToastUtil.showToast(ActivityCheckAddShebei.this, "二维码编号不能为空");
        } else {
            // Only sanjiId of the category chain is sent, as CategoryID; yijiId and erjiId serve
            // only as query parents and as save checks. Status, source, factory, attribute and
            // hospital go as IDs. The ledger, name, model, serial number and QR code go as text.
            showProgress();
            BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), true);
            baseXutilsParams.putData("Command", "SaveEqu");
            baseXutilsParams.putData("ID", Id);
            baseXutilsParams.putData("EquName", TextSetUtils.getText(tv_shebeimingcheng));
            baseXutilsParams.putData("SerialNumber", TextSetUtils.getText(tv_shebeixuliehao));
            baseXutilsParams.putData("Specification", TextSetUtils.getText(tv_shebeixinghao));
            baseXutilsParams.putData("EquipmentSource", ZichansuoshuID);
            baseXutilsParams.putData("Ledger", TextSetUtils.getText(tv_taizhang));
            baseXutilsParams.putData("EquipmentStaus", ShebeizhuangtaiId);
            baseXutilsParams.putData("QrCode", TextSetUtils.getText(tv_erweimabianhao));
            baseXutilsParams.putData("OldQrCode", OldQrCode);
            baseXutilsParams.putData("FactoryID", ChangjiaId);
            baseXutilsParams.putData("CategoryID", sanjiId);
            baseXutilsParams.putData("HospitalNumber", HosId);
            baseXutilsParams.putData("InstrumentType", ShebeiShuxingId);
            baseXutilsParams.putData("BrandId", PinpaiID);
            baseXutilsParams.putData("OldCategoryID", LbdaleiId);

            x.http().post(baseXutilsParams.getParams(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    dismissProgress();
                    LogUtils.LogV("保存成功", response);
                    try {
                        JSONObject json = new JSONObject(response);
                        // An "ok" error field shows the server's message through showMessage; any
                        // other value shows it as a toast. Either way the activity stays open.
                        if (json.getString("error") != null && json.getString("error").equals("ok")) {
                            showMessage(json.getString("message"));
                        } else {
                            ToastUtil.showToast(ActivityCheckAddShebei.this, json.getString("message"));

                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(ActivityCheckAddShebei.this, "服务器错误");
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

    /**
     * Copies a picked model row into name, model, LBDALEI, all three category levels, factory and
     * attribute, both text and IDs. It uses the same keys getData reads. Status, source, ledger,
     * hospital and QR are left as they were.
     */
    private void Setdata(JSONObject json) {
        TextSetUtils.setText(tv_shebeimingcheng,
                JsonToStringUtils.getJsonObjectString(json, "EquName"));
        TextSetUtils.setText(tv_shebeixinghao,
                JsonToStringUtils.getJsonObjectString(json, "Specification"));
        LbdaleiId = JsonToStringUtils.getJsonObjectString(json, "OldCategoryID");
        TextSetUtils.setText(tv_lbdalei,
                JsonToStringUtils.getJsonObjectString(json, "68Category"));
        yijiId = JsonToStringUtils.getJsonObjectString(json, "CategoryBagID");
        TextSetUtils.setText(tv_yijifenlei,
                JsonToStringUtils.getJsonObjectString(json, "CategoryBag"));
        erjiId = JsonToStringUtils.getJsonObjectString(json, "CategoryMiddleID");
        TextSetUtils.setText(tv_erjifenlei,
                JsonToStringUtils.getJsonObjectString(json, "CategoryMiddle"));
        sanjiId = JsonToStringUtils.getJsonObjectString(json, "CategoryID");
        TextSetUtils.setText(tv_sanjifenlei,
                JsonToStringUtils.getJsonObjectString(json, "CategorySmall"));
        ChangjiaId = JsonToStringUtils.getJsonObjectString(json, "FactoryID");
        TextSetUtils.setText(tv_shebeichangjia,
                JsonToStringUtils.getJsonObjectString(json, "FactoryName"));
        ShebeiShuxingId = JsonToStringUtils.getJsonObjectString(json, "InstrumentType");
        TextSetUtils.setText(tv_shebeishuxing,
                JsonToStringUtils.getJsonObjectString(json, "InstrumentTypeName"));
    }

    /**
     * colour is a resource id passed to setBackgroundResource, for example R.color.white when
     * unlocking and R.color.group_item_pressed_bg when locking.
     */
    private void setEnabledAndBackground(TextView textView, boolean b,
                                         int colour) {
        textView.setEnabled(b);
        textView.setBackgroundResource(colour);
    }


}
