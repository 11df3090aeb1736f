/*
 * Connects a native media engine to Android audio, camera and timer facilities through static
 * state and methods. Microphone audio is read in 10 ms frames from an AudioRecord, either on a
 * dedicated thread or one frame per call, and handed to CALL_BACK_ZIME_PutAudioInFrame. Playback
 * frames are pulled from CALL_BACK_ZIME_GetAudioOutFrame and written to an AudioTrack. Camera
 * preview frames in NV21 go to CALL_BACK_VideoEnc_Send through StreamIt, once a camera and a
 * preview size close to the requested one have been chosen. Two pools of ten java.util.Timer slots
 * post Messages to per-feature Handlers, whose handleMessage calls the matching native callback,
 * so a timer tick is dropped until CreateHandler has built that feature's handler.
 */
package cn.com.caltavan.ucs.tvcall.media;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.SurfaceConstruct;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.AudioDownLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.AudioUpLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.VideoDownLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.VideoUpLinkInfo;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zime.media.VideoDeviceCallBack;

/**
 * 音频控制模块
 * 
 * 1.播放、录制音频 
 * 2.打开、关闭摄像头
 * 3.定时器
 *
 */
public class AudioMsg {
	//本地视频容器
	public static SurfaceHolder mLocalSurfaceHolder = null;
	public static String TAG = "TvCall.AudioMsg"; 
	//定时器数量
	public static final int TIMERTOTALNO = 10;
	//定时器
	public static Timer[] g_Timer = new Timer []{null,null,null,null,null,
		                                   null,null,null,null,null};
	//单触发器
	public static Timer[] g_OneShotTimer = new Timer[]{null,null,null,null,null,
                                                null,null,null,null,null};
	
	//handler的句柄，定时器消息经handler处理后调用JNI
	public static Handler telephoneHandler;
	/**
	 * Each feature shares one value as its handler number (the switch key in CreateHandler,
	 * CreateNewTimer and CreateOneShotTimer), as the Message.what its handler reacts to, and as a
	 * timer label. Redial uses 6, the 2833 resend uses 7 and queue clearing uses 8.
	 */
	public static Handler g_Audio_Redial_Handler = null;
	public static final int AUDIO_REDIAL_NOTIFY = 6;
	public static final int AUIDO_REDIAL_HANDLER = 6;
	public static final int AUIDO_REDIALTIMER = 6;
	
	public static Handler g_Audio_2833_Handler = null;
	public static final int AUDIO_2833_NOTIFY = 7;
	public static final int AUIDO_2833_HANDLER = 7;
	public static final int AUIDO_2833_REDIALTIMER = 7;
	
	public static Handler g_Audio_ClearQueue_Handler = null;
	public static final int AUDIO_ClearQueue_NOTIFY = 8;
	public static final int AUIDO_ClearQueue_HANDLER = 8;
	//连接远端过程中重发的定时器序号
	public static final int AUIDO_ClearQueue_REDIALTIMER = 8;
	
	
	/**
	 * These four values equal the android.media constants of the same names. InitAudioRecord and
	 * InitAudioTrack always pass the mono ones, whatever channel configuration the caller
	 * supplies.
	 */
	public static final int CHANNEL_OUT_MONO = 4;
	public static final int CHANNEL_IN_MONO = 16;
	public static final int ENCODING_PCM_16BIT = 2;
	public static final int MODE_STREAM = 1;
	private static final int MIC = 1;

	/**
	 * Wave-in and wave-out use 1 and 2, and the video handlers below use 3, 4 and 5, so all eight
	 * handler numbers are distinct. Within each feature the handler number and the message code
	 * coincide.
	 */
	public static Handler g_Audio_Wave_In_Handler = null;
	public static final int WAVE_IN_NOTIFY = 1;
	public static final int AUIDO_WAVE_IN_HANDLER = 1;

	public static Handler g_Audio_Wave_Out_Handler = null;
	public static final int WAVE_OUT_NOTIFY = 2;
	public static final int AUIDO_WAVE_OUT_HANDLER = 2;
	
	//Media编解码循环收发包线程定时器handler
	public static Handler g_Codec_VideoHandler = null;
	public static final int VIDEO_CODEC_HANDLER = 3;
	public static final int VIDEO_CODEC = 3;

	//Media QOS定时器handler
	public static Handler g_VideoQOSHandler = null;
	public static final int VIDEO_QOS_HANDLER = 4;
	public static final int VIDEO_QOS_NOTIFY = 4;

	//Media 发送视频包定时器handler
	public static Handler g_VideoSendPckHandler = null;
	public static final int VIDEO_SENDPACKET_HANDLER = 5;
	public static final int VIDEO_SEND_PACKET = 5;


	
	//音频处理模块初始化
	public static void InitAudioMsg()
	{
	}
	
	
	private static Handler g_Video_En_Handler = null;	//Media 视频数据编码处理handler
	private static Camera mCamera = null;

	/**
	 * Set only after startPreview has returned, and cleared wherever preview is stopped.
	 * StartCamera, OpenCloseCamera, StopCamera and UnInitCamera all branch on it.
	 */
	private static boolean mPreviewRunning = false;                   //防止camera.startPreview()两次调用导致崩溃
	private static List<Integer> myFrameRateList = null;
	/**
	 * Filled by the last StartCamera or ReStartCamera. When no supported width matches the
	 * request, the list is re-sorted in place.
	 */
	private static List<Camera.Size> myPreviewSizeList = null;
	private static Camera.Parameters Camera_Para;


	
	/**
	 * Holds the current preview callback. It is replaced each time preview is started and set to
	 * null whenever the callback is detached from the camera.
	 */
	private static StreamIt streamIt = null;
	private static int VIDEO_ENCODE = 1;
	
	private static Bundle VideoEn_Bundle = null;

	public static final int SUCCESS = 0;
	
	//音频录制对象
	private static AudioRecord mAudioRecod = null;
	/**
	 * Direct buffer reused for every captured frame. Its capacity equals iARSizePerFrame, and
	 * InitAudioRecord sets both together.
	 */
	private static ByteBuffer mAudioRecordInFrame = null;
	private static int iARSizePerFrame = 0; //音频录制一个帧的长度
	
	/**
	 * True between StartRecord and a completed StopRecord. The capture thread and ZIME_ReadRecord
	 * both skip reading while it is false.
	 */
	private static boolean bAudioRecording = false;
	/**
	 * Counted down once by the capture thread as it exits. StopRecord waits on it so the last read
	 * has finished before the recorder is stopped.
	 */
	private static CountDownLatch Recordlatch = null;
	
	private static Thread mRecordThread = null;
	/**
	 * Loop condition of the capture thread. StartRecord sets it before the thread starts, and
	 * StopRecord clears it to end the loop.
	 */
	private static boolean mRecordStarted = false;
	
	/**
	 * Toggled by MicMute. While it is true, the capture thread still reads the microphone but
	 * hands the silent buffer to native code instead.
	 */
	private static boolean mRecordPause = false;
	/**
	 * These hold the last arguments given to InitAudioRecord. MicMute uses them to rebuild the
	 * recorder with the same settings when it unmutes.
	 */
	private static int s_audioSource = 0; 
	private static int s_sampleRateInHz = 8000; 
	private static int s_channelConfig = 0; 
	private static int s_audioFormat = 2; 
	private static int s_bufferSizeInBytes = 480;
	/**
	 * Zero-filled by allocateDirect and never written afterwards, so it always holds one frame of
	 * silence.
	 */
	private static ByteBuffer mAudioRecordNULLInFrame = null;//空录音数据
	
	/**
	 * Capture loop that runs on the thread StartRecord creates, at urgent-audio priority. It reads
	 * one frame per pass while mRecordStarted holds. The finally block counts down Recordlatch on
	 * every exit, including when a Throwable ends the loop.
	 */
	private static Runnable mRecordPlayer = new Runnable() {	
		@Override
		public void run() {
			SDKLog.debug(TAG, "mRecordPlayer Audio Record Player Thread (Start) =====mRecordStarted="+mRecordStarted);
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			try{ 
				while (mRecordStarted)
				{
					// While the recorder is missing or not recording, the loop retries at once
					// without waiting and logs on every pass.
					if(mAudioRecod==null)
					{
						SDKLog.info(TAG, "mRecordPlayer mAudioRecod is null!");
						continue;
					}

					if(!bAudioRecording)
					{
						SDKLog.info(TAG, "[mRecordPlayer]mAudioRecod is stopped!");
						continue;
					}
					
					try
					{
						// The blocking read paces the loop: each pass waits for one 10 ms frame,
						// for example 160 bytes at 8000 Hz.
						int iResult = mAudioRecod.read(mAudioRecordInFrame, iARSizePerFrame);
						if(!mRecordPause)
						{
							// A short read is still forwarded with the length actually read. Both
							// branches make the same native call; only the warning differs.
							if(iResult!= iARSizePerFrame)
							{
								iResult = CALL_BACK_ZIME_PutAudioInFrame(mAudioRecordInFrame,iResult);
								SDKLog.warning(TAG, "Error!iResult="+iResult);
							}
							else
							{
								iResult = CALL_BACK_ZIME_PutAudioInFrame(mAudioRecordInFrame,iResult);
							}
						}
						else
						{
							// When paused, the frame just read is dropped and a full frame of
							// silence is sent instead. Native code therefore keeps receiving
							// frames at the capture rate.
							if(mAudioRecordNULLInFrame == null)
								continue;
							
							CALL_BACK_ZIME_PutAudioInFrame(mAudioRecordNULLInFrame,iARSizePerFrame);
						}
					}
					catch (Exception e) 
	                {
	                    e.printStackTrace();
	                }

				}
			}
			catch (Throwable t) 
	        {
				return;
	        } 
			finally 
	        {
	        	SDKLog.info(TAG, "mRecordPlayer End!");
				Recordlatch.countDown();
	        }
		}
	};
	
