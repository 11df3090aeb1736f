/*
 * Captures local camera video, encodes it to H.264, and hands received frames to a GL renderer.
 * SetCurActivity and SetLSurfaceHolder fill static state that ProducerStart needs. ProducerStart
 * builds one MediaCodec encoder each for 320x240, 640x480 and 1280x720 and sizes the work buffers.
 * onPreviewFrame only raises mCapReady; GetFrame consumes that flag, converts the YV12 frame
 * through YuvUtils, drains the encoder and copies the result into the buffer the caller passed to
 * ProducerStart. On the receive side, ConsumerStart records the frame size that WriteFrame passes
 * to the shared ZMCEVideoGLRender, together with a rotation kept current by the orientation
 * listener.
 */
package zime.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Toast;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;

import hw.EncoderDebugger;
import hw.NV21Convertor;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tech.shutu.jni.YuvUtils;

/**
 * Registered with the camera as the preview callback in setPreviewParameters; most state is per
 * instance, but the activity, surface holder, renderer, rotation and audio-only flag are static
 * and shared by all instances.
 */
public class VideoDeviceCallBack_Yuv implements Camera.PreviewCallback {

	private final static String TAG = VideoDeviceCallBack_Yuv.class.getCanonicalName();
	
	/**
	 * Passed to OcxEventCallBack.java_DeviceRequestStatus when Camera.open throws in openCamera.
	 */
	public static final int ZIME_CAMERAOPEN_ERROR = 0x192;
	/**
	 * A zero timeout makes dequeueInputBuffer and the drain loops return at once; with no free
	 * input buffer the frame is dropped and "No buffer available" is logged.
	 */
	public static final int TIMEOUT_USEC = 0;
	/**
	 * Set after the first YuvUtils.allocateMemo call so initMemory allocates the native buffers
	 * only once per instance.
	 */
	boolean isAllocationMemo = false;
	/**
	 * When true, GetFrame scales the frame to SCALE_IMAGE_WIDTH x SCALE_IMAGE_HEIGHT before
	 * encoding instead of choosing an encoder by m_iW.
	 */
	boolean isScaleTransfer = false;
	/**
	 * When true, GetFrame consumes the ready flag and returns 1 without encoding.
	 */
	boolean isChangeResolution = false;
	/**
	 * Values for mCodecType; in this class only enumZIME_OMAP_MediaCodec is compared, in
	 * closeMediaCodec.
	 */
	public static final int enumZIME_SOFTWEAR = 0;
	public static final int enumZIME_NvidiaHARDWEAR = 1;
	public static final int enumZIME_MstarHardwareCodec = 2;
	public static final int enumZIME_MTKHARDWEAR = 3;
	public static final int enumZIME_GOTAEXTERNENCODER = 4;
	public static final int enumZIME_AMLOGICHARDWEAR = 5;
	public static final int enumZIME_MediaCodec = 6;
	public static final int enumZIME_OMAP_MediaCodec = 7;

	/* 启动后是否只传输音频数据*/
	private static boolean bOnlyAudio = false;
	/**
	 * s_Degree is written by setDegree and the orientation listener and read through
	 * GetLocalDegree; s_CurOrientation holds the activity's requested orientation.
	 */
	private static int s_Degree = 0,s_CurOrientation = -1;		// 当前视频旋转角度
	private static int sSensorOrientation = 0;					// 传感器方向的旋转角度
	private static Activity s_CurActivity = null;				// 当前Activity
	private static OrientationEventListener sOrientationEventListener = null;
	private static SurfaceHolder mSurfaceHolder = null;
	private  Camera.Parameters mCameraParams;
	Camera mCamera = null;   // 摄像机对象
	private   int mCameraNum = 0;   // 摄像机个数
	private   Camera.CameraInfo mCameraInfo = new Camera.CameraInfo(); // 摄像机方向信息

	private  boolean mCapReady = false;     // 摄像机是否准备好数据
	/**
	 * Owned by the caller of ProducerStart; registered as the camera's callback buffer and also
	 * the destination of the encoded output that GetFrame assembles.
	 */
	private   byte[] mRawData;           // 摄像机数据
	/**
	 * Expected preview frame length in bytes, computed in startCamera.
	 */
	private   int mFrameLen;            // 摄像机数据长度
	/**
	 * Static so GetRecvWidth can read it without an instance; with mPlayHeight it sizes the
	 * renderer buffer in WriteFrame.
	 */
	private  static int mPlayWidth = 0;   // 播放宽度
	private  int mPlayHeight = 0;  // 播放高度
	/**
	 * mFrameYUV holds m_iW*m_iH*3/2 bytes and serves twice per frame: first as the converted
	 * encoder input, then as the area where encoded output is assembled before it is copied into
	 * mRawData. mFrameYUV2 receives the test file read by ProducerOpen.
	 */
	private   byte[] mFrameYUV,mFrameYUV2;
	/**
	 * When 0, SetRotateDegreeToRender drops the remote degree; the initial -1 keeps it.
	 */
	private int mRemoteDisplayEnable = -1;
	private boolean mUseMetaMode = false;
	/**
	 * When nonzero, replaces the width*height*bits/8 frame length in startCamera.
	 */
	private int mMetaDataLen = 0;
	private String KeyPreviewCallBackInMetaData = "preview-callback-in-metadata-enable";
	private String KeyPreviewCallBackInMetaDataLenth = "preview-callback-in-metadata-length";
	Object mDecodecallback = null;
	private static ZMCEVideoGLRender mRender;
	private static GLSurfaceView mRemote = null;
	private static int mCodecType = 0;
	public static final int videoValue_single = 1;    //单流
	public static final int videoValue_multi  = 2;    //多流自适应
	public static final int videoValue_user   = 3;    //用户自选	
	/**
	 * Selects how the orientation listener sets s_Degree: multi forces 0, user keeps the current
	 * value, single follows the display rotation.
	 */
	private static int videoCurrentValue = videoValue_single;
	private static int iFrameFlag = 0;
	Matrix mMatrix = null;
	Paint mPaint = null;
	private int err_count = 0;
	private int err_capReady_count = 0;
	public MediaCodec mMediaCodec;
	/**
	 * One encoder per output size, created lazily in ProducerStart and kept until closeMediaCodec
	 * releases them.
	 */
	public MediaCodec cifMediaCodec,vgaMediaCodec,p720MediaCodec,scaleMediaCodec;
	public NV21Convertor mConvertor;
	BufferedOutputStream outputStream;
	private Bundle mMediaCodecParameters;
	private long generateIndex = 0;
	private long pts = 0L;
	private int framerate = 15;
	private int bitrate = 0;
	EncoderDebugger cifDebugger,vgaDebugger,scaleDebugger,p720Debugger;
	int colorFormat = 0;
    private int m_iW ;
    private int m_iH ;
    private Camera.Parameters params;
    private Matrix matrix;
    public int m_nCameraId = 0;
    boolean focusAreaSupported = false,meteringAreaSupported = false;
    /**
     * Target size of the scaled path in GetFrame; a width of 320 routes to the inline cif encoder,
     * 640 and 1280 to vgaTransfer and p720Transfer.
     */
    private int SCALE_IMAGE_WIDTH = 320,SCALE_IMAGE_HEIGHT = 240;
    /**
     * Each holds the first output buffer of its encoder; an empty array means it has not arrived
     * yet, and afterwards every encoded output is prefixed with it.
     */
    public byte[] p720mPpsSps = new byte[0];
    public byte[] vgamPpsSps = new byte[0];
    public byte[] cifmPpsSps = new byte[0];
    
