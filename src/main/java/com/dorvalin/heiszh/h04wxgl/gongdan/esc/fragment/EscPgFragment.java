/*
 * Shows the details of one work record and loads two related lists from the server. onCreate
 * parses the first element of the result array in the cg_json extra into infoList and keeps the
 * PG_id and Esc_id extras. onViewCreated fills the views from that object. Only when the displayed
 * application type is 送修 does it reveal the repair and parts sections and request the parts list
 * by Esc_id. The device request by PG_id is sent for every type. Both requests run asynchronously
 * and write into views found here, so the view lookups must come before them.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.esc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseFragment;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.XutilsParams;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h04wxgl.Info.EscPeiJianInfo;
import com.dorvalin.heiszh.h04wxgl.Info.EscSbInfo;
import com.dorvalin.heiszh.h04wxgl.adapter.EscPeijianAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.fragment_esc_xiangqing)
public class EscPgFragment extends BaseFragment {


    /**
     * Holds at most one element, the first object of the result array, and stays empty when
     * parsing fails.
     */
    public List<JSONObject> infoList;
    String pg_id = "";
    String Esc_id = "";
    TextView shebeimingcheng;
    TextView shebeixinghao;
    TextView shebeixuliehao;
    TextView xitongbianhao;
    TextView yaojianfenlei;
    TextView shenqingleixing;
    LinearLayout songxiuxianshi;
    private ListView beijian_listview;
    LinearLayout ll_beijianxinxi;
    EscPeijianAdapter escPeijianAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoList = new ArrayList<JSONObject>();
        Intent intent = getActivity().getIntent();
        String json = intent.getStringExtra("cg_json");
        pg_id = intent.getStringExtra("PG_id");
        Esc_id = intent.getStringExtra("Esc_id");
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray array = obj.getJSONArray("result");
            // getJSONObject(0) throws JSONException on an empty array, which leaves infoList empty
            // and makes onViewCreated return early.
            JSONObject object = array.getJSONObject(0);
            infoList.add(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the parsed record, no view is filled and neither request is sent.
        if (infoList.isEmpty()) {
            return;
        }
        SetViewTextWithTag(view, infoList.get(0));
        shebeimingcheng = (TextView) view.findViewById(R.id.shebeimingcheng);
        shebeixinghao = (TextView) view.findViewById(R.id.shebeixinghao);
        shebeixuliehao = (TextView) view.findViewById(R.id.shebeixuliehao);
        xitongbianhao = (TextView) view.findViewById(R.id.xitongbianhao);
        yaojianfenlei = (TextView) view.findViewById(R.id.yaojianfenlei);
        shenqingleixing = (TextView) view.findViewById(R.id.shenqingleixing);
        // The check reads what the text view shows after SetViewTextWithTag has run with the
        // record, not the JSON field itself. The songxiuxianshi, ll_beijianxinxi and
        // beijian_listview fields are assigned only inside this branch.
        if (shenqingleixing.getText().toString().equals("送修")) {
            songxiuxianshi = (LinearLayout) view.findViewById(R.id.songxiuxianshi);
            songxiuxianshi.setVisibility(View.VISIBLE);
            ll_beijianxinxi = (LinearLayout) view.findViewById(R.id.ll_beijianxinxi);
            beijian_listview = (ListView) view.findViewById(R.id.beijian_listview);
            ll_beijianxinxi.setVisibility(View.VISIBLE);
            // The adapter must exist before getPeiJian runs, because its success callback calls
            // notifyChange on escPeijianAdapter.
            initescPeiJianList();
            getPeiJian();
        }

        // Sent for every application type; its callback writes into the five text views looked up
        // above.
        getshebei();
    }

    /**
     * Binds peijianList to the parts ListView through an EscPeijianAdapter built with true as its
     * third argument, and calls notifyChange once while the list is still empty.
     */
    private void initescPeiJianList() {
        escPeijianAdapter = new EscPeijianAdapter(getActivity(), peijianList, true);
        escPeijianAdapter.setListview(beijian_listview);
        beijian_listview.setAdapter(escPeijianAdapter);
        escPeijianAdapter.notifyChange();
    }

    /**
     * Created with the fragment and never reassigned, so the instance passed to the adapter is the
     * one getPeiJian clears and refills.
     */
    List<EscPeiJianInfo.PjInfo> peijianList = new ArrayList<>();

    /**
     * Requests the parts of the record with command GetEscProductList and the Esc_id extra, and
     * mirrors the reply into peijianList.
     */
    private void getPeiJian() {
        XutilsParams xutilsParams = new XutilsParams(Constants.paigongUrl());
        xutilsParams.putData("Command", "GetEscProductList");
        xutilsParams.putData("ID", Esc_id);
        x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.LogV("配件列表信息", result);
                EscPeiJianInfo escPeiJianInfo = Gsonutils.getUtils().getGson().fromJson(result, EscPeiJianInfo.class);
                // Only the error value "ok" counts as success; any other reply shows its message
                // as a toast and leaves the current list as it is.
                if (escPeiJianInfo.getError().equals("ok")) {
                    // A non-empty result replaces the list contents and an empty one clears it;
                    // both paths refresh the adapter, so no stale parts remain after a successful
                    // reply.
                    if (escPeiJianInfo.getResult().size() > 0) {
                        peijianList.clear();
                        peijianList.addAll(escPeiJianInfo.getResult());
                        escPeijianAdapter.notifyChange();
                    } else {
                        peijianList.clear();
                        escPeijianAdapter.notifyChange();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), escPeiJianInfo.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request shows the generic onError string resource and leaves the list
                // unchanged.
                ToastUtil.showToast(getActivity(), getString(R.string.onError));

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests the device list with command GetProductList and DispID set to the PG_id extra, then
     * writes the first device's name, part number, serial number, IB number and YaoJian code into
     * the five text views.
     */
    private void getshebei() {
        XutilsParams xutilsParams = new XutilsParams(Constants.paigongUrl());
        xutilsParams.putData("Command", "GetProductList");
        xutilsParams.putData("DispID", pg_id);
        x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.LogV("设备信息", result);
                EscSbInfo escSbInfo = Gsonutils.getUtils().getGson().fromJson(result, EscSbInfo.class);
                if (escSbInfo.getError().equals("ok")) {
                    // Only the first device is shown; an empty result leaves the text views as
                    // SetViewTextWithTag filled them.
                    if (escSbInfo.getResult().size() > 0) {
                        EscSbInfo.SbInfo sbinfo = escSbInfo.getResult().get(0);
                        TextSetUtils.setText(shebeimingcheng, sbinfo.getProductName());
                        TextSetUtils.setText(shebeixinghao, sbinfo.getPartNo());
                        TextSetUtils.setText(shebeixuliehao, sbinfo.getSn_number());
                        TextSetUtils.setText(xitongbianhao, sbinfo.getIB_Number());
                        TextSetUtils.setText(yaojianfenlei, sbinfo.getYaoJianCode());
                    }
                } else {
                    ToastUtil.showToast(getActivity(), escSbInfo.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(getActivity(), getString(R.string.onError));

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
