/*
 * Shows the same "NoRepairWorkTime" paged list as FwxShFragment, but without the IsCheck filter,
 * and adds deletion from each row. The search values come from the static fields in
 * StringSearchUtils. The adapter's delete callback passes a record Id to removeList, which sends
 * "DeleteNoRepair" as an HTTP GET, shows the server's message and reloads on success. The add icon
 * and row taps open the same activities as the other list. A receiver for "fwx.gs", live from
 * onAttach to onDestroy, resets to page 1 and reloads.
 */
package com.dorvalin.heiszh.h01sbcx.feiweixiu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseXutilsrowsFragment;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.AddFwxActivity;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.FwxXqActivity;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.StringSearchUtils;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.adapter.FwxGongshiAdapter;
import com.dorvalin.heiszh.h04wxgl.gongdan.RemoveListenr;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.fragment_fwx_gongshi)
public class FwxgongshiFragment extends BaseXutilsrowsFragment {
    private ReceiveBroadCast receiveBroadCast;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddFwxActivity.class);
                intent.putExtra("bianji", false);
                startActivity(intent);
            }
        });
    }

    @Override
    public void GetUrlandParam() {
        // The request is rebuilt on every call, so the page number and the StringSearchUtils
        // values are read fresh for each page.
        xutilsParams = null;
        xutilsParams = new BaseXutilsParams(Constants.getAppUrl());
        xutilsParams.putData("Command", "NoRepairWorkTime");
        xutilsParams.putData("PageNo", "" + currentPage);
        xutilsParams.putData("PageSize", "10");
        // Unlike FwxShFragment, no IsCheck parameter is sent, so the server is not asked to filter
        // on it.
        xutilsParams.putData("Number", StringSearchUtils.Number);
        xutilsParams.putData("State", StringSearchUtils.State);
        xutilsParams.putData("HospitalName", StringSearchUtils.yiyuan);
    }

    @Override
    public void GoXiangqingJson(int postion) {
        Intent intent = new Intent(getActivity(), FwxXqActivity.class);
        // The adapter row is postion - 1; for example, a reported position of 3 opens the record
        // at adapter index 2.
        intent.putExtra("Id", listAdapter.GetAttr(postion - 1, "Id"));
        LogUtils.LogV("列表id", listAdapter.GetAttr(postion - 1, "Id"));
        startActivity(intent);
    }

    @Override
    public void CreateAdapter() {
        // The true flag is what separates this adapter from the FwxShFragment one, and only this
        // list wires the delete callback below.
        listAdapter = new FwxGongshiAdapter(getActivity(), true);
        listAdapter.setShanchu(new RemoveListenr() {
            @Override
            public void shanchu(int postion, String pid) {
                // The callback's position is ignored; only the record Id in pid is passed on to
                // the delete request.
                removeList(pid);
            }
        });
        listView.setAdapter(listAdapter);
    }

    /**
     * Sends a one-off request separate from xutilsParams, so the list's paging state is left
     * untouched until the reload.
     */
    private void removeList(String pid) {
        BaseXutilsParams www = new BaseXutilsParams(Constants.getAppUrl());
        www.putData("Command", "DeleteNoRepair");
        www.putData("Id", pid);
        // The request is a GET, and x.http() delivers the result to the callbacks below.
        x.http().get(www.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.LogV("删除", s);
                try {
                    JSONObject json = new JSONObject(s);
                    // Success means "error" equals "ok"; the server's message is shown either way.
                    // A missing key or a body that is not JSON throws JSONException, shown as 删除失败.
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        ToastUtil.showToast(getActivity(), json.getString("message"));
                        // Reloads without resetting currentPage, so the list refreshes at whatever
                        // page it had reached.
                        infoSearch();
                    } else {
                        ToastUtil.showToast(getActivity(), json.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getActivity(), "删除失败");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network and server failures show the same 删除失败 text as a malformed reply.
                ToastUtil.showToast(getActivity(), "删除失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The receiver is registered on the attaching context and unregistered through
        // getActivity() in onDestroy, so the two must refer to the same activity.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fwx.gs");
        context.registerReceiver(receiveBroadCast, intentFilter);
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiveBroadCast);
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            LogUtils.LogV("收到广播了啊啊啊", "ssssss");
            // Resetting to page 1 before infoSearch makes a broadcast show the list again from its
            // start.
            currentPage = 1;
            infoSearch();
        }
    }
}
