// Stand-in for the KeepLive library (com.telnelin.keeplive.config.ForegroundNotification): the notification's
// title, text, icon and click listener.
package com.telnelin.keeplive.config;

public class ForegroundNotification {
	String title;
	String description;
	int iconRes;
	ForegroundNotificationClickListener foregroundNotificationClickListener;

	public ForegroundNotification(String title, String description, int iconRes,
			ForegroundNotificationClickListener foregroundNotificationClickListener) {
		this.title = title;
		this.description = description;
		this.iconRes = iconRes;
		this.foregroundNotificationClickListener = foregroundNotificationClickListener;
	}
}
