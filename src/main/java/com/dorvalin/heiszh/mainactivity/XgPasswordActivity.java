/*
 * Password-change screen that checks the old, new and confirmed passwords and sends the new one to
 * the user service, with the username and passwords AES-encrypted. In the default mode (intent
 * extra "setting" true or absent), the submit button calls login. login verifies the old password
 * with a LoginApp request and, on an "ok" reply, calls Xgmima to send a ModifyPWApp request. With
 * "setting" false, the account row is hidden and Xgmima checks the old password against the cached
 * Constants.USER_PASSWORD before sending. A successful change stores the new password in
 * Constants.USER_PASSWORD and in the default SharedPreferences under "password".
 */
package com.dorvalin.heiszh.mainactivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.aes.AESUtils;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改密码
 *
 */
public class XgPasswordActivity extends BaseDialogActivity implements
		View.OnClickListener {

	@ZyInjector(id = R.id.btn_password_put, click = "onClick")
	private Button btn_password_put;
	@ZyInjector(id = R.id.zhanghao, click = "onClick")
	private EditText zhanghao;
	@ZyInjector(id = R.id.jiumima, click = "onClick")
	private EditText jiumima;
	@ZyInjector(id = R.id.xinmima, click = "onClick")
	private EditText xinmima;
	@ZyInjector(id = R.id.querenxinmima, click = "onClick")
	private EditText querenxinmima;
	@ZyInjector(id = R.id.ll_zhanghao, click = "onClick")
	private LinearLayout ll_zhanghao;
	/**
	 * Mode flag read from the intent in onCreate. When true, the server verifies the old password;
	 * when false, it is compared locally with Constants.USER_PASSWORD.
	 */
	boolean setting = true;
	private SharedPreferences mSharedPreferences;
	/**
	 * Opened in onCreate and used later by the change-success callback, so it is null until
	 * onCreate has run.
	 */
	SharedPreferences.Editor mEditor = null;
	/**
	 * Key passed to AESUtils.encrypt for each username and password this screen sends.
	 */
	private  final String KEY = "YOUR_AES_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the base class's
		// onCreate runs.
		bLoadParams = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xgpassword);
		setHeader("修改密码", true);
		((Button)findViewById(R.id.btn_home)).setVisibility(View.GONE);
		// A missing extra yields true, so a plain launch uses server verification.
		setting = this.getIntent().getBooleanExtra("setting", true);
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Prefills the account field from the saved "name" preference, or leaves it empty if none
		// is stored.
		TextSetUtils.setText(zhanghao, mSharedPreferences.getString("name", ""));
		if(!setting) {
			ll_zhanghao.setVisibility(View.GONE);
		}

		mEditor = mSharedPreferences.edit();
	}

	/**
	 * Runs the same field checks as login and shows the first failure as a toast, but sends no
	 * request.
	 */
	private void yanzheng() {
		if (TextUtils.isEmpty(TextSetUtils.getText(zhanghao))) {
			ToastUtil.showToast(this, "请输入用户名");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(jiumima))) {
			ToastUtil.showToast(this, "请输入旧密码");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(xinmima))) {
			ToastUtil.showToast(this, "请输入新密码");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(querenxinmima))) {
			ToastUtil.showToast(this, "请输入确认新密码");
		} else if (!TextSetUtils.getText(xinmima).equals(TextSetUtils.getText(querenxinmima))) {
			ToastUtil.showToast(this, "两次输入的新密码不一致");
		} else {
			// The lookaheads require at least one lowercase letter, one uppercase letter, one
			// digit and one underscore, and Pattern.matches requires the whole string to be 6 to
			// 18 characters. For example, "Abc_12" passes, while "abc_123" fails for lack of an
			// uppercase letter.
			String str = "(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*?[_]).{6,18}";
			Pattern p = Pattern.compile(str);
			if (!Pattern.matches(str,TextSetUtils.getText(querenxinmima))) {
				ToastUtil.showToast(this, "新密码格式错误");
			}

		}
	}

	private void login() {
		if (TextUtils.isEmpty(TextSetUtils.getText(zhanghao))) {
			ToastUtil.showToast(this, "请输入用户名");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(jiumima))) {
			ToastUtil.showToast(this, "请输入旧密码");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(xinmima))) {
			ToastUtil.showToast(this, "请输入新密码");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(querenxinmima))) {
			ToastUtil.showToast(this, "请输入确认新密码");
		} else if (!TextSetUtils.getText(xinmima).equals(TextSetUtils.getText(querenxinmima))) {
			ToastUtil.showToast(this, "两次输入的新密码不一致");
		} else {
			String str = "(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*?[_]).{6,18}";
			Pattern p = Pattern.compile(str);
			// Same rule as in yanzheng; only input that passes it reaches the network request
			// below.
			if (!Pattern.matches(str,TextSetUtils.getText(querenxinmima))) {
				ToastUtil.showToast(this, "新密码格式错误");
			} else {
				showProgress();
				RequestParams paramsUtils = new RequestParams(Constants.getUserUrl());
				// LoginApp sends the old password, so an "ok" reply confirms it before any change
				// is sent.
				paramsUtils.addBodyParameter("type", "LoginApp");
				paramsUtils.addBodyParameter("username", AESUtils.encrypt(TextSetUtils.getText(zhanghao), KEY));
				paramsUtils.addBodyParameter("password", AESUtils.encrypt(TextSetUtils.getText(jiumima),KEY));
				x.http().get(paramsUtils, new CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						dismissProgress();
						LogUtils.LogV("登录验证", result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							// getString throws JSONException if "error" or "message" is absent,
							// which lands in the catch and shows the parse-error toast.
							if (jsonObject.getString("error") != null
									&& jsonObject.getString("error").equals("ok")) {
								// 登录成功
								Xgmima();
							} else {
								showMg(jsonObject.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showMg("数据解析错误");
						}
					}

					@Override
					public void onFinished() {
						// xUtils calls onFinished after onSuccess, onError or onCancelled, so the
						// dialog is dismissed again here.
						dismissProgress();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						dismissProgress();
						showMg("网络错误");
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						dismissProgress();
					}
				});
			}
		}
	}

	private void Xgmima() {
		if(!setting) {
			// The local check runs only in the setting-false mode, before any request. The
			// emptiness checks follow it, so an empty old field shows "旧密码输入错误" unless the cached
			// password is also empty.
			if (!TextSetUtils.getText(jiumima).equals(Constants.USER_PASSWORD)) {
				ToastUtil.showToast(this, "旧密码输入错误");
				return;
			} else if (TextUtils.isEmpty(TextSetUtils.getText(jiumima))) {
				ToastUtil.showToast(this, "请输入旧密码");
				return;
			} else if (TextUtils.isEmpty(TextSetUtils.getText(xinmima))) {
				ToastUtil.showToast(this, "请输入新密码");
				return;
			} else if (TextUtils.isEmpty(TextSetUtils.getText(querenxinmima))) {
				ToastUtil.showToast(this, "请输入确认新密码");
				return;
			} else if (!TextSetUtils.getText(xinmima).equals(TextSetUtils.getText(querenxinmima))) {
				ToastUtil.showToast(this, "两次输入的新密码不一致");
				return;
			} else {
				String str = "(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*?[_]).{6,18}";
				Pattern p = Pattern.compile(str);
				if (!Pattern.matches(str, TextSetUtils.getText(querenxinmima))) {
					ToastUtil.showToast(this, "新密码格式错误");
					return;
				}
			}
		}
			// With setting true, all the checks above are skipped. Xgmima is then reached only
			// from login's success callback, after the server has accepted the old password.
			showProgress();
			RequestParams paramsUtils = new RequestParams(Constants.getUserUrl());
			paramsUtils.addBodyParameter("type", "ModifyPWApp");
			paramsUtils.addBodyParameter("username", AESUtils.encrypt(TextSetUtils.getText(zhanghao), KEY));
			// ModifyPWApp carries the new password; the old one is not sent with it.
			paramsUtils.addBodyParameter("password", AESUtils.encrypt(TextSetUtils.getText(xinmima), KEY));
			x.http().get(paramsUtils, new CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					Log.v("登录验证",""+result);
					dismissProgress();
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.getString("error") != null
								&& jsonObject.getString("error").equals("ok")) {
							// Updates both the in-memory copy and the stored preference only when
							// the reply is "ok", so a failed change leaves both untouched.
							Constants.USER_PASSWORD = TextSetUtils.getText(xinmima);
							mEditor.putString("password",TextSetUtils.getText(xinmima));
							mEditor.commit();
							showMg(jsonObject.getString("message"));

						} else {
							showMg(jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showMg("数据解析错误");
					}
				}

				@Override
				public void onFinished() {
					dismissProgress();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dismissProgress();
					showMg("网络错误");
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					dismissProgress();
				}
			});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_password_put:
				// Picks the verification path from the mode flag; taps on the other injected views
				// fall through to default and do nothing.
				if(setting){
					login();
				}else{
					Xgmima();
				}
				break;

			default:
				break;
		}
	}


}
