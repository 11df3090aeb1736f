/*
 * Shows the page at a URL and header title that SetTitleUrl stores in static fields before launch,
 * in a WebView configured by setWebViewCategoryEvent and initData. When the launching intent
 * carries a "json" extra, the repair-report fields are read from it and a sign-and-close button is
 * offered. That button asks the server for the ticket's repair process records. If the list is
 * non-empty, it confirms with the user and hands over to QianmingActivity. initData finishes the
 * activity whenever the stored URL is not a network URL.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.QianmingActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebGongdan extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    /**
     * Static, so the values outlive any single instance and are shared by every launch until
     * SetTitleUrl replaces them.
     */
    static String url = "";
    static String title = "";

    /**
     * Must run before the activity is started or re-delivered, because onCreate and onNewIntent
     * read url and title instead of intent extras.
     */
    public static void SetTitleUrl(String strurl, String strtitle) {
        url = strurl;
        title = strtitle;
    }

    private boolean loginFlag;
    private final int LOGIN_CODE = 0;
    private LinearLayout ll_baogao;
    private Button qianziguandan;
    /**
     * These five report fields are filled only from the "json" extra, and all of them must be
     * non-empty before the close request is sent.
     */
    public String ServiceReason;//故障原因
    public String FaultAnalysis;//故障分析
    public String RepairSolution;//维修方案
    public String EquinitialState;
    public String DamageReason;

    /**
     * Sent as "Id" in getWeiXiu, and unlike the report fields it is not checked for emptiness
     * before sending.
     */
    public String Id;
    private String RepairCode = "";
    String json = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_wxgongdan);
        setHeader(title, true);
        mWebView = (WebView) findViewById(R.id.webview1);
        // initData runs before loadUrl so the first load already uses the configured settings and
        // clients; for a non-network URL it calls finish().
        initData(getIntent());
        mWebView.loadUrl(url);
        // Replaces the empty default, so it is null when the launching intent has no "RepairCode"
        // extra.
        RepairCode = getIntent().getStringExtra("RepairCode");
        json = getIntent().getStringExtra("json");
        LogUtils.LogV("传递json", json);
        ll_baogao = (LinearLayout) findViewById(R.id.ll_qianming);
        qianziguandan = (Button) findViewById(R.id.qianziguandan);

        // A null or empty extra hides the signing area; the report fields then stay null, so the
        // button could only show the incomplete-info toast.
        if (TextUtils.isEmpty(json)) {
            ll_baogao.setVisibility(View.GONE);
        } else {
            // getString throws on the first missing key, so that field and every field read after
            // it keep their previous values, which are null on a fresh instance.
            try {
                JSONObject jsonObject = new JSONObject(json);
                ServiceReason = jsonObject.getString("ServiceReason");
                FaultAnalysis = jsonObject.getString("FaultAnalysis");
                RepairSolution = jsonObject.getString("RepairSolution");
                EquinitialState = jsonObject.getString("EquinitialState");
                DamageReason = jsonObject.getString("DamageReason");
                Id = jsonObject.getString("Id");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        qianziguandan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any one null or empty field blocks the request and asks the user to complete the
                // repair-handling page first.
                if (TextUtils.isEmpty(ServiceReason) ||
                        TextUtils.isEmpty(FaultAnalysis) ||
                        TextUtils.isEmpty(RepairSolution) ||
                        TextUtils.isEmpty(EquinitialState) || TextUtils.isEmpty(DamageReason)) {
                    ToastUtil.showToast(WebGongdan.this, "请到维修处理页面填写完整信息后再进行签字关单");

                } else {
                    getWeiXiu();
                }
            }
        });
    }

    /**
     * 完修过程信息
     */
    public void getWeiXiu() {
        // Posts to the repair-process endpoint from Constants.getWxiuXiuGc(), while SaveParam2File
        // records the parameters under Constants.getAppUrl().
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", Id);
        params.put("RepairCode", RepairCode);
        params.put("UserName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        final ZyRequest request = new ZyRequest(Constants.getWxiuXiuGc(), params);
        SaveParam2File(Constants.getAppUrl(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                Log.v("维修过程信息", "" + response);
                try {

                    JSONObject json = new JSONObject(response);
                    // A reply without "error" or "result" throws JSONException, which is printed
                    // and reported to the user with a toast.
                    if (json.get("error").equals("ok")) {
                        if (json.getString("error") != null) {
                            JSONArray result = json.getJSONArray("result");
                            // An empty "result" array means no repair process has been recorded
                            // yet, so signing is refused.
                            if (result.length() < 1) {
                                ToastUtil.showToast(WebGongdan.this, "请先到维修处理页面填写维修过程");
                            } else {
                                // The positive button opens QianmingActivity with the repair code
                                // as "PollingNo" and "panduan" set to "4", then finishes this
                                // page; the neutral button only closes the dialog.
                                getBuilder(WebGongdan.this).setTitle("签字关单").setMessage("签字完成将直接关单,不能再继续进行其他操作。")
                                        .setPositiveButton("继续签字", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent();
                                                intent.setClass(WebGongdan.this, QianmingActivity.class);
                                                intent.putExtra("PollingNo", RepairCode);
                                                intent.putExtra("panduan", "4");
                                                baseStartActivity(intent);
                                                finish();
                                            }
                                        }). setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .show();

                            }
                        }

                    } else {
                        // Any "error" value other than "ok" shows the server's "message", and
                        // optString yields an empty string when that key is absent.
                        ToastUtil.showToast(WebGongdan.this, json.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(WebGongdan.this, "数据解析失败");
                }

            }

            @Override
            public void onError(String s) {
                // A transport failure only hides the progress indicator and shows no message.
                dismissProgress();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Settings and clients are reapplied for the new intent, but the page reloaded is still
        // the static url, and RepairCode and the report fields are not read again.
        initData(intent);
        // 重新刷新页面
        mWebView.loadUrl(url);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData(Intent intent) {
        setWebViewCategoryEvent();
        boolean getCookie = intent.getBooleanExtra("getCookie", false);
        // Only http and https URLs are loaded; anything else, including the empty default, closes
        // the activity.
        if (URLUtil.isNetworkUrl(url)) {
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(final WebView view, String url) {
                    // Giving the WebView focus once a page finishes lets its input fields receive
                    // the keyboard.
                    if (!view.hasFocus()) {
                        view.requestFocus();
                        view.setFocusable(true);
                        view.setFocusableInTouchMode(true);
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load instead of proceeding.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Focus is dropped on each navigation and restored by onPageFinished or the
                    // touch listener.
                    if (view != null) {
                        view.setFocusable(false);
                        view.setFocusableInTouchMode(false);
                        view.clearFocus();
                    }
                    // A null or empty URL is swallowed by returning true; any other URL goes to
                    // the default handling.
                    return url == null || "".equals(url) ? true : super.shouldOverrideUrlLoading(view, url);

                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (!TextUtils.isEmpty(title)) {
                        // Shows the page's own title, falling back to the app name when the page
                        // supplies none.
                        setTitle(title);
                    } else {
                        setTitle(getString(R.string.app_name));
                    }
                }
            });
        } else {
            finish();
        }
    }

    private void setWebViewCategoryEvent() {
        // Software rendering is forced only on API levels 11 to 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 17) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLightTouchEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // The view starts unfocusable, and the touch listener grants focus on the first down or up
        // event.
        mWebView.setFocusable(false);
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();// 没有焦点对view获取焦点
                            v.setFocusable(true);
                            v.setFocusableInTouchMode(true);
                        }
                        break;
                }
                // Returning false leaves the touch to the WebView, so scrolling and clicks still
                // reach the page.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No view is registered with this listener; the sign button uses its own listener.
        switch (v.getId()) {

            default:
                break;
        }

    }

}
