/*
 * Shows the "Exe" plan list with a row layout that has two buttons. Edit opens the report upload
 * screen, and the other button opens the signature screen in mode "3" for that plan. Tapping the
 * row itself also opens the report screen.
 */
package com.dorvalin.heiszh.h03bxsh;

import android.content.Intent;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.activity.QianmingActivity;
import com.dorvalin.heiszh.h04wxgl.adapter.RowAdapter;
import com.dorvalin.heiszh.h04wxgl.gongdan.BianjiListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.JiedanListenr;

/**
 * 保养实施：待实施的保养计划；上传保养报告图片（JihuaBaogaoActivity），完成后签字（QianmingActivity panduan 3）。
 */
public class JihuashishiActivity extends JihuaGuanliActivity {

	@Override
	protected void SetTitle() {
		Title = "保养实施";
		Type = "Exe";
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new RowAdapter(this, R.layout.item_baoyang_shishi);
		listAdapter.setBianji(new BianjiListenr() {
			@Override
			public void bianji(int postion) {
				baogao(postion);
			}
		});
		listAdapter.setJiedan(new JiedanListenr() {
			@Override
			public void jiedan(int postion) {
				Intent intent = new Intent(JihuashishiActivity.this, QianmingActivity.class);
				// The plan's PMCode is passed under the extra name PollingNo.
				intent.putExtra("PollingNo", listAdapter.GetAttr(postion, "PMCode"));
				intent.putExtra("panduan", "3");
				baseStartActivity(intent);
			}
		});
		listView.setAdapter(listAdapter);
	}

	private void baogao(int postion) {
		// PMCode and IBNumber are handed over through a static setter, so this call must come
		// before the activity starts.
		JihuaBaogaoActivity.SetPMcodeIBNumber(listAdapter.GetAttr(postion, "PMCode"), listAdapter.GetAttr(postion, "IBNumber"));
		baseStartActivity(new Intent(this, JihuaBaogaoActivity.class));
	}

	@Override
	public void finishForresult(int postion) {
		// Row clicks arrive one above the adapter index, while the button callbacks already pass
		// the index.
		baogao(postion - 1);
	}
}
