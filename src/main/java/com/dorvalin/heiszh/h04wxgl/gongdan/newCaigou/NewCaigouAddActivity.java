/*
 * Builds a purchase request for spare parts from a repair work order, or reopens a stored request
 * for editing, viewing or copying, and saves it with a status. onCreate starts getHospatil, whose
 * callback either fills a new form from the work-order JSON and calls getCaigouPtData and
 * PiPeiZhengji, or in edit mode calls getMoren, which loads the stored request, then
 * getCaigouPtData outside detail mode, then PiPeiZhengji. Picker screens report back through
 * onActivityResult. Buyer-group options come from getCaigouPtData, getMSZ or getJxMaishouzu,
 * depending on the company text and the repair type. putData checks the form and posts it with the
 * part list devSeled.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.bean.WxinfoBean;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.RemoveListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter.AddCaiGouBeijianAdapter;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info.AddCgBeijianInfo;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info.CgInfo;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info.HosInfo;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info.MszInfo;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info.XqInfo;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.ParamsUtils;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.Time4Utils;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Each injected view below names its layout id and the handler name onClick in its annotation.
 * Several of those views later get their own listener set in code (hospital, demand type, purchase
 * type, buyer group and others), and such a listener replaces the one the view had before.
 */
public class NewCaigouAddActivity extends ListXuanzeActivity implements View.OnClickListener {
    /**
     * 详情不能编辑
     */
    boolean xiangqing = false;
    @ZyInjector(id = R.id.scrollview, click = "onClick")
    private ScrollView scrollview;

    /**
     * Buyer-group choices. MszStringList holds the display names in the same order as MszList, so
     * the index picked in the dialog selects the MszInfo whose id becomes BuyHandCode. Both stay
     * null until getCaigouPtData (company text not found in HOSPATIL) or getMSZ (company text
     * found) fills them, and each fill replaces both whole.
     */
    List<MszInfo> MszList;
    String[] MszStringList;

    /**
     * dizhiJSon holds the platform's receiver array as JSON text. DiZhiCode is the id of the
     * chosen receiving address and is sent as SHCode. It is set from a default receiver, from the
     * stored SHCode in getMoren, or from the address picker result 120, and putData refuses to
     * save while it is empty.
     */
    String dizhiJSon = "";
    String DiZhiCode = "";

    //是否编辑
    private boolean bianji = false;
    /**
     * Work-order JSON from the "cg_json" extra. Only a new request reads it: the getHospatil
     * callbacks parse it as WxinfoBean and use the first row only, so a missing or empty row list
     * fails there.
     */
    private String WxJson = "";

    /**
     * Server codes that go with the names shown in the matching text views. putData sends both the
     * text and the code, so a code must be updated whenever its text changes. Each picker listener
     * sets both together.
     */
    String XuqiuLeixingCode = "";
    String CaigouleixingCode = "";
    String fenleiID = "";
    /**
     * Equipment id sent as EquId. It is set by the equipment picker (result 118), by a match in
     * PiPeiZhengji, or from the stored EquId in getMoren.
     */
    String shebeiID = "";
    /**
     * Stored request id, read from the intent only in edit mode and used by getMoren. putData
     * sends it as "ID" unless the request is a copy, so a new request sends an empty ID.
     */
    String ID = "";

    /**
     * Id of the chosen hospital or site, sent as HospitalId next to the hospital name text. It is
     * filled from the platform's hospital list or from the stored HospitalId.
     */
    String hospitalsId = "";
    /**
     * Username of the chosen buyer group, sent as BuyHandCode. putData requires it unless the
     * demand type text is "库存件出库". Switching the purchase type away from "寄修" or the repair type
     * away from "内部寄修" clears it.
     */
    String BuyHandCode = "";

    /**
     * Equipment category, name, model and maker used to look the equipment up in PiPeiZhengji.
     * They come from the work order or the stored request and are not updated when the equipment
     * picker changes the matching text views.
     */
    String Strshangpinfenlei = "";
    String Strshebeimingcheng = "";
    String Strshebeixinghao = "";
    String Strshebeichangjia = "";

    /**
     * Set from the "zailaiyidan" extra. When true, putData sends IsZL=1 instead of ID, and
     * getMoren takes the company from Constants and leaves the stored ApplyNo out, so the save
     * creates a request from the loaded data.
     */
    boolean zailaiyidan = false;
    String IsZL = "";

    /**
     * Code of the application type. New requests use "non_tradition" together with the text "资管",
     * and edit mode loads ApplyTypeCode. ApplyStatus holds the stored status, and the value "已拒单"
     * shows the rejection block in getMoren.
     */
    String shenqingleixingId = "";
    String ApplyStatus = "";
    /**
     * Explanation popup for purchase types, created on first use in CgLxYiwenPopw and reused after
     * that.
     */
    MyPopupWindow popupWindowSearch = null;

    @ZyInjector(click = "onClick", id = R.id.baoxiujieshushijian)
    private TextView baoxiujieshushijian;
    @ZyInjector(click = "onClick", id = R.id.shangpinfenlei)
    private TextView shangpinfenlei;
    @ZyInjector(click = "onClick", id = R.id.lianxidianhua)
    private TextView lianxidianhua;
    @ZyInjector(click = "onClick", id = R.id.yiyuanchangdi)
    private TextView yiyuanchangdi;
    @ZyInjector(click = "onClick", id = R.id.btn_baocun)
    private Button btn_baocun;
    @ZyInjector(click = "onClick", id = R.id.btn_tijiao)
    private Button btn_tijiao;
    @ZyInjector(click = "onClick", id = R.id.ll_baocun)
    private LinearLayout ll_baocun;
    @ZyInjector(click = "onClick", id = R.id.ll_dizhixinxi)
    private LinearLayout ll_dizhixinxi;
    @ZyInjector(click = "onClick", id = R.id.caigoubeijian)
    private TextView caigoubeijian;
    @ZyInjector(click = "onClick", id = R.id.yewugongsi)
    private TextView yewugongsi;
    @ZyInjector(click = "onClick", id = R.id.shenqingren)
    private TextView shenqingren;
    @ZyInjector(click = "onClick", id = R.id.shenqingleixing)
    private TextView shenqingleixing;
    @ZyInjector(click = "onClick", id = R.id.dianhua)
    private TextView dianhua;
    @ZyInjector(click = "onClick", id = R.id.dizhi)
    private TextView dizhi;
    @ZyInjector(click = "onClick", id = R.id.xuqiuleixing)
    private TextView xuqiuleixing;
    @ZyInjector(click = "onClick", id = R.id.hetongbianhao)
    private TextView hetongbianhao;
    @ZyInjector(click = "onClick", id = R.id.hetongkeshang)
    private TextView hetongkeshang;
    @ZyInjector(click = "onClick", id = R.id.xitongbianhao)
    private TextView xitongbianhao;
    @ZyInjector(click = "onClick", id = R.id.shifoukedubaoxiu)
    private TextView shifoukedubaoxiu;
    @ZyInjector(click = "onClick", id = R.id.shifoumaibao)
    private TextView shifoumaibao;
    @ZyInjector(click = "onClick", id = R.id.beizhu)
    private TextView beizhu;
    @ZyInjector(click = "onClick", id = R.id.shebeimingcheng)
    private TextView shebeimingcheng;
    @ZyInjector(click = "onClick", id = R.id.shebeixinghao)
    private TextView shebeixinghao;
    @ZyInjector(click = "onClick", id = R.id.shebeichangjia)
    private TextView shebeichangjia;
    @ZyInjector(click = "onClick", id = R.id.caigouleixing)
    private TextView caigouleixing;
    @ZyInjector(click = "onClick", id = R.id.baoxiuzhuangtai)
    private TextView baoxiuzhuangtai;
    @ZyInjector(click = "onClick", id = R.id.caigoushenqinghao)
    private TextView caigoushenqinghao;
    @ZyInjector(click = "onClick", id = R.id.guzhangyuanyin)
    private TextView guzhangyuanyin;
    @ZyInjector(click = "onClick", id = R.id.shengfen)
    private TextView shengfen;
    @ZyInjector(click = "onClick", id = R.id.xingming)
    private TextView xingming;
    @ZyInjector(click = "onClick", id = R.id.paigongdanhao)
    private TextView paigongdanhao;
    @ZyInjector(click = "onClick", id = R.id.caigoumaishouzu)
    private TextView caigoumaishouzu;
    @ZyInjector(click = "onClick", id = R.id.maishouzushouji)
    private TextView maishouzushouji;

