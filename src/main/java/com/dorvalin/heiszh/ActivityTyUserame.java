/*
 * Screen that lists and adds video accounts for the current user. onCreate reads the save endpoint
 * from default shared preferences, falling back to the built-in one. It then binds the list view
 * to an adapter over infoList and loads the list at once. Choosing a type fills the type label
 * from a selection dialog. The add button posts the chosen type together with the user name, and a
 * successful post reloads the list through getTyNumber.
 */
package com.dorvalin.heiszh;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.GetHttpParams;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.ty.AddTyNUmberAdapter;
import com.dorvalin.heiszh.ty.info.TyNUmberInfo;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class ActivityTyUserame extends BaseDialogActivity {
	private List<TyNUmberInfo.TyhesUserNos> infoList;
	private ListView listview;
	private AddTyNUmberAdapter adapter;

	@ZyInjector(id = R.id.leixing, click = "onClick")
	private TextView leixing; //设备类型
	private String url_test="http://203.0.113.10:8082/example-api/hes/hesuser/save/userNo";

	@ZyInjector(id = R.id.btn_add,click = "onClick")
	private Button btn_add;//添加按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preference key tyurl_save, when present, overrides the default save URL.
		url_test = PreferenceManager.getDefaultSharedPreferences(this).getString("tyurl_save", url_test);
		setContentView(R.layout.activity_add_ty_number);
		setHeader("视频账号管理", true);
		listview = (ListView) findViewById(R.id.lv_baofei_list);
		// getTyNumber clears and refills this same list object, then notifies the adapter.
		infoList = new ArrayList<TyNUmberInfo.TyhesUserNos>();
		adapter = new AddTyNUmberAdapter(ActivityTyUserame.this, infoList);
		listview.setAdapter(adapter);
		getTyNumber();
		//点击类型，选择类型
		leixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String [] listString = new XzListUtils().getTyleixing();
				popListDialog(listString, new BaseActivity.OnDialogClickListener() {
					@Override
					public void onClick(int position) {
						// position indexes the same array shown in the dialog, so the label gets
						// the exact text that AddTyNumber later compares.
						TextSetUtils.setText(leixing, listString[position]);
					}
				});
			}
		});
		//点击添加
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddTyNumber();
			}
		});
	}

	private void AddTyNumber() {
		showProgress();
		BaseXutilsParams baseXutilsParams = new BaseXutilsParams(url_test, true, true);
		baseXutilsParams.putData("companyid", "261");
		String type = null;
		// The label text sets the request type: the Android entry gives ANDRIOD, the Apple entry
		// gives MOBILE, and any other text gives GLASS.
		if(TextSetUtils.getText(leixing).equals("安卓端")){
			type = "ANDRIOD";
		}else if (TextSetUtils.getText(leixing).equals("苹果端")){
			type = "MOBILE";
		}else {
			type = "GLASS";
		}

		baseXutilsParams.putData("type", type);
		baseXutilsParams.putData("username", Constants.USER_NAME);
		x.http().post(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				dismissProgress();
				LogUtils.LogV("增加成功",result);
				getTyNumber();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dismissProgress();
			}

			@Override
			public void onFinished() {
				// onFinished runs after success, error or cancel, so the progress dialog is
				// dismissed here even though each branch also dismisses it.
				dismissProgress();
			}
		});
	}

	//获取瞳影账号
	private  void getTyNumber(){
		GetHttpParams httpParams = new GetHttpParams(Constants.Ty_URL +"/"+ Constants.USER_NAME);
		x.http().get(httpParams.params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.LogV("瞳影账号获取",result);
				// The list is cleared before parsing, so a response that is not a success leaves
				// the list empty once the adapter is notified below.
				infoList.clear();
				TyNUmberInfo tyNUmberInfo = Gsonutils.getUtils().getGson().fromJson(result, TyNUmberInfo.class);
				// Success is recognised only by this exact message text. Any other message is
				// shown to the user and no rows are added.
				if(tyNUmberInfo.getMsg().toString().equals("请求数据成功!")){
					if(tyNUmberInfo.getHesUserNos().size()>0){
						for(int i =0;i<tyNUmberInfo.getHesUserNos().size();i++){
							infoList.add(tyNUmberInfo.getHesUserNos().get(i));
						}
					}else{
						ToastUtil.showToast(ActivityTyUserame.this,"暂未配置视频账号");
					}
				}else{
					showMg(tyNUmberInfo.getMsg().toString());
				}
				adapter.notifyDataSetChanged();

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				showMg("网络错误");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dismissProgress();
			}

			@Override
			public void onFinished() {
				dismissProgress();
			}
		});
	}
}
