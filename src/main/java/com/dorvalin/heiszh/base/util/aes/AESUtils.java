/*
 * Encrypts a string with a key derived from a text key and returns the result as Base64 text. Any
 * failure, including a null key or null content, returns "".
 */
package com.dorvalin.heiszh.base.util.aes;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密：AES/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节补 0（或截取）到 16 字节，结果 Base64（不换行）
 */
public class AESUtils {

	public static String encrypt(String content, String key) {
		try {
			// For example, a 5-byte key gets 11 zero bytes appended, while a 20-byte key keeps
			// only its first 16 bytes.
			byte[] raw = Arrays.copyOf(key.getBytes("UTF-8"), 16);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
			byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
