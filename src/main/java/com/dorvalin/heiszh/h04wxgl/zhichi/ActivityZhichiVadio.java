/*
 * Shows a paged list of technical-support video records fetched from the server and, in one mode,
 * lets the user pick a local video, check it against a video server and move on to an upload
 * screen. SetViewLayout reloads the pending upload queue from the default SharedPreferences key
 * "uploadlist" into the shared Constants.uploadlist, and getcheck appends to that list and writes
 * the whole list back under the same key. The "foot" intent extra picks the mode: footer mode
 * queries by IBNumber and shows a scrolling bar of buttons that jump to sibling detail screens,
 * while the other mode queries by RepairCode and shows the pick and upload-list buttons. A picked
 * video's path goes from onActivityResult through getFileName to getcheck, and the server's answer
 * decides whether a queue entry is added before UpLoadActivity opens.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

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

public class ActivityZhichiVadio extends XutilsListHesActivity implements
		View.OnClickListener {
	/**
	 * Each annotated view is bound by its layout id and names onClick as its click handler, so the
	 * footer buttons all land in the switch in onClick.
	 */
	@ZyInjector(id = R.id.up_list, click = "onClick")
	private Button up_list;
	@ZyInjector(id = R.id.foot_hsv, click = "onClick")
	private HorizontalScrollView foot_hsv;
	@ZyInjector(id = R.id.btn_back, click = "onClick")
	private ImageButton btn_back;
	@ZyInjector(id = R.id.zhichishipin, click = "onClick")
	private ImageButton zhichishipin;
	@ZyInjector(id = R.id.shebeizhaopian, click = "onClick")
	private ImageButton shebeizhaopian;
	@ZyInjector(id = R.id.zhucezhengzhaopian, click = "onClick")
	private ImageButton zhucezhengzhaopian;
	@ZyInjector(id = R.id.peijianxinxi, click = "onClick")
	private ImageButton peijianxinxi;
	@ZyInjector(id = R.id.haocaixinxi, click = "onClick")
	private ImageButton haocaixinxi;
	@ZyInjector(id = R.id.weixiuxinxi, click = "onClick")
	private ImageButton weixiuxinxi;
	@ZyInjector(id = R.id.baoyangxinxi, click = "onClick")
	private ImageButton baoyangxinxi;
	@ZyInjector(id = R.id.xunjianjilu, click = "onClick")
	private ImageButton xunjianjilu;
	@ZyInjector(id = R.id.jiliangxinxi, click = "onClick")
	private ImageButton jiliangxinxi;
	@ZyInjector(id = R.id.zhejiuxinxi, click = "onClick")
	private ImageButton zhejiuxinxi;
	@ZyInjector(id = R.id.yinglixinxi, click = "onClick")
	private ImageButton yinglixinxi;
	@ZyInjector(id = R.id.layout_cnter, click = "onClick")
	private RelativeLayout layout_cnter;
    String RepairCode ;
	/**
	 * Read from the intent in SetTitle; it picks which views are visible and whether
	 * GetUrlandParam sends IBNumber or RepairCode.
	 */
	private boolean foot = true;
	/**
	 * Only set in footer mode, so in the other mode the navigation intents in onClick carry an
	 * empty string.
	 */
	private String IBNumber = "";//序列号
    /**
     * Both are set in onActivityResult just before getcheck reads them.
     */
    String fileName;
    String fliePath;
	private SharedPreferences mSharedPreferences;
    /**
     * Appended to the base address stored under "videourl", or to the default passed to getString
     * when that key is absent.
     */
    private String url_test = "/example-api/app/launcher/video/ckeckFileServlet";
    /**
     * Created in SetViewLayout; getcheck commits the updated queue through it.
     */
    SharedPreferences.Editor mEditor = null;
    @Override
	protected void SetViewLayout() {
		setContentView(R.layout.activity_list_zhichi_vodio);
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		mEditor = mSharedPreferences.edit();
		LogUtils.LogV("存储的数据",mSharedPreferences.getString("uploadlist", ""));
		String uploadList = mSharedPreferences.getString("uploadlist", "");
		// Cleared before reloading so the static list mirrors the stored JSON instead of adding
		// duplicates from an earlier visit.
		Constants.uploadlist.clear();
		if(!TextUtils.isEmpty(uploadList)){
			try {

				// A missing key throws JSONException, which is caught below; it ends the loop but
				// keeps the entries already added. A stored progress of 40 comes back from
				// getString as "40" and parses to 40.
				JSONArray ja = new JSONArray(uploadList);
				if(ja.length()>0){

					for(int i=0;i<ja.length();i++){
						JSONObject jot = ja.getJSONObject(i);
						UploadInfo info = new UploadInfo();
						info.setFileName(jot.getString("fileName"));
						info.setFilePath(jot.getString("filePath"));
						info.setRepairCode(jot.getString("RepairCode"));
						info.setChuck(jot.getString("chuck"));
						info.setChucks(jot.getString("chucks")+"");
						info.setProgress(Integer.parseInt(jot.getString("progress")));
						Constants.uploadlist.add(info);
						// Index i matches the list position only because the list was cleared
						// before the loop.
						LogUtils.LogV("路径",Constants.uploadlist.get(i).getFilePath());
					}}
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
		// Defaults to footer mode when the caller sends no "foot" extra.
		foot = getIntent().getBooleanExtra("foot", true);
		if (foot) {
			btnChaxun.setVisibility(View.GONE);
			chaxun = false;
			layout_cnter.setVisibility(View.GONE);
			foot_hsv.setVisibility(View.VISIBLE);
			IBNumber = getIntent().getStringExtra("IBNumber");
			// The video button gets its selected drawable and takes focus, marking it as the
			// current entry in the footer bar.
			zhichishipin.setBackgroundResource(R.drawable.ic_footer_shipin_);
			zhichishipin.setFocusable(true);
			zhichishipin.setFocusableInTouchMode(true);
			zhichishipin.requestFocus();

		} else {
			chaxun = true;
			btnChaxun.setVisibility(View.VISIBLE);
			up_list.setVisibility(View.VISIBLE);
			layout_cnter.setVisibility(View.VISIBLE);
			foot_hsv.setVisibility(View.GONE);
			btnChaxun.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = null;
					// Below API 19 a generic content chooser filtered to video is used; otherwise
					// the picker opens the external video MediaStore. Request code 0 must match
					// the case in onActivityResult.
					if (Build.VERSION.SDK_INT < 19) {
						intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("video/*");
					} else {
						intent = new Intent(Intent.ACTION_PICK,
								MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
					}
					startActivityForResult(intent, 0);

				}
			});
			up_list.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent ii = new Intent(ActivityZhichiVadio.this,UpLoadActivity.class);
					ii.putExtra("RepairCode",RepairCode);
					startActivity(ii);
				}
			});
		}
	}

	@Override
	public void Chaxun() {
		// Opens the same upload screen as the up_list button, passing RepairCode so that screen
		// knows which record it belongs to.
		Intent ii = new Intent(ActivityZhichiVadio.this,UpLoadActivity.class);
		ii.putExtra("RepairCode",RepairCode);
		startActivity(ii);

	}

	@Override
	public void setBackCha() {
		// Sets both inherited flags to true regardless of mode.
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		// The adapter's callback opens ZxbxCommitActivity with the IBNumber attribute of the
		// tapped row.
		listAdapter = new ZcVadioAdapter(this, this);
		listAdapter.setHuanhuo(new HuanhuoListenr() {

			@Override
			public void huanhuo(int postion) {
				Intent in = new Intent(ActivityZhichiVadio.this,
						ZxbxCommitActivity.class);
				in.putExtra("IBNumber",
						listAdapter.GetAttr(postion, "IBNumber"));
				startActivity(in);

			}
		});
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		// Rebuilt on every call so parameters from an earlier request do not carry over; for
		// example, currentPage 2 sends PageNo "2" with PageSize "10".
		xutilsParams = null;
		xutilsParams = new BaseXutilsParams(Constants.getZcUrl(), this);
		xutilsParams.putData("Command", "TechnicalRecordList");
		if (foot) {
			xutilsParams.putData("IBNumber", IBNumber);
		} else {
			xutilsParams.putData("RepairCode", RepairCode);
		}
		xutilsParams.putData("PageNo", currentPage + "");
		xutilsParams.putData("PageSize", "10");

	}

	@Override
	public void onClick(View v) {
		// One intent, carrying IBNumber, serves every case. Each navigation case starts its
		// target, applies the fade transition and finishes this screen, so switching between
		// footer screens replaces this one instead of stacking on top of it.
		Intent i = new Intent();
		i.putExtra("IBNumber", IBNumber);

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.shebeizhaopian:
			i.setClass(this, H0101Activity.class);
			baseStartActivity(i);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.zhucezhengzhaopian:
			i.setClass(this, HZhucezhengzhaopianctivity.class);
			baseStartActivity(i);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.peijianxinxi:
			i.setClass(this, H0102Activity.class);
			baseStartActivity(i);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.haocaixinxi:
			i.setClass(this, H0103Activity.class);
			baseStartActivity(i);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.weixiuxinxi:
			i.setClass(this, H0104Activity.class);
			baseStartActivity(i);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.baoyangxinxi:
			i.setClass(this, H0105Activity.class);
			baseStartActivity(i);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.xunjianjilu:
			i.setClass(this, H0109Activity.class);
			baseStartActivity(i);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.jiliangxinxi:
			i.setClass(this, H0106Activity.class);
			baseStartActivity(i);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.zhejiuxinxi:
			i.setClass(this, H0107Activity.class);
			baseStartActivity(i);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;
		case R.id.yinglixinxi:
			i.setClass(this, H0108Activity.class);
			baseStartActivity(i);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			break;

		default:
			break;
		}
	}


    /**
     * Sends a GET with fileName and RepairCode (as "guid") to the video server. A response whose
     * "data" is 0 adds a fresh queue entry (chuck "1", chucks "0", progress 0) and saves it. Any
     * other integer skips that step, but both cases open UpLoadActivity. A network error or
     * unparsable JSON shows a toast and stays on this screen.
     */
    private void getcheck() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fileName", fileName);
		params.put("guid", RepairCode);
		OkHttpRequestUtils.getInstance(this).OkHttpGetStringRequest(PreferenceManager.getDefaultSharedPreferences(this).getString("videourl", "http://203.0.113.10:8082") + url_test,
				params, new StringCallback() {

					@Override
					public void onError(Call call, Exception e) {
						e.printStackTrace();
						Toast.makeText(ActivityZhichiVadio.this, "视频校验失败，请重试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response) {
						Log.i("ckeckFileServlet", response);

						try {
							JSONObject json = new JSONObject(response);
							int chunk = json.getInt("data");
							Log.v("chunk:", chunk + "");
							if (chunk == 0){//向本地存入信息
								UploadInfo uploadInfo = new UploadInfo();
								uploadInfo.setFileName(fileName);
								uploadInfo.setFilePath(fliePath);
								uploadInfo.setRepairCode(RepairCode);
								uploadInfo.setChuck("1");
								uploadInfo.setChucks("0");
								uploadInfo.setProgress(0);
								Constants.uploadlist.add(uploadInfo);
								// The whole list is serialized on each change, so the stored JSON
								// always mirrors Constants.uploadlist. The names Gson gives
								// UploadInfo's fields must match the keys read back in
								// SetViewLayout.
								mEditor.putString("uploadlist", Gsonutils.getUtils().getGson().toJson(Constants.uploadlist));
								// commit writes synchronously, so the entry is stored before
								// UpLoadActivity starts.
								mEditor.commit();
							}
							Intent ii = new Intent(ActivityZhichiVadio.this,UpLoadActivity.class);
							ii.putExtra("RepairCode",RepairCode);
							startActivity(ii);

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ActivityZhichiVadio.this, "视频校验失败，请重试",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// A cancelled pick, or a result without a data URI, does nothing.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.getData() != null) {
						fliePath = SdcardManager
								.getPath(this, data.getData());
						Log.v("地址：", fliePath);
						fileName = getFileName(fliePath);
						getcheck();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the part after the last slash, extension kept; the dot index is used only to check
	 * that a dot exists. For "/sdcard/DCIM/clip.mp4" the result is "clip.mp4". A path with no
	 * slash or no dot, such as "/sdcard/video", gives null. For "/a.b/c" the dot comes before the
	 * last slash, and the result is "c".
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
