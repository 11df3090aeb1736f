/*
 * Shows one technical-support dispatch and lets the user hand it over to another support expert.
 * onCreate reads the repair code, record ID and dispatch code from the launching Intent, then
 * ZcShenqing fills the read-only fields from the server. ZcShenqing also stores the industry
 * category, which later filters the expert search. Tapping the expert field opens a paged picker
 * popup whose query (GetUrlandParam), search (btnChaxun), reset (btnClear) and result
 * (onListXuanzheResult) hooks all branch on cehuapanduan. ZcBaocun then posts the chosen expert's
 * code, name and phone back to the server.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseSbChActivity;
import com.dorvalin.heiszh.base.util.JsonToStringUtils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h04wxgl.ActivityBxImgList;
import com.dorvalin.heiszh.h04wxgl.zhichi.adapter.AdapterChZhuanjia;
import com.dorvalin.zydroid.util.ZyInjector;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

public class ZhuandanActivity extends BaseSbChActivity {
	@ZyInjector(id = R.id.tv_shebeimingcheng)
	private TextView tv_shebeimingcheng;
	@ZyInjector(id = R.id.tv_yiyuanmingcheng)
	private TextView tv_yiyuanmingcheng;
	@ZyInjector(id = R.id.tv_guzhangmiaoshu)
	private TextView tv_guzhangmiaoshu;
	@ZyInjector(id = R.id.tv_jishuzhichidanhao)
	private TextView tv_jishuzhichidanhao;
	@ZyInjector(id = R.id.tv_zhichizhuanjia)
	private TextView tv_zhichizhuanjia;
	@ZyInjector(id = R.id.tv_shenqingshijian)
	private TextView tv_shenqingshijian;
	@ZyInjector(id = R.id.tv_zhichizhuanjiashoujihao)
	private TextView tv_zhichizhuanjiashoujihao;
	@ZyInjector(id = R.id.tv_shenqingren)
	private TextView tv_shenqingren;
	@ZyInjector(id = R.id.tv_zhuangtai)
	private TextView tv_zhuangtai;
	@ZyInjector(id = R.id.tv_guandanshijian)
	private TextView tv_guandanshijian;
	@ZyInjector(id = R.id.tv_shenqingrenshoujihao)
	private TextView tv_shenqingrenshoujihao;
	@ZyInjector(id = R.id.tv_shifouxuyaobeijian)
	private TextView tv_shifouxuyaobeijian;
	@ZyInjector(id = R.id.shenqingbeijianshuoming)
	private TextView shenqingbeijianshuoming;
	@ZyInjector(id = R.id.tv_shebeipinpai)
	private TextView tv_shebeipinpai;
	@ZyInjector(id = R.id.tv_shebeixinghao)
	private TextView tv_shebeixinghao;
	@ZyInjector(id = R.id.btn_xianchangzhichi)
	private Button btn_xianchangzhichi;
	@ZyInjector(id = R.id.tv_baoxiutupian, click = "onClick")
	private TextView tv_baoxiutupian;
	/**
	 * RepairCode, ID and DispatchCode are overwritten in onCreate from Intent extras, so they
	 * become null when the launcher omits an extra, despite the "" defaults.
	 */
	private String RepairCode = "";
	private String ID = "";
	private String DispatchCode = "";
	final int ZHUANJIA = 11;// 选择转交专家
	/**
	 * Stays empty until an expert is picked in the popup, and ZcBaocun refuses to submit while it
	 * is empty.
	 */
	String UserCode = "";
	/**
	 * Null until the detail request succeeds; GetUrlandParam sends whatever value it holds at
	 * search time.
	 */
	String IndustryCategoryID;
	int cehuapanduan = 0;// 判断升值点击的是哪里的值
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RepairCode = getIntent().getStringExtra("RepairCode");
		ID = getIntent().getStringExtra("ID");
		DispatchCode = getIntent().getStringExtra("DispatchCode");
		setContentView(R.layout.activity_zhuandan);
		setHeader("专家转单",true);
		// The detail request is asynchronous, so the listeners below are attached before any field
		// has been filled.
		ZcShenqing();
		btn_xianchangzhichi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZcBaocun();
			}
		});
		tv_zhichizhuanjia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing every filter and returning to page 1 keeps an earlier search from
				// carrying into a freshly opened picker.
				chaxun1 = "";
				chaxun2 = "";
				chaxun3 = "";
				chaxun4 = "";
				chaxun5 = "";
				currentPage = 1;
				// Set before SetUI and showing the popup, so the overridden list hooks below all
				// take their ZHUANJIA branch for this picker.
				cehuapanduan = ZHUANJIA;
				SetUI(R.layout.ch_liubadalei, false, new AdapterChZhuanjia(ZhuandanActivity.this));
				showXuanzheChPopupWindow(R.id.layout_windows, cehuapanduan);
			}
		});
		tv_baoxiutupian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZhuandanActivity.this, ActivityBxImgList.class);
				intent.putExtra("RepairCode", RepairCode);
				intent.putExtra("Command", "GetRepairImg");
				startActivity(intent);
			}
		});
	}
	@Override
	public void onListXuanzheResult(JSONObject json, int result) {
		super.onListXuanzheResult(json, result);
		switch (result) {
		case ZHUANJIA:
			TextSetUtils.setText(tv_zhichizhuanjia, JsonToStringUtils.getJsonObjectString(json, "Name"));
			UserCode = JsonToStringUtils.getJsonObjectString(json, "UserCode");
			// If the picked user's code equals Constants.USER_NAME, UserCode is blanked while the
			// name and phone are still shown, so a later ZcBaocun shows the "no other expert
			// selected" toast instead of submitting.
			if (UserCode.equals(Constants.USER_NAME)) {
				UserCode = "";
			}
			TextSetUtils.setText(tv_zhichizhuanjiashoujihao, JsonToStringUtils.getJsonObjectString(json, "MobilePhone"));
			break;
		default:
			break;
		}
	}
	@Override
	public void btnClear(View view_popupXuanze) {
		super.btnClear(view_popupXuanze);
		// Filters are reset for any picker; only the ZHUANJIA layout has its name box cleared
		// here.
		chaxun1 = "";
		chaxun2 = "";
		chaxun3 = "";
		chaxun4 = "";
		chaxun5 = "";
		switch (cehuapanduan) {
		case ZHUANJIA:
			TextSetUtils.setText((EditText)view_popupXuanze.findViewById(R.id.mingzi), "");
			break;
		default:
			break;
		}
	}
	@Override
	public void btnChaxun(View view_popupXuanze) {
		super.btnChaxun(view_popupXuanze);
		switch (cehuapanduan) {
		case ZHUANJIA:
			// Only the name box feeds the query (chaxun1), and the search restarts at page 1 so
			// results are not appended to an older page.
			chaxun1 = TextSetUtils.getText((EditText)view_popupXuanze.findViewById(R.id.mingzi));
			currentPage = 1;
			GetListData();
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the expert-list request for the current page, with a fixed page size of 10; for
	 * example currentPage 3 sends PageNO "3" with pageSize "10".
	 */
	public void GetUrlandParam() {
		super.GetUrlandParam();
		switch (cehuapanduan) {
		case ZHUANJIA:
			xutilsParams = new BaseXutilsParams(Constants.getZcUrl(), false);
			xutilsParams.putData("Command", "GetSupport");
			xutilsParams.putData("Name", chaxun1);
			xutilsParams.putData("PageNO", "" + currentPage);
			xutilsParams.putData("pageSize", "10");
			xutilsParams.putData("IndustryCategoryID", IndustryCategoryID);
			break;
		default:
			break;
		}
	}
	// 获取技术支持单详情
	private void ZcShenqing() {
		// The progress indicator is dismissed in every callback below, including onFinished, so it
		// closes whether the request succeeds, fails or is cancelled.
		showProgress();
		BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), this);
		baseXutilsParams.putData("Command", "GetTechnicalDispatch");
		baseXutilsParams.putData("RepairCode", RepairCode);
		x.http().get(baseXutilsParams.getParams(), new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {
				dismissProgress();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}

			@Override
			public void onFinished() {
				dismissProgress();
			}

			@Override
			public void onSuccess(String s) {
				dismissProgress();
				LogUtils.LogV("请求成功", s);
				try {
					JSONObject json = new JSONObject(s);
					// JSONObject.getString throws for a missing key, so an absent "error" or any
					// absent field below lands in the catch and shows the "json错误" toast.
					if (json.getString("error") != null) {
						if (json.getString("error").equals("ok")) {
							// Only the first record of "result" is read; an empty array throws and
							// also ends in the catch.
							JSONObject jsonObject = json.getJSONArray("result").getJSONObject(0);
							TextSetUtils.setText(tv_shebeimingcheng, jsonObject.getString("EquName"));
							TextSetUtils.setText(tv_shebeixinghao, jsonObject.getString("Specification"));
							TextSetUtils.setText(tv_shebeipinpai, jsonObject.getString("BrandName"));
							TextSetUtils.setText(tv_yiyuanmingcheng, jsonObject.getString("HosName"));
							TextSetUtils.setText(tv_guzhangmiaoshu, jsonObject.getString("FaultDescription"));
							TextSetUtils.setText(tv_jishuzhichidanhao, jsonObject.getString("DispatchCode"));
							// These two fields start with the currently assigned expert and are
							// later replaced by the picker's choice.
							TextSetUtils.setText(tv_zhichizhuanjia, jsonObject.getString("SupportPersonName"));
							TextSetUtils.setText(tv_shenqingshijian, jsonObject.getString("ApplyTime"));
							TextSetUtils.setText(tv_zhichizhuanjiashoujihao, jsonObject.getString("SupportPersonTel"));
							TextSetUtils.setText(tv_shenqingren, jsonObject.getString("ApplyPersonName"));
							TextSetUtils.setText(tv_zhuangtai, jsonObject.getString("State"));
							TextSetUtils.setText(tv_guandanshijian, jsonObject.getString("CloseTime"));
							TextSetUtils.setText(tv_shenqingrenshoujihao, jsonObject.getString("ApplyPersonTel"));
							TextSetUtils.setText(tv_shifouxuyaobeijian, jsonObject.getString("IsUsePart"));
							TextSetUtils.setText(shenqingbeijianshuoming, jsonObject.getString("PartRemark"));
							// Saved for GetUrlandParam so the expert search is limited to this
							// dispatch's category.
							IndustryCategoryID= jsonObject.getString("IndustryCategoryID");
						}
					}
				} catch (Exception e) {
					ToastUtil.showToast(ZhuandanActivity.this, "json错误");
				}
			}
		});
	};
	private void ZcBaocun() {
		// UserCode is empty both before any pick and when the pick was the user's own code.
		if (TextUtils.isEmpty(UserCode)) {
			ToastUtil.showToast(this, "您没有选择其他专家");
		}else{
			showProgress();
			BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), this);
			baseXutilsParams.putData("Command", "updateCondition");
			baseXutilsParams.putData("TechnicalDispatchID", ID);
			baseXutilsParams.putData("DispatchCode", DispatchCode);
			// Name and phone are read back from the text views that onListXuanzheResult filled, so
			// they describe the same expert as UserCode.
			baseXutilsParams.putData("Name", TextSetUtils.getText(tv_zhichizhuanjia));
			baseXutilsParams.putData("UserCode", UserCode);
			baseXutilsParams.putData("MobilePhone", TextSetUtils.getText(tv_zhichizhuanjiashoujihao));
			// Sent as a fixed literal on every hand-over request.
			baseXutilsParams.putData("condition", "2");
			x.http().get(baseXutilsParams.getParams(), new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cex) {
					dismissProgress();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dismissProgress();
					ShowMessage(R.string.onError);
				}

				@Override
				public void onFinished() {
					dismissProgress();
				}

				@Override
				public void onSuccess(String s) {
					dismissProgress();
					LogUtils.LogV("请求成功", s);
					try {
						JSONObject json = new JSONObject(s);
						if (json.getString("error") != null) {
							// On "ok" the server's message goes through showMessage; any other
							// error code shows the same message field as a toast.
							if (json.getString("error").equals("ok")) {
								showMessage(json.getString("message"));
							}else{
								ToastUtil.showToast(ZhuandanActivity.this, json.getString("message"));
							}
						}
					} catch (Exception e) {
						ToastUtil.showToast(ZhuandanActivity.this, "json错误");
					}
				}
			});
		}	
	};
}
