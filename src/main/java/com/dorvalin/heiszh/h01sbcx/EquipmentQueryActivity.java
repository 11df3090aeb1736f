/*
 * Collects up to six equipment search conditions and hands them back to the calling activity as a
 * result. The query button requires at least one non-empty condition, then sets RESULT_OK with the
 * conditions as extras and closes. The back button closes without setting a result.
 */
package com.dorvalin.heiszh.h01sbcx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.activity.BaseActivity;

/**
 * 设备查询界面
 * 
 */
public class EquipmentQueryActivity extends BaseActivity {

	/**
	 * Read only when the query button is tapped; the texts are not kept between taps.
	 */
	private TextView name;
	private TextView didian;
	private TextView xinghao;
	private TextView changjia;
	private TextView xuliehao;
	private TextView xitongbianma;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h01sbcx_query);
		setHeader("\u8bbe\u5907\u67e5\u8be2", true);
		// 返回
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No setResult is called here, so the caller receives RESULT_CANCELED and no
				// conditions.
				finish();
			}
		});

		name = (TextView) findViewById(R.id.et_name);
		didian = (TextView) findViewById(R.id.et_fangzhididian);
		xinghao = (TextView) findViewById(R.id.et_Specification);
		changjia = (TextView) findViewById(R.id.et_changjia);
		xuliehao = (TextView) findViewById(R.id.et_sn);
		xitongbianma = (TextView) findViewById(R.id.et_sysbianma);

		// 查询
		Button btn_query = (Button) findViewById(R.id.btn_query);
		btn_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String strName = name.getText().toString();
				String strDidian = didian.getText().toString();
				String strXinhao = xinghao.getText().toString();
				String strChangjia = changjia.getText().toString();
				String strXuliehao = xuliehao.getText().toString();
				String strXitongbianma = xitongbianma.getText().toString();
				// One non-empty field is enough; a field holding only a space has length 1 and
				// counts. With all six empty the toast shows and the page stays open.
				if ((strName.length() != 0) || (strDidian.length() != 0) || (strXinhao.length() != 0)
						|| (strChangjia.length() != 0) || (strXuliehao.length() != 0) || (strXitongbianma.length() != 0)) {
					// The Intent is only result data for the caller: it names
					// EquipmentListActivity but nothing is started from it here.
					Intent intent = new Intent(EquipmentQueryActivity.this, EquipmentListActivity.class);
					// All six extras are always put, so blank fields arrive as empty strings
					// rather than missing extras.
					intent.putExtra("name", strName);
					intent.putExtra("didian", strDidian);
					intent.putExtra("xinghao", strXinhao);
					intent.putExtra("changjia", strChangjia);
					intent.putExtra("xuliehao", strXuliehao);
					intent.putExtra("xitongbianma", strXitongbianma);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(EquipmentQueryActivity.this, "\u8bf7\u8f93\u5165\u67e5\u8be2\u6761\u4ef6", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}
}