	//AudioTrack对象
	private static AudioTrack mAudioTrack = null;
	/**
	 * Direct buffer that native code fills with one playback frame. Its contents are copied into
	 * aAudioBytes, whose length equals the buffer capacity, before being written to the track.
	 */
	private static ByteBuffer mAudioTrackInFrame = null;
	private static int iATSizePerFrame = 0; //音频播放一个帧的长度
    private static byte[] aAudioBytes = null;
    /**
     * True from InitAudioTrack until ReleaseTrack. mAudioTrack is not set to null on release, so
     * this flag is what keeps the write paths and StopTrack away from a released track.
     */
    private static boolean bInitAudioTrack = false;
    /**
     * Set by playTrack and cleared by StopTrack. Both the playback loop and ZIME_writeTrack pull
     * frames only while it is true.
     */
    private static boolean bAudioTracking = false;
    
    /**
     * When true, frames are still pulled from native code but discarded instead of written. Only
     * playTrack assigns it in this class.
     */
    private static boolean bAudioTrack_Pause = false;
	
	/**
	 * Counted down when the playback loop exits, in the same way Recordlatch works for capture.
	 */
	private static CountDownLatch latch = null;
	private static boolean mConsumerStarted = false;
	private static Thread mConsumerThread = null;
	
	/**
	 * Playback loop, run at urgent-audio priority while mConsumerStarted holds. Each pass pulls up
	 * to iATSizePerFrame bytes from native code and writes them to the track. The finally block
	 * counts down latch.
	 */
	private static Runnable mRunnablePlayer = new Runnable() {	
		@Override
		public void run() {

			SDKLog.debug("mRunnablePlayer", "===== Audio Player Thread (Start) =====mConsumerStarted="+mConsumerStarted);
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			try{ 
				int AudioOutLenth = 0;
				while (mConsumerStarted)
				{
					// Any failed precondition makes the loop retry at once, with no sleep, logging
					// on each pass.
					if(mAudioTrack==null)
					{
						SDKLog.info("mRunnablePlayer", "mAudioTrack is null!");
						continue;
					}
					if(!bInitAudioTrack)
					{
						SDKLog.info("mRunnablePlayer", "AudioTrack has been Released!");
						continue;
					}
					if(!bAudioTracking)
					{
						SDKLog.info("mRunnablePlayer", "AudioTrack has been Stoped!");
						continue;
					}
					
					// Returns the number of bytes placed in the buffer. Zero or less means there
					// is nothing to play this pass, and the loop asks again immediately.
					AudioOutLenth = CALL_BACK_ZIME_GetAudioOutFrame(mAudioTrackInFrame, iATSizePerFrame);
					if(AudioOutLenth > 0)
					{
						// get advances the buffer position, so rewind resets it to 0. Without the
						// rewind, the next get would start mid-buffer and throw
						// BufferUnderflowException. AudioOutLenth must not exceed the buffer
						// capacity.
						mAudioTrackInFrame.get(aAudioBytes,0,AudioOutLenth);
						mAudioTrackInFrame.rewind();
						if(!bAudioTrack_Pause)
						{
							mAudioTrack.write(aAudioBytes, 0, AudioOutLenth);
						}
					}						
				}
			}
			catch (Throwable t) 
	        {
				return;
	        } 
			finally 
	        {
	        	SDKLog.info("mRunnablePlayer", "End!");
				latch.countDown();
	        }
		}
	};
	
	
	
	//音频处理模块反初始化
	public static void UnInitAudioMsg()
	{
		// Releases the recorder and the player only when both exist. If either is null, neither is
		// released. References and state flags are left as they are in every case.
		if(mAudioRecod==null)
		{
			SDKLog.info(TAG, "UnInitAudioMsg mAudioRecod is null!");
		}
		else
		{
			if(mAudioTrack==null)
			{
				SDKLog.info(TAG, "UnInitAudioMsg mAudioTrack is null!");
			}
			else
			{
				mAudioRecod.release();
				mAudioTrack.release();
			}
		}
	}
	
	//按序号创建对应的handler
	public static void CreateHandler(int inHandleNo)
	{
		// Builds the Handler for one feature number once; if it already exists, the call returns.
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, and each native callback below then runs on that thread.
		SDKLog.info(TAG, "CreateHandler begin!inHandleNo="+inHandleNo);
		if(inHandleNo<0){
			SDKLog.info(TAG, "CreateHandler New g_Handler error!");
			return ;
		}
		
		switch (inHandleNo)
		{
			// Calls the native DTMF resend, then cancels the one-shot timer slot given in
			// msg.arg1.
			case AUIDO_REDIAL_HANDLER://重发信息到服务器
				if(g_Audio_Redial_Handler!=null){
					SDKLog.info(TAG, "CreateHandler g_AudioHandler has created!");
					return;
				}
				
				g_Audio_Redial_Handler= new Handler()
				{
					public void handleMessage(Message msg)
					{
						switch (msg.what){
							case AUDIO_REDIAL_NOTIFY:
								CALL_BACK_Redial_SendDtmf();
								//取消定时器
								CancelOneShotTimer(msg.arg1);
								break;
							default:
								break;
						}
						
						super.handleMessage(msg);
					}
				};
				break;
			case AUIDO_2833_HANDLER://重发2833按键信息到服务器
				if(g_Audio_2833_Handler!=null){
					SDKLog.info(TAG, "CreateHandler g_Audio_2833_Handler has created!");
					return;
				}
				
				g_Audio_2833_Handler= new Handler()
				{
					public void handleMessage(Message msg)
					{
						switch (msg.what){
							case AUDIO_2833_NOTIFY:
								CALL_BACK_Redial_Send2833();
								//取消定时器
								CancelOneShotTimer(msg.arg1);
								break;
							default:
								break;
						}
						
						super.handleMessage(msg);
					}
				};
				break;
			// Paired with CreateOneShotTimer, which puts its slot index in arg1. The slot is
			// therefore freed once the queue-clearing callback has run.
			case AUIDO_ClearQueue_HANDLER://清空重发队列
				if(g_Audio_ClearQueue_Handler!=null){
					SDKLog.info(TAG, "CreateHandler g_Audio_ClearQueue_Handler has created!");
					return;
				}
				
				g_Audio_ClearQueue_Handler= new Handler()
				{
					public void handleMessage(Message msg)
					{
						switch (msg.what){
							case AUDIO_ClearQueue_NOTIFY:
								CALL_BACK_ClearRedialSendingQueue();
								//取消定时器
								CancelOneShotTimer(msg.arg1);
								break;
								default:
									break;
						}
						
						super.handleMessage(msg);
					}
				};
				break;
			case AUIDO_WAVE_IN_HANDLER://录制处理
				if(g_Audio_Wave_In_Handler!=null){
					SDKLog.info(TAG, "CreateHandler g_AudioHandler has created!");
					return;
				}
				
				g_Audio_Wave_In_Handler= new Handler()
				{
					public void handleMessage(Message msg)
					{
						switch (msg.what){
							case WAVE_IN_NOTIFY:
								CALL_BACK_WaveInNotify();
								break;
							default:
								break;
						}
						
						super.handleMessage(msg);
					}
				};
				break;
			case AUIDO_WAVE_OUT_HANDLER://播放处理
				if(g_Audio_Wave_Out_Handler!=null){
					SDKLog.info(TAG, "CreateHandler g_AudioHandler has created!");
					return;
				}
				
				g_Audio_Wave_Out_Handler= new Handler()
				{
					public void handleMessage(Message msg)
					{
						switch (msg.what){
							case WAVE_OUT_NOTIFY:
								CALL_BACK_WaveOutNotify_Timer_Proc();
								break;
							default:
								break;
						}
						
						super.handleMessage(msg);
					}
				};
				break;
			// Logs on every tick, so the log volume grows with the timer frequency chosen by the
			// caller.
			case VIDEO_CODEC_HANDLER://Media编解码循环收发包线程定时器handler
				if(g_Codec_VideoHandler!=null){
					SDKLog.info(TAG, "CreateHandler g_VideoHandler has created!");
					return;
				}
				
				g_Codec_VideoHandler= new Handler()
				{
					public void handleMessage(Message msg)
					{
						switch (msg.what){
							case VIDEO_CODEC:
								SDKLog.info("JAVA AudioMsg", "VIDEO_CODEC");
								CALL_BACK_VIDEO_CODEC();
								break;
							default:
								break;
						}
						
						super.handleMessage(msg);
					}
				};

				break;
			// Unlike the other cases, there is no existence check here. Each call replaces
			// g_VideoQOSHandler with a new Handler on the current thread.
			case VIDEO_QOS_HANDLER://视频QOS handler
				g_VideoQOSHandler= new Handler()
				{
					public void handleMessage(Message msg)
					{
						switch (msg.what){
							case VIDEO_QOS_NOTIFY:
								CALL_BACK_QOS();
								break;
							default:
								break;
						}
						
						super.handleMessage(msg);
					}
				};
				break;
			case VIDEO_SENDPACKET_HANDLER://视频发送视频包handler
				if(g_VideoSendPckHandler!=null){
					SDKLog.info(TAG, "CreateHandler g_VideoSendPckHandler has created!");
					return;
				}
				
				g_VideoSendPckHandler= new Handler()
				{
					public void handleMessage(Message msg)
					{
						switch (msg.what){
							case VIDEO_SEND_PACKET:
								CALL_BACK_VIDEO_SENDPCK();
								break;
							default:
								break;
						}
						
						super.handleMessage(msg);
					}
				};
				break;
			// Numbers 0 and above 8 only log. Negative numbers already returned at the top.
			default:
				SDKLog.info(TAG, "CreateHandler Unknown Error!");
				break;
		}
	}
	
