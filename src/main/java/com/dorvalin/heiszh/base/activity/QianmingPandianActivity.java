/*
 * Captures a handwritten signature for a record identified by CheckNo and posts it to the hospital
 * login URL as one of two signature kinds chosen by the postion extra. onCreate forces landscape,
 * stores the display size in shared Constants fields, reads postion, a sign name and the check
 * number, and sets the header to match. The confirm button encodes the drawn bitmap and calls
 * repairClose, whose callbacks pass the server's message to the inherited showMessage or showMg
 * depending on the error field.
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

public class QianmingPandianActivity extends BaseDialogActivity implements
View.OnClickListener {

	@ZyInjector(id = R.id.chongzhi, click = "onClick")
	private Button chongzhi;
	@ZyInjector(id = R.id.queding, click = "onClick")
	private Button queding;
	private QianmingView view;
	ZyRequest request;
	/**
	 * Value 1 selects the confirming signature; any other value selects the other kind, both here
	 * and in repairClose.
	 */
	private String postion = "";// 责任人或科室
	private String SignName = "";
	private String CheckNo = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Display display = getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		// API level 13 获取屏幕大小：
		display.getSize(outSize);
		Constants.screenW = outSize.x;
		Constants.screenH = outSize.y;
		LogUtils.LogV("宽：" + Constants.screenW + "+||", "高：" + Constants.screenH);
		postion = getIntent().getStringExtra("postion");
		SignName = getIntent().getStringExtra("SignName");
		CheckNo = getIntent().getStringExtra("CheckNo");
		setContentView(R.layout.activity_h04wxgl_qianming);
		if(postion.equals("1")){
			setHeader("确认签字", true);
		}else{
			setHeader("科室签字", true);
		}
		view = (QianmingView) findViewById(R.id.qianmingView);
	}

	public void repairClose(String photo) {
		showProgress();
		Map<String, String> params = new HashMap<String, String>();
		// postion 1 posts Confirmsigna and any other value posts Savesigna; the other parameters
		// are the same for both.
		if(postion.equals("1")){//确认签字
			params.put("Command", "Confirmsigna");
		}else{
			params.put("Command", "Savesigna");
		}
		params.put("SignName", SignName);
		params.put("CheckNo", CheckNo);
		params.put("SignName", photo);
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		// Posted to Constants.getLoginHos(), not the app, inspection or borrow URLs used by the
		// other signature screens.
		request = new ZyRequest(Constants.getLoginHos(), params);
		logMappar(params);
		ZyHttp.post(this, request, new ZyResponse() {

			// On network failure a dialog and a toast are shown and the screen stays open.
			@Override
			public void onError(String response) {
				Log.v("上传失败", response + "");
				dismissProgress();
				getBuilder(QianmingPandianActivity.this)
				.setMessage("上传失败")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).show();
				Toast.makeText(QianmingPandianActivity.this, "上传失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String response) {
				dismissProgress();
				Log.v("response", response);
				try {
					JSONObject json = new JSONObject(response);
					// {"error":"ok","message":""}
					if (json.getString("error").equals("ok")) {
						showMessage(json.getString("message"));
					} else {
						showMg(json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(QianmingPandianActivity.this, "上传失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Same JPEG quality 10 Base64 encoding as the other signature screens; returns null for a null
	 * bitmap.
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
				// URL-encoding escapes Base64's '+', '/', '=' and line breaks for use as a form
				// value.
				photo = URLEncoder.encode(bitmapToBase64(view.getBitmap()), "UTF-8");
				repairClose(photo);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		// Reset clears the drawing only; no request is sent.
		case R.id.chongzhi:
			view.clear();
			break;
		}
	}
}
