/*
 * Turns a screen point into camera focus and metering areas in the Camera API's -1000..1000 space
 * and applies them. It also changes zoom, torch, brightness and contrast. Most methods edit the
 * Camera.Parameters the caller passes in and push it with setParameters, so changes build up on
 * that object. pointFocus and getResolution read fresh parameters from the camera instead. There
 * are two tap-area calculators: the public one swaps axes and maps the result through a
 * caller-supplied Matrix, while the private one keeps the axes and clamps each edge separately.
 */
package zime.media;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 此工具类设置相机对焦区域，相机参数，
 * 
 */
public class CameraUtils {
	/**
	 * Shared no-op callback passed to every autoFocus call here, so focus success or failure is
	 * ignored.
	 */
	public static Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean flag, Camera camera) {

		}
	};

	/**
	 * 将给定的点转换为相机对焦和测光区域并对焦
	 */
	public static void onFocus(Point point, Camera.Parameters parameters,
			Camera camera,Matrix matrix) {
		// 不支持设置自定义聚焦，则使用自动聚焦，返回
		if (parameters.getMaxNumFocusAreas() <= 0) {
			// Devices reporting zero focus areas cannot take a region, so only a plain autofocus
			// is triggered and no parameters are changed.
			camera.autoFocus(autoFocusCallback);
			return;
		}

		// 定点对焦的代码
		camera.cancelAutoFocus();
		List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
		List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
		android.hardware.Camera.Size previewSize = parameters.getPreviewSize();

		// The focus area is 300 units square (300 * 1f), and the metering area below is 450 (300 *
		// 1.5f), so exposure samples a wider region than focus.
		Rect focusRect = calculateTapArea(point.x,point.y, 1f, previewSize,matrix);
		Rect meteringRect = calculateTapArea(point.x,point.y, 1.5f, previewSize,matrix);

		// 1000 is the highest weight Camera.Area accepts (valid range 1..1000); with a single area
		// the weight has no competitor anyway.
		focusAreas.add(new Camera.Area(focusRect, 1000));
		meteringAreas.add(new Camera.Area(meteringRect, 1000));

		parameters.setFocusAreas(focusAreas);
		parameters.setMeteringAreas(meteringAreas);

		// setParameters throws a RuntimeException when the device rejects a value; catching it
		// lets the autoFocus call below still run.
		try {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			camera.setParameters(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}

		camera.autoFocus(autoFocusCallback);
	}

	/**
	 * 将屏幕上的位置/共坐标/转换为满足聚焦需要的坐标系
	 * 
	 * @param x
	 *            当前手指触摸位置在屏幕坐标系中的X位置
	 * @param y
	 *            当前手指触摸位置在屏幕坐标系中的Y位置
	 * @param focusCoefficient
	 *            聚焦系数，
	 * @param previewSize
	 *            相机预览布局的尺寸,如1920*1080
	 * @param matrix
	 *            用于映射区域矩形的矩阵
	 * @return 聚焦区域矩形框的坐标轴上起始和重点坐标
	 */
	public  static Rect calculateTapArea(float x, float y,
			float focusCoefficient, Camera.Size previewSize,Matrix matrix) {
		Float size = Float.valueOf(300 * focusCoefficient);
		int areaSize = size.intValue();
		// x、y 轴互换：x 对应宽度映射到纵向，y 对应高度映射到横向
		int centerX = (int) (y / previewSize.height * 2000 - 1000);
		int centerY = (int) (x / previewSize.width * 2000 - 1000);
		
		// Left and top are clamped so that right and bottom, placed areaSize beyond them, stay within 1000.
		int left =  clamp(centerX - areaSize / 2, -1000, 1000 - areaSize);
		// Example: centerY 900 with areaSize 300 gives 750, clamped to 700, so the square keeps
		// its full size and ends exactly at 1000 instead of shrinking.
		int top =clamp(centerY - areaSize / 2 , -1000, 1000 - areaSize);

		// 一个RectF，其中记录rect的左，上，右和下边界的浮点值  
		RectF rectF =new RectF(left, top,left + areaSize, top + areaSize);
		
		//根据此矩阵映射源矩形
		matrix.mapRect(rectF);

		
		// The Matrix decides the final coordinates, and mapRect can leave fractional edges, so
		// each one is rounded to the nearest int.
		return new Rect(Math.round(rectF.left), Math.round(rectF.top),
				Math.round(rectF.right), Math.round(rectF.bottom));
	}

	/**
	 * 将值限制在聚焦的正规范围 [min, max] 内
	 */
	private static int clamp(int x, int min, int max) {
		// max is tested before min, so if max were below min the result would be max.
		if (x > max) {
			return max;
		} else if (x < min) {
			return min;
		} else {
			return x;
		}
	}
	
	
	/**
	 * 照相
	 * 
	 */
	public static void takePhoto(Camera mCamera) {
		// Only the JPEG callback is supplied; TakePhoto saves the bytes and restarts the preview.
		// A null camera does nothing.
		if (mCamera != null)
			mCamera.takePicture(null, null, new TakePhoto());
	}	

	/**
	 * 函数名称：setZoomIn(camera) 函数类型：void类型 函数说明：【camera：相机实例】
	 * 【zoomValue：放大变焦索引】 注意：图像显示不一样，但分辨率不变
	 */
	public static void setZoomIn(int zoomValue, Camera mCamera, Camera.Parameters parameters) {
		if (mCamera == null) {
			return;
		}

		if (!parameters.isZoomSupported()) {
			return;
		}

		int maxZoom = parameters.getMaxZoom();
		Log.e("maxZoom", maxZoom + "");
		// zoomValue is an index from 0 to getMaxZoom inclusive; anything outside is ignored
		// silently, like the null and unsupported cases above.
		if ((zoomValue < 0) || (zoomValue > maxZoom)) {
			return;
		}
		Log.e("zoomValue", zoomValue + "");
		parameters.setZoom(zoomValue);

		mCamera.setParameters(parameters);
	}

	/**
	 * 切换闪光灯（常亮/关闭）
	 * 
	 * @param mCamera
	 */
	public static void Light(Camera mCamera, Camera.Parameters parameters) {
		if (mCamera == null) {
			return;
		}

		// 开关状态值设置(开一关一)
		String flashMode = parameters.getFlashMode();
		// getFlashMode returns null when flash is unsupported, and equals on the constant
		// tolerates that. Any mode other than OFF or TORCH is left unchanged, but the parameters
		// are still pushed below.
		if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {// 开,设置为闪光
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		} else if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {// 关，设置为关闭
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}
		mCamera.setParameters(parameters);
	}

	// 通知摄像头聚焦的区域
	public static void pointFocus(Camera camera) {
		// The point is fixed at (250, 200) in preview pixels rather than taken from a tap, and it
		// goes through the private overload that reads the preview size from the camera.
		Rect focusRect = calculateTapArea(250,200, 1f, camera);
		Rect meteringRect = calculateTapArea(250,200, 1.5f, camera);

		Camera.Parameters parameters = camera.getParameters();
		// Unlike onFocus, focus-area and metering-area support are checked separately, and
		// setParameters below is not wrapped in a try.
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		if (parameters.getMaxNumFocusAreas() > 0) {
			List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
			focusAreas.add(new Camera.Area(focusRect, 1000));

			parameters.setFocusAreas(focusAreas);
		}

		if (parameters.getMaxNumMeteringAreas() > 0) {
			List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
			meteringAreas.add(new Camera.Area(meteringRect, 1000));

			parameters.setMeteringAreas(meteringAreas);
		}

		camera.setParameters(parameters);
		camera.autoFocus(autoFocusCallback);
	}

	/**
	 * Each edge is clamped on its own, so near a border the rectangle shrinks instead of shifting.
	 * Example: centerX 950 with areaSize 300 gives left 800 and right 1100, clamped to 1000,
	 * leaving a width of 200.
	 */
	private static Rect calculateTapArea(float x,float y, float focusCoefficient, Camera camera) {
		Float size = Float.valueOf(300 * focusCoefficient);
		int areaSize = size.intValue();
		// Example with a 1920x1080 preview and the point (250, 200): centerX = (int)(-739.6) =
		// -739 and centerY = (int)(-629.6) = -629, giving left -889, right -589, top -779 and
		// bottom -479.
		int centerX = (int) (x / getResolution(camera).width * 2000 - 1000);
		int centerY = (int) (y / getResolution(camera).height * 2000 - 1000);

		int left = clam(centerX - areaSize / 2, -1000, 1000);
		int right = clam(left + areaSize, -1000, 1000);
		int top = clam(centerY - areaSize / 2, -1000, 1000);
		int bottom = clam(top + areaSize, -1000, 1000);

		return new Rect(left, top, right, bottom);
	}

	private static int clam(int x, int min, int max) {
		if (x > max) {
			return max;
		}
		if (x < min) {
			return min;
		}
		return x;
	}

	public static Camera.Size getResolution(Camera camera)

	{

		// Fetches new parameters from the camera on each call, so any unapplied edits in a
		// caller's Parameters object are not seen.
		Camera.Parameters params = camera.getParameters();

		Camera.Size s = params.getPreviewSize();

		return s;

	}

	public static void setBrightness(Camera.Parameters parameters,
			String value, Camera camera) {
		String brightness = parameters.get("brightness");
		// Both strings must parse as integers, otherwise Integer.valueOf throws
		// NumberFormatException, including when the key is absent and get returns null. value is a
		// delta: current 50 plus "-60" gives -10, clamped to 0.
		int bright = Integer.valueOf(brightness)
				+ Integer.valueOf(value);
		if (bright > 100) {
			bright = 100;
		}
		if (bright < 0) {
			bright = 0;
		}
		parameters.set("brightness", bright);
		camera.setParameters(parameters);
	}

	public static void setContrast(Camera.Parameters parameters,
			String value, Camera camera) {
		String brightness = parameters.get("contrast");
		// Same read-add-clamp to 0..100 as setBrightness, applied to the "contrast" key.
		int bright = Integer.valueOf(brightness)
				+ Integer.valueOf(value);
		if (bright > 100) {
			bright = 100;
		}
		if (bright < 0) {
			bright = 0;
		}
		parameters.set("contrast", bright);
		camera.setParameters(parameters);
	}

}
