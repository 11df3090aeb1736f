/*
 * Binds a list of equipment records to list rows, inflating the row layout on each call and
 * filling name, department, model, warranty, serial, status and system number from the record at
 * that position. Rows can carry an edit button that opens BianjiSbActivity and a print button that
 * opens DayinShebeiActivity, both keyed by the record's Id. The flag from the three-argument
 * constructor decides whether either button can appear; a role check then gates the edit button
 * alone. The adapter reads the caller's list directly, so the caller changes that list and then
 * calls notifyDataSetChanged.
 */
package com.dorvalin.heiszh.h01sbcx.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.dayin.DayinShebeiActivity;
import com.dorvalin.heiszh.h01sbcx.BianjiSbActivity;
import com.dorvalin.heiszh.h01sbcx.info.EquipmentInfo;

import java.util.List;

public class EquipmentAdapter extends BaseAdapter {

	private List<EquipmentInfo> equipmentList;
	private Context context;
	/**
	 * Defaults to true, so the two-argument constructor allows both buttons; false hides both in
	 * every row.
	 */
	private boolean button = true;

	public EquipmentAdapter(Context context, List<EquipmentInfo> equipmentList) {
		this.equipmentList = equipmentList;
		this.context = context;
	}

	public EquipmentAdapter(Context context,
			List<EquipmentInfo> equipmentList, boolean bianji) {
		this.equipmentList = equipmentList;
		this.context = context;
		this.button = bianji;
	}

	@Override
	public int getCount() {
		return equipmentList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return equipmentList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Ids follow row position, so a record gets a new id when rows before it are added or
		// removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; the incoming convertView is replaced before it is
		// read.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.item_sbcx, null);
		final EquipmentInfo sbInfo = equipmentList.get(position);
		TextView equNameTv = (TextView) convertView
				.findViewById(R.id.tv_equ_name);
		equNameTv.setText("【" + equipmentList.get(position).getEquName() + "】");
		TextView shebeifenleiTv = (TextView) convertView
				.findViewById(R.id.tv_dept_name);
		shebeifenleiTv.setText(sbInfo.getDeptName());
		// These four fields are looked up by view tag instead of id, so the tags in the row layout
		// must match these strings exactly.
		TextView tv_shebeixinghao = (TextView) convertView.findViewWithTag("Specification");
		tv_shebeixinghao.setText(sbInfo.Specification);
		TextView tv_baoxiu = (TextView) convertView.findViewWithTag("IsWarranty");
		tv_baoxiu.setText(sbInfo.IsWarranty);
		
		TextView tv_serial = (TextView) convertView.findViewWithTag("SerialNumber");
		tv_serial.setText(sbInfo.SerialNumber);
		TextView tv_status = (TextView) convertView.findViewWithTag("StatusName");
		tv_status.setText(sbInfo.StatusName);
		
		TextView tv_shebeibianhao = (TextView) convertView
				.findViewById(R.id.tv_shebeibianhao);
		tv_shebeibianhao.setText(sbInfo.getIBNumber());
		final Button bianji = (Button) convertView.findViewById(R.id.btnBianji);
		final Button btnDayin = (Button) convertView.findViewById(R.id.btnDayin);
		// With the flag on, print is always offered, while edit also needs the role string to
		// contain that code; with the flag off, both are hidden.
		if (button) {
			if (Constants.RoleID.contains("3102")) {
				bianji.setVisibility(View.VISIBLE);
				bianji.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								BianjiSbActivity.class);
						// The editor receives both the system number and the record Id.
						intent.putExtra("IBNumber", sbInfo.getIBNumber());
						intent.putExtra("Id", sbInfo.getId());
						context.startActivity(intent);
					}
				});
			}else{
				bianji.setVisibility(View.GONE);
			}
			btnDayin.setVisibility(View.VISIBLE);
			btnDayin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent et = new Intent(context, DayinShebeiActivity.class);
					et.putExtra("QrCode", sbInfo.getQrCode());
					et.putExtra("Id", sbInfo.getId());
					context.startActivity(et);
				}
			});
		} else {
			bianji.setVisibility(View.GONE);
			btnDayin.setVisibility(View.GONE);
		}
		Log.e("getFactoryName", equipmentList.get(position).getFactoryName());
		return convertView;
	}

}
