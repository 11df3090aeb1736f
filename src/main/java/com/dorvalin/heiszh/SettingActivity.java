/*
 * Loads saved settings from the default SharedPreferences into the form fields, and on save writes
 * them back and also updates static Constants fields so they take effect immediately. Both the
 * header back button and the system back key leave through toLogin without saving. Saving also
 * ends in toLogin.
 */
package com.dorvalin.heiszh;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.zydroid.util.ZyInjector;

/**
 * 系统设置：服务器地址（url）、ERP地址（erpurl）、采购商城地址（caigouurl）、ERP测试环境（ceshi）、
 * 视频编码方式（sp_key_device：1 软件编码，2 硬件编码）。保存或返回后回到登录界面。
 */
public class SettingActivity extends BaseDialogActivity {

	@ZyInjector(id = R.id.et_url)
	private EditText et_url;
	@ZyInjector(id = R.id.et_erpurl)
	private EditText et_erpurl;
	@ZyInjector(id = R.id.et_caigouurl)
	private EditText et_caigouurl;
	@ZyInjector(id = R.id.cb_ceshi)
	private CheckBox cb_ceshi;
	@ZyInjector(id = R.id.rb_ruanjian)
	private RadioButton rb_ruanjian;
	@ZyInjector(id = R.id.rb_yingjian)
	private RadioButton rb_yingjian;
	@ZyInjector(id = R.id.btn_baocun, click = "onClick")
	private Button btn_baocun;

	/**
	 * Assigned in onCreate and reused by onClick. Both use the same default preferences file, so
	 * the keys must match exactly.
	 */
	private SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setHeader("系统设置", true);
		// Hides the home button but keeps its layout space, because INVISIBLE rather than GONE is
		// used.
		findViewById(R.id.btn_home).setVisibility(View.INVISIBLE);
		// Leaving by the header back button discards unsaved edits, since nothing is written
		// before toLogin.
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toLogin();
			}
		});

		// Defaults come from the current Constants values. Constants.URL_CAIGOU1 is reassigned on
		// save, so the shown default for an absent key can be a value saved earlier in the same
		// process.
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		et_url.setText(mSharedPreferences.getString("url", Constants.URL_SERVER));
		et_erpurl.setText(mSharedPreferences.getString("erpurl", Constants.URL_CAIGOU1));
		et_caigouurl.setText(mSharedPreferences.getString("caigouurl", Constants.Caigou_URL));
		cb_ceshi.setChecked(mSharedPreferences.getBoolean("ceshi", false));
		// Any stored value other than 2 selects software. For example, a missing key (defaulting
		// to 1) or a stored 3 both check rb_ruanjian.
		if (mSharedPreferences.getInt("sp_key_device", 1) == 2) {
			rb_yingjian.setChecked(true);
		} else {
			rb_ruanjian.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_baocun:
			// Trimmed before the check, so an input of only spaces counts as empty. The method
			// then returns before anything is written.
			String url = et_url.getText().toString().trim();
			if (TextUtils.isEmpty(url)) {
				ToastUtil.showToast(this, "请输入服务器地址");
				return;
			}
			// Only the server address is required. The ERP and mall addresses may be saved as
			// empty strings.
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString("url", url);
			editor.putString("erpurl", et_erpurl.getText().toString().trim());
			editor.putString("caigouurl", et_caigouurl.getText().toString().trim());
			editor.putBoolean("ceshi", cb_ceshi.isChecked());
			// The radio choice maps to 2 when hardware is checked and 1 otherwise, matching the
			// values onCreate reads back.
			editor.putInt("sp_key_device", rb_yingjian.isChecked() ? 2 : 1);
			// commit writes synchronously, so the values are stored before toLogin opens the login
			// screen that reads url and caigouurl.
			editor.commit();
			// url、caigouurl 由登录界面读取；erpurl、ceshi 只在启动页读取，这里直接生效
			if (!TextUtils.isEmpty(et_erpurl.getText().toString().trim())) {
				// Applied only when non-empty. Saving an empty ERP field stores "" in preferences
				// but leaves the in-memory value as it was.
				Constants.URL_CAIGOU1 = et_erpurl.getText().toString().trim();
			}
			// Checked gives "/" and unchecked gives "/ERP". This always runs, unlike the ERP
			// address update above.
			Constants.Ceshi = cb_ceshi.isChecked() ? "/" : "/ERP";
			ToastUtil.showToast(this, "保存成功");
			toLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * The system back key behaves like the header back button: it goes to login without saving.
	 */
	@Override
	public void onBackPressed() {
		toLogin();
	}

	/**
	 * Starts LoginActivity through the base helper, then finishes this screen so it is removed
	 * from the back stack.
	 */
	private void toLogin() {
		baseStartActivity(this, LoginActivity.class);
		finish();
	}
}
