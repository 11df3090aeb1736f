/*
 * Captures a handwritten signature for a record identified by EquBorrowCode and posts it to the
 * borrow URL. The signature is either for handing out (signaType GiveOut) or for any other
 * signaType. onCreate forces landscape, stores the display size in shared Constants fields, reads
 * the code, signature type and a list index from the intent, and sets the header to match the
 * type. The confirm button encodes the drawn bitmap and calls repairClose; on a successful reply
 * the activity returns the index to its caller with result code 1001 or 1002 and finishes.
 */
package com.dorvalin.heiszh.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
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

public class QianmingJieYongActivity extends BaseDialogActivity implements
		View.OnClickListener {

	@ZyInjector(id = R.id.chongzhi, click = "onClick")
	private Button chongzhi;
	@ZyInjector(id = R.id.queding, click = "onClick")
	private Button queding;

	private QianmingView view;
	ZyRequest request;
	private String EquBorrowCode = "";
	private String signaType = "";
	/**
	 * List position passed in at launch and echoed back unchanged in the result intent; it is 0 if
	 * the extra is missing.
	 */
	private int index = 0;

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
		EquBorrowCode = getIntent().getStringExtra("EquBorrowCode");
		signaType = getIntent().getStringExtra("signaType");
		index = getIntent().getIntExtra("index", 0);
		setContentView(R.layout.activity_h04wxgl_qianming);
		// Any signaType other than GiveOut gets the second header, and later result code 1002.
		if (signaType.equals("GiveOut")) {
			setHeader("确认发放签名", true);
		} else {
			setHeader("确认归还签名", true);
		}
		view = (QianmingView) findViewById(R.id.qianmingView);
	}

	/**
	 * There is a single command, signature; signaType tells the server which step is signed, and
	 * SignUserName and UserName both carry the login name.
	 */
	public void repairClose(String photo) {
		showProgress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Command", "signature");
		params.put("EquBorrowCode", EquBorrowCode);
		params.put("SignUserName", Constants.USER_NAME);
		params.put("signaType", signaType);
		params.put("SignName", photo);
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		request = new ZyRequest(Constants.getBorrowUrl(), params);
		logMappar(params);
		ZyHttp.post(this, request, new ZyResponse() {

			// On network failure no result is set and the screen stays open for another try.
			@Override
			public void onError(String response) {
				Log.v("上传失败", response + "");
				dismissProgress();
				getBuilder(QianmingJieYongActivity.this)
						.setMessage("上传失败")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
				Toast.makeText(QianmingJieYongActivity.this, "上传失败",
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
						getBuilder(QianmingJieYongActivity.this)
								.setMessage("签名成功！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Example: launched with index 3 and signaType
												// GiveOut, the caller gets result code 1001 with
												// index 3 in the intent; with any other type it gets
												// 1002.
												Intent i = new Intent();
												i.putExtra("index", index);
												if (signaType
														.equals("GiveOut")) {
													setResult(1001, i);
												} else {
													setResult(1002, i);
												}
												finish();
											}
										}).show();

					} else {
						// A refusal shows the server's message with a button whose listener does
						// nothing, so the activity stays open with no result set.
						if (json.getString("message") != null) {
							getBuilder(QianmingJieYongActivity.this)
									.setMessage(json.getString("message"))
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

												}
											}).show();
						}
					}
				} catch (JSONException e) {
					// A malformed response sets no result, leaves the screen open and says the
					// upload failed.
					e.printStackTrace();
					Toast.makeText(QianmingJieYongActivity.this, "上传失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * JPEG at quality 10, Base64 with line breaks every 76 characters, and null for a null bitmap;
	 * closing the byte stream does not discard its data.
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
				// URL-encoding turns Base64's '+', '/', '=' and line breaks into %-escapes, so the
				// text survives as a form value.
				photo = URLEncoder
						.encode(bitmapToBase64(view.getBitmap()), "UTF-8");
				repairClose(photo);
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
