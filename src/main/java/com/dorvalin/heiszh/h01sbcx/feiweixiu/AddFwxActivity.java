/*
 * Collects one non-repair work-time entry and posts it. The hospital and type fields open pickers
 * through the inherited getYiyuan and getFwxLeixing with codes 1 and 2. XuanzeResult routes each
 * pick back by that code, putting the display name in the TextView and the code in HospitalCode or
 * Type. The date field opens a dialog seeded with its current text, and the save button runs
 * baocun.
 */
package com.dorvalin.heiszh.h01sbcx.feiweixiu;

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
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.YearTimePickDialogUtil;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.zydroid.util.ZyInjector;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 添加非维修工时：医院（GetHospitalList）、类型（GetNoRepairType）、日期、工时、内容，
 * 提交（SaveNoRepair）成功后广播 fwx.gs / fwx.sh 让两个列表重新加载
 */
public class AddFwxActivity extends ListXuanzeActivity {
	@ZyInjector(id = R.id.tv_yiyuan, click = "onClick")
	private TextView tv_yiyuan;
	@ZyInjector(id = R.id.tv_leixing, click = "onClick")
	private TextView tv_leixing;
	@ZyInjector(id = R.id.tv_riqi, click = "onClick")
	private TextView tv_riqi;
	@ZyInjector(id = R.id.et_gongshi)
	private EditText et_gongshi;
	@ZyInjector(id = R.id.et_neirong)
	private EditText et_neirong;
	@ZyInjector(id = R.id.btn_baocun, click = "onClick")
	private Button btn_baocun;

	/**
	 * Code of the chosen hospital, set only by XuanzeResult for fenlei 1; it stays empty until a
	 * pick is made.
	 */
	private String HospitalCode = "";
	/**
	 * Type code from fenlei 2 picks; baocun checks this code rather than the label text.
	 */
	private String Type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_fwx);
		setHeader("添加非维修工时", true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_yiyuan:
				getYiyuan(1);
				break;
			case R.id.tv_leixing:
				getFwxLeixing(2);
				break;
			case R.id.tv_riqi:
				// tv_riqi supplies the dialog's starting text and is also the view handed to
				// dateTimePicKDialog.
				YearTimePickDialogUtil dateTimePicKDialog = new YearTimePickDialogUtil(this, tv_riqi.getText().toString());
				dateTimePicKDialog.dateTimePicKDialog(tv_riqi);
				break;
			case R.id.btn_baocun:
				baocun();
				break;
			default:
				break;
		}
	}

	@Override
	public void XuanzeResult(int fenlei, String name, String code) {
		// The base handler runs first. Only the codes 1 and 2 used in onClick are matched
		// afterwards, and any other code changes nothing here.
		super.XuanzeResult(fenlei, name, code);
		if (fenlei == 1) {
			TextSetUtils.setText(tv_yiyuan, name);
			HospitalCode = code;
		} else if (fenlei == 2) {
			TextSetUtils.setText(tv_leixing, name);
			Type = code;
		}
	}

	/**
	 * Checks run in the order hospital, type, date, hours, and a toast is shown for the first one
	 * missing. Content is optional. The hospital check reads the label text, while the type check
	 * reads the stored code.
	 */
	private void baocun() {
		if (TextUtils.isEmpty(TextSetUtils.getText(tv_yiyuan))) {
			ToastUtil.showToast(this, "请选择医院");
		} else if (TextUtils.isEmpty(Type)) {
			ToastUtil.showToast(this, "请选择类型");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(tv_riqi))) {
			ToastUtil.showToast(this, "请选择日期");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(et_gongshi))) {
			ToastUtil.showToast(this, "请填写工时");
		} else {
			// Every callback calls dismissProgress, so the progress shown here is closed on
			// success, error or cancel.
			showProgress();
			BaseXutilsParams params = new BaseXutilsParams(Constants.getAppUrl(), this);
			params.putData("Command", "SaveNoRepair");
			params.putData("HospitalName", TextSetUtils.getText(tv_yiyuan));
			params.putData("HospitalCode", HospitalCode);
			params.putData("Type", Type);
			params.putData("TypeName", TextSetUtils.getText(tv_leixing));
			params.putData("WorkDate", TextSetUtils.getText(tv_riqi));
			params.putData("WorkTime", TextSetUtils.getText(et_gongshi));
			params.putData("Content", TextSetUtils.getText(et_neirong));
			// Both the names and the codes of the hospital and type are posted, along with the
			// date, hours and content as typed.
			x.http().post(params.getParams(), new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String s) {
					dismissProgress();
					LogUtils.LogV("保存非维修工时", s);
					try {
						JSONObject json = new JSONObject(s);
						// The server signals success with error equal to "ok". Both list
						// broadcasts are sent before the message is shown. If the body is not JSON
						// or lacks error, the exception is only printed and no message appears.
						if ("ok".equals(json.getString("error"))) {
							sendBroadcast(new Intent("fwx.gs"));
							sendBroadcast(new Intent("fwx.sh"));
							showMessage(json.getString("message"));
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
}
