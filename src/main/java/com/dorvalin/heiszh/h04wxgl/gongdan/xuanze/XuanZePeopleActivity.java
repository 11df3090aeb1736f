/*
 * Lets the user pick a contact from a paged employee list and hands the chosen row back to the
 * caller. A filter popup stores user name and business unit text in searchOpt. GetUrlandParam
 * reads searchOpt and currentPage to build the GetEmployeeJson request, so a query resets to page
 * 1 before infoSearch reloads. finishForresult packs the picked row's fields into the result
 * Intent and closes the screen.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.xuanze;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.adapter.XzPeopleAdapter;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.ParamsUtils;

/**
 * 联系人选择
 */
public class XuanZePeopleActivity extends  XuanZeActivity{

	EditText ed_shiyebu;
	SearchOpt searchOpt=new SearchOpt();
	MyPopupWindow popupWindowSearch=null;//更多选择
	@Override
	protected void SetTitle() {
		Title="联系人";
	}


	@Override
	public void Chaxun() {
		super.Chaxun();
		 // The popup and its listeners are built only on first use; later calls reuse it, so
		 // earlier field text stays.
		 if(popupWindowSearch==null){	
		 popupWindowSearch=new MyPopupWindow(this, R.layout.popup_cx_xzpeople);
		 final EditText ed_yonghuming=(EditText) popupWindowSearch.mView.findViewById(R.id.ed_yonghuming);
		 ed_shiyebu=(EditText) popupWindowSearch.mView.findViewById(R.id.ed_shiyebu);
	
		 // Clearing resets both the fields and searchOpt but does not reload the list; the next
		 // query does.
		 popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_yonghuming.setText("");
				ed_shiyebu.setText("");
				searchOpt.yonghuming="";
				searchOpt.shiyebu="";
			}
		});
		 popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchOpt.yonghuming=ed_yonghuming.getText().toString();
					searchOpt.shiyebu=ed_shiyebu.getText().toString();
					popupWindowSearch.dismiss();
					currentPage=1;
					infoSearch();
				}
			});
		 // Consuming every touch keeps the field from taking typed input; releasing the finger
		 // calls getShiyebu2 instead, and the chosen text comes back through XuanzeResult.
		 ed_shiyebu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					getShiyebu2();
				}
				return true;
			}
		});

		 }
		 popupWindowSearch.Show();
	}


	@Override
	public void CreateAdapter() {
		listAdapter=new XzPeopleAdapter(this);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		paramsUtils=null;
		paramsUtils=new ParamsUtils();
		paramsUtils.putData("Command", "GetEmployeeJson");
		paramsUtils.putData("PageNo", currentPage+"");
		paramsUtils.putData("PageSize", "10");
		// Page size is fixed at 10, and PageNo follows currentPage.
		paramsUtils.putDatas("UserRealName", searchOpt.yonghuming);
		paramsUtils.putDatas("BUName", searchOpt.shiyebu);
		listUrl=Constants.getCaigouUrl2();
	}

	@Override
	public void finishForresult(int postion) {
		Intent intent = new Intent();
		// The position is reduced by one before indexing the adapter, so position 1 reads row 0.
		intent.putExtra("cg_postion", listAdapter.GetAttr(postion-1, "EmpName"));
		intent.putExtra("cg_id", listAdapter.GetAttr(postion-1, "LoginID"));//id
		intent.putExtra("cg_bumen", listAdapter.GetAttr(postion-1, "Name"));
		intent.putExtra("cg_dianhua", listAdapter.GetAttr(postion-1, "Mobilephone"));
		this.setResult(11, intent);
		// 结束当前的activity的生命周期
		this.finish();
	}
	class SearchOpt{
		String yonghuming="";
		String shiyebu="";
	}

	@Override
	public void XuanzeResult(int fenlei, String json) {
		// Relies on ed_shiyebu having been set when Chaxun first built the popup.
		ed_shiyebu.setText(json);
	}
}
