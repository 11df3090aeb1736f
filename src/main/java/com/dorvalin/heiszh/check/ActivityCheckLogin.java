/*
 * Signs a user into the check system. onCreate fills the name and password fields from default
 * SharedPreferences, and a login button click runs login, which checks both fields and posts a
 * Login command to the check URL. When the reply parses to a result object, the user's UID, name,
 * role and phone, plus the typed credentials, are written to static Constants fields.
 * saveOverallData then stores the same values under matching preference keys, ActivityCheckMain is
 * opened and this screen finishes. The other two buttons leave for the main login screen or the
 * settings screen.
 */
package com.dorvalin.heiszh.check;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvalin.heiszh.LoginActivity;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.SettingActivity;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.zydroid.util.ZyInjector;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class ActivityCheckLogin extends ListXuanzeActivity implements View.OnClickListener{	
	/**
	 * Each annotation pairs its field with a layout id and names onClick, the dispatcher below, as
	 * the click handler.
	 */
	@ZyInjector(id = R.id.btn_hes, click = "onClick")
	private Button btn_hes;
	@ZyInjector(id = R.id.edt_name, click = "onClick")
	private EditText edt_name;
	@ZyInjector(id = R.id.edt_password, click = "onClick")
	private EditText edt_password;
	@ZyInjector(id = R.id.btn_login, click = "onClick")
	private Button btn_login;
	@ZyInjector(id = R.id.btn_xitongshezhi, click = "onClick")
	private Button btn_xitongshezhi;
	
	/**
	 * The editor is created once in onCreate and reused by saveOverallData, so saveOverallData
	 * must not run before onCreate.
	 */
	private SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_login);
		mContext = this;
		
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		mEditor = mSharedPreferences.edit();
		
		// These keys match the ones written by saveOverallData, so the credentials from the last
		// successful login reappear; on first run both fields default to empty strings.
		String check_user_name = mSharedPreferences.getString("CHECK_USER_NAME", "");
		String check_user_password = mSharedPreferences.getString("CHECK_USER_PASSWORD", "");
		
		TextSetUtils.setText(edt_name, check_user_name);
		TextSetUtils.setText(edt_password, check_user_password);
		
	}
	
	public void login() {
		
		// The name is checked before the password, so when both are empty only the name message is
		// shown.
		if (TextUtils.isEmpty(TextSetUtils.getText(edt_name))) {
			ToastUtil.showToast(mContext, "账号不能为空");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(edt_password))) {
			ToastUtil.showToast(mContext, "密码不能为空");
		} else {
			// 检查账号密码
			showProgress();
			BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), false);
			baseXutilsParams.putData("Command", "Login");
			baseXutilsParams.putData("username", TextSetUtils.getText(edt_name));
			baseXutilsParams.putData("password", TextSetUtils.getText(edt_password));
			x.http().post(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
				
				@Override
				public void onSuccess(String data) {
					dismissProgress();
					LogUtils.LogV("请求成功", data);
					JSONObject result = getResultJSONObject(data);
					// If getResultJSONObject returns null, only the progress dialog is closed and
					// the user stays on this screen with the fields unchanged.
					if (result != null) {
						// 请求成功
						
						Constants.CHECK_UID = getJsonObjectString(result, "UID");
						Constants.CHECK_Name = getJsonObjectString(result, "Name");
						Constants.CHECK_ROLE = getJsonObjectString(result, "Role");
						Constants.CHECK_TEL = getJsonObjectString(result, "Tel");
						
						// The credentials are read from the fields only after a successful reply,
						// so a failed attempt leaves the saved values as they were.
						Constants.CHECK_USER_NAME = TextSetUtils.getText(edt_name);
						Constants.CHECK_USER_PASSWORD = TextSetUtils.getText(edt_password);
						
						saveOverallData();
						
						startActivity(new Intent(ActivityCheckLogin.this, ActivityCheckMain.class));
						finish();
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
					// xUtils calls onFinished after the success, error or cancel callback, so
					// dismissProgress runs twice for each request.
					dismissProgress();
				}
			});
		}
	}
	private void saveOverallData(){
		mEditor.putString("CHECK_UID", Constants.CHECK_UID);
		mEditor.putString("CHECK_Name", Constants.CHECK_Name);
		mEditor.putString("CHECK_ROLE", Constants.CHECK_ROLE);
		mEditor.putString("CHECK_TEL", Constants.CHECK_TEL);
		mEditor.putString("CHECK_USER_NAME", Constants.CHECK_USER_NAME);
		mEditor.putString("CHECK_USER_PASSWORD", Constants.CHECK_USER_PASSWORD);
		// commit writes synchronously, so the values are stored before the next activity starts.
		mEditor.commit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			break;
		// Both navigation cases finish this activity, so going back does not return to it.
		case R.id.btn_hes:
			baseStartActivity(mContext, LoginActivity.class);
			finish();
			break;
		case R.id.btn_xitongshezhi:
			baseStartActivity(mContext,SettingActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
	
}
