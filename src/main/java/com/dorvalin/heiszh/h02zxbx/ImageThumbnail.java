/*
 * Helpers for shrinking camera photos before upload. One works out an integer shrink factor from
 * the photo and target sizes, and the other rescales a bitmap to exact dimensions.
 */
package com.dorvalin.heiszh.h02zxbx;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 拍照图片上传前的缩放。
 */
public class ImageThumbnail {

	/**
	 * 宽高都不超过 maxW×maxH 所需的整数缩小倍数（至少 1）。
	 */
	public static int reckonThumbnail(int oldWidth, int oldHeight, int newWidth, int newHeight) {
		// When the width is too large, the larger of the two ratios is rounded up; for example
		// 4000×3000 into 1280×720 gives max(3.125, 4.17), which becomes 5. When only the height is
		// too large, the height ratio alone counts, and when neither is, the result is 1.
		if ((oldHeight > newHeight && oldWidth > newWidth)
				|| (oldHeight <= newHeight && oldWidth > newWidth)) {
			int be = (int) Math.ceil(Math.max(oldWidth / (float) newWidth, oldHeight / (float) newHeight));
			if (be <= 1)
				be = 1;
			return be;
		} else if (oldHeight > newHeight && oldWidth <= newWidth) {
			int be = (int) Math.ceil(oldHeight / (float) newHeight);
			if (be <= 1)
				be = 1;
			return be;
		}
		return 1;
	}

	/**
	 * 按给定宽高缩放图片。
	 */
	public static Bitmap PicZoom(Bitmap bmp, int width, int height) {
		int bmpWidth = bmp.getWidth();
		int bmpHeght = bmp.getHeight();
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own, so the aspect ratio changes unless the width and height
		// asked for are in proportion.
		matrix.postScale((float) width / bmpWidth, (float) height / bmpHeght);
		return Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeght, matrix, true);
	}
}
