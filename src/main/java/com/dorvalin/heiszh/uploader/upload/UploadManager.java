/*
 * Keeps one process-wide Context and database for uploads in static fields set by init; only the
 * application context is kept, so a passed-in Activity is not retained.
 */
package com.dorvalin.heiszh.uploader.upload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 上传管理：保存上传用的 Context 和数据库
 */
public class UploadManager {
	private static Context mContext;
	private static SQLiteDatabase mDb;

	public static void init(Context context, SQLiteDatabase db) {
		mContext = context.getApplicationContext();
		mDb = db;
	}
}