    /**
     * Rejection block with time, reason and operator. getMoren shows it only when the stored
     * status is "已拒单" and hides it otherwise.
     */
    @ZyInjector(id = R.id.ll_judan, click = "onClick")
    private LinearLayout ll_judan;
    @ZyInjector(id = R.id.judanshijian, click = "onClick")
    private TextView judanshijian;
    @ZyInjector(id = R.id.judanyuanyin, click = "onClick")
    private TextView judanyuanyin;
    @ZyInjector(id = R.id.judanren, click = "onClick")
    private TextView judanren;

    //寄修
    @ZyInjector(click = "onClick", id = R.id.ll_jixiu)
    private LinearLayout ll_jixiu;
    /**
     * Repair-shipping type, picked from the list XzListUtils returns. Choosing "内部寄修" shows the
     * store block, locks the buyer-group field and fills it through getJxMaishouzu. Any other
     * choice unlocks and clears the buyer group.
     */
    @ZyInjector(click = "onClick", id = R.id.jixiuleixing)
    private TextView jixiuleixing;
    //店铺信息
    @ZyInjector(click = "onClick", id = R.id.ll_dianpu)
    private LinearLayout ll_dianpu;
    /**
     * Prompt to add a receiving address. getCaigouPtData shows it and hides the address, name and
     * phone views when the platform returns no receivers, and does the reverse otherwise.
     */
    @ZyInjector(click = "onClick", id = R.id.tianjiashouhuodizhi)
    private TextView tianjiashouhuodizhi;
    @ZyInjector(id = R.id.dianpulianxiren, click = "onClick")
    private TextView dianpulianxiren;
    @ZyInjector(id = R.id.dianpumingcheng, click = "onClick")
    private TextView dianpumingcheng;
    @ZyInjector(id = R.id.dianpudizhi, click = "onClick")
    private TextView dianpudizhi;
    @ZyInjector(id = R.id.dianpudianhua, click = "onClick")
    private TextView dianpudianhua;

    //采购类型疑问
    @ZyInjector(click = "onClick", id = R.id.ll_caigouleixingyiwen)
    private LinearLayout ll_caigouleixingyiwen;

