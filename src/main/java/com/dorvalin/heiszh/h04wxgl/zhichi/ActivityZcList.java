/*
 * A searchable, paged list screen for technical-support dispatches. List requests POST the
 * "TechnicalDispatchList" command with the current filters and page number. The adapter's row
 * callbacks either open another screen with that row's attributes, or confirm in a dialog and then
 * POST "updateCondition" or "CloseTechnical". After a successful change the screen resets to page
 * 1 and calls infoSearch again. A lazily built popup edits the shared SearchOpt filters, and
 * GetUrlandParam reads them when the list parameters are built.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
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
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.gongdan.BianjiListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.HuanhuoListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.JiedanListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.JuejueListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.RemoveListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.ZhuandanListenr;
import com.dorvalin.heiszh.h04wxgl.zhichi.adapter.ZcListAdapter;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Row taps and the query button arrive through overrides of XutilsListHesActivity. The filter
 * values live in searchOpt and the page number in the inherited currentPage.
 */
public class ActivityZcList extends XutilsListHesActivity {
    /**
     * Holds the filter values sent with every list request. Its fields start as empty strings, so
     * the first request sends blank filters instead of omitting them.
     */
    SearchOpt searchOpt = new SearchOpt();
    /**
     * Created on the first Chaxun call and then reused, so its fields keep their values between
     * openings.
     */
    MyPopupWindow popupWindowSearch = null;

    @Override
    protected void SetTitle() {
        Title = "技术支持列表";
    }


    @Override
    public void setBackCha() {
        back = true;
        chaxun = true;
    }


    /**
     * Wires the six adapter callbacks before the adapter is attached to listView. Each callback
     * receives the adapter row index and reads that row's values through GetAttr, so no extra
     * offset is applied here, unlike in finishForresult.
     */
    @Override
    public void CreateAdapter() {
        listAdapter = new ZcListAdapter(this);
        // Opens ActivityZhuanjiaZhichi for the row, passing its RepairCode, ID, ApplyID and
        // ApplyCount. This is the same set that listZhichiCaozuo passes after a successful
        // condition "1".
        listAdapter.setBianji(new BianjiListenr() {
            @Override
            public void bianji(int postion) {
                Intent intent = new Intent(ActivityZcList.this, ActivityZhuanjiaZhichi.class);
                intent.putExtra("RepairCode", listAdapter.GetAttr(postion, "RepairCode"));
                intent.putExtra("ID", listAdapter.GetAttr(postion, "ID"));
                intent.putExtra("ApplyID", listAdapter.GetAttr(postion, "ApplyID"));
                intent.putExtra("ApplyCount", listAdapter.GetAttr(postion, "ApplyCount"));
                startActivity(intent);
            }
        });
        // Despite the shanchu callback name, this removes nothing. It opens
        // ActivityXiangchangQueren with the row's RepairCode and ID, and the ID argument passed to
        // the callback is ignored in favour of GetAttr.
        listAdapter.setShanchu(new RemoveListenr() {
            @Override
            public void shanchu(int postion, String ID) {
                Intent intent = new Intent(ActivityZcList.this, ActivityXiangchangQueren.class);
                intent.putExtra("RepairCode", listAdapter.GetAttr(postion, "RepairCode"));
                intent.putExtra("ID", listAdapter.GetAttr(postion, "ID"));
                startActivity(intent);
            }

        });

        // Asks for confirmation first and calls ListGuandan only from the positive button. The
        // neutral callback is empty, so cancelling sends no request. postion is final because the
        // anonymous listener captures it.
        listAdapter.setHuanhuo(new HuanhuoListenr() {
            @Override
            public void huanhuo(final int postion) {
                DialogUtil dialogUtil = new DialogUtil(ActivityZcList.this, 0, "", "确定要关单么？",
                        "确认关单", "取消", new DialogUtil.PositiveButtonClickListener() {
                    @Override
                    public void buttonListener() {
                        listAdapter.getlist().get(postion);
                        ListGuandan(postion, listAdapter.GetAttr(postion, "ID"), listAdapter.GetAttr(postion, "RepairCode"));
                    }
                }, new DialogUtil.NeutralButtonClickListener() {
                    @Override
                    public void buttonListener1() {
                    }
                });
                dialogUtil.syatemDialogShow();
            }
        });

        // Confirms, then sends condition "1" together with the row's IsUsePart.
        listAdapter.setJiedan(new JiedanListenr() {
            @Override
            public void jiedan(final int postion) {
                DialogUtil dialogUtil = new DialogUtil(ActivityZcList.this, 0, "", "确定要接单么？",
                        "确认接单", "取消", new DialogUtil.PositiveButtonClickListener() {
                    @Override
                    public void buttonListener() {

                        // On success with condition "1", the callback opens the support screen for
                        // this same row instead of reloading the list.
                        listZhichiCaozuo(postion, listAdapter.GetAttr(postion, "ID"), "1", listAdapter.GetAttr(postion, "IsUsePart"));
                    }
                }, new DialogUtil.NeutralButtonClickListener() {
                    @Override
                    public void buttonListener1() {
                    }
                });
                dialogUtil.syatemDialogShow();
            }
        });
        // Opens ZhuandanActivity with the row's RepairCode, DispatchCode and ID. No request is
        // made here.
        listAdapter.setZhuandan(new ZhuandanListenr() {
            @Override
            public void zhuandan(int postion) {
                Intent intent = new Intent(ActivityZcList.this, ZhuandanActivity.class);
                intent.putExtra("RepairCode", listAdapter.GetAttr(postion, "RepairCode"));
                intent.putExtra("DispatchCode", listAdapter.GetAttr(postion, "DispatchCode"));
                intent.putExtra("ID", listAdapter.GetAttr(postion, "ID"));
                startActivity(intent);
            }
        });
        // Confirms, then sends condition "3" through the same path as jiedan. On success, that
        // path reloads page 1.
        listAdapter.setJujue(new JuejueListenr() {
            @Override
            public void juejue(final int postion) {
                DialogUtil dialogUtil = new DialogUtil(ActivityZcList.this, 0, "", "确定无法提供支持么？",
                        "确定", "取消", new DialogUtil.PositiveButtonClickListener() {
                    @Override
                    public void buttonListener() {
                        listZhichiCaozuo(postion, listAdapter.GetAttr(postion, "ID"), "3", listAdapter.GetAttr(postion, "IsUsePart"));
                    }
                }, new DialogUtil.NeutralButtonClickListener() {
                    @Override
                    public void buttonListener1() {
                    }
                });
                dialogUtil.syatemDialogShow();
            }
        });
        // Attached only after all callbacks are set, so no row can fire an unset listener.
        listView.setAdapter(listAdapter);
    }

