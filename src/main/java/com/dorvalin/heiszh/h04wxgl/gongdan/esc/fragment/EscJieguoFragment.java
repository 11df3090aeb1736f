/*
 * Shows the result details of one record passed as JSON in the host intent's cg_json extra.
 * onCreate parses that string and keeps only the first element of its result array in infoList.
 * onViewCreated hands that object to SetViewTextWithTag and shows the songxiuzhuangtai block only
 * when ApplyType is 送修.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.esc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseFragment;
import com.dorvalin.heiszh.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_esc_jieguo)

public class EscJieguoFragment extends BaseFragment {


    public List<JSONObject> infoList;
    LinearLayout songxiuzhuangtai;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoList = new ArrayList<JSONObject>();
        Intent intent = getActivity().getIntent();
        String json = intent.getStringExtra("cg_json");
        LogUtils.LogV("结果详情", json);
        try {
            JSONObject obj = new JSONObject(json);
            // A parse failure or an empty result array throws JSONException here, which is only
            // printed, so infoList stays empty.
            JSONArray array = obj.getJSONArray("result");
            JSONObject object = array.getJSONObject(0);
            infoList.add(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty list means parsing failed in onCreate, so no view is filled and the block keeps
        // the visibility set in its layout.
        if (infoList.isEmpty()) {
            return;
        }
        SetViewTextWithTag(view, infoList.get(0));
        songxiuzhuangtai = (LinearLayout) view.findViewById(R.id.songxiuzhuangtai);
        try {
            if (infoList.get(0).getString("ApplyType").toString().equals("送修")) {
                songxiuzhuangtai.setVisibility(View.VISIBLE);
            } else {
                songxiuzhuangtai.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
