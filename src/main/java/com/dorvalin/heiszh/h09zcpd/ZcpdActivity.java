/*
 * Starts one asset count for a chosen department. Tapping the department field calls getKeshi, and
 * the chosen department comes back through onSelectKeshi. The start button posts AddAssetCheckNote
 * with that department id, its displayed name and the remark. On success, the CheckNo the server
 * returns is passed to ActivityPdShebeiLsList and this screen finishes, so going back does not
 * return here.
 */
package com.dorvalin.heiszh.h09zcpd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h01sbcx.pd.ActivityPdShebeiLsList;
import com.dorvalin.zydroid.util.ZyInjector;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 资产盘点：选一个科室开始一次盘点（AddAssetCheckNote），成功后进入这次盘点的设备列表；
 * 开过的盘点都在“盘点历史”（h01sbcx.pd）里
 */
public class ZcpdActivity extends BaseDialogActivity {
	/**
	 * ZyInjector binds each view by id and routes its clicks to onClick, which is why onCreate
	 * does no findViewById.
	 */
	@ZyInjector(id = R.id.tv_keshi, click = "onClick")
	private TextView tv_keshi;
	@ZyInjector(id = R.id.et_beizhu)
	private EditText et_beizhu;
	@ZyInjector(id = R.id.btn_kaishi, click = "onClick")
	private Button btn_kaishi;

	/**
	 * Empty until a department is picked. kaishi refuses to send while it is empty.
	 */
	private String DepartID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zcpd);
		setHeader("资产盘点", true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_keshi:
				getKeshi();
				break;
			case R.id.btn_kaishi:
				kaishi();
				break;
			default:
				break;
		}
	}

	@Override
	public void onSelectKeshi(String id, String wordName) {
		DepartID = id;
		TextSetUtils.setText(tv_keshi, wordName);
	}

	private void kaishi() {
		if (TextUtils.isEmpty(DepartID)) {
			ToastUtil.showToast(this, "请选择盘点科室");
			return;
		}
		showProgress();
		BaseXutilsParams params = new BaseXutilsParams(Constants.getAppUrl(), this);
		params.putData("Command", "AddAssetCheckNote");
		params.putData("DepartID", DepartID);
		// The name is read back from the label that onSelectKeshi set, so it pairs with DepartID.
		params.putData("DeptName", TextSetUtils.getText(tv_keshi));
		params.putData("Remark", TextSetUtils.getText(et_beizhu));
		x.http().post(params.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				dismissProgress();
				LogUtils.LogV("开始盘点", s);
				try {
					JSONObject json = new JSONObject(s);
					if ("ok".equals(json.getString("error"))) {
						Intent intent = new Intent(ZcpdActivity.this, ActivityPdShebeiLsList.class);
						// CheckNo is read from the result object and handed to the next screen,
						// which lists this count's equipment.
						intent.putExtra("CheckNo", json.getJSONObject("result").getString("CheckNo"));
						baseStartActivity(intent);
						finish();
					} else {
						showMg(json.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				dismissProgress();
			}

			@Override
			public void onFinished() {
				dismissProgress();
			}
		});
	}
}
