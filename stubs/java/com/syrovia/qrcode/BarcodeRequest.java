// Stand-in for the label printer SDK (com.syrovia.qrcode.BarcodeRequest): what to encode.
package com.syrovia.qrcode;

import com.google.zxing.BarcodeFormat;

public class BarcodeRequest {
	public final BarcodeFormat format;
	public final String contents;

	public BarcodeRequest(BarcodeFormat format, String contents) {
		this.format = format;
		this.contents = contents;
	}
}
