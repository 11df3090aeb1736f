// Stand-in for the label printer SDK (com.syrovia.qrcode.BarcodeResult): an encoded barcode and its place.
package com.syrovia.qrcode;

import com.google.zxing.common.BitMatrix;

public class BarcodeResult {
	public final BarcodeRequest request;
	public final int left;
	public final int top;
	public final int width;
	public final int height;
	public final BitMatrix matrix;

	public BarcodeResult(BarcodeRequest request, int left, int top, int width, int height, BitMatrix matrix) {
		this.request = request;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.matrix = matrix;
	}
}
