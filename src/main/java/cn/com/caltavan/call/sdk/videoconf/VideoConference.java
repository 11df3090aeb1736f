/*
 * Bridges a native video-conference layer and app listeners in both directions. Requests such as
 * create, invite, switch-to-front and accept go out through IVideoConferenceNative, and each
 * except accept returns a session id. Results come back later as Messages on the Looper given to
 * the constructor, and each listener in callBackList receives them under a lock shared by all
 * instances. The view setup wires a local SurfaceView and a remote GLSurfaceView, can block
 * briefly until both surfaces exist, and camera and surface handoff to native code run on
 * background threads.
 */
package cn.com.caltavan.call.sdk.videoconf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.caltavan.call.sdk.exception.SipStatusException;
import cn.com.caltavan.call.sdk.util.AndroidUtil;
import cn.com.caltavan.call.sdk.util.ConfigurationParamUtil;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.StringUtil;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.ConferenceParticipateInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.ConferenceinviteResp;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.ConferenceinviteuserInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.ConferenceinviteuserInfoResp;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.SwitchtofrontInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.SwitchtofrontInfoResp;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.VideoConferenceInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.VideoConferenceInfoResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import zime.media.VideoDeviceCallBack;
import zime.media.ZMCEVideoGLRender;

/**
 * The native bridge must be set through setVideoConferenceNative before any request, camera or
 * mute method runs; those methods dereference it directly and would throw NullPointerException
 * while it is null.
 */
public class VideoConference implements IVideoConference {
	private static final String TAG = VideoConference.class.getName();
	
	private static final int MEMBER_OVERMAX = 486;
	/**
	 * Result codes from the native layer arrive in msg.arg1 and are compared against this value.
	 */
	private static final int OK = 200;
	private static final int RESOURCE_INADEQUATE=503;//释放资源不足。
	private static final int SUCCESS_300=300;//容错处理
	private static final int SERVER_INNERERROR=500;//服务器内部错误
	private static final int TIMEOUT = -1;
	
	/**
	 * Static, so one lock guards the callback lists of every instance; listener calls all run
	 * while it is held, which makes registration wait for an in-flight dispatch to finish.
	 */
	private static final Lock lock = new ReentrantLock();
	
	/** 多方视频JNI */
	IVideoConferenceNative videoConferenceNative;

	/**
	 * May hold a null entry, since registerCallback does not reject null; every dispatch loop
	 * skips nulls.
	 */
	List<IVideoConferenceCallback> callBackList = new ArrayList<IVideoConferenceCallback>();
	
	public IVideoConferenceNative getVideoConferenceNative() {
		return videoConferenceNative;
	}

	public void setVideoConferenceNative(IVideoConferenceNative videoConferenceNative) {
		this.videoConferenceNative = videoConferenceNative;
	}

	public String getRequstUrl() {
		return requestURL;
	}

	/**
	 * The create-conference handler also overwrites this value whenever a response carries a
	 * non-empty AS URL, so a value set here can be replaced later.
	 */
	public void setRequstUrl(String requestUrl) {
		requestURL = requestUrl;
	}

	/**
	 * A new renderer replaces this one on each initVideoConferenceView call; the field keeps the
	 * renderer referenced after that method returns.
	 */
	private ZMCEVideoGLRender mVideoGLRender = null;

	private String requestURL = null;

	/**
	 * One Timer thread per instance runs every zwan_startVideo task in turn.
	 */
	private Timer timer = new Timer();
	
