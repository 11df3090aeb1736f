/*
 * Shows one expert technical-support record and lets the user fill in and save the support
 * outcome. onCreate reads the record keys from the Intent, then ZcShenqing posts a
 * "GetTechnicalDispatch" request and fills the views from the first element of the returned
 * "result" array. The loaded values decide which fields stay editable, whether the audit choice
 * can still change, and which spare-part sections show. The repurposed home button runs ZcBaocun,
 * which checks the inputs and sends them as "RetainSceneTechnical". The other buttons open related
 * screens, keyed by RepairCode, ApplyID or the IBNumber that the detail response fills in.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.h04wxgl.ActivityBxImgList;
import com.dorvalin.heiszh.h04wxgl.WxglActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.ActivityNewCaigouListJishuzhichi;
import com.dorvalin.zydroid.util.ZyInjector;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

/**
 * Views are bound by the ZyInjector annotations, so a field is only usable after the layout that
 * holds its id is set.
 */
public class ActivityZhuanjiaZhichi extends BaseDialogActivity {

	@ZyInjector(id = R.id.tv_shebeimingcheng)
	private TextView tv_shebeimingcheng;
	@ZyInjector(id = R.id.tv_shebeixinghao)
	private TextView tv_shebeixinghao;
	@ZyInjector(id = R.id.tv_shebeipinpai)
	private TextView tv_shebeipinpai;
	@ZyInjector(id = R.id.tv_yiyuanmingcheng)
	private TextView tv_yiyuanmingcheng;
	@ZyInjector(id = R.id.tv_guzhangmiaoshu)
	private TextView tv_guzhangmiaoshu;
	@ZyInjector(id = R.id.tv_shenqingshijian)
	private TextView tv_shenqingshijian;
	@ZyInjector(id = R.id.tv_shenqingren)
	private TextView tv_shenqingren;
	@ZyInjector(id = R.id.tv_zhuangtai)
	private TextView tv_zhuangtai;
	@ZyInjector(id = R.id.tv_shifoujiejue)
	private TextView tv_shifoujiejue;
	@ZyInjector(id = R.id.tv_shenqingrenshoujihao)
	private TextView tv_shenqingrenshoujihao;
	@ZyInjector(id = R.id.tv_zhichifangan)
	private EditText tv_zhichifangan;
	@ZyInjector(id = R.id.tv_guandanshijian)
	private TextView tv_guandanshijian;
	@ZyInjector(id = R.id.tv_zhichijieguo)
	private EditText tv_zhichijieguo;
	@ZyInjector(id = R.id.tv_gaijinbanfa)
	private EditText tv_gaijinbanfa;
	@ZyInjector(id = R.id.tv_jishuzhichidanhao)
	private TextView tv_jishuzhichidanhao;
	@ZyInjector(id = R.id.tv_zhichipingjia)
	private EditText tv_zhichipingjia;
	@ZyInjector(id = R.id.tv_zhichizhuanjia)
	private TextView tv_zhichizhuanjia;
	@ZyInjector(id = R.id.tv_zhichizhuanjiashoujihao)
	private TextView tv_zhichizhuanjiashoujihao;
	@ZyInjector(id = R.id.tv_xuyaozhichiyuanyin)
	private EditText tv_xuyaozhichiyuanyin;
	@ZyInjector(id = R.id.shenqingbeijianshuoming)
	private TextView shenqingbeijianshuoming;
	@ZyInjector(id = R.id.tv_shifouxuyaobeijian)
	private TextView tv_shifouxuyaobeijian;
	@ZyInjector(id = R.id.ll_beijianshenhe)
	private LinearLayout ll_beijianshenhe;
	@ZyInjector(id = R.id.tv_shenheyijian)
	private TextView tv_shenheyijian;
	@ZyInjector(id = R.id.shenhebeizhu)
	private EditText shenhebeizhu;
	@ZyInjector(id = R.id.ll_shifoubaocun)
	private LinearLayout ll_shifoubaocun;
	@ZyInjector(id = R.id.ll_beijianbiaoqian)
	private LinearLayout ll_beijianbiaoqian;

