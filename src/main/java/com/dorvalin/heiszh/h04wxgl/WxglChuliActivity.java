/*
 * Edits how a repair order is handled. onCreate binds the repair-process and spare-part lists to
 * adapters over wxlist and pjlist, then starts three loads: getRepairInfo fills the form and keeps
 * IBNumber and the raw response, while getWeiXiu and getPeiJian rebuild the lists. Rows and add
 * buttons open WeiXiuGcActivity (request 1) or PeiJianXiuGaiActivity (request 2) for a result, and
 * onActivityResult reloads the matching list. The three choice fields use inherited pickers that
 * report back through XuanzeResult, and baocun posts the form with SaveRepairInfo.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.Info.WeiXiuInfo;
import com.dorvalin.heiszh.h04wxgl.Info.ZhuPeiJianInfo;
import com.dorvalin.heiszh.h04wxgl.adapter.WeiXiuAdapter;
import com.dorvalin.heiszh.h04wxgl.adapter.ZhuPeiJianInfoAdapter;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.NewCaigouAddActivity;
import com.dorvalin.heiszh.h04wxgl.zhichi.SqZhichiActivity;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修处理：填写故障原因/分析/方案与状态，增删改维修过程（WeiXiuGcActivity）和配件（PeiJianXiuGaiActivity），
 * 申请技术支持与采购。
 */
public class WxglChuliActivity extends ListXuanzeActivity implements View.OnClickListener {
	/**
	 * Category codes handed to the inherited pickers and matched again in XuanzeResult; they must
	 * stay distinct so each choice lands in its own field.
	 */
	final int XZ_CHUSHI = 301;
	final int XZ_ZHUANGTAI = 302;
	final int XZ_SUNHUAI = 303;

	@ZyInjector(id = R.id.shebeimingcheng)
	private TextView shebeimingcheng;
	@ZyInjector(id = R.id.shebeixinghao)
	private TextView shebeixinghao;
	@ZyInjector(id = R.id.weixiudanhao)
	private TextView weixiudanhao;
	@ZyInjector(id = R.id.guzhangmiaoshu)
	private TextView guzhangmiaoshu;
	@ZyInjector(id = R.id.et_guzhangyuanyin)
	private EditText et_guzhangyuanyin;
	@ZyInjector(id = R.id.et_guzhangfenxi)
	private EditText et_guzhangfenxi;
	@ZyInjector(id = R.id.et_jiejuefangan)
	private EditText et_jiejuefangan;
	@ZyInjector(click = "onClick", id = R.id.tv_chushizhuangtai)
	private TextView tv_chushizhuangtai;
	@ZyInjector(click = "onClick", id = R.id.tv_zhuangtai)
	private TextView tv_zhuangtai;
	@ZyInjector(click = "onClick", id = R.id.tv_sunhuaiyuanyin)
	private TextView tv_sunhuaiyuanyin;
	@ZyInjector(id = R.id.lv_wxguocheng)
	private ListView lv_wxguocheng;
	@ZyInjector(id = R.id.lv_pj)
	private ListView lv_pj;
	@ZyInjector(click = "onClick", id = R.id.btn_add_gc)
	private Button btn_add_gc;
	@ZyInjector(click = "onClick", id = R.id.btn_add_pj)
	private Button btn_add_pj;
	@ZyInjector(click = "onClick", id = R.id.btn_zhichi)
	private Button btn_zhichi;
	@ZyInjector(click = "onClick", id = R.id.btn_caigou)
	private Button btn_caigou;
	@ZyInjector(click = "onClick", id = R.id.btn_baocun)
	private Button btn_baocun;

