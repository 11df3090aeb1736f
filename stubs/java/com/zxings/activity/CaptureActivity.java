// Stand-in for the zxing camera scanner screen (com.zxings.activity.CaptureActivity): the camera is a device we
// don't have, so the code comes from an image file (decoded with zxing core) or is typed in; then it does what the
// caller's "id" extra asks: "sbcx"/"sbsmbj" open the scanned equipment's detail, "pdlishi" opens the device of the
// inventory check "CheckNo".
package com.zxings.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class CaptureActivity extends Activity {

	EditText edtCode;
	TextView tvResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(this);
		title.setText("扫一扫：输入二维码内容或二维码图片文件路径");
		layout.addView(title);
		edtCode = new EditText(this);
		edtCode.setSingleLine(true);
		layout.addView(edtCode);
		Button btnOk = new Button(this);
		btnOk.setText("识别");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onScanned(readCode(edtCode.getText().toString().trim()));
			}
		});
		layout.addView(btnOk);
		tvResult = new TextView(this);
		layout.addView(tvResult);
		setContentView(layout);
	}

	/** An existing image file is decoded; anything else is the code itself. */
	String readCode(String input) {
		File file = new File(input);
		if (input.length() > 0 && file.isFile()) {
			return decodeFile(file);
		}
		return input;
	}

	/** Decodes a QR/bar code image with zxing core; null when none is found. */
	public static String decodeFile(File file) {
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			return new MultiFormatReader()
					.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		} catch (Exception e) {
			return null;
		}
	}

	void onScanned(final String code) {
		if (TextUtils.isEmpty(code)) {
			tvResult.setText("未识别到二维码");
			return;
		}
		tvResult.setText(code);
		String id = getIntent().getStringExtra("id");
		if ("pdlishi".equals(id)) {
			Intent intent = new Intent();
			intent.setClassName(this, "com.dorvalin.heiszh.h01sbcx.pd.PdXiangQingActivity");
			intent.putExtra("CheckNo", getIntent().getStringExtra("CheckNo"));
			intent.putExtra("EWIBNumber", code);
			startActivity(intent);
			finish();
		} else if ("sbcx".equals(id) || "sbsmbj".equals(id)) {
			findEquipment(code);
		}
	}

	/** The label carries the equipment's QrCode: look its IBNumber up, then open its detail. */
	void findEquipment(final String code) {
		BaseXutilsParams wp = new BaseXutilsParams(Constants.getAppUrl2(), this);
		wp.putData("Command", "SelectEquInfo");
		wp.putData("PageNo", "1");
		wp.putData("PageSize", "10");
		wp.putData("QrCode", code);
		x.http().get(wp.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					JSONArray rows = json.getJSONObject("result").getJSONArray("rows");
					if (json.getString("error").equals("ok") && rows.length() > 0) {
						Intent intent = new Intent();
						intent.setClassName(CaptureActivity.this, "com.dorvalin.heiszh.h01sbcx.EquipmentDetailActivity");
						intent.putExtra("IBNumber", rows.getJSONObject(0).getString("IBNumber"));
						startActivity(intent);
						finish();
					} else {
						tvResult.setText("未找到该设备：" + code);
					}
				} catch (Exception e) {
					tvResult.setText("未找到该设备：" + code);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(CaptureActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
