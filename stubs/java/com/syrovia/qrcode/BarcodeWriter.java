// Stand-in for the label printer SDK (com.syrovia.qrcode.BarcodeWriter): the base of its barcode writers, and the
// decoder of its Base64 configuration strings.
package com.syrovia.qrcode;

import android.util.Base64;

import java.nio.charset.Charset;

public abstract class BarcodeWriter {
	public abstract BarcodeResult encode(String contents, int maxWidth, int maxHeight);

	public static String decodeString(String encoded) {
		if (encoded == null) {
			return null;
		}
		return new String(Base64.decode(encoded, Base64.DEFAULT), Charset.forName("UTF-8"));
	}
}
