/*
 * Asks the media scanner, by broadcast, to index one file so it shows up in gallery apps.
 */
package tv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class CommomUtils {

	/**
	 * 通知媒体库扫描新文件(拍照、录像后调用)，使其出现在相册中
	 */
	public static void fileScan(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}
}
