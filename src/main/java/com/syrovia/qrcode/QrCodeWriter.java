/*
 * Encodes text as a QR code with ZXing's Encoder at the configured error-correction level, then
 * copies its module matrix into a BitMatrix inside a BarcodeResult. A null code or any exception
 * gives a result with zero size and no matrix.
 */
package com.syrovia.qrcode;

import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.HashMap;

public final class QrCodeWriter extends BarcodeWriter {
    private ErrorCorrectionLevel format;
    private int margin;

    /**
     * Uses error-correction level L by default.
     */
    public QrCodeWriter() {
        this(ErrorCorrectionLevel.L, 0);
    }

    private QrCodeWriter(ErrorCorrectionLevel errorCorrectionLevel, int margin) {
        this.format = errorCorrectionLevel;
        this.margin = 0;
    }

    @Override
    public BarcodeResult encode(String dataStr, final int maxWidth, final int maxHeight) {
        // Empty or null text is replaced by a single space, so the encoder always gets some input.
        final BarcodeRequest request = new BarcodeRequest(BarcodeFormat.QR_CODE,
                TextUtils.isEmpty(dataStr) ? " " : dataStr);
        String data = request.contents;
        BarcodeResult result;
        try {
            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 0);
            // UTF-8 makes non-ASCII text encode as UTF-8 bytes.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            QRCode code = Encoder.encode(data, this.format, hints);
            if (code == null) {
                result = new BarcodeResult(request, 0, 0, 0, 0, null);
            } else {
                ByteMatrix input = code.getMatrix();
                int inputWidth = input.getWidth();
                int inputHeight = input.getHeight();
                // Adds the margin to each side: with margin 0, a 21×21 version-1 code gives
                // qrWidth 21.
                int qrWidth = inputWidth + (this.margin << 1);
                int qrHeight = inputHeight + (this.margin << 1);
                // Integer division makes 0 / qrHeight equal 0, so scale is 1 and each module fills
                // one output cell.
                int scale = Math.max(1, 0 / qrHeight);
                int left = this.margin * scale;
                int top = this.margin * scale;
                BitMatrix output = new BitMatrix(qrWidth * scale, qrHeight * scale);
                int outputY = top;
                for (int inputY = 0; inputY < inputHeight; inputY++) {
                    int outputX = left;
                    for (int inputX = 0; inputX < inputWidth; inputX++) {
                        // Only modules with value 1 (dark) are set; all other cells stay clear.
                        if (input.get(inputX, inputY) == 1) {
                            output.setRegion(outputX, outputY, scale, scale);
                        }
                        outputX += scale;
                    }
                    outputY += scale;
                }
                result = new BarcodeResult(request, 0, 0, qrWidth, qrHeight, output);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new BarcodeResult(request, 0, 0, 0, 0, null);
        }
        return result;
    }
}
