/*
 * Shows one repair work order in detail and lets the user attach a photographed repair report to
 * it. onCreate binds three list views to empty lists and requests the repair process entries and
 * the used parts. onStart then requests the order's main record, fills the text views from its
 * first row, stores the equipment IBNumber in the hidden tvXitongbianhao view and only after that
 * requests the in-warranty spare parts, which reads that view back. The report button starts the
 * camera, which writes to workupload.jpg on external storage. onActivityResult shrinks and
 * Base64-encodes that image into strPhoto, and uploadRepairReport sends it. Every request carries
 * the same user, department, hospital, role and hospital-code values from Constants alongside its
 * own keys.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.activity.QianmingActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.bean.WxinfoBean;
import com.dorvalin.heiszh.h02zxbx.ImageThumbnail;
import com.dorvalin.heiszh.h02zxbx.ZhuPeiJianAdapter;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.Info.WeiXiuInfo;
import com.dorvalin.heiszh.h04wxgl.Info.ZhuPeiJianInfo;
import com.dorvalin.heiszh.h04wxgl.adapter.WeiXiuAdapter;
import com.dorvalin.heiszh.h04wxgl.adapter.ZhuPeiJianInfoAdapter;
import com.dorvalin.heiszh.h04wxgl.zhichi.SqZhichiActivity;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修详情
 */