    /**
     * The decoder callback is stored as Object, so SetConsumerSurfaceHolder casts it back before
     * use.
     */
    public VideoDeviceCallBack_Yuv(){
    	 mVideoMediacodecDecCallBack = new VideoMediacodecDecCallBack();
    }
    /*获取接收视频的宽度*/
    public static int GetRecvWidth() {
    	return mPlayWidth;
	}
    /**
     * ProducerClose tears down the encoders only when this is set to enumZIME_OMAP_MediaCodec.
     */
    public static void SetCodecType(int iCodecType){
    	mCodecType = iCodecType;
    }
    /**
     * Must be set before ProducerStart, which returns -1 without it, and before setPreview
     * attaches it to the camera.
     */
    public static void SetLSurfaceHolder(SurfaceHolder LSH){
    	mSurfaceHolder = LSH;
    }
    public static void SetRSurfaceView(GLSurfaceView RSH){
    	mRemote = RSH;
    }
    public static void setDegree(int degree){
    	s_Degree = degree;
    }
    public static int getVideoCurrentValue(){
    	return videoCurrentValue;
    }
    public static void setVideoCurrentValue(int videoCurrentNewValue){
    	videoCurrentValue = videoCurrentNewValue;
    }


	/**
	 * WriteFrame and SetRotateDegreeToRender call the renderer without a null check, so this must
	 * run first.
	 */
	public static void SetRender(ZMCEVideoGLRender iBuffer) {
		mRender = iBuffer;
	}

	
	/*获取当前设备的视频的个数*/
	public static int GetNumOfVideoDevices() {
		int cameraNum = Camera.getNumberOfCameras();
		Log.d(TAG, "Video GetNumOfVideoDevices, Num = " + cameraNum);
		return cameraNum;
	}
	
	/*如果在整个通话过了没有视频传输*/
	public static void DoAudioTalk(boolean iOnlyAudio) {
		// While true, the producer and consumer methods return 0 at once; ProducerStop and
		// ConsumerStop reset it to false.
		bOnlyAudio = iOnlyAudio;
		Log.e(TAG, "Video DoAudioTalk:" + bOnlyAudio);
	}
	
