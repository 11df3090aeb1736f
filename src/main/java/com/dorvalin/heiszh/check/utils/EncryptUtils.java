package com.dorvalin.heiszh.check.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public class EncryptUtils {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * MD5加密，返回32位大写十六进制串
	 */
	public static String encryptMD5ToString(String data) {
		if (data == null) {
			return "";
		}
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
			char[] ret = new char[bytes.length * 2];
			for (int i = 0, j = 0; i < bytes.length; i++) {
				ret[j++] = HEX[(bytes[i] >>> 4) & 0x0f];
				ret[j++] = HEX[bytes[i] & 0x0f];
			}
			return new String(ret);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