	//创建单触发定时器
	//ret(int) 返回触发器的序号，-1：创建失败
	@SuppressWarnings("deprecation")
	public static int CreateOneShotTimer(final int inHandlerNo,final int inMsgWhat,final int inlDelay){
		// Reserves a free slot in g_OneShotTimer and schedules one delayed task that posts
		// inMsgWhat, with the slot index in arg1, to the handler for inHandlerNo. Returns the slot
		// index, or -1 when the handler number is below 1 or no slot is free.
		SDKLog.info(TAG, "CreateOneShotTimer begin!inHandlerNo="+inHandlerNo+",inlDelay="+inlDelay+",inMsgWhat="+inMsgWhat);
		if(inHandlerNo<=0){
			SDKLog.info(TAG, "CreateOneShotTimer inHandlerNo error!");
			return -1;
		}

		int iTimerIndex = -1;//定时器序号
		boolean bIsFinded = false;

		// Scanning starts at slot 1, so slot 0 is never handed out and at most nine one-shot
		// timers can be held at once.
		for(iTimerIndex=1; iTimerIndex<TIMERTOTALNO; iTimerIndex++)
		{
			if(g_OneShotTimer[iTimerIndex] == null)
			{
				// Timer(true) runs the timer thread as a daemon, so that thread does not keep the
				// process alive on its own.
				g_OneShotTimer[iTimerIndex] = new Timer(true);//确保程序在handler没有处理完毕是不会意外退出
				bIsFinded = true;
				break;
			}
		}
		if(bIsFinded == false)
		{
			SDKLog.info(TAG, "g_OneShotTimer is not finded!");
			return -1;
		}

		// Captured as a final variable so the task can tell the handler which slot to cancel. A
		// slot is freed only by CancelOneShotTimer, not when the task finishes.
		final int iFoundIndex = iTimerIndex;
		TimerTask mTimerTask = null;
		// Only the queue-clearing number gets a task. For any other number the slot is still
		// reserved and its index returned, and it stays taken until CancelOneShotTimer is called
		// on it.
		switch (inHandlerNo)
		{
			case AUIDO_ClearQueue_HANDLER://清空重发队列
				mTimerTask = new TimerTask()
				{
					public void run(){
						Message message=new Message();
						message.what=inMsgWhat;
						message.arg1 = iFoundIndex;
						if(g_Audio_ClearQueue_Handler!=null){
							g_Audio_ClearQueue_Handler.sendMessage(message);
						}
					}
				};
				break;
			default:
				break;
		}

		if(null != mTimerTask)
		{
			// Fires once after inlDelay milliseconds, on the timer's own thread. The message then
			// reaches the handler's Looper thread.
			g_OneShotTimer[iTimerIndex].schedule(mTimerTask, inlDelay);
		}
		SDKLog.info(TAG, "Create OneShot Timer end!"+iTimerIndex);
		return iTimerIndex;
	}
	
	//取消inTimerNo单触发定时器
	@SuppressWarnings("deprecation")
	public static void CancelOneShotTimer(int inTimerNo)
	{
		// Cancels the Timer in the slot, discarding any pending task, and frees the slot for
		// reuse; an empty slot only logs. inTimerNo must be 0 to 9, so passing the -1 failure
		// result throws ArrayIndexOutOfBoundsException.
		SDKLog.info(TAG, "CancelOneShotTimer begin!inTimerNo="+inTimerNo);
		if(g_OneShotTimer[inTimerNo] == null){
			SDKLog.info(TAG, "CancelOneShotTimer g_OneShotTimer[] is NULL="+inTimerNo);
			return ;
		}
		
		// Calling cancel ends the timer thread. The slot is cleared afterwards so the next create
		// call can hand it out again.
		g_OneShotTimer[inTimerNo].cancel(); 
		g_OneShotTimer[inTimerNo] = null;
		SDKLog.info(TAG, "CancelOneShotTimer end!inTimerNo="+inTimerNo);
	}
	
	
	
	//创建周期定时器
	//ret(int) 返回触发器的序号，-1：创建失败
	@SuppressWarnings("deprecation")
	public static int CreateNewTimer(final int inHandlerNo,final int inMsgWhat,final int inlDelay,final int inlPeriod){
		// Periodic counterpart of CreateOneShotTimer. It reserves a slot in g_Timer and schedules
		// a task that posts a Message with what set to inMsgWhat (arg1 left at 0) every inlPeriod
		// ms after an initial inlDelay ms. Returns the slot, or -1 when the number is below 1 or
		// no slot is free.
		SDKLog.info(TAG, "CreateNewTimer begin!inHandlerNo="+inHandlerNo+",inlDelay="+inlDelay+",inlPeriod="+inlPeriod+",inMsgWhat="+inMsgWhat);
		if(inHandlerNo<=0){
			SDKLog.info(TAG, "CreateNewTimer inHandlerNo error!");
			return -1;
		}
		
		int iTimerIndex = -1;//定时器序号
		boolean bIsFinded = false;
		// All ten slots, 0 to 9, are usable here, unlike the one-shot pool.
		for(iTimerIndex=0; iTimerIndex<TIMERTOTALNO; iTimerIndex++)
		{
			if(g_Timer[iTimerIndex] == null)
			{
				g_Timer[iTimerIndex] = new Timer(true);//确保程序在handler没有处理完毕是不会意外退出
				bIsFinded = true;
				break;
			}
		}
		if(bIsFinded == false)
		{
			SDKLog.info(TAG, "g_Timer is not finded!");
			return -1;
		}
		
		TimerTask mTimerTask = null;
		switch (inHandlerNo)
		{
			case AUIDO_WAVE_IN_HANDLER:
				mTimerTask = new TimerTask() 
				{
					public void run()
					{
						Message message=new Message();
						message.what=inMsgWhat;
						// If the handler has not been created yet, the tick is dropped without
						// notice while the timer keeps firing. The same holds for every case
						// below.
						if(g_Audio_Wave_In_Handler!=null){
							g_Audio_Wave_In_Handler.sendMessage(message);
						}
					}
				};
				break;
				
			case AUIDO_WAVE_OUT_HANDLER:
				mTimerTask = new TimerTask() 
				{
					public void run(){
						Message message=new Message();
						message.what=inMsgWhat;
						if(g_Audio_Wave_Out_Handler!=null){
							g_Audio_Wave_Out_Handler.sendMessage(message);
						}
					}
				};
				break;
			case VIDEO_CODEC_HANDLER:
				mTimerTask = new TimerTask() 
				{
					public void run()
					{
						Message message=new Message();
						message.what=inMsgWhat;
						if(g_Codec_VideoHandler!=null){
							g_Codec_VideoHandler.sendMessage(message);
						}
					}
				};
				break;
			case VIDEO_QOS_HANDLER:
				mTimerTask = new TimerTask() 
				{
					public void run()
					{
						Message message=new Message();
						message.what=inMsgWhat;
						if(g_VideoQOSHandler!=null){
							g_VideoQOSHandler.sendMessage(message);
						}
					}
				};
				break;
			case VIDEO_SENDPACKET_HANDLER:
				mTimerTask = new TimerTask() 
				{
					public void run()
					{
						Message message=new Message();
						message.what=inMsgWhat;
						if(g_VideoSendPckHandler!=null){
							g_VideoSendPckHandler.sendMessage(message);
						}
					}
				};
				break;
			case AUIDO_REDIAL_HANDLER:
				mTimerTask = new TimerTask() 
				{
					public void run()
					{
						Message message=new Message();
						message.what=inMsgWhat;
						if(g_Audio_Redial_Handler!=null){
							g_Audio_Redial_Handler.sendMessage(message);
						}
					}
				};
				break;
			case AUIDO_2833_HANDLER:
				mTimerTask = new TimerTask() 
				{
					public void run()
					{
						Message message=new Message();
						message.what=inMsgWhat;
						if(g_Audio_2833_Handler!=null){
							g_Audio_2833_Handler.sendMessage(message);
						}
					}
				};
				break;
			default:
				break;
		}
		
		
		
		if(null != mTimerTask)
		{
			// scheduleAtFixedRate tries to keep the average rate. If the timer thread stalls,
			// missed ticks fire back to back, so handlers can receive bursts of messages.
			g_Timer[iTimerIndex].scheduleAtFixedRate(mTimerTask,inlDelay, inlPeriod);
		}
		
		SDKLog.info(TAG, "Create Timer end!"+iTimerIndex);
		return iTimerIndex;
	}
	
	//取消inTimerNo周期定时器
	@SuppressWarnings("deprecation")
	public static void CancelTimer(int inTimerNo)
	{
		// Same rules as CancelOneShotTimer, applied to the periodic pool: the index must be 0 to
		// 9, and an empty slot only logs.
		SDKLog.info(TAG, "CancelTimer begin!inTimerNo="+inTimerNo);
		if(g_Timer[inTimerNo] == null){
			SDKLog.info(TAG, "CancelTimer g_Timer[] is NULL="+inTimerNo);
			return ;
		}
		
		g_Timer[inTimerNo].cancel(); 
		g_Timer[inTimerNo] = null;
		SDKLog.info(TAG, "CancelTimer end!inTimerNo="+inTimerNo);
	}
	

	

	
	