	@ZyInjector(id = R.id.btn_home, click = "onClick")
	private Button btn_home;
	@ZyInjector(id = R.id.btn_weixiujilu, click = "onClick")
	private Button btn_weixiujilu;
	@ZyInjector(id = R.id.btn_caigoujilu, click = "onClick")
	private Button btn_caigoujilu;
	@ZyInjector(id = R.id.tv_baoxiutupian, click = "onClick")
	private TextView tv_baoxiutupian;
	@ZyInjector(id = R.id.btn_shenhejilu, click = "onClick")
	private Button btn_shenhejilu;

	/**
	 * RepairCode keys the detail request and the image, audit-record and purchase screens; ID is
	 * sent as TechnicalDispatchID when saving.
	 */
	private String RepairCode = "";
	private String ID = "";
	/**
	 * ApplyID decides the purchase-record button: empty or null shows a toast instead of opening
	 * the list.
	 */
	private String ApplyID = "";
	private String ApplyCount = "";
	/**
	 * Stays empty until the detail request succeeds; the repair-record listener that reads it is
	 * attached only after that.
	 */
	String IBNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before setContentView; a missing extra leaves the field null rather than
		// "", and TextUtils.isEmpty treats both as empty.
		RepairCode = getIntent().getStringExtra("RepairCode");
		ID = getIntent().getStringExtra("ID");
		ApplyID = getIntent().getStringExtra("ApplyID");
		ApplyCount = getIntent().getStringExtra("ApplyCount");
		setContentView(R.layout.activity_activity_zhuanjia_zhichi);
		setHeader("专家支持", true);
		// The header's home button is given a new background and a click handler that saves
		// instead of navigating.
		btn_home.setBackgroundResource(R.drawable.bc_02);
		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZcBaocun();
			}
		});
		// The detail request is made once here; the fields and listeners that depend on the server
		// data are set up in its success callback.
		ZcShenqing();

		tv_baoxiutupian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityZhuanjiaZhichi.this, ActivityBxImgList.class);
				intent.putExtra("RepairCode", RepairCode);
				intent.putExtra("Command", "GetRepairImg");
				startActivity(intent);
			}
		});
		btn_caigoujilu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(ApplyID)) {
					ToastUtil.showToast(ActivityZhuanjiaZhichi.this, "没有申请过采购");
				} else {
					Intent intent = new Intent(ActivityZhuanjiaZhichi.this, ActivityNewCaigouListJishuzhichi.class);
					intent.putExtra("ID", ApplyID);
					intent.putExtra("RepairCode", RepairCode);
					startActivity(intent);
				}
			}
		});
		btn_shenhejilu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityZhuanjiaZhichi.this, ActivityShehejiluList.class);
				intent.putExtra("RepairCode", RepairCode);
				startActivity(intent);

			}
		});

	}

	/**
	 * 查询详情请求
	 */
	private void ZcShenqing() {
		// The progress dialog is closed again in every callback, so it does not stay up after
		// success, error or cancellation.
		showProgress();
		BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), ActivityZhuanjiaZhichi.this);
		baseXutilsParams.putData("Command", "GetTechnicalDispatch");
		baseXutilsParams.putData("RepairCode", RepairCode);
		// The request is sent with POST, while ZcBaocun sends its data with GET.
		x.http().post(baseXutilsParams.getParams(), new CommonCallback<String>() {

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
				// In xUtils, onFinished runs after whichever of success, error or cancel fired, so
				// this dismissal also covers those paths.
				dismissProgress();

			}

			@Override
			public void onSuccess(String result) {
				dismissProgress();
				LogUtils.LogV("请求成功", result);
				String check;
				try {
					JSONObject json = new JSONObject(result);
					check = json.getString("error");
					// Any other "error" value leaves the screen empty with no message.
					if (check != null && check.equals("ok")) {

						// An empty "result" array or a missing key makes org.json throw, which
						// lands in the catch below and shows "json错误".
						JSONObject jsonObject = json.getJSONArray("result").getJSONObject(0);
						IBNumber = jsonObject.getString("IBNumber");
						TextSetUtils.setText(tv_shebeimingcheng, jsonObject.getString("EquName"));
						TextSetUtils.setText(tv_shebeixinghao, jsonObject.getString("Specification"));
						TextSetUtils.setText(tv_shebeipinpai, jsonObject.getString("BrandName"));
						TextSetUtils.setText(tv_yiyuanmingcheng, jsonObject.getString("HosName"));
						TextSetUtils.setText(tv_guzhangmiaoshu, jsonObject.getString("FaultDescription"));
						TextSetUtils.setText(tv_jishuzhichidanhao, jsonObject.getString("DispatchCode"));
						TextSetUtils.setText(tv_zhichizhuanjia, jsonObject.getString("SupportPersonName"));
						TextSetUtils.setText(tv_shenqingshijian, jsonObject.getString("ApplyTime"));
						TextSetUtils.setText(tv_zhichizhuanjiashoujihao, jsonObject.getString("SupportPersonTel"));
						TextSetUtils.setText(tv_shenqingren, jsonObject.getString("ApplyPersonName"));
						TextSetUtils.setText(tv_zhuangtai, jsonObject.getString("State"));
						TextSetUtils.setText(tv_guandanshijian, jsonObject.getString("CloseTime"));
						TextSetUtils.setText(tv_shenqingrenshoujihao, jsonObject.getString("ApplyPersonTel"));
						TextSetUtils.setText(tv_shifoujiejue, jsonObject.getString("IfSolve"));
						TextSetUtils.setText(tv_zhichipingjia, jsonObject.getString("SupportReview"));
						TextSetUtils.setText(tv_xuyaozhichiyuanyin, jsonObject.getString("SupportReason"));
						TextSetUtils.setText(tv_zhichifangan, jsonObject.getString("SupportPlan"));
						TextSetUtils.setText(tv_zhichijieguo, jsonObject.getString("SupportResult"));
						TextSetUtils.setText(tv_gaijinbanfa, jsonObject.getString("ImproveWay"));
						// A non-empty IfSolve means the record was already handled, so the four
						// text inputs are locked and the ll_shifoubaocun section is shown.
						if (TextUtils.isEmpty(jsonObject.getString("IfSolve"))) {
							ll_shifoubaocun.setVisibility(View.GONE);
						} else {
							setNoClick();
							ll_shifoubaocun.setVisibility(View.VISIBLE);
						}
						TextSetUtils.setText(tv_shifouxuyaobeijian, jsonObject.getString("IsUsePart"));
						TextSetUtils.setText(tv_shenheyijian, jsonObject.getString("AuditStatus"));
						TextSetUtils.setText(shenhebeizhu, jsonObject.getString("AuditRemark"));
						// An empty AuditStatus means no audit decision exists yet, so the choice
						// and remark stay editable; otherwise both are locked.
						if (jsonObject.getString("AuditStatus").equals("")) {
							tv_shenheyijian.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The options come from XzListUtils; the chosen string is
									// written straight into tv_shenheyijian and later sent as
									// AuditStatus.
									final String[] listString = new XzListUtils().gettongyijujue();
									popListDialog(listString, new BaseActivity.OnDialogClickListener() {

										@Override
										public void onClick(int position) {
											tv_shenheyijian.setText(listString[position]);
											// Picking "审核拒绝" fills the four required inputs with
											// "无" so ZcBaocun's empty checks pass; any other
											// choice clears them so they must be typed.
											if (TextSetUtils.getText(tv_shenheyijian).equals("审核拒绝")) {
												TextSetUtils.setText(tv_xuyaozhichiyuanyin, "无");
												TextSetUtils.setText(tv_zhichifangan, "无");
												TextSetUtils.setText(tv_zhichijieguo, "无");
												TextSetUtils.setText(tv_gaijinbanfa, "无");
											} else {
												TextSetUtils.setText(tv_xuyaozhichiyuanyin, "");
												TextSetUtils.setText(tv_zhichifangan, "");
												TextSetUtils.setText(tv_zhichijieguo, "");
												TextSetUtils.setText(tv_gaijinbanfa, "");
											}
										}
									});
								}
							});
							shenhebeizhu.setEnabled(true);
						} else {
							shenhebeizhu.setEnabled(false);
							tv_shenheyijian.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Tapping the locked audit choice only shows a toast.
									ToastUtil.showToast(ActivityZhuanjiaZhichi.this, "已提交过不可修改");

								}
							});
						}

						// Empty IsUsePart hides both spare-part sections. "否" shows only the label
						// section. Any other value, such as "是", also shows the audit section.
						if (jsonObject.getString("IsUsePart").equals("")) {
							ll_beijianbiaoqian.setVisibility(View.GONE);
							ll_beijianshenhe.setVisibility(View.GONE);
						} else {
							ll_beijianbiaoqian.setVisibility(View.VISIBLE);
							if (jsonObject.getString("IsUsePart").equals("否")) {
								ll_beijianshenhe.setVisibility(View.GONE);
							} else {
								ll_beijianshenhe.setVisibility(View.VISIBLE);
							}
							TextSetUtils.setText(shenqingbeijianshuoming, jsonObject.getString("PartRemark"));
						}
						// Set only on success, so it always carries the loaded IBNumber;
						// WxglActivity's static type and rating flags are set before it starts.
						btn_weixiujilu.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								WxglActivity.SetType("3");
								WxglActivity.Setkaoping(false);
								Intent intent = new Intent(ActivityZhuanjiaZhichi.this, WxglActivity.class);
								intent.putExtra("IBNumber", IBNumber);
								startActivity(intent);
							}
						});
					}

				} catch (Exception e) {
					ToastUtil.showToast(ActivityZhuanjiaZhichi.this, "json错误");

				}

			}

		});

	}

	/**
	 * 保存请求
	 */
	private void ZcBaocun() {
		// Checks run in order and stop at the first failure: the four inputs, trimmed, must be
		// non-empty. For example, a blank support reason gives only the first toast.
		if (TextUtils.isEmpty(TextSetUtils.getText(tv_xuyaozhichiyuanyin).trim())) {
			ToastUtil.showToast(ActivityZhuanjiaZhichi.this, "请输入支持原因！");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(tv_zhichifangan).trim())) {
			ToastUtil.showToast(ActivityZhuanjiaZhichi.this, "请输入支持方案！");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(tv_zhichijieguo).trim())) {
			ToastUtil.showToast(ActivityZhuanjiaZhichi.this, "请输入支持结果！");
		} else if (TextUtils.isEmpty(TextSetUtils.getText(tv_gaijinbanfa).trim())) {
			ToastUtil.showToast(ActivityZhuanjiaZhichi.this, "请输入改进办法！");
		} else if (TextSetUtils.getText(tv_shifouxuyaobeijian).equals("是") && TextSetUtils.getText(tv_shenheyijian).equals("")) {
			ToastUtil.showToast(ActivityZhuanjiaZhichi.this, "请选择审核意见");
		} else {
			showProgress();
			BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), ActivityZhuanjiaZhichi.this);
			baseXutilsParams.putData("Command", "RetainSceneTechnical");
			// ID comes from the "ID" extra; AuditStatus and AuditRemark are sent even when they
			// are empty.
			baseXutilsParams.putData("TechnicalDispatchID", ID);
			baseXutilsParams.putData("SupportReason", TextSetUtils.getText(tv_xuyaozhichiyuanyin));
			baseXutilsParams.putData("SupportPlan", TextSetUtils.getText(tv_zhichifangan));
			baseXutilsParams.putData("SupportResult", TextSetUtils.getText(tv_zhichijieguo));
			baseXutilsParams.putData("ImproveWay", TextSetUtils.getText(tv_gaijinbanfa));
			baseXutilsParams.putData("AuditStatus", TextSetUtils.getText(tv_shenheyijian));
			baseXutilsParams.putData("AuditRemark", TextSetUtils.getText(shenhebeizhu));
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
				public void onSuccess(String result) {

					dismissProgress();
					LogUtils.LogV("请求成功", result);
					String check;
					try {
						JSONObject json = new JSONObject(result);
						check = json.getString("error");
						// On "ok" the server message is shown through showMessage; otherwise the
						// same message field is shown as a toast.
						if (check != null && check.equals("ok")) {
							showMessage(json.getString("message"));
						} else {
							ToastUtil.showToast(ActivityZhuanjiaZhichi.this, json.getString("message"));
						}

					} catch (Exception e) {
					}

				}
			});

		}

	}

	/**
	 * Only the four support inputs are locked; the audit remark is enabled or disabled separately
	 * from AuditStatus.
	 */
	private void setNoClick() {
		tv_xuyaozhichiyuanyin.setEnabled(false);
		tv_zhichifangan.setEnabled(false);
		tv_zhichijieguo.setEnabled(false);
		tv_gaijinbanfa.setEnabled(false);
	}

}
