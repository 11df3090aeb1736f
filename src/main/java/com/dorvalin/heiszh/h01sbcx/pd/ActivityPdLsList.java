/*
 * Lists asset check notes from "GetAssetCheckNoteList", ten per page, filtered by the values held
 * in searchOpt. Those values are set from a search popup that Chaxun builds once and then reuses.
 * The adapter's three callbacks open the scanner for a note, open the signature screen, or end a
 * note through Pdjieshu. Pdjieshu sends "OverAssetCheckNote" as a POST and reloads the list from
 * page 1. Tapping a row opens ActivityPdShebeiLsList for that note's CheckNo.
 */
package com.dorvalin.heiszh.h01sbcx.pd;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.QianmingPandianActivity;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.base.util.YearTimePickDialogUtil;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.gongdan.BianjiListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.PdqianziListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.RemoveListenr;
import com.zxings.activity.CaptureActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 盘点历史记录
 */
public class ActivityPdLsList extends XutilsListHesActivity {

    /**
     * The filters start as empty strings, so the first load is sent with every filter blank; they
     * change only when the popup's query or clear buttons are pressed.
     */
    SearchOpt searchOpt = new SearchOpt();
    /**
     * The popup is created lazily in Chaxun and kept, so text typed into it survives between
     * openings.
     */
    MyPopupWindow popupWindowSearch = null;

    @Override
    protected void SetTitle() {
        Title = "盘点计划";
    }

    @Override
    public void setBackCha() {
        back = true;
        chaxun = true;

    }

    @Override
    public void CreateAdapter() {
        listAdapter = new NewPdLsAdapter(this);
        listAdapter.setBianji(new BianjiListenr() {
            @Override
            public void bianji(int postion) {
                Intent intent = new Intent(ActivityPdLsList.this, CaptureActivity.class);
                // The adapter callbacks use postion as an adapter index directly, while
                // finishForresult subtracts one.
                intent.putExtra("CheckNo", listAdapter.GetAttr(postion, "CheckNo"));
                // The fixed "pdlishi" value under the "id" extra is what CaptureActivity receives
                // to identify this caller.
                intent.putExtra("id", "pdlishi");
                startActivity(intent);
            }
        });
        listAdapter.setPdqianzi(new PdqianziListenr() {
            @Override
            public void pandian(int postion, String SignName, String CheckNo) {
                Intent intent = new Intent(ActivityPdLsList.this, QianmingPandianActivity.class);
                // The position is sent as a String, built by concatenation; for example, 4 becomes
                // "4".
                intent.putExtra("postion", postion + "");
                intent.putExtra("SignName", SignName);
                intent.putExtra("CheckNo", CheckNo);
                baseStartActivity(intent);
            }
        });
        listAdapter.setShanchu(new RemoveListenr() {
            @Override
            public void shanchu(int postion, String pid) {
                // The adapter's delete callback is used here to end a check note, and pid is
                // treated as its CheckNo.
                Pdjieshu(postion,pid);
            }
        });
        listView.setAdapter(listAdapter);
    }

