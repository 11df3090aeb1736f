/*
 * Builds a Wi-Fi QR code in the common WIFI:S:<name>;T:<type>;P:<password>; text form from two
 * edit fields and a type picked from a list dialog, then draws it into img_wifi. The tv_jiami
 * click handler sets both the shown type text and the jiami field, and the btn_shengcheng click
 * handler reads jiami and the two fields to build the code.
 */
package com.dorvalin.heiszh;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.zydroid.util.ZyInjector;
import com.zxings.encoding.EncodingUtils;

public class WifiActivity extends BaseDialogActivity {

	@ZyInjector(id = R.id.tv_jiami, click = "onClick")
	private TextView tv_jiami;
	@ZyInjector(id = R.id.et_mima, click = "onClick")
	private EditText et_mima;
	@ZyInjector(id = R.id.et_name, click = "onClick")
	private EditText et_name;
	@ZyInjector(id = R.id.btn_shengcheng, click = "onClick")
	private Button btn_shengcheng;
	@ZyInjector(id = R.id.img_wifi, click = "onClick")
	private ImageView img_wifi;
	/**
	 * Starts as WPA to match the text shown in onCreate; the four parts are joined in the order
	 * head, name, mid, jiami, end, password, then a closing semicolon.
	 */
	String jiami = "WPA";
	String head = "WIFI:S:";
	String mid = ";T:";
	String end = ";P:";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi);
		setHeader("wifi二维码生成", true);

		tv_jiami.setText(jiami);

		tv_jiami.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String[] listString = new XzListUtils().getWIFI();

				popListDialog(listString, new BaseActivity.OnDialogClickListener() {

					@Override
					public void onClick(int position) {
						tv_jiami.setText(listString[position]);
						jiami = listString[position];
						// Positions 0 to 2 replace the list's display text with a fixed token; any
						// other position leaves jiami as the shown list text.
						switch (position) {
						case 0:
							jiami = "WPA";
							break;
						case 1:
							jiami = "WEP";
							break;
						case 2:
							jiami = "nopass";
							break;

						default:
							break;
						}
					}
				});
			}
		});
		btn_shengcheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The checks run in order and stop at the first failure: empty name, empty
				// password, then a password shorter than 8 characters, which applies whatever type
				// is selected.
				if (TextUtils.isEmpty(TextSetUtils.getText(et_name))) {
					ToastUtil.showToast(WifiActivity.this, "wifi账号不能为空");
				} else if (TextUtils.isEmpty(TextSetUtils.getText(et_mima))) {
					ToastUtil.showToast(WifiActivity.this, "wifi密码不能为空");
				} else if (TextSetUtils.getText(et_mima).length() < 8) {
					ToastUtil.showToast(WifiActivity.this, "wifi密码不能低于8位");
				} else {

					// Example: name Home;1, type WPA and password pa:ss1234 give
					// WIFI:S:Home\;1;T:WPA;P:pa\:ss1234; because both values pass through
					// escapeWifi.
					String erweima = head + escapeWifi(TextSetUtils.getText(et_name)) + mid
							+ jiami + end + escapeWifi(TextSetUtils.getText(et_mima)) + ";";
					Bitmap qrCodeBitmap = EncodingUtils.createQRCode(erweima,
							350, 350, BitmapFactory.decodeResource(
									getResources(), R.drawable.img_erwerma));
					img_wifi.setImageBitmap(qrCodeBitmap);

				}

			}
		});
	}

	/**
	 * Puts a backslash before each backslash, semicolon, comma, colon or double quote, so these
	 * characters stay inside their field instead of ending it; for example a,b becomes a\,b.
	 */
	private static String escapeWifi(String s) {
		return s.replaceAll("([\\\\;,:\"])", "\\\\$1");
	}

}
