// Stand-in for the KeepLive library (com.telnelin.keeplive.KeepLive), which keeps the process alive with a
// foreground service: no service is started; startWork calls the given onWorking and onlogin once.
package com.telnelin.keeplive;

import android.app.Application;

import com.telnelin.keeplive.config.ForegroundNotification;
import com.telnelin.keeplive.config.KeepLiveService;
import com.telnelin.keeplive.config.KeepTyService;

public final class KeepLive {
	public enum RunMode {
		ENERGY
	}

	static Application application;
	static RunMode runMode;
	static ForegroundNotification foregroundNotification;
	static KeepLiveService keepLiveService;
	static KeepTyService keepTyService;

	public static void startWork(Application application, RunMode runMode,
			ForegroundNotification foregroundNotification, KeepLiveService keepLiveService,
			KeepTyService keepTyService) {
		KeepLive.application = application;
		KeepLive.runMode = runMode;
		KeepLive.foregroundNotification = foregroundNotification;
		KeepLive.keepLiveService = keepLiveService;
		KeepLive.keepTyService = keepTyService;
		keepLiveService.onWorking();
		keepTyService.onlogin();
	}
}
