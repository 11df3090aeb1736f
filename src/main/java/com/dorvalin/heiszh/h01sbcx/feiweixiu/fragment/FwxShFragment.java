/*
 * Shows a paged list of records from the "NoRepairWorkTime" command, limited to IsCheck "1" and
 * filtered by the static search fields in StringSearchUtils. The add icon opens AddFwxActivity
 * with "bianji" set to false, and tapping a row opens FwxXqActivity with that row's Id. The base
 * class drives loading: it calls GetUrlandParam to build each request and infoSearch to run it. A
 * receiver for the "fwx.sh" broadcast is registered in onAttach and unregistered in onDestroy;
 * each broadcast sends the list back to page 1 and reloads it.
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
import com.dorvalin.heiszh.h01sbcx.feiweixiu.AddFwxActivity;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.FwxXqActivity;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.StringSearchUtils;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.adapter.FwxGongshiAdapter;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_fwx_gongshi)
public class FwxShFragment extends BaseXutilsrowsFragment{

    private ReceiveBroadCast receiveBroadCast;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        ImageView iv_add= (ImageView)view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(getActivity(), AddFwxActivity.class);
                intent.putExtra("bianji",false);
                startActivity(intent);
            }
        });
	}

	@Override
	public void GetUrlandParam() {
		// The request is rebuilt on every call, so the current page and the latest search fields
		// are read each time a page loads.
		xutilsParams = null;
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl());
		xutilsParams.putData("Command", "NoRepairWorkTime");
		xutilsParams.putData("PageNo", ""+currentPage);
		xutilsParams.putData("PageSize", "10");
        xutilsParams.putData("IsCheck","1");
        // These filters are static fields on StringSearchUtils, so any screen that writes them
        // changes what this list asks for next.
        xutilsParams.putData("Number", StringSearchUtils.Number);
        xutilsParams.putData("State",StringSearchUtils.State);
        xutilsParams.putData("HospitalName", StringSearchUtils.yiyuan);
	}

	@Override
	public void GoXiangqingJson(int postion) {
		Intent intent = new Intent(getActivity(),FwxXqActivity.class);
		// The row is read at postion - 1, so a reported position of 1 reads adapter row 0.
		intent.putExtra("Id",listAdapter.GetAttr(postion-1,"Id"));
		LogUtils.LogV("列表id",listAdapter.GetAttr(postion-1,"Id"));
			startActivity(intent);
	}

	@Override
	public void CreateAdapter() {
		// FwxgongshiFragment passes true here and also sets a delete listener; this list passes
		// false and sets none.
		listAdapter = new FwxGongshiAdapter(getActivity(),false);
		listView.setAdapter(listAdapter);
	}
    @Override
    public void onAttach(Context context) {

        // The receiver is registered on the context given here, but onDestroy unregisters it
        // through getActivity(), so both must be the same host activity.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fwx.sh");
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
            // The page is reset before infoSearch so the refreshed list starts at its first page.
            currentPage = 1;
            infoSearch();
        }
    }
}
