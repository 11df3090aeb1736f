/*
 * Lists scrap requests ten per page from the RetireList command, filtered by the equipment name
 * and system number held in searchOpt. The Chaxun popup writes those filters and reloads from page
 * 1, and GetUrlandParam reads them each time a page is requested. Rows whose Status is "0" show a
 * delete button. Its click goes through the adapter's removeListenr to a confirm dialog, then to
 * remove, which posts DeleteRetire and reloads from page 1 through inFinsh.
 */
package com.dorvalin.heiszh.h08bfgl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.gongdan.RemoveListenr;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 报废管理：报废申请列表（RetireList），按设备名称、系统编号查询；草稿（Status 0）可删除（DeleteRetire）。
 */
public class BaoFeiListActivity extends XutilsListHesActivity {

	/**
	 * Current filters. Both start as empty strings and are sent that way until the popup's query
	 * button fills them.
	 */
	SearchOpt searchOpt = new SearchOpt();
	/**
	 * Built on the first Chaxun call and then reused, so text typed in it is still there the next
	 * time it opens.
	 */
	MyPopupWindow popupWindowSearch = null;

	class SearchOpt {
		String EquName = "";
		String IBNumber = "";
	}

	@Override
	protected void SetTitle() {
		Title = "报废管理";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new BaofeiAdapter(this);
		// The adapter calls this with the row's id. Nothing is deleted until the user confirms in
		// the dialog.
		listAdapter.setShanchu(new RemoveListenr() {
			@Override
			public void shanchu(final int postion, final String pid) {
				DialogUtil dialogUtil = new DialogUtil(BaoFeiListActivity.this, 0, "", "确定要删除么？", "确认删除", "取消", new DialogUtil.PositiveButtonClickListener() {
					@Override
					public void buttonListener() {
						remove(pid);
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

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "RetireList");
		xutilsParams.putData("EquName", searchOpt.EquName);
		xutilsParams.putData("IBNumber", searchOpt.IBNumber);
		// currentPage is sent as a string. Searches and deletions set it back to 1 before
		// reloading.
		xutilsParams.putData("PageNo", currentPage + "");
		xutilsParams.putData("PageSize", "10");
	}

	/** 删除后重新加载第一页 */
	public void inFinsh() {
		currentPage = 1;
		infoSearch();
	}

	private void remove(String id) {
		Map<String, String> excuteParams = new HashMap<>();
		excuteParams.put("command", "DeleteRetire");
		excuteParams.put("id", id);
		// The signed-in user's name, department, hospital and role from Constants go with the
		// delete, under the same keys SaveRetire uses.
		excuteParams.put("USerName", Constants.USER_NAME);
		excuteParams.put("DepartmentID", Constants.DepartmentID);
		excuteParams.put("HospitalNumber", Constants.HospitalNumber);
		excuteParams.put("RoleID", Constants.RoleID);
		ZyyHttp.post(this, new ZyRequest(Constants.getAppUrl(), excuteParams), new ZyResponse() {
			@Override
			public void onSuccess(String response) {
				LogUtils.LogV("删除", response);
				// The server message is shown only when the reply parses as JSON and has a
				// message. The list is reloaded from the first page either way.
				try {
					JSONObject json = new JSONObject(response);
					showMg(json.getString("message"));
				} catch (Exception e) {
				}
				inFinsh();
			}

			@Override
			public void onError(String message) {
				ShowMessage(R.string.onError);
			}
		});
	}

	@Override
	public void Chaxun() {
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_sousuo);
			final EditText pp_mingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_mingcheng);
			final EditText pp_bianhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_bianhao);
			// Clearing resets both the filters and the text boxes but does not reload. The list
			// keeps its old results until 查询 is pressed.
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchOpt.EquName = "";
					searchOpt.IBNumber = "";
					TextSetUtils.setText(pp_mingcheng, "");
					TextSetUtils.setText(pp_bianhao, "");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchOpt.EquName = TextSetUtils.getText(pp_mingcheng);
					searchOpt.IBNumber = TextSetUtils.getText(pp_bianhao);
					popupWindowSearch.dismiss();
					// A new filter restarts paging. Without this, the next request would ask for
					// whatever page the user had scrolled to.
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}

	/** 报废行：id, EquName, IBNumber, Specification, DeptName, RetireReason, Status（0 草稿 1 已提交 2 审批通过 3 审批未通过）, ApplyDate */
	static class BaofeiAdapter extends MyPgAdapter.XuanzeAdapter {
		BaofeiAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_list_baofei, null);
			SetCurrentPosition(position, view);
			SetViewTextWithTag(view, infoList.get(position));
			// Status decides both the label and whether deleting is offered. Only "0" (draft)
			// shows the button; for example "1" shows 已提交 with the button gone.
			String status = GetAttr(position, "Status");
			TextSetUtils.setText((TextView) view.findViewById(R.id.tv_zhuangtai), Status(status));
			Button btnShanchu = (Button) view.findViewById(R.id.btnShanchu);
			if (status.equals("0")) {
				btnShanchu.setVisibility(View.VISIBLE);
				btnShanchu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The id is read at click time, using the position captured when the row
						// was built.
						removeListenr.shanchu(position, GetAttr(position, "id"));
					}
				});
			} else {
				btnShanchu.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * Maps the four known codes to their labels. Any other code gives an empty label.
		 */
		String Status(String data) {
			if (data.equals("0")) {
				return "草稿";
			} else if (data.equals("1")) {
				return "已提交";
			} else if (data.equals("2")) {
				return "审批通过";
			} else if (data.equals("3")) {
				return "审批未通过";
			}
			return "";
		}
	}
}
