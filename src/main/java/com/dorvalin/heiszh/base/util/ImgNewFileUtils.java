/*
 * Compresses a bitmap to JPEG, lowering quality until it fits the size limit, and writes the bytes
 * to a fixed file, replacing any earlier one.
 */
package com.dorvalin.heiszh.base.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：压到 200KB 以内，写入外部存储根目录的 HESBAOYANG.jpg（随后上传的就是这个文件）
 */
public class ImgNewFileUtils {

	public static Bitmap comp(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Quality drops in steps of 10 and stops at 10 even if the data is still too large. Sizes
		// are counted in whole KB, so anything under 201 KB passes.
		while (baos.toByteArray().length / 1024 > 200 && options > 10) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		File file = new File(Environment.getExternalStorageDirectory(), "HESBAOYANG.jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baos.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return null;
		}
		// Returns the bitmap it was given; the compressed data exists only in the file. A null
		// result means the write failed and the file was deleted.
		return image;
	}
}
