package com.dorvalin.heiszh.h04wxgl;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.base.Constants;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared setup of the repair-area tests: an engineer of hospital 1657 logged in (the preferences
 * the login writes, which every screen reloads), the dictionary loaded, and waiting for replies of
 * the stand-in server on the main looper.
 */
public final class RepairTestSupport {

	private RepairTestSupport() {
	}

	/** Logs in gcs01 (王工程师, hospital 1657) the way LoginActivity leaves the preferences (StubServerRule has reseeded the stand-in). */
	public static void loginEngineer() {
		Context ctx = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(ctx).edit()
				.putString("USER_NAME", "gcs01").putString("USER_ID", "8079220").putString("Name", "王工程师")
				.putString("Tel", "13800000001").putString("DepartmentID", "10").putString("HospitalNumber", "1657")
				.putString("RoleID", "3").putString("HEIS_HosCode", "1657").commit();
		Constants.USER_NAME = "gcs01";
		Constants.Name = "王工程师";
		Constants.HospitalNumber = "1657";
		Constants.HosCode = "1657";
		Constants.DepartmentID = "10";
		Constants.ParseDict(Constants.BASICDATA);
	}

	/** Idles the main looper until the condition holds (the stand-in answers on another thread). */
	public static void waitFor(Callable<Boolean> condition) {
		StubServerRule.waitFor(20000, condition);
	}

	/** Rows of a list without its header and footer views. */
	public static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Whether the window of the activity shows this text somewhere (list rows included). */
	public static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	/** Rows of a stand-in table matching field == value. */
	public static List<JsonObject> stored(String table, String field, String value) {
		return StubServerRule.server().store.where(table, r -> r.has(field) && value.equals(r.get(field).getAsString()));
	}
}
