/*
 * Edits one device record: onCreate reads IBNumber and Id from the launching Intent, getData loads
 * the record with the GetEquInfo command and fills the form, and putData checks the form and sends
 * it back with updateEquipment. Choices reach the form by two routes: coded lists answered through
 * XuanzeResult (codes 101–107), and searchable side panels numbered 1–8 whose number is held in
 * cehuapanduan. onClick sets that number and opens the panel, btnChaxun and btnClear act on the
 * panel's search inputs, GetUrlandParam builds the request for that panel, and onListXuanzheResult
 * writes the picked row back. Names go into the views while the matching ids are kept in String
 * fields, and putData sends both.
 */
package com.dorvalin.heiszh.h01sbcx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.base.util.YearTimePickDialogUtil;
import com.dorvalin.heiszh.h01sbcx.adapter.ChShebeiAdapter;
import com.dorvalin.heiszh.h01sbcx.adapter.ChangjiaAdapter;
import com.dorvalin.heiszh.h01sbcx.adapter.LiubaAdapter;
import com.dorvalin.heiszh.h01sbcx.adapter.PinpaiAdapter;
import com.dorvalin.heiszh.h01sbcx.adapter.ShebeibianhaoAdapter;
import com.dorvalin.heiszh.h01sbcx.adapter.YiersanAdapter;
import com.dorvalin.zydroid.util.ZyInjector;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * The paging and filter state used below (chaxun1–chaxun5, currentPage, xutilsParams) and the
 * panel helpers SetUI, showXuanzheChPopupWindow and GetListData come from BaseSbChActivity; this
 * class decides what each panel number asks for and where its answer goes.
 */
public class BianjiSbActivity extends BaseSbChActivity {
    /**
     * Number of the side panel that is open, set in onClick before the panel is shown. It stays 0
     * until the first panel opens, and with 0 the switches in btnChaxun, btnClear and
     * GetUrlandParam match no case and do nothing.
     */
    int cehuapanduan = 0;//判断侧滑页面
    /**
     * Server ids behind the names shown in the views. They start as empty strings, so the equals
     * and isEmpty checks work before anything is loaded. putData sends them, and its checks on
     * yijiId, erjiId, sanjiId and ChangjiaId block saving while they are empty; yijiId and erjiId
     * are also the ParentID for panels 5 and 6.
     */
    String hangyeDaleiId = "",//页面信息确定
            hangyeXiaoleiId = "",
            ShebeiSxId = "",
            ShebeiZtId = "",
            LbdaleiId = "",
            yijiId = "",
            erjiId = "",
            sanjiId = "",
            ChangjiaId = "",
            ShebeibianhaoId = "",
            PinpaiID = "";
    /**
     * Identify the record being edited: first taken from the Intent, then replaced by the values
     * in the GetEquInfo response, and both sent by putData as IBNumber and ID.
     */
    String IBNumber = "",Id="";//获取设备信息时使用
    /**
     * Each annotation ties a field to a layout id and names onClick as its click handler; clicks
     * on ids that onClick's switch does not list, such as this input, fall to its default branch
     * and only reset the filters.
     */
    @ZyInjector(id = R.id.et_zichanbianma, click = "onClick")
    private EditText et_zichanbianma;
    @ZyInjector(id = R.id.tv_shebeimingcheng, click = "onClick")
    private EditText tv_shebeimingcheng;
    @ZyInjector(id = R.id.img_shebeimingcheng, click = "onClick")
    private ImageView img_shebeimingcheng;
    @ZyInjector(id = R.id.tv_pinpai, click = "onClick")
    private TextView tv_pinpai;
    @ZyInjector(id = R.id.tv_yijifenlei, click = "onClick")
    private TextView tv_yijifenlei;
    @ZyInjector(id = R.id.tv_erjifenlei, click = "onClick")
    private TextView tv_erjifenlei;
    @ZyInjector(id = R.id.tv_sanjifenlei, click = "onClick")
    private TextView tv_sanjifenlei;
    @ZyInjector(id = R.id.tv_lbdalei, click = "onClick")
    private TextView tv_lbdalei;
    @ZyInjector(id = R.id.tv_hangyedalei, click = "onClick")
    private TextView tv_hangyedalei;
    @ZyInjector(id = R.id.tv_hangyexiaolei, click = "onClick")
    private TextView tv_hangyexiaolei;
    @ZyInjector(id = R.id.img_shebeixuliehao, click = "onClick")
    private ImageView img_shebeixuliehao;
    @ZyInjector(id = R.id.tv_shebeixuliehao, click = "onClick")
    private TextView tv_shebeixuliehao;
    @ZyInjector(id = R.id.tv_shebeixinghao, click = "onClick")
    private EditText tv_shebeixinghao;
    @ZyInjector(id = R.id.tv_shebeichangjia, click = "onClick")
    private TextView tv_shebeichangjia;
    @ZyInjector(id = R.id.tv_changjiaxitongbianhao, click = "onClick")
    private EditText tv_changjiaxitongbianhao;
    @ZyInjector(id = R.id.tv_shebeichandi, click = "onClick")
    private EditText tv_shebeichandi;
    @ZyInjector(id = R.id.tv_chuchangriqi, click = "onClick")
    private TextView tv_chuchangriqi;
    @ZyInjector(id = R.id.tv_shebeizhuangtai, click = "onClick")
    private TextView tv_shebeizhuangtai;
    @ZyInjector(id = R.id.tv_shebeishuxing, click = "onClick")
    private TextView tv_shebeishuxing;
    @ZyInjector(id = R.id.tv_shifoujiliang, click = "onClick")
    private TextView tv_shifoujiliang;
    @ZyInjector(id = R.id.tv_jiliangleixing, click = "onClick")
    private TextView tv_jiliangleixing;
    @ZyInjector(id = R.id.tv_yiyuanzichan, click = "onClick")
    private TextView tv_yiyuanzichan;
    @ZyInjector(id = R.id.tv_zhucezhengbianma, click = "onClick")
    private EditText tv_zhucezhengbianma;
    @ZyInjector(id = R.id.tv_zhushebeibianhao, click = "onClick")
    private TextView tv_zhushebeibianhao;

