/*
 * Lets the user save or delete one spare part used on a repair. onCreate fills the form from
 * Intent extras. The save button checks the part number, serial number and a positive quantity,
 * then putPeijian posts a SaveRepairUsePart command; the delete button calls ShanchuPeijian, which
 * posts DeleteRepairPart. Both requests carry the same session fields from Constants. On a reply
 * whose "error" is "ok" the activity sets result code 1 and finishes; any other reply only shows
 * the server message. When the "gone" extra equals "gone" the form is read-only and save is
 * hidden.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PeiJianXiuGaiActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Quantity read from the quantity field on save; set to 0 when the text is not an integer, so
	 * the positive check rejects it.
	 */
	int xuanzhong;
	/**
	 * Total parsed from shuliang on save; it keeps its previous value when parsing fails.
	 */
	int zongliang;

	private Button btn_baocun;
	/** 备件名称 */
	private TextView tv_gppmc;
	/** 备件货号 */
	private EditText tv_gpphh;
	/** 备件序列号 */
	private EditText tv_gppxl;
	/** 数量 */
	private EditText et_gpjsl;
	/** 备注 */
	private EditText et_gbeizhu;
	private String zl;
	private String RepairCode = "";
	private String shuliang;
	/** 备件单价 */
	private String peijianjiage;
	/**
	 * When this is empty the save request carries no Id and the delete request carries no id.
	 */
	private String id = "";
	String useQty = "";
	SharedPreferences sp;
	private Button btn_pjsc;
	private int position;
	private String ishes;
	private RelativeLayout ll_pjsc;
	private String gone;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h04wxgl_peijian2);
		setHeader("添加备件", true);

		// The save button is the layout's btn_home view, given the save drawable.
		btn_baocun = (Button) findViewById(R.id.btn_home);
		btn_baocun.setBackgroundResource(R.drawable.bc_02);
		tv_gppmc = (TextView) findViewById(R.id.tv_gpjmc);
		tv_gpphh = (EditText) findViewById(R.id.tv_gpjhh);
		tv_gppxl = (EditText) findViewById(R.id.tv_gpjxl);
		et_gpjsl = (EditText) findViewById(R.id.et_gpjsl);
		et_gbeizhu = (EditText) findViewById(R.id.et_gbeizhu);

		btn_pjsc = (Button) findViewById(R.id.btn_pjsc);
		ll_pjsc = (RelativeLayout) findViewById(R.id.ll_pjsc);

		tv_title = (TextView) findViewById(R.id.tv_title);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		Intent intent = getIntent();
		peijianjiage = intent.getStringExtra("peijianjiage");

		ishes = intent.getStringExtra("ishes");
		LogUtils.LogV("新建配件", ishes);
		tv_gppmc.setText(intent.getStringExtra("peijianmingcheng"));
		tv_gpphh.setText(intent.getStringExtra("peijianhuohao"));
		tv_gppxl.setText(intent.getStringExtra("peijianxulie"));
		RepairCode = intent.getStringExtra("RepairCode");
		id = intent.getStringExtra("id");
		useQty = intent.getStringExtra("useQty");
		et_gpjsl.setText(intent.getStringExtra("shiyongshuliang"));
		// zl and shuliang both take the peijianshuliang extra; only shuliang is parsed, on save.
		zl = intent.getStringExtra("peijianshuliang");
		shuliang = intent.getStringExtra("peijianshuliang");
		et_gbeizhu.setText(intent.getStringExtra("beizhu"));
		 gone = intent.getStringExtra("gone");
		// The null check comes first because the "gone" extra may be absent.
		if(gone!=null){
			if(gone.equals("gone")){
				tv_title.setText("修改备件");
				// Hiding save and disabling the inputs makes the screen view-only, but the delete
				// button stays wired.
				btn_baocun.setVisibility(View.GONE);
				et_gpjsl.setEnabled(false);
				et_gbeizhu.setEnabled(false);
				tv_gpphh.setEnabled(false);
				tv_gppxl.setEnabled(false);
			}
		}
		// Falls back to this value when the caller passes no position.
		position = intent.getIntExtra("position", -10086);
		btn_baocun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Trimming first makes a part number of only spaces count as empty.
				if (TextUtils.isEmpty(TextSetUtils.getText(tv_gpphh).trim())) {
					ToastUtil.showToast(PeiJianXiuGaiActivity.this, "备件货号不能为空");
				} else if (TextUtils.isEmpty(TextSetUtils.getText(tv_gppxl).trim())) {

					ToastUtil.showToast(PeiJianXiuGaiActivity.this, "备件序列号不能为空");
				} else {
					try {
						// 备件总量
						zongliang = Integer.parseInt(shuliang);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					try {
						// 选中数量
						xuanzhong = Integer.parseInt(et_gpjsl.getText()
								.toString());
					} catch (NumberFormatException e) {
						xuanzhong = 0;
						e.printStackTrace();
					}
					// For example "0", "-3" or "abc" all give a value of 0 or less, so only the
					// toast is shown and no request is sent.
					if (xuanzhong <= 0) {
						ToastUtil.showToast(PeiJianXiuGaiActivity.this, "数量最少为1");
					} else {
						putPeijian();
						sp.edit().putInt("scnumber", 0);
						
					}

				}

			}
		});
		btn_pjsc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ShanchuPeijian();

			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	public void ShanchuPeijian() {
		showProgress();
		final Map<String, String> params = new HashMap<>();
		params.put("Command", "DeleteRepairPart");

		// The delete command uses the lowercase key "id", while the save command uses "Id".
		if (!id.equals("")) {
			params.put("id", id);
		}

		params.put("UserUID", Constants.USER_ID);
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		params.put("SMHosCode", Constants.HosCode);

		ZyRequest request = new ZyRequest(Constants.getAppUrl(), params);
		// SaveParam2File receives the same URL and parameters that are posted.
		SaveParam2File(Constants.getAppUrl(), params);

		ZyyHttp.post(this, request, new ZyResponse() {

			@Override
			public void onSuccess(String returnInfo) {
				dismissProgress();
				LogUtils.LogV("删除成功", returnInfo);

				JSONObject JObject;

				try {
					JObject = new JSONObject(returnInfo);

					// Success is decided by the "error" field equalling "ok". A reply that is not
					// JSON, or that lacks these keys, ends in the catch with the progress already
					// dismissed.
					if (JObject.get("error").equals("ok")
							&& JObject.getString("error") != null) {
						ToastUtil.showToast(PeiJianXiuGaiActivity.this,
								JObject.getString("message"));
						Intent intent = new Intent();
						// Result code 1 with an empty Intent tells the caller the part list has
						// changed.
						PeiJianXiuGaiActivity.this.setResult(1, intent);
						PeiJianXiuGaiActivity.this.finish();
					} else {
						ToastUtil.showToast(PeiJianXiuGaiActivity.this,
								JObject.getString("message"));
					}
				} catch (Exception e) {

				}

			}

			@Override
			public void onError(String returnInfo) {
				// A network failure only hides the progress and shows no message.
				dismissProgress();
			}

		});
	}

	public void putPeijian() {
		showProgress();
		final Map<String, String> params = new HashMap<>();
		params.put("Command", "SaveRepairUsePart");
		if (!id.equals("")) {
			params.put("Id", id);
		}
		params.put("RepairCode", RepairCode);
		params.put("PartNo", tv_gpphh.getText().toString());
		params.put("PartName", tv_gppmc.getText().toString());
		params.put("SerialNumber", tv_gppxl.getText().toString());
		params.put("Qty", et_gpjsl.getText().toString());
		// The price comes from the caller's extra and cannot be edited on this screen.
		params.put("Price", peijianjiage);
		params.put("Remark", et_gbeizhu.getText().toString());
		params.put("UserUID", Constants.USER_ID);
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		params.put("SMHosCode", Constants.HosCode);

		ZyRequest request = new ZyRequest(Constants.getAppUrl(), params);
		SaveParam2File(Constants.getAppUrl(), params);

		ZyyHttp.post(this, request, new ZyResponse() {

			@Override
			public void onSuccess(String returnInfo) {
				dismissProgress();
				LogUtils.LogV("保存维修工时", returnInfo);

				JSONObject JObject;

				try {
					JObject = new JSONObject(returnInfo);

					if (JObject.get("error").equals("ok")
							&& JObject.getString("error") != null) {
						ToastUtil.showToast(PeiJianXiuGaiActivity.this,
								JObject.getString("message"));
						Intent intent = new Intent();
						PeiJianXiuGaiActivity.this.setResult(1, intent);
						PeiJianXiuGaiActivity.this.finish();
					} else {
						ToastUtil.showToast(PeiJianXiuGaiActivity.this,
								JObject.getString("message"));
					}
				} catch (Exception e) {

				}

			}

			@Override
			public void onError(String returnInfo) {
				dismissProgress();
			}
		});

	}
}
