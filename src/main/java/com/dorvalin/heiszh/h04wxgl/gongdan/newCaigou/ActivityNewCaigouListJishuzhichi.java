/*
 * Lists the purchase applications for a single repair code, which arrives in the "RepairCode"
 * extra and is sent with Command "GetApplyListDTZY". This screen has no search button, and tapping
 * a row opens that record in detail mode.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import android.content.Intent;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter.NewCaigouAdapterZhichi;

/**
 * 技术支持采购列表
 */
public class ActivityNewCaigouListJishuzhichi extends XutilsListHesActivity {
    @Override
    protected void SetTitle() {
        Title = "采购列表";
        // The repair code is read here, after the field's "" default has been set. If the extra is
        // missing, getStringExtra returns null and RepairCode becomes null.
        RepairCode = getIntent().getStringExtra("RepairCode");
    }

    @Override
    public void setBackCha() {
        back = true;
        chaxun = false;
    }

    String RepairCode = "";

    @Override
    public void CreateAdapter() {
        listAdapter = new NewCaigouAdapterZhichi(this);
        listView.setAdapter(listAdapter);
    }

    @Override
    public void GetUrlandParam() {
        xutilsParams = null;
        xutilsParams = new BaseXutilsParams(Constants.getNewCaigou(), this);
        xutilsParams.putData("Command", "GetApplyListDTZY");
        xutilsParams.putData("RepairCode", RepairCode);
        xutilsParams.putData("PageNo", currentPage + "");
        xutilsParams.putData("PageSize", "10");
    }

    @Override
    public void finishForresult(int postion) {
        Intent intent = new Intent(this, NewCaigouAddActivity.class);
        intent.putExtra("bianji", true);
        intent.putExtra("Xiangqing", true);
        // The position is shifted by one, so position 1 reads adapter row 0.
        intent.putExtra("ID", listAdapter.GetAttr(postion - 1, "ID"));
        startActivity(intent);
    }

    MyPopupWindow popupWindowSearch = null;
}
