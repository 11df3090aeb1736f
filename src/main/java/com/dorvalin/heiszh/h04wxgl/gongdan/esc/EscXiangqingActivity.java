/*
 * Tabbed detail screen for one ESC record. Each of the four buttons swaps a newly created fragment
 * into esc_content, and the button of the visible tab is disabled. The screen opens on the
 * dispatch-detail tab.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.esc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.esc.fragment.EscChuliguochengFragment;
import com.dorvalin.heiszh.h04wxgl.gongdan.esc.fragment.EscJieguoFragment;
import com.dorvalin.heiszh.h04wxgl.gongdan.esc.fragment.EscPgFragment;
import com.dorvalin.heiszh.h04wxgl.gongdan.esc.fragment.EscTupianFragment;

/**
 * ESC 详情：四个页签（派工详情、处理经过、图片、结果），各页从本页的 Intent 读 cg_json / PG_id / Esc_id。
 */
public class EscXiangqingActivity extends BaseActivity implements View.OnClickListener {

	Button tab_xiangqing, tab_jingguo, tab_tupian, tab_jieguo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_esc_xiangqing);
		setHeader("ESC详情", true);
		tab_xiangqing = (Button) findViewById(R.id.tab_xiangqing);
		tab_jingguo = (Button) findViewById(R.id.tab_jingguo);
		tab_tupian = (Button) findViewById(R.id.tab_tupian);
		tab_jieguo = (Button) findViewById(R.id.tab_jieguo);
		tab_xiangqing.setOnClickListener(this);
		tab_jingguo.setOnClickListener(this);
		tab_tupian.setOnClickListener(this);
		tab_jieguo.setOnClickListener(this);
		// Shows the first tab at once, so the content area is never empty.
		show(tab_xiangqing, new EscPgFragment());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_xiangqing:
			// Every tap creates a new fragment, so a tab reloads instead of keeping its earlier
			// state; the current tab cannot be tapped because its button is disabled.
			show(tab_xiangqing, new EscPgFragment());
			break;
		case R.id.tab_jingguo:
			show(tab_jingguo, new EscChuliguochengFragment());
			break;
		case R.id.tab_tupian:
			show(tab_tupian, new EscTupianFragment());
			break;
		case R.id.tab_jieguo:
			show(tab_jieguo, new EscJieguoFragment());
			break;
		}
	}

	private void show(Button tab, Fragment fragment) {
		// Each button is enabled unless it is the chosen tab, so exactly one is disabled at a
		// time.
		tab_xiangqing.setEnabled(tab != tab_xiangqing);
		tab_jingguo.setEnabled(tab != tab_jingguo);
		tab_tupian.setEnabled(tab != tab_tupian);
		tab_jieguo.setEnabled(tab != tab_jieguo);
		// replace removes the previous fragment, and commitNow applies the change before show
		// returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.esc_content, fragment).commitNow();
	}
}
