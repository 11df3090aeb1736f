/*
 * Turns a Uri from the gallery or a file picker into a file-system path. Document Uris are handled
 * by provider. External storage maps "primary:" ids to the storage root. Downloads either carry a
 * raw path or a numeric id looked up in the public downloads table. Media ids are looked up by
 * type. Plain content Uris are queried for their "_data" column, and file Uris return their own
 * path. Anything else returns null.
 */
package com.dorvalin.heiszh.base.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * SD卡路径工具
 */
public class SdcardManager {

	/** 相机照片目录 */
	public static String CameraDCIM = Environment.getExternalStorageDirectory() + "/DCIM/Camera";

	/**
	 * 由相册/文件选择返回的 Uri 得到文件路径
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			String authority = uri.getAuthority();
			String docId = DocumentsContract.getDocumentId(uri);
			if ("com.android.externalstorage.documents".equals(authority)) {
				String[] split = docId.split(":");
				// Only the primary volume is resolved; other volumes fall through to null. For
				// example, "primary:DCIM/a.jpg" gives the storage root plus "/DCIM/a.jpg".
				if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				// A "raw:" id already holds a path after its four-character prefix.
				if (docId.startsWith("raw:")) {
					return docId.substring(4);
				}
				try {
					Uri contentUri = ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return getDataColumn(context, uri, null, null);
				}
			} else if ("com.android.providers.media.documents".equals(authority)) {
				String[] split = docId.split(":");
				Uri contentUri = null;
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				// Any type other than image, video or audio leaves contentUri null, and
				// getDataColumn then returns null.
				return getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		if (uri == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			// Query errors are logged and yield null; the cursor is closed on every path.
			cursor = context.getContentResolver().query(uri, new String[] { "_data" }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