	//**************     以下为录制音频相关函数  ********************
	//查询音频录制缓冲区大小
	public static int getRecordMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat)
	{
		// Returns AudioRecord.getMinBufferSize unchanged, including its negative error codes for
		// unsupported parameter combinations.
		int iResult = 0;
		iResult = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
		return iResult;
	}
	
	//初始化音频录制，声道固定为单声道
	public static void InitAudioRecord(int audioSource,int sampleRateInHz,int channelConfig,int audioFormat,int bufferSizeInBytes)
	{
		// Saves the arguments for MicMute's rebuild, then creates a new recorder and both frame
		// buffers. An earlier recorder is not released here, so callers release it first, as
		// MicMute does.
		s_audioSource = audioSource; 
		s_sampleRateInHz = sampleRateInHz; 
		s_channelConfig = channelConfig; 
		s_audioFormat = audioFormat; 
		s_bufferSizeInBytes = bufferSizeInBytes; 
		int ptime = 10;
		// Bytes per 10 ms frame of 16-bit mono: rate × 10 × 2 ÷ 1000. For example, 8000 Hz gives
		// 160 bytes and 16000 Hz gives 320.
		iARSizePerFrame = (sampleRateInHz*ptime*2)/1000;//音频录制一个帧的长度
		// The channelConfig argument is only stored. The recorder is always built with
		// CHANNEL_IN_MONO, which the frame size above also assumes.
		mAudioRecod = new AudioRecord(audioSource,sampleRateInHz,CHANNEL_IN_MONO,audioFormat,bufferSizeInBytes);
		mAudioRecordInFrame =  ByteBuffer.allocateDirect(iARSizePerFrame);
		mAudioRecordNULLInFrame = ByteBuffer.allocateDirect(iARSizePerFrame);
		SDKLog.info(TAG, "[InitAudioRecord]iSizePerFrame="+iARSizePerFrame);
	}
	
	//录制开始
	public static void StartRecord()
	{

		// Starts capture and a new capture thread. A second call while recording returns early, so
		// only one capture thread runs per recorder.
		if(mAudioRecod==null)
		{
			SDKLog.info(TAG, "StartRecord mAudioRecod is null!");
			return ;
		}
		if(bAudioRecording)
		{
			SDKLog.info(TAG, "StartRecord mAudioRecod is Recording!");
			return ;
		}
		
		
		// Recording starts before the flags are set and the thread is launched, so the thread's
		// first read finds an active recorder.
		mAudioRecod.startRecording();
		bAudioRecording = true;
		//释放暂停标志
		mRecordPause = false;
		//开启线程
		mRecordStarted = true;
		// A fresh latch is made for each start because a CountDownLatch cannot be reset once
		// StopRecord has waited on it.
		Recordlatch = new CountDownLatch(1);		
		mRecordThread = new Thread(mRecordPlayer, "AudioConsumerThread");
	    if (mRecordThread.getState() == Thread.State.NEW) 
	    {
	        mRecordThread.start();
	    }
	}
	
	//录制停止
	public static void StopRecord()
	{
		if(mAudioRecod==null)
		{
			SDKLog.info(TAG, "StopRecord mAudioRecod is null!");
			return ;
		}
		if(!bAudioRecording)
		{
			SDKLog.info(TAG, "StopRecord mAudioRecod is stopped!");
			return ;
		}

		SDKLog.info(TAG, "[StopRecord]Begin!");
		SDKLog.info(TAG, "[StopRecord]Begin!");
		// Clearing mRecordStarted ends the capture loop after its current read. Dropping the
		// thread reference does not wait for the thread; only the latch below does.
		mRecordStarted = false;
		mRecordThread = null;
		try 
		{
			SDKLog.info(TAG, "[StopRecord]await Begin!");
            // Blocks until the capture thread's finally block runs, so no read is in progress when
            // stop() is called. If this wait is interrupted, bAudioRecording stays true and the
            // recorder is not stopped.
            Recordlatch.await();
            SDKLog.info(TAG, "[StopRecord]Stop!");
            bAudioRecording = false;
            mAudioRecod.stop();
            Recordlatch = null;
        } catch (InterruptedException e) 
        {
            e.printStackTrace();
        }
		SDKLog.info(TAG, "[StopRecord]End!");
	}
	
	//读取音频录制流数据
	public static int ReadRecord(byte[] audioData, int offsetInBytes, int sizeInBytes)
	{
		// Reads straight into the caller's array, bypassing the frame buffers and the capture
		// thread. Returns 0 when no recorder exists or read throws; otherwise it returns read's
		// own result, which can be a negative error code.
		int iResult = 0;
		if(mAudioRecod==null)
		{
			SDKLog.info(TAG, "ReadRecord mAudioRecod is null!");
			return iResult;
		}
		try
		{
			iResult = mAudioRecod.read(audioData, offsetInBytes, sizeInBytes);
		}
		catch (Exception e) 
        {
			e.printStackTrace();
        }
		
		return iResult;
	}
	
	//读取音频录制流数据并写入ZIME
	public static int ZIME_ReadRecord()
	{
		// Single-frame version of the capture thread's pass, for callers that drive capture
		// themselves. It returns the native call's result. The mute flag is not checked here, so
		// silence is never substituted.
		int iResult = 0;
		if(mAudioRecod==null)
		{
			SDKLog.info(TAG, "ZIME_ReadRecord mAudioRecod is null!");
			return iResult;
		}

		if(!bAudioRecording)
		{
			SDKLog.info(TAG, "[ZIME_ReadRecord]mAudioRecod is stopped!");
			return iResult;
		}
		try
		{
			iResult = mAudioRecod.read(mAudioRecordInFrame, iARSizePerFrame);

			if(iResult!= iARSizePerFrame)
			{
				iResult = CALL_BACK_ZIME_PutAudioInFrame(mAudioRecordInFrame,iResult);
				SDKLog.warning(TAG, "Error!iResult="+iResult);
			}
			else
			{
				iResult = CALL_BACK_ZIME_PutAudioInFrame(mAudioRecordInFrame,iResult);
			}
		}
		catch (Exception e) 
        {
			e.printStackTrace();
        }
		
		return iResult;
	}
	//释放录制
	public static void ReleaseRecord()
	{
		if(mAudioRecod==null)
		{
			SDKLog.info(TAG, "ReleaseRecord mAudioRecod is null!");
			return ;
		}
		// Releases the recorder but keeps the reference and bAudioRecording unchanged.
		// InitAudioRecord has to create a new recorder before StartRecord can work again.
		mAudioRecod.release();
	}
		
	
	

	
	//**************     以下为播放音频相关函数  ********************
	
	//查询音频播放缓冲区大小
	public static int getTrackMinBufferSize(int sampleRateInHz,int channelConfig,int audioFormat)
	{
		int iResult = 0;
		// Returns AudioTrack.getMinBufferSize unchanged, including its negative error codes for
		// unsupported parameter combinations.
		iResult = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
		return iResult;
	}
	
	//初始化音频播放，声道固定为单声道
	public static void InitAudioTrack(int streamType,int sampleRateInHz,int channelConfig,int audioFormat,int bufferSizeInBytes,int mode)
	{
			// The whole buffer size doubles as the playback frame size. Each pull from native code
			// asks for up to bufferSizeInBytes, and aAudioBytes is sized to match. The
			// channelConfig argument is replaced by CHANNEL_OUT_MONO.
			mAudioTrack = new AudioTrack(streamType,sampleRateInHz,CHANNEL_OUT_MONO,audioFormat,bufferSizeInBytes,mode);
			mAudioTrackInFrame = ByteBuffer.allocateDirect(bufferSizeInBytes);
			iATSizePerFrame = bufferSizeInBytes;
			aAudioBytes = new byte[iATSizePerFrame];
			// Re-enables the write paths after a ReleaseTrack. bAudioTracking is not touched, so
			// playTrack still decides whether play() is called.
			bInitAudioTrack = true;
			SDKLog.info("AudioMsg", "[InitAudioTrack]iATSizePerFrame="+iATSizePerFrame);
	}
	
	//开始播放
	public static void playTrack()
	{
		if(mAudioTrack == null)
		{
			SDKLog.info("playTrack", "mAudioTrack is null!");
			return ;
		}
		if(bAudioTracking)
		{
			SDKLog.info("playTrack", "mAudioTrack is playing!");
			return ;
		}
		
		// play() runs before the flag is set, so the pull-and-write paths begin only once the
		// track is playing. Clearing the pause flag lets writes through again.
		mAudioTrack.play();
		bAudioTracking = true;
		bAudioTrack_Pause = false;
	}
	
	//pause 暂停播放
	public static void pauseTrack()
	{
		if(mAudioTrack==null)
		{
			SDKLog.info("pauseTrack", "mAudioTrack is null!");
			return ;
		}
		// Pauses output only. No flag changes, so the pull-and-write paths keep writing to the
		// paused track.
		mAudioTrack.pause();
	}
	
	//flush 	丢弃播放数据
	public static void FlushTrack()
	{
		if(mAudioTrack==null)
		{
			SDKLog.info("FlushTrack", "mAudioTrack is null!");
			return ;
		}
		// Drops audio already written to the track but not yet played. Frames still held by native
		// code are not affected.
		mAudioTrack.flush();
	}
	
	//扬声器静音
	public static void TrackMute(boolean bMute)
	{
		SDKLog.info("TrackMute", "[TrackMute]bMute="+bMute);
		// Speaker muting is delegated to the native engine; the AudioTrack volume is not changed
		// here.
		CALL_BACK_LoudspeakerMute(bMute);
	}
	
	//write 	写播放流数据，音频播放数据所在位置都在audioData里
	//return 实际写入数据长度
	public static int writeTrack(byte[] audioData, int offsetInBytes, int sizeInBytes)
	{

		int iResult = 0;
		if(mAudioTrack==null)
		{
			SDKLog.info("writeTrack", "mAudioTrack is null!");
			return iResult;
		}
		if(!bInitAudioTrack)
		{
			SDKLog.info("writeTrack", "AudioTrack has been Released!");
			return iResult;
		}
		// Returns AudioTrack.write's result, either bytes written or a negative error code. Unlike
		// ZIME_writeTrack, it ignores bAudioTracking and the pause flag.
		iResult = mAudioTrack.write(audioData, offsetInBytes, sizeInBytes);
		
		return iResult;
	}
	
	//ZIME_writeTrack 	从ZIME取播放数据并写入播放器
	//return 实际写入数据长度
	public static int ZIME_writeTrack()
	{

		int iResult = 0;
		if(mAudioTrack==null)
		{
			SDKLog.info("ZIME_writeTrack", "mAudioTrack is null!");
			return iResult;
		}
		if(!bInitAudioTrack)
		{
			SDKLog.info("ZIME_writeTrack", "AudioTrack has been Released!");
			return iResult;
		}

		if(!bAudioTracking)
		{
			SDKLog.info("ZIME_writeTrack", "AudioTrack has been Stoped!");
			return iResult;
		}
		try
		{
			// Performs the playback thread's pull, copy and write for one frame. Returns 0 when
			// nothing arrived or output is paused, otherwise the bytes written.
			int AudioOutLenth = CALL_BACK_ZIME_GetAudioOutFrame(mAudioTrackInFrame, iATSizePerFrame);
			if(AudioOutLenth > 0)
			{
				mAudioTrackInFrame.get(aAudioBytes,0,AudioOutLenth);
				mAudioTrackInFrame.rewind();
				if(!bAudioTrack_Pause)
				{
					iResult = mAudioTrack.write(aAudioBytes, 0, AudioOutLenth);
				}
			}	
		}
		catch (Exception e) 
        {
			e.printStackTrace();
        }
		

		return iResult;
	}
	
	
	//stop 	停止播放
	public static void StopTrack()
	{
		if(mAudioTrack==null)
		{
			SDKLog.info("StopTrack", "mAudioTrack is null!");
			return ;
		}
		if(bAudioTracking == false)
		{
			SDKLog.info("StopTrack", "mAudioTrack is stopped!");
			return ;
		}

		if(!bInitAudioTrack)
		{
			SDKLog.info("StopTrack", "[JAVA StopTrack]bInitAudioTrack is false!");
			return ;
		}
		// Stops only a track that is playing and initialised. Clearing bAudioTracking stops the
		// write paths and the playback loop from pulling frames.
		mAudioTrack.stop();
		bAudioTracking = false;
	}
	
	//释放播放器
	public static void ReleaseTrack()
	{
		if(mAudioTrack==null)
		{
			SDKLog.info("ReleaseTrack", "mAudioTrack is null!");
			return ;
		}
		if(!bInitAudioTrack)
		{
			SDKLog.info("ReleaseTrack", "[JAVA]bInitAudioTrack is false!");
			return ;
		}
		SDKLog.info("ReleaseTrack", "[JAVA]ReleaseTrack begin!");
		// mAudioTrack still refers to the released track; bInitAudioTrack being false is what
		// blocks the write paths, StopTrack and a second ReleaseTrack. aAudioBytes is dropped and
		// rebuilt by the next InitAudioTrack.
		mAudioTrack.release();
		aAudioBytes = null;
		bInitAudioTrack = false;
		SDKLog.info("ReleaseTrack", "[JAVA]ReleaseTrack End!");

	}
	
	
	//ret:
	//AudioTrack::SUCCESS 
	//AudioTrack::BAD_VALUE  ，非法参数异常
	//-1，播放器为空
	public static int setStereoVolumeTrack(float leftVolume, float rightVolume){
		if(mAudioTrack==null)
		{
			SDKLog.info("setStereoVolumeTrack", "mAudioTrack is null!");
			return -1;
		}
		// Returns AudioTrack's status code unchanged, so callers compare it with
		// AudioTrack.SUCCESS.
		return mAudioTrack.setStereoVolume(leftVolume, rightVolume);
		
	}
	
	//初始化摄像头状态
	public static void InitCamera()
	{
		// Resets the preview flag only. mCamera, streamIt and the facing flag are left untouched.
		mPreviewRunning = false;
	}
	
	//释放摄像头
	public static void UnInitCamera()
	{
	        // Releases the camera only while preview is running. The callback is detached first,
	        // so no further frame reaches native code during teardown.
	        if( mPreviewRunning  )
	        {
	        	mCamera.setPreviewCallback(null);
	        	mCamera.stopPreview();
	        	mCamera.release();
	        	streamIt = null;
	        	mCamera = null;
	        }
	        
	        if( streamIt == null )
	        {
	                SDKLog.info("VideoMsg", "[UnInitCamera]streamIt is null!");
	        }
	}
	
	//开始取摄像头数据
	//ret:
	//1,成功，else，error
	//iChg(int) 是否改变图像尺寸，1是，0表示否
	//iResult_With(int)修改后的图像宽度
	//iResult_Height(int)修改后的图像高度
	private static StartCamera_MethodPara StartResult = new StartCamera_MethodPara();
	//前后摄像头标志,1表示前置，2表示为后置	
	public static int iCamera_FB = 0;
	//原始分辨率
	public static int m_iWidth = 0;
	/**
	 * Requested width, height and frame rate from the last StartCamera that got past the running
	 * check. ChgFBCamera reuses them when switching cameras.
	 */
	public static int m_iHeight = 0;
	public static int m_iFrameRate = 0;
	public static StartCamera_MethodPara StartCamera(int iWidth, int iheight, int iFrameRate)
	{

		// Opens a camera, preferring a front-facing one, and sets NV21 preview, the requested
		// frame rate if supported and a preview size. It then attaches StreamIt and the local
		// surface and starts preview. The same static StartResult is returned every time and
		// overwritten by the next call: iResult is 1 on success and 0 otherwise, and iChg is 1
		// when another size was substituted.
		SDKLog.info("VideoMsg", "[StartCamera]Start!iWidth="+iWidth+",iheight="+iheight+",iFrameRate="+iFrameRate);
		//初始化结果
		StartResult.iResult = 0;
		StartResult.iChg = 0;
		StartResult.iResult_With = 0;
		StartResult.iResult_Height = 0;
		
		if(mPreviewRunning)
		{
			//已经打开过了
			SDKLog.info("VideoMsg", "[StartCamera]mPreviewRunning is true!");
			// Returns the freshly reset result, so a repeated start reports iResult 0 even though
			// preview is running.
			return StartResult;
		}
		
		m_iWidth = iWidth;
		m_iHeight = iheight;
		m_iFrameRate = iFrameRate;
		
		Camera.CameraInfo Cmainfo = new Camera.CameraInfo();
		
		int cameraCount = 0;
	    cameraCount = Camera.getNumberOfCameras();//获取摄像头个数  
		  
	    //打开摄像头，优先打开前置摄像头
	    for (int i = 0; i < cameraCount;i++)   
	    {
	    	// Any exception while opening a front camera ends the whole start with iResult 0. The
	    	// back camera is tried only when no front camera ended up in mCamera.
	    	Camera.getCameraInfo(i, Cmainfo);//得到每一个摄像头的信息  
	    	if (Cmainfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)   
	    	{
		        // 代码执行到此，说明有前置摄像头
	    		try
	    		{
	    			mCamera = Camera.open(i);	
	    		}
	    		catch(Exception e1)
	    		{
	    			//正忙，退出
	    			SDKLog.info("VideoMsg", "[StartCamera]Error!Open Front Camera failed!Maybe it is being used!");
	    			return StartResult;
	    		}
	    		
		        if(mCamera==null)
		        {
		        	SDKLog.info("VideoMsg", "[StartCamera]Front mCamera is null!i="+i);
		        }
		        else
		        {
		        	iCamera_FB = 1;
		        	SDKLog.info("VideoMsg", "[StartCamera]Open Front mCamera Success!i="+i);
		        }
	    		
	    	}		      	  
	    }

	  //没有前置摄像头，打开后置摄像头
        if(mCamera==null)
        {
           SDKLog.info("VideoMsg", "[StartCamera]mCamera is null,start back Camera!");
           
           try
	       {
        	   // Camera.open() with no id opens the first back-facing camera and returns null when
        	   // the device has none, hence the null check below.
        	   mCamera = Camera.open();	
	       }
	       catch(Exception e1)
	       {
	    	   //正忙，退出
	    	   SDKLog.info("VideoMsg", "[StartCamera]Error!Open back Camera failed!Maybe it is being used!");
	    	   return StartResult;
	       }
            
           if(mCamera==null)
           {
        	   SDKLog.info("VideoMsg", "[StartCamera]mCamera is null!");
        	   return StartResult;
           }
           iCamera_FB = 2;
        }
        
        Camera.Parameters  Camera_Para = mCamera.getParameters();

        Camera_Para.setPreviewFormat(ImageFormat.NV21);// 设置预览的图片格式  
        try
        {
        	
        	myFrameRateList = Camera_Para.getSupportedPreviewFrameRates();
        	if(null != myFrameRateList)
            {
            	// contains compares boxed Integers, so only an exact supported rate is applied.
            	// Otherwise the camera keeps its default rate.
            	if(myFrameRateList.contains(iFrameRate))
            	{
            		Camera_Para.setPreviewFrameRate(iFrameRate);
            	}
            	else
            	{
            		//按默认帧率
            		SDKLog.error("VideoMsg", "[StartCamera]myFrameRateList has not matched Rate!");
            	}
            }  
            else
        	{
        		SDKLog.info("VideoMsg", "[StartCamera]myFrameRateList is null!");
        	}
        	

        	myPreviewSizeList = Camera_Para.getSupportedPreviewSizes();
        	boolean bHasMatch = false;
        	// Without a size list, the camera is released and the start fails with iResult 0.
        	if(myPreviewSizeList == null)
        	{
        		mCamera.release();
        		mCamera = null;
        		SDKLog.info("VideoMsg", "[StartCamera]myPreviewSizeList is null!");
        		return StartResult;
        	}
        	else
        	{
        		for(int i = 0;i<myPreviewSizeList.size();i++)
        		{
        			SDKLog.info("VideoMsg", "[StartCamera]setPreviewSize iWidth="+myPreviewSizeList.get(i).width+",iHeight="+myPreviewSizeList.get(i).height);
        			// An exact width match is accepted whatever its height. The requested height
        			// is set, not the listed one, and iChg stays 0.
        			if(myPreviewSizeList.get(i).width == iWidth)
        			{
        				Camera_Para.setPreviewSize(iWidth, iheight);//此处传参数
        				bHasMatch = true;
        				SDKLog.info("VideoMsg", "[StartCamera]setPreviewSize iWidth="+iWidth+",iheight="+iheight+"!");
        				break;
        			}
        		}

        		//无匹配项目，则找离他最近的一个
        		if(!bHasMatch)
        		{
        			// Fallback: sort sizes by width, widest first (ties by height), find the first
        			// width not above the request, and choose between it and the next wider one.
        			// With widths 1280, 800, 640, 320 and a request of 700, 640 wins because
        			// 800−700=100 exceeds 700−640=60. A request of 720 ties at 80, and the wider
        			// 800 wins.
        			SDKLog.info("VideoMsg", "[StartCamera]No Matched PreviewSize!");
        			//降序排列
        			Collections.sort(myPreviewSizeList, new Comparator<Camera.Size>() 
        				{   
        		            @Override
        		            public int compare(Camera.Size arg0, Camera.Size arg1) 
        		            {   
        		            	if(arg0.width == arg1.width)
        		            	{
        		            		return arg0.height>arg1.height?-1:1;
        		            	}
        		            	return arg0.width>arg1.width?-1:1;
        		            }   
        		        });  
        			int i = 0;
        			for(i = 0;i<myPreviewSizeList.size();i++)
            		{
            			SDKLog.info("VideoMsg", "[StartCamera]setPreviewSize iWidth="+myPreviewSizeList.get(i).width+",iHeight="+myPreviewSizeList.get(i).height);
            			if(myPreviewSizeList.get(i).width > iWidth )
            			{
            				continue;
            			}
            			else
            			{
            				// i equal to 0 means even the widest size is not above the request, so
            				// the widest size is taken.
            				if(i == 0)
            				{
        						StartResult.iChg = 1;
        						StartResult.iResult_With = myPreviewSizeList.get(i).width;
        						StartResult.iResult_Height = myPreviewSizeList.get(i).height;
        						SDKLog.info("VideoMsg", "[StartCamera]i=0!Choose iWidth="+myPreviewSizeList.get(i).width+",iHeight="+myPreviewSizeList.get(i).height);
            				}
            				else 
            				{
            					StartResult.iChg = 1;
            					if((myPreviewSizeList.get(i-1).width-iWidth)<=(iWidth-myPreviewSizeList.get(i).width))
            					{
            						StartResult.iResult_With = myPreviewSizeList.get(i-1).width;
            						StartResult.iResult_Height = myPreviewSizeList.get(i-1).height;
            					}
            					else
            					{
            						StartResult.iResult_With = myPreviewSizeList.get(i).width;
            						StartResult.iResult_Height = myPreviewSizeList.get(i).height;
            					}
            					SDKLog.info("VideoMsg", "[StartCamera]i!=0!Choose iWidth="+StartResult.iResult_With+",iHeight="+StartResult.iResult_Height);
            				}
            				break;
            			}
            		}
        			
        			//如果没有更小，则取最小那个
        			if(StartResult.iChg == 0)
        			{
	        			// iChg still 0 means every size was wider than requested. The loop ran to
	        			// the end, so i−1 is the narrowest entry. An empty list makes get(i−1)
	        			// throw, and the catch below turns that into a failed start.
	        			StartResult.iChg = 1;
	        			StartResult.iResult_With = myPreviewSizeList.get(i-1).width;
	        			StartResult.iResult_Height = myPreviewSizeList.get(i-1).height;
        			}
	        		Camera_Para.setPreviewSize(StartResult.iResult_With, StartResult.iResult_Height);//此处传参数
	        		SDKLog.info("VideoMsg", "[StartCamera]Error,no match size!setPreviewSize iWidth="+StartResult.iResult_With+",iheight="+StartResult.iResult_Height+"!");
        		}
        	}
        	
        	// The callback is attached before setParameters and setPreviewDisplay. An exception
        	// from any of these releases the camera and returns iResult 0.
        	streamIt = new StreamIt();
            mCamera.setPreviewCallback(streamIt);
            mCamera.setParameters(Camera_Para);
            
            mCamera.setPreviewDisplay(mLocalSurfaceHolder);	
            mCamera.setDisplayOrientation(0);
		  
        }
        catch (Exception ex) 
		{
		    ex.printStackTrace();
		    
		    mCamera.release();
			mCamera = null;
		    return StartResult;
		}
        //开始预览
		SDKLog.info("VideoMsg", "[StartCamera]startPreview start!");
		// startPreview runs outside the try, so an exception here propagates to the caller with
		// the camera still open and mPreviewRunning false.
		mCamera.startPreview();
		mPreviewRunning = true;
		SDKLog.info("VideoMsg", "[StartCamera]End!");
		StartResult.iResult = 1;
		
		return StartResult;
	}
	
	//结束取摄像头数据
	public static void StopCamera()
	{
		if(mCamera == null)
		{
			SDKLog.info("VideoMsg", "[StopCamera]mCamera is null!");
			return ;
		}
		
		SDKLog.info("VideoMsg", "[StopCamera]Begin!");
		if(mPreviewRunning)
		{
			
			// Preview stops before the callback is detached. mCamera is released and set to null
			// even when preview was not running, so this also closes a camera left open by
			// OpenCloseCamera(false).
			mCamera.stopPreview();
			mCamera.setPreviewCallback(null);
			streamIt = null;
			mPreviewRunning = false;
		}
		
		mCamera.release();
		mCamera = null;
		SDKLog.info("VideoMsg", "[StopCamera]End!");
	}
	
	
	//无需修改原来的参数
	//前后摄像头切换用
	//iCmaType (int)1,是前，2是后置
	private static boolean ReStartCamera(int iCmaType, int iWidth, int iheight, int iFrameRate)
	{
		// Switches to a front (1) or back (2) camera using the stored size and rate. For each
		// camera of the wanted facing, it stops the current camera, clears the native resize state
		// and opens a new one. It then repeats StartCamera's setup and, unlike StartCamera, passes
		// the result to CALL_BACK_InitYUVResize before preview. Returns false on any open,
		// size-list or setup failure.
		SDKLog.info("VideoMsg", "[ReStartCamera]iCmaType="+iCmaType+",iWidth="+iWidth+",iheight="+iheight+",iFrameRate="+iFrameRate);
		
		Camera.CameraInfo Cmainfo = new Camera.CameraInfo();
		
		int cameraCount = 0;
	    cameraCount = Camera.getNumberOfCameras();//获取摄像头个数  	
	    SDKLog.info("VideoMsg", "[ReStartCamera]cameraCount="+cameraCount);
	    
	    if(iCmaType == 1)
	    {
	    	for (int i = 0; i < cameraCount;i++)   
	 	    {
	 	    	Camera.getCameraInfo(i, Cmainfo);//得到每一个摄像头的信息  
	 	    	if (Cmainfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)   
	 	    	{
	 	    		//释放上一个摄像头
	 	    		StopCamera();
	 	    		CALL_BACK_UnInitYUVResize();
	 	    		try
	 	    		{
	 	    			mCamera = Camera.open(i);	
	 	    		}
	 	    		catch(Exception e1)
	 	    		{
	 	    			//正忙，退出
	 	    			SDKLog.info("VideoMsg", "[ReStartCamera]Error!Open Front Camera failed!Maybe it is being used!");
	 	    			return false;
	 	    		}	 	    		
	 		        if(mCamera==null)
	 		        {
	 		        	SDKLog.info("VideoMsg", "[ReStartCamera]Front mCamera is null!i="+i);
	 		        	return false;
	 		        }
	 		        SDKLog.info("VideoMsg", "[ReStartCamera]Open Front mCamera Success!i="+i);
	 	    	}		      	  
	 	    }
	    }
	    else if(iCmaType == 2)
	    {
	    	for (int i = 0; i < cameraCount;i++)   
	 	    {
	 	    	Camera.getCameraInfo(i, Cmainfo);//得到每一个摄像头的信息  
	 	    	if (Cmainfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)   
	 	    	{
	 	    		//释放上一个摄像头
	 	    		StopCamera();
	 	    		CALL_BACK_UnInitYUVResize();
	 	    		try
	 	    		{
	 	    			mCamera = Camera.open();	
	 	    		}
	 	    		catch(Exception e1)
	 	    		{
	 	    			//正忙，退出
	 	    			SDKLog.info("VideoMsg", "[ReStartCamera]Error!Open back Camera failed!Maybe it is being used!");
	 	    			return false;
	 	    		}
	 		        if(mCamera==null)
	 		        {
	 		        	SDKLog.info("VideoMsg", "[ReStartCamera]Back mCamera is null!i="+i);
	 		        	return false;
	 		        }
	 		        SDKLog.info("VideoMsg", "[ReStartCamera]Open Back mCamera Success!i="+i);
	 	    	}		      	  
	 	    }
	    }
	    else//未知类型
	    {
	    	SDKLog.info("VideoMsg", "[ReStartCamera]Error!Unknown Type!iCmaType="+iCmaType);
	    	return false;
	    }
	    
	    // Recorded before the setup steps, so iCamera_FB already names the new facing even if a
	    // later step fails.
	    iCamera_FB = iCmaType;
	    //初始化结果
	    StartResult.iResult = 0;
	    StartResult.iChg = 0;
	    StartResult.iResult_With = 0;
	    StartResult.iResult_Height = 0;
        Camera.Parameters  Camera_Para = mCamera.getParameters();

        Camera_Para.setPreviewFormat(ImageFormat.NV21);// 设置预览的图片格式  
        try
        {
        	
        	myFrameRateList = Camera_Para.getSupportedPreviewFrameRates();
        	if(null != myFrameRateList)
            {
            	if(myFrameRateList.contains(iFrameRate))
            	{
            		Camera_Para.setPreviewFrameRate(iFrameRate);
            	}
            	else
            	{
            		//按默认帧率
            		SDKLog.error("VideoMsg", "[ReStartCamera]myFrameRateList has not matched Rate!");
            	}
            }  
            else
        	{
        		SDKLog.info("VideoMsg", "[ReStartCamera]myFrameRateList is null!");
        	}
        	

        	myPreviewSizeList = Camera_Para.getSupportedPreviewSizes();
        	boolean bHasMatch = false;
        	if(myPreviewSizeList == null)
        	{
        		mCamera.release();
        		mCamera = null;
        		SDKLog.info("VideoMsg", "[ReStartCamera]myPreviewSizeList is null!");
        		return false;
        	}
        	else
        	{
        		for(int i = 0;i<myPreviewSizeList.size();i++)
        		{
        			SDKLog.info("VideoMsg", "[ReStartCamera]setPreviewSize iWidth="+myPreviewSizeList.get(i).width+",iHeight="+myPreviewSizeList.get(i).height);
        			if(myPreviewSizeList.get(i).width == iWidth)
        			{
        				Camera_Para.setPreviewSize(iWidth, iheight);//此处传参数
        				bHasMatch = true;
        				SDKLog.info("VideoMsg", "[ReStartCamera]setPreviewSize iWidth="+iWidth+",iheight="+iheight+"!");
        				break;
        			}
        		}

        		//无匹配项目，则找离他最近的一个
        		if(!bHasMatch)
        		{
        			//降序排列
        			Collections.sort(myPreviewSizeList, new Comparator<Camera.Size>() 
        				{   
        		            @Override
        		            public int compare(Camera.Size arg0, Camera.Size arg1) 
        		            {   
        		            	if(arg0.width == arg1.width)
        		            	{
        		            		return arg0.height>arg1.height?-1:1;
        		            	}
        		            	return arg0.width>arg1.width?-1:1;
        		            }   
        		        });  
        			// Same nearest-width choice as in StartCamera; see the worked example there.
        			int i = 0;
        			for(i = 0;i<myPreviewSizeList.size();i++)
            		{
            			SDKLog.info("VideoMsg", "[ReStartCamera]setPreviewSize iWidth="+myPreviewSizeList.get(i).width+",iHeight="+myPreviewSizeList.get(i).height);
            			if(myPreviewSizeList.get(i).width > iWidth )
            			{
            				continue;
            			}
            			else
            			{
            				if(i == 0)
            				{
        						StartResult.iChg = 1;
        						StartResult.iResult_With = myPreviewSizeList.get(i).width;
        						StartResult.iResult_Height = myPreviewSizeList.get(i).height;
        						SDKLog.info("VideoMsg", "[ReStartCamera]i=0!Choose iWidth="+myPreviewSizeList.get(i).width+",iHeight="+myPreviewSizeList.get(i).height);
            				}
            				else 
            				{
            					StartResult.iChg = 1;
            					if((myPreviewSizeList.get(i-1).width-iWidth)<=(iWidth-myPreviewSizeList.get(i).width))
            					{
            						StartResult.iResult_With = myPreviewSizeList.get(i-1).width;
            						StartResult.iResult_Height = myPreviewSizeList.get(i-1).height;
            					}
            					else
            					{
            						StartResult.iResult_With = myPreviewSizeList.get(i).width;
            						StartResult.iResult_Height = myPreviewSizeList.get(i).height;
            					}
            					SDKLog.info("VideoMsg", "[ReStartCamera]i!=0!Choose iWidth="+StartResult.iResult_With+",iHeight="+StartResult.iResult_Height);
            				}
            				break;
            			}
            		}
        			
        			//如果没有更小，则取最小那个
        			if(StartResult.iChg == 0)
        			{
	        			StartResult.iChg = 1;
	        			StartResult.iResult_With = myPreviewSizeList.get(i-1).width;
	        			StartResult.iResult_Height = myPreviewSizeList.get(i-1).height;
        			}
	        		Camera_Para.setPreviewSize(StartResult.iResult_With, StartResult.iResult_Height);//此处传参数
	        		SDKLog.info("VideoMsg", "[ReStartCamera]Error,no match size!setPreviewSize iWidth="+StartResult.iResult_With+",iheight="+StartResult.iResult_Height+"!");
        		}
        	}
        	
        	streamIt = new StreamIt();
            mCamera.setPreviewCallback(streamIt);
            mCamera.setParameters(Camera_Para);
            
            mCamera.setPreviewDisplay(mLocalSurfaceHolder);	
            mCamera.setDisplayOrientation(0);
		  
        }
        catch (Exception ex) 
		{
		    ex.printStackTrace();
		    
		    mCamera.release();
			mCamera = null;
		    return false;
		}
        StartResult.iResult = 1;
        // Passes the chosen size first and then the requested size. After an exact width match,
        // the chosen size is zero with iChg 0.
        CALL_BACK_InitYUVResize(StartResult.iChg,StartResult.iResult_With,StartResult.iResult_Height,iWidth,iheight);
        //开始预览
		SDKLog.info("VideoMsg", "[ReStartCamera]startPreview start!");
		mCamera.startPreview();
		mPreviewRunning = true;
		SDKLog.info("VideoMsg", "[ReStartCamera]End!");
		
		return true;
	}
	
	//前后摄像头切换用
	//iCmaType (int)1,是前，2是后置
	public boolean ChgFBCamera(int iCameraType)
	{
		// Instance wrapper around ReStartCamera. It returns false without any change when the
		// wanted facing is already active or the type is neither 1 nor 2; iCamera_FB starts at 0,
		// so the first switch always proceeds.
		SDKLog.info("VideoMsg","[ChgFBCamera]Begin!");
		
		if(iCamera_FB == iCameraType)
		{
			SDKLog.info("VideoMsg","[ChgFBCamera]End!It has been you wanted, so don't Change!");
			return false;
		}
		
		if(iCameraType == 1)
		{
			return ReStartCamera(1,m_iWidth,m_iHeight,m_iFrameRate);
		}
		else if(iCameraType == 2)
		{
			return ReStartCamera(2,m_iWidth,m_iHeight,m_iFrameRate);
		}
		else//未知类型
		{
			SDKLog.info("VideoMsg","[ChgFBCamera]end!");
			return false;
		}
		
	}
	
  
	/**
	* 此类描述的是从Camera取到的视频数据
	*/
	static class StreamIt implements android.hardware.Camera.PreviewCallback 	{
		
		@Override
        public void onPreviewFrame(byte[] data, Camera camera) {
	        // Hands each preview frame's NV21 bytes to native code as received; nothing is
	        // buffered in Java.
	        CALL_BACK_VideoEnc_Send(data);
	    }
		
	}
	
	
	//bOCType:true,摄像头打开，false，关闭
	public void OpenCloseCamera(boolean bOCType)
	{
	        
	        // Pauses or resumes video without releasing the camera. Closing stops preview,
	        // detaches StreamIt and calls CALL_BACK_StartKeepLivePck4Video. Opening first calls
	        // CALL_BACK_StopKeepLivePck4Video, then re-attaches the callback and surface and
	        // starts preview.
	        if( mCamera == null )
	        {
	        	SDKLog.info("VideoMsg", "[OpenCloseCamera] mCamera==null, return");	        	
	        	return ;
	        }
	        
	        SDKLog.info("VideoMsg", "[OpenCloseCamera]begin!bOCType="+bOCType);
	        
	        if(bOCType == true)
	        {
	                if(!mPreviewRunning)
	                {
	                			//恢复视频发送
	                			CALL_BACK_StopKeepLivePck4Video();
					                // A failure while resuming releases the camera and sets it to
					                // null, so later calls return at the null check.
					                // CALL_BACK_StopKeepLivePck4Video has already run by then.
					                try
					                {
						                streamIt = new StreamIt();
						                mCamera.setPreviewCallback(streamIt);
						                mCamera.setPreviewDisplay(mLocalSurfaceHolder);
						                mCamera.startPreview();
						                mPreviewRunning = true;
						                
						                SDKLog.info("VideoMsg", "[OpenCloseCamera]OpenCamera End!");
					                }
					                catch(Exception ex)
					                {
					                	ex.printStackTrace();
					                
					                	streamIt = null;
					                	mCamera.release();
					                	mCamera = null;
					                }
	                }
	                else
	                {
	                	SDKLog.info("VideoMsg", "[OpenCloseCamera]Open Camera!mPreviewRunning has been true!");
	                }
	        }
	        else
	        {
	                if(mPreviewRunning)
	                {
	                	//停止视频发送
	                	mCamera.stopPreview();
				        // The callback is detached only after stopPreview here, the reverse of the
				        // order UnInitCamera uses.
				        mCamera.setPreviewCallback(null);
				        
				        streamIt = null;
				        mPreviewRunning = false;
				        CALL_BACK_StartKeepLivePck4Video();
				        
	                	SDKLog.info("VideoMsg", "[OpenCloseCamera]CloseCamera End!");
	                }
	                else
	                {
	                	SDKLog.info("VideoMsg", "[OpenCloseCamera]Close Camera!mPreviewRunning has been false!");
	                }
	        }

	}

	//采用切换方式，默认MIC为开启状态
	public void MicMute()
	{
		SDKLog.info("VideoMsg", "[JAVA MicMute]Begin!");

		// Works as a toggle. Muting only sets mRecordPause, so the capture thread sends silence.
		// Unmuting rebuilds the recorder from scratch with the saved settings (stop, release,
		// create, start) instead of just clearing the flag.
		if(mRecordPause)
		{
			SDKLog.info("VideoMsg", "[JAVA MicMute]mRecordPause=true!");
			//释放暂停标志
			mRecordPause = false;
			StopRecord();
			ReleaseRecord();
			InitAudioRecord(s_audioSource, s_sampleRateInHz, s_channelConfig, s_audioFormat, s_bufferSizeInBytes);
			StartRecord();
			SDKLog.info("VideoMsg", "[JAVA MicMute]Restart Mic end!");
		}
		else
		{
			SDKLog.info("VideoMsg", "[JAVA MicMute]mRecordPause=false!");
			//设置暂停标志
			mRecordPause = true;
		}
	}
	
	//返回当前是否有arm NEON技术
	//ret:
	//true----cpuinfo文件中包含neon
	//false----cpuinfo文件中不包含neon
	private static boolean CpuHasNeon(){

		// Reports whether any line of /proc/cpuinfo contains "neon" in any letter case, logging
		// every line read. A missing or unreadable file gives false.
		boolean bHasneon = false;
		String filePath = "/proc/cpuinfo";
		try 
		{
            FileReader fr = new FileReader(filePath);
            BufferedReader reader = new BufferedReader(fr, 8192);
            String line = "";
            while ((line = reader.readLine()) != null) 
            {
            	SDKLog.info("JAVA AudioMsg", "CPUINFO------- "+line);

            	int nStart = line.toLowerCase().indexOf("neon");
            	if (nStart >= 0) {
            		bHasneon = true;
            	}
            }
            
            reader.close();
            
        }
		catch (FileNotFoundException e) 
		{
            e.printStackTrace();
        }
		catch (IOException e) 
        {
            e.printStackTrace();
        }
	
		return bHasneon;
	}

	
    /**
     * These are bound to the MediaModule library loaded by loadMediaModuleLibrary. Calling any
     * native method before that load throws UnsatisfiedLinkError.
     */
    public static native void JNI_JoinChan(String remoteIP,int roomid, boolean enableAudio, boolean enableVideo,boolean bSendMedia,boolean bRecvMedia,SurfaceConstruct surfaceView);
    //set Ag send and recv media or not
    public static native void jni_setSendRecv(boolean bSendMide, boolean bRecvMide);
    public static native void JNI_StopLocalMedia();
    
    public static native void JNI_ResumeLocalMedia();
    
    
    public static native void JAVASetZIMEObject( VideoDeviceCallBack videoDeviceCallBack);
    
    
    public static native int setMediaEnv(int iEnv);
    //全局录制开关
    public static native boolean JAVASetRecordMute(boolean bPause, boolean bForceMute);
    public static native int JNI_ConnectDevice(int iDeviceType, int iDeviceNo);
    
    public static native int JNI_DisConnectDevice(int iDeviceType, int iDeviceNo);
    public static native void jni_setLossRate(int iLossRate, int bRecv);
    public static native void JNI_SetMicMute(int iChannelNo, boolean bMicMute);
    public static native int JNI_SetSpeakerMode(int iSpeackMode);
    public static native void JNI_StopStartCamera(boolean bStopCamera);
    
    public static native void JNI_SendDTMFCode(int iChannelNo, int iDtmfCode);
    
    public static native void jni_refreshIFrame();
    
    public static native boolean jni_getVideoUpLinkStat( VideoUpLinkInfo refVideoUpLinkInfo);
    
    public static native boolean jni_getVideoDownLinkStat( VideoDownLinkInfo refVideoDownLinkInfo);
    
    public static native boolean jni_getAudioUpLinkStat( AudioUpLinkInfo refAudioUpLinkInfo);
    
    public static native boolean jni_getAudioDownLinkStat( AudioDownLinkInfo refAudioDownLinkInfo);
    
    public static native void JNI_StartCapFileAsCamera(String strCapFilePath);
    
    public static native void JNI_StopCapFileAsCamera();
    
    public static native int JNI_SetCameraNo(int iCameraNo, int iCameraType);
    
    
    public static native void JNI_SetAGCParam(int iAGCMicLevel, int iAGCSpeakerLevel);
    
    public static native void bJAVAHasSetSurface();
    
    
    public static native void jni_ConfigSaveFile(boolean bSaveLocal, boolean bSaveRemote, boolean bSaveMerge, String filePath, int iFileType);
    
    public static native boolean jni_CliDbSetSupportVideoPXPara(String strInfo);
    
    
    public static native void jni_AVSwitch(int iFlag);
    
    public static native boolean jni_switchVideoFormat(String strCodeID, int iFlowWidth, int iFlowHeight);
    
    public static native boolean jni_setVideoFormat(String strCodeID, int iFlowWidth, int iFlowHeight, int iFlowFrameRate);
    /**
     * The CALL_BACK_ methods are native as well. The Handlers, StreamIt, the camera switch and the
     * audio paths above call into them.
     */
    public static native void CALL_BACK_InitYUVResize(int iChg, int iResultWidth, int iResultHeight, int iWidth, int iHeight);
    
    
    public static native void CALL_BACK_UnInitYUVResize();
    public static native void CALL_BACK_WaveInNotify();
    public static native void CALL_BACK_Redial_SendDtmf();
    public static native void CALL_BACK_Redial_Send2833();
    
    //得到播放音频流
    public static native int CALL_BACK_ZIME_GetAudioOutFrame(ByteBuffer AudioOutFrame, int iAudioOutFrameLength);
    
    public static native void CALL_BACK_LoudspeakerMute(boolean bLoudspeakerMute);
    public static native void CALL_BACK_MicMute();
    public static native void CALL_BACK_WaveOutNotify_Timer_Proc();
    public static native void CALL_BACK_VIDEO_CODEC();
    public static native void CALL_BACK_QOS();
    public static native void CALL_BACK_VIDEO_SENDPCK();
    public static native void CALL_BACK_VideoEnc_Send(byte[] VideoEncData);
    public static native void CALL_BACK_StopKeepLivePck4Video();
    public static native void CALL_BACK_StartKeepLivePck4Video();
    /**
     * Called with mAudioRecordInFrame or the silence buffer plus a byte length. Its int result is
     * what ZIME_ReadRecord returns.
     */
    public static native int CALL_BACK_ZIME_PutAudioInFrame(ByteBuffer AudioInFrame, int iAudioInFrameLength);
    public static native void CALL_BACK_ClearRedialSendingQueue();


    public static void java_NetworkBrokenNotify(){
        SDKLog.info(AudioMsg.TAG, "StartRecord mAudioRecod is Recording!");
        // Forwards the notice as message what 31 to telephoneHandler when one has been assigned;
        // otherwise the notice is dropped.
        if(telephoneHandler != null){
			Log.e(TAG, "java_NetworkBrokenNotify");
			Message msg = Message.obtain();
			msg.what = 31;//网络断开通知
			telephoneHandler.sendMessage(msg);
		}
    }

    public static void java_P2PNotify(int iIsP2P){
    	Log.e(TAG,"java_P2PNotify==="+iIsP2P);
    }

    public static void java_FireHangupOver(){
    	// Passed straight to OcxEventCallBack with no handling in this class.
    	OcxEventCallBack.java_FireHangupOver();
    }

    //客户端当前显示的分辨率
    public static void java_FireDisplayResolution(int value){
        OcxEventCallBack.java_FireDisplayResolution(value);
    }

    
    public static native void JNI_SetVideoDisplayWnd(SurfaceConstruct surface);
    
    public static boolean bHasSetSurface()
    {
    	SDKLog.info("JAVA AudioMsg","[bHasSetSurface]Begin!");
    	
    	// Returns true whatever the native call does, since that call has no result.
    	bJAVAHasSetSurface();
    	
        return true;
    }

    public static void java_TrafficNotify(final int iAudioSend, final int iAudioRecv, final int iVideoSend, final int iVideoRecv){
    }
    public static HashMap<String, String> getHashMapData(Context context, String key) {  
        // Reads the string stored under key in the private "Traffic" preferences, parses it as a
        // JSON array of objects and merges every name/value pair into one map. A name repeated in
        // a later object overwrites the earlier value. Any parse failure is swallowed, and the map
        // keeps the pairs gathered before it.
        HashMap<String, String> datas = new HashMap<String, String>();  
        String result = 
                context.getSharedPreferences("Traffic", Context.MODE_PRIVATE).getString(key, "");  
        
        try {  
            JSONArray array = new JSONArray(result);  
            for (int i = 0; i < array.length(); i++) {  
                JSONObject itemObject = array.getJSONObject(i);  
                JSONArray names = itemObject.names();  
                if (names != null) {  
                    for (int j = 0; j < names.length(); j++) {  
                        String name = names.getString(j);  
                        String value = itemObject.getString(name);  
                        datas.put(name, value);  
                    }  
                }  
            }  
          
        } catch (JSONException e) {  
        }  
          
        return datas;  
    
	}
    
    
	public static void loadMediaModuleLibrary() {
		
		// Order matters here: setMediaEnv is native and would throw UnsatisfiedLinkError if it ran
		// before System.loadLibrary loaded MediaModule.
		CpuHasNeon();	
		System.loadLibrary("MediaModule");

		setMediaEnv(1);
	}

}
