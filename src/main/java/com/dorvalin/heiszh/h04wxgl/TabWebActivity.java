/*
 * Shows a web page in a WebView. The URL and header title are held in static fields set through
 * SetTitleUrl, so a caller must call it before starting the activity. onNewIntent reloads that
 * same URL. initData configures settings and clients for http and https URLs and finishes the
 * activity for any other URL. For inspection reports (extra xunjianbaogao equal to "baogao") a
 * confirm button is shown; tapping it opens QianmingActivity with the PollingNo and closes this
 * screen.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

public class TabWebActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so the values outlive the activity and are shared by every instance until
	 * SetTitleUrl is called again.
	 */
	static String url = "";
	static String title = "";

	public static void SetTitleUrl(String strurl, String strtitle) {
		url = strurl;
		title = strtitle;
	}

	private WebView mWebView;
	private final int LOGIN_CODE = 0x00;
	private boolean loginFlag;
	private String baogao = "1";
	private String PollingNo = "";
	private String ifsigna = "";
	private LinearLayout ll_baogao;
	private Button qianming;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabweb);

		// The header uses the static title, so it shows whatever SetTitleUrl last stored.
		setHeader(title, true);
		mWebView = (WebView) findViewById(R.id.webview1);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		baogao =getIntent().getStringExtra("xunjianbaogao");
		PollingNo =getIntent().getStringExtra("PollingNo");
		ifsigna =getIntent().getStringExtra("ifsigna");
		ll_baogao =(LinearLayout) findViewById(R.id.ll_qianming);
		qianming =(Button) findViewById(R.id.qianmingqueren);
	
		// The confirm bar appears only when the report extra equals "baogao"; otherwise it keeps
		// its layout visibility.
		if(baogao!=null){
			if(baogao.equals("baogao")){
				
				ll_baogao.setVisibility(View.VISIBLE);
				// "1" sets the completed text and disables the button, "0" sets the confirm text,
				// and any other value keeps the layout's text.
				if(ifsigna.equals("1")){
					qianming.setText("巡检完成");
					qianming.setEnabled(false);
				}else if(ifsigna.equals("0")){
					qianming.setText("巡检完成确认");
				}
			}
		}
		
		// initData runs before loadUrl so the settings and clients are in place for the first
		// load.
		initData(getIntent());
		mWebView.loadUrl(url);
		// Screen width and height are stored in shared Constants fields for other screens to read.
		Constants.screenW = getWindowManager().getDefaultDisplay().getWidth();
		Constants.screenH = getWindowManager().getDefaultDisplay().getHeight();
		LogUtils.LogV("宽：" + Constants.screenW+"+||", "高："+Constants.screenH+"");
		qianming.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TabWebActivity.this, QianmingActivity.class);
				intent.putExtra("PollingNo", PollingNo);
				// "panduan" is passed as "1" together with the inspection number.
				intent.putExtra("panduan", "1");
				// 跳转
				baseStartActivity(intent);
				
				// Finishing here means Back from the signing screen does not return to this page.
				finish();
			}
		});
		// For these two titles the home button is hidden but still takes up its space.
		if (title.equals("隐私政策")||title.equals("用户服务协议")) {
			Button btn_home = (Button) findViewById(R.id.btn_home);
			btn_home.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initData(intent);
		mWebView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@SuppressWarnings("deprecation")
	private void initData(Intent intent) {

		setWebViewCategoryEvent();

		intent.getBooleanExtra("getCookie", false);
		if (URLUtil.isNetworkUrl(url)) {// 网络资源
			mWebView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					// When a page finishes loading, the WebView takes focus so text fields in the
					// page can receive input.
					if (!view.hasFocus()) {
						view.requestFocus();
						view.setFocusable(true);
						view.setFocusableInTouchMode(true);
					}

					super.onPageFinished(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// Cancelling stops loading any page whose certificate fails validation.
					handler.cancel(); // 证书无效时不继续加载
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					if (view != null) {
						// 进第二个页面，取消点击的有焦点的效果
						view.setFocusable(false);
						view.setFocusableInTouchMode(false);
						view.clearFocus();
					}
					// Links load in this same WebView, and returning true keeps the system from
					// opening another app.
					view.loadUrl(url);
					return true;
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
						// The activity title follows the page title, falling back to the app name
						// when the page has none.
						TabWebActivity.this.setTitle(title);
					} else {
						TabWebActivity.this
								.setTitle(getString(R.string.app_name));
					}
				}

			});

		} else {

			finish();
		}

	}

	private void setWebViewCategoryEvent() {
		// Software rendering is used only on API levels 11 to 16.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB
				&& android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// 解决硬件加速的bug
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		WebSettings webSettings = mWebView.getSettings();
		// 设置缩放
		webSettings.setBuiltInZoomControls(true);
		// 设置是否可以缩放
		webSettings.setSupportZoom(true);
		// setDisplayZoomControls
		webSettings.setDisplayZoomControls(false);
		// setUseWideViewPort
		webSettings.setUseWideViewPort(true);

		// setLoadWithOverviewMode
		webSettings.setLoadWithOverviewMode(true);
		// setJavaScriptCanOpenWindowsAutomatically
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// setLayoutAlgorithm
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// setAllowFileAccess
		webSettings.setAllowFileAccess(true);
		// setPluginState
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// setLightTouchEnabled
		webSettings.setLightTouchEnabled(true);

		// 前端缓存H5页面使用
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		// The WebView starts unfocusable; the touch listener below gives it focus on the first
		// press or release.
		mWebView.setFocusable(false);
		mWebView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
						v.setFocusable(true);
						v.setFocusableInTouchMode(true);
					}
					break;
				}
				// Returning false lets the WebView still handle the touch itself, for scrolling
				// and clicks.
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}

	}

}
