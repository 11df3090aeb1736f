/*
 * Loads one piece of equipment from the server by its IBNumber, shows its fields, and opens
 * sub-pages for that equipment. onCreate reads the IBNumber extra and calls getEquInfo, which
 * sends a GetEquInfo GET request through xUtils. The success callback fills the page from the
 * first element of the "result" array and replaces IBNumber with the server's value. onClick reads
 * that shared IBNumber field, puts it on an Intent and starts the page matching the tapped view.
 * The layout has to be set before getEquInfo runs, because the callback writes to its views.
 */
package com.dorvalin.heiszh.h01sbcx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.h01sbcx.detail.H0101Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0102Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0103Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0104Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0105Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0106Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0107Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0108Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0109Activity;
import com.dorvalin.heiszh.h01sbcx.detail.HZhucezhengzhaopianctivity;
import com.dorvalin.heiszh.h02zxbx.ZxbxCommitActivity;
import com.dorvalin.heiszh.h04wxgl.zhichi.ActivityZhichiVadio;
import com.dorvalin.zydroid.util.ZyInjector;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

/**
 * 设备详情页
 */
public class EquipmentDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Each annotation pairs a field with a layout id; the ones with click = "onClick" send taps on
	 * that view to onClick, which dispatches on the view id.
	 */
	@ZyInjector(click = "onClick", id = R.id.shebeizhaopian)
	private ImageButton shebeizhaopian;// 设备照片
	@ZyInjector(click = "onClick", id = R.id.zhucezhengzhaopian)
	private ImageButton zhucezhengzhaopian;// 注册照片
	@ZyInjector(click = "onClick", id = R.id.peijianxinxi)
	private ImageButton peijianxinxi;// 配件信息
	@ZyInjector(click = "onClick", id = R.id.haocaixinxi)
	private ImageButton haocaixinxi;// 耗材信息
	@ZyInjector(click = "onClick", id = R.id.weixiuxinxi)
	private ImageButton weixiuxinxi;// 维修信息
	@ZyInjector(click = "onClick", id = R.id.baoyangxinxi)
	private ImageButton baoyangxinxi;// 保养信息
	@ZyInjector(click = "onClick", id = R.id.xunjianjilu)
	private ImageButton xunjianjilu;// 巡检记录
	@ZyInjector(click = "onClick", id = R.id.jiliangxinxi)
	private ImageButton jiliangxinxi;// 计量信息
	@ZyInjector(click = "onClick", id = R.id.zhejiuxinxi)
	private ImageButton zhejiuxinxi;// 折旧信息
	@ZyInjector(click = "onClick", id = R.id.yinglixinxi)
	private ImageButton yinglixinxi;// 盈利信息
	@ZyInjector(click = "onClick", id = R.id.zhichishipin)
	private ImageButton zhichishipin;// 支持视频
	/**
	 * Text fields with no click handler only display data and are written in onSuccess.
	 */
	@ZyInjector(id = R.id.tvEquName)
	private TextView tvEquName;
	@ZyInjector(id = R.id.tverweimabianhao)
	private TextView tverweimabianhao;
	@ZyInjector(id = R.id.tvIBNumber)
	private TextView tvIBNumber;
	@ZyInjector(id = R.id.tvSpecification)
	private TextView tvSpecification;
	@ZyInjector(id = R.id.tvSerialNumber)
	private TextView tvSerialNumber;
	@ZyInjector(id = R.id.InstallDate)
	private TextView InstallDate;
	@ZyInjector(id = R.id.DeptName)
	private TextView DeptName;
	/**
	 * The field name differs from its layout id, and it is filled from the "Equput" key.
	 */
	@ZyInjector(id = R.id.baifangdidian)
	private TextView fangzhididian;
	@ZyInjector(id = R.id.Remark)
	private TextView Remark;
	@ZyInjector(id = R.id.FactoryName)
	private TextView FactoryName;
	@ZyInjector(id = R.id.Equorigin)
	private TextView Equorigin;
	@ZyInjector(id = R.id.Manufacturedate)
	private TextView Manufacturedate;
	@ZyInjector(id = R.id.IsWarranty)
	private TextView IsWarranty;
	@ZyInjector(id = R.id.Factorywarranty)
	private TextView Factorywarranty;
	@ZyInjector(id = R.id.ServiceBegin)
	private TextView ServiceBegin;
	@ZyInjector(id = R.id.ServiceEnd)
	private TextView ServiceEnd;
	@ZyInjector(id = R.id.Equengineer)
	private TextView Equengineer;
	@ZyInjector(id = R.id.SupplierName)
	private TextView SupplierName;
	@ZyInjector(id = R.id.Person)
	private TextView Person;
	@ZyInjector(id = R.id.SupplierTel)
	private TextView SupplierTel;
	/**
	 * Hidden when the response's ifBaoxiu is "2"; a tap opens the repair commit page and closes
	 * this one.
	 */
	@ZyInjector(id = R.id.tv_baoxiu, click = "onClick")
	private TextView tv_baoxiu;
	@ZyInjector(id = R.id.tvzichanbianma)
	private TextView tvzichanbianma;
	@ZyInjector(id = R.id.tvyijifenlei)
	private TextView tvyijifenlei;
	@ZyInjector(id = R.id.tverjifenlei)
	private TextView tverjifenlei;
	@ZyInjector(id = R.id.tvsanjifenlei)
	private TextView tvsanjifenlei;
	@ZyInjector(id = R.id.tvlbdalei)
	private TextView tvlbdalei;
	@ZyInjector(id = R.id.tvhangyedalei)
	private TextView tvhangyedalei;
	@ZyInjector(id = R.id.tvhangyexiaolei)
	private TextView tvhangyexiaolei;
	@ZyInjector(id = R.id.tvshebeichangjia)
	private TextView tvshebeichangjia;
	@ZyInjector(id = R.id.tvchangjiaxitongbianhao)
	private TextView tvchangjiaxitongbianhao;
	@ZyInjector(id = R.id.tvshebeichandi)
	private TextView tvshebeichandi;
	@ZyInjector(id = R.id.tvchuchangriqi)
	private TextView tvchuchangriqi;
	@ZyInjector(id = R.id.tvshebeishuxing)
	private TextView tvshebeishuxing;
	@ZyInjector(id = R.id.tvyiyuanzichan)
	private TextView tvyiyuanzichan;
	@ZyInjector(id = R.id.tvshifoujiliang)
	private TextView tvshifoujiliang;
	@ZyInjector(id = R.id.tvjiliangleixing)
	private TextView tvjiliangleixing;
	@ZyInjector(id = R.id.tvzhushebeibianma)
	private TextView tvzhushebeibianma;
	@ZyInjector(id = R.id.tvzhucezhengbianma)
	private TextView tvzhucezhengbianma;
	@ZyInjector(id = R.id.tvpinpai)
	private TextView tvpinpai;
	/**
	 * Holds the launching Intent's extra until a successful response replaces it with the server's
	 * IBNumber; taps before that pass on the extra's value.
	 */
	private String IBNumber;// 固定资产编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before getEquInfo, since the callback writes to these views and looks up tagged
		// views under the content root.
		setContentView(R.layout.activity_h01sbcx_detail);
		setHeader("\u8bbe\u5907\u8be6\u60c5", true);
		// 获得设备的id
		IBNumber = getIntent().getStringExtra("IBNumber");
		getEquInfo();
	}

	/**
	 * 获得contentView view
	 * 
	 * @param context
	 * @return
	 */
	private View getRootView(Activity context) {
		// The context argument is not used; the lookup goes through this activity's window, and
		// android.R.id.content is the frame holding the layout set in onCreate.
		return getWindow().getDecorView().findViewById(android.R.id.content);
	}

	public void getEquInfo() {
		// Every callback dismisses the progress indicator, and xUtils then also calls onFinished,
		// which dismisses it again.
		showProgress();
		BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		// The server selects the operation by the "Command" value and the record by "IBNumber".
		baseXutilsParams.putData("Command", "GetEquInfo");
		baseXutilsParams.putData("IBNumber", IBNumber);
		x.http().get(baseXutilsParams.getParams(), new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {
				dismissProgress();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				// Network or server failures leave every field as the layout defines it and only
				// show the generic error message.
				ShowMessage(R.string.onError);
			}

			@Override
			public void onFinished() {
				dismissProgress();
			}

			@Override
			public void onSuccess(String response) {
				dismissProgress();
				LogUtils.LogV("\u8bf7\u6c42\u6210\u529f", response);
				try {
					JSONObject json = new JSONObject(response);
					// Only an "error" value of exactly "ok" fills the page. org.json's getString
					// throws for a missing key instead of returning null, so a response without
					// "error" ends in the catch and the page is not filled.
					if (json.getString("error") != null && json.getString("error").equals("ok")) {
						// Only the first record is used; an empty "result" array makes
						// getJSONObject(0) throw, which lands in the catch below.
						JSONObject result = json.getJSONArray("result").getJSONObject(0);// 请求单项
						// Any ifBaoxiu value other than "2" leaves the repair button's visibility
						// unchanged; a missing key throws before any field is set.
						if (result.getString("ifBaoxiu").equals("2")) {// 不显示
																		// 保修按钮
							tv_baoxiu.setVisibility(View.GONE);
						}
						tvIBNumber.setText(result.getString("IBNumber"));
						// Updated here so the sub-pages opened from onClick receive the number the
						// server returned, not only the one passed in.
						IBNumber = result.getString("IBNumber");
						// Fields are filled in this order, and a missing key throws at that point,
						// so the fields above it stay filled and those below stay as they were.
						tvEquName.setText(result.getString("EquName"));
						tvSpecification.setText(result.getString("Specification"));
						tvSerialNumber.setText(result.getString("SerialNumber"));
						InstallDate.setText(result.getString("InstallDate"));
						DeptName.setText(result.getString("DeptName"));
						fangzhididian.setText(result.getString("Equput"));
						Remark.setText(result.getString("Remark"));
						// FactoryName, Equorigin and Manufacturedate are each shown twice: here by
						// direct setText and again below through TextSetUtils.
						FactoryName.setText(result.getString("FactoryName"));
						Equorigin.setText(result.getString("Equorigin"));
						Manufacturedate.setText(result.getString("Manufacturedate"));
						IsWarranty.setText(result.getString("IsWarranty"));
						Factorywarranty.setText(result.getString("Factorywarranty"));
						ServiceBegin.setText(result.getString("ServiceBegin"));
						ServiceEnd.setText(result.getString("ServiceEnd"));
						Equengineer.setText(result.getString("Equengineer"));
						SupplierName.setText(result.getString("SupplierName"));
						Person.setText(result.getString("Person"));
						SupplierTel.setText(result.getString("SupplierTel"));
						tverweimabianhao.setText(result.getString("QrCode"));
						tvzichanbianma.setText(result.getString("EquNO"));
						// 品牌 一级分类 二级分类 三级分类 68大类 行业大类 行业小类
						TextSetUtils.setText(tvpinpai, result.getString("BrandName"));
						TextSetUtils.setText(tvyijifenlei, result.getString("CategoryBag"));
						TextSetUtils.setText(tverjifenlei, result.getString("CategoryMiddle"));
						TextSetUtils.setText(tvsanjifenlei, result.getString("CategorySmall"));
						// The key starts with a digit and is used exactly as the server sends it.
						TextSetUtils.setText(tvlbdalei, result.getString("68Category"));
						TextSetUtils.setText(tvhangyedalei, result.getString("ProductCategoryBigName"));
						TextSetUtils.setText(tvhangyexiaolei, result.getString("ProductCategorySmallName"));
						TextSetUtils.setText(tvshebeichangjia, result.getString("FactoryName"));// 设备厂商
						TextSetUtils.setText(tvchangjiaxitongbianhao, result.getString("OSNumber"));
						TextSetUtils.setText(tvshebeichandi, result.getString("Equorigin"));// 设备产地
						TextSetUtils.setText(tvchuchangriqi, result.getString("Manufacturedate"));
						TextSetUtils.setText(tvshebeishuxing, result.getString("InstrumentTypeName"));
						// 是否医院资产 是否计量 计量类型 主设备编码 注册证编码
						TextSetUtils.setNoorOFFText(tvyiyuanzichan, result.getString("IsHospitalAsset"));
						TextSetUtils.setText(tvshifoujiliang, result.getString("IsMetering"));
						TextSetUtils.setText(tvjiliangleixing, result.getString("MeteringType"));
						TextSetUtils.setText(tvzhushebeibianma, result.getString("ParentIBNumber"));
						TextSetUtils.setText(tvzhucezhengbianma, result.getString("RegistrationNumber"));
						// IsContract and StatusName have no annotated field; they are found by
						// view tag, so the layout must contain TextViews tagged with those names,
						// otherwise findViewWithTag returns null.
						View v = getRootView(EquipmentDetailActivity.this);
						((TextView) v.findViewWithTag("IsContract")).setText(result.getString("IsContract"));
						((TextView) v.findViewWithTag("StatusName")).setText(result.getString("StatusName"));

					} else {
						// If "message" is also missing, getString throws here and only the generic
						// error message is shown.
						Toast.makeText(EquipmentDetailActivity.this, json.getString("message"), Toast.LENGTH_SHORT)
							.show();
					}
				} catch (JSONException e) {
					// Parse failures are logged and reported to the user. The progress indicator is
					// already dismissed, and the page keeps whatever fields were set before the failure.
					e.printStackTrace();
					ShowMessage(R.string.onError);
				}

			}

		});

	}

	@Override
	public void onClick(View v) {
		// One Intent is built for every tap and always carries IBNumber; the switch only picks its
		// target class, and a view id that no case matches starts nothing.
		Intent intent = new Intent();
		intent.putExtra("IBNumber", IBNumber);
		switch (v.getId()) {
			case R.id.tv_baoxiu://报修
				intent.setClass(EquipmentDetailActivity.this, ZxbxCommitActivity.class);
				baseStartActivity(intent);
				// Closing this page means leaving the repair page does not return here.
				finish();
				break;
			case R.id.shebeizhaopian://设备照片
				intent.setClass(EquipmentDetailActivity.this, H0101Activity.class);
				baseStartActivity(intent);
				// Called right after starting the sub-page so the new page fades in while this one
				// holds still.
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.zhucezhengzhaopian://注册证照片
				intent.setClass(EquipmentDetailActivity.this, HZhucezhengzhaopianctivity.class);
				baseStartActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				// The registration-certificate photo page also closes this page, unlike the other
				// image buttons.
				finish();
				break;

			case R.id.peijianxinxi://配件信息
				intent.setClass(EquipmentDetailActivity.this, H0102Activity.class);
				baseStartActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.haocaixinxi://耗材信息
				intent.setClass(EquipmentDetailActivity.this, H0103Activity.class);
				baseStartActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.weixiuxinxi://维修信息
				intent.setClass(EquipmentDetailActivity.this, H0104Activity.class);
				baseStartActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.baoyangxinxi://保养信息
				intent.setClass(EquipmentDetailActivity.this, H0105Activity.class);
				baseStartActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.xunjianjilu://巡检记录
				// Inspection records open H0109Activity, while metering, depreciation and profit
				// open H0106Activity to H0108Activity.
				intent.setClass(EquipmentDetailActivity.this, H0109Activity.class);
				baseStartActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.jiliangxinxi://计量信息
				intent.setClass(EquipmentDetailActivity.this, H0106Activity.class);
				baseStartActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.zhejiuxinxi://折旧信息
				intent.setClass(EquipmentDetailActivity.this, H0107Activity.class);
				baseStartActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.yinglixinxi://盈利信息
				intent.setClass(EquipmentDetailActivity.this, H0108Activity.class);
				baseStartActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.zhichishipin://支持视频
				intent.setClass(EquipmentDetailActivity.this, ActivityZhichiVadio.class);
				baseStartActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
		}

	}

}
