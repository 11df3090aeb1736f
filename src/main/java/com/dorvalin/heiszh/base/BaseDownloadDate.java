/*
 * Shows the progress indicator, builds an EquSearch command map with a page size of 10 and four
 * user fields taken from Constants, and constructs a ZyRequest for Constants.getAppUrl() with that
 * map.
 */
package com.dorvalin.heiszh.base;

import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.zydroid.http.ZyRequest;

import java.util.HashMap;
import java.util.Map;

public class BaseDownloadDate extends BaseDialogActivity{
	/**设备查询*/
	public void getSheBeiChaXun() {
		this.showProgress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Command", "EquSearch");
		params.put("PageSize", "10");
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		new ZyRequest(Constants.getAppUrl(), params);
	}
	
}
