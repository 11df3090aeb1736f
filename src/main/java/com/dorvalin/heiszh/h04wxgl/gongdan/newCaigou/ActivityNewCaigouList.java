/*
 * Shows a paged list of purchase applications fetched with the "GetApplyList" command and lets the
 * user edit, copy, delete or close an entry from its row. GetUrlandParam builds the list request
 * from currentPage and the filter held in searchOpt, and the search popup fills that filter and
 * restarts from page 1. Row callbacks from the adapter either open NewCaigouAddActivity with mode
 * flags, or ask for confirmation in a dialog before sending a delete or close request. After the
 * server answers "ok", the list is reloaded from page 1.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.gongdan.BianjiListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.JiedanListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.JuejueListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.RemoveListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter.NewCaigouAdapter;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class ActivityNewCaigouList extends XutilsListHesActivity {
    @Override
    protected void SetTitle() {
        Title = "采购列表";
    }

    @Override
    public void setBackCha() {
        back = true;
        chaxun = true;
    }

    /**
     * Filter values sent on every list request; both start empty, so the first load goes out with
     * empty ApplyNo and RepairCode.
     */
    SearchOpt searchOpt = new SearchOpt();

    class SearchOpt {
        String ApplyNo = "";
        String RepairCode = "";
    }

    @Override
    public void CreateAdapter() {
        // The adapter is created and all row callbacks are attached before it is set on the list
        // view.
        listAdapter = new NewCaigouAdapter(this);
        listAdapter.setBianji(new BianjiListenr() {
            @Override
            public void bianji(int postion) {
                // Edit mode: only the row's ID is passed, so the add screen has to load the record
                // itself.
                Intent intent = new Intent(ActivityNewCaigouList.this, NewCaigouAddActivity.class);
                intent.putExtra("bianji", true);
                intent.putExtra("ID", listAdapter.GetAttr(postion, "ID"));
                startActivity(intent);
            }
        });

        // The adapter supplies pid, which is forwarded as the ApplyNo argument of ListShanchu,
        // while ID is read from the row.
        listAdapter.setShanchu(new RemoveListenr() {
            @Override
            public void shanchu(final int postion, final String pid) {
                DialogUtil dialogUtil = new DialogUtil(ActivityNewCaigouList.this, 0, "", "确定要删除么？", "确认删除", "取消", new DialogUtil.PositiveButtonClickListener() {
                    @Override
                    public void buttonListener() {
                        ListShanchu(postion, listAdapter.GetAttr(postion, "ID"), pid);
                    }
                }, new DialogUtil.NeutralButtonClickListener() {
                    @Override
                    public void buttonListener1() {

                    }
                });
                dialogUtil.syatemDialogShow();
            }
        });

        // The jiedan callback copies an order: after confirmation it opens the add screen with
        // both bianji and zailaiyidan set, using the chosen row's ID as the source.
        listAdapter.setJiedan(new JiedanListenr() {
            @Override
            public void jiedan(final int postion) {
                DialogUtil dialogUtil = new DialogUtil(ActivityNewCaigouList.this, 0, "", "再来一单？", "确认", "取消", new DialogUtil.PositiveButtonClickListener() {
                    @Override
                    public void buttonListener() {
                        Intent intent = new Intent(ActivityNewCaigouList.this, NewCaigouAddActivity.class);
                        intent.putExtra("bianji", true);
                        intent.putExtra("zailaiyidan", true);
                        intent.putExtra("ID", listAdapter.GetAttr(postion, "ID"));
                        startActivity(intent);
                    }
                }, new DialogUtil.NeutralButtonClickListener() {
                    @Override
                    public void buttonListener1() {

                    }
                });
                dialogUtil.syatemDialogShow();
            }
        });

        // The juejue callback closes the order after confirmation, sending the row's ID and
        // ApplyNo columns to guandan.
        listAdapter.setJujue(new JuejueListenr() {
            @Override
            public void juejue(final int postion) {
                DialogUtil dialogUtil = new DialogUtil(ActivityNewCaigouList.this, 0, "", "确认关单？", "确认", "取消", new DialogUtil.PositiveButtonClickListener() {
                    @Override
                    public void buttonListener() {
                        guandan(postion, listAdapter.GetAttr(postion, "ID"), listAdapter.GetAttr(postion, "ApplyNo"));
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
     * Sends a POST with Command "DeleteApply". On "ok" it shows the server message and reloads
     * page 1. On any other error value it shows the message and leaves the list as it is.
     */
    private void ListShanchu(int postion, String ID, String ApplyNo) {
        showProgress();
        BaseXutilsParams xutilsParams = new BaseXutilsParams(Constants.getNewCaigou(), this);
        xutilsParams.putData("Command", "DeleteApply");
        xutilsParams.putData("ID", ID);
        xutilsParams.putData("ApplyNo", ApplyNo);
        x.http().post(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Progress is also dismissed in onFinished, which xUtils calls after onSuccess,
                // onError or onCancelled, so it is dismissed twice on every path.
                dismissProgress();
                LogUtils.LogV("删除", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only an error field equal to "ok" counts as success. A missing key or a
                    // non-JSON body throws inside the try, and the catch then shows an error
                    // message and reloads the list.
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        showMg(json.getString("message"));
                        currentPage = 1;
                        infoSearch();
                    } else {
                        // A refused delete shows the server's message and does not refresh, so the
                        // row stays visible.
                        showMg(json.getString("message"));
                    }
                } catch (Exception e) {
                    // An unreadable reply is treated as uncertain: the error text is shown and
                    // page 1 is reloaded anyway, so the list reflects the server's real state.
                    ShowMessage(R.string.onError);
                    currentPage = 1;
                    infoSearch();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ShowMessage(R.string.onError);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Closes the order with a GET and Command "CloseSourcingOrder", also sending the operator name
     * from Constants.Name. The reply is handled exactly as for a delete.
     */
    private void guandan(int postion, String ID, String ApplyNo) {
        showProgress();
        BaseXutilsParams xutilsParams = new BaseXutilsParams(Constants.getNewCaigou(), this);
        xutilsParams.putData("Command", "CloseSourcingOrder");
        xutilsParams.putData("ID", ID);
        xutilsParams.putData("ApplyNo", ApplyNo);
        xutilsParams.putData("opUser", Constants.Name);
        x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("关单", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // As with delete, only error equal to "ok" counts as success; a missing key
                    // throws and ends up in the catch.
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
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ShowMessage(R.string.onError);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    @Override
    public void GetUrlandParam() {
        // The params object is rebuilt on each call so the page number and filter are always
        // current.
        xutilsParams = null;
        xutilsParams = new BaseXutilsParams(Constants.getNewCaigou(), this);
        xutilsParams.putData("Command", "GetApplyList");
        xutilsParams.putData("ApplyNo", searchOpt.ApplyNo);
        xutilsParams.putData("RepairCode", searchOpt.RepairCode);
        // PageSize is fixed at 10; for example currentPage 3 sends PageNo "3" and asks for rows 21
        // to 30.
        xutilsParams.putData("PageNo", currentPage + "");
        xutilsParams.putData("PageSize", "10");
    }

    /**
     * Opens a record in detail mode (Xiangqing). The position is shifted by one before reading the
     * adapter, so position 1 maps to adapter row 0.
     */
    @Override
    public void finishForresult(int postion) {
        Intent intent = new Intent(this, NewCaigouAddActivity.class);
        intent.putExtra("bianji", true);
        intent.putExtra("Xiangqing", true);
        intent.putExtra("ID", listAdapter.GetAttr(postion - 1, "ID"));
        startActivity(intent);
    }

    /**
     * Created on the first Chaxun call and then reused, so typed text and listeners survive
     * between openings.
     */
    MyPopupWindow popupWindowSearch = null;

    @Override
    public void Chaxun() {
        if (popupWindowSearch == null) {
            popupWindowSearch = new MyPopupWindow(ActivityNewCaigouList.this, R.layout.popup_cx_newcaigou);
            final EditText pp_shenqingdanhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_shenqingdanhao);
            final TextView pp_weixiudanhao = (TextView) popupWindowSearch.mView.findViewById(R.id.pp_weixiudanhao);
            // Clearing resets both the filter and the fields but neither reloads nor closes the
            // popup; the next search uses the empty values.
            popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchOpt.ApplyNo = "";
                    searchOpt.RepairCode = "";
                    TextSetUtils.setText(pp_shenqingdanhao, "");
                    TextSetUtils.setText(pp_weixiudanhao, "");
                }
            });
            // Copies the fields into searchOpt, closes the popup and restarts from page 1, so
            // results from an earlier filter's later pages are not mixed in.
            popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchOpt.ApplyNo = TextSetUtils.getText(pp_shenqingdanhao);
                    searchOpt.RepairCode = TextSetUtils.getText(pp_weixiudanhao);
                    popupWindowSearch.dismiss();
                    currentPage = 1;
                    infoSearch();
                }
            });
        }
        popupWindowSearch.Show();
    }
}
