/*
 * Shows the splash screen, copies saved server addresses and credentials from the default
 * SharedPreferences into Constants, and starts a background thread that requests the basic-data
 * dictionary. Without auto-login it opens the login screen after a short delay; with it,
 * getTyNumber fetches the video-call account and logs into PrirazoSDK, whose callback mCallback
 * then runs the app login in Logain. Every failure on the way still ends in Logain or in the login
 * screen. Logain's response is turned into a message code, and the handler opens the matching
 * screen after joining the dictionary thread.
 */
package com.dorvalin.heiszh;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.GetHttpParams;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.GetNetworkTypeUtil;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.mainactivity.MainChActivity;
import com.dorvalin.heiszh.mainactivity.mainActivityLittle;
import com.dorvalin.heiszh.mainactivity.mainActivityMore;
import com.dorvalin.heiszh.ty.TyLaidianService;
import com.dorvalin.heiszh.ty.info.TyNUmberInfo;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.prirazo.topvisionsdk.callback.TvLoginCallback;
import com.prirazo.topvisionsdk.manager.RegisterManager;
import com.prirazo.topvisionsdk.user.PrirazoSDK;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/***
 * 启动页面
 * 
 **/

public class SplashActivity extends BaseDialogActivity {
	ProgressDialog mProgressDialog = null;
	String loaderr = "";
	/**
	 * Started by getStutas in onCreate and joined by the handler and by Logain's success callback,
	 * so it must exist before either runs; a failed join is swallowed by the empty catch blocks.
	 */
	Thread threadLoadDict = null;
	boolean autoloaded = false;
	boolean m_cancel = false;
	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor = null;// SharedPreferences编辑器
	/**
	 * username and pwd copy the Constants values read in onCreate and only decide whether
	 * auto-login is attempted.
	 */
	String username, pwd, url, erpurl,pwdnotifition;
	/**
	 * Message codes: 0 opens the login screen, 1 mainActivityLittle, 2 mainActivityMore, 3
	 * MainChActivity, 4 stays here with a no-permission message. The Handler is created with the
	 * activity on the main thread, so handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			try {
				// Waits for the dictionary thread to finish before navigating.
				threadLoadDict.join();
			} catch (Exception e) {
			}

			switch (msg.what) {

			case 0:
				baseStartActivity(SplashActivity.this, LoginActivity.class);
				SplashActivity.this.finish();

				break;
			case 1:
				baseStartActivity(SplashActivity.this, mainActivityLittle.class);
				SplashActivity.this.finish();
				break;
			case 2:
				baseStartActivity(SplashActivity.this, mainActivityMore.class);
				SplashActivity.this.finish();
				break;
			case 3:
				baseStartActivity(SplashActivity.this, MainChActivity.class);
				SplashActivity.this.finish();
				break;
			case 4:
				// Code 4 does not finish the activity, so the user remains on the splash screen.
				showMessage("您没有权限进入应用~");
				break;

			}

		}
	};
	Thread load;

	/**
	 * Sleeps 500 ms on a worker thread, then posts code 0 so the login screen opens on the main
	 * thread; used as the fallback after dialogs and errors.
	 */
	void LoadMain() {
		new Thread() {
			public void run() {

				try {
					this.sleep(500);
					handler.sendEmptyMessage(0);

				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class already sees the value during its own
		// onCreate.
		bLoadParams = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The push registration ID is sent later with the login request.
		Constants.RegistrationID = JPushInterface.getRegistrationID(this);

		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		Constants.HosName = mSharedPreferences.getString("HEIS_HosName", "");
		Constants.HosCode = mSharedPreferences.getString("HEIS_HosCode", "");
		Constants.USER_NAME = mSharedPreferences.getString("name", "");
		Constants.USER_PASSWORD = mSharedPreferences.getString("password", "");
		url = mSharedPreferences.getString("url", "");
		username = Constants.USER_NAME;
		pwd = Constants.USER_PASSWORD;
		erpurl = mSharedPreferences.getString("erpurl", "");// 获取ERPurl
		mEditor = mSharedPreferences.edit();// 获取编辑器

		// An empty saved value keeps the default address already held in Constants.
		if (!url.equals("")) {
			Constants.URL_SERVER = url;
		}
		if (!erpurl.equals("")) {
			Constants.URL_CAIGOU1 = erpurl;
		}
		// Runs before any login, so the request carries whatever DepartmentID, HospitalNumber and
		// RoleID Constants holds at this moment.
		getStutas(); // 加载基础数据字典


		// The saved "ceshi" flag picks the path prefix: "/" when true, "/ERP" otherwise.
		if (mSharedPreferences.getBoolean("ceshi", false)) {
			Constants.Ceshi = "/";
		} else {
			Constants.Ceshi = "/ERP";
		}




		mPrirazoSDK = PrirazoSDK.getInstance();
		// Registered before getTyNumber can start an SDK login, so the result reaches mCallback;
		// onDestroy unregisters it.
		RegisterManager.getInstance().registerLoginCallback(mCallback);
		
		// Auto-login needs "autoload" true and both saved name and password non-empty; otherwise
		// the login screen opens after the delay.
		if (mSharedPreferences.getBoolean("autoload", false) && !username.equals("") && !pwd.equals("")) {
			getTyNumber();// 自动登录
		} else {
			LoadMain();
		}

	}
	/**
	 * 获取视频账号并登录
	 */
	private void getTyNumber(){
   		GetHttpParams httpParams=new GetHttpParams(Constants.Ty_URL+'/'+Constants.USER_NAME);
		org.xutils.x.http().get( httpParams.params,new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String s) {
				dismissProgress();
				LogUtils.LogV("瞳影账号获取",s);
				TyNUmberInfo tyNUmberInfo = Gsonutils.getUtils().getGson().fromJson(s, TyNUmberInfo.class);
				// Success is judged by an exact match on the message text, not by a code.
				if(tyNUmberInfo.getMsg().toString().equals("请求数据成功!")){
					if(tyNUmberInfo.getHesUserNos().size()>0){//如果当前配置的有安卓的账号就直接登录如果没有就弹框提示
						boolean tallAndroid=false;//判断有没有配置安卓的视频账号
						// Only the first entry of type "ANDRIOD" counts: with a number and
						// password it starts the SDK login and the flow continues in mCallback;
						// with either one empty it goes straight to Logain. The loop breaks after
						// that entry.
						for (int i=0;i<tyNUmberInfo.getHesUserNos().size();i++){
							if(tyNUmberInfo.getHesUserNos().get(i).getType().toString().equals("ANDRIOD")){
								if(!TextUtils.isEmpty(tyNUmberInfo.getHesUserNos().get(i).getNumber())&&!TextUtils.isEmpty(tyNUmberInfo.getHesUserNos().get(i).getPassword())){
									mPrirazoSDK.login(tyNUmberInfo.getHesUserNos().get(i).getNumber(), tyNUmberInfo.getHesUserNos().get(i).getPassword(), Integer.valueOf("5"));
									mUserName =tyNUmberInfo.getHesUserNos().get(i).getNumber();
									Constants.CALL_NAME=mUserName;
									Constants.CALL_Password=tyNUmberInfo.getHesUserNos().get(i).getPassword();
								}else{
									Logain();
								}
								tallAndroid=true;
								break;
							}
						}
						// No entry of that type: the user confirms a dialog, then the app login
						// still runs.
						if(!tallAndroid) {//没有安卓视频配置账号
							DialogUtil dialogUtil = new DialogUtil(SplashActivity.this, "该账号未配置安卓视频账号", "确认", new DialogUtil.PositiveButtonClickListener() {
								@Override
								public void buttonListener() {
									Logain();
								}
							});
							dialogUtil.syatemDialogShow();
						}

					}else{
						Logain();
					}

				}else{
					// Any other message is shown as is, and confirming it continues with the app
					// login.
					DialogUtil dialogUtil=new DialogUtil(SplashActivity.this, tyNUmberInfo.getMsg().toString(), "确认", new DialogUtil.PositiveButtonClickListener() {
						@Override
						public void buttonListener() {
							Logain();
						}
					});
					dialogUtil.syatemDialogShow();
				}

			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				dismissProgress();
				// A network failure here does not stop the app login.
				showMg("网络错误");
				Logain();
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException e) {
				dismissProgress();
			}

			@Override
			public void onFinished() {
				dismissProgress();
			}
		});
	}
	/**
	 * Posts the saved credentials, type "Login", the push registration ID and the hospital code to
	 * the user URL, then routes by the response.
	 */
	private void Logain() {// 登录
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", Constants.USER_NAME);
		params.put("password", Constants.USER_PASSWORD);
		params.put("type", "Login");
		params.put("RegistrationID", Constants.RegistrationID);
		params.put("SMHosCode", Constants.HosCode);

		LogUtils.LogV("请求网址", SaveParam2File(Constants.getUserUrl(), params));
		ZyRequest request = new ZyRequest(Constants.getUserUrl(), params);
		logMappar(params);

		ZyyHttp.post(SplashActivity.this, request, new ZyResponse() {

			@Override
			public void onSuccess(String responseString) {
				Log.v("response", "" + responseString);
				// Runs before the response is parsed, so the credentials are saved and "autoload"
				// is set to false even when the server rejects the login.
				if (mEditor != null) {
					mEditor.putString("name", Constants.USER_NAME);
					mEditor.putString("passwordnotifition", Constants.USER_PASSWORD);
					mEditor.putString("password", Constants.USER_PASSWORD);
					mEditor.putBoolean("savepwd", true);
					mEditor.putBoolean("autoload", false);
					mEditor.commit();
				}

				dismissProgress();
				JSONObject json = null;
				try {

					// If the text is not JSON, json stays null and the next block throws a
					// NullPointerException, which its catch turns into opening the login screen.
					json = new JSONObject(responseString);
					if (json.getString("error") != null
							&& json.getString("error").equals("ok")) {
						JSONArray jsonArray = json.getJSONArray("result");
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						Constants.USER_ID = jsonObject.getString("UID");
						Constants.Name = jsonObject.getString("Name");

						if (mEditor != null) {
							mEditor.putString("Name", jsonObject.getString("Name"));
							mEditor.putString("Role", jsonObject.getString("Role"));
							mEditor.commit();
						}

						Constants.mainJson = responseString;
						Constants.Tel = jsonObject.getString("Tel");
						Constants.Tel1 = jsonObject.getString("Tel1");
						Constants.DepartmentID = jsonObject.getString("DepartmentID");
						Constants.HospitalNumber = jsonObject.getString("HospitalNumber");
						Constants.NoWorkTimeShow = jsonObject.getInt("NoWorkTimeShow");//手机是否不锁屏
						Constants.RoleID = jsonObject.getString("RoleID");
						Constants.Role = jsonObject.getString("Role");
						Constants.isERPUser = jsonObject.getString("isERPUser");// 是否是ERP账号
						Constants.IsPack = jsonObject.getString("IsPack");
						Constants.versionCode =jsonObject.getString("versionCode");//控制APP跟新信息
						Constants.IsXMModel =jsonObject.getString("IsXMModel");
						Constants.TSCSpace = jsonObject.getString("TSCSpace");
						Constants.CompanyName = jsonObject.getString("CompanyName");

						if (jsonObject.getString("Role").equals("Equengineer")) {
							Constants.Equengineer = true;// 是否是设备工程师
						} else {
							Constants.Equengineer = false;
						}
						// isdali is optional in the response; when it is missing the value becomes
						// "".
						try {
							Constants.isdali = jsonObject.getString("isdali");
						} catch (Exception e) {
							Constants.isdali = "";
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					if (json.getString("error") != null
							&& json.getString("error").equals("ok")) {
						// Routing by Menu.IsCheck: 1 to 4 sends code 1, 5 to 12 code 2, 0 code 4,
						// and any other value code 3. Example: IsCheck 7 fails the first test (7 <
						// 5 is false), passes 7 >= 5 && 7 <= 12, and opens mainActivityMore.
						JSONObject jsonObject = json.getJSONObject("Menu");
						Constants.buttonNumber = jsonObject.getString(
								"IsCheck").toString();
						Constants.numberbutton = jsonObject.getInt("IsCheck");

						// Saves the parameters before any screen is opened.
						saveParam();
						if (jsonObject.getInt("IsCheck") < 5
								&& jsonObject.getInt("IsCheck") > 0) {
							handler.sendEmptyMessage(1);
							// The finish call comes before the handler runs; the handler finishes
							// the activity again when it handles the message.
							SplashActivity.this.finish();
						} else if (jsonObject.getInt("IsCheck") >= 5
								&& jsonObject.getInt("IsCheck") <= 12) {
							handler.sendEmptyMessage(2);
							SplashActivity.this.finish();
						} else if (jsonObject.getInt("IsCheck") == 0) {
							handler.sendEmptyMessage(4);
						} else {
							handler.sendEmptyMessage(3);
							SplashActivity.this.finish();

						}
					} else {
						// A response whose error is not "ok" shows the server message, then opens
						// the login screen.
						DialogUtil dialogUtil = new DialogUtil(SplashActivity.this, json.getString("message"), "确认", new DialogUtil.PositiveButtonClickListener() {
							@Override
							public void buttonListener() {
								LoadMain();
							}
						});
						dialogUtil.syatemDialogShow();

					}
				} catch (Exception e) {
					// Any failure while reading the menu, such as a missing "Menu" object or an
					// unparsed response, opens the login screen; the "tongjijiekou" flag is set
					// the first time this happens.
					Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
					baseStartActivity(intent);
					SplashActivity.this.finish();
					if (!mSharedPreferences.getBoolean("tongjijiekou", false)) {// 用于判断是否是第一次登录
						mEditor.putBoolean("tongjijiekou", true).commit();// 执行修改操作的提交
					}
				}
				try {
					threadLoadDict.join();
				} catch (Exception e) {
				}
			}

			@Override
			public void onError(String responseString) {
				dismissProgress();
				// A request failure shows a network dialog and then opens the login screen.
				DialogUtil dialogUtil = new DialogUtil(SplashActivity.this, "请检查您的网络再试~", "确认", new DialogUtil.PositiveButtonClickListener() {
					@Override
					public void buttonListener() {
						LoadMain();
					}
				});
				dialogUtil.syatemDialogShow();
			}

		});

	}

	private PrirazoSDK mPrirazoSDK;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RegisterManager.getInstance().unRegisterLoginCallback(mCallback);
	}
	
	/**
	 * Both SDK outcomes show a dialog and then run Logain. Success also starts TyLaidianService
	 * with the video account name set in getTyNumber.
	 */
	private TvLoginCallback mCallback = new TvLoginCallback() {

		public void zwan_CliCbServLoginOk() {
			DialogUtil dialogUtil=new DialogUtil(SplashActivity.this, "视频账号登录成功", "确认", new DialogUtil.PositiveButtonClickListener() {
				@Override
				public void buttonListener() {
					Intent sintent=new Intent(SplashActivity.this,TyLaidianService.class);
					sintent.putExtra("userName",Constants.CALL_NAME);
					startService(sintent);
					Logain();
				}
			});
			dialogUtil.syatemDialogShow();

		};
		public void zwan_CliCbForceLoginFailed(int dwStatCode) {

			DialogUtil dialogUtil=new DialogUtil(SplashActivity.this, "视频账号登录失败", "确认", new DialogUtil.PositiveButtonClickListener() {
				@Override
				public void buttonListener() {
					Logain();
				}
			});
			dialogUtil.syatemDialogShow();

		};
	};
	/**
	 * Set from the matching account in getTyNumber.
	 */
	String mUserName="";//用户配置好登录的号码
	@Override
	public void onResume() {
		super.onResume();
		// onResume and onPause call MobclickAgent as a pair so Umeng can count the session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}
	
	
	
	
	
	
	/**
	 * Runs the shell ping with 3 packets and a deadline of 100 (-w) and blocks the calling thread.
	 * The output is read to the end before waitFor, so the process cannot stall on a full pipe;
	 * exit status 0 is logged as success.
	 */
	public void ping() {
		Process p = null;
		BufferedReader in = null;
		try {
			String ip = "www.baidu.com";
			p = Runtime.getRuntime().exec(
					"ping -c 3 -w 100 " + ip); 
			InputStream input = p.getInputStream();
			in = new BufferedReader(new InputStreamReader(input));
			StringBuffer stringBuffer = new StringBuffer();
			String content = "";
			while ((content = in.readLine()) != null) {
				stringBuffer.append(content);
			}
			Log.d("------ping-----", "result content : "
					+ stringBuffer.toString());
			int status = p.waitFor();
			if (status == 0) {
				Log.d("morse", "ping onSuccess");
			} else {
				Log.d("morse", "ping onFailure");
			}
		} catch (IOException e) {
			Log.d("morse", "ping onFailure");
		} catch (InterruptedException e) {
			Log.d("morse", "ping onFailure");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
	}

 
	/**
	 * Network type 1 logs Wi-Fi, 0 logs no network and opens the login screen, and any other value
	 * logs mobile data.
	 */
	private void pYgengxin() {// 网络类型检测

		GetNetworkTypeUtil getNetworkTypeUtil = new GetNetworkTypeUtil(this);
		if (getNetworkTypeUtil.getNetworkType(this) == 1) {
			LogUtils.LogV("网络监测", "WIFI");
		} else if (getNetworkTypeUtil.getNetworkType(this) == 0) {
			LogUtils.LogV("网络监测", "没网");
			LoadMain();
		} else {
			LogUtils.LogV("网络监测", "流量网");
		}

	}

	/**
	 * On a worker thread, posts the "BasicData" command to URL_SERVER plus "/Handler/App2.ashx".
	 * An "ok" response is parsed into the dictionary. A request error, or a JSON error such as a
	 * missing "error" key, parses the built-in Constants.BASICDATA instead. Any other error value
	 * parses nothing.
	 */
	private void getStutas() {

		threadLoadDict = (new Thread() {
			public void run() {

				Map<String, String> params = new HashMap<String, String>();
				params.put("Command", "BasicData");
				params.put("DepartmentID", Constants.DepartmentID);
				params.put("HospitalNumber", Constants.HospitalNumber);
				params.put("RoleID", Constants.RoleID);
				ZyRequest request = new ZyRequest(Constants.URL_SERVER
						+ "/Handler/App2.ashx", params);
				logMappar(params);

				ZyyHttp.post(SplashActivity.this, request, new ZyResponse() {

					@Override
					public void onSuccess(String responseString) {
						Log.v("各种状态登录", responseString);

						try {
							JSONObject json = new JSONObject(responseString);
							if (json.getString("error") != null
									&& json.getString("error").equals("ok")) {
								Constants.ParseDict(responseString);
							}
						} catch (JSONException e) {
							Constants.ParseDict(Constants.BASICDATA);
						}

					}

					@Override
					public void onError(String responseString) {
						Constants.ParseDict(Constants.BASICDATA);

					}
				});

			}
		});
		threadLoadDict.start();
	}
}
