/*
 * Shows a searchable contract list, titled 合同列表, built on XutilsListHeTongActivity with a
 * KuCunAdapter. A dialog fills tv_key with one of the labels from getKeyKucun. Tapping tv_sousuo
 * copies the tv_value text into the inherited shebeimingcheng or xinghao field, chosen by that
 * label, and then searches again from page 1.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import android.view.View;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter.KuCunAdapter;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.base.XutilsListHeTongActivity;

/**
 * 合同列表
 */
public class ActivityHeTongList extends XutilsListHeTongActivity {
    @Override
    protected void SetViewLayout() {
        setContentView(R.layout.activity_new_caigou_cukun);
        tv_key = (TextView) findViewById(R.id.tv_key);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_sousuo = (TextView) findViewById(R.id.tv_sousuo);

        tv_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen label only changes tv_key; it takes effect when the search button is
                // tapped.
                final String[] listString = new XzListUtils().getKeyKucun();
                popListDialog(listString, new BaseActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int position) {
                        tv_key.setText(listString[position]);
                    }
                });
            }
        });

        tv_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SetSousu runs first so that the inherited search fields hold the new terms
                // before infoSearch is called.
                SetSousu(TextSetUtils.getText(tv_key));
                currentPage = 1;
                infoSearch();
            }
        });
    }

    @Override
    protected void SetTitle() {
        Title = "合同列表";
    }

    @Override
    public void setBackCha() {
        back = true;
        chaxun = false;
    }

    @Override
    public void CreateAdapter() {
        listAdapter = new KuCunAdapter(this);
        listView.setAdapter(listAdapter);
    }

    /**
     * Fills exactly one of the two search fields and clears the other. 产品货号 searches by xinghao,
     * while 产品名称 and any other label, an empty one for example, search by shebeimingcheng.
     */
    private void SetSousu(String key) {
        if (key.equals("产品名称")) {
            shebeimingcheng = TextSetUtils.getText(tv_value);
            xinghao = "";
        } else if (key.equals("产品货号")) {
            xinghao = TextSetUtils.getText(tv_value);
            shebeimingcheng = "";
        } else {
            shebeimingcheng = TextSetUtils.getText(tv_value);
            xinghao = "";
        }
    }

    @Override
    public void GetUrlandParam() {
    }


    @Override
    public void finishForresult(int position) {

    }

    private TextView tv_key;
    private TextView tv_value;
    private TextView tv_sousuo;
}
