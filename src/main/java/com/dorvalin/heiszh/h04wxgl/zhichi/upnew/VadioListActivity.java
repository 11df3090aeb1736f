/*
 * Lists support-video records through the base paged list activity, in one of two modes picked by
 * the "foot" extra. From the home footer it queries by IBNumber and shows a tab bar leading to
 * sibling equipment screens. Otherwise it queries by RepairCode and lets the user pick a video and
 * open the upload screen. SetViewLayout rebuilds the static `Constants.uploadlist` from JSON kept
 * in the "uploadlist" preference. After a video is picked, onActivityResult resolves its path and
 * name, getcheck asks the video server about the file, and a reply of 0 appends a new queue entry
 * and saves the whole list back to that preference before UpLoadActivity opens.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi.upnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.OkHttpRequestUtils;
import com.dorvalin.heiszh.base.util.SdcardManager;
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
import com.dorvalin.heiszh.h04wxgl.gongdan.HuanhuoListenr;
import com.dorvalin.heiszh.h04wxgl.zhichi.UpLoadActivity;
import com.dorvalin.heiszh.h04wxgl.zhichi.adapter.UploadInfo;
import com.dorvalin.heiszh.h04wxgl.zhichi.adapter.ZcVadioAdapter;
import com.dorvalin.zydroid.util.ZyInjector;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VadioListActivity extends XutilsListHesActivity implements
		View.OnClickListener {

	@ZyInjector(id = R.id.btn_back, click = "onClick")
	private ImageButton btn_back;

	@ZyInjector(id = R.id.up_list, click = "onClick")
	private Button up_list;

	@ZyInjector(id = R.id.foot_hsv, click = "onClick")
	private HorizontalScrollView foot_hsv;

	@ZyInjector(id = R.id.shebeizhaopian, click = "onClick")
	private ImageButton shebeizhaopian;// 设备照片

	@ZyInjector(id = R.id.zhucezhengzhaopian, click = "onClick")
	private ImageButton zhucezhengzhaopian;// 注册证照片

	@ZyInjector(id = R.id.peijianxinxi, click = "onClick")
	private ImageButton peijianxinxi;// 配件信息

	@ZyInjector(id = R.id.haocaixinxi, click = "onClick")
	private ImageButton haocaixinxi;// 耗材信息

	@ZyInjector(id = R.id.weixiuxinxi, click = "onClick")
	private ImageButton weixiuxinxi;// 维修信息

	@ZyInjector(id = R.id.baoyangxinxi, click = "onClick")
	private ImageButton baoyangxinxi;// 保养信息

	@ZyInjector(id = R.id.jiliangxinxi, click = "onClick")
	private ImageButton jiliangxinxi;// 计量信息

	@ZyInjector(id = R.id.zhejiuxinxi, click = "onClick")
	private ImageButton zhejiuxinxi;// 折旧信息

	@ZyInjector(id = R.id.yinglixinxi, click = "onClick")
	private ImageButton yinglixinxi;// 应力信息

	@ZyInjector(id = R.id.xunjianjilu, click = "onClick")
	private ImageButton xunjianjilu;// 巡检记录

	@ZyInjector(id = R.id.zhichishipin, click = "onClick")
	private ImageButton zhichishipin;// 支持视频

	@ZyInjector(id = R.id.layout_cnter, click = "onClick")
	private RelativeLayout layout_cnter;

	private SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor = null;

	/**
	 * Set in SetTitle from the intent; it decides both the visible layout and whether
	 * GetUrlandParam sends IBNumber or RepairCode.
	 */
	private boolean foot = true;

	String RepairCode;
	/**
	 * Filled only in footer mode; in repair mode it stays "" but is still put on every footer-tab
	 * intent.
	 */
	private String IBNumber = "";

	@Override
	protected void SetViewLayout() {
		setContentView(R.layout.activity_list_zhichi_vodio);

		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		mEditor = mSharedPreferences.edit();
		LogUtils.LogV("存储的数据",
				mSharedPreferences.getString("uploadlist",""));
		String aa = mSharedPreferences.getString("uploadlist","");
		// Clearing first makes the static list mirror the stored JSON, instead of gaining
		// duplicates each time the screen is built.
		Constants.uploadlist.clear();
		if (!TextUtils.isEmpty(aa)) {
			try {
				JSONArray jsonArray = new JSONArray(aa);
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each stored object needs the keys fileName, filePath, RepairCode, chuck,
						// chucks and progress. A missing key throws JSONException, which is caught
						// below, so entries parsed before it stay loaded and the rest are dropped.
						JSONObject json = jsonArray.getJSONObject(i);
						UploadInfo mUploadInfo = new UploadInfo();
						mUploadInfo.setFileName(json.getString("fileName"));
						mUploadInfo.setFilePath(json.getString("filePath"));
						mUploadInfo.setRepairCode(json.getString("RepairCode"));
						mUploadInfo.setChuck(json.getString("chuck"));
						mUploadInfo.setChucks(json.getString("chucks") + "");
						mUploadInfo.setProgress(Integer.parseInt(json
								.getString("progress")));
						Constants.uploadlist.add(mUploadInfo);
						// Index i matches the entry just added only because the list was cleared
						// before the loop.
						LogUtils.LogV("路径", Constants.uploadlist.get(i)
								.getFilePath());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void SetTitle() {

		Title = "支持视频列表";
		Button btnChaxun = (Button) findViewById(R.id.btnChaxun);

		RepairCode = getIntent().getStringExtra("RepairCode");
		// Defaults to true when the extra is absent, so a caller must pass false explicitly to get
		// the repair-code mode.
		foot = getIntent().getBooleanExtra("foot", true);
		if (foot) {// 首页底部跳转
			layout_cnter.setVisibility(View.GONE);
			foot_hsv.setVisibility(View.VISIBLE);
			IBNumber = getIntent().getStringExtra("IBNumber");
			zhichishipin.setBackgroundResource(R.drawable.ic_footer_shipin_);
			zhichishipin.setFocusable(true);
			zhichishipin.setFocusableInTouchMode(true);
			zhichishipin.requestFocus();
		} else {// 列表跳转
			btnChaxun.setVisibility(View.VISIBLE);
			up_list.setVisibility(View.VISIBLE);
			layout_cnter.setVisibility(View.VISIBLE);
			foot_hsv.setVisibility(View.GONE);
			btnChaxun.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent;
					// Below API 19 the picker uses ACTION_GET_CONTENT filtered to video MIME
					// types; from 19 on it picks from MediaStore's external video collection.
					// Request code 0 is the one onActivityResult handles.
					if (Build.VERSION.SDK_INT < 19) {
						intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("video/*");
					} else {
						intent = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
					}
					startActivityForResult(intent, 0);
				}
			});
			up_list.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(VadioListActivity.this,
							UpLoadActivity.class);
					it.putExtra("RepairCode", RepairCode);
					startActivity(it);
				}
			});
		}

	}

	/**
	 * Opens the same upload screen, with the same RepairCode, as the up_list button.
	 */
	@Override
	public void Chaxun() {
		Intent it = new Intent(VadioListActivity.this, UpLoadActivity.class);
		it.putExtra("RepairCode", RepairCode);
		startActivity(it);
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new ZcVadioAdapter(this, this);
		// A tap on a row's action opens ZxbxCommitActivity with that row's IBNumber attribute,
		// read back from the adapter by position.
		listAdapter.setHuanhuo(new HuanhuoListenr() {

			@Override
			public void huanhuo(int postion) {
				Intent it = new Intent(VadioListActivity.this,
						ZxbxCommitActivity.class);
				it.putExtra("IBNumber", listAdapter.GetAttr(postion, "IBNumber"));
				startActivity(it);
			}
		});
		listView.setAdapter(listAdapter);

	}

	@Override
	public void GetUrlandParam() {
		// A fresh params object on every call keeps parameters from the previous request from
		// carrying over. Exactly one of IBNumber or RepairCode is sent; the page number comes from
		// the base class's currentPage, and the page size is fixed at 10.
		xutilsParams = null;
		xutilsParams = new BaseXutilsParams(Constants.getZcUrl(), this);
		xutilsParams.putData("Command", "TechnicalRecordList");
		if (foot) {
			xutilsParams.putData("IBNumber", IBNumber);
		} else {
			xutilsParams.putData("RepairCode", RepairCode);
		}
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");

	}

	@Override
	public void onClick(View v) {
		// Every tab shares this intent carrying IBNumber; each case only sets the target class.
		// Each tab case then applies a fade transition and finishes this screen, so footer screens
		// replace one another instead of stacking. The back case just finishes.
		Intent it = new Intent();
		it.putExtra("IBNumber", IBNumber);
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.shebeizhaopian:// 设备照片
			it.setClass(VadioListActivity.this, H0101Activity.class);
			baseStartActivity(it);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			this.finish();
			break;
		case R.id.zhucezhengzhaopian:// 注册证照片
			it.setClass(VadioListActivity.this, HZhucezhengzhaopianctivity.class);
			baseStartActivity(it);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			this.finish();
			break;
		case R.id.peijianxinxi:// 配件信息
			it.setClass(VadioListActivity.this, H0102Activity.class);
			baseStartActivity(it);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			this.finish();
			break;
		case R.id.haocaixinxi:// 耗材信息
			it.setClass(VadioListActivity.this, H0103Activity.class);
			baseStartActivity(it);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			this.finish();
			break;
		case R.id.weixiuxinxi:// 维修信息
			it.setClass(VadioListActivity.this, H0104Activity.class);
			baseStartActivity(it);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			this.finish();
			break;
		case R.id.baoyangxinxi:// 保养信息
			it.setClass(VadioListActivity.this, H0105Activity.class);
			baseStartActivity(it);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			this.finish();
			break;
		case R.id.xunjianjilu:// 巡检记录
			it.setClass(VadioListActivity.this, H0109Activity.class);
			baseStartActivity(it);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			this.finish();
			break;
		case R.id.jiliangxinxi:// 计量信息
			it.setClass(VadioListActivity.this, H0106Activity.class);
			baseStartActivity(it);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			this.finish();
			break;
		case R.id.zhejiuxinxi:// 折旧信息
			it.setClass(VadioListActivity.this, H0107Activity.class);
			baseStartActivity(it);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			this.finish();
			break;
		case R.id.yinglixinxi:// 应力信息
			it.setClass(VadioListActivity.this, H0108Activity.class);
			baseStartActivity(it);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Both are set in onActivityResult just before getcheck reads them.
	 */
	String fliePath;
	String fileName;

	private String url_test = "/video-api/app/launcher/video/ckeckFileServlet";

	/**
	 * Sends fileName and RepairCode (as "guid") to the check endpoint, using the server base from
	 * the "videourl" preference or the built-in default. The reply's integer "data" field decides
	 * whether a new queue entry is created; either way a parsed reply opens UpLoadActivity. A
	 * network error or an unparsable reply only shows a toast and does not navigate.
	 */
	private void getcheck() {
		Map<String, String> params = new HashMap<>();
		params.put("fileName", fileName);
		params.put("guid", RepairCode);
		OkHttpRequestUtils.getInstance(this).OkHttpGetStringRequest(PreferenceManager.getDefaultSharedPreferences(this).getString("videourl", "http://203.0.113.10:8082") + url_test,
				params, new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						e.printStackTrace();
						Toast.makeText(VadioListActivity.this, "视频校验失败，请重试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response) {
						Log.i("ckeckFileServlet", response);
						try {
							JSONObject json = new JSONObject(response);
							int chuck = json.getInt("data");
							Log.v("chunk:", chuck + "");
							// A value of 0 creates a fresh entry: chuck "1", chucks "0", progress
							// 0. Any other value skips adding an entry, so the file is not queued
							// twice from this screen.
							if (chuck == 0) {
								UploadInfo uploadInfo = new UploadInfo();
								uploadInfo.setFileName(fileName);
								uploadInfo.setFilePath(fliePath);
								uploadInfo.setRepairCode(RepairCode);
								uploadInfo.setChuck("1");
								uploadInfo.setChucks("0");
								uploadInfo.setProgress(0);
								Constants.uploadlist.add(uploadInfo);
								// The whole list is re-serialized with Gson, and SetViewLayout
								// reads it back by key, so UploadInfo's serialized field names
								// must match the keys parsed there.
								mEditor.putString("uploadlist",
										Gsonutils.getUtils().getGson()
												.toJson(Constants.uploadlist));
								mEditor.commit();
							}
							Intent it = new Intent(VadioListActivity.this,
									UpLoadActivity.class);
							it.putExtra("RepairCode", RepairCode);
							startActivity(it);

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(VadioListActivity.this, "视频校验失败，请重试",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Continues only when the user confirmed a video and a Uri came back; a cancel leaves
			// the fields unchanged and sends no request.
			if (resultCode == RESULT_OK && null != data
					&& null != data.getData()) {
				fliePath = SdcardManager.getPath(VadioListActivity.this,
						data.getData());
				Log.v("地址：", fliePath);
				fileName = getFileName(fliePath);
				getcheck();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Needs both a '/' and a '.' in the path and returns everything after the last '/', extension
	 * included. For example, "/sdcard/DCIM/a.mp4" yields "a.mp4", while "/sdcard/clip" yields
	 * null.
	 */
	public String getFileName(String pathandname) {

		int start = pathandname.lastIndexOf("/");
		int end = pathandname.lastIndexOf(".");
		if (start != -1 && end != -1) {
			return pathandname.substring(start + 1, pathandname.length());
		} else {
			return null;
		}

	}

}
