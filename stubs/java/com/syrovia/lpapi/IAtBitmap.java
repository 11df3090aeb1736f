// Stand-in for the label printer SDK (com.syrovia.lpapi.IAtBitmap): a label drawn onto a real Bitmap.
// Positions and sizes are in 0.01 mm; the bitmap has 0.1 pixel per unit (a 40 x 50 mm label is 400 x 500 pixels).
package com.syrovia.lpapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public interface IAtBitmap {

	void startJob(int width, int height);

	/** 0 left, 1 centre, 2 right */
	void setItemHorizontalAlignment(int alignment);

	/** 0 top, 1 middle, 2 bottom */
	void setItemVerticalAlignment(int alignment);

	/** style: bit 0 bold */
	void drawText(String text, int x, int y, int width, int height, int fontHeight, int style);

	void drawRoundRectangle(int x, int y, int width, int height, int cornerWidth, int cornerHeight, int lineWidth);

	void draw2DQRCode(String text, int x, int y, int size);

	void drawBitmap(Bitmap bitmap, int x, int y, int width, int height);

	void endJob();

	/** The label drawn by the last job. */
	Bitmap getBitmap();

	class Factory {
		public static IAtBitmap createInstance() {
			return new AtBitmap();
		}
	}

	class AtBitmap implements IAtBitmap {
		private static final float SCALE = 0.1f;
		private Bitmap bitmap;
		private Canvas canvas;
		private int hAlign;
		private int vAlign;

		private static int px(int units) {
			return Math.round(units * SCALE);
		}

		@Override
		public void startJob(int width, int height) {
			bitmap = Bitmap.createBitmap(Math.max(1, px(width)), Math.max(1, px(height)), Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
			canvas = new Canvas(bitmap);
		}

		@Override
		public void setItemHorizontalAlignment(int alignment) {
			hAlign = alignment;
		}

		@Override
		public void setItemVerticalAlignment(int alignment) {
			vAlign = alignment;
		}

		@Override
		public void drawText(String text, int x, int y, int width, int height, int fontHeight, int style) {
			if (canvas == null || text == null) {
				return;
			}
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLACK);
			paint.setTextSize(fontHeight * SCALE);
			paint.setTypeface((style & 1) != 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			float textWidth = paint.measureText(text);
			float left = px(x);
			if (hAlign == 1) {
				left = px(x) + (px(width) - textWidth) / 2;
			} else if (hAlign == 2) {
				left = px(x) + px(width) - textWidth;
			}
			Paint.FontMetrics fm = paint.getFontMetrics();
			float textHeight = fm.descent - fm.ascent;
			float top = px(y);
			if (vAlign == 1) {
				top = px(y) + (px(height) - textHeight) / 2;
			} else if (vAlign == 2) {
				top = px(y) + px(height) - textHeight;
			}
			canvas.drawText(text, left, top - fm.ascent, paint);
		}

		@Override
		public void drawRoundRectangle(int x, int y, int width, int height, int cornerWidth, int cornerHeight,
				int lineWidth) {
			if (canvas == null) {
				return;
			}
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			float line = Math.max(1, lineWidth * SCALE);
			paint.setStrokeWidth(line);
			RectF rect = new RectF(px(x) + line / 2, px(y) + line / 2, px(x + width) - line / 2,
					px(y + height) - line / 2);
			canvas.drawRoundRect(rect, cornerWidth * SCALE, cornerHeight * SCALE, paint);
		}

		@Override
		public void draw2DQRCode(String text, int x, int y, int size) {
			if (bitmap == null || text == null) {
				return;
			}
			int side = px(size);
			try {
				Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
				hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
				hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
				hints.put(EncodeHintType.MARGIN, 1);
				BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
				int w = Math.min(matrix.getWidth(), bitmap.getWidth() - px(x));
				int h = Math.min(matrix.getHeight(), bitmap.getHeight() - px(y));
				int[] pixels = new int[w * h];
				for (int j = 0; j < h; j++) {
					for (int i = 0; i < w; i++) {
						pixels[j * w + i] = matrix.get(i, j) ? Color.BLACK : Color.WHITE;
					}
				}
				bitmap.setPixels(pixels, 0, w, px(x), px(y), w, h);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void drawBitmap(Bitmap image, int x, int y, int width, int height) {
			if (canvas == null || image == null) {
				return;
			}
			canvas.drawBitmap(image, null, new Rect(px(x), px(y), px(x + width), px(y + height)), null);
		}

		@Override
		public void endJob() {
			canvas = null;
		}

		@Override
		public Bitmap getBitmap() {
			return bitmap;
		}
	}
}
