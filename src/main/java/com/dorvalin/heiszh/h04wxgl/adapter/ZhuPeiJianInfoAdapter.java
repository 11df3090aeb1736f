/*
 * Binds ZhuPeiJianInfo part records to list rows showing name, part number, serial number,
 * quantity, remark and the value from getApplyDate. Rows whose getApplyDate value is not "CG" get
 * a button that opens HuanHuoActivity. The button passes the record's quantities, faulty serial,
 * id and the adapter's xiangqing flag; "CG" rows hide it.
 */
package com.dorvalin.heiszh.h04wxgl.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.h04wxgl.Info.ZhuPeiJianInfo;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.HuanHuoActivity;

import java.util.List;

public class ZhuPeiJianInfoAdapter extends BaseAdapter {

    private List<ZhuPeiJianInfo> infoList;
    private Context context;
    /**
     * This flag stays false with the two-argument constructor and is only forwarded to
     * HuanHuoActivity as the "xiangqing" extra.
     */
    private boolean xiangqing = false;

    public ZhuPeiJianInfoAdapter(Context context, List<ZhuPeiJianInfo> infoList) {
        this.infoList = infoList;
        this.context = context;
    }

    public ZhuPeiJianInfoAdapter(Context context, List<ZhuPeiJianInfo> infoList, boolean xiangqing) {
        this.infoList = infoList;
        this.context = context;
        this.xiangqing = xiangqing;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it shifts if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so the button's visibility is set explicitly in both
        // branches below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhupeijian, null);
        Button img_huanhuo = (Button) view.findViewById(R.id.img_huanhuo);
        ((TextView) view.findViewById(R.id.tv_pjmc)).setText(infoList.get(position).getPartName());//配件名称
        ((TextView) view.findViewById(R.id.tv_pjhh)).setText(infoList.get(position).getPartNo());//配件号
        ((TextView) view.findViewById(R.id.tv_pjxl)).setText(infoList.get(position).getSerialNumber());//序列号
        ((TextView) view.findViewById(R.id.tv_pjsl)).setText(infoList.get(position).getQty());//数量
        ((TextView) view.findViewById(R.id.tv_beizhu)).setText(infoList.get(position).getRemark());//备注
        ((TextView) view.findViewById(R.id.tv_ishes)).setText(infoList.get(position).getApplyDate());
        // The same value shown in tv_ishes decides the button: exactly "CG" hides it and any other
        // text shows it, compared case-sensitively.
        if (!infoList.get(position).getApplyDate().equals("CG")) {
            img_huanhuo.setVisibility(View.VISIBLE);
            img_huanhuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Extras are read from the list at tap time through the captured position. The
                    // getApplyDate value travels under "IsHES" and the total quantity under
                    // "zongshu".
                    Intent intent = new Intent(context, HuanHuoActivity.class);
                    intent.putExtra("IsHES", infoList.get(position).getApplyDate());
                    intent.putExtra("goodQty", infoList.get(position).getGoodQty());
                    intent.putExtra("BadQty", infoList.get(position).getBadQty());
                    intent.putExtra("useQty", infoList.get(position).getUseQty());
                    intent.putExtra("badEquipmentSN", infoList.get(position).getBadEquipmentSN());
                    intent.putExtra("Id", infoList.get(position).getId());
                    intent.putExtra("xiangqing", xiangqing);
                    intent.putExtra("zongshu", infoList.get(position).getQty());
                    context.startActivity(intent);
                }
            });
        } else {
            img_huanhuo.setVisibility(View.GONE);
        }
        return view;
    }
}
