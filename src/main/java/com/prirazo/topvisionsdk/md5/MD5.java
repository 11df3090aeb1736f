/*
 * Hashing and encoding helpers. They cover MD5 of bytes or UTF-8 strings as lowercase hex, a
 * DES/CBC transform returned as hex, hex-to-byte parsing, and conversion between hex and
 * 0xff-padded BCD buffers. The hex encoders share the hexDigits table. DigestUtil chains the
 * string MD5 to build its signatures. Failures are absorbed: the MD5 methods return null and the
 * DES method returns an empty string instead of throwing.
 */
package com.prirazo.topvisionsdk.md5;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密类
 */
public class MD5 {

    /**
     * Returns the 16-byte digest, or null if the MD5 algorithm cannot be obtained or hashing
     * throws.
     */
    public static final byte[] doit(byte[] source) {
        byte[] Res = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            Res = md.digest();
        } catch (Exception e) {

        }
        return Res;
    }

    public static final String doit(String source) {
        String Res = null;
        try {
            // Encodes as UTF-8, so non-ASCII text hashes the same on every platform. A null source
            // throws inside the try and yields null.
            Res = byte2HexStr(doit(source.getBytes("UTF-8")));
        } catch (Exception e) {

        }
        return Res;
    }

    private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    public static String byte2HexStr(byte[] b) {
        return byte2HexStr(b, false);
    }

    /**
     * With iscut false the hex is contiguous, e.g. {0x0f, (byte) 0xa0} gives "0fa0". With iscut
     * true, a CRLF starts each row of 16 bytes, bytes are separated by spaces, and a double space
     * splits each row after its eighth byte.
     */
    public static String byte2HexStr(byte[] b, boolean iscut) {
        if (b == null) return null;
        int len = b.length;
        StringBuffer str = new StringBuffer();
        int k = 0;
        for (int i = 0; i < len; i++) {
            if (iscut && k++ % 16 == 0) str.append("\r\n");
            byte byte0 = b[i];
            // >>> first widens the byte to int with sign extension, so the & 0xf keeps the high
            // nibble in 0..15. For example, byte 0xa0 (-96) gives 'a' then '0'.
            str.append(hexDigits[byte0 >>> 4 & 0xf]).append(hexDigits[byte0 & 0xf]);
            if (iscut && k % 8 != 0) str.append(" ");
            if (iscut && k % 16 == 8) str.append("  ");
        }
        return str.toString();
    }

    public static String desAsHexStr(byte[] data, byte[] key, int mode) {

        try {
            // Any mode other than DECRYPT_MODE is treated as encryption.
            if (mode != Cipher.DECRYPT_MODE) mode = Cipher.ENCRYPT_MODE;
            // With NoPadding, data must be a multiple of 8 bytes. Otherwise doFinal throws, the
            // stack trace is printed and "" is returned.
            Cipher ciper = Cipher.getInstance("DES/CBC/NoPadding");
            SecretKeySpec securekey = new SecretKeySpec(initKey(key), "DES");

            ciper.init(mode, securekey);

            byte[] b = ciper.doFinal(data);
            return byte2HexStr(b);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return "";
    }

    public static String desAsHexStr(byte[] data, String key, int mode) {
        return desAsHexStr(data, key.getBytes(), mode);
    }

    protected static byte[] initKey(byte[] data) {

        // DES takes an 8-byte key. Longer keys are cut to their first 8 bytes, and copyOfRange
        // pads shorter keys with zero bytes up to 8.
        return data.length == 8 ? data :
                Arrays.copyOfRange(data, 0, 8);

    }


    public static String bytes2HexString(byte[] b) {
        return byte2HexStr(b);
    }


    public static byte[] hexString2Bytes(String hexstr) {
        // Each pair of characters becomes one byte, and an odd trailing character is ignored, so
        // "abc" gives the single byte 0xab.
        byte[] b = new byte[hexstr.length() / 2];
        int j = 0;
        for (int i = 0; i < b.length; i++) {
            char c0 = hexstr.charAt(j++);
            char c1 = hexstr.charAt(j++);
            b[i] = (byte) ((parse(c0) << 4) | parse(c1));
        }
        return b;
    }

    private static int parse(char c) {
        // Case-insensitive: 'a'..'f' and 'A'..'F' both map to 10..15. Masking with 0x0f forces any
        // other character into 0..15 instead of raising an error.
        if (c >= 'a') return (c - 'a' + 10) & 0x0f;
        if (c >= 'A') return (c - 'A' + 10) & 0x0f;
        return (c - '0') & 0x0f;
    }

    public static String getBCDString(byte[] bt) {
        String nt = bytes2HexString(bt);
        // BCD buffers are padded with 0xff, so the hex is cut at the first "ff". For example,
        // {0x12, 0x34, 0xff} gives "1234", and a buffer with no "ff" is returned whole.
        int idx = nt.indexOf("ff");
        if (idx < 0) {
            return nt;
        }
        return nt.substring(0, idx);
    }

    public static void str2BCDByte(String hex, byte[] r) {
        Arrays.fill(r, (byte) 0xff);
        // Appending "FF" puts a 0xff terminator after the digits when r has room, so "1234" into a
        // 4-byte r gives 12 34 ff ff. Input longer than r is truncated and then has no terminator.
        byte[] h = hexString2Bytes(hex + "FF");
        System.arraycopy(h, 0, r, 0, Math.min(r.length, h.length));
    }

    /**
     * Console helper that reads a key, then prints md5(md5(line) + key) for each input line until
     * end of input or "exit!". This is the same chain DigestUtil uses with the company password.
     */
    public static void main1(String[] args) {

        LineNumberReader lr = new LineNumberReader(new InputStreamReader(System.in));
        try {
            System.out.println("请输入key");
            String key = lr.readLine();
            if (key == null) return;

            System.out.println("请输入源串: ");
            String cmd = lr.readLine();
            while (cmd != null && !cmd.equals("exit!")) {
                System.out.println(doit(doit(cmd) + key));
                System.out.println("请输入源串: ");
                cmd = lr.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes two lowercase hex characters per byte, giving the same text as byte2HexStr(b). A null
     * b throws.
     */
    public static String byte2Base64Str(byte[] b) {
        int len = b.length;
        char[] str = new char[len * 2];
        int k = 0;
        for (int i = 0; i < len; i++) {
            byte byte0 = b[i];
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str).trim();
    }
}
