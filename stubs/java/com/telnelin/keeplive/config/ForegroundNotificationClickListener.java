// Stand-in for the KeepLive library (com.telnelin.keeplive.config.ForegroundNotificationClickListener).
package com.telnelin.keeplive.config;

import android.content.Context;
import android.content.Intent;

public interface ForegroundNotificationClickListener {
	void foregroundNotificationClick(Context context, Intent intent);
}
