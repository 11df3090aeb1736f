/*
 * Shows a QR code for the erweima intent extra in a 350 by 350 bitmap. When the type extra is
 * weixiu, it also shows the ll_weixiu panel and sends GetTechnicalDispatch with erweima as
 * RepairCode. The first result's name and phone then fill the two text views. The call button
 * dials the shown phone number with ACTION_CALL.
 */
package com.dorvalin.heiszh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.zydroid.util.ZyInjector;
import com.zxings.encoding.EncodingUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class erweimaActivity extends BaseDialogActivity {

	ImageView imgerweima;
	String erweima;
	String type = "";
	@ZyInjector(id = R.id.call_bodadianhua, click = "onClick")
	private ImageView call_bodadianhua;
	TextView zhuanjia;
	LinearLayout ll_weixiu;
	TextView zhuanjiashoujihao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erweima);
		setHeader("二维码", true);
		imgerweima = (ImageView) findViewById(R.id.imgerweima);
		Intent intent = getIntent();
		erweima = intent.getStringExtra("erweima");
		type = intent.getStringExtra("type");

		// ll_weixiu, zhuanjia and zhuanjiashoujihao are looked up only in this branch and stay
		// null for any other type.
		if (!TextUtils.isEmpty(type) && type.equals("weixiu")) {
			ll_weixiu = (LinearLayout) findViewById(R.id.ll_weixiu);
			ll_weixiu.setVisibility(View.VISIBLE);
			zhuanjia = (TextView) findViewById(R.id.zhuanjia);
			zhuanjiashoujihao = (TextView) findViewById(R.id.zhuanjiashoujihao);
			// The request starts before the QR code is drawn; its callbacks update the views
			// later.
			ZcShenqing();
		}

		// erweima goes straight from the intent to the encoder, with the img_erwerma drawable
		// decoded and passed as the third argument.
		Bitmap qrCodeBitmap = EncodingUtils.createQRCode(erweima, 350, 350,
				BitmapFactory.decodeResource(getResources(),
						R.drawable.img_erwerma));
		imgerweima.setImageBitmap(qrCodeBitmap);
		call_bodadianhua.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dials only when the phone text is non-empty; ACTION_CALL places the call
				// directly rather than opening the dialer.
				if (!TextUtils.isEmpty(TextSetUtils
						.getText(zhuanjiashoujihao))) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:"
									+ TextSetUtils.getText(zhuanjiashoujihao)));
					startActivity(intent);
				} else {
					ToastUtil.showToast(erweimaActivity.this, "电话为空，不能直接拨打。");
				}

			}
		});
	}

	private void ZcShenqing() {
		this.showProgress();
		BaseXutilsParams baseXutilsParams = new BaseXutilsParams(
				Constants.getZcUrl(), erweimaActivity.this);
		baseXutilsParams.putData("Command", "GetTechnicalDispatch");
		baseXutilsParams.putData("RepairCode", erweima);
		x.http().get(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				erweimaActivity.this.dismissProgress();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				erweimaActivity.this.dismissProgress();
				erweimaActivity.this.ShowMessage(R.string.onError);
			}

			@Override
			public void onFinished() {
				erweimaActivity.this.dismissProgress();
			}

			@Override
			public void onSuccess(String response) {
				erweimaActivity.this.dismissProgress();
				LogUtils.LogV("请求成功", response);
				try {
					JSONObject json = new JSONObject(response);
					// getString throws when error is missing, and the empty catch below swallows
					// that, leaving the panel and views unchanged.
					if (json.getString("error") != null
							&& json.getString("error").equals("ok")) {
						JSONArray result = json.getJSONArray("result");
						// Only the first result is used; an empty array hides the panel. For
						// example, result [{SupportPersonName, SupportPersonTel}] fills zhuanjia
						// and zhuanjiashoujihao from that single object.
						if (result.length() > 0) {
							JSONObject jsonObject = result.getJSONObject(0);

							// 姓名
							TextSetUtils.setText(zhuanjia,
									jsonObject.getString("SupportPersonName"));
							// 电话
							TextSetUtils.setText(
									zhuanjiashoujihao,
									jsonObject.getString("SupportPersonTel"));
						} else {
							ll_weixiu.setVisibility(View.GONE);
						}

					}
				} catch (Exception e) {
				}
			}

		});
	}
}
