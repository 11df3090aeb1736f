/*
 * Captures a handwritten signature and uploads it to close or sign off a record. The server
 * command is chosen from a type code passed in the launching intent. onCreate forces landscape,
 * stores the display size in the shared Constants fields and reads the record id, type code and
 * record number. Pressing confirm turns the view's bitmap into URL-encoded Base64 JPEG text and
 * hands it to repairClose, which builds the request and posts it; the callbacks report the outcome
 * in a dialog and finish the activity when a reply dialog is confirmed. The reset button only
 * clears the drawing.
 */
package com.dorvalin.heiszh.base.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.view.QianmingView;
import com.dorvalin.zydroid.http.ZyHttp;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QianmingActivity extends BaseDialogActivity implements
		View.OnClickListener {

	/**
	 * The annotation ties this field to the layout's chongzhi id and names onClick as its click
	 * handler; the same holds for queding below.
	 */
	@ZyInjector(id = R.id.chongzhi, click = "onClick")
	private Button chongzhi;
	@ZyInjector(id = R.id.queding, click = "onClick")
	private Button queding;

	private QianmingView view;
	/**
	 * Rebuilt on each repairClose call and kept only as the last request posted.
	 */
	ZyRequest request;
	private String panduan = "1";// 1巡检，2报修，3 PM，4受理验收
	private String id = "";// 报修单id
	private String PollingNo = "";// 巡检、PM或报修单号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Display display = getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		// API level 13 获取屏幕大小：
		display.getSize(outSize);
		// These are shared static fields, so any screen reading Constants.screenW and screenH sees
		// this activity's display size once it has started.
		Constants.screenW = outSize.x;
		Constants.screenH = outSize.y;
		LogUtils.LogV("宽：" + Constants.screenW + "+||", "高：" + Constants.screenH);
		setContentView(R.layout.activity_h04wxgl_qianming);
		setHeader("手写签名", true);
		view = (QianmingView) findViewById(R.id.qianmingView);
		// Intent extras replace the field defaults; repairClose reads id for type 2 and PollingNo
		// for types 1, 3 and 4.
		id = getIntent().getStringExtra("id");
		panduan = getIntent().getStringExtra("panduan");
		PollingNo = getIntent().getStringExtra("PollingNo");
	}

	/**
	 * Builds one of four parameter sets by type. Type 2 posts RepairClose with the record id to
	 * the app URL, while 1, 3 and 4 post PollingClose, SavePMsigna or SaveAcceptsigna to the
	 * inspection URL, sending PollingNo under the key PollingNo, PMCode or RepairCode. All four
	 * send the signature as SignName plus the login's department, hospital and role, and the
	 * progress shown here is dismissed in both callbacks.
	 */
	public void repairClose(String photo, String panduan) {
		showProgress();
		Map<String, String> params = new HashMap<String, String>();
		if (panduan.equals("2")) {// 报修
			params.put("Command", "RepairClose");
			params.put("Id", id);
			params.put("SignUserName", Constants.USER_NAME);
			params.put("SignName", photo);
			params.put("UserName", Constants.USER_NAME);
			params.put("DepartmentID", Constants.DepartmentID);
			params.put("HospitalNumber", Constants.HospitalNumber);
			params.put("RoleID", Constants.RoleID);
			request = new ZyRequest(Constants.getAppUrl(), params);
		} else if (panduan.equals("1")) {// 巡检
			params.put("Command", "PollingClose");
			params.put("PollingNo", PollingNo);
			params.put("SignName", photo);
			params.put("XJGCName", Constants.Name);
			params.put("DepartmentID", Constants.DepartmentID);
			params.put("HospitalNumber", Constants.HospitalNumber);
			params.put("RoleID", Constants.RoleID);
			request = new ZyRequest(Constants.getXunjianUrl(), params);
		} else if (panduan.equals("3")) {// PM
			params.put("Command", "SavePMsigna");
			params.put("PMCode", PollingNo);
			params.put("SignName", photo);
			params.put("XJGCName", Constants.Name);
			params.put("DepartmentID", Constants.DepartmentID);
			params.put("HospitalNumber", Constants.HospitalNumber);
			params.put("RoleID", Constants.RoleID);
			request = new ZyRequest(Constants.getXunjianUrl(), params);
		} else if (panduan.equals("4")) {// 故障
			params.put("Command", "SaveAcceptsigna");
			params.put("RepairCode", PollingNo);
			params.put("SignName", photo);
			params.put("XJGCName", Constants.Name);
			params.put("DepartmentID", Constants.DepartmentID);
			params.put("HospitalNumber", Constants.HospitalNumber);
			params.put("RoleID", Constants.RoleID);
			request = new ZyRequest(Constants.getXunjianUrl(), params);
		}
		logMappar(params);
		ZyHttp.post(this, request, new ZyResponse() {

			// On network failure the activity stays open, so the user can press confirm again.
			@Override
			public void onError(String response) {
				Log.v("上传失败", response + "");
				dismissProgress();
				getBuilder(QianmingActivity.this).setMessage("上传失败")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
				Toast.makeText(QianmingActivity.this, "上传失败", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(String response) {
				dismissProgress();
				Log.v("response", response);
				try {
					// getString throws JSONException when a key is absent, which lands in the
					// catch below, as does a reply that is not JSON.
					JSONObject json = new JSONObject(response);
					// {"error":"ok","message":""}
					if (panduan.equals("4")) {// 故障的受理验收
						if (json.getString("error").equals("ok")) {
							getBuilder(QianmingActivity.this).setMessage("签名成功！")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											QianmingActivity.this.finish();
										}
									}).show();
						} else {
							if (json.getString("message") != null) {
								getBuilder(QianmingActivity.this).setMessage(json.getString("message"))
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										QianmingActivity.this.finish();
										
									}
								}).show();
							}
						}
					}else{
						// Types other than 4 show the server's message whatever error holds and
						// finish on confirm, so a refused upload also closes the screen.
						if(json.getString("message")!=null){
							getBuilder(QianmingActivity.this).setMessage(json.getString("message"))
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									QianmingActivity.this.finish();
								}
							}).show();
						}
					}
				} catch (JSONException e) {
					// Progress is already dismissed; a malformed response leaves the screen open
					// and says the upload failed.
					e.printStackTrace();
					Toast.makeText(QianmingActivity.this, "上传失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Compresses to JPEG at quality 10 of 100, which keeps the upload small at the cost of detail,
	 * then Base64-encodes the bytes; a null bitmap returns null. Base64.DEFAULT breaks lines every
	 * 76 output characters. Closing a ByteArrayOutputStream has no effect, so toByteArray after
	 * close still returns the data and the second close in finally changes nothing.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.queding:
			String photo;
			try {
				// URL-encoding makes the Base64 text fit a form value: '+' becomes %2B, '/' %2F,
				// '=' %3D and each line break %0A, so "ab+/=" is sent as ab%2B%2F%3D.
				photo = URLEncoder
						.encode(bitmapToBase64(view.getBitmap()), "UTF-8");
				repairClose(photo, panduan);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case R.id.chongzhi:
			view.clear();
			break;
		}
	}
}