	/**
	 * Taken from the starting intent; id goes with every request here, and RepairCode with all of
	 * them except getRepairInfo.
	 */
	private String id;
	private String RepairCode;
	/**
	 * Stays "" until getRepairInfo succeeds, so adding a part before then passes an empty IBNumber
	 * to the part picker.
	 */
	private String IBNumber = "";
	/** GetRepairInfoById 的原始应答，采购申请按 cg_json 读取 */
	private String cg_json = "";
	/**
	 * The loaders clear and refill these in place, keeping the same list objects the adapters
	 * hold.
	 */
	private List<WeiXiuInfo> wxlist = new ArrayList<WeiXiuInfo>();
	private List<ZhuPeiJianInfo> pjlist = new ArrayList<ZhuPeiJianInfo>();
	private WeiXiuAdapter wxadapter;
	private ZhuPeiJianInfoAdapter pjadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h04wxgl_chuli);
		setHeader("维修处理", true);
		id = getIntent().getStringExtra("id");
		RepairCode = getIntent().getStringExtra("RepairCode");
		wxadapter = new WeiXiuAdapter(this, wxlist);
		lv_wxguocheng.setAdapter(wxadapter);
		pjadapter = new ZhuPeiJianInfoAdapter(this, pjlist);
		lv_pj.setAdapter(pjadapter);
		lv_wxguocheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				// Sends the row's stored values and its Id so the editor opens filled in; the add
				// button sends an empty Id instead. Both use request code 1, so either result
				// reloads the process list.
				WeiXiuInfo info = wxlist.get(position);
				Intent intent = new Intent(WxglChuliActivity.this, WeiXiuGcActivity.class);
				intent.putExtra("weixiuneirong", info.getServiceContent());
				intent.putExtra("weixiuriqi", info.getServiceDate());
				intent.putExtra("starttime", info.getStartTime());
				intent.putExtra("endtime", info.getEndTime());
				intent.putExtra("worktime", info.getWorkTime());
				intent.putExtra("lvxingshijian", info.getTravelDate());
				intent.putExtra("jiqizhuangtai", info.getMachStatus());
				intent.putExtra("Id", info.id);
				intent.putExtra("RepairCode", RepairCode);
				// The "gone" extra is sent only from the two row-click paths, never from the add
				// paths.
				intent.putExtra("gone", "gone");
				startActivityForResult(intent, 1);
			}
		});
		lv_pj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				ZhuPeiJianInfo info = pjlist.get(position);
				Intent intent = new Intent(WxglChuliActivity.this, PeiJianXiuGaiActivity.class);
				intent.putExtra("peijianmingcheng", info.getPartName());
				intent.putExtra("peijianhuohao", info.getPartNo());
				intent.putExtra("peijianxulie", info.getSerialNumber());
				intent.putExtra("shiyongshuliang", info.getQty());
				intent.putExtra("peijianshuliang", info.getQty());
				// Price has no getter, so the public field is read.
				intent.putExtra("peijianjiage", info.Price);
				intent.putExtra("beizhu", info.getRemark());
				intent.putExtra("ishes", info.getApplyDate());
				intent.putExtra("useQty", info.getUseQty());
				intent.putExtra("id", info.getId());
				intent.putExtra("RepairCode", RepairCode);
				intent.putExtra("position", position);
				intent.putExtra("gone", "gone");
				startActivityForResult(intent, 2);
			}
		});
		// The three loads start back to back without waiting on each other; of them only
		// getRepairInfo shows and dismisses the progress dialog.
		getRepairInfo();
		getWeiXiu();
		getPeiJian();
	}

	/**
	 * A fresh map per call holding the five user and hospital fields from Constants; callers add
	 * their command and ids on top.
	 */
	private Map<String, String> commonParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		params.put("SMHosCode", Constants.HosCode);
		return params;
	}

	/** 维修单信息（GetRepairInfoById），把已填的处理内容带回表单 */
	public void getRepairInfo() {
		showProgress();
		Map<String, String> params = commonParams();
		params.put("Command", "GetRepairInfoById");
		params.put("Id", id);
		ZyyHttp.post(this, new ZyRequest(Constants.getAppUrl(), params), new ZyResponse() {
			@Override
			public void onSuccess(String response) {
				dismissProgress();
				try {
					JSONObject json = new JSONObject(response);
					// Only "ok" counts as success; any other status shows the server message as a
					// toast and leaves the form unchanged.
					if ("ok".equals(json.getString("error"))) {
						cg_json = response;
						// Takes the first row only; an empty rows array throws JSONException,
						// which is caught below and shows the generic error, while cg_json already
						// holds the response.
						JSONObject row = json.getJSONObject("result").getJSONArray("rows").getJSONObject(0);
						// optString returns "" for a missing key, so an absent value blanks its
						// field instead of failing the load.
						IBNumber = row.optString("IBNumber");
						TextSetUtils.setText(shebeimingcheng, row.optString("EquName"));
						TextSetUtils.setText(shebeixinghao, row.optString("Specification"));
						TextSetUtils.setText(weixiudanhao, row.optString("RepairCode"));
						TextSetUtils.setText(guzhangmiaoshu, row.optString("FaultDescription"));
						TextSetUtils.setText(et_guzhangyuanyin, row.optString("ServiceReason"));
						TextSetUtils.setText(et_guzhangfenxi, row.optString("FaultAnalysis"));
						TextSetUtils.setText(et_jiejuefangan, row.optString("RepairSolution"));
						TextSetUtils.setText(tv_chushizhuangtai, row.optString("EquinitialState"));
						TextSetUtils.setText(tv_zhuangtai, row.optString("TrackStatus"));
						TextSetUtils.setText(tv_sunhuaiyuanyin, row.optString("DamageReason"));
					} else {
						ToastUtil.showToast(WxglChuliActivity.this, json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ShowMessage(R.string.onError);
				}
			}

			@Override
			public void onError(String s) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}
		});
	}

	/** 维修过程（GetRepairProcess） */
	public void getWeiXiu() {
		// No Command entry is added here, unlike getRepairInfo and baocun; the request goes to
		// Constants.getWxiuXiuGc().
		Map<String, String> params = commonParams();
		params.put("Id", id);
		params.put("RepairCode", RepairCode);
		ZyyHttp.post(this, new ZyRequest(Constants.getWxiuXiuGc(), params), new ZyResponse() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if ("ok".equals(json.getString("error"))) {
						// Here result is itself the array, unlike the result.rows shape read in
						// getRepairInfo.
						JSONArray rows = json.getJSONArray("result");
						wxlist.clear();
						for (int i = 0; i < rows.length(); i++) {
							JSONObject row = rows.getJSONObject(i);
							WeiXiuInfo info = new WeiXiuInfo();
							info.setServiceDate(row.optString("ServiceDate"));
							info.setServiceContent(row.optString("ServiceContent"));
							info.setStartTime(row.optString("StartTime"));
							info.setEndTime(row.optString("EndTime"));
							info.setWorkTime(row.optString("WorkTime"));
							info.setTravelDate(row.optString("TravelDate"));
							info.setMachStatus(row.optString("MachStatus"));
							// WeiXiuInfo has no setter for id, so the field is written directly;
							// this Id is what a row click sends to the editor.
							info.id = row.optString("Id");
							wxlist.add(info);
						}
						wxadapter.notifyDataSetChanged();
						// Runs after the adapter is notified so it works from the new row count.
						setListViewHeightBasedOnChildren(lv_wxguocheng);
					}
				} catch (JSONException e) {
					// A parse failure only prints a trace and a non-ok status skips the refill;
					// either way the list keeps its rows and no message appears.
					e.printStackTrace();
				}
			}

			// The error callback does nothing, leaving the current list on screen.
			@Override
			public void onError(String s) {
			}
		});
	}

	/** 使用的配件（GetRepairPart） */
	public void getPeiJian() {
		Map<String, String> params = commonParams();
		params.put("Id", id);
		params.put("RepairCode", RepairCode);
		ZyyHttp.post(this, new ZyRequest(Constants.getZhuPeiJian(), params), new ZyResponse() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if ("ok".equals(json.getString("error"))) {
						JSONArray rows = json.getJSONArray("result");
						// Cleared just before refilling, so a reload after an edit replaces the
						// rows instead of doubling them.
						pjlist.clear();
						for (int i = 0; i < rows.length(); i++) {
							JSONObject row = rows.getJSONObject(i);
							ZhuPeiJianInfo info = new ZhuPeiJianInfo();
							info.setPartName(row.optString("PartName"));
							info.setPartNo(row.optString("PartNo"));
							info.setSerialNumber(row.optString("SerialNumber"));
							info.setQty(row.optString("Qty"));
							info.setRemark(row.optString("Remark"));
							info.setPrice(row.optString("Price"));
							// The server's IsHES value goes into ApplyDate, which a row click
							// later sends as "ishes".
							info.setApplyDate(row.optString("IsHES"));
							info.setGoodQty(row.optString("goodQty"));
							info.setBadQty(row.optString("BadQty"));
							info.setUseQty(row.optString("useQty"));
							info.setBadEquipmentSN(row.optString("badEquipmentSN"));
							// ZhuPeiJianInfo has no setter for id, so it is assigned directly;
							// getId reads it back on click.
							info.id = row.optString("Id");
							pjlist.add(info);
						}
						pjadapter.notifyDataSetChanged();
						setListViewHeightBasedOnChildren(lv_pj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String s) {
			}
		});
	}

	/** 保存处理内容（SaveRepairInfo） */
	public void baocun() {
		showProgress();
		Map<String, String> params = commonParams();
		// Sends the current text of all six form fields, including the three picker labels, so
		// whatever the pickers last set is what gets saved; UserUID is sent by this request only.
		params.put("Command", "SaveRepairInfo");
		params.put("Id", id);
		params.put("RepairCode", RepairCode);
		params.put("ServiceReason", TextSetUtils.getText(et_guzhangyuanyin));
		params.put("FaultAnalysis", TextSetUtils.getText(et_guzhangfenxi));
		params.put("RepairSolution", TextSetUtils.getText(et_jiejuefangan));
		params.put("EquinitialState", TextSetUtils.getText(tv_chushizhuangtai));
		params.put("TrackStatus", TextSetUtils.getText(tv_zhuangtai));
		params.put("DamageReason", TextSetUtils.getText(tv_sunhuaiyuanyin));
		params.put("UserUID", Constants.USER_ID);
		// postSave gets the success text "保存成功"; this method does not reload the form afterwards.
		postSave(Constants.getAppUrl(), params, "保存成功");
	}

	@Override
	public void XuanzeResult(int fenlei, String name) {
		// An unknown category falls through to default and changes nothing.
		switch (fenlei) {
			case XZ_CHUSHI:
				TextSetUtils.setText(tv_chushizhuangtai, name);
				break;
			case XZ_ZHUANGTAI:
				TextSetUtils.setText(tv_zhuangtai, name);
				break;
			case XZ_SUNHUAI:
				TextSetUtils.setText(tv_sunhuaiyuanyin, name);
				break;
			default:
				break;
		}
	}

	/** 从设备配件中选中一件后去填写数量 */
	@Override
	public void peijianResult(JSONObject json) {
		// Opens the part editor for a new entry: id is "", the usage quantity starts at "1", and
		// peijianshuliang carries the picked part's Qty. Request code 2 means a result of 1
		// reloads the parts list.
		Intent intent = new Intent(this, PeiJianXiuGaiActivity.class);
		intent.putExtra("peijianmingcheng", json.optString("PartName"));
		intent.putExtra("peijianhuohao", json.optString("PartNo"));
		// The serial is read from "SerialNo" here, not from "SerialNumber" as in getPeiJian.
		intent.putExtra("peijianxulie", json.optString("SerialNo"));
		intent.putExtra("peijianjiage", json.optString("Price"));
		intent.putExtra("peijianshuliang", json.optString("Qty"));
		intent.putExtra("shiyongshuliang", "1");
		intent.putExtra("ishes", json.optString("IsHES"));
		intent.putExtra("RepairCode", RepairCode);
		intent.putExtra("id", "");
		startActivityForResult(intent, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_chushizhuangtai:
				getChushi(XZ_CHUSHI);
				break;
			case R.id.tv_zhuangtai:
				getZhuangtai(XZ_ZHUANGTAI);
				break;
			case R.id.tv_sunhuaiyuanyin:
				getSunhuai(XZ_SUNHUAI);
				break;
			case R.id.btn_add_gc:
				Intent intent = new Intent(this, WeiXiuGcActivity.class);
				intent.putExtra("Id", "");
				intent.putExtra("RepairCode", RepairCode);
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_add_pj:
				// IBNumber comes from getRepairInfo, so it is "" if that load has not finished or
				// failed.
				showpopubeijian(R.id.layout_windows, IBNumber);
				break;
			case R.id.btn_zhichi:
				Intent zhichi = new Intent(this, SqZhichiActivity.class);
				zhichi.putExtra("RepairCode", RepairCode);
				zhichi.putExtra("gongchengshi", true);
				// Request code 3 has no branch in onActivityResult, so returning from the support
				// screen reloads nothing.
				startActivityForResult(zhichi, 3);
				break;
			case R.id.btn_caigou:
				Intent caigou = new Intent(this, NewCaigouAddActivity.class);
				// Forwards the stored GetRepairInfoById response; started without a result, so
				// nothing reloads on return.
				caigou.putExtra("cg_json", cg_json);
				startActivity(caigou);
				break;
			case R.id.btn_baocun:
				baocun();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After super, any combination other than the two handled below, such as a cancelled
		// editor or request 3, reloads nothing.
		super.onActivityResult(requestCode, resultCode, data);
		// 维修过程保存回 4、删除回 1；配件保存或删除回 1
		if (requestCode == 1 && (resultCode == 4 || resultCode == 1)) {
			getWeiXiu();
		} else if (requestCode == 2 && resultCode == 1) {
			getPeiJian();
		}
	}
}