	/*设置当前的Activity*/
	public static void SetCurActivity(Activity curActivity) {
		// Must run before ProducerStart, which reads s_CurActivity to create the encoders.
		SDKLog.warning("VideoDeviceCallBack_YuvLOG:", "========SetCurActivity begin=============");
	    s_CurActivity = curActivity;
	    /* 获取当前界面方向 */
	    s_CurOrientation = curActivity.getRequestedOrientation();
	    
	    /* 监听方向的变化*/
		if (sOrientationEventListener != null) {
			// Disabling the previous listener first keeps a single listener writing s_Degree when
			// this is called again.
			sOrientationEventListener.disable();
		}
		OrientationEventListener orientationEventListener = new OrientationEventListener(
				s_CurActivity, SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(int orientation) {
				// Locks the listener object itself, not the outer instance that GetLocalDegree
				// locks. An orientation of -1, reported when the device lies flat, matches no
				// range below and leaves sSensorOrientation unchanged.
				synchronized(this) {
			    	/* 设置摄像机传感器旋转角度 */
			    	if((orientation <= 45 && orientation >= 0) || (orientation <= 360 && orientation > 315)) {
			    		sSensorOrientation = 0;
			    	} else if(orientation <= 135 && orientation > 45) {
			    		sSensorOrientation= 0;
			    	} else if(orientation <= 225 && orientation > 135) {
			    		sSensorOrientation= 0; 
			    	} else if(orientation <= 315 && orientation > 225) { 
			    		sSensorOrientation = 0;
			    	}
			    	
			    	if(videoCurrentValue == videoValue_multi){
			    		s_Degree = 0;
			    	}else if(videoCurrentValue == videoValue_user){
			    		/* 用户自选时保持当前角度 */
			    	}else{
			    		// Example: a display at ROTATION_270 gives 270 plus sSensorOrientation.
			    		s_Degree = getSurfaceRotation(s_CurActivity) + sSensorOrientation; 
			    	}
				}
			}
		};
		// If the sensor cannot report orientation the listener is stored but never enabled, so
		// s_Degree keeps its last value.
		if (orientationEventListener.canDetectOrientation()) {
			orientationEventListener.enable();
		}
		sOrientationEventListener = orientationEventListener;
	}

    
    /**
     * With a callback buffer the camera writes the frame into mRawData; this only marks that a
     * frame arrived, and GetFrame clears the mark.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        synchronized (this) {
            
            if (null != data && data.length > 0) {
                mCapReady = true;
            }
        }
    }
    
    
    private int getDgree(){
    	int be = (s_CurActivity.getWindowManager().getDefaultDisplay().getRotation());// 角度的0-3，分别对应0、90、180、270度
        int degree1 = 0;
       switch (be) {
       	case Surface.ROTATION_0:
       		degree1=0;
       		break;
       	case Surface.ROTATION_90:
       		degree1=0;
       		break;
       	case Surface.ROTATION_180:
       		degree1=0;
       		break;
       	case Surface.ROTATION_270:
       		degree1=0;
       		break;
       	default:
       		break;
        }
       return degree1;
    }
	
	/*打开视频源，此处从文件读取测试用的YUV数据*/
    public  int ProducerOpen(int i_nCameraId) {
    	// Opens no camera: loads a YUV file into mFrameYUV2 and marks a frame ready so the next
    	// GetFrame proceeds. If the read fails mFrameYUV2 is null and 0 is still returned.
    	Log.d(TAG, "========ProducerOpen begin=============!");
    	mFrameYUV2 = getBytes("sdcard/888.yuv");
		mCapReady = true;
		Log.d(TAG, "========ProducerOpen end=============!");
		return 0;
	}
    private byte[] getBytes(String filePath){
         // Returns null when the file is missing or a read fails; otherwise the whole file, read
         // in 1000-byte chunks.
         byte[] buffer = null;
         try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }
         return buffer;
     }
		 
	Camera openCamera(int i_nCameraId){
		SDKLog.warning("VideoDeviceCallBack_YuvLOG:", "========openCamera begin=============" + i_nCameraId);
		Camera camera = null;
		// An out-of-range id returns null without an event; only an exception from Camera.open
		// reports ZIME_CAMERAOPEN_ERROR.
		if (validCameraId(i_nCameraId)) {
			try {
                camera = Camera.open(i_nCameraId);
			} catch (Exception e) {
				Log.e(TAG, "Can't open Camera[" + i_nCameraId
                        + "],Reason:" + e.toString());
				Log.e(TAG, "camera open failed");
				OcxEventCallBack.java_DeviceRequestStatus(ZIME_CAMERAOPEN_ERROR);
                camera = null;
			}
		}
		return camera;
	}
	
	private boolean validCameraId(int i_nCameraId) {
		SDKLog.warning("VideoDeviceCallBack_YuvLOG:", "========validCameraId begin=============");
		// The count is cached and queried only while it is 0; ProducerClose resets it so the next
		// open recounts.
		if (0 >= mCameraNum) {
            mCameraNum = GetNumOfVideoDevices();
        }
        // Example: with 2 cameras, ids 0 and 1 pass and 2 fails.
        if (mCameraNum <= i_nCameraId) {
            Log.d(TAG, "CameraID [" + i_nCameraId
                    + "] is wrong.ProducerOpen failed!");
            return false;
        }
        return true;
	}
	
	private void logCameraParams(Camera.Parameters params) {
		SDKLog.warning("VideoDeviceCallBack_YuvLOG:", "========logCameraParams begin=============");
        /** 输出相机支持的预览尺寸 */
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        for (Camera.Size s : sizes) {
            Log.i(TAG, "VideoProducer open-------width:" + s.width
                    + ",height:" + s.height);
        }

        int pictureformat = params.getPictureFormat();
        int previewformat = params.getPreviewFormat();
        Log.i(TAG, "pictureformat:" + pictureformat + ",previewformat:"
                + previewformat);
	}
	
	private void setPreview() throws IOException{
		  SDKLog.warning("VideoDeviceCallBack_YuvLOG:", "========setPreview begin=============");
	      Log.i(TAG, "1. sdk " + android.os.Build.VERSION.SDK_INT);
	      // Needs mSurfaceHolder from SetLSurfaceHolder.
	      mCamera.setPreviewDisplay(mSurfaceHolder);
	}
	
	/*创建各分辨率的编码器并准备采集缓冲区*/
    public  int ProducerStart(byte[] i_Rawbuf, int i_nWidth,
			int i_nHeight, Object i_surfaceholder) throws FileNotFoundException {
        Log.d(TAG, "========ProducerStart begin=============!");

        if (bOnlyAudio) {
			Log.d(TAG, "Video ProducerStart only audio");
			return 0;
		}
        // Each encoder is created only while its field is null, so repeated starts reuse it; a
        // failed creation leaves null and is retried on the next start.
        if(cifMediaCodec == null){
        	cifDebugger = EncoderDebugger.debug(s_CurActivity.getApplicationContext(), 320, 240);
            cifMediaCodec = getMediaCodec(s_CurActivity.getApplicationContext(),cifDebugger,framerate,320,240);
        }
        if(vgaMediaCodec == null){
        	vgaDebugger = EncoderDebugger.debug(s_CurActivity.getApplicationContext(), 640, 480);
        	vgaMediaCodec = getMediaCodec(s_CurActivity.getApplicationContext(),vgaDebugger,framerate,640,480);
        }
        if(p720MediaCodec == null){
        	p720Debugger = EncoderDebugger.debug(s_CurActivity.getApplicationContext(), 1280, 720);
        	p720MediaCodec = getMediaCodec(s_CurActivity.getApplicationContext(),p720Debugger,framerate,1280,720);
        }
        
        // Only widths 1280 and 640 pick a color format; any other width keeps the previous value,
        // which starts at 0. GetFrame compares it with COLOR_FormatYUV420Planar to choose I420 or
        // NV12 conversion.
        if(i_nWidth == 1280){
        	colorFormat = p720Debugger.getEncoderColorFormat();
        }else if(i_nWidth == 640){
        	colorFormat = vgaDebugger.getEncoderColorFormat();
        }
        
        mRawData = i_Rawbuf;

		// This check comes after the encoders are built, so a -1 return still leaves them running.
		if (null == mSurfaceHolder) {
			Log.e(TAG, "Video ProducerStart local SurfaceHolder is null!");
			return -1;
		}
		Log.d(TAG, "In Video ProducerStart, mSurfaceHolder = "
				+ mSurfaceHolder + ", getSurface = "
				+ mSurfaceHolder.getSurface());
		
		// Dimensions must be set before initMemory, which sizes the buffers from them.
		m_iH = i_nHeight;
	    m_iW = i_nWidth;
	    initMemory();
		return 0;
	}
    
    private int startCamera(int i_nWidth,int i_nHeight) throws FileNotFoundException{
    	Log.i("VideoDeviceCallBackYuv:", "mCamera.startCamera: i_nWidth:" + i_nWidth + " i_nHeight:" + i_nHeight);
		synchronized (this) {
	        // Without an open camera nothing is configured and 0 is returned.
	        if (mCamera != null) {
	            mCameraParams = initCameraParameters(i_nWidth, i_nHeight,
	                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
	            if (mCameraParams == null) {
	                return -1;
	            }

	            // Example: 640x480 YV12 at 12 bits per pixel gives 640*480*12/8 = 460800 bytes.
	            int rawDataLen = mCameraParams.getPreviewSize().width
	                    * mCameraParams.getPreviewSize().height
	                    * ImageFormat.getBitsPerPixel(mCameraParams
	                            .getPreviewFormat()) / 8;
	            if (0 != mMetaDataLen) {
	                rawDataLen = mMetaDataLen;
	            }
	            Log.i(TAG, "mCamera rawData len " + rawDataLen);
	            int ret = setPreviewParameters(rawDataLen);
	            if (ret < 0) {
	                return ret;
	            }
	            try {
	                mCamera.startPreview();
	                mCamera.cancelAutoFocus();
	            } catch (Exception e) {
	                Log.e(TAG, "mCamera.startPreview failed, Reason:"
	                        + e.toString());
	                return -1;
	            }
	        }

	    }
	    Log.d(TAG, "Video ProducerStart succeed.");
	    return 0;

    }
	private int setPreviewParameters(int rawDataLen) {
		int ret = 0;
		// The buffer is queued before the callback is registered so the first preview frame has
		// somewhere to land; mCapReady is cleared so a flag left from an earlier session does not
		// trigger GetFrame.
		mCamera.addCallbackBuffer(mRawData);
		mFrameLen = rawDataLen;
		mCapReady = false;

		try {
		    setPreview();
		} catch (Exception e) {
		    Log.e(TAG, "setPreview failed, Reason:" + e);
		    return -1;
		}
		mCamera.setPreviewCallbackWithBuffer(this);
		return ret;
		
	}

	private Camera.Parameters initCameraParameters(int i_nWidth, int i_nHeight,
			String focusModeContinuousVideo) {
		Camera.Parameters params;
		try {
		    params = mCamera.getParameters();
		} catch (Exception e) {
		    Log.e(TAG, "mCamera getParameters failed,Reason:" + e.toString());
		    return null;
		}
		String metadata = params.get(KeyPreviewCallBackInMetaData);
		Log.e(TAG, "mCamera getParameters metadata:" + metadata);
		
		// Requests YV12, the layout the YuvUtils conversions in GetFrame take as input.
		params.setPreviewFormat(ImageFormat.YV12);
		setupParameters(i_nWidth, i_nHeight, focusModeContinuousVideo, params);
		// Returns the camera's current parameters rather than the requested ones, so callers see
		// any size the camera substituted; null means getParameters failed, and startCamera then
		// returns -1.
		return getActualParams(params);
	}

	private Camera.Parameters getActualParams(Camera.Parameters params) {
		Camera.Parameters actualParams = null;
		try {
		    actualParams = mCamera.getParameters();
		} catch (Exception e) {
		    Log.e(TAG, "mCamera getParameters failed,Reason:" + e.toString());
		    return null;
		}

		if (actualParams.getPreviewSize().width != params.getPreviewSize().width
		        || actualParams.getPreviewSize().height != params
		                .getPreviewSize().height) {
		    Log.e(TAG, "warning:ProducerStart userd set size:"
		        + params.getPreviewSize().width
		        + "x"
		        + params.getPreviewSize().height
		        + ",camera not supported and changed to:"
		        + actualParams.getPreviewSize().width
		        + "x"
		        + actualParams.getPreviewSize().height);
		}
		return actualParams;

	}

		private void setupParameters(int i_nWidth, int i_nHeight, String focusModeContinuousVideo, Camera.Parameters params) {
		// Records the requested size and sizes the work buffers from it.
		m_iH = i_nHeight;
	    m_iW = i_nWidth;
	    initMemory();

	}

	/* 根据界面旋转角度设置预览方向，前置摄像头需要镜像处理 */
	public void setCameraDisplayOrientation(Activity activity, Camera.CameraInfo cameraInfo) {
		int surfaceRotation = getSurfaceRotation(activity);
		int localPreviewOrientation;
		// Front cameras are mirrored: orientation 270 at surface 0 gives 270, then (360-270)%360 =
		// 90. Back example: orientation 90 at surface 90 gives (90-90+360)%360 = 0.
		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			localPreviewOrientation = (cameraInfo.orientation + surfaceRotation) % 360;
			localPreviewOrientation = (360 - localPreviewOrientation) % 360;
		} else {
			localPreviewOrientation = (cameraInfo.orientation - surfaceRotation + 360) % 360;
		}
		Log.i(TAG, "camera orientation=" + cameraInfo.orientation + "; surface rotation=" + surfaceRotation);
		mCamera.setDisplayOrientation(localPreviewOrientation);
	}

	/* 将界面旋转常量换算为角度 */
	private static int getSurfaceRotation(Activity activity) {
		// An unrecognised rotation value falls through and yields 0.
		int degrees = 0;
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			default:
				break;
		}
		return degrees;
	}

	private MediaCodec getMediaCodec(Context context,EncoderDebugger debugger,int framerate,int width,int height) {
		MediaFormat mediaFormat;
		MediaCodec mMediaCodec = null;
		// setBitrate's result is also stored in the shared bitrate field, so that field holds the
		// value for the last encoder built.
		bitrate = setBitrate(height);
        try{
			// Encoder name and color format come from the EncoderDebugger probe for this size; an
			// I-frame interval of 1 asks for a key frame every second.
			mMediaCodec = MediaCodec.createByCodecName(debugger.getEncoderName());
			mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
			mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
			mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,debugger.getEncoderColorFormat());
			mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			mMediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mMediaCodec.start();
			if (Build.VERSION.SDK_INT >= 19) {
				mMediaCodecParameters = new Bundle();
			}
		}catch(Exception e){
			// On any failure the partly built codec is released and null returned, leaving the
			// caller's field null.
			e.printStackTrace();
			if (mMediaCodec != null) {
				mMediaCodec.release();
				mMediaCodec = null;
			}
		}
		return mMediaCodec;
	}
	


	
	/* 停止摄像机预览*/
	public  int ProducerStop() throws IOException {
		Log.d(TAG, "========ProducerStop begin=============");
		// In audio-only mode nothing is stopped and the flag is cleared, ending audio-only mode
		// for the next start.
		if (bOnlyAudio) {
			Log.d(TAG, "Video ProducerStop only audio");
			bOnlyAudio = false;
			return 0;
		}
		 synchronized (this) {
	           if (null != mCamera) {
		       	// Detaching the callback right after stopping keeps a late frame from raising
		       	// mCapReady.
		       	mCamera.stopPreview();
               	mCamera.setPreviewCallbackWithBuffer(null);
               	mCapReady = false;
	           }
	         }
		
		mRawData = null;
		// Nulling mFrameYUV makes initMemory allocate a fresh buffer sized for the next start.
		mFrameYUV = null;
				
		Log.d(TAG, "========ProducerStop end=============");
		return 0;
	}
	
	
	private void closeMediaCodec(){
			// For every other codec type the encoders stay alive across ProducerClose.
			if (mCodecType == enumZIME_OMAP_MediaCodec) {
			if (mMediaCodec != null) {
				mMediaCodec.stop();
				mMediaCodec.release();
				mMediaCodec = null;
			    }
			if(cifMediaCodec != null) {
				cifMediaCodec.stop();
				cifMediaCodec.release();
				cifMediaCodec = null;
			    }
			if(vgaMediaCodec!= null) {
				vgaMediaCodec.stop();
				vgaMediaCodec.release();
				vgaMediaCodec = null;
			    }
			if(p720MediaCodec != null) {
				p720MediaCodec.stop();
				p720MediaCodec.release();
				p720MediaCodec = null;
			    }

				try {
					if (outputStream != null) {
						outputStream.flush();
						outputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	     }
	}
	private int setBitrate(int height){
		// Bitrate by frame height: 720 gives 1024*600*4 = 2457600, 480 gives 1024000, 240 gives
		// 1024*75*4 = 307200; any other height gives 0.
		int nbitrate=0;
			switch(height){
			 case 720:
			  nbitrate = 1024*600*4 ;
			  break;
			 case 480:
			  nbitrate = 1024*1000 ;
			   break;
			 case 240:
			  nbitrate = 1024*75*4;
			  break;
			 default:
			  nbitrate = 0;
			  break;
			}
			return nbitrate;
	}
	/* 关闭摄像机*/
	public  int ProducerClose() {
		Log.d(TAG, "========ProducerClose begin=============");
		if (bOnlyAudio) {
			Log.d(TAG, "Video ProducerClose only audio");
			return 0;
		}
		 // Released under the same lock that onPreviewFrame and GetFrame take.
		 synchronized (this) {
	           if (null != mCamera) {
	               mCamera.release();
	               mCamera = null;
	           }
	     }

		closeMediaCodec();
		
		mRawData = null;
		mFrameYUV = null;
		mCameraNum = 0;
		Log.d(TAG, "========ProducerClose end=============");
		return 0;
	}
	
	/* 获得一帧编码后的数据*/
    public  int GetFrame(byte[] i_pFrameBuf, int i_iBufLen) throws IOException {
        // Returns 0 in audio-only mode, -1 when no new frame is flagged, otherwise the encoded
        // byte count placed in mRawData; p720Transfer and vgaTransfer report 1 when the encoder
        // produced nothing yet.
        if (bOnlyAudio) {
	        return 0;
	    }
        
        synchronized (this) {
            if (!mCapReady) {
                int ret = -1;
				err_capReady_count++;
				// Logs only every 200th miss so polling does not flood the log.
				if (err_capReady_count % 200 == 0) {
					Log.e(TAG, "video GetFrame Failed mCapReady. happened: " + err_capReady_count + " times");
				}
                return ret;
            }
            // Clearing the flag before encoding means each flagged frame is encoded at most once.
            mCapReady = false;
			if (isChangeResolution) {
                // Change resolution, and keep getFrame return True to avoid stucking at GetFrame()
                return 1;
            }

        	// The unscaled path picks the encoder by m_iW; widths other than 1280 and 640 fall
        	// through and return 0.
        	if(!isScaleTransfer){
        		if(m_iW == 1280){
        			return p720Transfer(i_pFrameBuf, i_iBufLen,false);
        		}else if(m_iW == 640){
        			return vgaTransfer(i_pFrameBuf, i_iBufLen,false);
        		}
        	}else{
        		// Scales the frame straight into mFrameYUV, so the encoder calls below take it as
        		// already converted input.
        		if(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar){
        	        YuvUtils.scaleYV12ToI420(i_pFrameBuf, mFrameYUV,m_iW,m_iH,SCALE_IMAGE_WIDTH,SCALE_IMAGE_HEIGHT);
        		}else
        			YuvUtils.scaleYV12ToN12(i_pFrameBuf, mFrameYUV,m_iW,m_iH,SCALE_IMAGE_WIDTH,SCALE_IMAGE_HEIGHT);
        		if(SCALE_IMAGE_WIDTH == 320){
        		if (cifMediaCodec == null) return -1;
        		ByteBuffer[] inputBuffers = cifMediaCodec.getInputBuffers();
        		ByteBuffer[] outputBuffers = cifMediaCodec.getOutputBuffers();
        		int inputBufferIndex = cifMediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
        		 int bytes = 0 ;
        		if (inputBufferIndex >= 0) {
        			inputBuffers[inputBufferIndex].clear();
        			// put copies mFrameYUV into the codec before the drain loop reuses mFrameYUV
        			// as the output area.
        			inputBuffers[inputBufferIndex].put(mFrameYUV);
        			   cifMediaCodec.queueInputBuffer(inputBufferIndex, 0, inputBuffers[inputBufferIndex].position(), 
                               System.nanoTime() / 1000, 0);
        			   MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            	       int outputBufferIndex = cifMediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            	       // Drains every output ready right now and concatenates them into mFrameYUV
            	       // starting at offset bytes.
            	       while (outputBufferIndex >= 0) {
            	    	   ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
            	    	    // An output larger than the caller's length is released and -1
            	    	    // returned, discarding what this call already assembled.
            	    	    if(bufferInfo.size > i_iBufLen) {
            	    	    	cifMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            	    	    	return -1;
            	    	    }
            	    	   byte[] outData = new byte[bufferInfo.size];
            	    	 	outputBuffer.get(outData);
            	    	 	 // The first output of this encoder is kept in cifmPpsSps and written
            	    	 	 // at offset 0; every later output is written after a fresh copy of
            	    	 	 // it. Example: a 30-byte first output, then a 2000-byte frame on a
            	    	 	 // later call, returns 2030.
            	    	 	 if(cifmPpsSps.length < 1){
            	    	        cifmPpsSps = outData;
            	    	        bytes += cifmPpsSps.length;
            	    	        System.arraycopy(cifmPpsSps, 0, mFrameYUV, 0, cifmPpsSps.length);
            	       	        Log.e(TAG, "scaleMediaCodec pps&sps got! len:"+cifmPpsSps.length);
            	    	 	 }else if(outData[0]== 0 && outData[1]== 0 && outData[2]== 0 && outData[3]== 1 && outData[4]==101){
            	    	            Log.e(TAG, "i frame got! len:"+outData.length);
            	    	            System.arraycopy(cifmPpsSps, 0, mFrameYUV, bytes, cifmPpsSps.length);
                     	    	    bytes += cifmPpsSps.length ;
            	     	        	System.arraycopy(outData, 0, mFrameYUV,bytes, outData.length);	
            	     	        	bytes += outData.length;
            	     	     }else{
            	        		  System.arraycopy(cifmPpsSps, 0, mFrameYUV, bytes, cifmPpsSps.length);
                 	    		  bytes += cifmPpsSps.length ;
            	        	      System.arraycopy(outData, 0, mFrameYUV,bytes, outData.length);
            	        	      bytes += outData.length;		     	         	        	
            	     	     }
            	  
            	     	     // Overrunning the caller's length is only logged here; the copy below
            	     	     // still uses bytes.
            	     	     if(bytes>i_iBufLen) Log.e("tvLog", bytes+">"+i_iBufLen);
            	     	     cifMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            	     	  	 outputBufferIndex = cifMediaCodec.dequeueOutputBuffer(bufferInfo, 0); 
                        }
            	       // mRawData must hold at least bytes bytes.
            	       System.arraycopy(mFrameYUV, 0, mRawData,0, bytes);
            	    }else {
            	        	   Log.e(TAG, "No buffer available !");
            	    }
        		// Unlike the vga and 720p paths, this returns 0 when no output was ready.
        		return bytes;
        		}else if(SCALE_IMAGE_WIDTH == 640){
        			return vgaTransfer(mFrameYUV, i_iBufLen, true);
        		}else if(SCALE_IMAGE_WIDTH == 1280){
        			return p720Transfer(mFrameYUV, i_iBufLen, true);
        		}
        	}
        }
        return 0;
    }

    
    private int p720Transfer(byte[] i_pFrameBuf, int i_iBufLen,boolean isScale){
    	long p720Transfer_start_time = System.currentTimeMillis();
	    // Returns -1 when the 720p encoder could not be created.
	    if (p720MediaCodec == null) return -1;
	    ByteBuffer[] inputBuffers = p720MediaCodec.getInputBuffers();
		ByteBuffer[] outputBuffers = p720MediaCodec.getOutputBuffers();
		int inputBufferIndex = p720MediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
		int bytes = 0;
		if (inputBufferIndex >= 0) {
			inputBuffers[inputBufferIndex].clear();
			// When isScale is true the caller has already scaled and converted into mFrameYUV, so
			// conversion is skipped.
			if(!isScale){
				if(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar){
					YuvUtils.convertYV12ToI420(i_pFrameBuf, mFrameYUV);
		        	}else{
		        		long convertYV12ToI420_start_time = System.currentTimeMillis();
	        	    	YuvUtils.convertYV12ToN12(i_pFrameBuf, mFrameYUV,m_iW,m_iH) ;
	        	    	long convertYV12ToI420_end_time = System.currentTimeMillis();
	        	    	long convertYV12ToI420_spend_time = convertYV12ToI420_end_time - convertYV12ToI420_start_time;
	        	    	Log.i("Time", "convertYV12ToI420_spend_time"+convertYV12ToI420_spend_time);
		        	}
			}
			inputBuffers[inputBufferIndex].put(mFrameYUV);
			p720MediaCodec.queueInputBuffer(inputBufferIndex, 0, inputBuffers[inputBufferIndex].position(),
					System.nanoTime() / 1000, 0);
			MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
			// Same assembly as the cif path: the first output is stored in p720mPpsSps, later ones
			// are prefixed with it, and an oversized output returns -1.
			int outputBufferIndex = p720MediaCodec.dequeueOutputBuffer(bufferInfo, 0);
			while (outputBufferIndex >= 0) {
				ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
				if(bufferInfo.size > i_iBufLen) {
					p720MediaCodec.releaseOutputBuffer(outputBufferIndex, false);
					return -1;
				}
				byte[] outData = new byte[bufferInfo.size];
				outputBuffer.get(outData);
				if(p720mPpsSps.length < 1){
					p720mPpsSps = outData;
					bytes += p720mPpsSps.length;
					System.arraycopy(p720mPpsSps, 0, mFrameYUV, 0, p720mPpsSps.length);
					Log.e(TAG, "scaleMediaCodec pps&sps got! len:"+p720mPpsSps.length);
				}else if(outData[0]== 0 && outData[1]== 0 && outData[2]== 0 && outData[3]== 1 && outData[4]==101){
					Log.e(TAG, "i frame got! len:"+outData.length);
					System.arraycopy(p720mPpsSps, 0, mFrameYUV, bytes, p720mPpsSps.length);
					bytes += p720mPpsSps.length ;
					System.arraycopy(outData, 0, mFrameYUV,bytes, outData.length);
					bytes += outData.length;
				}else{
					System.arraycopy(p720mPpsSps, 0, mFrameYUV, bytes, p720mPpsSps.length);
					bytes += p720mPpsSps.length ;
					System.arraycopy(outData, 0, mFrameYUV,bytes, outData.length);
					bytes += outData.length;
				}
				if(bytes>i_iBufLen) Log.e("tvLog", bytes+">"+i_iBufLen);

				p720MediaCodec.releaseOutputBuffer(outputBufferIndex, false);
				outputBufferIndex = p720MediaCodec.dequeueOutputBuffer(bufferInfo, 0);
			}
			System.arraycopy(mFrameYUV, 0, mRawData,0, bytes);
	           
		}else {
		   	   Log.e(TAG, "No buffer available !");
		}
		long p720Transfer_end_time = System.currentTimeMillis();
		long p720Transfer_spend_time = p720Transfer_end_time - p720Transfer_start_time;
		Log.i("Time", "p720Transfer_spend_time"+p720Transfer_spend_time);

		// Returns 1 rather than 0 when no output was ready, so the caller treats the frame as
		// handled.
		return (bytes > 0) ? bytes : 1;
    	
    }
    private int vgaTransfer(byte[] i_pFrameBuf, int i_iBufLen,boolean isScale){
		if (vgaMediaCodec == null) return -1;
		ByteBuffer[] inputBuffers = vgaMediaCodec.getInputBuffers();
		ByteBuffer[] outputBuffers = vgaMediaCodec.getOutputBuffers();
		int inputBufferIndex = vgaMediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
		 int bytes = 0 ;
		if (inputBufferIndex >= 0) {
			inputBuffers[inputBufferIndex].clear();
			if(!isScale){
				if(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar){
					YuvUtils.convertYV12ToI420(i_pFrameBuf, mFrameYUV);
		        	}else YuvUtils.convertYV12ToN12(i_pFrameBuf, mFrameYUV,m_iW,m_iH);
			}

			inputBuffers[inputBufferIndex].put(mFrameYUV);
			vgaMediaCodec.queueInputBuffer(inputBufferIndex, 0, inputBuffers[inputBufferIndex].position(), 
		                   System.nanoTime() / 1000, 0);
			MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
			int outputBufferIndex = vgaMediaCodec.dequeueOutputBuffer(bufferInfo, 0);
			while (outputBufferIndex >= 0) {
				ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
				if(bufferInfo.size > i_iBufLen) {
					vgaMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
					return -1;
				}
				byte[] outData = new byte[bufferInfo.size];
				outputBuffer.get(outData);
				 if(vgamPpsSps.length < 1){
					vgamPpsSps = outData;
					bytes += vgamPpsSps.length;
					System.arraycopy(vgamPpsSps, 0, mFrameYUV, 0, vgamPpsSps.length);
					Log.e(TAG, "scaleMediaCodec pps&sps got! len:"+vgamPpsSps.length);
			     }else if(outData[0]== 0 && outData[1]== 0 && outData[2]== 0 && outData[3]== 1 && outData[4]==101){
					Log.e(TAG, "i frame got! len:"+outData.length);
					System.arraycopy(vgamPpsSps, 0, mFrameYUV, bytes, vgamPpsSps.length);
					bytes += vgamPpsSps.length ;
	     	        System.arraycopy(outData, 0, mFrameYUV,bytes, outData.length);	
	     	        bytes += outData.length;
				}else{
					System.arraycopy(vgamPpsSps, 0, mFrameYUV, bytes, vgamPpsSps.length);
					bytes += vgamPpsSps.length ;
	        	    System.arraycopy(outData, 0, mFrameYUV,bytes, outData.length);
	        	    bytes += outData.length;		     	         	        	
	     	    }
				if(bytes>i_iBufLen) Log.e("tvLog", bytes+">"+i_iBufLen);
				// Each encoder output is also written to its own file under the app's My264Yuv
				// directory, named by getOutputMediaFile2.
				saveYuvToSdCardStorage2(outData);
				vgaMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
				outputBufferIndex = vgaMediaCodec.dequeueOutputBuffer(bufferInfo, 0);
			}
			System.arraycopy(mFrameYUV, 0, mRawData,0, bytes);
	           
		}else {
		   	   Log.e(TAG, "No buffer available !");
		}
		return (bytes > 0) ? bytes : 1;

    	
    }
  	private long computePresentationTime(long frameIndex) {
		// Microsecond timestamps at 20 frames per second with an offset of 132: frame 3 gives 132
		// + 3*1000000/20 = 150132.
		return 132 + frameIndex * 1000000 / 20;
	}         
    public int AddBufferCallback(){
   	 // Like ProducerOpen, loads the test file into mFrameYUV2 and flags a frame ready.
   	 mFrameYUV2 = getBytes("sdcard/888.yuv");
 	 mCapReady = true;
   	return 0;
    }
    
    /*获取本地视频旋转角度*/
    public  int GetLocalDegree() {
        synchronized (this) {
            return s_Degree;
        }
	}
    
    /*根据摄像头方向和传感器方向计算旋转角度*/
    public  int GetDegree() {
        synchronized (this) {
            int Degree = 0;
          
          // facing 1 is Camera.CameraInfo.CAMERA_FACING_FRONT. Example: front orientation 270 with
          // sensor 0 gives (360-270+360)%360 = 90.
          if(mCameraInfo.facing == 1) {
			Degree = (360 - (mCameraInfo.orientation - sSensorOrientation) + 360) % 360;
		 }else {	
			// For the back camera the steps below work out to (360 - sum)%360 where sum is
			// (orientation+sensor)%360: orientation 90 gives 270, and a sum of 0 stays 0.
			Degree = (mCameraInfo.orientation + sSensorOrientation + 360) % 360;	
			int degree1 = 0 - Degree;		 
			if(degree1 < 0) {	
				Degree = (360 - Degree + 360) % 360; 
			}else {
				Degree = 0;	 
			}
		}
          return Degree;
	   }
	}
	
    
	 public  int ConsumerOpen() {
		 if (bOnlyAudio) {
				Log.d(TAG, "Video ConsumerOpen only audio");
				return 0;
			}
		 	Log.d(TAG, "Video ConsumerOpen succeed.");
			return 0;
	}
   
   /*记录接收视频的宽高*/
   public  int ConsumerStart(int i_iWidth, int i_iHeight, Object Surfaceholder) {
	   if (bOnlyAudio) {
			Log.d(TAG, "Video ConsumerStart only audio");
			return 0;
		}
	   Log.d(TAG, "Video ConsumerStart enter");
	   // Read by WriteFrame to size the renderer buffer.
	   mPlayWidth = i_iWidth;
	   mPlayHeight = i_iHeight;
	   Log.d(TAG, "Video ConsumerStart succeed.");
	   return 0;
    }


  public  int ConsumerStop() {
	  if (bOnlyAudio) {
			Log.d(TAG, "Video ConsumerStop only audio");
			// As in ProducerStop, leaves audio-only mode.
			bOnlyAudio = false;
			return 0;
		}
	  Log.d(TAG, "Video ConsumerStop enter");
	  if (null != mMatrix ) {
		  mMatrix = null;
	  }
	  if (null != mPaint) {
		  mPaint = null;
	  }
	  Log.d(TAG, "Video ConsumerStop succeed");
	  return 0;
   }
  

  public  int ConsumerClose() {
	  if (bOnlyAudio) {
			Log.d(TAG, "Video ConsumerClose only audio");
			return 0;
		}
	  Log.d(TAG, "Video ConsumerClose enter.");
	  mDecodecallback = null;
	  Log.d(TAG, "Video ConsumerClose succeed.");
	  return 0;
   }
  

  /* 设置渲染的旋转角度 */
  public int SetRotateDegreeToRender(int i_iRemoteDegree) {
	  // Degrees add without wrapping: local 270 plus remote 180 passes 450 to the renderer.
	  int LocalDegree = GetLocalDegree();
   	  if (0 == mRemoteDisplayEnable) {
   		  i_iRemoteDegree = 0;
   	  }
   	  mRender.SetRotateDegree(LocalDegree + i_iRemoteDegree);
  	  return 0;
  }
  
  /*显示一帧接收到的视频*/
  public  int WriteFrame(byte[] i_pFrameBuf, int i_iBufLen, int i_iDegree, int i_iWidthStrideY, int i_iWidthStrideUV) {
		if (bOnlyAudio) {
			return 0;
		}
	 // Order: size the buffer, copy the frame, set rotation with i_iDegree as the remote angle,
	 // then ask the GLSurfaceView to draw.
	 mRender.setBuffer(mPlayWidth,mPlayHeight,i_iWidthStrideY, i_iWidthStrideUV);
	 mRender.CopyTheRenderData(i_pFrameBuf,i_iBufLen);
	 SetRotateDegreeToRender(i_iDegree);
	 mRender.requestRender();
	 return 0;
   }
  	/**
  	 * Forwards the holder to the decoder callback made in the constructor.
  	 */
  	public  int SetConsumerSurfaceHolder(Object iSurfaceHolder) {
		((VideoMediacodecDecCallBack) mVideoMediacodecDecCallBack).SetSurfaceHolder(iSurfaceHolder);
		return 0;
	}

	public  Object mVideoMediacodecDecCallBack = null;

	
	private  final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public  void onAutoFocus(boolean success, Camera camera) {
		// Shows a toast on the current activity only when focusing succeeded.
		if(success) Toast.makeText(s_CurActivity, "对焦成功", Toast.LENGTH_LONG).show();
		}
	};

	
	private void initMemory(){
	    // Buffers are allocated only while mFrameYUV is null, so a size change takes effect only
	    // after ProducerStop or ProducerClose nulls it. Example: 1280x720 needs 1280*720*3/2 =
	    // 1382400 bytes.
	    if (mFrameYUV == null) {
	    	mFrameYUV = new byte[m_iW * m_iH * 3 / 2];
	    	mFrameYUV2 = new byte[m_iW * m_iH * 3 / 2];
		    }
	    if( !isAllocationMemo){                                                                             
	    	// Native buffers are sized by the first dimensions seen and not resized later in this
	    	// instance.
	    	YuvUtils.allocateMemo(m_iW * m_iH * 3 / 2,0,m_iW * m_iH * 3 / 2);
	    	isAllocationMemo = true;
	        } 
	}

    private void takePhoto() {
        if (mCamera != null) {
            mCamera.takePicture(null, null, new TakePhoto());
        }
    }

    private void setZoomIn(int zoomValue) {
        if (mCamera != null) {
            if (params.isZoomSupported()) {
                int maxZoom = params.getMaxZoom();
                Log.e("maxZoom", maxZoom+"");
                // Values outside 0 to getMaxZoom() are ignored.
                if (zoomValue >= 0 && zoomValue <= maxZoom) {

                    Log.e("zoomValue", zoomValue+"");
                    params.setZoom(zoomValue);
                    mCamera.setParameters(params);
                }

            }

        }
    }

    private void Light() {
        if (mCamera != null) {

            String flash = params.getFlashMode();
            // Toggles between off and torch; any other flash mode is left as is, but the
            // parameters are still written.
            if (flash.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }else if (flash.equals(Camera.Parameters.FLASH_MODE_TORCH)){
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            mCamera.setParameters(params);

        }
    }

  private static int clamp(int x, int min, int max) {
      if (x > max) return max;
      if (x < min) return min;
      return x;
  }

  private void onFocus(Point point, Camera.AutoFocusCallback callback) {
      // Without focus-area support this falls back to a plain autoFocus.
      if (params.getMaxNumFocusAreas() <= 0) {
          mCamera.autoFocus(callback);
          return;
      }
      mCamera.cancelAutoFocus();
      List<Camera.Area> areas = new ArrayList<Camera.Area>();
      List<Camera.Area> areasMetrix = new ArrayList<Camera.Area>();
      Camera.Size previewSize = params.getPreviewSize();
      Rect focusRect = calculateTapArea(point.x, point.y, 1f,previewSize);
      // The metering area is 1.5 times the focus area, 450 against 300 units; both get weight
      // 1000.
      Rect metrixRect = calculateTapArea(point.x, point.y, 1.5f,previewSize);

      areas.add(new Camera.Area(focusRect, 1000));
      areasMetrix.add(new Camera.Area(metrixRect, 1000));

      params.setFocusAreas(areas);
      params.setMeteringAreas(areasMetrix);
      try {
          // A failing setParameters is logged and autoFocus still runs.
          params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
          mCamera.setParameters(params);
      } catch (Exception e) {
          e.printStackTrace();
      }
      mCamera.autoFocus(callback);
  }

  /* 将触摸点换算为摄像头对焦区域坐标(-1000~1000) */
  private Rect calculateTapArea(float x, float y, float coefficient,Camera.Size previewSize) {
      // Maps into the camera's -1000..1000 area space, with x driving the vertical center and y
      // the horizontal. Example: preview 640x480, tap (320,240), coefficient 1: area 300, both
      // centers 0, rect (-150,-150,150,150) before the matrix.
      float focusAreaSize = 300;
      int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
      int centerY = (int) (x / previewSize.width * 2000 - 1000) ;
      int centerX = (int) (y / previewSize.height * 2000 - 1000 );
      // clamp keeps the square inside that space: a center of 1000 gives left = min(850, 700) =
      // 700.
      int left = clamp(centerX - areaSize / 2, -1000, 1000 - areaSize);
      int top = clamp(centerY - areaSize / 2, -1000, 1000 - areaSize);
      RectF rectF = new RectF(left, top, left + areaSize,top + areaSize);
      matrix.mapRect(rectF);
      return new Rect(Math.round(rectF.left), Math.round(rectF.top),Math.round(rectF.right), Math.round(rectF.bottom));
  }

  private void checkFile(File file) {
      try {
          // Both branches leave an empty file, replacing any old content.
          if (!file.exists()) {
              file.createNewFile();
          } else {
              file.delete();
              file.createNewFile();
          }
      } catch (IOException e) {
          e.printStackTrace();
      }
  }

  public static void saveYuvToSdCardStorage2(byte[] imageData) {
      // Nothing is written when getOutputMediaFile2 returns null.
      File imageFile = getOutputMediaFile2(1);
      if (imageFile != null) {
          try {
              FileOutputStream fos = new FileOutputStream(imageFile);
              fos.write(imageData);
              fos.close();
              Log.d(TAG, " Yuv file saved to path: " + imageFile.getPath());
          } catch (FileNotFoundException e) {
              e.printStackTrace();
          } catch (IOException e) {
              e.printStackTrace();
          }
      }
  }

  /* type为1时生成图片文件名，为3时生成视频文件名 */
  public static File getOutputMediaFile2(int type) {
      File file = null;
      // Without an activity there is no files directory, so null is returned.
      if (s_CurActivity == null) {
          return null;
      }
      File imageFileDir = new File(s_CurActivity.getFilesDir(), "My264Yuv");
      if (imageFileDir.exists() || imageFileDir.mkdirs()) {
          // Names have one-second resolution, so files written within the same second share a name
          // and the later write replaces the earlier. Type values other than 1 and 3 return null.
          String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
          if (type == 1) {
              file = new File(imageFileDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
          } else if (type == 3) {
              file = new File(imageFileDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
          }
      }
      return file;
  }

}
