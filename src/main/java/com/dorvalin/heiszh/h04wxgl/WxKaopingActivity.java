/*
 * Lets a user rate a finished repair and submit the acceptance. onCreate fills the header fields
 * from the intent extras and labels the sign button "已签字" when a signature path was passed. The
 * sign button opens QianmingActivity for this repair code; the submit button checks that a rating
 * is chosen, then posts the rating, the opinion and the user and hospital fields through postSave
 * to Constants.getKaoPing().
 */
package com.dorvalin.heiszh.h04wxgl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.activity.QianmingActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.HashMap;
import java.util.Map;


/**
 * 维修考评：对已完成的维修单评价并验收（SubmitAccept），验收签字走 QianmingActivity（panduan 4）。
 */
public class WxKaopingActivity extends BaseDialogActivity implements View.OnClickListener {

	@ZyInjector(id = R.id.shebeimingcheng)
	private TextView shebeimingcheng;
	@ZyInjector(id = R.id.shebeixinghao)
	private TextView shebeixinghao;
	@ZyInjector(id = R.id.weixiudanhao)
	private TextView weixiudanhao;
	@ZyInjector(id = R.id.rg_pingjia)
	private RadioGroup rg_pingjia;
	@ZyInjector(id = R.id.et_pingjiayijian)
	private EditText et_pingjiayijian;
	@ZyInjector(click = "onClick", id = R.id.btn_qianming)
	private Button btn_qianming;
	@ZyInjector(click = "onClick", id = R.id.btn_tijiao)
	private Button btn_tijiao;

	private String RepairCode;
	/**
	 * Used only to pick the sign button's label; it is not sent with the submission.
	 */
	private String SignaNamePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_kaoping);
		setHeader("维修考评", true);
		RepairCode = getIntent().getStringExtra("RepairCode");
		SignaNamePath = getIntent().getStringExtra("SignaNamePath");
		// Read once in onCreate and reused for the label, the signing request and the submission.
		weixiudanhao.setText(RepairCode);
		shebeimingcheng.setText(getIntent().getStringExtra("EquName"));
		shebeixinghao.setText(getIntent().getStringExtra("Specification"));
		if (!TextUtils.isEmpty(SignaNamePath)) {
			btn_qianming.setText("已签字");
		}
	}

	/** 考评结果：满意 / 一般 / 不满意 */
	private String getPingjia() {
		// Returns -1 when no button is checked, which matches none of the three ids, so the result
		// is "".
		int checked = rg_pingjia.getCheckedRadioButtonId();
		if (checked == R.id.rb_manyi) {
			return "满意";
		} else if (checked == R.id.rb_yiban) {
			return "一般";
		} else if (checked == R.id.rb_bumanyi) {
			return "不满意";
		}
		return "";
	}

	public void tijiao() {
		// Checked before showProgress so an unrated form shows a prompt without a spinner and
		// sends nothing.
		if (getPingjia().equals("")) {
			showMg("请选择考评结果");
			return;
		}
		showProgress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("RepairCode", RepairCode);
		params.put("AcceptResult", getPingjia());
		params.put("AcceptOpinion", TextSetUtils.getText(et_pingjiayijian));
		// AcceptPerson takes Constants.Name, a separate constant from the UserName field below.
		params.put("AcceptPerson", Constants.Name);
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		params.put("SMHosCode", Constants.HosCode);
		postSave(Constants.getKaoPing(), params, "考评提交成功");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_qianming:
				Intent intent = new Intent(this, QianmingActivity.class);
				// The signing screen gets the repair code under the key "PollingNo".
				intent.putExtra("PollingNo", RepairCode);
				intent.putExtra("panduan", "4");
				baseStartActivity(intent);
				break;
			case R.id.btn_tijiao:
				tijiao();
				break;
			default:
				break;
		}
	}
}
