/*
 * Form for creating or editing one inspection plan. Before starting the screen, the caller puts
 * the plan's JSON into the static jsonObj through SetJSONObject. onCreate copies it into the
 * fields and keeps PollingNo and DepartID aside; with null, the fields are left unfilled and
 * PollingNo stays empty. Type and plan state are picked from dictionary lists, while department
 * and device arrive through the onSelectKeshi and onShebeixuanzheResult callbacks. onSave checks
 * the form and posts everything as a SavePolling command.
 */
package com.dorvalin.heiszh.h05pmgl;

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
 * 巡检制定：新建或修改巡检计划（AppHst SavePolling）。SetJSONObject(null) 为新建。
 */
public class XunjianEditActivity extends BaseDialogActivity implements View.OnClickListener {

	/**
	 * Static, so it outlives the screen and holds whatever was set last. A caller opening a new
	 * plan must pass null first, or the previous plan's values are loaded.
	 */
	public static JSONObject jsonObj = null;

	public static void SetJSONObject(JSONObject json) {
		jsonObj = json;
	}

	@ZyInjector(click = "onClick", id = R.id.tv_xunjianleixing)
	private TextView tv_xunjianleixing;
	@ZyInjector(click = "onClick", id = R.id.tv_keshi)
	private TextView tv_keshi;
	@ZyInjector(id = R.id.tvShebeimingcheng)
	private TextView tvShebeimingcheng;
	@ZyInjector(id = R.id.tvXitongbianhao)
	private TextView tvXitongbianhao;
	@ZyInjector(click = "onClick", id = R.id.tv_kaishishijian)
	private TextView tv_kaishishijian;
	@ZyInjector(id = R.id.et_zhouqi)
	private EditText et_zhouqi;
	@ZyInjector(click = "onClick", id = R.id.tv_jihuazhuangtai)
	private TextView tv_jihuazhuangtai;
	@ZyInjector(id = R.id.et_beizhu)
	private EditText et_beizhu;
	@ZyInjector(click = "onClick", id = R.id.btnSave)
	private Button btnSave;

	/**
	 * Empty for a new plan and filled from jsonObj when editing; it is sent with every save.
	 */
	private String PollingNo = "";
	/**
	 * Department id kept separate from the name shown in tv_keshi. It is set from jsonObj or by
	 * onSelectKeshi.
	 */
	private String DepartID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xunjian_edit);
		setHeader("巡检制定", true);
		tvShebeimingcheng.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Opens the device picker only when the touch ends. Returning true consumes every
				// touch event, so the view's own touch handling never runs.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					showXuanzheshebeiPopupWindow(R.id.layout_windows);
				}
				return true;
			}
		});
		if (jsonObj != null) {
			PollingNo = jsonObj.optString("PollingNo");
			DepartID = jsonObj.optString("DepartID");
			TextSetUtils.setText(tv_xunjianleixing, jsonObj.optString("PollingTypeName"));
			TextSetUtils.setText(tv_keshi, jsonObj.optString("DeptName"));
			TextSetUtils.setText(tvShebeimingcheng, jsonObj.optString("EquName"));
			TextSetUtils.setText(tvXitongbianhao, jsonObj.optString("IBNumber"));
			TextSetUtils.setText(tv_kaishishijian, jsonObj.optString("StartTime"));
			TextSetUtils.setText(et_zhouqi, jsonObj.optString("Cycle"));
			TextSetUtils.setText(tv_jihuazhuangtai, jsonObj.optString("StateName"));
			TextSetUtils.setText(et_beizhu, jsonObj.optString("Remark"));
		}
	}

	@Override
	public void onSelectKeshi(String id, String name) {
		DepartID = id;
		TextSetUtils.setText(tv_keshi, name);
	}

	@Override
	public void onShebeixuanzheResult(JSONObject json) {
		TextSetUtils.setText(tvShebeimingcheng, json.optString("EquName"));
		TextSetUtils.setText(tvXitongbianhao, json.optString("IBNumber"));
	}

	private void xuanze(final TextView tv, Constants.DictAdapterData dict) {
		final ArrayList<String> list = dict.GetListArray();
		popListDialog(list.toArray(new String[list.size()]), new OnDialogClickListener() {
			@Override
			public void onClick(int position) {
				// Writes the chosen label, not a code; onSave and zidian map the label back to its
				// code later.
				tv.setText(list.get(position));
			}
		});
	}

	/** 所选字典项的编号，未选时为空 */
	private String zidian(Constants.DictAdapterData dict, TextView tv) {
		// A null from Key2Value becomes "", so State is sent empty rather than null when no state
		// is chosen.
		String value = dict.Key2Value(TextSetUtils.getText(tv));
		return value == null ? "" : value;
	}

	@Override
	protected void onSave() {
		// Maps the shown type label back to its code. A null result is treated as no type chosen.
		String leixing = Constants.dictlist_Xunjianleixing.Key2Value(TextSetUtils.getText(tv_xunjianleixing));
		// Checks run in order and only the first failure is shown. For example, a Department plan
		// with no department chosen stops at the second check even if the start time is also
		// empty.
		if (leixing == null) {
			showMg("请选择巡检类型!");
		} else if ("Department".equals(leixing) && DepartID.equals("")) {
			showMg("请选择科室!");
		} else if ("Equipment".equals(leixing) && TextSetUtils.getText(tvXitongbianhao).equals("")) {
			showMg("请选择设备!");
		} else if (TextSetUtils.getText(tv_kaishishijian).equals("")) {
			showMg("请选择开始时间!");
		} else if (TextSetUtils.getText(et_zhouqi).equals("")) {
			// The cycle is only checked for being non-empty; its text is sent exactly as typed.
			showMg("请输入周期!");
		} else {
			showProgress();
			Map<String, String> params = new HashMap<String, String>();
			params.put("Command", "SavePolling");
			params.put("PollingNo", PollingNo);
			params.put("PollingType", leixing);
			params.put("DepartID", DepartID);
			params.put("IBNumber", TextSetUtils.getText(tvXitongbianhao));
			params.put("StartTime", TextSetUtils.getText(tv_kaishishijian));
			params.put("Cycle", TextSetUtils.getText(et_zhouqi));
			params.put("State", zidian(Constants.dictlist_Jihuazhuangtai, tv_jihuazhuangtai));
			params.put("Remark", TextSetUtils.getText(et_beizhu));
			params.put("UserId", Constants.USER_ID);
			params.put("UserName", Constants.USER_NAME);
			params.put("DepartmentID", Constants.DepartmentID);
			params.put("HospitalNumber", Constants.HospitalNumber);
			params.put("RoleID", Constants.RoleID);
			params.put("SMHosCode", Constants.HosCode);
			postSave(Constants.getXunjianUrl(), params, "提交成功!");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_xunjianleixing:
				xuanze(tv_xunjianleixing, Constants.dictlist_Xunjianleixing);
				break;
			case R.id.tv_keshi:
				getKeshi();
				break;
			case R.id.tv_jihuazhuangtai:
				xuanze(tv_jihuazhuangtai, Constants.dictlist_Jihuazhuangtai);
				break;
			case R.id.tv_kaishishijian:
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