    /**
     * Shows progress, posts the end command, and hides progress in every outcome; onFinished hides
     * it again after the other callbacks.
     */
    private void Pdjieshu(int postion,String CheckNo) {
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
        baseXutilsParams.putData("Command", "OverAssetCheckNote");
        baseXutilsParams.putData("CheckNo",CheckNo);
        x.http().post(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dismissProgress();
                LogUtils.LogV("盘点结束", s);
                try {
                    // Any exception while reading the reply, not only JSONException, falls through
                    // to the generic error message.
                    JSONObject jsonObject = new JSONObject(s);
                    // Success means "error" equals "ok"; the server's message is shown in both
                    // branches. A body that is not JSON, or lacks these keys, is caught and the
                    // error message is shown.
                    if (jsonObject.getString("error") != null && jsonObject.getString("error").equals("ok")) {
                        showMg(jsonObject.getString("message"));
                        // The list returns to page 1 after a note ends, so the refreshed rows
                        // start from the top.
                        currentPage =1;
                        infoSearch();
                    } else {
                        showMg(jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    ShowMessage(R.string.onError);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                dismissProgress();
                ShowMessage(R.string.onError);
            }

            @Override
            public void onCancelled(CancelledException e) {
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
        xutilsParams = null;
        // This request builder gets the activity as a second argument, unlike the fragment lists,
        // which pass only the URL.
        xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
        xutilsParams.putData("Command", "GetAssetCheckNoteList");
        xutilsParams.putData("IBNumber", searchOpt.IBNumber);
        xutilsParams.putData("CheckStatusCode", searchOpt.CheckStatusCode);
        xutilsParams.putData("StartCheckTime", searchOpt.StartCheckTime);
        xutilsParams.putData("EndCheckTime", searchOpt.EndCheckTime);
        xutilsParams.putData("PageNo", "" + currentPage);
        xutilsParams.putData("PageSize", "10");
    }

    @Override
    public void finishForresult(int postion) {

        Intent intent = new Intent(ActivityPdLsList.this, ActivityPdShebeiLsList.class);
        // The row tap reports a position one higher than the adapter index, so position 1 opens
        // the note in row 0.
        intent.putExtra("CheckNo", listAdapter.GetAttr(postion - 1, "CheckNo"));
        startActivity(intent);

    }

    @Override
    public void Chaxun() {
        if (popupWindowSearch == null) {
            popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_pandianlishi);
            // These views are captured as finals, so the listeners below always act on this one
            // popup instance.
            final EditText pp_xitongbianhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_xitongbianhao);
            final TextView pp_pandianzhuangtai = (TextView) popupWindowSearch.mView.findViewById(R.id.pp_pandianzhuangtai);
            final TextView pp_kaishishijian = (TextView) popupWindowSearch.mView.findViewById(R.id.pp_kaishishijian);
            final TextView pp_jieshushijian = (TextView) popupWindowSearch.mView.findViewById(R.id.pp_jieshushijian);
            pp_pandianzhuangtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen label text itself is placed in the field and later sent as
                    // CheckStatusCode, not its index in the list.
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
                @Override
                public void onClick(View v) {
                    // Each picker is seeded with the field's current text and writes the chosen
                    // time back into that same field.
                    YearTimePickDialogUtil dateTimePicKDialog = new YearTimePickDialogUtil(
                            ActivityPdLsList.this, pp_kaishishijian
                            .getText().toString());
                    dateTimePicKDialog.dateTimePicKDialog((TextView) pp_kaishishijian);
                }
            });
            pp_jieshushijian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YearTimePickDialogUtil dateTimePicKDialog = new YearTimePickDialogUtil(
                            ActivityPdLsList.this, pp_jieshushijian
                            .getText().toString());
                    dateTimePicKDialog.dateTimePicKDialog((TextView) pp_jieshushijian);
                }
            });
            popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing resets both the stored filters and the fields, but no query runs
                    // until the query button is pressed.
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
                @Override
                public void onClick(View v) {

                    // Filters are copied from the fields only here, so edits made without pressing
                    // this button do not affect loading.
                    searchOpt.IBNumber = TextSetUtils.getText(pp_xitongbianhao);
                    searchOpt.CheckStatusCode = TextSetUtils.getText(pp_pandianzhuangtai);
                    searchOpt.StartCheckTime = TextSetUtils.getText(pp_kaishishijian);
                    searchOpt.EndCheckTime = TextSetUtils.getText(pp_jieshushijian);
                    popupWindowSearch.dismiss();
                    // The page is reset before infoSearch so the filtered results start at page 1.
                    currentPage = 1;
                    infoSearch();
                }

            });
        }
        // Runs on every call, so later searches reopen the same popup with its earlier contents.
        popupWindowSearch.Show();
    }

    /**
     * Every filter defaults to an empty string rather than null, so putData always receives text.
     */
    class SearchOpt {

        String IBNumber = "";
        String CheckStatusCode = "";
        String StartCheckTime = "";
        String EndCheckTime = "";
    }
}