    //修改支持条件 1接单、3拒绝
    private void listZhichiCaozuo(final int postion, String ID, final String condition, final String IsUsePart) {
        // Shared by the jiedan and juejue callbacks, and only condition decides what happens after
        // success. The progress indicator is shown before the POST and cleared by every callback.
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), this);
        baseXutilsParams.putData("Command", "updateCondition");
        baseXutilsParams.putData("TechnicalDispatchID", ID);
        baseXutilsParams.putData("condition", condition);
        baseXutilsParams.putData("IsUsePart", IsUsePart);

        // xUtils delivers these callbacks on the main thread, so starting activities and updating
        // the list inside them is allowed.
        x.http().post(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // dismissProgress runs here and again in onFinished, which xUtils calls after
                // success, error or cancel. It must therefore tolerate repeated calls.
                dismissProgress();
                LogUtils.LogV("请求" + condition, result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Success means the "error" key holds "ok". getString throws on a missing key,
                    // so a body without "error" or "message" goes to the empty catch and shows
                    // nothing.
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        showMg(json.getString("message"));
                        Intent intent = new Intent(ActivityZcList.this, ActivityZhuanjiaZhichi.class);
                        // Example: the row at index 2 with condition "1" starts
                        // ActivityZhuanjiaZhichi with row 2's values. Condition "3" leaves the
                        // screen and reloads page 1.
                        if (condition.equals("1")) {
                            intent.putExtra("RepairCode", listAdapter.GetAttr(postion, "RepairCode"));
                            intent.putExtra("ID", listAdapter.GetAttr(postion, "ID"));
                            intent.putExtra("ApplyID", listAdapter.GetAttr(postion, "ApplyID"));
                            intent.putExtra("ApplyCount", listAdapter.GetAttr(postion, "ApplyCount"));
                            intent.putExtra("ApplyCount", listAdapter.GetAttr(postion, "ApplyCount"));
                            startActivity(intent);
                        } else {
                            // Resetting to page 1 before infoSearch makes the reload start from
                            // the top rather than from the last page fetched.
                            currentPage = 1;
                            infoSearch();
                        }
                    } else {
                        showMg(json.getString("message"));
                    }
                } catch (Exception e) {

                }
            }

            // Network or server failures show the shared R.string.onError text and do not touch
            // the list.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ShowMessage(R.string.onError);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dismissProgress();
            }

            // Runs last for every outcome, so the progress indicator is cleared even after a
            // cancel.
            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }


    /**
     * Sends the "CloseTechnical" command for one dispatch. It needs the row's ID, sent as
     * TechnicalDispatchID, and its RepairCode.
     */
    private void ListGuandan(final int postion, String ID, String RepairCode) {
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), this);
        baseXutilsParams.putData("Command", "CloseTechnical");
        baseXutilsParams.putData("TechnicalDispatchID", ID);
        baseXutilsParams.putData("RepairCode", RepairCode);

        x.http().post(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                LogUtils.LogV("关单", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // The same "ok" test as listZhichiCaozuo. Both outcomes display the server's
                    // "message", and only success reloads the list.
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        showMg(json.getString("message"));
                        // A successful close always returns to page 1, because the closed row may
                        // change which rows each page holds.
                        currentPage = 1;
                        infoSearch();
                    } else {
                        showMg(json.getString("message"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ShowMessage(R.string.onError);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }


    /**
     * Rebuilds the list parameters from scratch, so each list request carries the current
     * searchOpt values and currentPage.
     */
    @Override
    public void GetUrlandParam() {
        xutilsParams = null;
        xutilsParams = new BaseXutilsParams(Constants.getZcUrl(), this);
        xutilsParams.putData("Command", "TechnicalDispatchList");
        // The keys sent do not match the SearchOpt field names. RepairCode takes EquName, and
        // DispatchCode takes Specification. A rename on either side must keep this mapping.
        xutilsParams.putData("RepairCode", searchOpt.EquName);
        xutilsParams.putData("DispatchCode", searchOpt.Specification);
        xutilsParams.putData("State", searchOpt.State);
        xutilsParams.putData("BrandName", searchOpt.BrandName);
        xutilsParams.putData("Support", searchOpt.Support);
        xutilsParams.putData("Apply", searchOpt.Apply);
        xutilsParams.putData("HosCode", searchOpt.HosCode);
        xutilsParams.putData("ApplyTimeS", searchOpt.ApplyTimeS);
        xutilsParams.putData("ApplyTimeE", searchOpt.ApplyTimeE);

        // Example: currentPage 3 sends PageNo "3" with a fixed PageSize of "10", asking for rows
        // 21 to 30.
        xutilsParams.putData("PageNo", "" + currentPage);
        xutilsParams.putData("PageSize", "" + 10);

    }

    /**
     * Opens SqZhichiActivity for a tapped row with the "xiangqing" and "zhuanjia" flags set.
     */
    @Override
    public void finishForresult(int postion) {
        Intent intent = new Intent(this, SqZhichiActivity.class);

        // Unlike the adapter callbacks, the position received here is shifted down by one before
        // use, so position 1 reads adapter row 0. Every GetAttr call in this method must keep the
        // same offset.
        intent.putExtra("RepairCode", listAdapter.GetAttr(postion - 1, "RepairCode"));
        intent.putExtra("RepairForKD", listAdapter.GetAttr(postion - 1, "RepairForKD"));
        intent.putExtra("ApplyID", listAdapter.GetAttr(postion - 1, "ApplyID"));

        intent.putExtra("xiangqing", true);

        intent.putExtra("zhuanjia", true);
        startActivity(intent);
    }
    //查询
    @Override
    public void Chaxun() {

        // The view lookups and listeners are set up only once. The anonymous listeners capture
        // these final views, and they stay bound for as long as this popup exists.
        if (popupWindowSearch == null) {
            popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_zhichi);
            final EditText pp_shebeimingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_shebeimingcheng);
            final TextView pp_zhuangtai = (TextView) popupWindowSearch.mView.findViewById(R.id.pp_zhuangtai);
            final EditText pp_xianghao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_xianghao);
            final EditText pp_pinpai = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_pinpai);
            final EditText pp_zhichizhuanjia = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_zhichizhuanjia);
            final EditText pp_shenqingren = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_shenqingren);
            final EditText pp_yiyuan = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_yiyuan);
            final EditText pp_shenqingkaishishijian = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_shenqingkaishishijian);
            final EditText pp_shenqingjieshushijian = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_shenqingjieshushijian);

            // Both date fields use a touch listener that returns true. This consumes every touch,
            // so the EditText never gets focus or a keyboard, and the picker is the only way to
            // enter a value.
            pp_shenqingkaishishijian.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ShowDatePicker(pp_shenqingkaishishijian);
                    }
                    // Acting only on ACTION_UP opens one picker per tap, not one for each DOWN or
                    // MOVE event.
                    return true;
                }
            });

            pp_shenqingjieshushijian.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ShowDatePicker(pp_shenqingjieshushijian);
                    }
                    return true;
                }
            });

            // The status text is only ever set from the list returned by
            // XzListUtils.getzhuangtaiZc, so State can only hold one of those entries or be empty.
            pp_zhuangtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String[] listString = new XzListUtils().getzhuangtaiZc();
                    popListDialog(listString, new BaseActivity.OnDialogClickListener() {
                        @Override
                        public void onClick(int position) {
                            pp_zhuangtai.setText(listString[position]);
                        }
                    });
                }
            });

            // Clears both the stored filters and the visible fields. It neither reloads nor closes
            // the popup, so the list keeps its old results until the query button is pressed.
            popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchOpt.EquName = "";
                    searchOpt.State = "";
                    searchOpt.Specification = "";
                    searchOpt.BrandName = "";
                    searchOpt.Support = "";
                    searchOpt.Apply = "";
                    searchOpt.HosCode = "";
                    searchOpt.ApplyTimeS = "";
                    searchOpt.ApplyTimeE = "";


                    TextSetUtils.setText(pp_shebeimingcheng, "");
                    TextSetUtils.setText(pp_zhuangtai, "");
                    TextSetUtils.setText(pp_xianghao, "");
                    TextSetUtils.setText(pp_pinpai, "");
                    TextSetUtils.setText(pp_zhichizhuanjia, "");
                    TextSetUtils.setText(pp_shenqingren, "");
                    TextSetUtils.setText(pp_yiyuan, "");
                    TextSetUtils.setText(pp_shenqingkaishishijian, "");
                    TextSetUtils.setText(pp_shenqingjieshushijian, "");

                }
            });
            // Copies every field into searchOpt before reloading, because GetUrlandParam reads
            // searchOpt and not the views.
            popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchOpt.EquName = TextSetUtils.getText(pp_shebeimingcheng);
                    searchOpt.State = TextSetUtils.getText(pp_zhuangtai);
                    searchOpt.Specification = TextSetUtils.getText(pp_xianghao);
                    searchOpt.BrandName = TextSetUtils.getText(pp_pinpai);
                    searchOpt.Support = TextSetUtils.getText(pp_zhichizhuanjia);
                    searchOpt.Apply = TextSetUtils.getText(pp_shenqingren);
                    searchOpt.HosCode = TextSetUtils.getText(pp_yiyuan);
                    searchOpt.ApplyTimeS = TextSetUtils.getText(pp_shenqingkaishishijian);
                    searchOpt.ApplyTimeE = TextSetUtils.getText(pp_shenqingjieshushijian);

                    // Dismisses the popup first, then restarts at page 1 so that new filters are
                    // not applied to a later page.
                    popupWindowSearch.dismiss();
                    currentPage = 1;
                    infoSearch();
                }
            });
        }
        // Runs on every call, so after the first call a query tap only shows the existing popup
        // again.
        popupWindowSearch.Show();
    }

    /**
     * A plain holder for filter text. Its inner class is non-static, and only this activity writes
     * to it, either from the popup buttons or with the defaults.
     */
    class SearchOpt {
        String EquName = "";
        String State = "";
        String Specification = "";
        String BrandName = "";
        String Support = "";
        String Apply = "";
        String HosCode = "";
        String ApplyTimeS = "";
        String ApplyTimeE = "";
    }
}
