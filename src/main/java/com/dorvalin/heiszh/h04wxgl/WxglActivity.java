/*
 * Shows a paged list of repair records loaded from the server, with the screen's title, search
 * popup and item target chosen by the static type value. onCreate builds the list and, for the
 * query-style types, a search button whose popup fills a SearchOpt. onStart, pull-to-refresh,
 * load-more and the popup's query button all set or advance pageNo and then call noFinsh, which
 * posts the request and parses the returned rows into infoList behind the adapter. type, kaoping
 * and chuli are static, so they are shared by every instance and are set through their accessors
 * before the screen is opened.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.base.view.PullToRefreshListView;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.Info.WxglInfo;
import com.dorvalin.heiszh.h04wxgl.adapter.WxglInfoAdapter;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WxglActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holder for the row being parsed in onSuccess; a new instance is made for each row, so
     * entries in infoList are distinct objects.
     */
    WxglInfo info;
    /**
     * Current search filter. An empty string means the field is unset, and noFinsh sends only
     * non-empty values. The popup's clear button swaps in a fresh instance, which also resets
     * keshiid.
     */
    SearchOpt searchOpt = new SearchOpt();
    TextView tvtitle;
    /**
     * Department field of the search popup. It is assigned only when the popup is first built, and
     * onSelectKeshi writes to it.
     */
    EditText tvSuoshukeshi;
    /**
     * Selects the screen's behaviour: "0" repair response, "1" repair handling, "2" repair
     * evaluation, "3" six-month record, and "" a general query. onCreate reads it for the header
     * and search button, noFinsh sends it when non-empty, and item clicks pick their target screen
     * from it.
     */
    public static String type = "";
    public static boolean kaoping = false;
    public static boolean chuli = false;
    /**
     * Device number passed in by the caller; noFinsh sends it only when type is "3".
     * getStringExtra gives null when the extra is absent, which TextUtils.isEmpty treats as empty.
     */
    private String IBNumber = "";

    private List<WxglInfo> infoList;
    private WxglInfoAdapter adapter;
    private PullToRefreshListView listview;
    private String ys;
    private int position;
    private MyPopupWindow popupWindowSearch = null;
    /**
     * One-based page index, reset to 1 for a new search or refresh, advanced for load-more, and
     * stepped back when a request fails.
     */
    private int pageNo = 1;

    /**
     * Static, so the value outlives this instance and applies to the next screen opened.
     */
    public static void SetType(String type) {
        WxglActivity.type = type;
    }

    public static String GetType() {
        return type;
    }

    /**
     * Stored only; nothing in this class reads kaoping except its getter.
     */
    public static void Setkaoping(boolean kaoping) {
        WxglActivity.kaoping = kaoping;
    }

    public static boolean getkaoping() {
        return WxglActivity.kaoping;
    }

    public static void setChuli(boolean chuli) {
        WxglActivity.chuli = chuli;
    }

    public static boolean getChuli() {
        return WxglActivity.chuli;
    }

    /**
     * Fills the popup's department field with the chosen name and keeps the id in searchOpt, where
     * noFinsh sends it as DepartID. No request is made until the query button is pressed.
     */
    @Override
    public void onSelectKeshi(String id, String name) {
        tvSuoshukeshi.setText(name);
        searchOpt.keshiid = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h04wxgl);
        IBNumber = getIntent().getStringExtra("IBNumber");
        tvtitle = (TextView) findViewById(R.id.tv_title);
        // Each type value gets its own header title; an unknown value sets no header here.
        if (type.equals("1")) {
            setHeader("维修处理", true);
        }
        if (type.equals("0")) {
            setHeader("维修响应", true);
        }
        // Only the evaluation, six-month and query types get a search button. The query type also
        // loads page 1 right away.
        if (type.equals("") || type.equals("2") || type.equals("3")) {
            if (type.equals("2")) {
                setHeader("维修考评", true);
            } else if (type.equals("3")) {
                setHeader("6个月维修记录", true);
            } else {
                setHeader("维修查询", true);
                pageNo = 1;
                noFinsh();
            }
            // The header's home button is reused as the search button, with a search icon.
            Button btn_share = (Button) findViewById(R.id.btn_home);
            btn_share.setBackgroundResource(R.drawable.search);
            btn_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup is built once and then reused, so the values typed in it persist
                    // between openings.
                    if (popupWindowSearch == null) {
                        popupWindowSearch = new MyPopupWindow(WxglActivity.this, R.layout.popup_cx_weixiu);
                        popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeimingcheng)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeixinghao)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeibianma)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeichangjia)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvTime1)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvTime2)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvSuoshukeshi)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvBaifangdidian)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvGongchengshi)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvWeixiudanhao)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvXuliehao)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvYiyuan)).setText("");
                                ((EditText) popupWindowSearch.mView.findViewById(R.id.tvWeixiuzhuangtai)).setText("");

                                // Clears the popup fields and the stored filter but does not
                                // reload. The list keeps the old results until the query button is
                                // pressed.
                                searchOpt = new SearchOpt();
                            }
                        });
                        popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies every text field except the department into searchOpt;
                                // the department id arrives separately through onSelectKeshi. It
                                // then restarts at page 1 so the list is replaced rather than
                                // appended.
                                popupWindowSearch.dismiss();
                                searchOpt.tvShebeimingcheng = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeimingcheng)).getText()
                                        .toString();
                                searchOpt.tvShebeixinghao = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeixinghao)).getText()
                                        .toString();
                                searchOpt.tvShebeibianma = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeibianma)).getText()
                                        .toString();
                                searchOpt.tvShebeichangjia = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeichangjia)).getText()
                                        .toString();
                                searchOpt.tvTime1 = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvTime1)).getText().toString();
                                searchOpt.tvTime2 = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvTime2)).getText().toString();
                                searchOpt.tvBaifangdidian = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvBaifangdidian)).getText()
                                        .toString();
                                searchOpt.tvGongchengshi = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvGongchengshi)).getText()
                                        .toString();

                                searchOpt.tvXuliehao = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvXuliehao)).getText()
                                        .toString();
                                searchOpt.tvWeixiudanhao = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvWeixiudanhao)).getText()
                                        .toString();

                                searchOpt.tvYiyuan = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvYiyuan)).getText().toString();
                                searchOpt.tvWeixiuzhuangtai = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvWeixiuzhuangtai))
                                        .getText().toString();

                                pageNo = 1;
                                noFinsh();
                            }
                        });
                        tvSuoshukeshi = ((EditText) popupWindowSearch.mView.findViewById(R.id.tvSuoshukeshi));
                        // Returning true consumes every touch, so the field never takes focus or
                        // typing. On finger-up it opens the department chooser instead.
                        tvSuoshukeshi.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    getKeshi();
                                }
                                return true;
                            }
                        });

                        final EditText tvWeixiuzhuangtai = (EditText) popupWindowSearch.mView.findViewById(R.id.tvWeixiuzhuangtai);
                        tvWeixiuzhuangtai.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    // Shows the repair status choices from XzListUtils; the chosen
                                    // index is written back as that entry's text, e.g. index 2
                                    // fills listString[2].
                                    final String[] listString = new XzListUtils().getWxzhuangtai();
                                    popListDialog(listString, new OnDialogClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            tvWeixiuzhuangtai.setText(listString[position]);
                                        }
                                    });
                                }
                                return true;
                            }
                        });

                        // tvTime1 and tvTime2 are the start and end dates, filled only through the
                        // date picker. noFinsh sends them as RepairDateS and RepairDateE.
                        final EditText tvKaishishijian = (EditText) popupWindowSearch.mView.findViewById(R.id.tvTime1);
                        tvKaishishijian.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    ShowDatePicker(tvKaishishijian);
                                }
                                return true;
                            }
                        });
                        final EditText tvJieshushijian = (EditText) popupWindowSearch.mView.findViewById(R.id.tvTime2);
                        tvJieshushijian.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    ShowDatePicker(tvJieshushijian);
                                }
                                return true;
                            }
                        });
                    }
                    // Runs on every tap, whether or not the popup was just built.
                    popupWindowSearch.Show();
                }
            });
        }

        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // infoList is the list handed to the adapter. noFinsh clears or appends to it and then
        // calls notifyDataSetChanged.
        infoList = new ArrayList<WxglInfo>();
        adapter = new WxglInfoAdapter(this, infoList);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh discards the loaded pages and starts again at page 1. The current
                // searchOpt filter still applies.
                pageNo = 1;
                noFinsh();
            }
        });
        listview.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before the request. If the request fails, onError steps pageNo back so
                // the same page is asked for again.
                pageNo++;
                noFinsh();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has a pull-to-refresh header at position 0
                int i = position - 1;
                Intent intent = new Intent();
                // Handling and response types open their edit screens; every other type opens the
                // read-only detail screen.
                if (type.equals("1")) {
                    intent.setClass(WxglActivity.this, WxglChuliActivity.class);
                } else if (type.equals("0")) {
                    intent.setClass(WxglActivity.this, WxglXiangyingActivity.class);
                } else {
                    intent.setClass(WxglActivity.this, WxglDetailActivity.class);
                }
                // Passes the record id and repair code so the next screen can load that record.
                intent.putExtra("id", infoList.get(i).getId());
                intent.putExtra("RepairCode", infoList.get(i).getRepairCode());
                baseStartActivity(intent);
            }
        });
    }

    /**
     * Posts one page of repair records and fills the list from the reply. Paging, user,
     * department, hospital and role values are always sent, and each search field is added only
     * when non-empty. For example, pageNo 3 sends PageNo "3" with PageSize "10".
     */
    public void noFinsh() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();

        params.put("Command", "NoFinsh");
        params.put("PageNo", pageNo + "");
        params.put("PageSize", "10");
        params.put("UserName", Constants.USER_NAME);
        if (!type.equals("")) {
            params.put("type", type);
        }
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        // Both this branch and the device-code search field use the key IBNumber. When both are
        // set, the search value wins because it is put later and replaces the first.
        if (type.equals("3")) {
            if (!TextUtils.isEmpty(IBNumber)) {
                params.put("IBNumber", IBNumber);
            }
        }
        if (!searchOpt.keshiid.equals("")) {
            params.put("DepartID", searchOpt.keshiid);
        }
        if (!searchOpt.tvBaifangdidian.equals("")) {
            params.put("Equput", searchOpt.tvBaifangdidian);
        }

        if (!searchOpt.tvGongchengshi.equals("")) {
            params.put("ReplyPerson", searchOpt.tvGongchengshi);
        }
        if (!searchOpt.tvShebeibianma.equals("")) {
            params.put("IBNumber", searchOpt.tvShebeibianma);
        }
        if (!searchOpt.tvShebeichangjia.equals("")) {
            params.put("FactoryName", searchOpt.tvShebeichangjia);
        }
        if (!searchOpt.tvShebeimingcheng.equals("")) {
            params.put("EquName", searchOpt.tvShebeimingcheng);
        }
        if (!searchOpt.tvShebeixinghao.equals("")) {
            params.put("Specification", searchOpt.tvShebeixinghao);
        }
        if (!searchOpt.tvTime1.equals("")) {
            params.put("RepairDateS", searchOpt.tvTime1);
        }
        if (!searchOpt.tvTime2.equals("")) {
            params.put("RepairDateE", searchOpt.tvTime2);
        }
        if (!searchOpt.tvXuliehao.equals("")) {
            params.put("SerialNumber", searchOpt.tvXuliehao);
        }
        if (!searchOpt.tvWeixiudanhao.equals("")) {
            params.put("RepairCode", searchOpt.tvWeixiudanhao);
        }
        if (!searchOpt.tvYiyuan.equals("")) {
            params.put("HospitalName", searchOpt.tvYiyuan);
        }
        if (!searchOpt.tvWeixiuzhuangtai.equals("")) {
            params.put("RepairSataus", searchOpt.tvWeixiuzhuangtai);
        }
        params.put("UserName", Constants.USER_NAME);
        SaveParam2File(Constants.getAppUrl(), params);
        ZyRequest request = new ZyRequest(Constants.getAppUrl(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String response) {
                // onRefreshComplete and onLoadMoreComplete run on both paths so the pull header and
                // load-more state are released even when the request fails.
                dismissProgress();
                listview.onRefreshComplete();
                listview.onLoadMoreComplete();
                // Undoes the increment made by load-more. For example, if moving from page 2 to 3
                // fails, pageNo returns to 2 and the next load-more asks for 3 again. Page 1 is
                // never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
                ShowMessage(R.string.onError);
            }

            @Override
            public void onSuccess(String response) {
                // 服务器返回的JSON字符串进行解析
                dismissProgress();
                listview.onRefreshComplete();
                listview.onLoadMoreComplete();
                try {
                    JSONObject json = new JSONObject(response);
                    // A reply counts as success only when "error" equals "ok". getString throws
                    // when the key is missing, which lands in the catch below.
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        JSONArray result = json.getJSONObject("result").getJSONArray("rows");
                        // Page 1 replaces the list; later pages are appended after the rows
                        // already shown.
                        if (pageNo == 1) {
                            infoList.clear();
                        }
                        ((TextView) findViewById(R.id.tvItemCnter)).setText("共 " + json.getJSONObject("result").getInt("pager.totalRows") + " 条");
                        for (int i = 0; i < result.length(); i++) {
                            info = new WxglInfo();
                            // Every field read here is required, because getString throws when a
                            // key is missing. Parsing then stops at that row. Rows added before it
                            // stay in infoList, and the adapter is notified in the catch.
                            info.setId(result.getJSONObject(i).getString("Id"));
                            info.setEquName(result.getJSONObject(i).getString("EquName"));
                            info.setSerialNumber(result.getJSONObject(i).getString("SerialNumber"));
                            info.setDeptName(result.getJSONObject(i).getString("RepairPerson"));
                            info.setRepairCode(result.getJSONObject(i).getString("RepairCode"));
                            info.setSignaNamePath(result.getJSONObject(i).getString("SignaNamePath"));
                            info.setRepairDate(result.getJSONObject(i).getString("RepairDate"));
                            info.setRepairStatus((result.getJSONObject(i).getString("RepairStatus")));

                            info.Didian = (result.getJSONObject(i).getString("Equput"));
                            info.Xinghao = (result.getJSONObject(i).getString("Specification"));
                            info.Changjia = (result.getJSONObject(i).getString("RepairTel"));
                            info.Color = (result.getJSONObject(i).getString("Color"));
                            info.IBNumber = (result.getJSONObject(i).getString("IBNumber"));
                            info.IsSMS = (result.getJSONObject(i).getString("IsSMS"));

                            // 维修处理实体
                            info.setReplyPerson(result.getJSONObject(i).getString("ReplyPerson"));
                            info.setServiceReason(result.getJSONObject(i).getString("ServiceReason"));
                            info.setFaultAnalysis(result.getJSONObject(i).getString("FaultAnalysis"));
                            info.setRepairSolution(result.getJSONObject(i).getString("RepairSolution"));
                            info.setEquinitialState(result.getJSONObject(i).getString("EquinitialState"));
                            info.setDamageReason(result.getJSONObject(i).getString("DamageReason"));
                            infoList.add(info);
                        }
                        // 10 matches PageSize, so a short page is taken as the last one and the
                        // load-more footer is hidden. For example, 7 rows hide it. A last page of
                        // exactly 10 keeps the footer, and the next load-more returns 0 rows and
                        // then hides it.
                        if (result.length() < 10) {
                            listview.hideFooterView();
                        } else {
                            listview.showFooterView();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-ok reply leaves the list unchanged and shows the server's
                        // "message" text.
                        Toast.makeText(WxglActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Refreshes the adapter so rows parsed before the failure are shown.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onStart() {
        // Reloads page 1 each time the screen becomes visible, for example on return from a detail
        // or edit screen, so changes made there appear. Any filter in searchOpt is kept.
        super.onStart();
        pageNo = 1;
        noFinsh();
    }

    /**
     * Search values for noFinsh, each sent under its own request key when non-empty. All start as
     * empty strings, so the equals checks in noFinsh never meet null.
     */
    class SearchOpt {
        String tvShebeimingcheng = "";
        String tvShebeixinghao = "";
        String tvShebeibianma = "";
        String tvShebeichangjia = "";
        String tvTime1 = "";
        String tvTime2 = "";
        String keshiid = "";
        String tvBaifangdidian = "";
        String tvGongchengshi = "";
        String tvWeixiudanhao = "";
        String tvXuliehao = "";
        String tvYiyuan = "";
        String tvWeixiuzhuangtai = "";

    }

}
