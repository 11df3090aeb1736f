/*
 * Base list-selection screen that loads inventory rows from a remote service in two chained POST
 * requests. infoSearch first obtains a token, and getdata then sends that token with the xinghao
 * and shebeimingcheng filter values and refills the adapter with the returned rows. Subclasses
 * customise it through empty hooks that onCreate, the list listeners and the requests call in a
 * fixed order. The list, the adapter, currentPage and xutilsParams are shared between the UI
 * callbacks and the network callbacks. A fresh load starts in onStart, on pull-to-refresh and on
 * load-more.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.base;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.view.PullToRefreshListView;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info.InventoryBean;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info.kucunInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class XutilsListHeTongActivity extends ListXuanzeActivity {

    protected PullToRefreshListView listView;
    protected MyPgAdapter.XuanzeAdapter listAdapter;
    protected TextView tv_title;
    Button btnChaxun;
    Button btn_back;
    protected String Title = "";

    /**
     * Page counter: set to 1 on start and on pull-to-refresh, raised by one on load-more, and
     * lowered again when a request fails.
     */
    protected int currentPage = 1;
    /**
     * Visibility switches for the back and query buttons, read once in onCreate right after
     * setBackCha, so a subclass has to set them there or earlier; false makes a button INVISIBLE,
     * which keeps its layout space.
     */
    protected boolean back = true;
    protected boolean chaxun = true;
    /**
     * Parameters of the latest data request; getdata rebuilds it on every load, and
     * GoXiangqingJson sends whatever it holds at that moment.
     */
    public BaseXutilsParams xutilsParams = null;

    /**
     * Filter values sent by getdata as the two entries of the data list, in this order; both are
     * empty strings by default.
     */
    public String xinghao = "";
    public String shebeimingcheng = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化各种控件
        SetViewLayout();
        CreateView();
        CreateAdapter();
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btnChaxun = (Button) findViewById(R.id.btnChaxun);
        btnChaxun.setOnClickListener(this);

        // Both hooks run before the title and the button flags are read, so the values they set
        // are the ones shown.
        setBackCha();
        SetTitle();
        tv_title.setText(Title);
        if (back) {
            btn_back.setVisibility(View.VISIBLE);
        } else {
            btn_back.setVisibility(View.INVISIBLE);
        }
        if (chaxun) {
            btnChaxun.setVisibility(View.VISIBLE);
        } else {
            btnChaxun.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回与查询
     */
    public void setBackCha() {

    }

    /**
     * 设置界面对应的布局文件
     */
    protected void SetViewLayout() {
        setContentView(R.layout.activity_xuanze);
    }

    /**
     * 创建视图
     */
    public void CreateView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        //ListView
        listView = (PullToRefreshListView) findViewById(R.id.list_equipment);//列表
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                finishForresult(position);
            }
        });

        //下拉刷新
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts from the first page.
                currentPage = 1;
                infoSearch();
            }
        });
        //上拉加载
        listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the load starts; onError steps it back if that load fails.
                currentPage++;
                infoSearch();
            }
        });
    }


    /**
     * 创建适配器
     */
    public void CreateAdapter() {
        listAdapter = new MyPgAdapter.XuanzeAdapter(this);
        listView.setAdapter(listAdapter);
    }

    /**
     * 设置界面标题
     */
    protected void SetTitle() {
        Title = "";//这里可以修改头上的文字
    }


    /**
     * 选中列表的某项
     *
     * @param postion
     */
    public void finishForresult(int postion) {

    }

    public void finishForresultXQ(int postion) {


    }


    /**
     * 查询
     */
    public void Chaxun() {

    }

    /**
     * 初步查询
     */
    public void infoSearch() {

        //先去获取类似token

        final BaseXutilsParams baseXutilsParams = new BaseXutilsParams(PreferenceManager.getDefaultSharedPreferences(this).getString("kucunurl", "http://203.0.113.10:8080") + "/wsdsjm/wbs/gettoken", true, true);

        // Login fields for the token endpoint, whose base address comes from the kucunurl
        // preference, with a built-in fallback.
        baseXutilsParams.putData("user", "demo_user");
        baseXutilsParams.putData("password", "YOUR_PASSWORD");

        // Step one of two: only a reply whose flag equals ok and which carries a token moves on to
        // getdata. Any other reply, an unparsable body or a network error ends the refresh and
        // load-more indicators here, so the list does not stay in its loading state.
        x.http().post(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String response) {

                LogUtils.LogV("请求成功", "gettoken");

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.getString("flag").equals("ok")) {  //判断是否返回正常
                        String token = jsonObject.getString("token");
                        //下面拿着token取请求数据
                        getdata(token);

                    } else {
                        listView.onRefreshComplete();
                        listView.onLoadMoreComplete();
                        ToastUtil.showToast(XutilsListHeTongActivity.this, "数据错误");
                    }
                } catch (JSONException e) {
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    ToastUtil.showToast(XutilsListHeTongActivity.this, "JSON异常\n" + response);
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                // Example: a load-more that moved currentPage from 2 to 3 and then failed sets it
                // back to 2, so the next pull-up asks for 3 again; page 1 stays 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                ShowMessage(R.string.onError);
            }

            // Cancellation leaves the indicators and currentPage as they are.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void getdata(String data) {

        // The subclass hook runs first. Because xutilsParams is rebuilt right below, the hook can
        // only shape this request through fields read later, such as xinghao and shebeimingcheng.
        GetUrlandParam();

        xutilsParams = new BaseXutilsParams(PreferenceManager.getDefaultSharedPreferences(this).getString("kucunurl", "http://203.0.113.10:8080") + "/wsdsjm/wbs/funcexe/keduyiyao_getonhandnumList", 0);

        // The body is sent as JSON with the json-rpc content type, and the token becomes a
        // top-level field next to data.
        xutilsParams.getParams().setAsJsonContent(true);
        xutilsParams.getParams().addHeader("Content-Type", "application/json-rpc");
        xutilsParams.putData("token", data);


        // The filter becomes the two-element list [xinghao, shebeimingcheng], wrapped in
        // kucunInfo, turned into JSON by Gson and parsed back into a JSONObject so that it can be
        // nested under data.
        List<String> peijianList = new ArrayList();
        peijianList.add(xinghao);
        peijianList.add(shebeimingcheng);
        kucunInfo kucunInfo = new kucunInfo();
        kucunInfo.setA(peijianList);
        String json = Gsonutils.getUtils().getGson().toJson(kucunInfo);

        try {
            JSONObject jsonObject = new JSONObject(json);
            xutilsParams.putData("data", jsonObject);
        } catch (JSONException e1) {
            // If the Gson output cannot be parsed, the error is only printed and the request still
            // goes out without a data field.
            e1.printStackTrace();
        }


        x.http().post(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {

                dismissProgress();
                LogUtils.LogV("选择列表", response);
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();

                // The adapter is emptied on every successful reply, including one whose flag is
                // not ok, so each load replaces the rows instead of appending to them.
                listAdapter.Clear();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.getString("flag").equals("ok")) {

                        LogUtils.LogV("请求成功2", response);

                        JSONObject data = jsonObject.getJSONObject("data");
                        // Rows are read from data.return. Each row needs all four string keys; a
                        // missing key throws JSONException, which lands in the catch below before
                        // any row reaches the adapter.
                        JSONArray jsonArray = data.getJSONArray("return");

                        LogUtils.LogV("请求成功3", response);

                        List<InventoryBean> inventory = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            InventoryBean inventoryBean = new InventoryBean();
                            LogUtil.v(jsonArray.getJSONObject(i).getString("存货名称"));
                            inventoryBean.setProductName(jsonArray.getJSONObject(i).getString("存货名称"));
                            inventoryBean.setPartNo(jsonArray.getJSONObject(i).getString("存货型号"));
                            inventoryBean.setQuantity(jsonArray.getJSONObject(i).getString("结存数量"));
                            inventoryBean.setProductStatusName(jsonArray.getJSONObject(i).getString("货位名称"));

                            inventory.add(inventoryBean);
                        }

                        // The beans are serialised by Gson and parsed back, so the adapter
                        // receives JSONObjects keyed by Gson's form of InventoryBean rather than
                        // by the service's own keys.
                        String listJSon = Gsonutils.getUtils().getGson().toJson(inventory);


                        for (int j = 0; j < inventory.size(); j++) {

                            JSONArray jsonArray1 = new JSONArray(listJSon);

                            // Element j of the reparsed array matches bean j, so the list keeps
                            // the service's row order.
                            JSONObject o = (JSONObject) jsonArray1.get(j);

                            listAdapter.Add(o);
                        }

                    } else {
                        ToastUtil.showToast(XutilsListHeTongActivity.this, "数据错误");
                    }
                    listAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ToastUtil.showToast(XutilsListHeTongActivity.this, "JSON异常\n" + response);
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                if (currentPage > 1) {
                    currentPage--;
                }
                ShowMessage(R.string.onError);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissProgress();

            }

            @Override
            public void onFinished() {

                // xUtils calls onFinished after success, error or cancellation, so the progress
                // indicator is dismissed in every case; the calls in the other callbacks repeat
                // it.
                dismissProgress();
            }
        });

    }


    public void GetUrlandParam() {
        //获取链接和参数，由子类实现
    }


    /**
     * Detail hook. The base version does nothing, so GoXiangqingJson would then send the current
     * xutilsParams unchanged.
     */
    public void GetXiangqingParam(int postion) {

    }

    /**
     * 查询详情
     */
    public void GoXiangqingJson(int postion) {

        showProgress();
        GetXiangqingParam(postion);

        // The detail request is a GET, and its reply is only logged; nothing in this class uses it
        // further.
        x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {

                dismissProgress();
                LogUtils.LogV("详情", response);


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

    @Override
    public void onClick(View v) {
        // Both buttons register this activity as their listener in onCreate; the query button only
        // calls the Chaxun hook.
        switch (v.getId()) {
            case R.id.btnChaxun:
                Chaxun();
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every return to the foreground reloads from page 1, and this is also where the first
        // load after onCreate happens.
        currentPage = 1;
        infoSearch();

    }


}