    /**
     * Every listener callback below runs on the thread of mainLooper, because all incoming events
     * are dispatched through this Handler.
     */
    public VideoConference(Looper mainLooper) {
    	Handler handler = new Handler(mainLooper, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// msg.what selects the event, and each case reads its own payload from arg1 and
				// obj; unknown codes are ignored.
				switch(msg.what) {
					case 0: {	// 创建会议
						handlerCreateConferenceMsg(msg);
						break;
					}
					case 1: {	// 邀请会议用户
						handlerConferenceInviteUserMsg(msg);
						break;
					}
					case 2: {	// 收到会议邀请
						handlerConferenceInviteMsg(msg);
						break;
					}
					case 3: {	// 置为前台
						handlerSwitchToFrontMsg(msg);
						break;
					}
					case 4: {	// 会议结束
						handlerConferenceTermedMsg(msg);
						break;
					}
					case 5: {	// 与会者状态
						handlerConferenceParticipate(msg);
						break;
					}
					case 6: {	// 会议详情
						handlerConferenceDetail(msg);
						break;
					}
					case 7: {	// 会议订阅
						handlerConferenceSubscribe(msg);
						break;
					}
					case 8: {	// 媒体就绪
						handleConferenceMediaReady(msg);
						break;
					}
					case 9: {	// 无应答
						handlerConferenceNoreply(msg);
						break;
					} 
					default: {
						break;
					}
				}
				// Returning false lets Handler fall through to its own handleMessage, which this
				// anonymous Handler leaves empty, so nothing further happens.
				return false;
			}
		});
    	// The static field holds one handler, so building a second VideoConference redirects all
    	// events to the newer instance.
    	OcxEventCallBack.videoConferenceHandler = handler;
    }
    
    /**
     * msg.obj carries the number as a String and arg1 carries the leave type; both are forwarded
     * unchanged.
     */
    public void handlerConferenceTermedMsg(Message msg) {
    	String telNumber = (String) msg.obj;
		int callTypeLeave = msg.arg1;
		SDKLog.info(TAG, "handlerConferenceTermedMsg : telNumber=" + telNumber + ";callTypeLeave==" + callTypeLeave);
		lock.lock();
		try {
			for(IVideoConferenceCallback callback : callBackList) {
				if(callback != null) {
					try {
						callback.zwan_CallCbSetTermed(telNumber, callTypeLeave);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " IVideoConferenceCallback.zwan_CallCbSetTermed error.", e);
					}
				}
			}
		} finally {
			lock.unlock();
		}
    }
    
    /**
     * Forwards the number and leave type through zwan_CallCbSetTermed, the same listener method
     * the termed handler uses.
     */
    public void handlerConferenceNoreply(Message msg) {
    	String telNumber = (String) msg.obj;
		int callTypeLeave = msg.arg1;
		SDKLog.info(TAG, "handlerConferenceNoreply : telNumber=" + telNumber + ";callTypeLeave==" + callTypeLeave);
		lock.lock();
		try {
			for(IVideoConferenceCallback callback : callBackList) {
				if(callback != null) {
					try {
						callback.zwan_CallCbSetTermed(telNumber, callTypeLeave);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " IVideoConferenceCallback.zwan_CallCbSetTermed error.", e);
					}
				}
			}
		} finally {
			lock.unlock();
		}
    }
    
    
    // 创建多方视频会议的消息。
    public void handlerCreateConferenceMsg(Message msg) {
    	String sessionId = "";
    	// arg1 is the creation status; sessionId and requestURI stay empty strings if the response
    	// object is null.
    	int result = msg.arg1;
    	String requestURI = "";
		VideoConferenceInfoResp videoConferenceInfoResp = (VideoConferenceInfoResp)msg.obj;
		if(videoConferenceInfoResp != null) {
			sessionId = videoConferenceInfoResp.getSessionId();
			requestURI = videoConferenceInfoResp.getAsUrl();
		} else {
			SDKLog.info(TAG, " IVideoConferenceCallback.VideoConferenceInfoResp is null.");
		}
		
    	// Only a non-empty AS URL replaces the stored requestURL, so a failed or empty response
    	// keeps the previous one.
    	if((requestURI != null) && (!"".equals(requestURI))) {
			this.requestURL = requestURI;
		}
    	SDKLog.info(TAG, " handlerCreateConferenceMsg requestURL：" + requestURL + "; sessionId=" + sessionId+"; callBackList.size()="+callBackList.size());
    	lock.lock();
		try {
			for(IVideoConferenceCallback callback : callBackList) {
				if(callback != null) {
					// Only exactly 200 counts as success here; a result of 202 goes to
					// createVideoConferenceFail, while the invite and switch handlers would treat
					// 202 as success.
					if(OK == result) {	// 创建会议成功
						try {
							callback.createVideoConferenceOK(sessionId, requestURI);
						}catch (RuntimeException e) {
							SDKLog.error(TAG, " IVideoConferenceCallback.createVideoConferenceOK error.", e);
						}
					} else {	// 创建会议失败
						try {
							callback.createVideoConferenceFail(sessionId, result);
						} catch(RuntimeException e) {
							SDKLog.error(TAG, " IVideoConferenceCallback.createVideoConferenceFail error.", e);
						}
					}
				}
			}
		} finally {
			lock.unlock();
		}
    }
    
    // 邀请会议用户
    public void handlerConferenceInviteUserMsg(Message msg) {
    	// Missing response fields fall back to empty strings, so listeners never receive null from
    	// these three values unless the response getters return null.
    	String sessionId = "";
		int result = msg.arg1;
		String inviteMemberAsUrl = "";
		String inviteMemberUrl = "";
		
		ConferenceinviteuserInfoResp conferenceinviteuserInfoResp = (ConferenceinviteuserInfoResp)msg.obj;
		if(conferenceinviteuserInfoResp != null) {
			sessionId = conferenceinviteuserInfoResp.getSessionId();
			inviteMemberAsUrl = conferenceinviteuserInfoResp.getAsUrl();
			inviteMemberUrl = conferenceinviteuserInfoResp.getUri();
		} else {
			SDKLog.info(TAG, " IVideoConferenceCallback.ConferenceinviteuserInfoResp is null.");
		}
		SDKLog.info(TAG, " ConferenceinviteuserInfoResp sessionId="+sessionId+";asUrl="+inviteMemberAsUrl+";inviteMemberUrl="+inviteMemberUrl);
		
		lock.lock();
		try {
			for(IVideoConferenceCallback callback : callBackList) {
				if(callback != null) {
					// Success is the half-open range 200 to 299: 200 and 299 succeed, and 300 or
					// any negative code fails.
					if(OK<=result && result<SUCCESS_300) {	// 邀请会议用户成功
						try {
							callback.conferenceInviteUserOK(sessionId, inviteMemberAsUrl, inviteMemberUrl);
						}catch (RuntimeException e) {
							SDKLog.error(TAG, " IVideoConferenceCallback.conferenceInviteUserOK error.", e);
						}
					} else {	// 邀请会议用户失败
						try {
							callback.conferenceInviteUserFail(sessionId, result);
						} catch(RuntimeException e) {
							SDKLog.error(TAG, " IVideoConferenceCallback.conferenceInviteUserFail error.", e);
						}
					}
				}
			}
		} finally {
			lock.unlock();
		}
    }
    
    // 将会议用户置为前台。
    public void handlerSwitchToFrontMsg(Message msg) {
    	String sessionId = "";
		int result = msg.arg1;
		String asUrl = "";
		String url = "";
		
		// Same pattern as the invite result: obj is the typed response and arg1 decides success or
		// failure.
		SwitchtofrontInfoResp switchtofrontInfoResp = (SwitchtofrontInfoResp)msg.obj;
		if(switchtofrontInfoResp != null) {
			sessionId = switchtofrontInfoResp.getSessionId();
			asUrl = switchtofrontInfoResp.getAsUrl();
			url = switchtofrontInfoResp.getUri();
		} else {
			SDKLog.info(TAG, " IVideoConferenceCallback.SwitchtofrontInfoResp is null.");
		}
		
		lock.lock();
		try {
			for(IVideoConferenceCallback callback : callBackList) {
				if(callback != null) {
					// 250 would take the success path, 486 the failure path with 486 passed to the
					// listener.
					if(OK<=result && result<SUCCESS_300) {	// 置为前台成功
						try {
							callback.switchToFrontOK(sessionId, asUrl, url);
						}catch (RuntimeException e) {
							SDKLog.error(TAG, " IVideoConferenceCallback.switchToFrontOK error.", e);
						}
					} else {	// 置为前台失败
						try {
							callback.switchToTrontFail(sessionId, result);
						} catch(RuntimeException e) {
							SDKLog.error(TAG, " IVideoConferenceCallback.switchToTrontFail error.", e);
						}
					}
				}
			}
		} finally {
			lock.unlock();
		}
    }
    
    // 收到会议邀请。
    public void handlerConferenceInviteMsg(Message msg) {
    	String asUrl = "";
    	String invitorUrl = "";
    	
    	// An incoming invite has no status code, so every listener is notified unconditionally.
    	ConferenceinviteResp conferenceinviteResp = (ConferenceinviteResp)msg.obj;
		if(conferenceinviteResp != null) {
			asUrl = conferenceinviteResp.getAsUrl();
			invitorUrl = conferenceinviteResp.getUri();
		} else {
			SDKLog.info(TAG, " IVideoConferenceCallback.ConferenceinviteResp is null.");
		}
		
		lock.lock();
		try {
			for(IVideoConferenceCallback callback : callBackList) {
				if(callback != null) {
					try {
						callback.conferenceInvite(asUrl, invitorUrl);
					}catch (RuntimeException e) {
						SDKLog.error(TAG, " IVideoConferenceCallback.conferenceInvite error.", e);
					}
				}
			}
		} finally {
			lock.unlock();
		}
    }
    
    // 接收会议与会者状态。
    public void handlerConferenceParticipate(Message msg) {
    	ConferenceParticipateInfo conferenceParticipateInfo = (ConferenceParticipateInfo)msg.obj;
		// Unlike the other handlers, a null payload skips the listeners entirely instead of
		// notifying them with empty values.
		if(conferenceParticipateInfo != null) {
			String uri = conferenceParticipateInfo.getUri();
			int picno = conferenceParticipateInfo.getPicno();
			// The raw status number is converted once here, so every listener receives the same
			// ParticipantStatusEnum value.
			ParticipantStatusEnum participantStatusEnum = ParticipantStatusEnum.init(conferenceParticipateInfo.getStatus());
			
			lock.lock();
			try {
				for(IVideoConferenceCallback callback : callBackList) {
					if(callback != null) {
						try {
							callback.zwan_ConferenceParticipantStatus(uri, picno, participantStatusEnum);
						}catch (RuntimeException e) {
							SDKLog.error(TAG, " IVideoConferenceCallback.zwan_ConferenceParticipantStatus error.", e);
						}
					}
				}
			} finally {
				lock.unlock();
			}
		} else {
			SDKLog.info(TAG, " IVideoConferenceCallback.ConferenceParticipateInfo is null.");
		}
    }
    
    // 接收会议订阅信息。
    public void handlerConferenceDetail(Message msg) {
    	// The status and AS URI are passed through unchanged, with no success mapping.
    	int result = msg.arg1;
		String asUri = (String)msg.obj;
		
		lock.lock();
		try {
			for(IVideoConferenceCallback callback : callBackList) {
				if(callback != null) {
					try {
						callback.zwan_ConferenceDetailInfo(asUri, result);
					}catch (RuntimeException e) {
						SDKLog.error(TAG, " IVideoConferenceCallback.zwan_ConferenceDetailInfo error.", e);
					}
				}
			}
		} finally {
			lock.unlock();
		}
    	
    }
    
    public void handlerConferenceSubscribe(Message msg) {
    	int result = msg.arg1;
		String asUri = (String)msg.obj;
		// 成功时回调 0，其余结果码原样传递
		if(OK == result)
			result = 0;
		lock.lock();
		try {
			for(IVideoConferenceCallback callback : callBackList) {
				if(callback != null) {
					try {
						callback.zwan_ConferenceAcceptResp(asUri, result);
					}catch (RuntimeException e) {
						SDKLog.error(TAG, " IVideoConferenceCallback.zwan_ConferenceDetailInfo error.", e);
					}
				}
			}
		} finally {
			lock.unlock();
		}
    }
    
    
    /**
     * Private, so it is reached only through message code 8.
     */
    private void handleConferenceMediaReady(Message msg) {
    	String telNumber = (String)msg.obj;
    	int isFail = msg.arg1;
    	SDKLog.info(TAG, "CALLSTATUS_MEDIA_READY : telNumber="+telNumber + ";isFail=="+isFail);
		// Listeners receive the username that StringUtil extracts from the URI, not the raw value
		// logged above.
		String caller = StringUtil.getUsernameFromUriNumber(telNumber);
		SDKLog.debug(TAG, "CALLSTATUS_MEDIA_READY : caller="+caller);
		
		lock.lock();
		try {
			for(IVideoConferenceCallback callback : callBackList) {
				if(callback != null) {
					try {
						callback.zwan_CallCbSetMediaReady(caller, isFail);
					}catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetMediaReady error.", e);
					}
				}
			}
		} finally {
			lock.unlock();
		}
    }
    
    /**
     * Sends a create request with a locally generated session id, the configured AS URL and the
     * member URIs, and returns that id at once. A false native return becomes SipStatusException;
     * the outcome arrives later through message code 0. If no AS URL is configured, null is sent
     * as the conference AS.
     */
    @Override
    public String createVideoConference(String from, String urls) throws SipStatusException {
		boolean ret = false;

		String sessionId = UUIDUtil.createSessionID();
		
		
		String asUrl = getConfAsUrlIni();
		VideoConferenceInfo videoConferenceInfo = new VideoConferenceInfo();
		videoConferenceInfo.setFrom(from);
		videoConferenceInfo.setConferenceAS(asUrl);
        videoConferenceInfo.setUri(urls);
        
        
		SDKLog.info(TAG, " jni_CreateVideoConference request sessionId:" + sessionId + " from:"+from+" asUrl:"+asUrl+" urls:"+urls);
		
        // A true return only means the request was handed to native code, not that the conference
        // exists.
        ret = videoConferenceNative.jni_CreateVideoConference(sessionId, videoConferenceInfo);
        if(!ret) {
        	throw new SipStatusException("Sip call is fail");
        }
        
        return sessionId;
    }
    
    
    /**
     * Sends an invite for one URI to the conference at requestUrl, with the configured AS URL. The
     * caller's session id is reused, and a fresh one is generated only when StringUtil.isEmpty
     * reports it empty; the id used is returned so the caller can match the later invite result.
     */
    @Override
	public String conferenceInviteUser(String sessionID, String requestUrl, String from, String uri) throws SipStatusException {
		String sessionId = sessionID;
		if(StringUtil.isEmpty(sessionId))
			sessionId = UUIDUtil.createSessionID();
		String conferenceASUrl = getConfAsUrlIni();
		boolean ret= false;
		ConferenceinviteuserInfo conferenceinviteuserInfo = new ConferenceinviteuserInfo();
		conferenceinviteuserInfo.setFrom(from);
		conferenceinviteuserInfo.setConferenceAS(conferenceASUrl);
		conferenceinviteuserInfo.setRequestURI(requestUrl);
		conferenceinviteuserInfo.setUri(uri);
		
		SDKLog.info(TAG, "jni_Conferenceinviteuser: from="+from+";conferenceASUrl="+conferenceASUrl+";requstUrl="+requestUrl+";uri="+uri);
		ret = videoConferenceNative.jni_Conferenceinviteuser(sessionId, conferenceinviteuserInfo);
        if(!ret) {
        	throw new SipStatusException("Sip call is fail");
        }
        
        return sessionId;
	}
    
    
    /**
     * Always uses a new session id, and sets only the request URI and member URI; from and
     * conference AS are left unset in the request.
     */
    @Override
	public String switchToFront(String requestUrl, String uri) throws SipStatusException {
		boolean ret= false;
		String sessionId = UUIDUtil.createSessionID();
		SwitchtofrontInfo switchtofrontInfo = new SwitchtofrontInfo();
		switchtofrontInfo.setRequestURI(requestUrl);
		switchtofrontInfo.setUri(uri);
		
		SDKLog.info(TAG, "jni_Switchtofront: requstUrl="+requestUrl+";uri="+uri);
		ret = videoConferenceNative.jni_Switchtofront(sessionId, switchtofrontInfo);
		
        if(!ret) {
        	throw new SipStatusException("Sip call is fail");
        }
        
        return sessionId;
	}
    
    /**
     * Ignores a listener already in the list, so the same object is called once per event however
     * often it registers.
     */
    @Override
    public void registerCallback(IVideoConferenceCallback registerCallback) {
    	try {
	    	lock.lock();
			if(!callBackList.contains(registerCallback)) {
				callBackList.add(registerCallback);
			}
    	} finally {
    		lock.unlock();
    	}
    }
	
	/**
	 * Removing an object not in the list does nothing.
	 */
	@Override
	public void unregisterCallback(IVideoConferenceCallback registerCallback) {
    	try {
    		lock.lock();
    		if(callBackList.contains(registerCallback)) {
    			callBackList.remove(registerCallback);
    		}
    	} finally {
    		lock.unlock();
    	}
	}
	
	// 创建surfaceView
	class CreateSurfaceViewInfo {
		/**
		 * Both flags start false on each view setup, and each goes true at most once, from its
		 * surface's surfaceCreated callback.
		 */
		private boolean createLocal = false; // 本地surfaceView布局的回调
		private boolean createRemote = false;	// 远端surfaceView布局的回调
		
		public boolean isCreateLocal() {
			return createLocal;
		}
		public void setCreateLocal(boolean createLocal) {
			this.createLocal = createLocal;
		}
		public boolean isCreateRemote() {
			return createRemote;
		}
		public void setCreateRemote(boolean createRemote) {
			this.createRemote = createRemote;
		}
	}
	
	/**
	 * Delegates with a null codec type, which the longer overload only logs.
	 */
	@Override
	public void initVideoConferenceView(String dwSessId, final Activity curActivity, final SurfaceView surfaceLocal, final GLSurfaceView surfaceRemote) {
		initVideoConferenceView(dwSessId, curActivity, surfaceLocal, surfaceRemote, null);
	}
	/**
	 * Binds the activity and surfaces to the video layer, then registers surface callbacks. When
	 * run off the main thread, it can block up to one second for both surfaces to appear. The
	 * codec type is logged and not otherwise used.
	 */
	@Override
	public void initVideoConferenceView(String dwSessId, final Activity curActivity, final SurfaceView surfaceLocal, final GLSurfaceView surfaceRemote,E_ZIMECodecType PlatformType) {
	    // A new local object shadows the static lock field, so this wait and notify pair belongs
	    // to this call alone and does not interact with listener dispatch.
	    final Object lock = new Object();

        final CreateSurfaceViewInfo createSurfaceViewInfo = new CreateSurfaceViewInfo();
        
		SDKLog.debug(TAG, "initVideoConferenceView PlatformType = "+PlatformType);
		SurfaceHolder surfaceLocalHolder = surfaceLocal.getHolder();
		SurfaceHolder surfaceRemoteHolder = surfaceRemote.getHolder();
		// The activity is handed to the video device layer before any camera restart that the
		// local surface callback can trigger.
		VideoDeviceCallBack.SetCurActivity(curActivity);
		
		// The remote GLSurfaceView is given to a fresh renderer before its holder callbacks can
		// fire.
		this.mVideoGLRender = new ZMCEVideoGLRender();
		mVideoGLRender.SetGLSurface(surfaceRemote);
		
		surfaceLocalHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// Callbacks are added after the surfaces may already exist; a surface created earlier gets
		// no surfaceCreated here, so its flag stays false.
		surfaceLocalHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
		    	SDKLog.info(TAG, "[surfaceLocalHolder Callback:surfaceCreated] holder = "+holder);
		    	createSurfaceViewInfo.setCreateLocal(true);
		    	// Each local surface creation schedules a camera reconnect about one second later
		    	// on a background thread.
		    	restartCamera();
		    	// Whichever surface is created second wakes the waiting thread; the first one only
		    	// records its flag.
		    	if(createSurfaceViewInfo.isCreateRemote()) {
	    			synchronized (lock) {
				    	lock.notifyAll();
					}
	    		}
		    }
			
			@Override
		   	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		        SDKLog.info(TAG, "[surfaceLocalHolder Callback:surfaceChanged] holder = "+holder+"; width = "+width+"; height = "+height);
		    }
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				SDKLog.info(TAG, "[surfaceLocalHolder Callback:surfaceDestroyed] holder = "+holder);
		    }
		});
		// The remote callbacks only log, except surfaceCreated, which records its flag and may
		// release the waiter.
		surfaceRemoteHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				SDKLog.error(TAG, String.format("[surfaceRemoteHolder Callback :surfaceDestroyed]"));
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder)  {
				SDKLog.error(TAG, String.format("[surfaceRemoteHolder Callback :surfaceCreated]"));
				createSurfaceViewInfo.setCreateRemote(true);
				if(createSurfaceViewInfo.isCreateLocal()) {
	    			synchronized (lock) {
				    	lock.notifyAll();
					}
	    		}
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				SDKLog.error(TAG, String.format("[surfaceRemoteHolder Callback :surfaceChanged] format[%d] width[%d] height[%d]",
						format,width,height));
			}
		});
		
		// 等待本地与远端 surface 均创建完成，最多 1 秒
		synchronized (lock) {
			try {
				// Only the second surface to be created sends notifyAll, so the wait is skipped when
				// both flags are already set. If both surfaces existed before the callbacks were
				// added, the wait runs the full 1000 ms. On return neither surface is guaranteed
				// to exist. On the main thread, which delivers surface callbacks, no wait happens.
				if(Looper.myLooper() != Looper.getMainLooper()
						&& !(createSurfaceViewInfo.isCreateLocal() && createSurfaceViewInfo.isCreateRemote())) {
					lock.wait(1000);
				}
			} catch (InterruptedException e) {
				SDKLog.error(TAG, "", e);
			}
		}
	}
	
	/**
	 * Hands the surfaces to native code once, about 500 ms later on the timer thread, and returns
	 * immediately without waiting for that handoff.
	 */
	@Override
    public void zwan_startVideo(final SurfaceView surfaceLocal, final GLSurfaceView surfaceRemote) {
    	try {
    		// The task cancels itself at the end of its first run, so the fixed-rate schedule
    		// fires only once unless the body throws first.
    		TimerTask timerTask = new TimerTask() {
    			@Override
				public void run() {
					SDKLog.error(TAG, "zwan_startVideo run.");
					SurfaceHolder surfaceLocalHolder = surfaceLocal.getHolder();
					videoConferenceNative.setLocalSurfaceHolder(surfaceLocalHolder);
					videoConferenceNative.setRemoteSurfaceView(surfaceRemote);
					videoConferenceNative.bJAVAHasSetSurface();
					this.cancel();
				}
			};
			// First run after 500 ms. Timer throws IllegalStateException if it has been cancelled,
			// which the catch below logs.
			timer.scheduleAtFixedRate(timerTask, 500, 500);
		} catch(RuntimeException e) {
			SDKLog.error(TAG, "zwan_startVideo error.", e);
		}
    }

	/**
	 * Returns true at once; the reconnect runs later, and its result is not reported.
	 */
	@Override
	public boolean restartCamera() {
		new AsyncTask<String, Void, Void>(){
			@Override
			protected Void doInBackground(String... params) {
				try {
					// An interrupted sleep is swallowed and the reconnect still runs, just earlier
					// than one second.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				// Disconnect before connect, so the device is reopened even if it was already
				// connected.
				videoConferenceNative.JNI_DisConnectDevice(1, 0);
				videoConferenceNative.JNI_ConnectDevice(1, 0);
				return null;
			}
		}.execute();
    	return true;
	}
    
	/**
	 * Unlike restartCamera, this disconnect runs synchronously on the calling thread; the return
	 * value is always true.
	 */
	@Override
	public boolean stopCamera() {
		SDKLog.error(TAG, "JNI_DisConnectDevice(1, 0)");
        videoConferenceNative.JNI_DisConnectDevice(1, 0);
		return true;
	}

	/**
	 * Returns null when the parameter is absent or the lookup throws; callers pass that null on
	 * into their requests without checking.
	 */
	private String getConfAsUrlIni() {
		String confAsUrl = null;
		try {
			// Reads the AS URL from the configuration cache under the key VideoConfAsUri.
			confAsUrl = ConfigurationParamUtil.getParamValue("VideoConfAsUri");
			if(confAsUrl == null)
				SDKLog.error(TAG, "Can't getConfAsUrl from cache, must zwan_CliDbSetVideoConfServer first!");
			else SDKLog.info(TAG, "getConfAsUrl:" + confAsUrl);
		} catch (Exception e) {
			SDKLog.error(TAG, "getConfAsUrlIni", e);
		}
		return confAsUrl;
	}

	
	/**
	 * Leaves the call through the static OCXNative entry point, not the injected bridge, and any
	 * exception is logged and swallowed.
	 */
	@Override
	public void termMutiVideoCall() {
		try {
			OCXNative.jni_bLeaveCall();
		} catch (Exception e) {
			SDKLog.error(TAG, "termMutiVideoCall", e);
		}
	}
	
	/**
	 * Accepts an incoming conference by AS URL, logging and swallowing any exception instead of
	 * throwing.
	 */
	@Override
	public void zwan_SessAnswer(String asUrl) {
		try {
			videoConferenceNative.jni_ConferenceAccept(asUrl);
		} catch (Exception e) {
			SDKLog.error(TAG, "termMutiVideoCall", e);
		}
	}

	/**
	 * Routes speakerphone on or off through AndroidUtil; no native call is made.
	 */
	@Override
	public void openSpeaker(boolean flag) {
		AndroidUtil.changeSpeakerphoneOn(flag);
	}
	
	@Override
	public void videoMicrophoneMute(boolean flag) {
		SDKLog.info(TAG, "[audioMicrophoneMute] flag = "+flag);
		// The first argument is always true; only the second carries the caller's flag.
		videoConferenceNative.JAVASetRecordMute(true, flag);
	}
}
