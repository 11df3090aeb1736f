/*
 * Shows a paged equipment list fetched from the app server and narrows it three ways: by category,
 * factory, engineer and department dropdowns, by a free-text search popup, or by values returned
 * from another screen. Each filter path that searches fills the shared params map, resets
 * currentPage to 1 and calls equSearch. Pull-to-refresh and load-more resend that same map, so the
 * last filter holds while paging. Dropdown choices persist in fenlei, pinpai, gongchengshi and
 * keshi, where null means no filter. The dropdown options come from lookup requests whose
 * callbacks fill the lists behind the popup's adapters.
 */
package com.dorvalin.heiszh.h01sbcx;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.base.view.PullToRefreshListView;
import com.dorvalin.heiszh.dayin.DayinListActivity;
import com.dorvalin.heiszh.h01sbcx.adapter.EquipmentAdapter;
import com.dorvalin.heiszh.h01sbcx.adapter.GcsHzAdapter;
import com.dorvalin.heiszh.h01sbcx.adapter.KeshiHzAdapter;
import com.dorvalin.heiszh.h01sbcx.info.EquipmentInfo;
import com.dorvalin.heiszh.h01sbcx.tab.FenleiAdapter;
import com.dorvalin.heiszh.h01sbcx.tab.FenleiInfo;
import com.dorvalin.heiszh.h01sbcx.tab.GcsHzInfo;
import com.dorvalin.heiszh.h01sbcx.tab.KeshiAdapter;
import com.dorvalin.heiszh.h01sbcx.tab.KeshiHzInfo;
import com.dorvalin.heiszh.h01sbcx.tab.KeshiInfo;
import com.dorvalin.heiszh.h01sbcx.tab.PinpaiAdapter;
import com.dorvalin.heiszh.h01sbcx.tab.PinpaiInfo;
import com.dorvalin.heiszh.h01sbcx.view.tongxunlu.SideBar;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;
import com.zxings.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * The activity itself is the View.OnClickListener whose onClick switch, keyed on view id, handles
 * the four filter tab layouts.
 */
public class EquipmentListActivity extends BaseActivity implements View.OnClickListener {
    @ZyInjector(id = R.id.list_equipment)
    private PullToRefreshListView listView;
    /**
     * Backing list for equipmentAdapter, mutated in place. equSearch clears it when loading page 1
     * and appends to it for later pages. The row click handler indexes into it.
     */
    private List<EquipmentInfo> equipmentList = new ArrayList();
    private EquipmentAdapter equipmentAdapter;
    /**
     * One-based page number sent as PageNo. Every new search sets it back to 1 and load-more
     * increments it. equSearch's error handler steps it back when it is above 1, so a failed
     * load-more does not skip a page.
     */
    private int currentPage = 1;

    /**
     * 四个菜单
     */
    @ZyInjector(id = R.id.tv_fenlei)
    private TextView tv_fenlei;
    @ZyInjector(id = R.id.img_fenlei)
    private ImageView img_fenlei;

    @ZyInjector(id = R.id.tv_pinpai)
    private TextView tv_pinpai;
    @ZyInjector(id = R.id.img_pinpai)
    private ImageView img_pinpai;

    @ZyInjector(id = R.id.tv_gongchengshi)
    private TextView tv_gongchengshi;
    @ZyInjector(id = R.id.img_gongchengshi)
    private ImageView img_gongchengshi;

    @ZyInjector(id = R.id.tv_keshi)
    private TextView tv_keshi;
    @ZyInjector(id = R.id.img_keshi)
    private ImageView img_keshi;


    @ZyInjector(id = R.id.layout_fenlei, click = "onClick")
    private LinearLayout layout_fenlei;
    @ZyInjector(id = R.id.layout_pinpai, click = "onClick")
    private LinearLayout layout_pinpai;
    @ZyInjector(id = R.id.layout_gongchengshi, click = "onClick")
    private LinearLayout layout_gongchengshi;
    @ZyInjector(id = R.id.layout_keshi, click = "onClick")
    private LinearLayout layout_keshi;

    /**
     * Replaced by a new PopupWindow on every showPupupWindow call. onClick reads its isShowing
     * state to decide whether a tab tap closes the current popup or opens a new one.
     */
    private PopupWindow mPopupWindow = null; // 底部弹出窗口
    /**
     * For all four filter fields, null means the filter is left out of params. They outlive the
     * popup, so a pick in one tab is combined with earlier picks in the other tabs. fenlei holds a
     * category id converted to a string.
     */
    private String fenlei; // 选择分类后提交服务器所传的参数
    /**
     * Holds the factory name itself, sent as FactoryName, not the id string that each PinpaiInfo
     * is constructed with.
     */
    private String pinpai; // 选择品牌后提交服务器所传的参数
    /**
     * Holds the engineer id taken from GcsHzInfo.getId(), not the displayed name.
     */
    private String gongchengshi; // 选择工程师后提交服务器所传的参数
    /**
     * Holds the department id from KeshiHzInfo.getId(); the tab label shows the name instead.
     */
    private String keshi; // 选择科室后提交服务器所传的参数
    private int fenlei_postion; // 记录点击分类的哪一项
    private int keshi_position;

    /**
     * Request map shared by every search path. Filter paths clear it and add their keys. equSearch
     * then writes the command, paging and user keys into this same map, so refresh and load-more
     * can resend it unchanged with only PageNo updated.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Snapshot of the free-text search popup, where an empty string means the field was left
     * blank. Zishebei is set to "1" or "0" from the checkbox when the query button is pressed.
     */
    class SearchOpt {
        String tvShebeimingcheng = "";
        String tvXitongbianhao = "";
        String tvShebeixinghao = "";
        String tvChangjia = "";
        String tvBaifangdidian = "";
        String tvXuliehao = "";
        String TvErweimabianhao = "";
        String Zishebei = "";
    }