    /**
     * Id of the store picked for internal repair shipping. It is set by result 122 or by the
     * stored value, and putData sends it only when the repair type is "内部寄修".
     */
    String innerSendrepairStoreId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set after super.onCreate but before setContentView, so the layout inflated
        // next uses the Holo light theme without an action bar.
        if (Build.VERSION.SDK_INT > 10) {
            setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        }
        // Extras: "cg_json" is the work order for a new request, "bianji" selects edit mode, and
        // "zailaiyidan" marks a copy. In edit mode "ID" and "Xiangqing" are also read below.
        Intent intent = getIntent();
        WxJson = intent.getStringExtra("cg_json");
        bianji = intent.getBooleanExtra("bianji", false);
        zailaiyidan = intent.getBooleanExtra("zailaiyidan", false);
        setContentView(R.layout.activity_caigou_newadd_zhiding);
        setHeader("采购申请", true);
        // The header's home button is restyled to open the stock list screen instead of its usual
        // action.
        Button btn_home = (Button) findViewById(R.id.btn_home);
        btn_home.setBackgroundResource(R.drawable.img_kucun);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewCaigouAddActivity.this, ActivityKuCunList.class);
                startActivity(intent);
            }
        });
        // For a new request, this callback does all the initial loading. In edit mode the list is
        // set up below, and the stored data is loaded once this call returns.
        getHospatil();
        // In edit mode the part list adapter must exist before getMoren's response adds the stored
        // parts and calls notifyChange on it. For a new request initSbList runs in the getHospatil
        // callback instead.
        if (bianji) {
            ID = intent.getStringExtra("ID");
            xiangqing = intent.getBooleanExtra("Xiangqing", false);
            if (intent.getBooleanExtra("Xiangqing", false)) {
                //详情不能编辑
                ll_baocun.setVisibility(View.GONE);
            } else {
                ll_baocun.setVisibility(View.VISIBLE);
            }
            initSbList();
        }
        // Runs after xiangqing has been read, because initListener attaches the address picker
        // only when the screen is not in detail mode.
        initListener();
    }

    /**
     * Asks the purchasing platform for the user's hospitals, receiving addresses, demand types,
     * purchase types and buyer groups. The parameters are put in a map and passed to setMap, and
     * its result is sent as "sign" with the same timestamp, the current time from Time4Utils with
     * "000" appended. If building the map throws, the request still goes out with an empty sign.
     */
    private void getCaigouPtData() {                  //平台获取的基础数据
        String StrMd5 = "";
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("usercode", Constants.USER_NAME);
            timestamp = Time4Utils.getNowTimeSSS() + "000";
            params.put("timestamp", timestamp);
            params.put("hospital", Constants.HosName);
            LogUtils.LogV("hospital", params.get("hospital").toString());
            StrMd5 = setMap(params);

        } catch (Exception e) {
            e.printStackTrace();

        }
        org.xutils.http.RequestParams paramsUtils = new org.xutils.http.RequestParams(Constants.Caigou_URL + "/open/user");
        paramsUtils.addBodyParameter("usercode", Constants.USER_NAME);
        paramsUtils.addBodyParameter("hospital", Constants.HosName);
        paramsUtils.addBodyParameter("timestamp", timestamp);
        paramsUtils.addBodyParameter("sign", StrMd5);
        x.http().get(paramsUtils, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("请求采购平台", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray hospitals = data.getJSONArray("hospitals");
                        // With exactly one hospital it is filled in directly and no picker is set.
                        // With zero or several, the names are copied into an array in list order
                        // and the field opens a picker whose index selects the id. With zero the
                        // picker gets an empty array and the field keeps its text.
                        if (hospitals.length() == 1) {
                            TextSetUtils.setText(yiyuanchangdi, hospitals.getJSONObject(0).getString("name"));
                            hospitalsId = hospitals.getJSONObject(0).getString("id");
                        } else {
                            List<HosInfo> HosCgList = new ArrayList<HosInfo>();
                            for (int i = 0; i < hospitals.length(); i++) {
                                HosInfo hosinfo = new HosInfo();
                                hosinfo.setId(hospitals.getJSONObject(i).getString("id"));
                                hosinfo.setName(hospitals.getJSONObject(i).getString("name"));
                                hosinfo.setMobile(hospitals.getJSONObject(i).getString("mobile"));
                                hosinfo.setAddress(hospitals.getJSONObject(i).getString("address"));
                                HosCgList.add(hosinfo);
                            }
                            String[] HosCglistString = new String[HosCgList.size()];
                            for (int i = 0; i < HosCgList.size(); i++) {
                                HosCglistString[i] = HosCgList.get(i).getName();
                            }
                            yiyuanchangdi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popListDialog(HosCglistString, new BaseActivity.OnDialogClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            yiyuanchangdi.setText(HosCglistString[position]);
                                            hospitalsId = HosCgList.get(position).getId();
                                        }
                                    });
                                }
                            });
                        }

                        // The receiver array is also kept as JSON text in dizhiJSon. The address,
                        // name and phone views are shown only when there is at least one receiver.
                        JSONArray receivers = data.getJSONArray("receivers");
                        dizhiJSon = Gsonutils.getUtils().getGson().toJson(receivers);
                        if (receivers.length() > 0) {
                            tianjiashouhuodizhi.setVisibility(View.GONE);
                            dizhi.setVisibility(View.VISIBLE);
                            xingming.setVisibility(View.VISIBLE);
                            dianhua.setVisibility(View.VISIBLE);

                            // If several receivers are flagged default, the last one wins. If none
                            // is, DiZhiCode keeps its previous value, which is empty for a new
                            // request, so saving stops at the address check. In edit mode the
                            // stored address is kept.
                            for (int i = 0; i < receivers.length(); i++) {
                                if (!bianji && receivers.getJSONObject(i).getBoolean("default")) {
                                    JSONObject receiversObject = receivers.getJSONObject(i);
                                    TextSetUtils.setText(xingming, receiversObject.getString("consignee"));
                                    TextSetUtils.setText(dianhua, receiversObject.getString("phone"));
                                    TextSetUtils.setText(dizhi, receiversObject.getString("address"));
                                    TextSetUtils.setText(shengfen, receiversObject.getString("areaName"));
                                    DiZhiCode = receiversObject.getString("id");
                                }
                            }
                        } else {
                            tianjiashouhuodizhi.setVisibility(View.VISIBLE);
                            dizhi.setVisibility(View.GONE);
                            xingming.setVisibility(View.GONE);
                            dianhua.setVisibility(View.GONE);
                        }
                        //需求类型
                        JSONArray requirementTypes = data.getJSONArray("requirementTypes");
                        List<XqInfo> XqList = new ArrayList<XqInfo>();
                        for (int i = 0; i < requirementTypes.length(); i++) {
                            XqInfo xqInfo = new XqInfo();
                            xqInfo.setCode(requirementTypes.getJSONObject(i).getString("code"));
                            xqInfo.setName(requirementTypes.getJSONObject(i).getString("name"));
                            XqList.add(xqInfo);
                        }
                        String[] XqStringList = new String[XqList.size()];
                        for (int i = 0; i < XqList.size(); i++) {
                            XqStringList[i] = XqList.get(i).getName();
                        }
                        xuqiuleixing.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popListDialog(XqStringList, new BaseActivity.OnDialogClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        xuqiuleixing.setText(XqStringList[position]);
                                        XuqiuLeixingCode = XqList.get(position).getCode();
                                    }
                                });
                            }
                        });
                        //采购类型
                        JSONArray purchaseTypes = data.getJSONArray("purchaseTypes");
                        List<CgInfo> CgList = new ArrayList<CgInfo>();
                        for (int i = 0; i < purchaseTypes.length(); i++) {
                            CgInfo cgInfo = new CgInfo();
                            cgInfo.setCode(purchaseTypes.getJSONObject(i).getString("code"));
                            cgInfo.setName(purchaseTypes.getJSONObject(i).getString("name"));
                            CgList.add(cgInfo);
                        }
                        String[] CgStringList = new String[CgList.size()];
                        for (int i = 0; i < CgList.size(); i++) {
                            CgStringList[i] = CgList.get(i).getName();
                        }
                        caigouleixing.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popListDialog(CgStringList, new BaseActivity.OnDialogClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        caigouleixing.setText(CgStringList[position]);
                                        CaigouleixingCode = CgList.get(position).getCode();
                                        if (CgStringList[position].equals("寄修")) {
                                            ll_jixiu.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_jixiu.setVisibility(View.GONE);
                                            TextSetUtils.setText(jixiuleixing, "");
                                            caigoumaishouzu.setEnabled(true);
                                            BuyHandCode = "";
                                            TextSetUtils.setText(caigoumaishouzu, "");
                                            TextSetUtils.setText(maishouzushouji, "");
                                        }
                                    }
                                });
                            }
                        });
                        //采购买手组平台兜底
                        if (!HOSPATIL.contains(TextSetUtils.getText(yewugongsi))) {
                            JSONArray members = data.getJSONArray("members");
                            MszList = new ArrayList<MszInfo>();
                            for (int i = 0; i < members.length(); i++) {
                                MszInfo mszInfo = new MszInfo();
                                mszInfo.setId(members.getJSONObject(i).getString("username"));
                                mszInfo.setName(members.getJSONObject(i).getString("name"));
                                mszInfo.setMobile(members.getJSONObject(i).getString("mobile"));
                                MszList.add(mszInfo);
                            }
                            MszStringList = new String[MszList.size()];
                            for (int i = 0; i < MszList.size(); i++) {
                                MszStringList[i] = MszList.get(i).getName();
                            }
                        }
                    } else {
                        ToastUtil.showToast(NewCaigouAddActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // xUtils calls onFinished after success, error or cancel, so the progress dialog is
            // dismissed on every path. The earlier calls in each handler only make it close
            // sooner.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ToastUtil.showToast(NewCaigouAddActivity.this, "网络错误");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    private void putData(String zhuangtai) {
        // Checks run in a fixed order and each failure shows one toast and returns before anything
        // is sent, so the user fixes one missing item at a time.
        if (TextUtils.isEmpty(TextSetUtils.getText(xuqiuleixing))) {
            ToastUtil.showToast(this, "请选择需求类型");
            return;
        }
        if (TextUtils.isEmpty(TextSetUtils.getText(lianxidianhua))) {
            ToastUtil.showToast(this, "请填写联系电话");
            return;
        }
        if (TextUtils.isEmpty(TextSetUtils.getText(yiyuanchangdi))) {
            ToastUtil.showToast(this, "请选择医院/业务场地");
            return;
        }
        if (!TextSetUtils.getText(xuqiuleixing).equals("库存件出库")) {
            if (TextUtils.isEmpty(BuyHandCode)) {
                ToastUtil.showToast(this, "请添加买手组");
                return;
            }
        }
        if (TextUtils.isEmpty(TextSetUtils.getText(caigouleixing))) {
            ToastUtil.showToast(this, "请选择采购类型");
            return;
        }
        if (TextUtils.isEmpty(TextSetUtils.getText(shebeimingcheng))) {
            ToastUtil.showToast(this, "请选择整机信息");
            return;
        }
        // At least one part line is needed. devSeled is the list the adapter shows, filled by
        // result 119 and by getMoren.
        if (devSeled.size() < 1) {
            ToastUtil.showToast(this, "请选择备件信息");
            return;
        }
        if (TextUtils.isEmpty(DiZhiCode)) {
            ToastUtil.showToast(this, "请完善地址信息");
            return;
        }
        //寄修类型
        if (TextSetUtils.getText(caigouleixing).equals("寄修") && TextUtils.isEmpty(TextSetUtils.getText(jixiuleixing))) {
            ToastUtil.showToast(this, "请选择寄修类型");
            return;
        }
        //内部寄修必须选择店铺
        if (TextSetUtils.getText(jixiuleixing).equals("内部寄修") && TextUtils.isEmpty(TextSetUtils.getText(dianpumingcheng))) {
            ToastUtil.showToast(this, "请选择 寄修信息-店铺信息");
            return;
        }
        // The progress dialog stays up until one of the callbacks below closes it.
        showProgress();
        RequestParams paramsUtils = new RequestParams(Constants.getNewCaigou());
        paramsUtils.addBodyParameter("command", "SaveApply");
        // "系统自动生成" is the placeholder shown when no request number exists yet. In that case
        // ApplyNo is left out of the request.
        if (!TextSetUtils.getText(caigoushenqinghao).equals("系统自动生成")) {
            paramsUtils.addBodyParameter("ApplyNo", TextSetUtils.getText(caigoushenqinghao));
        }
        // A copy sends IsZL=1 and no ID. Any other save sends ID, which is empty for a new
        // request.
        if (zailaiyidan) {
            paramsUtils.addBodyParameter("IsZL", "1");
        } else {
            paramsUtils.addBodyParameter("ID", ID);
        }

        // JXType and the store fields follow the same conditions as the checks above: JXType only
        // for purchase type "寄修", and the store details only for repair type "内部寄修".
        if (TextSetUtils.getText(caigouleixing).equals("寄修")) {
            paramsUtils.addBodyParameter("JXType", TextSetUtils.getText(jixiuleixing));//寄修类型，内部寄修，外部寄修
        }
        //内部寄修要传递的信息
        if (TextSetUtils.getText(jixiuleixing).equals("内部寄修")) {
            paramsUtils.addBodyParameter("JXShopName", TextSetUtils.getText(dianpumingcheng));//寄修信息店铺名称
            paramsUtils.addBodyParameter("JXShopAddr", TextSetUtils.getText(dianpudizhi));//寄修信息店铺地址
            paramsUtils.addBodyParameter("JXShopTel", TextSetUtils.getText(dianpudianhua));//店铺电话
            paramsUtils.addBodyParameter("JXShopPerson", TextSetUtils.getText(dianpulianxiren));//店铺联系人
            paramsUtils.addBodyParameter("innerSendrepairStoreId", innerSendrepairStoreId);
        }

        paramsUtils.addBodyParameter("ApplyPersonName", Constants.Name);
        paramsUtils.addBodyParameter("ApplyPersonCode", Constants.USER_NAME);
        paramsUtils.addBodyParameter("ApplyType", TextSetUtils.getText(shenqingleixing));
        paramsUtils.addBodyParameter("ApplyTypeCode", shenqingleixingId);
        paramsUtils.addBodyParameter("Company", TextSetUtils.getText(yewugongsi));
        paramsUtils.addBodyParameter("RequestType", TextSetUtils.getText(xuqiuleixing));
        paramsUtils.addBodyParameter("RequestTypeCode", XuqiuLeixingCode);
        paramsUtils.addBodyParameter("Phone", TextSetUtils.getText(lianxidianhua));
        paramsUtils.addBodyParameter("HospitalName", TextSetUtils.getText(yiyuanchangdi));
        paramsUtils.addBodyParameter("HospitalId", hospitalsId);
        paramsUtils.addBodyParameter("BuyHand", TextSetUtils.getText(caigoumaishouzu));
        paramsUtils.addBodyParameter("BuyHandCode", BuyHandCode);
        paramsUtils.addBodyParameter("RepairCode", TextSetUtils.getText(paigongdanhao));
        paramsUtils.addBodyParameter("SourcingType", TextSetUtils.getText(caigouleixing));
        paramsUtils.addBodyParameter("SourcingTypeCode", CaigouleixingCode);
        paramsUtils.addBodyParameter("Remark", TextSetUtils.getText(beizhu));
        paramsUtils.addBodyParameter("ContractNo", TextSetUtils.getText(hetongbianhao));
        paramsUtils.addBodyParameter("Businessman", TextSetUtils.getText(hetongkeshang));
        paramsUtils.addBodyParameter("ServiceEnd", TextSetUtils.getText(baoxiujieshushijian));
        paramsUtils.addBodyParameter("IBNumber", TextSetUtils.getText(xitongbianhao));
        paramsUtils.addBodyParameter("ForKD", TextSetUtils.getYesNoText(shifoukedubaoxiu));
        paramsUtils.addBodyParameter("IsBuyService", TextSetUtils.getYesNoText(shifoumaibao));
        paramsUtils.addBodyParameter("ProductCategory", TextSetUtils.getText(shangpinfenlei));
        paramsUtils.addBodyParameter("EquName", TextSetUtils.getText(shebeimingcheng));
        paramsUtils.addBodyParameter("Specification", TextSetUtils.getText(shebeixinghao));
        paramsUtils.addBodyParameter("FactoryName", TextSetUtils.getText(shebeichangjia));
        paramsUtils.addBodyParameter("warrantyStatus", TextSetUtils.getText(baoxiuzhuangtai));
        paramsUtils.addBodyParameter("faultReason", TextSetUtils.getText(guzhangyuanyin));
        paramsUtils.addBodyParameter("SMHosCode", Constants.HosCode);
        // "未提交" comes from the save button and "已提交" from the confirmed submit button in onClick.
        paramsUtils.addBodyParameter("ApplyStatus", zhuangtai);
        paramsUtils.addBodyParameter("SHArea", TextSetUtils.getText(shengfen));
        paramsUtils.addBodyParameter("Address", TextSetUtils.getText(dizhi));
        paramsUtils.addBodyParameter("SHName", TextSetUtils.getText(xingming));
        paramsUtils.addBodyParameter("SHPhone", TextSetUtils.getText(dianhua));
        paramsUtils.addBodyParameter("SHCode", DiZhiCode);
        paramsUtils.addBodyParameter("EquId", shebeiID);
        // The part list is sent as one Gson JSON array of AddCgBeijianInfo objects.
        paramsUtils.addBodyParameter("partList", Gsonutils.getUtils().getGson().toJson(devSeled));
        LogUtils.LogV("添加的备件信息", Gsonutils.getUtils().getGson().toJson(devSeled));

        x.http().post(paramsUtils, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("提交保存采购", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success is recognised only by this exact message text. Any other message,
                    // including other successes, is shown through showMg. A response that cannot
                    // be parsed, or has no message, is reported as a server error.
                    if (jsonObject.getString("message").equals("保存成功")) {
                        showMessage(jsonObject.getString("message"));
                    } else {
                        showMg(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    showMg("服务器错误");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                showMg("网络错误");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });

    }

    /**
     * 获取默认的提交信息
     */
    private void getMoren() {
        // Loads the stored request by ID with the GetApplyInfo command. A response whose "error"
        // is "ok" carries the header in ApplyInfo[0] and the lines in partList. Any other response
        // shows its message. A network error shows a toast and loads nothing, so the platform
        // lookups are never started.
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetApplyInfo");
        paramsUtils.putData("ID", ID);
        LogUtils.LogV("请求网址", SaveParam2File(Constants.getNewCaigou(), paramsUtils.getParams()));

        ZyRequest request = new ZyRequest(Constants.getNewCaigou(), paramsUtils.getParams());
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String arg0) {
                dismissProgress();
                ToastUtil.showToast(NewCaigouAddActivity.this, "服务器错误");
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("采购默认值", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("error").equals("ok")) {
                        JSONObject jbXinxi = jsonObject.getJSONArray("ApplyInfo").getJSONObject(0);
                        // For a copy, the company is the current user's company and ApplyNo is not
                        // loaded, so the number field keeps its layout text and putData omits
                        // ApplyNo.
                        if (!zailaiyidan) {
                            TextSetUtils.setText(yewugongsi, jbXinxi.getString("Company"));
                            TextSetUtils.setText(caigoushenqinghao, jbXinxi.getString("ApplyNo"));
                        } else {
                            TextSetUtils.setText(yewugongsi, Constants.CompanyName);
                        }
                        TextSetUtils.setText(shenqingren, jbXinxi.getString("ApplyPersonName"));
                        TextSetUtils.setText(shenqingleixing, jbXinxi.getString("ApplyType"));
                        shenqingleixingId = jbXinxi.getString("ApplyTypeCode");
                        TextSetUtils.setText(xuqiuleixing, jbXinxi.getString("RequestType"));
                        TextSetUtils.setText(lianxidianhua, jbXinxi.getString("Phone"));
                        XuqiuLeixingCode = jbXinxi.getString("RequestTypeCode");
                        TextSetUtils.setText(yiyuanchangdi, jbXinxi.getString("HospitalName"));
                        hospitalsId = jbXinxi.getString("HospitalId");
                        //买手组
                        TextSetUtils.setText(caigoumaishouzu, jbXinxi.getString("BuyHand"));
                        BuyHandCode = jbXinxi.getString("BuyHandCode");

                        TextSetUtils.setText(paigongdanhao, jbXinxi.getString("RepairCode"));
                        TextSetUtils.setText(caigouleixing, jbXinxi.getString("SourcingType"));
                        //寄修信息
                        if (jbXinxi.getString("SourcingType").equals("寄修")) {
                            ll_jixiu.setVisibility(View.VISIBLE);
                            TextSetUtils.setText(jixiuleixing, jbXinxi.getString("JXType"));
                            if (jbXinxi.getString("JXType").equals("内部寄修")) {
                                caigoumaishouzu.setEnabled(false);
                                ll_dianpu.setVisibility(View.VISIBLE);
                                TextSetUtils.setText(dianpumingcheng, jbXinxi.getString("JXShopName"));
                                TextSetUtils.setText(dianpudizhi, jbXinxi.getString("JXShopAddr"));
                                TextSetUtils.setText(dianpudianhua, jbXinxi.getString("JXShopTel"));
                                TextSetUtils.setText(dianpulianxiren, jbXinxi.getString("JXShopPerson"));
                                innerSendrepairStoreId = jbXinxi.getString("innerSendrepairStoreId");
                            } else {
                                ll_dianpu.setVisibility(View.GONE);
                                caigoumaishouzu.setEnabled(true);
                            }
                        } else {
                            ll_jixiu.setVisibility(View.GONE);
                        }
                        CaigouleixingCode = jbXinxi.getString("SourcingTypeCode");
                        TextSetUtils.setText(beizhu, jbXinxi.getString("Remark"));
                        TextSetUtils.setText(hetongbianhao, jbXinxi.getString("ContractNo"));
                        TextSetUtils.setText(hetongkeshang, jbXinxi.getString("Businessman"));
                        TextSetUtils.setText(baoxiujieshushijian, jbXinxi.getString("ServiceEnd"));
                        TextSetUtils.setText(xitongbianhao, jbXinxi.getString("IBNumber"));
                        TextSetUtils.setTextyesno(shifoukedubaoxiu, jbXinxi.getString("ForKD"));
                        TextSetUtils.setTextyesno(shifoumaibao, jbXinxi.getString("IsBuyService"));
                        TextSetUtils.setText(shebeimingcheng, jbXinxi.getString("EquName"));
                        TextSetUtils.setText(shebeixinghao, jbXinxi.getString("Specification"));
                        TextSetUtils.setText(shebeichangjia, jbXinxi.getString("FactoryName"));
                        TextSetUtils.setText(shangpinfenlei, jbXinxi.getString("ProductCategory"));
                        // The stored equipment values are copied into the Str fields so that
                        // PiPeiZhengji, called at the end, can look the equipment up again.
                        Strshangpinfenlei = jbXinxi.getString("ProductCategory");
                        Strshebeimingcheng = jbXinxi.getString("EquName");
                        Strshebeixinghao = jbXinxi.getString("Specification");
                        Strshebeichangjia = jbXinxi.getString("FactoryName");
                        TextSetUtils.setText(baoxiuzhuangtai, jbXinxi.getString("warrantyStatus"));
                        TextSetUtils.setText(guzhangyuanyin, jbXinxi.getString("faultReason"));

                        TextSetUtils.setText(shengfen, jbXinxi.getString("SHArea"));
                        TextSetUtils.setText(dizhi, jbXinxi.getString("Address"));
                        TextSetUtils.setText(xingming, jbXinxi.getString("SHName"));
                        TextSetUtils.setText(dianhua, jbXinxi.getString("SHPhone"));
                        DiZhiCode = jbXinxi.getString("SHCode");
                        //拒单
                        ApplyStatus = jbXinxi.getString("ApplyStatus");
                        // Missing rejection fields are ignored so the rest of the load goes on.
                        // The block is made visible before they are read, so it can show with some
                        // fields left blank.
                        try {
                            if (ApplyStatus.equals("已拒单")) {
                                ll_judan.setVisibility(View.VISIBLE);

                                TextSetUtils.setText(judanshijian, jbXinxi.getString("refuseDate"));
                                TextSetUtils.setText(judanyuanyin, jbXinxi.getString("refuseReason"));
                                TextSetUtils.setText(judanren, jbXinxi.getString("opUser"));
                            } else {
                                ll_judan.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }

                        shebeiID = jbXinxi.getString("EquId");
                        //采购申请明细
                        JSONArray partList = jsonObject.getJSONArray("partList");
                        for (int i = 0; i < partList.length(); i++) {
                            JSONObject partListJsonObject = partList.getJSONObject(i);
                            AddCgBeijianInfo info = new AddCgBeijianInfo();
                            info.setApplyNo(partListJsonObject.getString("ApplyNo"));
                            info.setRepairCode(partListJsonObject.getString("RepairCode"));
                            info.setPartNo(partListJsonObject.getString("partNo"));
                            info.setBrand(partListJsonObject.getString("Brand"));
                            info.setPartModel(partListJsonObject.getString("partModel"));
                            info.setPartName(partListJsonObject.getString("partName"));
                            info.setQuantity(partListJsonObject.getString("Quantity"));
                            info.setMarketPrice(partListJsonObject.getString("MarketPrice"));
                            info.setPriorityLevel(partListJsonObject.getString("PriorityLevel"));
                            info.setRecommendChannel(partListJsonObject.getString("RecommendChannel"));
                            info.setRemark(partListJsonObject.getString("Remark"));
                            info.setImgUrl(partListJsonObject.getString("ImgUrl"));
                            info.setPriorityLevelCode(partListJsonObject.getString("PriorityLevelCode"));
                            devSeled.add(info);
                        }
                        caiGouSbAdapter.notifyChange();
                        if (!xiangqing) {
                            // Only skipped in detail mode. The platform data fills or overwrites
                            // the hospital when exactly one is returned. The stored SH fields
                            // are kept.
                            getCaigouPtData();
                        }
                    } else {
                        showMg(jsonObject.getString("message"));
                    }
                    LogUtils.LogV("11", "匹配整机");
                    // Runs after both an "ok" and an error response, but not after a JSON parse
                    // failure. After an error response the Str fields are still empty, so
                    // PiPeiZhengji sends nothing.
                    PiPeiZhengji();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the listeners that do not depend on platform data. Those for the hospital, demand type
     * and purchase type are set later in getCaigouPtData.
     */
    private void initListener() {
        jixiuleixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] listString = new XzListUtils().getJXleixing();
                popListDialog(listString, new BaseActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int position) {
                        jixiuleixing.setText(listString[position]);
                        if (listString[position].equals("内部寄修")) {
                            //显示店铺
                            ll_dianpu.setVisibility(View.VISIBLE);
                            caigoumaishouzu.setEnabled(false);
                            getJxMaishouzu();
                        } else {
                            caigoumaishouzu.setEnabled(true);
                            ll_dianpu.setVisibility(View.GONE);
                            BuyHandCode = "";
                            TextSetUtils.setText(caigoumaishouzu, "");
                            TextSetUtils.setText(maishouzushouji, "");
                        }
                    }
                });
            }
        });
        // Opens the store list with request code 122. The chosen store comes back through
        // onActivityResult under result code 122.
        dianpumingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewCaigouAddActivity.this, DianPuList.class);
                startActivityForResult(intent, 122);
            }
        });
        //到期时间不能选
        baoxiujieshushijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // In detail mode the address row gets no listener here, so the receiving address cannot be
        // changed there.
        if (!xiangqing) {
            ll_dizhixinxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewCaigouAddActivity.this, ActivityNewCgDizhiList.class);
                    startActivityForResult(intent, 120);
                }
            });
        }
        // Opens the equipment list. The choice comes back as result 118, which may also reload the
        // buyer groups.
        shebeimingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewCaigouAddActivity.this, ActivityNewCgZjList.class);
                startActivityForResult(intent, 118);
            }
        });
        caigoumaishouzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the company text occurs in HOSPATIL, buyer groups depend on the product
                // category, so a category must be chosen first. When it does not occur, the list
                // comes from getCaigouPtData.
                if (HOSPATIL.contains(TextSetUtils.getText(yewugongsi)) && TextUtils.isEmpty(categoryId)) {
                    showMg("请先选择整机");
                    return;
                }
                popListDialog(MszStringList, new BaseActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int position) {
                        TextSetUtils.setText(caigoumaishouzu, MszStringList[position]);
                        // The phone view is shown only when the chosen group has a mobile number,
                        // and its text is set either way.
                        if (!TextUtils.isEmpty(MszList.get(position).getMobile())) {
                            maishouzushouji.setVisibility(View.VISIBLE);
                        } else {
                            maishouzushouji.setVisibility(View.GONE);
                        }
                        TextSetUtils.setText(maishouzushouji, MszList.get(position).getMobile());
                        BuyHandCode = MszList.get(position).getId();
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The base handler runs first for every click. Save posts at once as "未提交". Submit asks
        // for confirmation and then posts as "已提交", and cancel does nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_baocun:
                putData("未提交");
                break;
            case R.id.btn_tijiao:
                DialogUtil dialogUtil = new DialogUtil(
                        NewCaigouAddActivity.this, 0, "", "确定直接提交么？",
                        "确定", "取消",
                        new DialogUtil.PositiveButtonClickListener() {

                            @Override
                            public void buttonListener() {
                                putData("已提交");
                            }
                        }, new DialogUtil.NeutralButtonClickListener() {

                    @Override
                    public void buttonListener1() {

                    }
                });
                dialogUtil.syatemDialogShow();
                break;
            case R.id.ll_caigouleixingyiwen:
                CgLxYiwenPopw();
                break;
            // Opens the part editor with no position extra, so its result 119 comes back with
            // position -1 and is appended.
            case R.id.caigoubeijian:
                //添加备件信息
                Intent intent = new Intent(NewCaigouAddActivity.this,
                        BeijianAddActivity.class);
                startActivityForResult(intent, 119);
                break;
            default:
                break;
        }
    }

    //采购类型疑问
    private void CgLxYiwenPopw() {
        // The popup and its close button are built once, and later calls only show it again.
        if (popupWindowSearch == null) {
            popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cg_lxyiwen);
            final TextView yiwenshuoming = (TextView) popupWindowSearch.mView.findViewById(R.id.yiwenshuoming);
            yiwenshuoming.setText(
                    "设备---通常指可供人们在生产中长期使用，并在反复使用中基本保持原有实物形态和功能的生产资料和物质资料的总称。\n" +
                            "1、有注册证并注册证是整机的。\n" +
                            "2、没有注册证的不是设备。\n" +
                            "备件---在修理设备时用来更换磨损和老化零件的零件叫做配件；\n" +
                            "1、整机上的一部分或零配件。\n" +
                            "2、能维修、能重复使用。\n" +
                            "耗材---医用耗材(Medical Supplies):即医院用的消耗很频繁的配件类产品\n" +
                            "1、一次性消耗品\n" +
                            "2、不能维修、不能重复使用的。\n" +
                            "其它\n" +
                            "1、无注册证不属于医疗器械的设备\n" +
                            "2、不属于医疗行业的商品\n" +
                            "保修---保修\n" +
                            "工具---工具");
            View chaxun = popupWindowSearch.mView.findViewById(R.id.btnChaxun);
            chaxun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowSearch.dismiss();
                }
            });
        }
        popupWindowSearch.Show();
    }

    @Override
    public void XuanzeResult(int fenlei, String jsos) {
        super.XuanzeResult(fenlei, jsos);
        switch (fenlei) {
            default:
                break;
        }
    }

    @Override
    public void XuanzeResult(int fenlei, String name, String code) {
        super.XuanzeResult(fenlei, name, code);
        switch (fenlei) {
            default:
                break;
        }
    }

    /**
     * Product category id of the chosen equipment. It is set by result 118 or by a match in
     * PiPeiZhengji, and getMSZ needs it to load buyer groups.
     */
    String categoryId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JSONObject nameValuePairs;
        // The switch is on resultCode, so each picker screen must finish with the same number used
        // to start it: 118 equipment, 119 part, 120 address, 122 store. The returned JSON keeps
        // its fields under "nameValuePairs" for every case except 119.
        switch (resultCode) {
            case 118:
                LogUtils.LogV("返回的json", data.getStringExtra("cg_json_new"));
                try {
                    JSONObject DiZhijsonObject = new JSONObject(data.getStringExtra("cg_json_new"));
                    nameValuePairs = DiZhijsonObject.getJSONObject("nameValuePairs");
                    shebeiID = nameValuePairs.getString("equId");
                    // The buyer group is reloaded only when the category changes. Old "c1" and new
                    // "c2": the group is cleared and reloaded. Old "c1" and new "c1": it is kept.
                    // No old category: it is loaded without clearing. All of this applies only
                    // when the company text occurs in HOSPATIL.
                    String categoryIdold = "";
                    if (!TextUtils.isEmpty(categoryId)) {
                        categoryIdold = categoryId;
                    }
                    categoryId = nameValuePairs.getString("categoryId");
                    TextSetUtils.setText(shebeimingcheng, nameValuePairs.getString("equName"));
                    TextSetUtils.setText(shebeixinghao, nameValuePairs.getString("equModel"));
                    TextSetUtils.setText(shebeichangjia, nameValuePairs.getString("equFactory"));
                    TextSetUtils.setText(shangpinfenlei, nameValuePairs.getString("categoryName"));
                    if (HOSPATIL.contains(TextSetUtils.getText(yewugongsi))) {
                        if (!TextUtils.isEmpty(categoryIdold)) {
                            if (!categoryIdold.equals(categoryId)) {
                                TextSetUtils.setText(caigoumaishouzu, "");
                                TextSetUtils.setText(maishouzushouji, "");
                                BuyHandCode = "";
                                getMSZ();
                            }
                        } else if (!TextUtils.isEmpty(categoryId)) {
                            getMSZ();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 119:
                LogUtils.LogV("返回的json地址", data.getStringExtra("cg_json_new"));
                try {
                    // Parsing with JSONObject first turns text that is not JSON into a caught
                    // JSONException before Gson reads it.
                    new JSONObject(data.getStringExtra("cg_json_new"));
                    AddCgBeijianInfo object = Gsonutils.getUtils().getGson().fromJson(data.getStringExtra("cg_json_new"), AddCgBeijianInfo.class);
                    // A position of 0 or more replaces the line being edited, for example 2
                    // replaces devSeled[2]. The default -1 appends a new line.
                    int position = data.getIntExtra("position", -1);
                    if (data.getIntExtra("position", -1) > -1) {
                        devSeled.set(position, object);
                    } else {
                        devSeled.add(object);
                    }
                    caiGouSbAdapter.notifyChange();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 120:
                LogUtils.LogV("返回的json地址", data.getStringExtra("cg_json_new"));
                try {
                    JSONObject DiZhijsonObject = new JSONObject(data.getStringExtra("cg_json_new"));
                    nameValuePairs = DiZhijsonObject.getJSONObject("nameValuePairs");
                    // Updates the address id and the shown receiver together, so SHCode always
                    // matches the receiver shown.
                    DiZhiCode = nameValuePairs.getString("id");
                    nameValuePairs.getString("default");
                    TextSetUtils.setText(xingming, nameValuePairs.getString("consignee"));
                    TextSetUtils.setText(dizhi, nameValuePairs.getString("address"));
                    TextSetUtils.setText(dianhua, nameValuePairs.getString("phone"));
                    TextSetUtils.setText(shengfen, nameValuePairs.getString("areaName"));//所属省份
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 122:
                LogUtils.LogV("店铺信息返回", data.getStringExtra("cg_json_new"));
                try {
                    JSONObject info = new JSONObject(data.getStringExtra("cg_json_new"));
                    nameValuePairs = info.getJSONObject("nameValuePairs");
                    // The store id is required: if it is missing, the outer catch skips the whole
                    // update. Each display field has its own catch, so a missing name, phone,
                    // address or contact leaves only that field as it was.
                    innerSendrepairStoreId = nameValuePairs.getString("id");
                    try {
                        TextSetUtils.setText(dianpumingcheng, nameValuePairs.getString("name"));
                    } catch (Exception e) {
                    }
                    try {
                        TextSetUtils.setText(dianpudianhua, nameValuePairs.getString("mobile"));
                    } catch (Exception e) {
                    }
                    try {
                        TextSetUtils.setText(dianpudizhi, nameValuePairs.getString("address"));
                    } catch (Exception e) {
                    }
                    try {
                        TextSetUtils.setText(dianpulianxiren, nameValuePairs.getString("contact"));
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    //添加的备件信息
    private ListView Sb_listview;
    /**
     * devSeled is handed to the adapter when it is built, and every change to the list in this
     * class is followed by notifyChange so the rows refresh.
     */
    AddCaiGouBeijianAdapter caiGouSbAdapter;
    List<AddCgBeijianInfo> devSeled = new ArrayList<AddCgBeijianInfo>();

    /**
     * Row taps open the part editor with the line as JSON, its position and the detail flag. The
     * result comes back as 119 and replaces that row. The adapter's delete callback goes through
     * removeShebei for confirmation.
     */
    private void initSbList() {
        Sb_listview = (ListView) findViewById(R.id.Sb_listview);
        caiGouSbAdapter = new AddCaiGouBeijianAdapter(this, devSeled);
        caiGouSbAdapter.setRemove(new RemoveListenr() {
            @Override
            public void shanchu(final int postion, String pid) {
                removeShebei(postion, pid);
            }
        });
        caiGouSbAdapter.setListview(Sb_listview);
        Sb_listview.setAdapter(caiGouSbAdapter);
        caiGouSbAdapter.notifyChange();
        Sb_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(NewCaigouAddActivity.this, BeijianAddActivity.class);
                intent.putExtra("BeijianJson", Gsonutils.getUtils().getGson().toJson(devSeled.get(position)));
                intent.putExtra("position", position);
                intent.putExtra("xiangqing", xiangqing);
                startActivityForResult(intent, 119);
            }
        });
    }

    /**
     * Removes the line at the given index only after the user confirms. Cancelling leaves the list
     * unchanged.
     */
    private void removeShebei(final int postion, String pid) {
        DialogUtil dialogUtil = new DialogUtil(
                NewCaigouAddActivity.this, 0, "", "确定删除？",
                "删除", "取消",
                new DialogUtil.PositiveButtonClickListener() {

                    @Override
                    public void buttonListener() {
                        devSeled.remove(postion);
                        caiGouSbAdapter.notifyChange();
                    }
                }, new DialogUtil.NeutralButtonClickListener() {

            @Override
            public void buttonListener1() {

            }
        });
        dialogUtil.syatemDialogShow();

    }

    /**
     * Looks up whether the work-order or stored equipment exists on the platform. All four values
     * must be non-empty after removing spaces, and the same space-free values are put in the
     * signed map and in the request, so "A B" is signed and sent as "AB".
     */
    private void PiPeiZhengji() {      //整机是否存在,匹配整机的
        String StrMd5 = "";
        String timestamp = "";
        LogUtils.LogV("2", "匹配整机");
        if (!TextUtils.isEmpty("" + Strshangpinfenlei.replace(" ", "")) && !TextUtils.isEmpty("" + Strshebeimingcheng.replace(" ", ""))
                && !TextUtils.isEmpty("" + Strshebeixinghao.replace(" ", "")) && !TextUtils.isEmpty("" + Strshebeichangjia.replace(" ", ""))) {
            try {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("categoryName", "" + Strshangpinfenlei.replace(" ", ""));
                params.put("equName", "" + Strshebeimingcheng.replace(" ", ""));
                params.put("equModel", "" + Strshebeixinghao.replace(" ", ""));
                params.put("equFactory", "" + Strshebeichangjia.replace(" ", ""));
                timestamp = Time4Utils.getNowTimeSSS() + "000";
                params.put("timestamp", timestamp);
                StrMd5 = setMap(params);

            } catch (Exception e) {
                e.printStackTrace();
            }
            org.xutils.http.RequestParams paramsUtils = new org.xutils.http.RequestParams(Constants.Caigou_URL + "/open/equ/exist");
            paramsUtils.addBodyParameter("categoryName", Strshangpinfenlei.replace(" ", ""));
            paramsUtils.addBodyParameter("equName", Strshebeimingcheng.replace(" ", ""));
            paramsUtils.addBodyParameter("equModel", Strshebeixinghao.replace(" ", ""));
            paramsUtils.addBodyParameter("equFactory", Strshebeichangjia.replace(" ", ""));
            paramsUtils.addBodyParameter("timestamp", timestamp);
            paramsUtils.addBodyParameter("sign", StrMd5);
            LogUtils.LogV("3", "匹配整机");
            x.http().get(paramsUtils, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    dismissProgress();
                    LogUtils.LogV("匹配整机信息", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a success that also reports exist=true replaces the equipment
                        // fields, category and equipment id. Otherwise the fields keep their
                        // earlier values.
                        if (jsonObject.getString("status").equals("success") && jsonObject.getBoolean("exist")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            TextSetUtils.setText(shebeimingcheng, data.getString("equName"));
                            TextSetUtils.setText(shebeixinghao, data.getString("equModel"));
                            TextSetUtils.setText(shebeichangjia, data.getString("equFactory"));
                            TextSetUtils.setText(shangpinfenlei, data.getJSONObject("productCategory").getString("categoryName"));
                            fenleiID = data.getJSONObject("productCategory").getString("categoryId");
                            categoryId = data.getJSONObject("productCategory").getString("categoryId");
                            shebeiID = data.getString("equId");
                            // A match gives a new category id, so for companies found in HOSPATIL
                            // the buyer groups for that category are loaded.
                            if (HOSPATIL.contains(TextSetUtils.getText(yewugongsi))) {
                                getMSZ();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dismissProgress();
                    ToastUtil.showToast(NewCaigouAddActivity.this, "网络错误");
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    dismissProgress();
                }

                @Override
                public void onFinished() {
                    dismissProgress();
                }
            });
        }
    }

    private void getMSZ() {
        // Stops when the category is empty or reads "null" after removing spaces. A null JSON
        // value read as a string gives that text.
        if (TextUtils.isEmpty("" + categoryId.replace(" ", "")) || categoryId.replace(" ", "").equals("null")) {
            return;
        }
        String StrMd5 = "";
        String timestamp = "";
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("usercode", "" + Constants.USER_NAME.replace(" ", ""));
            params.put("productCategoryId", "" + categoryId.replace(" ", ""));
            timestamp = Time4Utils.getNowTimeSSS() + "000";
            params.put("timestamp", timestamp);
            StrMd5 = setMap(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        org.xutils.http.RequestParams paramsUtils = new org.xutils.http.RequestParams(Constants.Caigou_URL + "/open/productCategory/member");
        paramsUtils.addBodyParameter("usercode", "" + Constants.USER_NAME.replace(" ", ""));
        paramsUtils.addBodyParameter("productCategoryId", "" + categoryId.replace(" ", ""));
        paramsUtils.addBodyParameter("timestamp", timestamp);
        paramsUtils.addBodyParameter("sign", StrMd5);
        x.http().get(paramsUtils, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("获取买手组", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        // The fetched members replace both buyer-group arrays. The buyer already
                        // chosen stays, so it is cleared only where a caller does that.
                        JSONArray members = jsonObject.getJSONArray("data");
                        MszList = new ArrayList<MszInfo>();
                        for (int i = 0; i < members.length(); i++) {
                            MszInfo mszInfo = new MszInfo();
                            mszInfo.setId(members.getJSONObject(i).getString("username"));
                            mszInfo.setName(members.getJSONObject(i).getString("name"));
                            mszInfo.setMobile(members.getJSONObject(i).getString("mobile"));
                            MszList.add(mszInfo);
                        }
                        MszStringList = new String[MszList.size()];
                        for (int i = 0; i < MszList.size(); i++) {
                            MszStringList[i] = MszList.get(i).getName();
                        }

                    } else {
                        ToastUtil.showToast(NewCaigouAddActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ToastUtil.showToast(NewCaigouAddActivity.this, "网络错误");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Raw response text from the GetWenWenQiang command. The buyer-group code looks for the
     * company text in it to pick the source of the buyer groups. It stays empty until the response
     * arrives and stays empty if the request fails.
     */
    String HOSPATIL = "";

    private void getHospatil() {
        // Both the success and error handlers go on with loading the form, so a failed request
        // only changes HOSPATIL and the order of the two platform calls.
        org.xutils.http.RequestParams paramsUtils = new org.xutils.http.RequestParams(Constants.getAppUrl());
        paramsUtils.addBodyParameter("Command", "GetWenWenQiang");
        x.http().get(paramsUtils, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("获取业务公司", response);
                HOSPATIL = response;
                if (!bianji) {
                    TextSetUtils.setText(yewugongsi, Constants.CompanyName);
                    // For a new request, the part list is set up here, before any result can add
                    // lines.
                    initSbList();

                    // The first work-order row gives the repair code, serial number, warranty
                    // data, fault, contract and the equipment values for PiPeiZhengji.
                    WxinfoBean bean = new Gson().fromJson(WxJson, WxinfoBean.class);
                    WxinfoBean.RowList rowList = bean.getResult().getRows().get(0);
                    TextSetUtils.setText(shenqingren, Constants.Name);
                    TextSetUtils.setText(paigongdanhao, rowList.getRepairCode());
                    TextSetUtils.setText(lianxidianhua, Constants.Tel);
                    TextSetUtils.setText(paigongdanhao, rowList.getRepairCode());
                    TextSetUtils.setText(xitongbianhao, rowList.getIBNumber());
                    TextSetUtils.setText(shifoukedubaoxiu, rowList.getRepairForKD());
                    TextSetUtils.setText(shifoumaibao, rowList.getIfBuyService());
                    TextSetUtils.setText(baoxiuzhuangtai, rowList.getWarrantyStatus());
                    TextSetUtils.setText(guzhangyuanyin, rowList.getFaultDescription());
                    TextSetUtils.setText(shenqingleixing, "资管");
                    TextSetUtils.setText(hetongbianhao, rowList.getXSHTNO());
                    TextSetUtils.setText(hetongkeshang, rowList.getKeShangName());
                    TextSetUtils.setText(baoxiujieshushijian, rowList.getServiceEnd());

                    shenqingleixingId = "non_tradition";
                    Strshangpinfenlei = rowList.getWordName();
                    Strshebeimingcheng = rowList.getEquName();
                    Strshebeixinghao = rowList.getSpecification();
                    Strshebeichangjia = rowList.getFactoryName();

                    // On success the equipment text views are filled only if PiPeiZhengji finds a
                    // match. The error path below fills them from the work order first.
                    getCaigouPtData();
                    PiPeiZhengji();
                } else {
                    getMoren();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ToastUtil.showToast(NewCaigouAddActivity.this, "网络错误");
                if (!bianji) {
                    TextSetUtils.setText(yewugongsi, Constants.CompanyName);
                    initSbList();

                    WxinfoBean bean = new Gson().fromJson(WxJson, WxinfoBean.class);
                    WxinfoBean.RowList rowList = bean.getResult().getRows().get(0);
                    TextSetUtils.setText(shenqingren, Constants.Name);
                    TextSetUtils.setText(paigongdanhao, rowList.getRepairCode());
                    TextSetUtils.setText(lianxidianhua, Constants.Tel);
                    TextSetUtils.setText(paigongdanhao, rowList.getRepairCode());
                    TextSetUtils.setText(xitongbianhao, rowList.getIBNumber());
                    TextSetUtils.setText(shifoukedubaoxiu, rowList.getRepairForKD());
                    TextSetUtils.setText(shifoumaibao, rowList.getIfBuyService());
                    TextSetUtils.setText(baoxiuzhuangtai, rowList.getWarrantyStatus());
                    TextSetUtils.setText(guzhangyuanyin, rowList.getFaultDescription());
                    TextSetUtils.setText(shenqingleixing, "资管");
                    TextSetUtils.setText(hetongbianhao, rowList.getXSHTNO());
                    TextSetUtils.setText(hetongkeshang, rowList.getKeShangName());
                    TextSetUtils.setText(baoxiujieshushijian, rowList.getServiceEnd());

                    shenqingleixingId = "non_tradition";
                    Strshangpinfenlei = rowList.getWordName();
                    Strshebeimingcheng = rowList.getEquName();
                    Strshebeixinghao = rowList.getSpecification();
                    Strshebeichangjia = rowList.getFactoryName();

                    //匹配类型
                    TextSetUtils.setText(shangpinfenlei, rowList.getWordName());
                    TextSetUtils.setText(shebeimingcheng, rowList.getEquName());
                    TextSetUtils.setText(shebeixinghao, rowList.getSpecification());
                    TextSetUtils.setText(shebeichangjia, rowList.getFactoryName());

                    PiPeiZhengji();
                    getCaigouPtData();
                } else {
                    getMoren();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    //获取内部寄修买手组
    private void getJxMaishouzu() {
        // Loads the buyer group for internal repair shipping and takes the first member of the
        // returned data. An empty array throws on index 0, the exception is caught, and the buyer
        // group stays empty, so putData then asks for one.
        String StrMd5 = "";
        String timestamp = "";
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("usercode", "" + Constants.USER_NAME.replace(" ", ""));
            timestamp = Time4Utils.getNowTimeSSS() + "000";
            params.put("timestamp", timestamp);
            StrMd5 = setMap(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        org.xutils.http.RequestParams paramsUtils = new org.xutils.http.RequestParams(Constants.Caigou_URL + "/open/innerSendrepair/member");
        paramsUtils.addBodyParameter("usercode", "" + Constants.USER_NAME.replace(" ", ""));
        paramsUtils.addBodyParameter("timestamp", timestamp);
        paramsUtils.addBodyParameter("sign", StrMd5);
        x.http().get(paramsUtils, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("获取寄修买手组", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        JSONArray members = jsonObject.getJSONArray("data");
                        BuyHandCode = members.getJSONObject(0).getString("username");
                        TextSetUtils.setText(caigoumaishouzu, members.getJSONObject(0).getString("name"));
                        TextSetUtils.setText(maishouzushouji, members.getJSONObject(0).getString("mobile"));
                    } else {
                        ToastUtil.showToast(NewCaigouAddActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ToastUtil.showToast(NewCaigouAddActivity.this, "网络错误");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }
}
