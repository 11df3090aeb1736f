/*
 * Full-screen image viewer: it loads the address from the "CG_img" extra with Glide and closes
 * when the image is tapped.
 */
package com.dorvalin.heiszh.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvalin.heiszh.R;

/**
 * 查看大图：extra "CG_img" 为图片地址，点击图片关闭
 */
public class BigImgActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_img);
		ImageView img_big = (ImageView) findViewById(R.id.img_big);
		String url = getIntent().getStringExtra("CG_img");
		// Glide ties the load to this activity, so the request follows the activity's lifecycle.
		Glide.with(this).load(url).into(img_big);
		img_big.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