    SearchOpt searchOpt = new SearchOpt();

    @ZyInjector(id = R.id.iv_saoma, click = "onClick")
    private ImageView iv_saoma;
    @ZyInjector(id = R.id.iv_dayin, click = "onClick")
    private ImageView iv_dayin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h01sbcx_list);
        setHeaderCk("设备列表", true);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // contains is a substring test, so the scan button appears whenever "3102" occurs anywhere
        // in the RoleID string, for example "3102,4001". Otherwise the button keeps the visibility
        // set in the layout and gets no listener here.
        if(Constants.RoleID.contains("3102")){
            iv_saoma.setVisibility(View.VISIBLE);
            iv_saoma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EquipmentListActivity.this, CaptureActivity.class);
                    intent.putExtra("id", "sbsmbj");
                    baseStartActivity(intent);
                }
            });
        }
        iv_dayin.setVisibility(View.VISIBLE);
        iv_dayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EquipmentListActivity.this, DayinListActivity.class));
            }
        });

        // The adapter is handed the same equipmentList instance that equSearch fills, so each load
        // must be followed by notifyDataSetChanged for the rows to appear.
        equipmentAdapter = new EquipmentAdapter(this, equipmentList, true);
        listView.setAdapter(equipmentAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(EquipmentListActivity.this, EquipmentDetailActivity.class);
                // The click position is shifted down by one before indexing equipmentList, so list
                // position 1 opens the first loaded item. The detail screen receives that item's
                // IBNumber.
                intent.putExtra("IBNumber", equipmentList.get(position - 1).getIBNumber());
                baseStartActivity(intent);

            }
        });
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 with the current params, and equSearch's
                // page-1 branch then replaces the whole list.
                currentPage = 1;
                equSearch(params);
            }
        });
        listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If the request fails, equSearch's
                // onError decrements it again, so the next load-more asks for the same page.
                currentPage++;

                equSearch(params);
            }
        });

        Button btnHome = (Button) findViewById(R.id.btn_home);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search popup is built once and then reused, so its fields keep their
                // previous text between openings until the clear button empties them.
                if (popupWindowSearch == null) {
                    popupWindowSearch = new MyPopupWindow(EquipmentListActivity.this, R.layout.activity_h01sbcx_query);
                    popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeimingcheng)).setText("");
                            ((EditText) popupWindowSearch.mView.findViewById(R.id.tvBaifangdidian)).setText("");
                            ((EditText) popupWindowSearch.mView.findViewById(R.id.tvChangjia)).setText("");
                            ((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeixinghao)).setText("");
                            ((EditText) popupWindowSearch.mView.findViewById(R.id.tvXuliehao)).setText("");
                            ((EditText) popupWindowSearch.mView.findViewById(R.id.tvXitongbianhao)).setText("");
                            ((EditText) popupWindowSearch.mView.findViewById(R.id.TvErweimabianhao)).setText("");
                            ((CheckBox) popupWindowSearch.mView.findViewById(R.id.zishebei)).setChecked(false);
                        }
                    });
                    // The query handler copies every popup field into searchOpt, closes the popup
                    // and starts a fresh page-1 search built only from the non-blank fields.
                    popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            EditText edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeimingcheng);
                            searchOpt.tvShebeimingcheng = edt.getText().toString();
                            edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvBaifangdidian);
                            searchOpt.tvBaifangdidian = edt.getText().toString();
                            edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvChangjia);
                            searchOpt.tvChangjia = edt.getText().toString();
                            edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeixinghao);
                            searchOpt.tvShebeixinghao = edt.getText().toString();
                            edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvXuliehao);
                            searchOpt.tvXuliehao = edt.getText().toString();
                            edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvXitongbianhao);
                            searchOpt.tvXitongbianhao = edt.getText().toString();
                            edt = (EditText) popupWindowSearch.mView.findViewById(R.id.TvErweimabianhao);
                            searchOpt.TvErweimabianhao = edt.getText().toString();

                            // Zishebei always ends up as "1" or "0", so the non-empty check below
                            // always passes and IsParent is sent on every popup search.
                            CheckBox ck = (CheckBox) popupWindowSearch.mView.findViewById(R.id.zishebei);
                            if (ck.isChecked()) {
                                searchOpt.Zishebei = "1";
                            } else {
                                searchOpt.Zishebei = "0";
                            }
                            popupWindowSearch.dismiss();

                            // Clearing params drops any dropdown filters from this request.
                            // fenlei, pinpai, gongchengshi, keshi and the tab labels are left as
                            // they are, however, so the next dropdown pick adds those filters back
                            // and discards these text criteria.
                            currentPage = 1;
                            params.clear();
                            if (!searchOpt.tvBaifangdidian.equals(""))
                                params.put("Equput", searchOpt.tvBaifangdidian);
                            if (!searchOpt.tvChangjia.equals(""))
                                params.put("FactoryName", searchOpt.tvChangjia);
                            if (!searchOpt.tvShebeimingcheng.equals(""))
                                params.put("EquName", searchOpt.tvShebeimingcheng);
                            if (!searchOpt.tvShebeixinghao.equals(""))
                                params.put("Specification", searchOpt.tvShebeixinghao);
                            if (!searchOpt.tvXitongbianhao.equals(""))
                                params.put("IBNumber", searchOpt.tvXitongbianhao);
                            if (!searchOpt.tvXuliehao.equals(""))
                                params.put("SerialNumber", searchOpt.tvXuliehao);
                            if (!searchOpt.TvErweimabianhao.equals(""))
                                params.put("QrCode", searchOpt.TvErweimabianhao);
                            if (!searchOpt.Zishebei.equals(""))
                                params.put("IsParent", searchOpt.Zishebei);

                            equSearch(params);

                        }
                    });


                }
                // Runs on every tap of the home button, whether the popup was just created or is
                // being reused.
                popupWindowSearch.Show();


            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab acts as a toggle. If any dropdown popup is showing, tapping any of the four
        // tabs only closes it and turns every arrow down. For example, tapping the factory tab
        // while the category popup is open closes it, and a second tap opens the factory popup
        // with only its arrow up.
        switch (v.getId()) {
            case R.id.layout_pinpai:
                if ((mPopupWindow != null) && (mPopupWindow.isShowing())) {
                    mPopupWindow.dismiss();
                    img_fenlei.setBackgroundResource(R.drawable.down);
                    img_pinpai.setBackgroundResource(R.drawable.down);
                    img_gongchengshi.setBackgroundResource(R.drawable.down);
                    img_keshi.setBackgroundResource(R.drawable.down);
                } else {
                    showPupupWindow(2);
                    img_fenlei.setBackgroundResource(R.drawable.down);
                    img_pinpai.setBackgroundResource(R.drawable.up);
                    img_gongchengshi.setBackgroundResource(R.drawable.down);
                    img_keshi.setBackgroundResource(R.drawable.down);
                }
                break;
            case R.id.layout_fenlei:
                if ((mPopupWindow != null) && (mPopupWindow.isShowing())) {
                    mPopupWindow.dismiss();
                    img_fenlei.setBackgroundResource(R.drawable.down);
                    img_pinpai.setBackgroundResource(R.drawable.down);
                    img_gongchengshi.setBackgroundResource(R.drawable.down);
                    img_keshi.setBackgroundResource(R.drawable.down);
                } else {
                    showPupupWindow(1);
                    img_fenlei.setBackgroundResource(R.drawable.up);
                    img_pinpai.setBackgroundResource(R.drawable.down);
                    img_gongchengshi.setBackgroundResource(R.drawable.down);
                    img_keshi.setBackgroundResource(R.drawable.down);
                }
                break;
            case R.id.layout_keshi:
                if ((mPopupWindow != null) && (mPopupWindow.isShowing())) {
                    mPopupWindow.dismiss();
                    img_fenlei.setBackgroundResource(R.drawable.down);
                    img_pinpai.setBackgroundResource(R.drawable.down);
                    img_gongchengshi.setBackgroundResource(R.drawable.down);
                    img_keshi.setBackgroundResource(R.drawable.down);
                } else {
                    showPupupWindow(4);
                    img_fenlei.setBackgroundResource(R.drawable.down);
                    img_pinpai.setBackgroundResource(R.drawable.down);
                    img_gongchengshi.setBackgroundResource(R.drawable.down);
                    img_keshi.setBackgroundResource(R.drawable.up);
                }
                break;
            case R.id.layout_gongchengshi:
                if ((mPopupWindow != null) && (mPopupWindow.isShowing())) {
                    mPopupWindow.dismiss();
                    img_fenlei.setBackgroundResource(R.drawable.down);
                    img_pinpai.setBackgroundResource(R.drawable.down);
                    img_gongchengshi.setBackgroundResource(R.drawable.down);
                    img_keshi.setBackgroundResource(R.drawable.down);
                } else {
                    showPupupWindow(3);
                    img_fenlei.setBackgroundResource(R.drawable.down);
                    img_pinpai.setBackgroundResource(R.drawable.down);
                    img_gongchengshi.setBackgroundResource(R.drawable.up);
                    img_keshi.setBackgroundResource(R.drawable.down);
                }
                break;
            default:
                break;
        }
    }

    /**
     * These three lists are the levels of the category tree shown in the three columns. Each is
     * cleared and refilled by getEquType with a "全部" entry at index 0, followed by the server
     * rows.
     */
    private FenleiAdapter fenleiAdapter1, fenleiAdapter2, fenleiAdapter3;
    private List<FenleiInfo> fenleiList1 = new ArrayList<FenleiInfo>();
    private List<FenleiInfo> fenleiList2 = new ArrayList<FenleiInfo>();
    private List<FenleiInfo> fenleiList3 = new ArrayList<FenleiInfo>();

    /**
     * Lazily built by the home button handler and kept for the life of the activity.
     */
    MyPopupWindow popupWindowSearch = null;

    /**
     * Builds a fresh dropdown popup for the chosen tab, starts the lookup request that fills its
     * first column, and wires the selection handlers. isfenlei is 1 for category, 2 for factory, 3
     * for engineer and 4 for department.
     */
    private void showPupupWindow(int isfenlei) {// 1为设备分类 2为厂家 3为工程师 4为科室
        // Because the field is cleared first, the null check always passes, so every call inflates
        // a new layout and initPopuWindow creates a new PopupWindow.
        mPopupWindow = null;
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_h01_bottom, null);
            initPopuWindow(view);

            final ListView listView1 = (ListView) view.findViewById(R.id.listView1);
            final ListView listView2 = (ListView) view.findViewById(R.id.listView2);
            final ListView listView3 = (ListView) view.findViewById(R.id.listView3);
            // The second column is made visible by default. The factory, engineer and department
            // branches hide it again, while the category branch also shows the third column.
            listView2.setVisibility(View.VISIBLE);
            int[] location = new int[2];
            layout_fenlei.getLocationOnScreen(location);
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0
                    - 700, location[1]);
            animation.setDuration(500);

            // The category popup uses three cascading columns and no letter side bar.
            // getEquType(0, 0) reloads the root level into fenleiList1. Because the three lists
            // are fields, the second and third columns show whatever was loaded in an earlier
            // popup until a new pick refreshes them.
            if (isfenlei == 1) {
                listView3.setVisibility(View.VISIBLE);
                getEquType(0, 0);
                SideBar sideBar = (SideBar) view.findViewById(R.id.side_bar);
                sideBar.setVisibility(View.GONE);
                // 分类弹出框

                fenleiAdapter1 = new FenleiAdapter(this, fenleiList1);
                listView1.setAdapter(fenleiAdapter1);
                fenleiAdapter2 = new FenleiAdapter(this, fenleiList2);
                listView2.setAdapter(fenleiAdapter2);
                fenleiAdapter3 = new FenleiAdapter(this, fenleiList3);
                listView3.setAdapter(fenleiAdapter3);
                // Picking in the third column always closes the popup and searches.
                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        mPopupWindow.dismiss();
                        params.clear();
                        // Position 0 is the "全部" entry, which leaves fenlei unchanged. fenlei
                        // therefore still holds the second-level id set by the earlier
                        // second-column pick, so choosing "全部" here filters by that parent
                        // category. Any other row sets fenlei to the leaf's id and shows its name
                        // on the tab.
                        if (position != 0) {
                            fenlei = "" + fenleiList3.get(position).getId();
                            tv_fenlei.setText(fenleiList3
                                    .get(position).getClassName());
                        }
                        if (fenlei != null)
                            params.put("CategoryId", fenlei);
                        if (pinpai != null)
                            params.put("FactoryName", pinpai);
                        if (gongchengshi != null)
                            params.put("EngineerID", gongchengshi);
                        if (keshi != null)
                            params.put("DepartId", keshi);
                        currentPage = 1;
                        equSearch(params);
                    }
                });

                // First-column picks choose a top-level category. The "全部" row removes the
                // category filter, and any other row drills down without searching yet.
                listView1
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                Log.e("position",
                                        ""
                                                + fenleiList1
                                                .get(position).getId());
                                fenlei_postion = position;
                                // Position 0 resets the tab label and fenlei, then searches at
                                // once with only the other three filters. For example, with only
                                // gongchengshi set, the request carries EngineerID alone.
                                if (position == 0) {// 选择分类为空时，请求数据
                                    mPopupWindow.dismiss();
                                    params.clear();
                                    tv_fenlei.setText("分类");
                                    fenlei = null;
                                    // fenlei was just set to null, so CategoryId is never added on
                                    // this path.
                                    if (fenlei != null)
                                        params.put("CategoryId", fenlei);
                                    if (pinpai != null)
                                        params.put("FactoryName", pinpai);
                                    if (gongchengshi != null) {
                                        params.put("EngineerID", gongchengshi);
                                        Log.e("EngineerID", gongchengshi);
                                    }
                                    if (keshi != null)
                                        params.put("DepartId", keshi);
                                    currentPage = 1;
                                    equSearch(params);
                                } else {// 实现分类的记忆功能
                                    fenlei = ""
                                            + fenleiList1
                                            .get(position).getId();
                                    tv_fenlei.setText(fenleiList1
                                            .get(position).getClassName());
                                    getEquType(position, 1);
                                    fenleiAdapter1.setSelectItem(position);
                                    fenleiAdapter1.notifyDataSetChanged();
                                }
                            }
                        });
                // Second-column picks follow the same pattern one level down, loading the third
                // column instead of the second.
                listView2
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                Log.e("position",
                                        ""
                                                + fenleiList2
                                                .get(position).getId());
                                fenlei_postion = position;
                                // The "全部" row in this column keeps fenlei as the first-column
                                // category picked before, so the search covers that whole
                                // top-level category.
                                if (position == 0) {// 选择分类为空时，请求数据
                                    mPopupWindow.dismiss();
                                    params.clear();
                                    if (fenlei != null)
                                        params.put("CategoryId", fenlei);
                                    if (pinpai != null)
                                        params.put("FactoryName", pinpai);
                                    if (gongchengshi != null) {
                                        params.put("EngineerID", gongchengshi);
                                        Log.e("EngineerID", gongchengshi);
                                    }
                                    if (keshi != null)
                                        params.put("DepartId", keshi);
                                    currentPage = 1;
                                    equSearch(params);
                                } else {// 实现分类的记忆功能
                                    fenlei = ""
                                            + fenleiList2
                                            .get(position).getId();
                                    tv_fenlei.setText(fenleiList2
                                            .get(position).getClassName());
                                    getEquType(position, 2);
                                    fenleiAdapter2.setSelectItem(position);
                                    fenleiAdapter2.notifyDataSetChanged();
                                }
                            }

                        });
            } else if (isfenlei == 2) {
                // The factory popup uses a single column with the letter side bar.
                listView3.setVisibility(View.GONE);
                // The request is sent before pinpaiList and pinpaiAdapter are assigned on the
                // following lines. Its callback runs after this method has returned on the UI
                // thread, and it clears, fills and sorts the list and notifies the adapter created
                // here.
                getFactory();
                pinpaiList = new ArrayList<>();
                SideBar sideBar = (SideBar) view.findViewById(R.id.side_bar);
                // A side bar letter scrolls the first column to the first entry whose first letter
                // matches, ignoring case. A letter with no match leaves the list where it is.
                sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
                    @Override
                    public void onSelectStr(int index, String selectStr) {
                        for (int i = 0; i < pinpaiList.size(); i++) {
                            if (selectStr.equalsIgnoreCase(pinpaiList.get(i)
                                    .getFirstLetter())) {
                                listView1.setSelection(i); // 选择到首字母出现的位置
                                return;
                            }
                        }
                    }
                });
                // 品牌弹出框
                pinpaiAdapter = new PinpaiAdapter(this, pinpaiList);
                listView1.setAdapter(pinpaiAdapter);
                listView2.setVisibility(View.GONE);
                listView1
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Rows whose FactoryName is empty are ignored: the popup stays
                                // open and no search is made.
                                if (!pinpaiList.get(position)
                                        .getFactoryName().equals("")) {
                                    params.clear();
                                    mPopupWindow.dismiss();
                                    pinpai = pinpaiList.get(position)
                                            .getFactoryName();
                                    tv_pinpai.setText(pinpaiList
                                            .get(position).getFactoryName());
                                    // Index 0 is treated as the "全部" choice and clears the factory
                                    // filter. This relies on the "AAA全部" sentinel landing first
                                    // after Collections.sort, which is decided by PinpaiInfo's
                                    // ordering.
                                    if (position == 0) {// 选择厂家为空时，请求数据
                                        pinpai = null;
                                        tv_pinpai.setText("厂家");
                                    }

                                    if (fenlei != null)
                                        params.put("CategoryId", fenlei);
                                    if (pinpai != null)
                                        params.put("FactoryName", pinpai);
                                    if (gongchengshi != null)
                                        params.put("EngineerID", gongchengshi);
                                    if (keshi != null)
                                        params.put("DepartId", keshi);
                                    currentPage = 1;
                                    equSearch(params);

                                }
                            }
                        });
            } else if (isfenlei == 3) {
                // The engineer popup mirrors the factory popup: a single column, the letter side
                // bar and a sorted list. The difference is that the stored filter is the engineer
                // id.
                listView3.setVisibility(View.GONE);
                getEquengineer();
                gongchengshiList = new ArrayList<>();
                SideBar sideBar = (SideBar) view.findViewById(R.id.side_bar);
                sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
                    @Override
                    public void onSelectStr(int index, String selectStr) {
                        for (int i = 0; i < gongchengshiList.size(); i++) {
                            if (selectStr.equalsIgnoreCase(gongchengshiList.get(i)
                                    .getFirstLetter())) {
                                listView1.setSelection(i); // 选择到首字母出现的位置
                                return;
                            }
                        }
                    }
                });
                // 工程师弹出框
                gongchengshiAdapter = new GcsHzAdapter(this, gongchengshiList);
                listView1.setAdapter(gongchengshiAdapter);
                listView2.setVisibility(View.GONE);
                listView1
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Rows with an empty Name are ignored, so the popup stays open and
                                // nothing is searched.
                                if (!gongchengshiList.get(position)
                                        .getName().equals("")) {
                                    params.clear();
                                    mPopupWindow.dismiss();
                                    gongchengshi = gongchengshiList.get(position)
                                            .getId();
                                    tv_gongchengshi.setText(gongchengshiList
                                            .get(position).getName());
                                    // As with factories, index 0 is taken as the sorted "AAA全部"
                                    // sentinel and clears the engineer filter.
                                    if (position == 0) {// 选择工程师为空时，请求数据
                                        gongchengshi = null;
                                        tv_gongchengshi.setText("工程师");
                                    }
                                    if (fenlei != null)
                                        params.put("CategoryId", fenlei);
                                    if (pinpai != null)
                                        params.put("FactoryName", pinpai);
                                    if (gongchengshi != null)
                                        params.put("EngineerID", gongchengshi);
                                    if (keshi != null)
                                        params.put("DepartId", keshi);
                                    currentPage = 1;
                                    equSearch(params);

                                }
                            }
                        });
            } else if (isfenlei == 4) {
                // The department popup loads the top-level departments into keshiList1 via
                // getDepartment(""). keshiList2 and its adapter are attached to the second column,
                // but that column is hidden.
                listView3.setVisibility(View.GONE);
                getDepartment("");
                keshiList1 = new ArrayList<>();
                keshiAdapter1 = new KeshiHzAdapter(this, keshiList1);
                SideBar sideBar = (SideBar) view.findViewById(R.id.side_bar);
                sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
                    @Override
                    public void onSelectStr(int index, String selectStr) {
                        for (int i = 0; i < keshiList1.size(); i++) {
                            if (selectStr.equalsIgnoreCase(keshiList1.get(i)
                                    .getFirstLetter())) {
                                listView1.setSelection(i); // 选择到首字母出现的位置
                                return;
                            }
                        }
                    }
                });
                // 科室弹出框
                keshiList2 = new ArrayList<>();
                keshiAdapter2 = new KeshiAdapter(this, keshiList2);
                listView1.setAdapter(keshiAdapter1);
                listView2.setAdapter(keshiAdapter2);
                listView2.setVisibility(View.GONE);
                listView1
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Every department pick closes the popup and searches. Position 0
                                // clears keshi, and any other row sets it to that department's id,
                                // combined with whatever category, factory and engineer filters
                                // are still set.
                                mPopupWindow.dismiss();
                                params.clear();
                                if (position == 0) {// 选择科室为空时，请求数据
                                    tv_keshi.setText("科室");
                                    keshi = null;
                                    params.clear();
                                } else {
                                    keshi = keshiList1.get(position)
                                            .getId();
                                    tv_keshi.setText(keshiList1.get(position)
                                            .getName());
                                }

                                if (fenlei != null)
                                    params.put("CategoryId", fenlei);
                                if (pinpai != null)
                                    params.put("FactoryName", pinpai);
                                if (gongchengshi != null)
                                    params.put("EngineerID", gongchengshi);
                                if (keshi != null)
                                    params.put("DepartId", keshi);
                                currentPage = 1;
                                equSearch(params);


                            }
                        });
            }
        }
        // Every popup is anchored below the category tab with a 5-pixel left shift, so it opens in
        // the same place whichever tab was tapped.
        mPopupWindow.showAsDropDown(layout_fenlei, -5, 0);

    }

    /**
     * Accepts a result from any request code as long as it is RESULT_OK. Each non-null, non-empty
     * extra becomes a request key and a line of the toast. For example, name "X" and an empty
     * didian yield only EquName=X and the hint "\n设备名称:X". Because onResume runs after this, a
     * second page-1 search with the same params follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //获取包裹的数据，注意这是在Bundle里面的
            String name = data.getStringExtra("name");
            String strDidian = data.getStringExtra("didian");
            String strXinhao = data.getStringExtra("xinghao");
            String strChangjia = data.getStringExtra("changjia");
            String strXuliehao = data.getStringExtra("xuliehao");
            String strXitongbianma = data.getStringExtra("xitongbianma");
            String hint = "";
            // Like the text search, this discards any dropdown filters from the request while
            // leaving the remembered dropdown fields and labels untouched.
            params.clear();
            if ((name != null) && (!"".equals(name))) {
                params.put("EquName", name);
                hint += "\n设备名称:" + name;
            }
            if ((strDidian != null) && (!"".equals(strDidian))) {
                params.put("Equput", strDidian);
                hint += "\n地点:" + strDidian;
            }
            if ((strXinhao != null) && (!"".equals(strXinhao))) {
                params.put("Specification", strXinhao);
                hint += "\n型号:" + strXinhao;
            }
            if ((strChangjia != null) && (!"".equals(strChangjia))) {
                params.put("FactoryName", strChangjia);
                hint += "\n厂家:" + strChangjia;
            }
            if ((strXuliehao != null) && (!"".equals(strXuliehao))) {
                params.put("SerialNumber", strXuliehao);
                hint += "\n序列号:" + strXuliehao;
            }
            if ((strXitongbianma != null) && (!"".equals(strXitongbianma))) {
                params.put("IBNumber", strXitongbianma);
                hint += "\n系统编码:" + strXitongbianma;
            }
            // When every extra is null or empty, the toast shows an empty string, and the search
            // is sent with no filter keys at all.
            Toast.makeText(this, hint, Toast.LENGTH_LONG).show();
            currentPage = 1;
            equSearch(params);
        }
    }

    /**
     * Creates mPopupWindow around the inflated popup layout, sized to fill the screen below the
     * tab bar area. It also sets up touch and focus behaviour so the popup can be dismissed.
     */
    public void initPopuWindow(View popupWindow) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screen_width = dm.widthPixels;
        int screen_height = dm.heightPixels;
        Window window = getWindow();
        Rect rectangle = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        // The width is the full screen width. The height is the screen height minus 100, the
        // status bar height and another 30. For example, a 1920-pixel screen with a 72-pixel
        // status bar gives 1920 − 100 − 72 − 30 = 1718.
        mPopupWindow=new PopupWindow(popupWindow, screen_width, screen_height-100-statusBarHeight-30);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.mypop_bg));
        // Outside-touch handling together with the background drawable lets taps outside the popup
        // close it. Focusable lets the popup take key events such as back.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // Touches that reach the content view itself, rather than being consumed by a list row,
        // close the popup. Returning true marks the event as handled.
        mPopupWindow.getContentView().setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mPopupWindow.setFocusable(false);
                        mPopupWindow.dismiss();
                        return true;
                    }
                });
        popupWindow.setFocusableInTouchMode(true);

    }

    /*
    * 获取设备分类
    * */
    public void getEquType(final int position, final int intfenlei) {
        showProgress();
        BaseXutilsParams params = new BaseXutilsParams(Constants.getAppUrl(),EquipmentListActivity.this);
        params.putData("Command","GetEquType");
        // No ParentID is sent for position 0, which asks the server for the top level. Position 0
        // is also the "全部" row in each list, so it never needs a parent id.
        if(position!=0) {
            if (intfenlei == 1) {
                params.putData("ParentID", fenleiList1.get(position).getId());
            } else {
                params.putData("ParentID", fenleiList2.get(position).getId());
            }
        }
        x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                LogUtils.LogV("请求成功",result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // getString throws JSONException when "error" is missing, and the catch below
                    // only prints the trace. In that case, and when error is anything but "ok",
                    // the lists keep their previous contents.
                    if(resultObj.getString("error")!=null&&resultObj.getString("error").equals("ok")){
                        FenleiInfo fenleiInfo;
                        // The target list is cleared and seeded with a "全部" entry before the rows
                        // are added. This entry is why position 0 means "all" in every column.
                        if(position==0){
                            fenleiList1.clear();
                            fenleiInfo = new FenleiInfo();
                            fenleiInfo.setId(0);
                            fenleiInfo.setParentID(0);
                            fenleiInfo.setClassName("全部");
                            fenleiList1.add(fenleiInfo);
                        }
                        else if(intfenlei==1){
                            fenleiList2.clear();
                            fenleiInfo = new FenleiInfo();
                            // The second-level "全部" entry carries the id of the first-level
                            // parent. The third-level entry likewise carries the id of its
                            // second-level parent.
                            fenleiInfo.setId(fenleiList1.get(position).getId());
                            fenleiInfo.setParentID(0);
                            fenleiInfo.setClassName("全部");
                            fenleiList2.add(fenleiInfo);
                            // Reloading the second level also empties the third, so grandchildren
                            // of a previously picked branch do not stay visible under a new
                            // parent. fenleiAdapter3 is notified below for the same reason.
                            fenleiList3.clear();
                        }
                        else{
                            fenleiList3.clear();
                            fenleiInfo = new FenleiInfo();
                            fenleiInfo.setId(fenleiList2.get(position).getId());
                            fenleiInfo.setParentID(0);
                            fenleiInfo.setClassName("全部");
                            fenleiList3.add(fenleiInfo);
                        }
                        // Each server row supplies the id, ClassName and ParentID. A row missing
                        // any of these aborts the loop through the JSONException, leaving the list
                        // partly filled and unnotified.
                        JSONArray listArray = resultObj.getJSONArray("result");
                        for(int i =0;i<listArray.length();i++){
                            fenleiInfo = new FenleiInfo();
                            fenleiInfo.setId(listArray.getJSONObject(i).getInt("id"));
                            fenleiInfo.setClassName(listArray.getJSONObject(i).getString("ClassName"));
                            fenleiInfo.setParentID(listArray.getJSONObject(i).getInt("ParentID"));
                            if(position==0){
                                fenleiList1.add(fenleiInfo);
                            }
                            else if(intfenlei==1){
                                fenleiList2.add(fenleiInfo);
                            }
                            else{
                                fenleiList3.add(fenleiInfo);
                            }
                        }
                        if(position==0){
                            fenleiAdapter1.notifyDataSetChanged();
                        }
                        else if(intfenlei==1){
                            fenleiAdapter2.notifyDataSetChanged();
                            fenleiAdapter3.notifyDataSetChanged();
                        }
                        else{
                            fenleiAdapter3.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures only close the progress indicator and show the generic error
            // message. The option list keeps whatever it held before.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ShowMessage(R.string.onError);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissProgress();
            }

            // onFinished runs after the outcome callbacks, so the progress indicator is dismissed
            // on every path, including the JSON-failure path.
            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * 获取所有厂家
     * */
    private PinpaiAdapter pinpaiAdapter;
    private List<PinpaiInfo> pinpaiList;
    /**
     * Loads all factories into pinpaiList for the factory popup. Unlike the engineer and
     * department lookups, this response nests the rows under result.rows.
     */
    public void getFactory(){
        showProgress();
        BaseXutilsParams params = new BaseXutilsParams(Constants.getAppUrl(),EquipmentListActivity.this);
        params.putData("Command","getFactory");
        x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                LogUtils.LogV("请求成功",result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if(resultObj.getString("error")!=null&&resultObj.getString("error").equals("ok")){
                        JSONArray rows = resultObj.getJSONObject("result").getJSONArray("rows");
                        pinpaiList.clear();
                        // The sentinel is added before sorting with id "0". The click handler
                        // assumes it sorts to index 0, which is decided by PinpaiInfo's ordering.
                        PinpaiInfo pinpaiInfo = new PinpaiInfo("AAA全部","0");
                        pinpaiList.add(pinpaiInfo);
                        for(int i = 0;i<rows.length();i++){
                            pinpaiInfo = new PinpaiInfo(rows.getJSONObject(i).getString("FactoryName"),rows.getJSONObject(i).getString("Id"));
                            pinpaiList.add(pinpaiInfo);
                        }
                        // 根据a-z进行排序源数据
                        Collections.sort(pinpaiList);
                        pinpaiAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * 获取工程师
     * */
    private GcsHzAdapter gongchengshiAdapter;
    private List<GcsHzInfo> gongchengshiList;
    /**
     * Loads all engineers into gongchengshiList. The response's result is itself the array of
     * rows, each with Name and id.
     */
    public void getEquengineer(){
        showProgress();
        BaseXutilsParams params = new BaseXutilsParams(Constants.getAppUrl(),EquipmentListActivity.this);
        params.putData("Command","GetEquengineer");
        x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                LogUtils.LogV("请求成功",result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if(resultObj.getString("error")!=null&&resultObj.getString("error").equals("ok")){
                        JSONArray rows = resultObj.getJSONArray("result");
                        gongchengshiList.clear();
                        // Same "AAA全部" sentinel with id "0" as the factory list. The click handler
                        // treats index 0 after sorting as clearing the engineer filter.
                        GcsHzInfo gcsHzInfo = new GcsHzInfo("AAA全部","0");
                        gongchengshiList.add(gcsHzInfo);
                        for(int i = 0;i<rows.length();i++){
                            gcsHzInfo = new GcsHzInfo(rows.getJSONObject(i).getString("Name"),rows.getJSONObject(i).getString("id"));
                            gongchengshiList.add(gcsHzInfo);
                        }
                        // 根据a-z进行排序源数据
                        Collections.sort(gongchengshiList);
                        gongchengshiAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * 获取科室
     * */
    private KeshiHzAdapter keshiAdapter1;
    private List<KeshiHzInfo> keshiList1;
    private KeshiAdapter keshiAdapter2;
    private List<KeshiInfo> keshiList2;
    /**
     * Loads departments. The only call in this file passes an empty id, which fills keshiList1
     * with a sorted top level behind an "AAA全部" sentinel. A non-empty id would add ParentID to the
     * request and reset keshiList2 to its "全部" entry.
     */
    public void getDepartment(final String id){
        showProgress();
        BaseXutilsParams params = new BaseXutilsParams(Constants.getAppUrl(),EquipmentListActivity.this);
        params.putData("Command","GetDepartment");
        if(!id.equals("")){
            params.putData("ParentID",id);
        }
        x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                LogUtils.LogV("请求成功",result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // As with the other lookups, a missing error key or a non-"ok" value leaves
                    // both department lists unchanged.
                    if(resultObj.getString("error")!=null&&resultObj.getString("error").equals("ok")){
                        JSONArray rows = resultObj.getJSONArray("result");
                        if(id.equals("")) {
                            keshiList1.clear();
                            KeshiHzInfo keshiHzInfo = new KeshiHzInfo("AAA全部", "0");
                            keshiList1.add(keshiHzInfo);
                        }
                        else{
                            keshiList2.clear();
                            KeshiInfo keshiInfo = new KeshiInfo();
                            keshiInfo.setId("");
                            keshiInfo.setName("全部");
                            keshiList2.add(keshiInfo);
                        }
                        for(int i = 0;i<rows.length();i++){
                            KeshiHzInfo keshiHzInfo = new KeshiHzInfo(rows.getJSONObject(i).getString("name"),rows.getJSONObject(i).getString("id"));
                            if(id.equals("")){
                                keshiList1.add(keshiHzInfo);
                            }
                        }
                        if(id.equals("")){
                            Collections.sort(keshiList1);
                            keshiAdapter1.notifyDataSetChanged();
                        }else {
                            keshiAdapter2.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * 获取列表
     * */

    public void equSearch(Map<String, String> params) {
        showProgress();
        params.put("Command", "EquSearch");
        params.put("PageNo", "" + currentPage);
        // The page size of 10 is tied to the footer check below: a page with fewer than 10 rows is
        // taken as the last one.
        params.put("PageSize", "10");
        params.put("UserName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        ZyRequest request = new ZyRequest(Constants.getAppUrl(), params);
        SaveParam2File(Constants.getAppUrl(), params);
        logMappar(params);
        ZyyHttp.post(this, request, new ZyResponse() {

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                Log.v("response设备信息", response);

                // Both pull-to-refresh and load-more indicators are completed on every response,
                // whichever gesture started the request.
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                SaveString2File(response);

                try {
                    JSONObject resultObj = new JSONObject(response);
                    if (resultObj.getString("error") != null && resultObj.getString("error").equals("ok")) {
                        //解析数据
                        JSONObject subObj = resultObj.getJSONObject("result");
                        TextView textView = (TextView) findViewById(R.id.tvItemCnter);
                        // The total count shown comes from the result object's "pager.totalRows"
                        // key, read as a literal key name. It reflects all pages, not just the
                        // rows loaded so far.
                        textView.setText("共 " + subObj.getInt("pager.totalRows") + " 条");
                        JSONArray list = subObj.getJSONArray("rows");

                        // Page 1 replaces the list; any later page appends to what is already
                        // loaded.
                        if (currentPage == 1) {
                            equipmentList.clear();
                        }
                        EquipmentInfo equiptment;
                        for (int i = 0; i < list.length(); i++) {
                            equiptment = new EquipmentInfo();
                            equiptment.setEquName(list.getJSONObject(i).getString("EquName"));
                            equiptment.setDeptName(list.getJSONObject(i).getString("DeptName"));
                            equiptment.setFactoryName(list.getJSONObject(i).getString("FactoryName"));
                            equiptment.setIBNumber(list.getJSONObject(i).getString("IBNumber"));
                            equiptment.setId(list.getJSONObject(i).getString("Id"));
                            equiptment.setQrCode(list.getJSONObject(i).getString("QrCode"));
                            equiptment.IsWarranty = list.getJSONObject(i).getString("IsWarranty");
                            equiptment.SerialNumber = list.getJSONObject(i).getString("SerialNumber");
                            equiptment.StatusName = list.getJSONObject(i).getString("StatusName");
                            equiptment.Specification = list.getJSONObject(i).getString("Specification");
                            equipmentList.add(equiptment);
                        }
                        // With 23 matching rows, pages 1 and 2 return 10 rows each and keep the
                        // footer. Page 3 returns 3 rows and hides it, which ends load-more.
                        if (list.length() < 10) {
                            listView.hideFooterView();
                        } else {
                            listView.showFooterView();
                        }

                        equipmentAdapter.notifyDataSetChanged();
                    } else {
                        // On a non-"ok" reply the server's message is shown and the list, page
                        // counter and footer are left unchanged.
                        Toast.makeText(EquipmentListActivity.this, resultObj.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                dismissProgress();
                // Undoing the increment from load-more keeps currentPage pointing at the last page
                // that actually loaded, while a failed page-1 request stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ShowMessage(R.string.onError);
            }
        });
    }

    /**
     * Runs after onCreate on first display, which makes this the initial load. It runs again on
     * return from the detail, scanner or printing screens. Each time it reloads page 1 with the
     * current params, so returning from a deeper page resets the list to its first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentPage = 1;
        equSearch(params);
    }
}
