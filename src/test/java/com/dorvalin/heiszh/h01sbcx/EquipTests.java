package com.dorvalin.heiszh.h01sbcx;

import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

/** Test support for the equipment screens (waiting, rows and pick lists are PurchTests'). */
final class EquipTests {
	private EquipTests() {
	}

	/** Signs in as the app keeps a login: BaseActivity.LoadParam reads these preferences into Constants on every screen. */
	static void signIn(String user, String hospital, String roleId) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("USER_NAME", user).putString("HospitalNumber", hospital).putString("RoleID", roleId).commit();
	}
}