public class WxglDetailActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * The TextViews from here down to weixiuxingzhi are tied to the layout ids named in their
     * ZyInjector annotations and are written only in getRepairInfoById's success path, so until
     * that reply arrives they show whatever the layout sets.
     */
    @ZyInjector(id = R.id.shebeimingcheng)
    private TextView shebeimingcheng;
    @ZyInjector(id = R.id.shebeixinghao)
    private TextView shebeixinghao;
    @ZyInjector(id = R.id.sushukeshi)
    private TextView sushukeshi;
    @ZyInjector(id = R.id.fangzhididian)
    private TextView fangzhididian;
    @ZyInjector(id = R.id.guishuyiyuan)
    private TextView guishuyiyuan;
    @ZyInjector(id = R.id.baoxiuren)
    private TextView baoxiuren;
    @ZyInjector(id = R.id.baoxiurendianhua)
    private TextView baoxiurendianhua;
    @ZyInjector(id = R.id.baoxiuriqi)
    private TextView baoxiuriqi;
    @ZyInjector(id = R.id.weixiuqixian)
    private TextView weixiuqixian;
    @ZyInjector(id = R.id.guzhangmiaoshu)
    private TextView guzhangmiaoshu;
    @ZyInjector(id = R.id.shifouzaibao)
    private TextView shifouzaibao;
    @ZyInjector(id = R.id.shifouzaiyuanchangbao)
    private TextView shifouzaiyuanchangbao;
    @ZyInjector(id = R.id.baoxiukaishishijian)
    private TextView baoxiukaishishijian;
    @ZyInjector(id = R.id.baoxiujieshushijian)
    private TextView baoxiujieshushijian;
    @ZyInjector(id = R.id.shebeifenguangongchengshi)
    private TextView shebeifenguangongchengshi;
    @ZyInjector(id = R.id.gongyingshang)
    private TextView gongyingshang;
    @ZyInjector(id = R.id.lianxiren)
    private TextView lianxiren;
    @ZyInjector(id = R.id.weixiujieguo)
    private TextView weixiujieguo;
    @ZyInjector(id = R.id.xiufuriqi)
    private TextView xiufuriqi;
    @ZyInjector(id = R.id.weixiugongshi)
    private TextView weixiugongshi;
    @ZyInjector(id = R.id.weixiufeiyong)
    private TextView weixiufeiyong;
    @ZyInjector(id = R.id.peijianfeiyong)
    private TextView peijianfeiyong;
    @ZyInjector(id = R.id.guzhangfenxi)
    private TextView guzhangfenxi;
    @ZyInjector(id = R.id.jiejuefangan)
    private TextView jiejuefangan;
    @ZyInjector(id = R.id.zhuangtai)
    private TextView zhuangtai;
    @ZyInjector(id = R.id.shebeichushizhuangtai)
    private TextView shebeichushizhuangtai;
    @ZyInjector(id = R.id.jishuzhichi)
    private TextView jishuzhichi;
    @ZyInjector(id = R.id.sunhuaiyuanyin)
    private TextView sunhuaiyuanyin;
    @ZyInjector(id = R.id.et_guzhangyuanyin)
    private TextView et_guzhangyuanyin;
    @ZyInjector(id = R.id.daodashijian)
    private TextView daodashijian;
    @ZyInjector(id = R.id.weixiuxingzhi)
    private TextView weixiuxingzhi;
    /**
     * Work order id from the launching Intent's "id" extra; it is sent as "Id" by the process,
     * parts and upload requests and passed on to the signature screen.
     */
    private String id;
    /**
     * Role taken from the first row of the repair record: "Rps" reveals the signature row, "Gcs"
     * hides the report row, and any other value leaves both as the layout defines them.
     */
    private String role;
    /**
     * Stays empty until getRepairInfoById succeeds, so a tap on the electronic work order link
     * before then builds a URL whose HosCode is empty.
     */
    String hoscode = "";
    @ZyInjector(id = R.id.lv_wxguocheng)
    private ListView lv_wxguocheng;
    @ZyInjector(id = R.id.lv_pj)
    private ListView lv_pj;
    private List<WeiXiuInfo> wxlist;
    private List<ZhuPeiJianInfo> infoList;
    WeiXiuInfo wxinfo;
    ZhuPeiJianInfo info;
    private WeiXiuAdapter wxadapter;
    private ZhuPeiJianInfoAdapter adapter;
    /**
     * Views whose ZyInjector annotation names click "onClick" send their taps to onClick below,
     * which picks the action by view id.
     */
    @ZyInjector(click = "onClick", id = R.id.btn_qianming)
    private Button btn_qianming;
    @ZyInjector(click = "onClick", id = R.id.btn_baogaodan)
    private Button btn_baogaodan;
    @ZyInjector(click = "onClick", id = R.id.tv_baoxiutupian)
    private TextView tv_baoxiutupian;
    @ZyInjector(click = "onClick", id = R.id.tv_gongdantupian)
    private TextView tv_gongdantupian;
    @ZyInjector(click = "onClick", id = R.id.tv_jishuzhichijilu)
    private TextView tv_jishuzhichijilu;
    @ZyInjector(click = "onClick", id = R.id.tv_chakandianzigongdan)
    private TextView tv_chakandianzigongdan;
    @ZyInjector(id = R.id.ll_qianming)
    private LinearLayout ll_qianming;
    @ZyInjector(id = R.id.ll_baogaodan)
    private LinearLayout ll_baogaodan;
    @ZyInjector(id = R.id.ll_xitongbianhao)
    private LinearLayout ll_xitongbianhao;
    @ZyInjector(id = R.id.tv_shebeixuliehao)
    private TextView tv_shebeixuliehao;
    /**
     * In-warranty spare parts found by the equipment's IBNumber; this list is cleared at the start
     * of each getOnZbPeiJian call, while wxlist and infoList are only ever appended to.
     */
    private List<ZhuPeiJianInfo> zbinfoList;
    private ZhuPeiJianAdapter zbadapter;
    @ZyInjector(id = R.id.lv_zbbj)
    private ListView lv_zbbj;
    /**
     * Repair code from the Intent's "RepairCode" extra; sent with the process and parts requests
     * and handed to every screen opened from onClick.
     */
    private String RepairCode;
    /**
     * Base64 text of the latest captured report photo, set in onActivityResult immediately before
     * uploadRepairReport reads it.
     */
    private String strPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h04wxgl_detail);
        setHeader("维修详情", true);
        ll_xitongbianhao.setVisibility(View.VISIBLE);
        id = getIntent().getStringExtra("id");
        RepairCode = getIntent().getStringExtra("RepairCode");
        // 宽,高
        Constants.screenW = getWindowManager().getDefaultDisplay().getWidth();
        Constants.screenH = getWindowManager().getDefaultDisplay().getHeight();
        // Each list view gets its adapter over an empty list here; the network callbacks later add
        // to these same list objects and call notifyDataSetChanged, so the lists must not be
        // replaced by new instances.
        wxlist = new ArrayList<WeiXiuInfo>();
        wxadapter = new WeiXiuAdapter(this, wxlist);
        lv_wxguocheng.setAdapter(wxadapter);

        infoList = new ArrayList<ZhuPeiJianInfo>();
        adapter = new ZhuPeiJianInfoAdapter(this, infoList, true);
        lv_pj.setAdapter(adapter);

        zbinfoList = new ArrayList<ZhuPeiJianInfo>();
        zbadapter = new ZhuPeiJianAdapter(this, zbinfoList);
        lv_zbbj.setAdapter(zbadapter);

        // The process and parts lists are requested only here, once per activity instance, whereas
        // the header record is reloaded in every onStart.
        getWeiXiu();
        getOnPeiJian();
    }

    /**
     * 获取维修过程信息
     */
    public void getWeiXiu() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", id);
        params.put("RepairCode", RepairCode);
        params.put("UserName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        // The request goes to Constants.getWxiuXiuGc() with this order's id and RepairCode; the
        // reply is handled only in the callbacks below.
        ZyRequest request = new ZyRequest(Constants.getWxiuXiuGc(), params);
        SaveParam2File(Constants.getWxiuXiuGc(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onSuccess(String success) {
                dismissProgress();
                Log.v("维修过程信息", success + "");
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    // A reply counts as success only when its "error" member equals "ok"; then
                    // "result" must be a JSON array of process entries, otherwise the server's
                    // "message" is shown in a toast.
                    if (jsonObject.get("error").equals("ok")) {
                        if (jsonObject.getString("error") != null) {
                            JSONArray jsonRows = jsonObject.getJSONArray("result");
                            // A missing key makes getString throw, which leaves the loop for the
                            // catch; entries already added stay in wxlist, but
                            // notifyDataSetChanged is skipped.
                            for (int i = 0; i < jsonRows.length(); i++) {
                                WeiXiuInfo wxinfo = new WeiXiuInfo();
                                wxinfo.setTravelDate(jsonRows.getJSONObject(i).getString("TravelDate"));
                                wxinfo.setServiceContent(jsonRows.getJSONObject(i).getString("ServiceContent"));
                                wxinfo.setServiceDate(jsonRows.getJSONObject(i).getString("ServiceDate"));
                                // Start and end times are prefixed with the entry's ServiceDate
                                // and a space, so ServiceDate "D1" with StartTime "08:00" becomes
                                // "D1 08:00".
                                wxinfo.setStartTime(jsonRows.getJSONObject(i).getString("ServiceDate") + " " + jsonRows.getJSONObject(i).getString("StartTime"));
                                wxinfo.setEndTime(jsonRows.getJSONObject(i).getString("ServiceDate") + " " + jsonRows.getJSONObject(i).getString("EndTime"));
                                wxinfo.setWorkTime(jsonRows.getJSONObject(i).getString("WorkTime"));

                                // api接口报告单页面数据
                                wxinfo.ServiceDate = jsonRows.getJSONObject(i).getString("ServiceDate");
                                wxinfo.ServiceContent = jsonRows.getJSONObject(i).getString("ServiceContent");
                                wxinfo.ServiceDate = jsonRows.getJSONObject(i).getString("ServiceDate");
                                wxinfo.StartTime = jsonRows.getJSONObject(i).getString("ServiceDate") + " " + jsonRows.getJSONObject(i).getString("StartTime");
                                wxinfo.EndTime = jsonRows.getJSONObject(i).getString("ServiceDate") + " " + jsonRows.getJSONObject(i).getString("EndTime");
                                wxinfo.WorkTime = jsonRows.getJSONObject(i).getString("WorkTime");

                                wxinfo.setMachStatus(jsonRows.getJSONObject(i).getString("MachStatus"));
                                wxinfo.id = "0";
                                wxlist.add(wxinfo);
                            }
                            wxadapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(WxglDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the list is resized to its current rows on
                // success, on an error reply and after a parse failure alike.
                setListViewHeightBasedOnChildren(lv_wxguocheng);
            }

            @Override
            public void onError(String error) {
                // A failed connection only hides the progress indicator here; no message is shown,
                // unlike getRepairInfoById.
                dismissProgress();
            }
        });

    }

    /**
     * 获取使用的配件信息
     */
    public void getOnPeiJian() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", id);
        params.put("RepairCode", RepairCode);
        params.put("UserName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        // Same request shape as getWeiXiu but sent to Constants.getZhuPeiJian(), and the rows fill
        // infoList for lv_pj.
        ZyRequest request = new ZyRequest(Constants.getZhuPeiJian(), params);
        SaveParam2File(Constants.getZhuPeiJian(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onSuccess(String success) {
                dismissProgress();
                LogUtils.LogV("使用的配件信息", success);
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    if (jsonObject.get("error").equals("ok")) {
                        if (jsonObject.getString("error") != null) {
                            JSONArray jsonRows = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonRows.length(); i++) {
                                ZhuPeiJianInfo info = new ZhuPeiJianInfo();
                                info.setPartName(jsonRows.getJSONObject(i).getString("PartName"));
                                info.setPartNo(jsonRows.getJSONObject(i).getString("PartNo"));
                                info.setSerialNumber(jsonRows.getJSONObject(i).getString("SerialNumber"));
                                info.setQty(jsonRows.getJSONObject(i).getString("Qty"));
                                info.setRemark(jsonRows.getJSONObject(i).getString("Remark"));
                                info.setQuantity(jsonRows.getJSONObject(i).getString("Quantity"));
                                info.setPrice(jsonRows.getJSONObject(i).getString("Price"));
                                info.setApplyDate(jsonRows.getJSONObject(i).getString("IsHES"));

                                // getString matches keys by exact case, so the mixed spellings
                                // "goodQty", "BadQty", "useQty" and "badEquipmentSN" must match
                                // the server's reply exactly or the row throws.
                                info.setGoodQty(jsonRows.getJSONObject(i).getString("goodQty"));
                                info.setBadQty(jsonRows.getJSONObject(i).getString("BadQty"));
                                info.setUseQty(jsonRows.getJSONObject(i).getString("useQty"));
                                info.setBadEquipmentSN(jsonRows.getJSONObject(i).getString("badEquipmentSN"));
                                // api接口报告单页面数据
                                info.PartName = jsonRows.getJSONObject(i).getString("PartName");
                                info.PartNo = jsonRows.getJSONObject(i).getString("PartNo");
                                info.SerialNumber = jsonRows.getJSONObject(i).getString("SerialNumber");
                                info.Qty = jsonRows.getJSONObject(i).getString("Qty");
                                info.Remark = jsonRows.getJSONObject(i).getString("Remark");
                                info.Price = jsonRows.getJSONObject(i).getString("Price");
                                info.id = "0";
                                info.ApplyDate = jsonRows.getJSONObject(i).getString("IsHES");
                                infoList.add(info);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(WxglDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whatever the outcome above, so lv_pj is always sized to the rows infoList
                // holds.
                setListViewHeightBasedOnChildren(lv_pj);
            }

            @Override
            public void onError(String error) {
                dismissProgress();
            }
        });
    }

    /**
     * 根据设备的系统编号搜寻在保备件
     */
    public void getOnZbPeiJian() {
        // Clearing first keeps repeated calls, one per onStart, from stacking duplicate rows.
        zbinfoList.clear();
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("Command", "GetRepairUsePart");
        // 在tvXitongbianhao处隐藏的设备编号
        params.put("IBNumber", TextSetUtils.getText((TextView) findViewById(R.id.tvXitongbianhao)));
        // Asks for page 1 with size 1000, so at most 1000 parts are loaded and no further pages
        // are requested.
        params.put("pageNo", "1");
        params.put("PageSize", "1000");
        params.put("UserName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        // Unlike the two earlier list requests, this one goes to the general app URL and names its
        // action in the "Command" parameter.
        ZyRequest request = new ZyRequest(Constants.getAppUrl(), params);
        SaveParam2File(Constants.getAppUrl(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onSuccess(String success) {
                dismissProgress();
                LogUtils.LogV("在保备件", success);
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    if (jsonObject.get("error").equals("ok")) {
                        if (jsonObject.getString("error") != null) {
                            // In this reply the rows sit under result.rows, not directly in result
                            // as in the process and parts replies.
                            JSONArray jsonRows = jsonObject.getJSONObject("result")
                                    .getJSONArray("rows");
                            for (int i = 0; i < jsonRows.length(); i++) {

                                ZhuPeiJianInfo info = new ZhuPeiJianInfo();
                                info.setPartName(jsonRows.getJSONObject(i).getString("PartName"));
                                info.setPartNo(jsonRows.getJSONObject(i).getString("PartNo"));
                                info.setSerialNumber(jsonRows.getJSONObject(i).getString("SerialNumber"));
                                info.setQty(jsonRows.getJSONObject(i).getString("Qty"));
                                info.setRepairCode(jsonRows.getJSONObject(i).getString("RepairCode"));
                                info.setReceivedDate(jsonRows.getJSONObject(i).getString("ReceivedDate"));
                                info.setWarrantyTime(jsonRows.getJSONObject(i).getString("warrantyTime"));
                                zbinfoList.add(info);
                            }
                            zbadapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(WxglDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setListViewHeightBasedOnChildren(lv_zbbj);
            }

            @Override
            public void onError(String error) {
                dismissProgress();
            }
        });
    }

    /**
     * Sizes a ListView so that all its rows are laid out at once, by measuring every row view and
     * adding up their heights.
     */
    @Override
    public void setListViewHeightBasedOnChildren(ListView listView) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目

            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // Setting the params back is what makes the view lay itself out again with the new height.
        listView.setLayoutParams(params);
    }

    /**
     * Loads the work order's main record and fills the detail views from it; called from onStart
     * with the Intent's "id" extra.
     */
    public void getRepairInfoById(String Id) {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("Command", "GetRepairInfoById");
        params.put("Id", Id);
        params.put("UserName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        ZyRequest request = new ZyRequest(Constants.getAppUrl(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String error) {
                dismissProgress();
                // Unlike the list requests, a failed connection here is reported to the user with
                // a toast.
                Toast.makeText(WxglDetailActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String success) {
                dismissProgress();
                Log.v("response", success);
                try {
                    // Gson maps the reply onto WxinfoBean and every field below reads the first
                    // element of result.rows; if that list is empty the get(0) call throws into
                    // the outer catch, which leaves the views as they were and skips the
                    // in-warranty search.
                    WxinfoBean wxinfo = new Gson().fromJson(success, WxinfoBean.class);
                    if ("ok".equals(wxinfo.getError())) {
                        tv_shebeixuliehao.setText(wxinfo.getResult().getRows().get(0).getSerialNumber());
                        shebeimingcheng.setText(wxinfo.getResult().getRows().get(0).getEquName());
                        sushukeshi.setText(wxinfo.getResult().getRows().get(0).getDeptName());
                        fangzhididian.setText(wxinfo.getResult().getRows().get(0).getPutName());
                        guishuyiyuan.setText(wxinfo.getResult().getRows().get(0).getHospitalName());
                        baoxiuren.setText(wxinfo.getResult().getRows().get(0).getRepairPerson());
                        baoxiurendianhua.setText(wxinfo.getResult().getRows().get(0).getRepairTel());
                        baoxiuriqi.setText(wxinfo.getResult().getRows().get(0).getRepairDate());
                        weixiuqixian.setText(wxinfo.getResult().getRows().get(0).getMaintenDate());
                        guzhangmiaoshu.setText(wxinfo.getResult().getRows().get(0).getFaultDescription());
                        shifouzaibao.setText(wxinfo.getResult().getRows().get(0).getIsWarranty());
                        shifouzaiyuanchangbao.setText(wxinfo.getResult().getRows().get(0).getFactorywarranty());
                        baoxiukaishishijian.setText(wxinfo.getResult().getRows().get(0).getServiceBegin());
                        baoxiujieshushijian.setText(wxinfo.getResult().getRows().get(0).getServiceEnd());
                        shebeifenguangongchengshi.setText(wxinfo.getResult().getRows().get(0).getEquengineer());
                        gongyingshang.setText(wxinfo.getResult().getRows().get(0).getSupplierName());
                        lianxiren.setText(wxinfo.getResult().getRows().get(0).getFactoryContact());
                        // 隐藏和显示签名,隐藏和显示维修报告单
                        role = wxinfo.getResult().getRows().get(0).getRole();
                        // Visibility changes only for these two roles; an order opened by any
                        // other role keeps the layout's visibility for both rows.
                        if ("Rps".equals(role)) {
                            ll_qianming.setVisibility(View.VISIBLE);
                        } else if ("Gcs".equals(role)) {
                            ll_baogaodan.setVisibility(View.GONE);
                        }
                        weixiujieguo.setText(wxinfo.getResult().getRows().get(0).getRepairResult());
                        xiufuriqi.setText(wxinfo.getResult().getRows().get(0).getRepairEndDate());
                        weixiugongshi.setText(wxinfo.getResult().getRows().get(0).getRepairTime());
                        weixiufeiyong.setText(wxinfo.getResult().getRows().get(0).getRepairMoeny());
                        peijianfeiyong.setText(wxinfo.getResult().getRows().get(0).getPartMoney());
                        guzhangfenxi.setText(wxinfo.getResult().getRows().get(0).getFaultAnalysis());
                        jiejuefangan.setText(wxinfo.getResult().getRows().get(0).getRepairSolution());
                        zhuangtai.setText(wxinfo.getResult().getRows().get(0).getTrackStatus());
                        shebeichushizhuangtai.setText(wxinfo.getResult().getRows().get(0).getEquinitialState());
                        jishuzhichi.setText(wxinfo.getResult().getRows().get(0).getTechnicalSupport());
                        sunhuaiyuanyin.setText(wxinfo.getResult().getRows().get(0).getDamageReason());
                        et_guzhangyuanyin.setText(wxinfo.getResult().getRows().get(0).getServiceReason());
                        daodashijian.setText(wxinfo.getResult().getRows().get(0).getArrivalTime());
                        weixiuxingzhi.setText(wxinfo.getResult().getRows().get(0).getResultRepairProperty());
                        // 判断请示支持是否可用
                        if (wxinfo.getResult().getRows().get(0).getIfApply().equals("1")) {
                            tv_jishuzhichijilu.setVisibility(View.VISIBLE);
                        } else {
                            tv_jishuzhichijilu.setVisibility(View.GONE);
                        }
                        // This read has its own try so a failure only shows a toast and the rest
                        // of the method still runs.
                        try {
                            hoscode = wxinfo.getResult().getRows().get(0).getHosCode();
                        } catch (Exception e) {
                            ToastUtil.showToast(WxglDetailActivity.this, "hoscode");
                        }
                        // 隐藏tvXitongbianhao处的设备系统编号，需要在getOnZbPeiJian()方法使用
                        try {
                            // The same reply is parsed again with org.json to read Specification,
                            // IBNumber and FactoryName; each key has its own try, so one missing
                            // key shows a message and the next key is still tried.
                            JSONObject jsonObject = new JSONObject(success);
                            JSONObject result = jsonObject
                                    .getJSONObject("result");
                            JSONArray rows = result.getJSONArray("rows");
                            try {
                                shebeixinghao.setText(rows.getJSONObject(0)
                                        .getString("Specification"));
                            } catch (JSONException e1) {
                                ShowMessage("json异常 Specification ");
                            }
                            // The hidden number written here is the value getOnZbPeiJian sends as
                            // "IBNumber"; if the key is missing, the view keeps its earlier text.
                            try {
                                ((TextView) findViewById(R.id.tvXitongbianhao))
                                        .setText(rows.getJSONObject(0).getString(
                                                "IBNumber"));
                            } catch (JSONException e1) {
                                ShowMessage("json异常 IBNumber ");
                            }
                            // 显示厂家名称
                            try {
                                ((TextView) findViewById(R.id.shebeichangjia))
                                        .setText(rows.getJSONObject(0).getString(
                                                "FactoryName"));
                            } catch (JSONException e1) {
                                ShowMessage("json异常 FactoryName ");
                            }
                        } catch (JSONException e) {
                            ShowMessage("json异常 tvXitongbianhao ");
                        }
                        // Reached only on an "ok" reply and after the IBNumber write above, so the
                        // in-warranty search always runs with this record's number in place.
                        getOnZbPeiJian();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the captured report image for work order id; strPhoto has to be set first, which
     * onActivityResult does just before calling this.
     */
    public void uploadRepairReport() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("Command", "UploadRepairReport");
        params.put("UserName", Constants.USER_NAME);
        params.put("Id", id);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        Log.v("Command", "UploadRepairReport");
        Log.v("UserName", Constants.USER_NAME);
        Log.v("Id", id);
        try {
            // URL-encoding turns the Base64 characters '+', '/' and '=' and the line breaks that
            // Base64.DEFAULT inserts into percent escapes, so "a+b=" becomes "a%2Bb%3D".
            params.put("ImageBase64", URLEncoder.encode(strPhoto, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ZyRequest request = new ZyRequest(Constants.getAppUrl(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String error) {
                dismissProgress();
                Toast.makeText(WxglDetailActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String success) {
                dismissProgress();
                Log.v("response", success);
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    // Only an "error" member equal to "ok" shows the confirmation; any other value
                    // just hides the progress indicator.
                    if (jsonObject.getString("error") != null) {
                        if (jsonObject.getString("error").equals("ok")) {
                            getBuilder(WxglDetailActivity.this).setMessage("维修报告单提交成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming the dialog opens WxglActivity through
                                    // baseStartActivity.
                                    baseStartActivity(WxglDetailActivity.this, WxglActivity.class);
                                }
                            }).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked; the report button's camera request, with request code 0, is
        // the one activity this class starts for a result.
        if (resultCode == RESULT_OK) {
            // Reads the same external-storage path the report button gave the camera as its output
            // file.
            Bitmap camorabitmap = BitmapFactory.decodeFile(Environment
                    .getExternalStorageDirectory()
                    + "/workupload.jpg");
            Bitmap bitMap = camorabitmap;
            // decodeFile returns null when the file can't be read or decoded, and in that case
            // nothing is uploaded.
            if (bitMap != null) {
                // 拍照生成的图片先缩放再上传
                int scaler = ImageThumbnail.reckonThumbnail(
                        camorabitmap.getWidth(), camorabitmap.getHeight(), 500,
                        600);
                bitMap = ImageThumbnail.PicZoom(camorabitmap,
                        camorabitmap.getWidth() / scaler,
                        camorabitmap.getHeight() / scaler);
                // PicZoom hands back the original itself when no scaling is needed: recycle it
                // only when the scaled bitmap is another object.
                if (bitMap != camorabitmap)
                    camorabitmap.recycle();
                String strPhoto = bitmapToBase64(bitMap);
                this.strPhoto = strPhoto;
                uploadRepairReport();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens another screen, and all but the camera case pass RepairCode or id so
        // that screen loads the same work order.
        switch (v.getId()) {
            case R.id.tv_baoxiutupian:
                // Both image links open ActivityBxImgList with this RepairCode and differ only in
                // Command: GetRepairImg here, GetRepairPhoto for the work order pictures.
                Intent intent = new Intent(WxglDetailActivity.this, ActivityBxImgList.class);
                intent.putExtra("RepairCode", RepairCode);
                intent.putExtra("Command", "GetRepairImg");
                startActivity(intent);
                break;
            case R.id.tv_chakandianzigongdan:
                Intent i = new Intent(this, WebDianziGongdan.class);
                i.putExtra("panduan", "4");
                i.putExtra("RepairCode", RepairCode);
                // RepairCode "R7" and hoscode "H1" give URL_SERVER +
                // "/Repair/RepairUpload.aspx?RepairCode=R7&HosCode=H1"; both values are inserted
                // without URL encoding.
                String url = Constants.URL_SERVER + "/Repair/RepairUpload.aspx?RepairCode=" + RepairCode + "&HosCode=" + hoscode;
                // The URL and title are handed over through a static method on WebDianziGongdan
                // before startActivity, not through Intent extras.
                WebDianziGongdan.SetTitleUrl(url, "电子工单");
                Log.v("url", url);
                startActivity(i);
                break;
            case R.id.tv_gongdantupian:
                Intent intent1 = new Intent(WxglDetailActivity.this, ActivityBxImgList.class);
                intent1.putExtra("RepairCode", RepairCode);
                intent1.putExtra("Command", "GetRepairPhoto");
                startActivity(intent1);
                break;
            case R.id.tv_jishuzhichijilu:
                Intent intent2 = new Intent(WxglDetailActivity.this, SqZhichiActivity.class);
                intent2.putExtra("RepairCode", RepairCode);
                // The "xiangqing" flag set to true is passed along with the RepairCode to the
                // support screen.
                intent2.putExtra("xiangqing", true);
                startActivity(intent2);
                break;
            case R.id.btn_baogaodan:
                Intent cameraIntent = new Intent();
                cameraIntent
                        .setAction("android.media.action.IMAGE_CAPTURE");
                File dir = new File(
                        Environment.getExternalStorageDirectory(), "");
                File file = new File(dir, "workupload.jpg");
                Uri imageFile;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                    imageFile = FileProvider.getUriForFile(getApplicationContext(), "com.dorvalin.heiszh.pugongying", file);
                } else {
                    imageFile = Uri.fromFile(file);
                }
                // "output" is the MediaStore.EXTRA_OUTPUT key, which tells the camera app to write
                // the full-size image to this Uri instead of returning a small thumbnail.
                cameraIntent.putExtra("output", imageFile);
                // The grant flags let the camera app write to, and read, the content Uri that this
                // app owns.
                cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Request code 0; the result arrives in onActivityResult, which then shrinks and
                // uploads the photo.
                this.startActivityForResult(cameraIntent,
                        0);
                break;
            case R.id.btn_qianming:
                Intent intent3 = new Intent(WxglDetailActivity.this, QianmingActivity.class);
                intent3.putExtra("id", id);
                // panduan "2" is the value this screen passes to QianmingActivity along with the
                // work order id.
                intent3.putExtra("panduan", "2");
                baseStartActivity(intent3);
                break;
        }
    }

    /**
     * Returns null for a null bitmap; otherwise JPEG at quality 30, then Base64 with DEFAULT
     * flags, which wraps lines every 76 characters, so a 30,000-byte JPEG becomes 40,000
     * characters plus line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // written bytes afterwards, and the second close in finally changes nothing.
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity comes back to the foreground, including after the camera or
        // any opened screen, so the header views and in-warranty list are reloaded every time; it
        // reads the id extra directly rather than the id field.
        getRepairInfoById(getIntent().getStringExtra("id"));
    }
}
