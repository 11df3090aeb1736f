/*
 * Shows the audit records of one repair order as a list. SetTitle reads the RepairCode extra,
 * CreateAdapter binds ShenHejiluAdapter to the list, and GetUrlandParam builds a
 * "GetApplyAuditList" request keyed by that code. SetTitle must run before GetUrlandParam, or the
 * request carries the initial empty code.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.h04wxgl.zhichi.adapter.ShenHejiluAdapter;

/**
 * 审核记录列表
 *
 */
public class ActivityShehejiluList extends XutilsListHesActivity {

    /**
     * Starts empty and is replaced in SetTitle; it becomes null if the launching intent has no
     * "RepairCode" extra.
     */
    String RepairCode = "";

    @Override
    protected void SetTitle() {
        this.Title = "审核记录";
        RepairCode = getIntent().getStringExtra("RepairCode");
    }


    @Override
    public void setBackCha() {
        this.back = true;
        this.chaxun = false;
    }

    @Override
    public void finishForresult(int postion) {

    }

    @Override
    public void CreateAdapter() {
        listAdapter = new ShenHejiluAdapter(this);
        listView.setAdapter(listAdapter);
    }

    @Override
    public void GetUrlandParam() {
        xutilsParams = null;
        // A new params object is built on each call, so repeated requests do not keep fields from
        // an earlier one.
        xutilsParams = new BaseXutilsParams(Constants.getNewCaigou(), this);
        xutilsParams.putData("Command", "GetApplyAuditList");
        xutilsParams.putData("RepairCode", RepairCode);
    }
}
