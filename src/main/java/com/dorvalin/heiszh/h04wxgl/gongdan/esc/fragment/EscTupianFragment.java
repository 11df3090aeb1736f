/*
 * Shows a list fragment of files for the record identified by the Esc_id extra of the host intent.
 * GetUrlandParam builds a request with command GetEscFileList and that ID, and CreateAdapter binds
 * a TpescAdapter to the inherited listView.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.esc.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.XutilsParams;
import com.dorvalin.heiszh.base.activity.BaseXutilsListFragment;
import com.dorvalin.heiszh.h04wxgl.adapter.TpescAdapter;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_esc_tupian)
public class EscTupianFragment extends BaseXutilsListFragment {
    String Esc_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        Esc_id = intent.getStringExtra("Esc_id");
    }

    @Override
    public void GetUrlandParam() {
        xutilsParams = null;
        xutilsParams = new XutilsParams(Constants.paigongUrl());
        xutilsParams.putData("Command", "GetEscFileList");
        xutilsParams.putData("ID", Esc_id);

    }

    @Override
    public void CreateAdapter() {
        listAdapter = new TpescAdapter(getActivity());
        listView.setAdapter(listAdapter);
    }
}
