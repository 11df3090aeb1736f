/*
 * Extends the dialog base with a reusable parameter map and target URL that subclasses fill for an
 * info request.
 */
package com.dorvalin.heiszh.base.activity;

import android.view.View;

import com.dorvalin.heiszh.base.Constants;

import java.util.HashMap;
import java.util.Map;

public class BaseInfoDataActivity extends BaseDialogActivity implements View.OnClickListener{
    protected Map<String, String> baseParams = new HashMap<String, String>();
    protected String infoDataUrl;


    /**
     * Clears baseParams so earlier keys do not carry over, fills the borrow-departments command
     * with the user's context from Constants and sets infoDataUrl; nothing is sent here.
     */
    public void getJieYongKeshi() {
        baseParams.clear();
        baseParams.put("Command", "BorrowDepartments");
        baseParams.put("UserName", Constants.USER_NAME);
        baseParams.put("DepartmentID", Constants.DepartmentID);
        baseParams.put("HospitalNumber", Constants.HospitalNumber);
        baseParams.put("RoleID", Constants.RoleID);//角色
        baseParams.put("SMHosCode", Constants.HosCode);
        infoDataUrl = Constants.getAppUrl();
    }


}