    @ZyInjector(id = R.id.btn_baocun, click = "onClick")
    private Button btn_baocun;//保存


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setHeader and before getData, whose callbacks write into
        // the bound views.
        setContentView(R.layout.activity_bianji_sb);
        setHeader("设备基本信息", true);
        Intent intent = getIntent();
        // getData sends IBNumber, so it has to be read from the Intent before that call.
        IBNumber = intent.getStringExtra("IBNumber");
        Id = intent.getStringExtra("Id");
        getData();
    }


    //弹出框列表返回数据
    @Override
    public void XuanzeResult(int fenlei, String name) {
        super.XuanzeResult(fenlei, name);
    }

    @Override
    public void XuanzeResult(int fenlei, String name, String code) {
        super.XuanzeResult(fenlei, name, code);
        // Codes 101–104 are the ones onClick passes to getHangyedalei: 101 and 102 for the two
        // business category levels, 103 for the attribute, 104 for the status. Each stores the
        // shown name and, except 105–107, the code id.
        switch (fenlei) {
            case 101:
                TextSetUtils.setText(tv_hangyedalei, name);
                // A different top category clears the chosen subcategory, text and id, because the
                // subcategory list is asked for under the top category's id. Picking the same top
                // category again keeps it. Example: hangyeDaleiId "A", new code "B" gives an empty
                // tv_hangyexiaolei and hangyeXiaoleiId "".
                if (!hangyeDaleiId.equals(code)) {
                    hangyeDaleiId = code;
                    TextSetUtils.setText(tv_hangyexiaolei, "");
                    hangyeXiaoleiId = "";
                }
                break;
            case 102:
                TextSetUtils.setText(tv_hangyexiaolei, name);
                hangyeXiaoleiId = code;
                break;
            case 103:
                TextSetUtils.setText(tv_shebeishuxing, name);
                ShebeiSxId = code;
                break;
            case 104:
                TextSetUtils.setText(tv_shebeizhuangtai, name);
                ShebeiZtId = code;
                break;
            // 105–107 keep only the text; putData reads these views back as IsMetering,
            // MeteringType and, through getNoorOFFText, IsHospitalAsset.
            case 105:
                TextSetUtils.setText(tv_shifoujiliang, name);
                break;
            case 106:
                TextSetUtils.setText(tv_jiliangleixing, name);
                break;
            case 107:
                TextSetUtils.setText(tv_yiyuanzichan, name);
                break;
            default:
                break;
        }
    }

    //需要从网络获取选择数据时的返回统一结果，result = 1-8的整数，为侧滑页面的唯一标识
    @Override
    public void onListXuanzheResult(JSONObject json, int result) {
        super.onListXuanzheResult(json, result);
        // result is the panel number, and the cases match the cehuapanduan values onClick sets
        // before opening each panel: 1 brand, 2 device library, 3 the 68 category, 4–6 the three
        // class levels, 7 factory, 8 parent device number.
        switch (result) {
            case 1:
                // getString throws when a key is absent, so a row without BrandName shows the
                // toast with nothing changed, and a row without Id shows it after the brand text
                // has already changed.
                try {
                    tv_pinpai.setText(json.getString("BrandName"));
                    PinpaiID = json.getString("Id");
                } catch (Exception e) {
                    ToastUtil.showToast(this, "品牌选择有误");
                }
                break;
            case 2:
                // Picking from the device library copies its descriptive fields into the form.
                // Each getString throws on a missing key, which ends the copy at that key with no
                // message and skips getFenlei, so fields after the missing one keep their earlier
                // values.
                try {
                    TextSetUtils.setText(tv_shebeimingcheng, json.getString("EquName"));
                    TextSetUtils.setText(tv_pinpai, json.getString("BrandName"));
                    TextSetUtils.setText(tv_hangyedalei, json.getString("ProductCategoryName"));
                    TextSetUtils.setText(tv_hangyexiaolei, json.getString("ProductCategorySmallName"));
                    TextSetUtils.setText(tv_shebeixinghao, json.getString("Specification"));
                    TextSetUtils.setText(tv_shebeixuliehao, json.getString("SerialNumber"));
                    TextSetUtils.setText(tv_shebeichangjia, json.getString("FactoryName"));
                    ChangjiaId = json.getString("FactoryID");
                    TextSetUtils.setText(tv_shebeishuxing, json.getString("InstrumentType"));
                    TextSetUtils.setText(et_zichanbianma, json.getString("EquNO"));
                    TextSetUtils.setText(tv_shebeichandi, json.getString("Equorigin"));
                    // The library row carries no class ids, so they are fetched by device name;
                    // this call has to come after tv_shebeimingcheng is set, since getFenlei reads
                    // the name from that view.
                    getFenlei();
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    tv_lbdalei.setText(json.getString("ClassName"));
                    LbdaleiId = json.getString("id");
                } catch (Exception e) {
                    ToastUtil.showToast(this, "68大类选择有误");
                }
                break;
            case 4:
                try {
                    tv_yijifenlei.setText(json.getString("ClassName"));
                    // A different level-one id clears levels two and three, because those were
                    // picked under the old parent and panels 5 and 6 send yijiId and erjiId as
                    // ParentID. Picking the same level one again keeps both.
                    if (!yijiId.equals(json.getString("id"))) {
                        yijiId = json.getString("id");
                        TextSetUtils.setText(tv_erjifenlei, "");
                        erjiId = "";
                        TextSetUtils.setText(tv_sanjifenlei, "");
                        sanjiId = "";
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(this, "一级分类请求有误");
                }
                break;
            case 5:
                try {
                    tv_erjifenlei.setText(json.getString("ClassName"));
                    erjiId = json.getString("id");
                } catch (Exception e) {
                    ToastUtil.showToast(this, "二级分类请求有误");
                }
                break;
            case 6:
                try {
                    tv_sanjifenlei.setText(json.getString("ClassName"));
                    sanjiId = json.getString("id");
                } catch (Exception e) {
                    ToastUtil.showToast(this, "三级分类请求有误");
                }
                break;
            case 7:
                try {
                    tv_shebeichangjia.setText(json.getString("FactoryName"));
                    ChangjiaId = json.getString("Id");
                } catch (Exception e) {
                    ToastUtil.showToast(this, "设备厂家请求有误");
                }
                break;
            case 8:
                try {
                    // Panel 8 rows are key/value pairs: the key is shown in tv_zhushebeibianhao
                    // and the value kept in ShebeibianhaoId.
                    tv_zhushebeibianhao.setText(json.getString("key"));
                    ShebeibianhaoId = json.getString("value");
                } catch (Exception e) {
                    ToastUtil.showToast(this, "主设备编号请求有误");
                }
                break;
        }

    }

    //弹出侧滑页面中的搜索按钮
    @Override
    public void btnChaxun(View view_popupXuanze) {
        super.btnChaxun(view_popupXuanze);
        // Each case reads the search text from the open panel's inputs and restarts at page 1
        // before reloading, so a new search never continues from an old page number. Panels 3–8
        // all read the input with id mingzi; only panel 2 reads three inputs.
        switch (cehuapanduan) {
            case 1:
                chaxun1 = TextSetUtils.getText((EditText) view_popupXuanze
                        .findViewById(R.id.pinpaimingcheng));
                currentPage = 1;
                GetListData();
                break;
            case 2:
                chaxun1 = TextSetUtils.getText((EditText) view_popupXuanze
                        .findViewById(R.id.ch_shebeimingcheng));
                chaxun2 = TextSetUtils.getText((EditText) view_popupXuanze
                        .findViewById(R.id.ch_shebeixinghao));
                chaxun3 = TextSetUtils.getText((EditText) view_popupXuanze
                        .findViewById(R.id.ch_shebeifenlei));
                currentPage = 1;
                GetListData();
                break;
            case 3:
                chaxun1 = TextSetUtils.getText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
            case 4:
                chaxun1 = TextSetUtils.getText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
            case 5:
                chaxun1 = TextSetUtils.getText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
            case 6:
                chaxun1 = TextSetUtils.getText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
            case 7:
                chaxun1 = TextSetUtils.getText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
            case 8:
                chaxun1 = TextSetUtils.getText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi));
                currentPage = 1;
                GetListData();
                break;
        }
    }

    //    弹出侧滑页面中的清空按钮
    @Override
    public void btnClear(View view_popupXuanze) {
        super.btnClear(view_popupXuanze);
        // All five filters are cleared whatever panel is open; the switch then empties the visible
        // inputs of that panel so they match the cleared filters.
        chaxun1 = "";
        chaxun2 = "";
        chaxun3 = "";
        chaxun4 = "";
        chaxun5 = "";
        switch (cehuapanduan) {
            case 1:
                TextSetUtils.setText((EditText) view_popupXuanze
                        .findViewById(R.id.pinpaimingcheng), "");
                break;
            case 2:
                TextSetUtils.setText((EditText) view_popupXuanze
                        .findViewById(R.id.ch_shebeimingcheng), "");
                TextSetUtils.setText((EditText) view_popupXuanze
                        .findViewById(R.id.ch_shebeixinghao), "");
                TextSetUtils.setText((EditText) view_popupXuanze
                        .findViewById(R.id.ch_shebeifenlei), "");
                break;
            case 3:
                TextSetUtils.setText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi), "");
                break;
            case 4:
                TextSetUtils.setText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi), "");
                break;
            case 5:
                TextSetUtils.setText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi), "");
                break;
            case 6:
                TextSetUtils.setText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi), "");
                break;
            case 7:
                TextSetUtils.setText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi), "");
                break;
            case 8:
                TextSetUtils.setText((EditText) view_popupXuanze
                        .findViewById(R.id.mingzi), "");
                break;
        }
    }

    @Override
    public void GetUrlandParam() {
        // Builds xutilsParams for the open panel from the filters and ids. Panels 1, 2 and 7 send
        // PageNO and a pageSize of "10", so currentPage drives paging; the others send no page and
        // set currentPage back to 1. Example: with currentPage 3, the brand request carries PageNO
        // "3" and pageSize "10".
        switch (cehuapanduan) {
            case 1:// 品牌
                xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
                xutilsParams.putData("Command", "Brand");
                xutilsParams.putData("BrandName", chaxun1);
                xutilsParams.putData("PageNO", "" + currentPage);
                xutilsParams.putData("pageSize", "10");
                break;
            case 2:// 设备名称
                xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
                xutilsParams.putData("Command", "EquLibrary");
                xutilsParams.putData("EquName", chaxun1);
                xutilsParams.putData("Category", chaxun3);
                xutilsParams.putData("PageNO", "" + currentPage);
                xutilsParams.putData("pageSize", "10");
                break;
            case 3:// 68大类
                xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
                xutilsParams.putData("Command", "68Category");
                xutilsParams.putData("WordName", chaxun1);
                // This list is requested without a page number, so currentPage is pinned to 1.
                currentPage = 1;
                break;

            case 4:// 一级分类
                xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
                xutilsParams.putData("Command", "GetEquType");
                xutilsParams.putData("WordName", chaxun1);
                currentPage = 1;
                break;
            case 5:// 二级分类
                xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
                xutilsParams.putData("Command", "GetEquType");
                xutilsParams.putData("WordName", chaxun1);
                // Level two is limited to children of the level-one id; onClick does not open this
                // panel while yijiId is empty.
                xutilsParams.putData("ParentID", yijiId);
                currentPage = 1;
                break;
            case 6:// 三级分类
                xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
                xutilsParams.putData("Command", "GetEquType");
                xutilsParams.putData("WordName", chaxun1);
                // Level three is limited to children of the level-two id; onClick does not open
                // this panel while erjiId is empty.
                xutilsParams.putData("ParentID", erjiId);
                currentPage = 1;
                break;
            case 7:// 设备厂家
                xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
                xutilsParams.putData("Command", "getFactory");
                xutilsParams.putData("q", chaxun1);
                xutilsParams.putData("isAll", "1");
                xutilsParams.putData("PageNO", "" + currentPage);
                xutilsParams.putData("pageSize", "10");
                break;
            case 8:// 主设备编号
                xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
                xutilsParams.putData("Command", "BindIBNumber");
                xutilsParams.putData("q", chaxun1);
                currentPage = 1;
                break;
        }
    }

    /**
     * 清空查询条件
     */
    private void clearChaxun() {
        // Called at the start of every onClick so a newly opened panel starts without the previous
        // panel's filter text.
        chaxun1 = "";
        chaxun2 = "";
        chaxun3 = "";
        chaxun4 = "";
        chaxun5 = "";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs before the switch, so every click on a bound view, save included, resets the five
        // filters.
        clearChaxun();
        switch (v.getId()) {
            case R.id.btn_baocun:
                putData();
                break;
            case R.id.tv_pinpai:// 品牌
                currentPage = 1;
                // The panel number must be set before the panel is shown, because searching,
                // clearing and building the request all switch on it.
                cehuapanduan = 1;
                SetUI(R.layout.ch_pinpai, false, new PinpaiAdapter(BianjiSbActivity.this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            case R.id.tv_jiliangleixing:// 计量类型
                // The listener indexes the same array the dialog shows, so position maps straight
                // to the chosen text; only the text is kept, no id.
                final String[] listString = new XzListUtils().getjiliangleixing();
                popListDialog(listString, new BaseActivity.OnDialogClickListener() {

                    @Override
                    public void onClick(int position) {
                        TextSetUtils.setText(tv_jiliangleixing, listString[position]);
                    }
                });
                break;
            case R.id.img_shebeimingcheng:// 设备名称-从 设备名称进入界面
                currentPage = 1;
                cehuapanduan = 2;
                SetUI(R.layout.popw_ch_shebeiliebiao, false,
                        new ChShebeiAdapter(this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            case R.id.tv_yijifenlei:
                currentPage = 1;
                cehuapanduan = 4;
                SetUI(R.layout.ch_liubadalei, false,
                        new YiersanAdapter(this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            case R.id.tv_erjifenlei:
                // Level two needs the level-one id as its ParentID, so without it a toast asks for
                // level one first and no panel opens.
                if (!TextUtils.isEmpty(yijiId)) {
                    currentPage = 1;
                    cehuapanduan = 5;
                    SetUI(R.layout.ch_liubadalei, false,
                            new YiersanAdapter(this));
                    showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                } else {
                    ToastUtil.showToast(this, "请先选择一级分类");
                }
                break;
            case R.id.tv_sanjifenlei:
                // Level three likewise needs the level-two id; without it a toast asks for level
                // two first.
                if (!TextUtils.isEmpty(erjiId)) {
                    currentPage = 1;
                    cehuapanduan = 6;
                    SetUI(R.layout.ch_liubadalei, false,
                            new YiersanAdapter(this));
                    showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                } else {
                    ToastUtil.showToast(this, "请先选择二级分类");
                }
                break;
            case R.id.tv_hangyedalei://行业大类
                // 101 is the code that later comes back in XuanzeResult; the second argument is a
                // fixed value here, while 102 passes the chosen hangyeDaleiId instead.
                getHangyedalei(101,"2001673");
                break;
            case R.id.tv_hangyexiaolei://行业小类
                // The subcategory list is asked for under hangyeDaleiId, so a toast stops the
                // request while it is empty.
                if (!TextUtils.isEmpty(hangyeDaleiId))
                    getHangyedalei(102,hangyeDaleiId);
                else
                    ToastUtil.showToast(this, "请先选择行业大类");
                break;
            case R.id.tv_lbdalei://68大类

                currentPage = 1;
                cehuapanduan = 3;
                SetUI(R.layout.ch_liubadalei, false, new LiubaAdapter(this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            case R.id.img_shebeixuliehao://设备序列号
                // Builds a serial number from the current time: "SYS" followed by 17 digits from
                // year to millisecond, 20 characters in all. Example: a press at 09:05:03.007
                // gives a value ending in 090503007. Two presses in the same millisecond give the
                // same value.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String dateTime = sdf.format(calendar.getTime());
                TextSetUtils.setText(tv_shebeixuliehao, "SYS" + dateTime);
                break;
            case R.id.tv_shebeichangjia:
                currentPage = 1;
                cehuapanduan = 7;
                SetUI(R.layout.ch_liubadalei, false, new ChangjiaAdapter(this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            case R.id.tv_chuchangriqi://出厂日期
                 // The picker is seeded with the current text, so it can open on the loaded date,
                 // and it is given tv_chuchangriqi as the view to write the chosen date into.
                 YearTimePickDialogUtil dateTimePicKDialog = new YearTimePickDialogUtil(
                        this, tv_chuchangriqi.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(tv_chuchangriqi);
                break;
            case R.id.tv_shebeishuxing:
                getHangyedalei(103,"10527");
                break;
            case R.id.tv_shebeizhuangtai:
                getHangyedalei(104,"10040");
                break;
            case R.id.tv_shifoujiliang:
                // Same list as the hospital-asset field below: both call getxianchangzhichi, and
                // the chosen entry's text is written into the view.
                final String[] listString2 = new XzListUtils().getxianchangzhichi();
                popListDialog(listString2, new BaseActivity.OnDialogClickListener() {

                    @Override
                    public void onClick(int position) {
                        TextSetUtils.setText(tv_shifoujiliang, listString2[position]);
                    }
                });
                break;
            case R.id.tv_yiyuanzichan:
                // The text chosen here is what putData later turns into the IsHospitalAsset value
                // through getNoorOFFText.
                final String[] listString3 = new XzListUtils().getxianchangzhichi();
                popListDialog(listString3, new BaseActivity.OnDialogClickListener() {

                    @Override
                    public void onClick(int position) {
                        TextSetUtils.setText(tv_yiyuanzichan, listString3[position]);
                    }
                });

                break;
            case R.id.tv_zhushebeibianhao:
                currentPage = 1;
                cehuapanduan = 8;
                SetUI(R.layout.ch_zhushebeibianhao, false, new ShebeibianhaoAdapter(this));
                showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
                break;
            default:
                break;
        }

    }
    /**
     *通过设备名称返回设备分类信息
     */
    private void getFenlei() {
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(
                Constants.getAppUrl(), this);
        // Looks up classification by the exact text now in tv_shebeimingcheng. On success it fills
        // the 68 category and the three class levels with their ids, so after a library pick the
        // form can pass putData's class checks without opening panels 4–6.
        baseXutilsParams.putData("Command", "GetDataByEquName");
        baseXutilsParams.putData("EquName", TextSetUtils.getText(tv_shebeimingcheng));
        x.http().get(baseXutilsParams.getParams(),
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        dismissProgress();
                        LogUtils.LogV("请求成功", response);
                        try {
                            // The answer sits in an object under "result", unlike GetEquInfo's
                            // array, and no error field is checked. A missing key stops the
                            // assignments at that key; the fields before it stay set and no
                            // message is shown.
                            JSONObject result = new JSONObject(response).getJSONObject("result");
                            TextSetUtils.setText(tv_lbdalei, result.getString("OldCategoryName"));
                            LbdaleiId = result.getString("OldCategoryID");
                            TextSetUtils.setText(tv_yijifenlei, result.getString("BagCateName"));
                            yijiId = result.getString("BagCateID");
                            TextSetUtils.setText(tv_erjifenlei, result.getString("OldCategoryName"));
                            erjiId = result.getString("companyCateID");
                            TextSetUtils.setText(tv_sanjifenlei, result.getString("OldCategoryName"));
                            sanjiId = result.getString("CategoryID");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A failed request shows the shared error string and leaves the class
                        // fields as they were.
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
     *通过设备编号返回设备信息
     */
    private void getData() {
        // The progress indicator shown here is dismissed in each callback path, and again in
        // onFinished.
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(
                Constants.getAppUrl(), this);
        baseXutilsParams.putData("Command", "GetEquInfo");
        baseXutilsParams.putData("IBNumber", IBNumber);
        x.http().get(baseXutilsParams.getParams(),
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        dismissProgress();
                        LogUtils.LogV("请求成功", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only an error value of "ok" applies the record; getString throws
                            // when the key is absent, and the empty catch then leaves the form
                            // blank with no message.
                            if (json.getString("error") != null && json.getString("error").equals("ok")) {
                                // Only the first element of the result array is used; an empty
                                // array throws and nothing is filled.
                                JSONObject result = json.getJSONArray("result").getJSONObject(0);
                                // Id here and IBNumber at the end are replaced with the server's
                                // values, so putData writes back to the record that was loaded.
                                Id= result.getString("Id");
                                TextSetUtils.setText(et_zichanbianma,result.getString("EquNO"));
                                TextSetUtils.setText(tv_shebeimingcheng,result.getString("EquName"));
                                TextSetUtils.setText(tv_pinpai,  result.getString("BrandName"));
                                TextSetUtils.setText(tv_yijifenlei, result.getString("CategoryBag"));
                                yijiId = result.getString("CategoryBagID");
                                TextSetUtils.setText(tv_erjifenlei, result.getString("CategoryMiddle"));
                                erjiId = result.getString("CategoryMiddleID");
                                TextSetUtils.setText(tv_sanjifenlei, result.getString("CategorySmall"));
                                sanjiId = result.getString("CategoryID");
                                TextSetUtils.setText(tv_lbdalei, result.getString("68Category"));
                                LbdaleiId = result.getString("OldCategoryID");
                                TextSetUtils.setText(tv_hangyedalei, result.getString("ProductCategoryBigName"));
                                hangyeDaleiId = result.getString("ProductCategoryBig");
                                TextSetUtils.setText(tv_hangyexiaolei,result.getString("ProductCategorySmallName"));
                                hangyeXiaoleiId = result.getString("ProductCategorySmall");
                                TextSetUtils.setText(tv_shebeixuliehao,result.getString("SerialNumber"));
                                TextSetUtils.setText(tv_shebeixinghao,result.getString("Specification"));
                                TextSetUtils.setText(tv_shebeichangjia, result.getString("FactoryName"));
                                ChangjiaId = result.getString("FactoryID");
                                TextSetUtils.setText(tv_changjiaxitongbianhao,result.getString("OSNumber"));
                                TextSetUtils.setText(tv_shebeichandi,result.getString("Equorigin"));
                                TextSetUtils.setText(tv_chuchangriqi,result.getString("Manufacturedate"));
                                TextSetUtils.setText(tv_shebeizhuangtai,result.getString("StatusName"));
                                ShebeiZtId = result.getString("EquipmentStaus");
                                TextSetUtils.setText(tv_shebeishuxing,result.getString("InstrumentTypeName"));
                                ShebeiSxId = result.getString("InstrumentType");
                                TextSetUtils.setText(tv_shifoujiliang,result.getString("IsMetering"));
                                TextSetUtils.setText(tv_jiliangleixing, result.getString("MeteringType"));
                                // Uses setNoorOFFText rather than setText, and putData reads this
                                // view through getNoorOFFText, so the shown text and the sent
                                // value both pass through that pair.
                                TextSetUtils.setNoorOFFText(tv_yiyuanzichan, result.getString("IsHospitalAsset"));
                                TextSetUtils.setText(tv_zhucezhengbianma,result.getString("RegistrationNumber"));
                                TextSetUtils.setText(tv_zhushebeibianhao, result.getString("ParentIBNumber"));
                                IBNumber = result.getString("IBNumber");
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

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }

                });
    }
    /**
     * 保存信息
     */
    private void putData() {
        // Checks run in order and stop at the first failure with a single toast and no request.
        // Example: a name given but yijiId empty shows only "一级分类不能为空", even if later fields are
        // empty too. Class levels and factory are checked by id; name, serial, model, status and
        // hospital asset by shown text.
        if (TextUtils.isEmpty(TextSetUtils.getText(tv_shebeimingcheng)))
            ToastUtil.showToast(this, "设备不能为空");
        else if (TextUtils.isEmpty(yijiId))
            ToastUtil.showToast(this, "一级分类不能为空");
        else if (TextUtils.isEmpty(erjiId))
            ToastUtil.showToast(this, "二级分类不能为空");
        else if (TextUtils.isEmpty(sanjiId))
            ToastUtil.showToast(this, "三级分类不能为空");
        else if (TextUtils.isEmpty(TextSetUtils.getText(tv_shebeixuliehao)))
            ToastUtil.showToast(this, "设备序列号不能为空");
        else if (TextUtils.isEmpty(TextSetUtils.getText(tv_shebeixinghao)))
            ToastUtil.showToast(this, "设备型号不能为空");
        else if (TextUtils.isEmpty(ChangjiaId))
            ToastUtil.showToast(this, "设备厂家不能为空");
        else if (TextUtils.isEmpty(TextSetUtils.getText(tv_shebeizhuangtai)))
            ToastUtil.showToast(this, "设备状态不能为空");
        else if (TextUtils.isEmpty(TextSetUtils.getText(tv_yiyuanzichan)))
            ToastUtil.showToast(this, "医院资产不能为空");
        else{
            showProgress();
            BaseXutilsParams baseXutilsParams = new BaseXutilsParams(
                    Constants.getAppUrl(), this);
            // Both shown texts and kept ids are sent; fields without a check, such as brand,
            // registration number, parent device number and date, go out as they stand, possibly
            // empty.
            baseXutilsParams.putData("Command", "updateEquipment");
            baseXutilsParams.putData("IBNumber", IBNumber);
            baseXutilsParams.putData("ID", Id);
            baseXutilsParams.putData("EquNO", TextSetUtils.getText(et_zichanbianma));
            // The attribute goes out twice: as the shown name and as ShebeiSxId from code 103 or
            // the loaded record.
            baseXutilsParams.putData("EquAttribute", TextSetUtils.getText(tv_shebeishuxing));
            baseXutilsParams.putData("EquAttributeID", ShebeiSxId);
            baseXutilsParams.putData("EquName", TextSetUtils.getText(tv_shebeimingcheng));
            baseXutilsParams.putData("Specification", TextSetUtils.getText(tv_shebeixinghao));
            baseXutilsParams.putData("SerialNumber", TextSetUtils.getText(tv_shebeixuliehao));
            baseXutilsParams.putData("CategoryID", sanjiId);
            baseXutilsParams.putData("OldCategoryID", LbdaleiId);
            baseXutilsParams.putData("OSNumber", TextSetUtils.getText(tv_changjiaxitongbianhao));
            baseXutilsParams.putData("ProductCategorySmall",hangyeXiaoleiId);
            baseXutilsParams.putData("FactoryID", ChangjiaId);
            baseXutilsParams.putData("BrandID", PinpaiID);
            baseXutilsParams.putData("BrandName", TextSetUtils.getText(tv_pinpai));
            baseXutilsParams.putData("EquipmentStaus", ShebeiZtId);
            baseXutilsParams.putData("MeteringType", TextSetUtils.getText(tv_jiliangleixing));
            baseXutilsParams.putData("IsHospitalAsset", TextSetUtils.getNoorOFFText(tv_yiyuanzichan));
            baseXutilsParams.putData("RegistrationNumber", TextSetUtils.getText(tv_zhucezhengbianma));
            baseXutilsParams.putData("ParentIBNumber", TextSetUtils.getText(tv_zhushebeibianhao));
            baseXutilsParams.putData("Manufacturedate", TextSetUtils.getText(tv_chuchangriqi));
            baseXutilsParams.putData("Equorigin", TextSetUtils.getText(tv_shebeichandi));
            baseXutilsParams.putData("IsMetering", TextSetUtils.getText(tv_shifoujiliang));
            // Sent through x.http().get like the two loads, with every value carried in the params
            // from getParams.
            x.http().get(baseXutilsParams.getParams(),
                    new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String response) {
                            dismissProgress();
                            LogUtils.LogV("保存成功", response);
                            try {
                                JSONObject json = new JSONObject(response);
                                // An "ok" result shows the server's message through showMessage;
                                // any other value is toasted. A reply with no error or message key
                                // throws and is swallowed with nothing shown.
                                if (json.getString("error") != null && json.getString("error").equals("ok")) {
                                    showMessage(json.getString("message"));
                                }else{
                                    ToastUtil.showToast(BianjiSbActivity.this, json
                                            .getString("message"));
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A failed save shows the shared error string; the form keeps its
                            // values, so saving can be tried again.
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

}
