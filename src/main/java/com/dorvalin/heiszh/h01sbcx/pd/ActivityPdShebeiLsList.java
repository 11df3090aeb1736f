/*
 * Shows one CheckNo's equipment as a paged list and lets the user record an item as checked.
 * SetTitle reads CheckNo from the launching Intent, and GetUrlandParam sends it with the current
 * page. The adapter's row button leads, through a confirm dialog, to pandianBc, which saves and
 * then reloads from page 1. The title button opens PdpanyingActivity, a row tap opens
 * PdXiangQingActivity, and Chaxun builds a filter popup whose values land in searchOpt.
 */
package com.dorvalin.heiszh.h01sbcx.pd;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.base.util.YearTimePickDialogUtil;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.gongdan.RemoveListenr;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class ActivityPdShebeiLsList extends XutilsListHesActivity{
   SearchOpt searchOpt=new SearchOpt();
	/**
	 * Filled from the Intent in SetTitle and read by GetUrlandParam and the title button;
	 * pandianBc's parameter of the same name shadows it.
	 */
	String CheckNo = "";
	
	@Override
	protected void SetTitle() {
		Title = "盘点设备";
		Intent intent = getIntent();
		CheckNo = intent.getStringExtra("CheckNo");
		Button btnChaxun = (Button) findViewById(R.id.btnChaxun);
		// The query button is reused as an add button, with its icon replaced and its listener
		// opening PdpanyingActivity for this CheckNo.
		btnChaxun.setBackgroundResource(R.drawable.img_title_add);
		
		btnChaxun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ActivityPdShebeiLsList.this, PdpanyingActivity.class);
				intent.putExtra("CheckNo", CheckNo);
				ActivityPdShebeiLsList.this.startActivity(intent);
			}
			
		});
	}

	@Override
	public void setBackCha() {
		back = true;
		// SetTitle turns the query button into the add-surplus button, so it must stay visible.
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new NewPdShebeiAdapter(this);
		// The row button passes the row position and that row's CheckNo, which arrives here as
		// pid. Confirming calls pandianBc with the row's IBNumber and that CheckNo, while the
		// cancel listener does nothing.
		listAdapter.setShanchu(new RemoveListenr() {
			@Override
			public void shanchu(final int postion, final String pid) {
				DialogUtil dialogUtil = new DialogUtil(ActivityPdShebeiLsList.this, 0, "", "确定要盘点么？", "确认盘点", "取消", new DialogUtil.PositiveButtonClickListener() {
					@Override
					public void buttonListener() {
						pandianBc(postion, listAdapter.GetAttr(postion,
								"IBNumber"), pid);
					}
				}, new DialogUtil.NeutralButtonClickListener() {
					@Override
					public void buttonListener1() {
						
					}
				});
				dialogUtil.syatemDialogShow();
			}
		});
		listView.setAdapter(listAdapter);
		
	}
	/**
	 * Sends the save with a GET built on Constants.getLoginHos(), not the list's app URL. An error
	 * value of "ok" shows the message and reloads from page 1 so the new status appears; any other
	 * value only shows the message. A reply that is not JSON or lacks "error" or "message" makes
	 * getString throw, and the catch still reloads page 1.
	 */
	private void pandianBc(int postion, String IBNumber, String CheckNo) {
		showProgress();
		BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getLoginHos(), this);
		baseXutilsParams.putData("Command", "SaveAssetCheckNote");
		baseXutilsParams.putData("CheckNo", CheckNo);
		baseXutilsParams.putData("IBNumber", IBNumber);
		x.http().get(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String response) {
				ActivityPdShebeiLsList.this.dismissProgress();
				LogUtils.LogV("保存盘点", response);
				JSONObject json;
				try {
					json = new JSONObject(response);
					if (json.getString("error") != null && json.getString("error").equals("ok")) {
						showMg(json.getString("message"));
						currentPage = 1;
						infoSearch();
					} else {
						showMg(json.getString("message"));
					}
				} catch (Exception e) {
					ShowMessage(R.string.onError);
					currentPage = 1;
					infoSearch();
				}
			}

			@Override
			public void onFinished() {
				// xUtils calls onFinished after success, error or cancel, so the progress is
				// dismissed here whichever path ran.
				ActivityPdShebeiLsList.this.dismissProgress();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				ActivityPdShebeiLsList.this.dismissProgress();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ActivityPdShebeiLsList.this.dismissProgress();
				ShowMessage(R.string.onError);
			}
		});	
	}


	
	@Override
	public void GetUrlandParam() {
		xutilsParams = null;
		// Rebuilt on every call so PageNo follows currentPage, which the save and query paths
		// reset to 1 first.
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "GetEquimentByCheckNo");
		xutilsParams.putData("CheckNo", CheckNo);
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}

	@Override
	public void finishForresult(int postion) {
		// Reads adapter row postion-1, so a position of 1 opens row 0's details with its CheckNo
		// and its IBNumber as EWIBNumber.
		Intent intent = new Intent(this,PdXiangQingActivity.class);
		intent.putExtra("CheckNo", listAdapter.GetAttr(postion-1,"CheckNo"));
		intent.putExtra("EWIBNumber", listAdapter.GetAttr(postion-1,"IBNumber"));
		startActivity(intent);
	}
	MyPopupWindow popupWindowSearch=null;
	@Override
	public void Chaxun() {
		// The popup is built once and kept, so reopening it shows the last entered values.
		if(popupWindowSearch==null ){
			popupWindowSearch = new MyPopupWindow(ActivityPdShebeiLsList.this, R.layout.popup_cx_pandianlishi);
			final EditText pp_xitongbianhao = (EditText)popupWindowSearch.mView.findViewById( R.id.pp_xitongbianhao);	
			final TextView pp_pandianzhuangtai = (TextView)popupWindowSearch.mView.findViewById( R.id.pp_pandianzhuangtai);
			final TextView pp_kaishishijian = (TextView)popupWindowSearch.mView.findViewById( R.id.pp_kaishishijian);
			final TextView pp_jieshushijian = (TextView)popupWindowSearch.mView.findViewById( R.id.pp_jieshushijian);
			
			pp_pandianzhuangtai.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The status field only takes an entry from the getPD list, and that text is
					// later read as CheckStatusCode.
					final String[] listString = new XzListUtils().getPD();
					popListDialog(listString, new BaseActivity.OnDialogClickListener() {
						@Override
						public void onClick(int position) {
							pp_pandianzhuangtai.setText(listString[position]);
						}
					}); 
				}
			});
			pp_kaishishijian.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Each date picker is seeded with the field's current text and writes its
					// result back into that field.
					YearTimePickDialogUtil dateTimePicKDialog = new YearTimePickDialogUtil(
							ActivityPdShebeiLsList.this, pp_kaishishijian.getText().toString());
					dateTimePicKDialog.dateTimePicKDialog((TextView)pp_kaishishijian);
				}
			});
			pp_jieshushijian.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					YearTimePickDialogUtil dateTimePicKDialog = new YearTimePickDialogUtil(
							ActivityPdShebeiLsList.this, pp_jieshushijian.getText().toString());
					dateTimePicKDialog.dateTimePicKDialog((TextView)pp_jieshushijian);
				}
			});
			
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Clearing resets both the filters and the fields but does not reload the list
					// or close the popup.
					searchOpt.IBNumber = "";
					searchOpt.CheckStatusCode = "";
					searchOpt.StartCheckTime = "";
					searchOpt.EndCheckTime = "";
					TextSetUtils.setText(pp_xitongbianhao, "");
					TextSetUtils.setText(pp_pandianzhuangtai, "");
					TextSetUtils.setText(pp_kaishishijian, "");
					TextSetUtils.setText(pp_jieshushijian, "");													
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					searchOpt.IBNumber = TextSetUtils.getText(pp_xitongbianhao);
					searchOpt.CheckStatusCode = TextSetUtils.getText(pp_pandianzhuangtai);
					searchOpt.StartCheckTime = TextSetUtils.getText(pp_kaishishijian);
					searchOpt.EndCheckTime = TextSetUtils.getText(pp_jieshushijian);
					popupWindowSearch.dismiss();
					currentPage=1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}
	class SearchOpt{
		String IBNumber="";
		String CheckStatusCode="";
		String StartCheckTime="";
		String EndCheckTime="";
	}

}
