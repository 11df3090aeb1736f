/*
 * Creates or edits one maintenance plan and saves it with SavePM on the second app endpoint. The
 * launching screen first calls SetJson: a row object prefills every field, while null with PMCode
 * "" opens an empty form. Device fields come from that row or from the device picker. Four plan
 * fields are picked from Constants dictionaries and sent as the codes that zidian looks up from
 * their labels. onSave checks the required fields in a fixed order and then posts through
 * postSave.
 */
package com.dorvalin.heiszh.h03bxsh;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * PM制定：新建或修改一条保养计划（App2 SavePM）。SetJson(null, -1, "") 为新建，从保养管理进来时带该行。
 */
public class PMZhidingActivity extends BaseDialogActivity implements View.OnClickListener {

	/**
	 * These are static, so they keep their values across openings until SetJson is called again;
	 * callers set them before every launch.
	 */
	public static JSONObject jsonObj = null;
	public static int index = -1;
	public static String PMCode = "";

	/**
	 * Call this before starting the activity, since onCreate reads jsonObj and onSave reads
	 * PMCode.
	 */
	public static void SetJson(JSONObject json, int position, String pmCode) {
		jsonObj = json;
		index = position;
		PMCode = pmCode;
	}

	@ZyInjector(id = R.id.tvShebeimingcheng)
	private TextView tvShebeimingcheng;
	@ZyInjector(id = R.id.tvXitongbianhao)
	private TextView tvXitongbianhao;
	@ZyInjector(id = R.id.tvShebeixinghao)
	private TextView tvShebeixinghao;
	@ZyInjector(id = R.id.tvShiyongkeshi)
	private TextView tvShiyongkeshi;
	@ZyInjector(click = "onClick", id = R.id.tv_jihualeixing)
	private TextView tv_jihualeixing;
	@ZyInjector(click = "onClick", id = R.id.tv_baoyangjibie)
	private TextView tv_baoyangjibie;
	@ZyInjector(click = "onClick", id = R.id.tv_zhixingfangshi)
	private TextView tv_zhixingfangshi;
	@ZyInjector(click = "onClick", id = R.id.tv_jihuazhuangtai)
	private TextView tv_jihuazhuangtai;
	@ZyInjector(click = "onClick", id = R.id.tv_kaishishijian)
	private TextView tv_kaishishijian;
	@ZyInjector(id = R.id.et_zhouqi)
	private EditText et_zhouqi;
	@ZyInjector(id = R.id.et_beizhu)
	private EditText et_beizhu;
	@ZyInjector(click = "onClick", id = R.id.btnSave)
	private Button btnSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pm_zhiding);
		setHeader("PM制定", true);
		// Touching the device name opens the device picker when the finger lifts. Returning true
		// consumes every touch, so the view does nothing else with it.
		tvShebeimingcheng.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					showXuanzheshebeiPopupWindow(R.id.layout_windows);
				}
				return true;
			}
		});
		// When editing an existing plan, every field is filled from the row, using display names
		// for the dictionary fields; a new plan leaves them blank.
		if (jsonObj != null) {
			TextSetUtils.setText(tvShebeimingcheng, jsonObj.optString("EquName"));
			TextSetUtils.setText(tvXitongbianhao, jsonObj.optString("IBNumber"));
			TextSetUtils.setText(tvShebeixinghao, jsonObj.optString("Specification"));
			TextSetUtils.setText(tvShiyongkeshi, jsonObj.optString("DeptName"));
			TextSetUtils.setText(tv_jihualeixing, jsonObj.optString("PlanTypeName"));
			TextSetUtils.setText(tv_baoyangjibie, jsonObj.optString("LevelName"));
			TextSetUtils.setText(tv_zhixingfangshi, jsonObj.optString("ExeModeName"));
			TextSetUtils.setText(tv_jihuazhuangtai, jsonObj.optString("StateName"));
			TextSetUtils.setText(tv_kaishishijian, jsonObj.optString("StartTime"));
			TextSetUtils.setText(et_zhouqi, jsonObj.optString("Cycle"));
			TextSetUtils.setText(et_beizhu, jsonObj.optString("Remark"));
		}
	}

	@Override
	public void onShebeixuanzheResult(JSONObject json) {
		TextSetUtils.setText(tvShebeimingcheng, json.optString("EquName"));
		TextSetUtils.setText(tvXitongbianhao, json.optString("IBNumber"));
		TextSetUtils.setText(tvShebeixinghao, json.optString("Specification"));
		TextSetUtils.setText(tvShiyongkeshi, json.optString("DeptName"));
	}

	/** 从字典里选一项填入 tv */
	private void xuanze(final TextView tv, Constants.DictAdapterData dict) {
		// The picker shows the dictionary's labels and writes the chosen label into tv; zidian
		// turns that label back into a code at save time.
		final ArrayList<String> list = dict.GetListArray();
		popListDialog(list.toArray(new String[list.size()]), new OnDialogClickListener() {
			@Override
			public void onClick(int position) {
				tv.setText(list.get(position));
			}
		});
	}

	/** 所选字典项的编号，未选时为空 */
	private String zidian(Constants.DictAdapterData dict, TextView tv) {
		// Maps the shown label to its code through Key2Value, and a null result is sent as an
		// empty string.
		String value = dict.Key2Value(TextSetUtils.getText(tv));
		return value == null ? "" : value;
	}

	@Override
	protected void onSave() {
		// Checks stop at the first empty required field, in this order: device, plan type, start
		// time, then cycle. Level, execution mode, state and remark may be left empty.
		if (TextSetUtils.getText(tvXitongbianhao).equals("")) {
			showMg("请选择设备!");
		} else if (TextSetUtils.getText(tv_jihualeixing).equals("")) {
			showMg("请选择计划类型!");
		} else if (TextSetUtils.getText(tv_kaishishijian).equals("")) {
			showMg("请选择开始时间!");
		} else if (TextSetUtils.getText(et_zhouqi).equals("")) {
			showMg("请输入周期!");
		} else {
			showProgress();
			Map<String, String> params = new HashMap<String, String>();
			params.put("Command", "SavePM");
			// A new plan sends an empty PMCode; an edited plan sends the code set by SetJson.
			params.put("PMCode", PMCode == null ? "" : PMCode);
			// The system number is read from the screen, so a device picked here overrides the one
			// from the row.
			params.put("IBNumber", TextSetUtils.getText(tvXitongbianhao));
			params.put("PlanType", zidian(Constants.dictlist_Jihualeixing, tv_jihualeixing));
			params.put("Level", zidian(Constants.dictlist_baoyangjibie, tv_baoyangjibie));
			params.put("ExeMode", zidian(Constants.dictlist_Jihazhixingfangshi, tv_zhixingfangshi));
			params.put("State", zidian(Constants.dictlist_Jihuazhuangtai, tv_jihuazhuangtai));
			// Start time and cycle are sent as the displayed text, without parsing.
			params.put("StartTime", TextSetUtils.getText(tv_kaishishijian));
			params.put("Cycle", TextSetUtils.getText(et_zhouqi));
			params.put("Remark", TextSetUtils.getText(et_beizhu));
			// The signed-in user's fields from Constants are attached to every save.
			params.put("UserId", Constants.USER_ID);
			params.put("UserName", Constants.USER_NAME);
			params.put("DepartmentID", Constants.DepartmentID);
			params.put("HospitalNumber", Constants.HospitalNumber);
			params.put("RoleID", Constants.RoleID);
			params.put("SMHosCode", Constants.HosCode);
			// postSave posts to the second app endpoint and is given the text to show on success.
			postSave(Constants.getAppUrl2(), params, "提交成功!");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_jihualeixing:
				xuanze(tv_jihualeixing, Constants.dictlist_Jihualeixing);
				break;
			case R.id.tv_baoyangjibie:
				xuanze(tv_baoyangjibie, Constants.dictlist_baoyangjibie);
				break;
			case R.id.tv_zhixingfangshi:
				xuanze(tv_zhixingfangshi, Constants.dictlist_Jihazhixingfangshi);
				break;
			case R.id.tv_jihuazhuangtai:
				xuanze(tv_jihuazhuangtai, Constants.dictlist_Jihuazhuangtai);
				break;
			case R.id.tv_kaishishijian:
				// The date picker is given the start-time view, which onSave later reads.
				ShowDatePicker(tv_kaishishijian);
				break;
			case R.id.btnSave:
				onSave();
				break;
			default:
				break;
		}
	}
}
