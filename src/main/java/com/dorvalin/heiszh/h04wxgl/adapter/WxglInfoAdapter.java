/*
 * Binds a list of WxglInfo repair records to list rows. Each row is coloured by position parity
 * and by repair status, and its text fields are filled from the record. Which action icons appear
 * depends on static state read from WxglActivity: the getkaoping() flag is checked first, then the
 * GetType() value "1", "0" or anything else. Each click listener captures the row position and
 * starts another activity with extras taken from that record. In every mode the edit button opens
 * the equipment detail for the record's IBNumber.
 */
package com.dorvalin.heiszh.h04wxgl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.view.BigImgActivity;
import com.dorvalin.heiszh.erweimaActivity;
import com.dorvalin.heiszh.h01sbcx.EquipmentDetailActivity;
import com.dorvalin.heiszh.h04wxgl.Info.WxglInfo;
import com.dorvalin.heiszh.h04wxgl.SmsActivity;
import com.dorvalin.heiszh.h04wxgl.WebDianziGongdan;
import com.dorvalin.heiszh.h04wxgl.WxKaopingActivity;
import com.dorvalin.heiszh.h04wxgl.WxglActivity;

import java.util.List;

public class WxglInfoAdapter extends BaseAdapter {

    /**
     * Stored as the caller's list object, so changes made to it elsewhere appear once the list
     * view refreshes.
     */
    private List<WxglInfo> infoList;
    private Context context;

