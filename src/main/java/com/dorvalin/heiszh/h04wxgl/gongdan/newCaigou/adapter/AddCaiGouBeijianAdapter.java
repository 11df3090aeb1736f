/*
 * Shows a list of spare-part rows to be added to a purchase request, one freshly inflated
 * item_add_newcg_beijian row per AddCgBeijianInfo, each with a delete button. A delete click
 * passes the row's position and apply number to the RemoveListenr given through setRemove.
 * notifyChange first resizes the ListView given through setListview so that every row fits, then
 * redraws. So setRemove must be called before any delete button is clicked, and setListview before
 * notifyChange.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.h04wxgl.gongdan.RemoveListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info.AddCgBeijianInfo;

import java.util.List;

public class AddCaiGouBeijianAdapter extends BaseAdapter {

	protected Context context;

	/**
	 * The adapter reads this list directly, and getList returns the same reference, so changes a
	 * caller makes only show up after notifyChange or notifyDataSetChanged.
	 */
	public List<AddCgBeijianInfo> infoList;

	public AddCaiGouBeijianAdapter(Context context,
			List<AddCgBeijianInfo> infoList) {
		this.context = context;
		this.infoList = infoList;
	}

	/**
	 * The third argument is ignored, so this behaves exactly like the two-argument constructor.
	 */
	public AddCaiGouBeijianAdapter(Context context,
			List<AddCgBeijianInfo> infoList, int xiangqing) {
		this.context = context;
		this.infoList = infoList;
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 按钮监听接口 */
	RemoveListenr removeListenr;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = LayoutInflater.from(context);
		View view;

		// convertView is never reused, so each call inflates a new row;
		// setListViewHeightBasedOnChildren relies on this by passing null and measuring every row.
		view = mInflater.inflate(R.layout.item_add_newcg_beijian, null);
		TextView beijianmingcheng = (TextView) view
				.findViewById(R.id.beijianmingcheng);
		TextView beijianxinghao = (TextView) view
				.findViewById(R.id.beijianxinghao);
		TextView beijianpinpai = (TextView) view
				.findViewById(R.id.beijianpinpai);
		TextView tuijianqudao = (TextView) view.findViewById(R.id.tuijianqudao);
		TextView shuliang = (TextView) view.findViewById(R.id.shuliang);

		TextSetUtils.setText(beijianmingcheng, infoList.get(position)
				.getPartName());
		TextSetUtils.setText(beijianxinghao, infoList.get(position)
				.getPartModel());
		TextSetUtils.setText(beijianpinpai, infoList.get(position).getBrand());
		TextSetUtils.setText(tuijianqudao, infoList.get(position)
				.getRecommendChannel());
		TextSetUtils
				.setText(shuliang, infoList.get(position).getQuantity());
		// 删除按钮
		Button btnShanchu = (Button) view.findViewById(R.id.btnShanchu);

		// 增加按钮监听事件
		btnShanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the row is built, so the listener gets the index and
				// apply number from the list as it stands when the click happens.
				removeListenr.shanchu(position,
						infoList.get(position).getApplyNo());
			}
		});

		return view;
	}

	public ListView listView;

	public void setListview(ListView l) {
		this.listView = l;
	}

	/** 传入移除监听 */
	public void setRemove(RemoveListenr mListener) {
		removeListenr = mListener;
	}

	/** 返回数据列表 */
	public List<AddCgBeijianInfo> getList() {
		return infoList;
	}
	
	public void notifyChange(){
		// The height is recomputed before the redraw so the view is already tall enough for all
		// rows, including any just added.
		setListViewHeightBasedOnChildren(listView);
		this.notifyDataSetChanged();
	}

	/**
	 * Sums the unconstrained measured height of every row plus one divider between each pair of
	 * rows. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. An empty
	 * adapter gives 0, because Math.max keeps the divider count from going to -1.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter attached there is nothing to measure, so the layout height is left as it
		// is.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}
