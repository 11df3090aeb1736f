/*
 * Resolves four server addresses once, when the class is first initialized, because each static
 * final calls setting in declaration order. The values then stay fixed, so a changed preference
 * takes effect only in a new process.
 */
package tv;

import android.content.Context;
import android.preference.PreferenceManager;

import cn.com.caltavan.call.sdk.util.SDKAppContext;

public class RequestCommom {
	public final static String EXPERT_LOGIN_URL = setting("expert_login_url", "http://203.0.113.1:8082/remote-api/expertlogin");
	public final static String GLASSES_LOGIN_URL = setting("glasses_login_url", "http://203.0.113.1:8082/remote-api/login");
	public final static String GLASSES_INQUIRY_EXPERT_URL = setting("glasses_inquiry_expert_url", "http://203.0.113.1:8082/remote-api//hes/hesexpert/hesExperts");
	public final static String EXPERT_INQUIRY_ZWAN_NUMBER_URL = setting("expert_inquiry_zwan_number_url", "http://203.0.113.1:8082/remote-api/hes/hesuser/hesZwanNumber");

	// Each address is a setting of the app's default SharedPreferences, read once, with the written address as default.
	private static String setting(String key, String defaultUrl) {
		Context context = SDKAppContext.getContext();
		// If the SDK has no context yet, the written default is returned and preferences are not
		// read.
		return context == null ? defaultUrl : PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultUrl);
	}
}
