/*
 * Converts and scales YUV frames held in Java byte arrays: YV12 to I420 by swapping the chroma
 * planes, YV12 to NV12 by interleaving them, with optional nearest-neighbour scaling first.
 * Scaling writes into one static buffer that later calls reuse when the size matches.
 */
package tech.shutu.jni;

/**
 * YUV帧格式转换与缩放(YV12 = Y、V、U三平面；I420 = Y、U、V三平面；NV12 = Y平面 + UV交错)
 */
public class YuvUtils {

	private static byte[] sScaled = new byte[0];

	/**
	 * 预分配缩放用的中间缓冲区
	 */
	public static void allocateMemo(int srcSize, int rotateSize, int scaleSize) {
		// Only scaleSize is used; scaleYV12 keeps the buffer only when its length equals the exact
		// scaled frame size.
		if (sScaled.length < scaleSize) {
			sScaled = new byte[scaleSize];
		}
	}

	public static void convertYV12ToI420(byte[] src, byte[] dst) {
		// A frame is 1.5 times the luma size, e.g. 460800 bytes gives luma 307200 and chroma
		// planes of 76800; the two chroma planes are copied in swapped order.
		int ySize = src.length * 2 / 3;
		int quarter = ySize / 4;
		System.arraycopy(src, 0, dst, 0, ySize);
		System.arraycopy(src, ySize + quarter, dst, ySize, quarter);
		System.arraycopy(src, ySize, dst, ySize + quarter, quarter);
	}

	public static void convertYV12ToN12(byte[] src, byte[] dst, int width, int height) {
		int ySize = width * height;
		int quarter = ySize / 4;
		System.arraycopy(src, 0, dst, 0, ySize);
		// Each NV12 pair takes its first byte from the second YV12 chroma plane and its second
		// from the first.
		for (int i = 0; i < quarter; i++) {
			dst[ySize + 2 * i] = src[ySize + quarter + i];
			dst[ySize + 2 * i + 1] = src[ySize + i];
		}
	}

	public static void scaleYV12ToI420(byte[] src, byte[] dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
		byte[] scaled = scaleYV12(src, srcWidth, srcHeight, dstWidth, dstHeight);
		convertYV12ToI420(scaled, dst);
	}

	public static void scaleYV12ToN12(byte[] src, byte[] dst, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
		byte[] scaled = scaleYV12(src, srcWidth, srcHeight, dstWidth, dstHeight);
		convertYV12ToN12(scaled, dst, dstWidth, dstHeight);
	}

	/** 最近邻缩放YV12的三个平面 */
	private static byte[] scaleYV12(byte[] src, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
		int dstSize = dstWidth * dstHeight * 3 / 2;
		// Reused only on an exact size match, e.g. 320x240 needs 115200 bytes.
		byte[] out = sScaled.length == dstSize ? sScaled : new byte[dstSize];
		sScaled = out;
		scalePlane(src, 0, srcWidth, srcHeight, out, 0, dstWidth, dstHeight);
		int srcY = srcWidth * srcHeight;
		int dstY = dstWidth * dstHeight;
		scalePlane(src, srcY, srcWidth / 2, srcHeight / 2, out, dstY, dstWidth / 2, dstHeight / 2);
		scalePlane(src, srcY + srcY / 4, srcWidth / 2, srcHeight / 2, out, dstY + dstY / 4, dstWidth / 2, dstHeight / 2);
		return out;
	}

	private static void scalePlane(byte[] src, int srcOffset, int srcWidth, int srcHeight,
			byte[] dst, int dstOffset, int dstWidth, int dstHeight) {
		for (int y = 0; y < dstHeight; y++) {
			int sy = y * srcHeight / dstHeight;
			for (int x = 0; x < dstWidth; x++) {
				// Integer division picks the source pixel at the same relative position, e.g.
				// halving 640 to 320 reads every second column.
				dst[dstOffset + y * dstWidth + x] = src[srcOffset + sy * srcWidth + x * srcWidth / dstWidth];
			}
		}
	}
}
