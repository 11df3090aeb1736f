/*
 * Activity base class for the app's screens. On creation it loads session and config values from
 * the default SharedPreferences and from a dict.txt file into the static Constants fields, builds
 * a progress dialog and adds itself to Constants' activity list. Between onStart and onStop it
 * keeps a connectivity receiver registered. It also provides shared UI helpers (header and footer
 * wiring, list-pick dialogs, date pickers, spinner helpers) and two side popups that page through
 * equipment and parts over xUtils HTTP GET. Each popup keeps its page counter, adapter and filter
 * EditTexts in fields, so its search method only works after the popup has been built.
 */
package com.dorvalin.heiszh.base.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.adapter.MyAdapter;
import com.dorvalin.heiszh.base.info.BaseInfo;
import com.dorvalin.heiszh.base.util.DialogLodingUtils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.view.PullToRefreshListView;
import com.dorvalin.heiszh.mainactivity.MainChActivity;
import com.dorvalin.heiszh.mainactivity.mainActivityLittle;
import com.dorvalin.heiszh.mainactivity.mainActivityMore;
import com.dorvalin.heiszh.ty.TyLaidianService;
import com.dorvalin.zydroid.ZyActivity;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgent.EScenarioType;
import com.zxings.activity.CaptureActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class BaseActivity extends ZyActivity {
	/**
	 * Set to this in onCreate; the anonymous listeners and getResultJSONObject use it as their
	 * Context.
	 */
	public Context mContext;
	private ProgressDialog mProgressDialog;// 进度框
	public final int MY_ACT_SHOW = 0;
	public final int MY_ACT_EDIT = 1;
	public final int MY_ACT_DEL = 2;
	public final int MY_ACT_3 = 3;
	public final int MY_ACT_ADD = 4;
	/**
	 * When true, onCreate loads the saved params and onResume reloads them after a pause. A
	 * subclass must clear it before super.onCreate runs to opt out.
	 */
	public boolean bLoadParams = true;
	/**
	 * Request code used when a device-selection screen returns its data.
	 */
	public final int MY_RESULT_SELDEV = 101;// 用于选择设备点击后返回数据

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	// ================================================================
	// Loading框
	DialogLodingUtils dialogLodingUtils = null;
	private ConnectivityManager mConnectivityManager;
	private NetworkInfo netInfo;
	/**
	 * Set true only by setHeader; the network receiver touches the net_wifi banner only when this
	 * is on.
	 */
	private boolean wifi = false;
	// ================================================================
	public int currentPageShebiexuanze = 1;
	/**
	 * One-based page number for the parts list, handled the same way as the equipment page
	 * counter.
	 */
	public int peijianbiaoji = 1;
	private PopupWindow popupWindowShebeixuanzhe;
	private PopupWindow popupWindowpeijian;
	/**
	 * Holds the inflated content of whichever popup was built last, because showpopubeijian reuses
	 * this field for the parts layout.
	 */
	View view_popupShebeixuanze = null;
	EditText edtShebeimingcheng = null;
	EditText edtKeshi = null;
	EditText ed_xuliehao = null;
	EditText ed_erweimabianhao = null;
	private EditText beijianmingcheng = null;
	private EditText beijianhuohao = null;
	private EditText beijianxulie = null;
	PullToRefreshListView sbxzView;
	PullToRefreshListView sbxzView2;
	public MyAdapter.XiangQingAdapter sbxzAdapter;
	public MyAdapter.peijianadapter peijianadapter;
	/**
	 * Multi-select mode for the equipment popup, turned on only by showXuanzheshebeiPopupWindow2.
	 * Once set it stays on, so later popups from the same activity also open in multi-select mode.
	 */
	boolean duoxuan_shebei = false;

	/**
	 * When equal to "1", the equipment search adds Ifborrow=1 to the request.
	 */
	public String jieyongpanduan = "";
	/**
	 * Departments from the last GetDepartment reply. A position picked in the list dialog indexes
	 * straight into this list.
	 */
	List<BaseInfo> keshiList = new ArrayList<>();
	SharedPreferences sp;
	/**
	 * Callback for popListDialog; it receives the index of the tapped item in the array that was
	 * passed in.
	 */
	public static interface OnDialogClickListener {
		public void onClick(int position);
	}
	/**
	 * Set in onPause so that onResume reloads params only after a real pause, and not on the first
	 * resume that follows onCreate's own load.
	 */
	boolean bPaused = false;
	public void ShowMessage(String s){
		ToastUtil.showToast(this, s);
	}
	public void ShowMessage(int resid){
		ToastUtil.showToast(this, resid);
	}
	/**
	 * Writes the Constants session fields into the default SharedPreferences under the keys
	 * LoadParam reads back. Several keys carry a HEIS_ prefix that the Constants field names lack,
	 * so both methods must change together. The dictionary goes to a separate file.
	 */
	public void saveParam(){
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();

		mEditor.putString("USER_NAME",Constants.USER_NAME);
		mEditor.putString("USER_PASSWORD",Constants.USER_PASSWORD);
		mEditor.putString("USER_ID",Constants.USER_ID);
		mEditor.putString("Name",Constants.Name);
		mEditor.putString("Tel",Constants.Tel);
		mEditor.putString("CALL_NAME", Constants.CALL_NAME);
		mEditor.putString("CALL_Password", Constants.CALL_Password);
		mEditor.putBoolean("Equengineer", Constants.Equengineer);
		mEditor.putString("URL_SERVER",Constants.URL_SERVER);
		mEditor.putString("Tel1",Constants.Tel1);
		mEditor.putString("Role",Constants.Role);
		mEditor.putString("DepartmentID",Constants.DepartmentID);
		mEditor.putString("HospitalNumber",Constants.HospitalNumber);
		mEditor.putString("RoleID",Constants.RoleID);
		mEditor.putString("Show",Constants.Show);
		mEditor.putString("RegistrationID",Constants.RegistrationID);
		mEditor.putString("mainJson", Constants.mainJson);
		mEditor.putString("buttonNumber", Constants.buttonNumber);
		mEditor.putString("versionCode", Constants.versionCode);
		mEditor.putInt("numberbutton", Constants.numberbutton);
		mEditor.putString("isERPUser", Constants.isERPUser);
		mEditor.putString("HEIS_HosName",Constants.HosName);
		mEditor.putString("HEIS_HosCode",Constants.HosCode);
		mEditor.putString("HEIS_IsPack",Constants.IsPack);
		mEditor.putInt("HEIS_NoWorkTimeShow",Constants.NoWorkTimeShow);
		mEditor.putString("HEIS_IsXMModel",Constants.IsXMModel);
		mEditor.putString("HEIS_TSCSpace",Constants.TSCSpace);
		mEditor.putString("HEIS_isdali",Constants.isdali);
		mEditor.putString("CompanyName", Constants.CompanyName);

		// When dict is null the old dict.txt is left in place. The file write does not depend on
		// the prefs commit below.
		if(Constants.dict!=null)
			saveDictFile(Constants.dict);
			
		// commit writes synchronously, so the values are on disk once saveParam returns.
		mEditor.commit();
	}
	/**
	 * Overwrites dict.txt in the app's internal files directory. I/O errors are only printed and
	 * never reach the caller.
	 */
	private void saveDictFile(String str){
		try {
			FileOutputStream fop = new FileOutputStream(new File(getFilesDir(), "dict.txt"));
			try {
				// getBytes uses the platform default charset, which matches the FileReader used by
				// LoadParam.
				fop.write(str.getBytes());
				fop.flush();
			} finally {
				fop.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reverse of saveParam. Missing keys fall back to empty strings, except versionCode "0",
	 * numberbutton 13, NoWorkTimeShow 0 and Equengineer false.
	 */
	public void LoadParam(){
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		Constants.USER_NAME = mSharedPreferences.getString("USER_NAME", "");
		Constants.USER_PASSWORD = mSharedPreferences.getString("USER_PASSWORD", "");
		Constants.USER_ID = mSharedPreferences.getString("USER_ID", "");
		Constants.Name = mSharedPreferences.getString("Name", "");
		Constants.Tel = mSharedPreferences.getString("Tel", "");
		Constants.Equengineer = mSharedPreferences.getBoolean("Equengineer", false);
		Constants.CALL_NAME = mSharedPreferences.getString("CALL_NAME", "");
		Constants.CALL_Password = mSharedPreferences.getString("CALL_Password", "");
		// Uses the current Constants.URL_SERVER as the default, so the built-in server address
		// survives until a value has been saved.
		Constants.URL_SERVER = mSharedPreferences.getString("URL_SERVER", Constants.URL_SERVER);
		Constants.IsPack = mSharedPreferences.getString("HEIS_IsPack", "");
		
		Constants.Tel1 = mSharedPreferences.getString("Tel1", "");
		Constants.Role = mSharedPreferences.getString("Role", "");
		Constants.DepartmentID = mSharedPreferences.getString("DepartmentID", "");
		Constants.HospitalNumber = mSharedPreferences.getString("HospitalNumber", "");
		Constants.RoleID = mSharedPreferences.getString("RoleID", "");
		Constants.Show = mSharedPreferences.getString("Show", "");
		Constants.RegistrationID = mSharedPreferences.getString("RegistrationID", "");
		Constants.mainJson = mSharedPreferences.getString("mainJson", "");
		Constants.buttonNumber = mSharedPreferences.getString("buttonNumber", "");
		Constants.versionCode = mSharedPreferences.getString("versionCode", "0");
		Constants.isERPUser = mSharedPreferences.getString("isERPUser", "");
		// Default 13 makes setHeader's home button open MainChActivity when nothing is stored,
		// because 13 falls in the greater-than-12 branch.
		Constants.numberbutton = mSharedPreferences.getInt("numberbutton", 13);
		Constants.HosName = mSharedPreferences.getString("HEIS_HosName", "");
		Constants.HosCode = mSharedPreferences.getString("HEIS_HosCode", "");
		Constants.NoWorkTimeShow = mSharedPreferences.getInt("HEIS_NoWorkTimeShow", 0);
		Constants.IsXMModel = mSharedPreferences.getString("HEIS_IsXMModel", "");
		Constants.TSCSpace = mSharedPreferences.getString("HEIS_TSCSpace", "");
		Constants.isdali = mSharedPreferences.getString("HEIS_isdali", "");
		Constants.CompanyName = mSharedPreferences.getString("CompanyName", "");
		
		// readLine strips line terminators, so lines "ab" and "cd" are joined as "abcd". Any
		// exception, including a missing file on first run, is swallowed and leaves the dictionary
		// state unchanged.
		try {
			BufferedReader br = new BufferedReader(new FileReader(new File(getFilesDir(), "dict.txt")));
			try {
			String data = br.readLine();
			String dict = "";
			while (data != null) {
				dict+=data;
				data = br.readLine();
			}
			// An empty file skips ParseDict entirely.
			if(dict.length()>0)
				Constants.ParseDict(dict);
			} finally {
				br.close();
			}
		} catch (Exception e) {
		}			
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);/*portrait 竖屏
				landscape 横屏*/
		mContext = this;
		if (bLoadParams) {
			LoadParam();
		}
			// The themed ProgressDialog constructor is only used when SDK_INT is greater than 10;
			// older devices get the default style.
			if (Build.VERSION.SDK_INT > 10) {
				mProgressDialog = new ProgressDialog(this,
						ProgressDialog.THEME_HOLO_LIGHT);
				mProgressDialog.setMessage("正在处理,请稍后...");
			} else {
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("正在处理,请稍后...");
			}
			// The user cannot cancel this dialog with back; only code can dismiss it.
			mProgressDialog.setCancelable(false);		
		    MobclickAgent.setScenarioType(mContext, EScenarioType.E_UM_NORMAL);
		    Constants.getInstance().addActivity(this);
			Beta.checkUpgrade(false, false);
	}
	/**
	 * Dismisses any loading dialog that is already tracked before creating a new one, so only the
	 * latest dialog is referenced.
	 */
	public void showProgress() {
		if(dialogLodingUtils!=null)
			dialogLodingUtils.dialogDismiss();
		dialogLodingUtils=null;
		dialogLodingUtils = new DialogLodingUtils(this, R.style.MyLodingDialog, getString(R.string.loading));
		dialogLodingUtils.dialogShow();
	}
	/**
	 * Does nothing if no dialog has been created. The field is not cleared, so request callbacks
	 * that call this from both onSuccess and onFinished dismiss the same dialog twice.
	 */
	public void dismissProgress() {
		if(dialogLodingUtils!=null)
			dialogLodingUtils.dialogDismiss();
	}
	/**
	 * 设置头栏,使用带结果标题
	 * @param title 标题
	 * @param canBack 可以返回
	 */
	public void setHeaderCk(String title, boolean canBack){
		TextView titleTv = (TextView)findViewById(R.id.tv_title);
		titleTv.setText(title);
		((Button)findViewById(R.id.btn_back)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {			
				finish();		
			}
		});
		
		if (canBack){
				((Button)findViewById(R.id.btn_home)).setBackgroundResource(R.drawable.search);
		}
			
	}
	/**
	 * 设置头栏,使用带结果标题
	 * @param title 标题
	 * @param canBack 可以返回
	 */
	public void setHeaderMain(String title, boolean canBack,boolean title1){
		setHeader(title, canBack);
		if(title1){
			TextView dengluren=(TextView) findViewById(R.id.dengluren);
			TextView dengluren2=(TextView) findViewById(R.id.dengluren2);
			dengluren.setText("用户："+Constants.Name);
			dengluren2.setText("用户："+Constants.Name);
			dengluren.setVisibility(View.INVISIBLE);
			dengluren2.setVisibility(View.INVISIBLE);
			Button btn_home = (Button) findViewById(R.id.btn_home);
			btn_home.setVisibility(View.VISIBLE);
			btn_home.setBackgroundResource(R.drawable.btn_main_saoma);
			btn_home.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CaptureActivity.class);
			        intent.putExtra("id", "sbcx");//后面传参！
			    	baseStartActivity(intent);
				}
			});
		}
	}
	
	/**
	 * Also sets wifi = true, which enables the network receiver's banner handling on this screen.
	 */
	public void setHeader(String title, boolean canBack){
		TextView titleTv = (TextView)findViewById(R.id.tv_title);
		titleTv.setText(title);
		wifi = true;
		((Button)findViewById(R.id.btn_back)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent mIntent = new Intent();
				mIntent.putExtra("SUCCESS", "false");
				// Back reports RESULT_CANCELED with SUCCESS "false" to a caller that used
				// startActivityForResult.
				BaseActivity.this.setResult(RESULT_CANCELED, mIntent);
				finish();		
			}
		});		
		((Button)findViewById(R.id.btn_home)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks the main screen from numberbutton: 1 to 4 opens mainActivityLittle, 5 to
				// 12 opens mainActivityMore, and above 12 opens MainChActivity. For example, 7
				// opens mainActivityMore. A value of 0 or less starts nothing, yet the activity
				// still finishes.
				if(Constants.numberbutton>0&&Constants.numberbutton<5){
					baseStartActivity(BaseActivity.this, mainActivityLittle.class);
				}else if(Constants.numberbutton>=5&&Constants.numberbutton<=12){
					baseStartActivity(BaseActivity.this, mainActivityMore.class);
				}else if(Constants.numberbutton>12){
					baseStartActivity(BaseActivity.this, MainChActivity.class);
				}
				finish();
			}
		});
		
		// canBack shows or hides the back and home buttons together.
		if (canBack){
			((Button)findViewById(R.id.btn_back)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btn_home)).setVisibility(View.VISIBLE);
		}else{
			((Button)findViewById(R.id.btn_back)).setVisibility(View.GONE);
			((Button)findViewById(R.id.btn_home)).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The save icon calls the onSave hook. The home icon always opens MainChActivity, ignoring
	 * numberbutton, and does not finish this activity.
	 */
	public void setFooter(){
		((ImageView)findViewById(R.id.imgv_save)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onSave();
			}
		});
		
		((ImageView)findViewById(R.id.imgv_home)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				baseStartActivity(BaseActivity.this, MainChActivity.class);
			}
		});
	}
	
	/**
	 * Empty hook run by the footer's save icon.
	 */
	protected void onSave(){
	}
	
	/**
	 * An empty array only shows a toast and no dialog. Otherwise show() runs before setContentView
	 * so the AlertDialog has installed its own layout, which the list layout then replaces.
	 */
	public void popListDialog(String[] data,final OnDialogClickListener dilaogListener){
		if(data.length == 0){
			ShowMessage("无数据可选择");
		}
		else{
			final AlertDialog dialog = new AlertDialog.Builder(this).create();	
			Display display = getWindowManager().getDefaultDisplay();
			//设置宽度
			dialog.show();
			View dialogView = LayoutInflater.from(this).inflate(R.layout.common_list_dialog, null, false);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams p = window.getAttributes();
			// Integer arithmetic: a display 1080 wide gives 1080*3/4 = 810.
			p.width = (int) (display.getWidth() * 3/4);
			window.setAttributes(p);
			window.setContentView(dialogView);
			
			ListView listView = (ListView)dialogView.findViewById(R.id.common_dialog_list);
			listView.setVerticalScrollBarEnabled(false);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The adapter is built directly on data, so position is the array index handed
					// to the listener. The dialog closes after the callback.
					dilaogListener.onClick(position);
					dialog.dismiss();
				}
			});
			listView.setAdapter(new ArrayAdapter<String>(this, R.layout.common_list_dialog_item, data));
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * 设置Spinner的OnItemSelectedListener使其在绑定数据后默认不选中第一项
	 * @param spinner
	 */
	public void SetSpinnerNoDefaultSeled(Spinner spinner){		
		spinner.setOnItemSelectedListener(new OnItemSelectedListener_Spinner_NoDefaultSeled());
	}
	
	class OnItemSelectedListener_Spinner_NoDefaultSeled implements OnItemSelectedListener{
		boolean isSpinnerFirst = true;		
		@SuppressWarnings("rawtypes")
		@Override
		public void onItemSelected(AdapterView parent, View view, int position, long id) {
			// Only the first callback is affected; every later selection is shown normally.
			if(isSpinnerFirst)
				view.setVisibility(View.INVISIBLE);
			isSpinnerFirst=false;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void onNothingSelected(AdapterView parent) {
			
		}
		
	}
	
	/**
	 * Builds url, then "?", then "&key=value" for each entry with nothing encoded. For example,
	 * url "u" with entries a=1 and b=2 gives "u?&a=1&b=2", in the map's iteration order. The
	 * result is written to the debug file, logged and returned.
	 */
	public String SaveParam2File(String url,Map<String,String> dict){
		String str = "";
		for(Entry<String, String> entry:dict.entrySet()){
			str +="&"+entry.getKey()+"="+entry.getValue();
		}
		str = url+"?"+str;
		SaveString2File(str);
        LogUtils.LogV("网址", str);
		
		return str;
	}
	/**
	 * Overwrites debug3.txt in the external storage root with str; I/O errors are only printed.
	 */
	public void SaveString2File(String str){
		try {			 
			File file = new File(Environment.getExternalStorageDirectory() + "/debug3.txt");
 
			// if file doesnt exists, then create it
			FileOutputStream fop = new FileOutputStream(file);
			if (!file.exists()) {
				file.createNewFile();
			}				
			// get the content in bytes
			byte[] contentInBytes = str.getBytes();
	 
			fop.write(contentInBytes);
			fop.flush();
			fop.close();
 
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Static form of SaveString2File that writes to the file named fn in the external storage
	 * root.
	 */
	public static void SaveErr(String str,String fn){
		try {			 
			File file = new File(Environment.getExternalStorageDirectory() + "/"+fn);
 
			// if file doesnt exists, then create it
			FileOutputStream fop = new FileOutputStream(file);
			if (!file.exists()) {
				file.createNewFile();
			}				
			// get the content in bytes
			byte[] contentInBytes = str.getBytes();
	 
			fop.write(contentInBytes);
			fop.flush();
			fop.close();
 
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the equipment popup in multi-select mode.
	 */
	public void showXuanzheshebeiPopupWindow2(int viewid)
	{
		duoxuan_shebei = true;
		showXuanzheshebeiPopupWindow(viewid);
	}

	public void setJieyongPanduan(String string) {
		jieyongpanduan = string;
	}

	/**
	 * Rebuilds the popup on every call because the field is nulled first. Each call therefore gets
	 * fresh filter views, a new adapter and a page-1 search. The size is 4/5 of screen width by
	 * screen height minus the status bar (the top of the visible frame): 1080x1920 with top 72
	 * gives 864x1848.
	 */
	public void showXuanzheshebeiPopupWindow(int viewid) {
		View parent=findViewById(viewid);
		Window window = this.getWindow();
		Rect rectangle= new Rect();
		// 每次都重新创建弹窗
		popupWindowShebeixuanzhe = null;
						
		if(popupWindowShebeixuanzhe==null){
			LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
			view_popupShebeixuanze = layoutInflater.inflate(R.layout.activity_sbxz_popup, null);
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
			 
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			int statusBarHeight = rectangle.top;	

			popupWindowShebeixuanzhe = new PopupWindow(view_popupShebeixuanze, windowManager.getDefaultDisplay().getWidth()*4/5, windowManager.getDefaultDisplay().getHeight()-statusBarHeight);
			
			//设备选择相关
			edtShebeimingcheng = (EditText) this.view_popupShebeixuanze.findViewById(R.id.btnShebeimingcheng);
			ed_xuliehao = (EditText) this.view_popupShebeixuanze.findViewById(R.id.ed_xuliehao);
			edtKeshi = (EditText) this.view_popupShebeixuanze.findViewById(R.id.edtKeshi);				
			ed_erweimabianhao = (EditText) this.view_popupShebeixuanze.findViewById(R.id.ed_erweimabianhao);	
			Button btnChaxun = (Button) this.view_popupShebeixuanze.findViewById(R.id.btnChaxun);
			btnChaxun.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					currentPageShebiexuanze = 1;
					xuanzheshebeiSearch();
				}
			});	
			Button btnClear = (Button) this.view_popupShebeixuanze.findViewById(R.id.btnClear);
			btnClear.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {				
					edtShebeimingcheng.setText("");
					edtKeshi.setText("");
					// The department id lives in the tag. Resetting it to an empty string keeps
					// the search's getTag().toString() working while dropping the deptID filter.
					edtKeshi.setTag("");
					ed_xuliehao.setText("");
					ed_erweimabianhao.setText("");
				}
			});	
			Button btnClose = (Button) this.view_popupShebeixuanze.findViewById(R.id.btnClose);
			btnClose.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					popupWindowShebeixuanzhe.dismiss();
				}
			});	
			Button btnOK = (Button) this.view_popupShebeixuanze.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// In multi-select mode the picks have already been collected in the adapter
					// through AddXuanZe, so the hook is called with null.
					popupWindowShebeixuanzhe.dismiss();	
					onShebeixuanzheResult(null);
				}
			});	
			if(!duoxuan_shebei){
				btnOK.setVisibility(View.GONE);
			}
			sbxzView = (PullToRefreshListView)view_popupShebeixuanze.findViewById(R.id.list_equipment);
			sbxzView.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parentView, View view, int position,long id) {
					if(duoxuan_shebei){
						// Each row has a child tagged "Seled" that acts as a check mark. Tapping
						// toggles its visibility and adds the row to, or removes it from, the
						// adapter's selection.
						if(view.findViewWithTag("Seled").getVisibility()==View.GONE){
							view.findViewWithTag("Seled").setVisibility(View.VISIBLE);		
							// infoList is read at position-1, so list position 1 maps to the first
							// loaded row.
							sbxzAdapter.AddXuanZe(sbxzAdapter.infoList.get(position-1));
						}
						else{
							view.findViewWithTag("Seled").setVisibility(View.GONE);
							sbxzAdapter.removeJiLu(sbxzAdapter.infoList.get(position-1));
						}			
					}
					else{
						onShebeixuanzheResult(sbxzAdapter.infoList.get(position-1));
						popupWindowShebeixuanzhe.dismiss();
					}
	             }
	        });
			sbxzView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){
				@Override
				public void onRefresh() {		
					currentPageShebiexuanze = 1;
					xuanzheshebeiSearch();
				}
			});
			sbxzView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {			
					currentPageShebiexuanze++;
					xuanzheshebeiSearch();
				}
			});
			// The multi-select flag is passed to the adapter before the first search fills it.
			sbxzAdapter = new MyAdapter.XiangQingAdapter(popupWindowShebeixuanzhe.getContentView().getContext());
			sbxzAdapter.SetMultiSelFlag(duoxuan_shebei);
			sbxzView.setAdapter(sbxzAdapter);
			// The first page is requested before the popup is shown, so the list fills in behind
			// the dimmed screen.
			xuanzheshebeiSearch();
			// Undoes the 0.5 dimming applied just before showAtLocation.
			popupWindowShebeixuanzhe.setOnDismissListener(new OnDismissListener() {				
				@Override
				public void onDismiss() {
					SetAlpha(1.0f);			
				}
			});
		}			
		popupWindowShebeixuanzhe.setFocusable(true);
		popupWindowShebeixuanzhe.setOutsideTouchable(true);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		popupWindowShebeixuanzhe.setBackgroundDrawable(new BitmapDrawable());
		Rect rectangle1= new Rect();
		Window window1 = this.getWindow();
		window1.getDecorView().getWindowVisibleDisplayFrame(rectangle1);
		int statusBarHeight = rectangle1.top;	
		SetAlpha(0.5f);						
		// Anchored to the right edge, and offset down by the status-bar height so it sits below
		// the status bar.
		popupWindowShebeixuanzhe.showAtLocation(parent, Gravity.RIGHT, 0, statusBarHeight);			
	}
	/**
	 * Changes the alpha of the whole activity window; the popups use it to dim the screen behind
	 * them.
	 */
	public void SetAlpha(float alpha)
	{
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.alpha = alpha;
		this.getWindow().setAttributes(params);
	}
	/**
	 * Reads the equipment popup's filter fields, so it may only run after
	 * showXuanzheshebeiPopupWindow has built them. Sends SelectEquInfo with the current page and a
	 * fixed PageSize of 10.
	 */
	public void xuanzheshebeiSearch(){	
		BaseXutilsParams wp = new BaseXutilsParams(Constants.getAppUrl2(),this);
		wp.putData("Command", "SelectEquInfo");
		wp.putData("PageNo", currentPageShebiexuanze);
		wp.putData("PageSize", "10");
		if(jieyongpanduan.equals("1")){
			wp.putData("Ifborrow",jieyongpanduan);
		}
		String shebeimingcheng = edtShebeimingcheng.getText().toString();
		// All spaces are removed, so "CT 01" is sent as "CT01". The serial and QR filters below
		// are treated the same way.
		shebeimingcheng = shebeimingcheng.replaceAll(" ", "");
		if (!shebeimingcheng.equals("")){
			wp.putData("EquNameNumber", shebeimingcheng);			
		}
		String xuliehao = ed_xuliehao.getText().toString();
		xuliehao = xuliehao.replaceAll(" ", "");
		if (!xuliehao.equals("")) {
			wp.putData("equSize", xuliehao);
		}
		// DeptName is always sent, even when empty, while deptID is sent only when the tag holds
		// an id.
		wp.putData("DeptName", edtKeshi.getText().toString());
		String keshi = edtKeshi.getTag().toString();
		if(!keshi.equals("")){
			wp.putData("deptID", keshi);	
		}
		String erweimabianhao = ed_erweimabianhao.getText().toString();
		erweimabianhao = erweimabianhao.replaceAll(" ", "");
		if (!erweimabianhao.equals("")) {
			wp.putData("QrCode", erweimabianhao);
		}
		x.http().get(wp.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				// This search never calls showProgress; the callbacks just close whatever loading
				// dialog is open.
				dismissProgress();
			}
	
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Both indicators are stopped because the failed call may have come from either a
				// refresh or a load-more.
				sbxzView.onRefreshComplete();//关闭刷新 动作
				sbxzView.onLoadMoreComplete();//加载更多
				ShowMessage("无法连接到服务器");		
			}
	
			@Override
			public void onFinished() {
				dismissProgress();
			}
	
			@Override
			public void onSuccess(String response) {
				LogUtils.LogV("请求成功", response); 
				sbxzView.onRefreshComplete();//关闭刷新 动作
				sbxzView.onLoadMoreComplete();//加载更多
				JSONObject json;
				try {
					json = new JSONObject(response);
					// Only error equal to "ok" counts as success; any other value shows a toast
					// and leaves the list unchanged.
					if((json.getString("error")!=null)&&json.getString("error").equals("ok")){		
						JSONObject result =null;
						result = json.getJSONObject("result");
						try{
							TextView tvItemCnter=(TextView) popupWindowShebeixuanzhe.getContentView().findViewById(R.id.tvItemCnter);
							// "pager.totalRows" is read as one flat key with a dot in its name. If
							// it is missing, the toast fires but the rows are still processed.
							tvItemCnter.setText("共 "+result.getInt("pager.totalRows")+" 条");
						}
						catch(JSONException e){
							ShowMessage("totalRows");
						}
						JSONArray list = result.getJSONArray("rows");
						// Page 1 replaces the list contents; later pages append.
						if(currentPageShebiexuanze==1)
							sbxzAdapter.Clear();
						for(int i=0;i<list.length();i++){
							JSONObject item = list.getJSONObject(i);										
							sbxzAdapter.Add(item);							
						}
						// Fewer rows than the page size of 10 marks the last page and hides the
						// load-more footer. A final page of exactly 10 rows keeps the footer, and
						// the next load-more, returning 0 rows, then hides it.
						if(list.length()<10){
							sbxzView.hideFooterView();
						}else{
							sbxzView.showFooterView();
						}
						sbxzAdapter.notifyDataSetChanged();
					}else{
						ShowMessage("JSON异常 查询设备");
					}  
				} catch (JSONException e) {
					e.printStackTrace();
				}			
			}
		});   	
	}
	/**
	 * Hook for an equipment pick: it receives the tapped row in single-select mode, or null from
	 * the OK button in multi-select mode. The base body toasts the row's IBNumber value twice
	 * over; a missing key is silently ignored.
	 */
	public void onShebeixuanzheResult(JSONObject json) {
		try {
			ShowMessage("选择"+json.getString("IBNumber")+json.getString("IBNumber"));
		} catch (JSONException e) {
		}
	}
	/**
	 * Hook for a part pick from the parts popup; its base body behaves like onShebeixuanzheResult.
	 */
	public void peijianResult(JSONObject json) {
		try {
			ShowMessage("选择"+json.getString("IBNumber")+json.getString("IBNumber"));
		} catch (JSONException e) {
		}
	}
	/**
	 * Posts GetDepartment to getAppUrl (not getAppUrl2) behind a loading dialog. The reply fills
	 * keshiList and is shown with popListDialog; a pick goes to onSelectKeshi as id and name.
	 */
	public void getKeshi() {	
		showProgress();
		BaseXutilsParams wp = new BaseXutilsParams(Constants.getAppUrl(),this);
		wp.putData("Command", "GetDepartment");
		wp.putData("", "");
		wp.putData("", "");
		wp.putData("", "");
		x.http().post(wp.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dismissProgress();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {		
				dismissProgress();
				ShowMessage("无法连接到服务器");
			}

			@Override
			public void onFinished() {
				dismissProgress();
			}

			@Override
			public void onSuccess(String response) {	
				dismissProgress();
				LogUtils.LogV("请求成功", response); 
				try {	
					JSONObject json = new JSONObject(response);
					if((json.getString("error")!=null)&&"ok".equals(json.getString("error"))){
						// Cleared before refilling so that dialog positions line up with the names
						// array built below.
						keshiList.clear();
						JSONArray result = json.getJSONArray("result");
						for (int i = 0; i < result.length(); i++) {
							BaseInfo info = new BaseInfo();
							// The numeric id is stored as a string, for example 12 becomes "12".
							info.setId(result.getJSONObject(i).getInt("id")+"");
							info.setWordName(result.getJSONObject(i).getString("name"));
							keshiList.add(info);
						}
						String[] data =new String[keshiList.size()];
						for (int i = 0; i < keshiList.size(); i++) {
							data[i] = keshiList.get(i).getWordName();
						}
						
						// An empty result reaches popListDialog's no-data toast instead of showing
						// a dialog.
						popListDialog(data, new OnDialogClickListener() {
							
							@Override
							public void onClick(int position) {
								onSelectKeshi(keshiList.get(position).getId(),keshiList.get(position).getWordName());
							}
						});
					}else{
						Toast.makeText(BaseActivity.this, "获取科室失败", Toast.LENGTH_SHORT).show();
					}
										
				} catch (JSONException e) {
					Toast.makeText(BaseActivity.this, "json异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}				
			}
		});
	}
	
	/**
	 * Same request as getKeshi, but the pick is written into the equipment popup's department
	 * field. It needs that popup to be built, because it uses edtKeshi.
	 */
	public void getKeshiforShebeixuanze() {	
		showProgress();
		BaseXutilsParams wp = new BaseXutilsParams(Constants.getAppUrl(),this);
		wp.putData("Command", "GetDepartment");

		x.http().post(wp.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dismissProgress();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {		
				dismissProgress();
				ShowMessage("无法连接到服务器");
			}

			@Override
			public void onFinished() {
				dismissProgress();
			}

			@Override
			public void onSuccess(String response) {	
				dismissProgress();
				LogUtils.LogV("设备列表", response); 
				try {	
					JSONObject json = new JSONObject(response);
					if((json.getString("error")!=null)&&"ok".equals(json.getString("error"))){
						keshiList.clear();
						JSONArray result = json.getJSONArray("result");
						for (int i = 0; i < result.length(); i++) {
							BaseInfo info = new BaseInfo();
							info.setId(result.getJSONObject(i).getInt("id")+"");
							info.setWordName(result.getJSONObject(i).getString("name"));
							keshiList.add(info);
						}
						String[] data =new String[keshiList.size()];
						for (int i = 0; i < keshiList.size(); i++) {
							data[i] = keshiList.get(i).getWordName();
						}
						
						popListDialog(data, new OnDialogClickListener() {
							
							@Override
							public void onClick(int position) {
								edtKeshi.setText(keshiList.get(position).getWordName());
								// The id goes into the tag and the name into the text;
								// xuanzheshebeiSearch sends them as deptID and DeptName.
								edtKeshi.setTag(keshiList.get(position).getId());
							}
						});
					}else{
						Toast.makeText(BaseActivity.this, "获取科室失败", Toast.LENGTH_SHORT).show();
					}
										
				} catch (JSONException e) {
					Toast.makeText(BaseActivity.this, "json异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}				
			}
		});
	}
	/**
	 * Hook for getKeshi's pick; the base body toasts the id followed by the name.
	 */
	public void onSelectKeshi(String id, String wordName) {
		ShowMessage(id + wordName);
		
		
	}
	/**
	 * Scans the adapter in order, comparing each item's toString with value, and selects the first
	 * match with animation. If nothing matches, the current selection is left alone.
	 */
	public static void setSpinnerItemSelectedByValue(Spinner spinner,String value){
		 SpinnerAdapter apsAdapter= spinner.getAdapter();
		 int k= apsAdapter.getCount();
		 for(int i=0;i<k;i++){
		 if(value.equals(apsAdapter.getItem(i).toString())){
		 spinner.setSelection(i,true);// 默认选中项
		 break;
		 }
		 }
	 }
	/**
	 * Expects text like "Y-M-D", split at the first and last '-'. The month is shifted down by one
	 * because Calendar months start at 0. Empty text starts the picker on today's date.
	 */
	public void ShowDatePicker(EditText edt) {
		Calendar c = Calendar.getInstance();
		String str = edt.getText().toString().replace(" ", "");
		if (!str.equals("")) {
			String year = str.substring(0, str.indexOf("-"));
			String month = str.substring(str.indexOf("-") + 1,
					str.lastIndexOf("-"));
			String day = str.substring(str.lastIndexOf("-") + 1, str.length());
			c.set(Integer.valueOf(year.trim()),
					Integer.valueOf(month.trim()) - 1,
					Integer.valueOf(day.trim()));
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int month,
					int dayOfMonth) {
				Calendar ca = Calendar.getInstance();
				ca.set(year, month, dayOfMonth);
				// DatePicker's month is already zero-based, so it goes straight into Calendar. The
				// output is zero-padded yyyy-MM-dd.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String sdate = sdf.format(ca.getTime());
				edt.setText(sdate);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE))
				.show();
	}
	/**
	 * TextView form of the date picker, with the same parsing and output format as the EditText
	 * version.
	 */
	public void ShowDatePicker(TextView edt) {
		Calendar c = Calendar.getInstance();
		String str = edt.getText().toString().replace(" ", "");
		if (!str.equals("")) {
			String year = str.substring(0, str.indexOf("-"));
			String month = str.substring(str.indexOf("-") + 1,
					str.lastIndexOf("-"));
			String day = str.substring(str.lastIndexOf("-") + 1, str.length());
			c.set(Integer.valueOf(year.trim()),
					Integer.valueOf(month.trim()) - 1,
					Integer.valueOf(day.trim()));
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int month,
					int dayOfMonth) {
				Calendar ca = Calendar.getInstance();
				ca.set(year, month, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String sdate = sdf.format(ca.getTime());
				edt.setText(sdate);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE))
				.show();
	}

	@SuppressLint("NewApi")
	public AlertDialog.Builder getBuilder(Context mContext) {
		Builder  builder = new AlertDialog.Builder(mContext);
		return  builder;
	}
	/**
	 * Reloads params only if the activity was paused since the last resume. It then runs the
	 * fankui hook and resumes the JPush and MobclickAgent tracking.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(bLoadParams){
			if(bPaused)
				LoadParam();
		}
		bPaused = false;
		fankui(true);
		
		////JPush推送相关内容===========================================================
		JPushInterface.onResume(this);
		///umeng统计相关内容===========================================================
		MobclickAgent.onResume(this);
	}

	/**
	 * Empty hook that onResume calls with true.
	 */
	public void fankui(boolean yaoyiyao){
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Marks the pause so the next onResume reloads params; the push and analytics SDKs are
		// paused in step with onResume.
		bPaused = true;
		///JPush推送相关内容===========================================================
		JPushInterface.onPause(this);
		////umeng统计相关内容===========================================================
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Unlike the equipment popup, this one is built once and reused; later calls only reset the
	 * page to 1 and query with the new ibnumber. The query button, refresh and load-more listeners
	 * keep the ibnumber from the call that first built the popup.
	 */
	public void showpopubeijian(int viewid,final String ibnumber) {
		View parent=findViewById(viewid);
		Window window = this.getWindow();
		Rect rectangle= new Rect();
		int statusBarHeight = 0;
		if(popupWindowpeijian==null){
			LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
			// Overwrites view_popupShebeixuanze, so after this runs that field points at the parts
			// layout.
			view_popupShebeixuanze = layoutInflater.inflate(R.layout.activity_beijian_popup, null);
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
			 
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			statusBarHeight = rectangle.top;	

			popupWindowpeijian = new PopupWindow(view_popupShebeixuanze, windowManager.getDefaultDisplay().getWidth()*4/5, windowManager.getDefaultDisplay().getHeight()-statusBarHeight);
			//零件相关
			beijianmingcheng = (EditText) this.view_popupShebeixuanze.findViewById(R.id.et_peijianmingcheng);
			beijianhuohao = (EditText) this.view_popupShebeixuanze.findViewById(R.id.et_peijianhuohao);			
			beijianxulie= (EditText) this.view_popupShebeixuanze.findViewById(R.id.et_peijianxuliehao);
			//清空按钮
			Button btnClear = (Button) this.view_popupShebeixuanze.findViewById(R.id.btnClear);
			btnClear.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {				
					beijianmingcheng.setText("");
					beijianhuohao.setText("");
					beijianxulie.setText("");
				}
			});	
			//关闭按钮
			Button btnClose = (Button) this.view_popupShebeixuanze.findViewById(R.id.btnClose);
			btnClose.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					popupWindowpeijian.dismiss();
				}
			});	
			//查询按钮
			Button btnChaxun = (Button) this.view_popupShebeixuanze.findViewById(R.id.btnChaxun);
			btnChaxun.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					peijianbiaoji = 1;
					peijianliebiao(ibnumber);
				}
			});	
			
			//条目加载
			sbxzView2 = (PullToRefreshListView) view_popupShebeixuanze.findViewById(R.id.list_equipment);
			sbxzView2.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parentView, View view, int position,long id) {
					// Parts selection is always single: the row at position-1 goes to
					// peijianResult and the popup closes.
					peijianResult(peijianadapter.infoListpeijian.get(position-1));	
					popupWindowpeijian.dismiss();
	             }
	        });
			sbxzView2.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){
				@Override
				public void onRefresh() {		
					peijianbiaoji = 1;
					peijianliebiao(ibnumber);
				}
			});
			sbxzView2.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {			
					peijianbiaoji++;
					peijianliebiao(ibnumber);
				}
			});
			peijianadapter = new MyAdapter.peijianadapter(popupWindowpeijian.getContentView().getContext());
			// The adapter receives the current multi-select flag, although this popup's click
			// handler always selects a single row.
			peijianadapter.SetMultiSelFlag(duoxuan_shebei);
			sbxzView2.setAdapter(peijianadapter);
			peijianbiaoji = 1;
			peijianliebiao(ibnumber);
			popupWindowpeijian.setOnDismissListener(new OnDismissListener() {				
				@Override
				public void onDismiss() {
					SetAlpha(1.0f);			
				}
			});
		}else{
			peijianbiaoji = 1;
			peijianliebiao(ibnumber);
		}			
		popupWindowpeijian.setFocusable(true);
		popupWindowpeijian.setOutsideTouchable(true);
		popupWindowpeijian.setBackgroundDrawable(new BitmapDrawable());
		Rect rectangle1= new Rect();
		Window window1 = this.getWindow();
		window1.getDecorView().getWindowVisibleDisplayFrame(rectangle1);
		statusBarHeight = rectangle1.top;	
		SetAlpha(0.5f);						
		popupWindowpeijian.showAtLocation(parent, Gravity.RIGHT, 0, statusBarHeight);		
	}
	/**
	 * Sends GetPartsList with the current page, a PageSize of 10 and IBNumber. Unlike the
	 * equipment search, spaces are not stripped from the name, part number and serial filters
	 * before they are added.
	 */
	public void peijianliebiao(final String ibnumber){
		BaseXutilsParams wp = new BaseXutilsParams(Constants.getAppUrl2(),this);
		wp.putData("Command", "GetPartsList");
		wp.putData("PageNo", ""+peijianbiaoji);
		wp.putData("PageSize", "10");
		wp.putData("IBNumber",ibnumber);
		String beijianmingchengs = beijianmingcheng.getText().toString();
		if (!beijianmingchengs.equals("")){
			wp.putData("PartName", beijianmingchengs);	
		}
		String beijianhuohaos = beijianhuohao.getText().toString();
		if (!beijianhuohaos.equals("")){
			wp.putData("PartNo", beijianhuohaos);			
		}
		String beijianxulies = beijianxulie.getText().toString();
		if (!beijianxulies.equals("")){
			wp.putData("SerialNo", beijianxulies);	
		}		
		x.http().get(wp.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dismissProgress();
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				ShowMessage("无法连接到服务器");
				sbxzView2.onRefreshComplete();//关闭刷新 动作
				sbxzView2.onLoadMoreComplete();//加载更多			
			}
	
			@Override
			public void onFinished() {
				dismissProgress();
			}
	
			@Override
			public void onSuccess(String response) {
				dismissProgress();
				LogUtils.LogV("请求成功", response); 
				sbxzView2.onRefreshComplete();//关闭刷新 动作
				sbxzView2.onLoadMoreComplete();//加载更多
				JSONObject json;
				try {
					json = new JSONObject(response);
					if((json.getString("error")!=null)&&json.getString("error").equals("ok")){		
						JSONObject result =null;
						result = json.getJSONObject("result");
						try{
							TextView tvItemCnter=(TextView) popupWindowpeijian.getContentView().findViewById(R.id.tvItemCnter);
							tvItemCnter.setText("共 "+result.getInt("pager.totalRows")+" 条");
						}
						catch(JSONException e){
							ShowMessage("totalRows");
						}
						JSONArray list = result.getJSONArray("rows");
						if(peijianbiaoji==1)
							peijianadapter.Clear();
						for(int i=0;i<list.length();i++){
							JSONObject item = list.getJSONObject(i);										
							peijianadapter.Add(item);							
						}
						if(list.length()<10){
							sbxzView2.hideFooterView();
						}else{
							sbxzView2.showFooterView();
						}
						// With no ibnumber the request still runs, but the loaded rows are then
						// cleared, the footer is hidden and a toast asks the user to choose
						// equipment first.
						if(ibnumber==null||ibnumber.equals("")){
							peijianadapter.Clear();
							peijianadapter.notifyDataSetChanged();
							sbxzView2.hideFooterView();
							ShowMessage("请先选择设备");
						}else{
							peijianadapter.notifyDataSetChanged();
						}
					}else{
						ShowMessage("JSON异常 查询设备");
					}  
				} catch (JSONException e) {
					e.printStackTrace();
				}			
			}
		}); 
	}
	/**
	 * Logs each entry with the key as the log tag and the value as the message.
	 */
	public static void logMappar(Map<String, String> map){
		Set<Entry<String, String>> set=map.entrySet();
	    for (Iterator<Entry<String, String>> it = set.iterator(); it.hasNext();) {             
	          Map.Entry<String,String> entry = (Map.Entry<String,String>) it.next();
	          Log.v(entry.getKey(), entry.getValue());
	       }
	}
	/**
	 * Shows a message that can only be closed with the OK button; that button also closes any
	 * loading dialog.
	 */
	public void showMgs(String message){
		getBuilder(this)
		.setMessage(message)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissProgress();
			}
		}).setCancelable(false).show();
	}
	
	/**
	 * Network type seen at the last connectivity broadcast.
	 */
	private int isWifi = 0;//0没网，1为wi-fi，2为以太网，3为移动网络
	/**
	 * Turns false when a broadcast finds no usable network; the next broadcast then tries to
	 * restart the call service.
	 */
	private boolean youwang = true;//有网
	private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {  	      
	     @Override  
	     public void onReceive(Context context, Intent intent) { 
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			    // After an outage, and only if call credentials exist, TyLaidianService is
			    // restarted with CALL_NAME and the flag returns to true. Without credentials the
			    // flag stays false.
			    if(!youwang){//断网重新登录
			    	if(!TextUtils.isEmpty(Constants.CALL_NAME)&&!TextUtils.isEmpty(Constants.CALL_Password)){
			    		LogUtils.LogV("单号 断网重新登录", Constants.CALL_NAME);
			    		 Intent sintent = new Intent(BaseActivity.this, TyLaidianService.class);
			             sintent.putExtra("userName", Constants.CALL_NAME);
			             startService(sintent);
			    		youwang = true;
			    	} 
			    }	
				mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				netInfo = mConnectivityManager.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isAvailable()) {
					String name = netInfo.getTypeName();
					if(wifi)
						((LinearLayout)findViewById(R.id.net_wifi)).setVisibility(View.GONE);
				     if (netInfo.getType()== ConnectivityManager.TYPE_WIFI) {
				    	//WI-FI网络
				    	 if(isWifi!=1&&isWifi!=0){//wifi切换                            
				    		 if(youwang){
				    			 LogUtils.LogV("单号 wifi切换登录", Constants.CALL_NAME);
				    			 Intent sintent = new Intent(BaseActivity.this, TyLaidianService.class);
					             sintent.putExtra("userName", Constants.CALL_NAME);
					             startService(sintent);
					    	} 
				    	 }
				    	 isWifi = 1;
					  } else if (netInfo.getType() ==9) {
					    // 以太网
						  isWifi = 2;
					  } else if (netInfo.getType()== ConnectivityManager.TYPE_MOBILE) {
						// 移动网络	
						  isWifi = 3;
					  }
				} else {
					// Going offline resets isWifi to 0 only on screens where setHeader enabled the
					// banner.
					youwang = false;//无网
				    if(wifi){//手机没有网络的话，显示wifi提示
				    	isWifi = 0;
				    	LinearLayout net_wifi = (LinearLayout)findViewById(R.id.net_wifi);
				    	net_wifi.setVisibility(View.VISIBLE);
				    	net_wifi.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {									
								 Intent intent;
			                     // SDK_INT above 10 opens the system settings action; older
			                     // versions target the settings package by an explicit component.
			                     if(android.os.Build.VERSION.SDK_INT>10){
			                            intent = new Intent(Settings.ACTION_SETTINGS);
			                     }else{
			                            intent = new Intent();
			                            ComponentName component = new ComponentName("com.android.settings", "com.android.settings");
			                            intent.setComponent(component);
			                             intent.setAction("android.intent.action.VIEW");
			                     }
			                     baseStartActivity(intent);

							}
						});
					
				    }
				}
			} 

	    }     
	};	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registered in onStart and unregistered in onStop, so connectivity changes are handled
		// only while the activity is visible.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(myNetReceiver, mFilter);
	}
	@Override
	protected void onStop() {
		super.onStop();
		try {
			// The try/catch absorbs the error thrown when the receiver is not registered, which
			// lets onDestroy unregister again without failing.
			unregisterReceiver(myNetReceiver);
		}catch (Exception e){
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate.
		Constants.getInstance().removeActivity(this);
		try {
			if (myNetReceiver != null)
				unregisterReceiver(myNetReceiver);
		}catch (Exception e){
		}
	}

	/**
	 * Returns the "result" object when error is "ok". Otherwise it toasts the server's message and
	 * returns null. A parse failure also returns null, so callers must check for null.
	 */
	public JSONObject getResultJSONObject(String response) {
		JSONObject json = null;
		JSONObject result =null;
		try {
			json = new JSONObject(response);
			if(json.getString("error")!=null&&json.getString("error").equals("ok")){
				result = json.getJSONObject("result");
			}else{
				ToastUtil.showToast(mContext,json.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Returns the value for key, or "" when the key is missing, in which case the key is logged.
	 */
	public String getJsonObjectString(JSONObject jsonObject ,String key) {
		String str = "";
		try {
			str = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.LogV("解析数据getJsonObjectString:", key);
		}
		return  str;
	}
}