    public WxglInfoAdapter(Context context, List<WxglInfo> infoList) {
        this.infoList = infoList;
        this.context = context;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return infoList.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int arg0) {
        return infoList.get(arg0);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int arg0) {
        // The id is the position itself, so an item's id changes if the list is reordered.
        return arg0;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated with no parent on each call, so every row starts from its layout
        // defaults.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_h04wxgl, null);
        LinearLayout item_bg = (LinearLayout) view.findViewById(R.id.ll_item_equ);

        TextView tv_shebeimingcheng = (TextView) view.findViewById(R.id.tv_shebeimingcheng);
        TextView tv_suoshukeshi = (TextView) view.findViewById(R.id.tv_suoshukeshi);
        TextView tv_baoxiushijian = (TextView) view.findViewById(R.id.tv_baoxiushijian);
        ImageView iv_kaoping = (ImageView) view.findViewById(R.id.iv_kaoping);
        ImageView iv_qianming = (ImageView) view.findViewById(R.id.iv_qianming);
        LinearLayout ll_keshi = (LinearLayout) view.findViewById(R.id.ll_keshi);
        TextView tv_keshi = (TextView) view.findViewById(R.id.tv_keshi);
        ImageView iv_sms = (ImageView) view.findViewById(R.id.iv_sms);
        LinearLayout ll_xiangyingren = (LinearLayout) view.findViewById(R.id.ll_xiangyingren);
        TextView tvxiangyingren = (TextView) view.findViewById(R.id.tvxiangyingren);

        //条目背景变色
        if (position % 2 == 0) {
            // Even positions get gray and odd ones white. The status check below may replace this:
            // a record at position 4 with the first status string ends blue, not gray.
            item_bg.setBackgroundResource(R.drawable.bg_table_gray);
        } else {
            item_bg.setBackgroundResource(R.drawable.bg_table_white);
        }

        tv_keshi.setText(infoList.get(position).getSerialNumber());

        tv_shebeimingcheng.setText(infoList.get(position).getEquName());
        tv_suoshukeshi.setText(infoList.get(position).getDeptName());
        tv_baoxiushijian.setText(infoList.get(position).getRepairDate());

        tvxiangyingren.setText(infoList.get(position).getReplyPerson());
        // Appending an empty string turns the status into text, so a null status becomes "null",
        // matches neither branch, and keeps the parity colour.
        String repairStatus = infoList.get(position).getRepairStatus() + "";
        Log.e("repairStatus", repairStatus);
        if (repairStatus != null && "报修中".equals(repairStatus)) {
            item_bg.setBackgroundResource(R.drawable.bg_table_bule);
        } else if (repairStatus != null && ("审核通过".equals(repairStatus) || "维修中".equals(repairStatus))) {
            item_bg.setBackgroundResource(R.drawable.bg_table_red);
            Log.e("repairStatus", "----------");
        }

        ((TextView) view.findViewById(R.id.tvShijian)).setText(infoList.get(position).getRepairDate());
        ((TextView) view.findViewById(R.id.tvXinghao)).setText(infoList.get(position).Xinghao);
        ((TextView) view.findViewById(R.id.tvShebeimingcheng)).setText(infoList.get(position).getEquName());
        ((TextView) view.findViewById(R.id.tvChangjia)).setText(infoList.get(position).Changjia);
        ((TextView) view.findViewById(R.id.tvKeshi)).setText(infoList.get(position).getDeptName());
        ((TextView) view.findViewById(R.id.tvDidian)).setText(infoList.get(position).Didian);
        ((TextView) view.findViewById(R.id.tvZhuangtai)).setText(infoList.get(position).getRepairStatus());


        // Evaluation mode takes priority over the type value. Rows with the accepted status show
        // the department box and, if a signature path exists, a tappable signature image. All
        // other rows show the evaluation icon instead.
        if (WxglActivity.getkaoping()) {
            if (infoList.get(position).getRepairStatus().equals("已验收")) {
                iv_kaoping.setVisibility(View.GONE);
                ll_keshi.setVisibility(View.VISIBLE);
                iv_sms.setVisibility(View.GONE);
                // An empty signature path leaves the signature icon at its layout default
                // visibility, with no listener.
                if (!infoList.get(position).getSignaNamePath().equals("")) {
                    iv_qianming.setVisibility(View.VISIBLE);
                    iv_qianming.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,BigImgActivity.class);
                            // The image URL is the "fileurl" preference value, or a built-in
                            // fallback base when that is unset, followed by the record's relative
                            // signature path.
                            intent.putExtra("CG_img", PreferenceManager.getDefaultSharedPreferences(context).getString("fileurl", "http://files.example/") + infoList.get(position).getSignaNamePath());
                            context.startActivity(intent);
                        }
                    });
                }
            } else {//初始化验收活动
                // The repair code is captured now; the other extras are read from the list only
                // when the icon is tapped.
                final String str = infoList.get(position).getRepairCode();
                infoList.get(position).getEquName();
                iv_kaoping.setVisibility(View.VISIBLE);
                ll_keshi.setVisibility(View.GONE);
                iv_sms.setVisibility(View.GONE);
                iv_kaoping.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, WxKaopingActivity.class);
                        intent.putExtra("RepairCode", str);
                        intent.putExtra("EquName", infoList.get(position).getEquName());
                        intent.putExtra("Specification", infoList.get(position).getXinghao());
                        intent.putExtra("SignaNamePath", infoList.get(position).getSignaNamePath());
                        context.startActivity(intent);
                    }
                });
            }
        } else if (WxglActivity.GetType().equals("1")) {//初始化扫码维修
            // Type "1" shows the QR code icon. Its container opens erweimaActivity with the repair
            // code and the type "weixiu".
            ImageView erweima = (ImageView) view.findViewById(R.id.erweima);
            erweima.setVisibility(View.VISIBLE);
            LinearLayout llerweima = (LinearLayout) view.findViewById(R.id.llerweima);
            llerweima.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, erweimaActivity.class);
                    intent.putExtra("erweima", infoList.get(position).getRepairCode());
                    intent.putExtra("type", "weixiu");
                    context.startActivity(intent);
                }
            });
            iv_kaoping.setVisibility(View.GONE);
            // SMS is offered only when IsSMS is exactly "1"; otherwise ll_keshi and iv_sms keep
            // their layout defaults.
            if (infoList.get(position).getIsSMS().equals("1")) {//短信
                ll_keshi.setVisibility(View.GONE);
                iv_sms.setVisibility(View.VISIBLE);
                iv_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, SmsActivity.class);
                        intent.putExtra("RepairCode", infoList.get(position).getRepairCode());
                        intent.putExtra("EquName", infoList.get(position).getEquName());
                        intent.putExtra("Specification", infoList.get(position).getXinghao());
                        context.startActivity(intent);
                    }
                });
            }
            // In this mode the signature icon is always shown. A tap opens the electronic work
            // order page when no signature path exists yet, and the stored signature image
            // otherwise.
            iv_qianming.setVisibility(View.VISIBLE);
            iv_qianming.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (infoList.get(position).getSignaNamePath().equals("")) {
                        Intent intent = new Intent(context, WebDianziGongdan.class);
                        intent.putExtra("panduan", "4");
                        intent.putExtra("RepairCode", infoList.get(position).getRepairCode());
                        // The whole record is serialised to JSON with the shared Gson instance and
                        // passed along with the repair code.
                        intent.putExtra("json", Gsonutils.getUtils().getGson().toJson(infoList.get(position)));
                        String url = Constants.URL_SERVER + "/Repair/RepairUpload.aspx"
                                + "?RepairCode=" + infoList.get(position).getRepairCode() + "&HosCode=" + Constants.HosCode;
                        // The URL and title reach WebDianziGongdan through a static call made
                        // before the activity is started. The URL carries the repair code and
                        // Constants.HosCode as query parameters.
                        WebDianziGongdan.SetTitleUrl(url, "电子工单");
                        Log.v("url", url);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BigImgActivity.class);
                        intent.putExtra("CG_img", PreferenceManager.getDefaultSharedPreferences(context).getString("fileurl", "http://files.example/") + infoList.get(position).getSignaNamePath());
                        context.startActivity(intent);
                    }
                }
            });
        } else if (WxglActivity.GetType().equals("0")) {
            // Type "0" only hides the responder row, using INVISIBLE so its space is kept; the
            // other icons stay at their layout defaults.
            ll_xiangyingren.setVisibility(View.INVISIBLE);
        } else {
            // Any other type shows only the department box and hides every action icon.
            iv_qianming.setVisibility(View.GONE);
            iv_kaoping.setVisibility(View.GONE);
            ll_keshi.setVisibility(View.VISIBLE);
            iv_sms.setVisibility(View.GONE);
        }
        Button btn = (Button) view.findViewById(R.id.btnBianji);
        // The IBNumber is stored on the button so the listener can read it from the tapped view.
        btn.setTag(infoList.get(position).IBNumber);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button btn = (Button) v;
                Intent intent = new Intent(context, EquipmentDetailActivity.class);
                intent.putExtra("IBNumber", btn.getTag().toString());
                // This cast requires the adapter to have been built with an Activity context; any
                // other Context throws ClassCastException here.
                Activity activity = (Activity) context;
                activity.startActivity(intent);
            }
        });
        return view;

    }
}
