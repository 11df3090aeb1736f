// Stand-in for the KeepLive library (com.telnelin.keeplive.config.KeepLiveService): the work callbacks.
package com.telnelin.keeplive.config;

public interface KeepLiveService {
	void onWorking();

	void onStop();
}
