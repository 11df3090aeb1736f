/*
 * Builds each row of a support-order list and decides which action buttons appear. The choice
 * rests on the row's State, SupportPersonName, condition and related fields. Each button forwards
 * the row position to one of the listeners inherited from MyPgAdapter.XuanzeAdapter: accept,
 * transfer, reject, edit, delete or close. Closed, transferred or rejected orders show neither
 * action panel. Otherwise, comparing the assigned person with Constants.Name chooses one of three
 * layouts: the full accept/transfer/reject panel, the accepted-order panel, or transfer only.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.ToastUtil;

import org.json.JSONException;

public class ZcListAdapter extends MyPgAdapter.XuanzeAdapter {

    public ZcListAdapter(Context ctext) {
        super(ctext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so any visibility not set below keeps its layout
        // default and no listener from another row carries over.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_list_zhichi, null);
        SetCurrentPosition(position, convertView);
        SetViewTextWithTag(convertView, infoList.get(position));
        LinearLayout ll_caozuo = (LinearLayout) convertView.findViewById(R.id.ll_caozuo);
        Button btn_jiedan = (Button) convertView.findViewById(R.id.btn_jiedan);
        Button btn_zhuandan = (Button) convertView.findViewById(R.id.btn_zhuandan);
        Button btn_jujue = (Button) convertView.findViewById(R.id.btn_jujue);
        LinearLayout ll_jieshou = (LinearLayout) convertView.findViewById(R.id.ll_jieshou);
        Button btnBianji = (Button) convertView.findViewById(R.id.btnBianji);
        // The edit listener is set before any checks so that the purchase check at the end can
        // replace it.
        btnBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bianjiListenr.bianji(position);
            }
        });
        Button btnShanchu = (Button) convertView.findViewById(R.id.btnShanchu);

        try {
            // 已关单, 已转单 and 已拒单 (closed, transferred, rejected) hide both the action panel and the
            // accepted-order panel.
            if (infoList.get(position).getString("State").equals("已关单") || infoList.get(position).getString("State").equals("已转单")||infoList.get(position).getString("State").equals("已拒单")) {

                ll_jieshou.setVisibility(View.GONE);
                ll_caozuo.setVisibility(View.GONE);
            }else {
                //判断是否为指定接单人
                if (infoList.get(position).getString("SupportPersonName").equals(Constants.Name)) {
                    //判断是未接单
                    if (infoList.get(position).getString("condition").equals("")) {
                        //接单
                        ll_caozuo.setVisibility(View.VISIBLE);
                        btn_jujue.setVisibility(View.VISIBLE);
                        // The designated person with an empty condition is the only case where
                        // accept and reject both get listeners. The accepted-order panel stays
                        // hidden here.
                        ll_jieshou.setVisibility(View.GONE);
                        btn_jiedan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                jiedanListenr.jiedan(position);
                            }
                        });
                        //转单
                        btn_zhuandan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                zhuandanListenr.zhuandan(position);
                            }
                        });
                        //拒绝接单
                        btn_jujue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                juejueListenr.juejue(position);
                            }
                        });
                    } else {
                        //已接单
                        ll_caozuo.setVisibility(View.GONE);
                        // For an accepted order, delete appears only once ApplySceneTime is
                        // non-empty. With an empty value the button is hidden and gets no
                        // listener.
                        ll_jieshou.setVisibility(View.VISIBLE);
                        if (!infoList.get(position).getString("ApplySceneTime").equals("")){
                            btnShanchu.setVisibility(View.VISIBLE);
                            btnShanchu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    removeListenr.shanchu(position,"");
                                }
                            });
                        }else{
                            btnShanchu.setVisibility(View.GONE);
                        }

                        //判断是否能够关单
                        Button btnGuandan = (Button) convertView.findViewById(R.id.btnGuandan);
                        // The close button's tap goes to huanhuoListenr.huanhuo with this
                        // position. Its visibility is decided just below.
                        btnGuandan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                huanhuoListenr.huanhuo(position);
                            }
                        });
                        // A non-empty IfSolve shows close, and edit is then shown only while
                        // AuditStatus is empty. An empty IfSolve hides close and shows edit.
                        if (!infoList.get(position).getString("IfSolve").equals("")) {
                            //关单
                            btnGuandan.setVisibility(View.VISIBLE);
                            //判断审核状态
                            if (infoList.get(position).getString("AuditStatus").equals("")) {
                                //能编辑
                                btnBianji.setVisibility(View.VISIBLE);
                            }else {
                                btnBianji.setVisibility(View.GONE);
                            }
                        }else{
                            //关单
                            btnGuandan.setVisibility(View.GONE);
                            //已接单
                            btnBianji.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    //非指定接单人
                    ll_jieshou.setVisibility(View.GONE);
                    // Anyone other than the designated person never sees the accepted-order panel.
                    // For an unaccepted order only transfer stays usable, and once accepted the
                    // action panel is hidden too.
                    if (infoList.get(position).getString("condition").equals("")) {
                        //只转单
                        btn_jiedan.setVisibility(View.GONE);
                        btn_jujue.setVisibility(View.GONE);
                        btn_zhuandan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                zhuandanListenr.zhuandan(position);
                            }
                        });
                    } else {
                        //已接单
                        ll_caozuo.setVisibility(View.GONE);
                    }
                }
            }
            //未申请采购或采购未提交,暂不能审核
            if (infoList.get(position).getString("IsUsePart").equals("是") &&  infoList.get(position).getString("ApplyCount").equals("0")){
                // When IsUsePart is 是 and ApplyCount is "0", the edit tap is replaced with a
                // toast. Visibility is left as set above, so the button may still show but no
                // longer calls bianji.
                btnBianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.showToast(context,"未申请采购或采购未提交,暂不能审核");
                    }
                });
            }
        } catch (JSONException e) {
            // A missing key stops the setup where it fails, so later visibility changes and
            // listeners for this row are skipped, and the row is still returned.
            e.printStackTrace();
        }

        return convertView;
    }
}
