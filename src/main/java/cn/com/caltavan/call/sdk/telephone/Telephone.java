/*
 * Connects a native calling engine to app-level callbacks on Android. The constructor installs a
 * Handler on the given looper and publishes it to OcxEventCallBack and AudioMsg. Status messages
 * posted there are dispatched by msg.what to private handlers. Those handlers update per-peer hold
 * maps, peerUri and peerOfferVide, then notify every registered ITelephoneCallback while holding
 * the static lock. Outgoing operations such as calling, answering, hold, media switching, camera,
 * mute, DTMF and video format mostly forward to the ITelephoneNative given to setTelephoneNative,
 * which must be set before any of them runs. zwan_initVideo wires up surface callbacks and waits
 * up to one second, then zwan_startVideo hands the surfaces to the native side on a timer thread.
 */
package cn.com.caltavan.call.sdk.telephone;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.exception.SipStatusException;
import cn.com.caltavan.call.sdk.message.IMessageService;
import cn.com.caltavan.call.sdk.telephone.info.CallForwardInfo;
import cn.com.caltavan.call.sdk.telephone.info.IVVREventInfo;
import cn.com.caltavan.call.sdk.util.ConfigurationParamUtil;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.StringUtil;
import cn.com.caltavan.ucs.tvcall.media.AudioMsg;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.RCSNormalCallMethodPara;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.AudioDownLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.AudioUpLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.VideoDownLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.VideoUpLinkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import zime.media.AudioDeviceCallBack;
import zime.media.VideoDeviceCallBack;
import zime.media.VideoDeviceCallBack_Yuv;
import zime.media.ZMCEVideoGLRender;

public class Telephone implements ITelephone {

	protected static final String TAG = Telephone.class.getName();

	/** 视频通话类型 */
	protected static final int CALLYPET_VIDEO = 1;
	/** 语音通话类型 */
	protected static final int CALLTYPE_AUDIO = 0;

	/** 无通话保持 */
	protected static final int CALL_UNHOLD = 0;
	/** 有通话保持 */
	protected static final int CALL_HOLD = 1;

	/**
	 * Static, so every Telephone instance shares it. Dispatch loops hold it while walking
	 * telephoneCallbackList, and registerCallback and unregisterCallback hold it while changing
	 * that list, so the list is not modified while it is being iterated.
	 */
	private static final Lock lock = new ReentrantLock();

	/**
	 * Maps a peer username, as returned by StringUtil.getUsernameFromUriNumber, to whether this
	 * side holds the call. A value of CALL_HOLD means held; a missing key or any other value is
	 * treated as not held. resetCallingStatus deletes the entry on incoming and terminated events.
	 */
	private HashMap<String, Integer> callHoldStatus = new HashMap<String, Integer>();
	/**
	 * Same key and value scheme as callHoldStatus, but records whether the peer holds the call.
	 * The Kept, Talking and BeUnheldBoth handlers read and write it.
	 */
	private HashMap<String, Integer> callBeHeldStatus = new HashMap<String, Integer>();
	/**
	 * Listeners notified by every status handler, in registration order. registerCallback refuses
	 * duplicates, so a listener is never called twice for one event.
	 */
	List<ITelephoneCallback> telephoneCallbackList = new ArrayList<ITelephoneCallback>();
	/**
	 * Cache for zwan_getVideoFormateList. Empty means the camera probe has not yet produced any
	 * match, so the next call probes again.
	 */
	List<VideoFormateEnum> supportVideoList = new ArrayList<VideoFormateEnum>();

	/**
	 * Username of the most recent incoming caller. zwan_SessGetPeerUri returns it whatever session
	 * id is passed.
	 */
	String peerUri = "";
	/**
	 * Set from the incoming event's type: false only when arg1 equals CALLTYPE_AUDIO, true for any
	 * other value.
	 */
	boolean peerOfferVide = false;

	ITelephoneNative telephoneNative;

	private ZMCEVideoGLRender mVideoGLRender = null;

	/**
	 * Kept so that a later zwan_initVideo call can remove the previous callback before adding a
	 * new one. Without this, repeated init calls would stack callbacks on the same holder.
	 */
	private SurfaceHolder.Callback mLocalSurfaceCallback = null;
	private SurfaceHolder.Callback mRemoteSurfaceCallback = null;

	/**
	 * One Timer thread shared by every zwan_startVideo task for the life of this object.
	 */
	private Timer timer = new Timer();

	/**
	 * Set by zwan_videoFormate and zwan_switchVideoFormate, and null until one of them runs.
	 * zwan_getResolution and sendVideoFormatMessage call equals on it, so one of the setters must
	 * run first.
	 */
	private String mVideoFormate;

	/**
	 * Set to the called number after a successful zwan_SessCall, and to the session id in
	 * zwan_SessAnswer. sendVideoFormatMessage sends to this number.
	 */
	private String mCallNumber;

	/**
	 * Camera number passed to JNI_SetCameraNo. toggleCamera flips it between 0 and 1, and
	 * unregisterCallback resets it to 0. camaraFrontId and camaraBackId are recorded by
	 * initSupportedVideo.
	 */
	private int camaraId = 0;
	private int camaraFrontId = 1;
	private int camaraBackId = 0;

	/**
	 * The Handler is bound to the passed looper, so every status handler below runs on that
	 * looper's thread, one message at a time. That is the only place the hold maps are touched.
	 */
	public Telephone(Looper mainLooper) {
		Handler telephoneHandler = new Handler(mainLooper, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				int what = msg.what;

				// msg.what selects a handler. The cases are not in numeric order, and any code
				// without a case, such as 9, 10, 19, 21, 28 or 29, falls to default and is
				// ignored.
				switch (what) {

				case 0: {
					handleCallstatusIncomming(msg);
					break;
				}

				case 1: {
					handleCallstatusAlerted(msg);
					break;
				}

				case 2: {
					handleCallstatusTalking(msg);
					break;
				}

				case 3: {
					handleCallstatusTermed(msg);
					break;
				}

				case 4: {
					handleCallstatusBusy(msg);
					break;
				}

				case 5: {// 无应答
					handleCallstatusNoreply(msg);
					break;
				}

				case 11: {
					handleCallstatusReject(msg);
					break;
				}

				case 12: {
					handleCallstatusNofound(msg);
					break;
				}

				case 8: {
					handleCallstatusNnconnect(msg);
					break;
				}

				case 6: {
					handleCallstatusRingPlay(msg);
					break;
				}
				case 22: {
					handleCallstatusRingingVideo(msg);
					break;
				}

				case 7: {
					handleVideoToAudio(msg);
					break;
				}

				case 13: {
					handleAudioToVideo(msg);
					break;
				}

				case 14: {
					handleCallstatusTransfer(msg);
					break;
				}

				case 15: {
					handleCallstatusWaiting(msg);
					break;
				}

				case 18: {
					handleCallstatusWaitingCancel(msg);
					break;
				}

				case 16: {
					handleCallstatusKept(msg);
					break;
				}

				case 17: {
					handleCallstatusKeepOk(msg);
					break;
				}

				case 27: {
					handleCallstatusHoldResult(msg);
					break;
				}

				case 30: {
					handleCallstatusIVVRClick(msg);
					break;
				}

				case 25: {
					handleCallstatusUnholdBoth(msg);
					break;
				}
				case 26: {
					handleCallstatusBeUnheldBoth(msg);
					break;
				}

				case 23: {
					handleCallstatusMediaReady(msg);
					break;
				}

				case 24: {
					handleCallstatusMediaFirstFrame(msg);
					break;
				}

				case 20: {
					handleCallstatusDevice(msg);
					break;
				}

				case 31: {
					handleCallstatusNetworkBrokenNotify(msg);
					break;
				}

				case 32: {
					handleCallstatusScreenTypeNotify(msg);
					break;
				}

				default:
					break;
				}
				// Returning false from a Handler.Callback lets Handler.handleMessage run next; the
				// plain Handler created here does nothing there.
				return false;

			}
		});
		// Static fields, so constructing another Telephone overwrites them, and only the newest
		// instance then receives native events.
		OcxEventCallBack.telephoneHandler = telephoneHandler;
		AudioMsg.telephoneHandler = telephoneHandler;
	}

	public String getmVideoFormate() {
		return mVideoFormate;
	}

	public void setmVideoFormate(String mVideoFormate) {
		this.mVideoFormate = mVideoFormate;
	}

	public ITelephoneNative getTelephoneNative() {
		return telephoneNative;
	}

	public void setTelephoneNative(ITelephoneNative telephoneNative) {
		this.telephoneNative = telephoneNative;
	}

	/**
	 * msg.obj carries the caller in URI form and arg1 the offered call type. For example, arg1 0
	 * records an audio offer (peerOfferVide false), while 1 or any other value records video.
	 */
	private void handleCallstatusIncomming(Message msg) {
		String telNumber = (String) msg.obj;
		int type = msg.arg1;
		SDKLog.info(TAG, "CALLSTATUS_INCOMING : telNumber=" + telNumber + "; type=" + type);
		String caller = StringUtil.getUsernameFromUriNumber(telNumber);
		Log.i(TAG, "CALLSTATUS_KEEP_OK : caller=" + caller);
		peerUri = caller;
		if (type == CALLTYPE_AUDIO) {
			peerOfferVide = false;
		} else {
			peerOfferVide = true;
		}
		// Clears hold flags left over from an earlier call with the same peer, so the Kept and
		// Talking state logic starts from "not held".
		resetCallingStatus(caller);

		synchronized (telephoneCallbackList) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					// Each listener is wrapped separately, so a RuntimeException from one is
					// logged and the rest are still notified.
					try {
						telephoneCallback.tv_CallCbSetIncoming(caller);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetIncoming error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}
	}

	private void handleCallstatusAlerted(Message msg) {
		String telNumberAlert = (String) msg.obj;
		// A fixed code passed to zwan_CallCbSetAlerted. The ring-play and ringing-video handlers
		// use the same callback with 183 and 184, so listeners tell the three events apart by this
		// value.
		int typeAlert = 180;
		SDKLog.info(TAG, "CALLSTATUS_ALERTED : telNumber=" + telNumberAlert + "; type=" + typeAlert);
		String caller = StringUtil.getUsernameFromUriNumber(telNumberAlert);
		Log.i(TAG, "CALLSTATUS_ALERTED : caller=" + caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_CallCbSetAlerted(caller, typeAlert);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetAlerted error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * A talking event has three meanings, checked in order. If this side held the call, the event
	 * means our own resume, so the hold flag is cleared and no talking callback fires. Otherwise,
	 * if the peer held, the peer flag is cleared. Only when neither is held does it count as the
	 * call starting. For example, with callHoldStatus {"1001":1}, an event for 1001 sets the value
	 * to 0 and skips zwan_CallCbSetTalking.
	 */
	private void handleCallstatusTalking(Message msg) {
		String telNumbercalling = (String) msg.obj;
		String caller = StringUtil.getUsernameFromUriNumber(telNumbercalling);
		Log.i(TAG, "CALLSTATUS_KEEP_OK : caller=" + caller);
		Integer numHold = callHoldStatus.get(caller);
		Integer numBeheld = callBeHeldStatus.get(caller);

		if (null != numHold && CALL_HOLD == numHold) {
			SDKLog.info(TAG, "CALLSTATUS_TALKING : UNHOLD by self(comparing old callHoldStatus:" + numHold + ") under this event ;telNumber=" + caller);
			numHold = CALL_UNHOLD;
			callHoldStatus.put(caller, numHold);

			synchronized (lock) {
				try {
					lock.lock();
					for (ITelephoneCallback callback : telephoneCallbackList) {
					}
				} finally {
					lock.unlock();
				}
			}
		} else if (null != numBeheld && CALL_HOLD == numBeheld) {
			SDKLog.info(TAG, "CALLSTATUS_TALKING : UNHOLD by peer(comparing old callBeHeldStatus:" + numBeheld + ") under this event ;telNumber=" + caller);
			numBeheld = CALL_UNHOLD;
			callBeHeldStatus.put(caller, numBeheld);

			synchronized (lock) {
				try {
					lock.lock();
					for (ITelephoneCallback callback : telephoneCallbackList) {
					}
				} finally {
					lock.unlock();
				}
			}
		} else {
			// Compares the raw msg.obj, not the stripped caller, against the configured UserName,
			// ignoring case. A match suppresses the talking callback.
			String userName = ConfigurationParamUtil.getParamValue("UserName");
			if (telNumbercalling.equalsIgnoreCase(userName)) {
				SDKLog.info(TAG, "CALLSTATUS_TALKING : telNumber=" + telNumbercalling + " is the Owner" + ", do not callback UI to preventing twice callback.");
			} else {
				SDKLog.info(TAG, "CALLSTATUS_TALKING : telNumber=" + caller + ", callback UI to do something.");

				synchronized (lock) {
					try {
						lock.lock();
						for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
							try {
								telephoneCallback.zwan_CallCbSetTalking(caller);
							} catch (RuntimeException e) {
								SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetTalking error.", e);
							}
						}
					} finally {
						lock.unlock();
					}
				}
			}
		}

	}

	/**
	 * Busy, no-reply, reject, not-found and unconnect all end up in zwan_CallCbSetTermed, each
	 * with its own fixed code. Unlike handleCallstatusTermed, they do not call resetCallingStatus,
	 * so hold entries stay until the next incoming or terminated event for that peer.
	 */
	private void handleCallstatusBusy(Message msg) {
		String telnumberBusy = (String) msg.obj;
		int callTypeBusy = 486;

		SDKLog.info(TAG, "CALLSTATUS_BUSY : telNumber=" + telnumberBusy + ";callTypeBusy==" + callTypeBusy);
		String caller = StringUtil.getUsernameFromUriNumber(telnumberBusy);
		Log.i(TAG, "CALLSTATUS_BUSY : caller=" + caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_CallCbSetTermed(caller, callTypeBusy);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetTermed error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	private void handleCallstatusNoreply(Message msg) {
		String telnumberNoreply = (String) msg.obj;
		// Fixed code reported to listeners as the termination reason for no reply.
		int calltypeNoreply = 406;
		SDKLog.info(TAG, "CALLSTATUS_NOREPLY : telNumber=" + telnumberNoreply + ";callTypeLeave==" + calltypeNoreply);
		String caller = StringUtil.getUsernameFromUriNumber(telnumberNoreply);
		Log.i(TAG, "CALLSTATUS_NOREPLY : caller=" + caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_CallCbSetTermed(caller, calltypeNoreply);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetTermed error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}
	}

	private void handleCallstatusReject(Message msg) {
		String telnumberReject = (String) msg.obj;
		// Fixed code reported as the termination reason for a rejected call.
		int callTypeReject = 603;

		SDKLog.info(TAG, "CALLSTATUS_REJECT : telNumber=" + telnumberReject + ";callTypeReject==" + callTypeReject);
		String caller = StringUtil.getUsernameFromUriNumber(telnumberReject);
		Log.i(TAG, "CALLSTATUS_REJECT : caller=" + caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_CallCbSetTermed(caller, callTypeReject);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetTermed error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	private void handleCallstatusNofound(Message msg) {
		String telnumberNofound = (String) msg.obj;
		// Fixed code reported as the termination reason for a not-found callee.
		int callTypeNofound = 604;

		SDKLog.info(TAG, "CALLSTATUS_NOTFOUND : telNumber=" + telnumberNofound + ";callTypeNofound==" + callTypeNofound);
		String caller = StringUtil.getUsernameFromUriNumber(telnumberNofound);
		Log.i(TAG, "CALLSTATUS_NOTFOUND : caller=" + caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_CallCbSetTermed(caller, callTypeNofound);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetTermed error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	private void handleCallstatusNnconnect(Message msg) {
		String telnumberUnconnect = (String) msg.obj;
		// Fixed code reported as the termination reason for an unconnected call.
		int callTypeUnconnect = 606;

		SDKLog.info(TAG, "CALLSTATUS_UNCONNECT : telNumber=" + telnumberUnconnect + ";callTypeUnconnect==" + callTypeUnconnect);
		String caller = StringUtil.getUsernameFromUriNumber(telnumberUnconnect);
		Log.i(TAG, "CALLSTATUS_UNCONNECT : caller=" + caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_CallCbSetTermed(caller, callTypeUnconnect);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetTermed error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	private void handleCallstatusRingPlay(Message msg) {
		String telnumberRingingPlay = (String) msg.obj;
		// Sent through the alerted callback, distinguishing this ring-play event from plain
		// alerting (180) and ringing video (184).
		int calltypeRingingPlay = 183;
		SDKLog.info(TAG, "CALLSTATUS_RINGING_PLAY : telNumber=" + telnumberRingingPlay + ";calltypeRingingPlay==" + calltypeRingingPlay);
		String caller = StringUtil.getUsernameFromUriNumber(telnumberRingingPlay);
		Log.i(TAG, "CALLSTATUS_RINGING_PLAY : caller=" + caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_CallCbSetAlerted(caller, calltypeRingingPlay);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.calltypeRingingPlay error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	private void handleVideoToAudio(Message msg) {
		String telNumbervideotoaudio = (String) msg.obj;
		SDKLog.info(TAG, "VIDEOTOAUDIO_STATUS : telNumber=" + telNumbervideotoaudio + "; ");
		String caller = StringUtil.getUsernameFromUriNumber(telNumbervideotoaudio);
		Log.i(TAG, "VIDEOTOAUDIO_STATUS : caller=" + caller);
		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback callback : telephoneCallbackList) {
				}
			} finally {
				lock.unlock();
			}
		}

	}

	private void handleAudioToVideo(Message msg) {
		String telNumberAudioToVideo = (String) msg.obj;
		SDKLog.info(TAG, "AUDIOTOVIDEO_STATUS : telNumber=" + telNumberAudioToVideo + "; ");
		String caller = StringUtil.getUsernameFromUriNumber(telNumberAudioToVideo);
		Log.i(TAG, "AUDIOTOVIDEO_STATUS : caller=" + caller);
		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback callback : telephoneCallbackList) {
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * 等待，修改通话类型
	 */
	private void handleCallstatusWaiting(Message msg) {
		String callNumber = (String) msg.obj;
		int callType = msg.arg1;
		SDKLog.info(TAG, "CALLSTATUS_WAITING : sipcallNumber=" + callNumber + ";callType==" + callType);
		String caller = StringUtil.getUsernameFromUriNumber(callNumber);
		Log.i(TAG, "CALLSTATUS_WAITING : caller=" + caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback callback : telephoneCallbackList) {
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * 等待取消修改通话类型
	 */
	private void handleCallstatusWaitingCancel(Message msg) {
		String callNumber = (String) msg.obj;
		int callType = msg.arg1;
		SDKLog.info(TAG, "CALLSTATUS_WAITING_CANCEL : sipcallNumber=" + callNumber + ";callType==" + callType);
		String caller = StringUtil.getUsernameFromUriNumber(callNumber);
		Log.i(TAG, "CALLSTATUS_WAITING_CANCEL : caller=" + caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback callback : telephoneCallbackList) {
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * 收到对端保持 如果本端已经是保持状态则是双方保持
	 */
	private void handleCallstatusKept(Message msg) {
		// A peer hold notice is interpreted using both flags. If we hold and the peer holds, our
		// hold is cleared. If we hold but the peer does not, the peer flag is set, which makes it
		// a both-hold. If we don't hold but the peer does, the event is logged as an error and
		// nothing changes. If neither holds, the peer flag is set. Trace: callHold {"A":1} with no
		// peer entry sets callBeHeld {"A":1}. A second event then sets callHold {"A":0}. A third
		// event hits the error branch.
		String callNumber = (String) msg.obj;
		int callType = msg.arg1;
		String caller = StringUtil.getUsernameFromUriNumber(callNumber);
		Log.i(TAG, "CALLSTATUS_KEPT_NOTIFY : caller=" + caller);
		Integer numHold = callHoldStatus.get(caller);
		Integer numBeheld = callBeHeldStatus.get(caller);

		if (null != numHold && CALL_HOLD == numHold) {
			// 自己本来就是保持
			if (null != numBeheld && CALL_HOLD == numBeheld) {
				SDKLog.info(TAG, "CALLSTATUS_KEPT_NOTIFY : UNHOLD by self(comparing old callHoldStatus:" + numHold + " and old callBeHeldStatus:" + numBeheld
						+ " under this event ;telNumber=" + caller + ";callType==" + callType);
				numHold = CALL_UNHOLD;
				callHoldStatus.put(caller, numHold);

				synchronized (lock) {
					try {
						lock.lock();
						for (ITelephoneCallback callback : telephoneCallbackList) {
						}
					} finally {
						lock.unlock();
					}
				}
			} else {
				// 对端保持
				SDKLog.info(TAG, "CALLSTATUS_KEPT_NOTIFY : HOLD by peer(comparing old callBeHeldStatus:" + numBeheld + " under this event and enter the "
						+ "\"Both Hold status\";telNumber=" + caller + ";callType==" + callType);
				numBeheld = CALL_HOLD;
				callBeHeldStatus.put(caller, numBeheld);

				synchronized (lock) {
					try {
						lock.lock();
						for (ITelephoneCallback callback : telephoneCallbackList) {
						}
					} finally {
						lock.unlock();
					}
				}
			}
		} else if (null != numBeheld && CALL_HOLD == numBeheld) {
			// 对端保持了两次
			SDKLog.error(TAG, "CALLSTATUS_KEPT_NOTIFY : HOLD by peer again !!!" + "(this is wrong because comparing old callBeHeldStatus:" + numBeheld
					+ " under this event ;telNumber=" + caller + ";callType==" + callType);
			return;
		} else {
			// 对方保持，正常状态
			SDKLog.info(TAG, "CALLSTATUS_KEPT_NOTIFY : HOLD by peer(comparing old callBeHeldStatus:" + numBeheld + " under this event ;telNumber="
					+ caller + ";callType==" + callType);
			numBeheld = CALL_HOLD;
			callBeHeldStatus.put(caller, numBeheld);

			synchronized (lock) {
				try {
					lock.lock();
					for (ITelephoneCallback callback : telephoneCallbackList) {
					}
				} finally {
					lock.unlock();
				}
			}
		}

	}

	/**
	 * 保持成功
	 */
	private void handleCallstatusKeepOk(Message msg) {
		String callNumber = (String) msg.obj;
		SDKLog.info(TAG, "CALLSTATUS_KEEP_OK : HOLD by self under this event ;telNumber=" + callNumber);
		String caller = StringUtil.getUsernameFromUriNumber(callNumber);
		Log.i(TAG, "CALLSTATUS_KEEP_OK : caller=" + caller);
		// Sets our hold flag unconditionally, without looking at the peer flag or any earlier
		// value.
		int numHold = CALL_HOLD;
		callHoldStatus.put(caller, numHold);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback callback : telephoneCallbackList) {
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * 保持结果
	 */
	private void handleCallstatusHoldResult(Message msg) {
		String callNumber = (String) msg.obj;
		int type = msg.arg1;
		int result = msg.arg2;
		SDKLog.info(TAG, "CALLSTATUS_NOTIFY_HOLDRESULT :" + "telNumber=" + callNumber + ";CALL_HOLDtype=" + type + ";result=" + result);
		String caller = StringUtil.getUsernameFromUriNumber(callNumber);
		Log.i(TAG, "CALLSTATUS_NOTIFY_HOLDRESULT : caller=" + caller);

		// Only when the converted arg2 equals TeleStatusEnum.OK is arg1 stored as this side's hold
		// value. arg1 is stored as given, so any value other than CALL_HOLD later reads as "not
		// held" in the Talking and Kept handlers.
		TeleStatusEnum eEnum = TeleStatusEnum.init(result);

		if (TeleStatusEnum.OK == eEnum) {
			callHoldStatus.put(caller, type);
		}

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback callback : telephoneCallbackList) {
					try {
						if (TeleStatusEnum.OK == eEnum) {
							// The hold state is also set before the loop, so it is updated even
							// with no callbacks registered.
							callHoldStatus.put(caller, type);
						}
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetHoldOk error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * IVVR按键
	 */
	private void handleCallstatusIVVRClick(Message msg) {
		// msg.obj must be an IVVREventInfo. The caller and the key content both come from it.
		IVVREventInfo info = (IVVREventInfo) msg.obj;
		String callNumber = info.getCaller();
		String content = info.getContent();
		SDKLog.info(TAG, "CALLSTATUS_IVVRCLICK :" + "telNumber=" + callNumber + ";event=" + content);
		String caller = StringUtil.getUsernameFromUriNumber(callNumber);
		Log.i(TAG, "CALLSTATUS_IVVRCLICK : caller=" + caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback callback : telephoneCallbackList) {
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * 双方保持时，发送unhold
	 */
	private void handleCallstatusUnholdBoth(Message msg) {
		// Clears our hold flag whatever its previous value. The old values of both maps are only
		// logged.
		String callNumber = (String) msg.obj;
		String caller = StringUtil.getUsernameFromUriNumber(callNumber);
		Log.i(TAG, "CALLSTATUS_BOTHHOLD_SEND_UNHOLD : caller=" + caller);
		Integer numHold = callHoldStatus.get(caller);
		Integer numBeheld = callBeHeldStatus.get(caller);
		SDKLog.info(TAG, "CALLSTATUS_BOTHHOLD_SEND_UNHOLD : UNHOLD by self in Both HOLD old callHoldStatus:" + numHold + " callBeHeldStatus:"
				+ numBeheld);
		numHold = CALL_UNHOLD;
		callHoldStatus.put(caller, numHold);
		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback callback : telephoneCallbackList) {
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * 双方保持时，收到unhold
	 */
	private void handleCallstatusBeUnheldBoth(Message msg) {
		// Mirror of handleCallstatusUnholdBoth: it clears the peer's hold flag regardless of its
		// prior state.
		String callNumber = (String) msg.obj;
		String caller = StringUtil.getUsernameFromUriNumber(callNumber);
		Log.i(TAG, "CALLSTATUS_BOTHHOLD_SEND_UNHOLD : caller=" + caller);
		Integer numHold = callHoldStatus.get(caller);
		Integer numBeheld = callBeHeldStatus.get(caller);
		SDKLog.info(TAG, "CALLSTATUS_BOTHHOLD_RECV_UNHOLD : UNHOLD by peer in Both HOLD old callHoldStatus:" + numHold + " callBeHeldStatus:"
				+ numBeheld);
		numBeheld = CALL_UNHOLD;
		callBeHeldStatus.put(caller, numBeheld);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback callback : telephoneCallbackList) {
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * 通话建立成功后的媒体协商结果
	 */
	private void handleCallstatusMediaReady(Message msg) {
		String telNumber = (String) msg.obj;
		// Zero means negotiation succeeded. For example, arg1 0 fires both the one-argument and
		// the two-argument zwan_CallCbSetMediaReady, while arg1 1 fires only
		// zwan_CallCbSetMediaReady(caller, 1).
		int isFail = msg.arg1;
		SDKLog.info(TAG, "CALLSTATUS_MEDIA_READY : telNumber=" + telNumber + ";isFail==" + isFail);
		String caller = StringUtil.getUsernameFromUriNumber(telNumber);
		Log.i(TAG, "CALLSTATUS_MEDIA_READY : caller=" + caller);
		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						if (isFail == 0) {
							telephoneCallback.zwan_CallCbSetMediaReady(caller);
						}
						telephoneCallback.zwan_CallCbSetMediaReady(caller, isFail); // 告知媒体协商结果
						Log.i(TAG, "CALLSTATUS_MEDIA_READY : caller=" + caller + "isFail=" + isFail);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetMediaReady error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * 视频通话中首帧上报
	 */
	private void handleCallstatusMediaFirstFrame(Message msg) {
		int result = msg.arg1;
		SDKLog.info(TAG, "CALLSTATUS_MEDIA_FIRSTFRAME : result==" + result);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback callback : telephoneCallbackList) {
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * 呼叫转移后通知
	 */
	private void handleCallstatusTransfer(Message msg) {
		// msg.obj must be a CallForwardInfo. A null value is logged and the event is dropped
		// before any number is stripped.
		CallForwardInfo info = (CallForwardInfo) msg.obj;
		if (info == null) {
			SDKLog.error(TAG, "CALLSTATUS_TRANSFER : CallForwardInfo is null!");
			return;
		} else {
			SDKLog.info(TAG, "CALLSTATUS_TRANSFER : sipCalleeNumber=" + info.getCalleeNumber() + ";sipForwardNumber=" + info.getForwardNumber());
		}
		// Both numbers go through the same URI-to-username stripping used for every other event.
		String callee = StringUtil.getUsernameFromUriNumber(info.getCalleeNumber());
		String forward = StringUtil.getUsernameFromUriNumber(info.getForwardNumber());
		Log.i(TAG, "CALLSTATUS_TRANSFER : callee=" + callee + ";forward=" + forward);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback callback : telephoneCallbackList) {
				}
			} finally {
				lock.unlock();
			}
		}

	}

	private void handleCallstatusTermed(Message msg) {
		String telNumberLeave = (String) msg.obj;
		// Unlike the fixed-code handlers, this one passes the termination reason from arg1
		// straight to listeners, and it clears the peer's hold state first.
		int callTypeLeave = msg.arg1;
		SDKLog.info(TAG, "CALLSTATUS_TERMED : siptelNumber=" + telNumberLeave + ";callTypeLeave==" + callTypeLeave);
		String caller = StringUtil.getUsernameFromUriNumber(telNumberLeave);
		Log.i(TAG, "CALLSTATUS_TERMED : caller=" + caller);
		resetCallingStatus(caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_CallCbSetTermed(caller, callTypeLeave);
						Log.d("MediacodecEncCallBack", "zwan_CallCbSetTermed");
					} catch (RuntimeException e) {
						Log.i(TAG, " telephoneCallback.zwan_CallCbSetTermed error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	private void handleCallstatusRingingVideo(Message msg) {
		String telnumberRingingPlay = (String) msg.obj;
		// Alerted code that marks a ringing-video event, as opposed to 180 for alerting or 183 for
		// ring play.
		int calltypeRingingPlay = 184;
		SDKLog.info(TAG, "handleCallstatusRingingVideo : telNumber=" + telnumberRingingPlay + ";calltypeRingingPlay==" + calltypeRingingPlay);
		String caller = StringUtil.getUsernameFromUriNumber(telnumberRingingPlay);
		Log.i(TAG, "handleCallstatusRingingVideo : caller=" + caller);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_CallCbSetAlerted(caller, calltypeRingingPlay);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallCbSetAlerted error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * OCX设备连接情况
	 */
	private void handleCallstatusDevice(Message msg) {
		// arg1 is handed unchanged to zwan_CallDeviceStatus.
		int dStatus = msg.arg1;
		SDKLog.info(TAG, "handleCallstatusDevice : dStatus=" + dStatus);

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_CallDeviceStatus(dStatus);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_CallDeviceStatus error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * Removes the entries instead of writing CALL_UNHOLD. A missing key reads as null, which every
	 * handler treats the same as "not held".
	 */
	private void resetCallingStatus(String sipNumber) {
		callHoldStatus.remove(sipNumber);// 保持
		callBeHeldStatus.remove(sipNumber);// 保持
	}

	@Override
	public void zwan_initVideo(String dwSessId, Activity curActivity, SurfaceView surfaceLocal, GLSurfaceView surfaceRemote) {
		// GLSurfaceView extends SurfaceView, so this overload delegates with a null PlatformType.
		// The platform type is only logged.
		zwan_initVideo(dwSessId, curActivity, surfaceLocal, surfaceRemote, null);

	}

	@Override
	public void zwan_initVideo(String dwSessId, Activity curActivity, SurfaceView surfaceLocal, SurfaceView surfaceRemote, E_ZIMECodecType PlatformType) {

		// This local Object shadows the static ReentrantLock named lock inside this method and its
		// callbacks. It serves only as the monitor for wait and notifyAll.
		final Object lock = new Object();
		// Each surface callback sets its own flag and calls notifyAll only if the other flag is
		// already set. So the wait below is meant to end when the second of the two surfaces
		// appears.
		final CreateSurfaceViewInfo createSurfaceViewInfo = new CreateSurfaceViewInfo();
		Log.i(TAG, "zwan_initVideo PlatformType = " + PlatformType);
		final SurfaceHolder surfaceLocalHolder = surfaceLocal.getHolder();
		final SurfaceHolder surfaceRemoteHolder = surfaceRemote.getHolder();

		// 这些品牌的设备使用固定的音频编码类型
		if (android.os.Build.BRAND.equals("PriraZo")
				|| android.os.Build.BRAND.equals("TopSmart") || android.os.Build.BRAND.equals("TopTrue")) {
			AudioDeviceCallBack.SetCodecType(7);
		}
		VideoDeviceCallBack.SetCurActivity(curActivity);
		VideoDeviceCallBack_Yuv.SetCurActivity(curActivity);

		surfaceLocalHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Removing the earlier callback keeps repeated init calls from attaching several callbacks
		// to the same local holder.
		if (mLocalSurfaceCallback != null) {
			surfaceLocalHolder.removeCallback(mLocalSurfaceCallback);
		}
		mLocalSurfaceCallback = new SurfaceHolder.Callback() {

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Forces the local preview buffer to 800x480 whatever the view's layout size.
				holder.setFixedSize(800, 480);
				SDKLog.info(TAG, "[surfaceLocalHolder Callback:surfaceCreated] holder = " + holder);
				createSurfaceViewInfo.setCreateLocal(true);
				// The switch goes through the factory's telephone, which is not necessarily this
				// instance. Creating either surface requests audio plus video, and destroying
				// either one drops to audio only.
				RcsManagerFactory.getInstance().getTelephone().zwan_AVSwitch(E_ZIMEAVType.enumAudioVideo);
				if (createSurfaceViewInfo.isCreateRemote()) {
					synchronized (lock) {
						lock.notifyAll();
					}
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				SDKLog.info(TAG, "[surfaceLocalHolder Callback:surfaceChanged] holder = " + holder + "; width = " + width + "; height = " + height);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				SDKLog.info(TAG, "[surfaceLocalHolder Callback:surfaceDestroyed] holder = " + holder);
				RcsManagerFactory.getInstance().getTelephone().zwan_AVSwitch(E_ZIMEAVType.enumAudioOnly);
			}
		};
		surfaceLocalHolder.addCallback(mLocalSurfaceCallback);

		if (mRemoteSurfaceCallback != null) {
			surfaceRemoteHolder.removeCallback(mRemoteSurfaceCallback);
		}
		mRemoteSurfaceCallback = new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				SDKLog.error(TAG, String.format("[surfaceRemoteHolder Callback :surfaceDestroyed]"));
				RcsManagerFactory.getInstance().getTelephone().zwan_AVSwitch(E_ZIMEAVType.enumAudioOnly);
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				SDKLog.error(TAG, String.format("[surfaceRemoteHolder Callback :surfaceCreated]"));
				createSurfaceViewInfo.setCreateRemote(true);
				RcsManagerFactory.getInstance().getTelephone().zwan_AVSwitch(E_ZIMEAVType.enumAudioVideo);

				if (createSurfaceViewInfo.isCreateLocal()) {
					synchronized (lock) {
						lock.notifyAll();
					}
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				SDKLog.error(TAG, String.format("[surfaceRemoteHolder Callback :surfaceChanged] format[%d] width[%d] height[%d]", format, width, height));
			}
		};
		surfaceRemoteHolder.addCallback(mRemoteSurfaceCallback);

		// 等待本地和远端画面都创建完成，最多1秒
		synchronized (lock) {
			try {
				// Returns on the first notifyAll or after 1000 ms, whichever comes first. The
				// flags are not rechecked afterwards, so the caller cannot tell a timeout from
				// both surfaces being ready.
				lock.wait(1000);
			} catch (InterruptedException e) {
				SDKLog.error(TAG, "", e);
			}
		}
	}

	@Override
	public void zwan_startVideo(final SurfaceView surfaceLocal, final SurfaceView surfaceRemote) {
		try {
			// The camera number is set before the surfaces are handed over. Because
			// unregisterCallback and toggleCamera change camaraId, their calls affect which camera
			// is used here.
			telephoneNative.JNI_SetCameraNo(camaraId, 1);
			Log.e(TAG, "zwan_startVideo camaraId=" + camaraId);
			TimerTask task = new TimerTask() {
				public void run() {
					SDKLog.error(TAG, "zwan_startVideo run.");
					final SurfaceHolder surfaceLocalHolder = surfaceLocal.getHolder();
					telephoneNative.setSurfaceHolder(surfaceLocalHolder, surfaceRemote);

					Log.i(TAG, "call telephoneNative.bJAVAHasSetSurface");
					telephoneNative.bJAVAHasSetSurface();
					// Cancelling inside run turns the fixed-rate schedule into a single run, 500
					// ms after scheduling, on the timer thread.
					cancel();
				}
			};
			timer.scheduleAtFixedRate(task, 500, 500);
		} catch (RuntimeException e) {
			SDKLog.error(TAG, "zwan_startVideo error.", e);
		}
	}

	@Override
	public String zwan_SessCall(String pcUri, boolean bAudio, boolean bVideo) throws SipStatusException {
		// bAudio is not read. For example, bVideo true gives type 1, and bVideo false gives 0 even
		// if bAudio is also false.
		int callType = 0;
		if (bVideo) {
			callType = 1;
		}
		Boolean isConnect = false;
		isConnect = telephoneNative.jni_bCreateMultiCall("", pcUri, callType);
		// A false result from the native call becomes a SipStatusException, and mCallNumber is
		// left unchanged.
		if (!isConnect) {
			throw new SipStatusException("Sip call is fail");
		}
		mCallNumber = pcUri;
		// The URI that was passed in is returned as the session id that later calls take as
		// dwSessId.
		return pcUri;
	}

	@Override
	public void registerCallback(ITelephoneCallback telephoneCallback) {
		synchronized (lock) {
			try {
				lock.lock();
				// The contains check keeps a listener from being added twice and so from receiving
				// each event twice.
				if (!telephoneCallbackList.contains(telephoneCallback)) {
					telephoneCallbackList.add(telephoneCallback);
				}
			} finally {
				lock.unlock();
			}
		}
	}

	@Override
	public void unregisterCallback(ITelephoneCallback telephoneCallback) {
		synchronized (lock) {
			try {
				lock.lock();
				if (telephoneCallbackList.contains(telephoneCallback)) {
					telephoneCallbackList.remove(telephoneCallback);
				}
			} finally {
				// Runs in finally, so every unregister, whether or not the listener was
				// registered, restores camera number 0 for the next zwan_startVideo.
				camaraId = 0;
				lock.unlock();
			}
		}
	}

	@Override
	public String zwan_SessGetPeerUri(String dwSessId) {
		return peerUri;
	}

	@Override
	public boolean zwan_SessPeerOfferVideo(String dwSessId) {
		return peerOfferVide;
	}

	@Override
	public void zwan_SessAnswer(String dwSessId) {
		// The session id doubles as the peer number for sendVideoFormatMessage.
		mCallNumber = dwSessId;
		telephoneNative.jni_bAcceptCall(dwSessId);

	}

	/**
	 * 接受视频通话，变成语音通话
	 * 
	 * @param dwSessId 对端Sip号码
	 */
	@Override
	public void zwan_SessAnswerVideo2Audio(String dwSessId) {
		RCSNormalCallMethodPara callMethod = new RCSNormalCallMethodPara();
		callMethod.cNumber1 = dwSessId;
		callMethod.iType = 1;
		// Operation code 6 and iType 1 are passed to the native side as is. The media-switch
		// methods below use the same RCSNormalCallMethodPara shape with operation 3.
		telephoneNative.jni_bIMSCallMethod(6, callMethod);
	}

	/**
	 * Turns a bare number into a SIP URI. For example, "tel:1001" becomes "1001", then "1001@"
	 * plus the IMSDomain value, then "sip:1001@" plus that domain. A null id becomes the text
	 * "null" through string concatenation. The "sip:" prefix is skipped if "sip:" appears anywhere
	 * in the string.
	 */
	private String assemblingTelNumber(String dwSessId) {
		String sipUser = ("" + dwSessId).replaceAll("tel:", "");
		if (sipUser.indexOf("@") < 0) {
			sipUser = sipUser + "@" + ConfigurationParamUtil.getParamValue("IMSDomain");
		}
		if (sipUser.indexOf("sip:") < 0) {
			sipUser = "sip:" + sipUser;
		}
		return sipUser;
	}

	@Override
	public void zwan_SessTerm(String dwSessId, int dwReason) {
		// dwReason is not forwarded; only the session id reaches the native release call.
		telephoneNative.jni_bReleaseTalker(dwSessId);
	}

	@Override
	public void zwan_SessReject(String dwSessId, int dwReason) {
		// dwReason is ignored here as well.
		telephoneNative.jni_bRejectCall(dwSessId);
	}

	@Override
	public boolean toggleCamera() {
		SDKLog.info(TAG, "toggleCamera camaraId=" + camaraId);
		// Flips between 0 and 1. Any other value is left as it is but still sent to the native
		// side, and the method returns true either way.
		if (camaraId == 0) {
			camaraId = 1; // 前置
		} else if (camaraId == 1) {
			camaraId = 0; // 后置
		}
		Log.e(TAG, "toggleCamera camaraId=" + camaraId);
		telephoneNative.JNI_SetCameraNo(camaraId, 1); // 通过工程接口切换摄像头
		return true;
	}

	@Override
	public boolean restartCamera() {
		// Runs off the caller's thread. It waits one second, then disconnects and reconnects
		// device 0. The method returns true straight away, before that work is done.
		new AsyncTask<String, Void, Void>() {
			@Override
			protected Void doInBackground(String... params) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				telephoneNative.JNI_DisConnectDevice(0, 0);
				telephoneNative.JNI_ConnectDevice(0, 0);
				return null;
			}
		}.execute();
		return true;
	}

	@Override
	public boolean stopCamera() {
		SDKLog.error(TAG, "JNI_DisConnectDevice(0, 0)");
		telephoneNative.JNI_DisConnectDevice(0, 0);
		return true;
	}

	@Override
	public void openSpeaker(boolean flag) {
		// Does nothing except log; the flag is ignored.
		SDKLog.info(TAG, "openSpeaker has skipped ");
	}

	@Override
	public void openMicrophoneMute(boolean flag) {
		SDKLog.info(TAG, "[openMicrophoneMute] flag = " + flag);
		// openMicrophoneMute and videoMicrophoneMute pass true as the first argument, while
		// audioMicrophoneMute passes false. Only the flag differs between calls.
		telephoneNative.JAVASetRecordMute(true, flag);
	}

	@Override
	public void audioMicrophoneMute(boolean flag) {
		SDKLog.info(TAG, "[audioMicrophoneMute] flag = " + flag);
		telephoneNative.JAVASetRecordMute(false, flag);
	}

	@Override
	public void videoMicrophoneMute(boolean flag) {
		SDKLog.info(TAG, "[audioMicrophoneMute] flag = " + flag);
		telephoneNative.JAVASetRecordMute(true, flag);
	}

	@Override
	public void sendDTMFCodeWithAudio(int dTMFCode) {
		SDKLog.info(TAG, "[SendDTMFCodeWithAudio] dTMFCode = " + dTMFCode);
		// Type 1 here and type 2 in sendDTMFCodeWithVideo are the only difference between the two
		// DTMF paths.
		int type = 1;
		telephoneNative.JNI_SendDTMFCode(type, dTMFCode);
	}

	@Override
	public void sendDTMFCodeWithVideo(int dTMFCode) {
		SDKLog.info(TAG, "[sendDTMFCodeWithVideo] dTMFCode = " + dTMFCode);
		int type = 2;
		telephoneNative.JNI_SendDTMFCode(type, dTMFCode);
	}

	@Override
	public boolean zwan_videoFormate(VideoFormateEnum videoFormateEnum, int bitRate, int frameRate, int deviceType) {
		Log.i(TAG, "zwan_videoFormate Set formate:" + videoFormateEnum.getValue());
		String qualityparam = videoFormateEnum.getValue();
		// The format is stored before the native call, so mVideoFormate changes even when
		// jni_setVideoSize returns false.
		mVideoFormate = videoFormateEnum.getValue();
		return telephoneNative.jni_setVideoSize(qualityparam, bitRate, frameRate, deviceType);
	}

	@Override
	public boolean zwan_switchVideoFormate(ITelephone.VideoFormateEnum videoFormateEnum, int bitRate, int frameRate) {
		Log.i(TAG, "zwan_switchVideoFormate Set formate:" + videoFormateEnum.getValue());
		String qualityparam = videoFormateEnum.getValue();
		mVideoFormate = videoFormateEnum.getValue();
		// Same pattern as zwan_videoFormate: the stored format changes before the native result is
		// known.
		return telephoneNative.jni_switchVideoSize(qualityparam, bitRate, frameRate);
	}

	@Override
	public VideoFormateEnum zwan_getVideoFormate() {
		VideoFormateEnum videoFormateEnum;
		int key = telephoneNative.jni_CliDbGetVideoPXPara();
		Log.e(TAG, "key==" + key);

		// Matches the native code against each enum's getCode. An unmatched code falls back to
		// AUTO rather than failing.
		if (key == VideoFormateEnum.AUTO.getCode()) {
			videoFormateEnum = VideoFormateEnum.AUTO;
		} else if (key == VideoFormateEnum.CIF.getCode()) {
			videoFormateEnum = VideoFormateEnum.CIF;
		} else if (key == VideoFormateEnum.VGA.getCode()) {
			videoFormateEnum = VideoFormateEnum.VGA;
		} else if (key == VideoFormateEnum.P720.getCode()) {
			videoFormateEnum = VideoFormateEnum.P720;
		} else if (key == VideoFormateEnum.P1080.getCode()) {
			videoFormateEnum = VideoFormateEnum.P1080;
		} else {
			videoFormateEnum = VideoFormateEnum.AUTO;
		}

		return videoFormateEnum;
	}

	@Override
	public List<VideoFormateEnum> zwan_getVideoFormateList() {
		// Probes the cameras only while the cache is empty. If no listed size matched, the list
		// stays empty and the next call probes again.
		if (supportVideoList.size() <= 0) {
			Log.i(TAG, "------------------GettingVideoQuality------------------");
			Log.i(TAG, "手机厂商=" + Build.MANUFACTURER);
			Log.i(TAG, "手机型号=" + Build.MODEL);
			Log.i(TAG, "SDK版本号=" + Build.VERSION.SDK);
			Log.i(TAG, "Firmware/OS 版本号=" + Build.VERSION.RELEASE);
			try {
				// Strings use the "w*h" form built by cameraSizeInfo, so the contains checks below
				// are exact matches such as "1280*720".
				List<String> supportedVideoSizes = initSupportedVideo();
				String cliDbPXPara = "";
				// Entries are added in the order P720, VGA, CIF, P1080, whatever the order of the
				// sizes. For example, cameras supporting 1280*720 and 640*480 produce the list
				// [P720, VGA] and the string "1280*720|640*480|", trailing bar included.
				if (supportedVideoSizes.contains("1280*720")) {
					supportVideoList.add(VideoFormateEnum.P720);
					cliDbPXPara += "1280*720|";
					SDKLog.error(TAG, "视频质量支持：高1280*720");
				}
				if (supportedVideoSizes.contains("640*480")) {
					supportVideoList.add(VideoFormateEnum.VGA);
					cliDbPXPara += "640*480|";
					SDKLog.error(TAG, "视频质量支持：中640*480");
				}
				if (supportedVideoSizes.contains("320*240")) {
					supportVideoList.add(VideoFormateEnum.CIF);
					cliDbPXPara += "320*240|";
					SDKLog.error(TAG, "视频质量支持：低320*240");
				}
				if (supportedVideoSizes.contains("1920*1080")) {
					supportVideoList.add(VideoFormateEnum.P1080);
					cliDbPXPara += "1920*1080|";
					SDKLog.error(TAG, "视频质量支持：超高1920*1080");
				}
				SDKLog.error(TAG, "------------------SettingVideoQuality------------------");
				telephoneNative.jni_CliDbSetSupportVideoPXPara(cliDbPXPara);

			} catch (RuntimeException e) {
				// Camera.open throws a RuntimeException when a camera cannot be opened. It is
				// logged, and whatever was already added to the cache is returned.
				Log.i(TAG, "zwan_getVideoFormateList()" + e);
			}
		} else {
			SDKLog.warning(TAG, "zwan_getVideoFormateList() have already initiated:");
			for (VideoFormateEnum venum : supportVideoList) {
				Log.i(TAG, "supported:" + venum.getValue() + " width:" + venum.getWidth());
			}
		}

		// The cached list itself is returned, so a caller that modifies it changes the cache.
		return supportVideoList;
	}

	/**
	 * 初始化前后摄像头支持的分辨率
	 * 
	 * @return 手机支持分辨率集合
	 */
	private List<String> initSupportedVideo() {

		// Builds the intersection of preview sizes across the front and back cameras. Cameras
		// facing another way are skipped.
		List<String> supportedVideoSizes = new ArrayList<String>();
		supportedVideoSizes.clear();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int cameraCount = Camera.getNumberOfCameras();

		Log.i(TAG, "------------------supportedVideoSizes------------------");
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, cameraInfo);

			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 前置
				// When several cameras share a facing, the highest index wins.
				camaraFrontId = i;
				Log.i(TAG, "Camera[" + camaraFrontId + "] CAMERA_FACING_FRONT");
				List<String> frontsize = cameraSizeInfo(i);

				// The first non-empty result seeds the list and later cameras narrow it with
				// retainAll. For example, front {A,B} and back {B,C} leave {B}. If the list is
				// empty when the next matching camera comes up, that camera's sizes reseed it.
				if (supportedVideoSizes.size() == 0) {
					supportedVideoSizes.addAll(frontsize);
				} else {
					supportedVideoSizes.retainAll(frontsize);
				}

			} else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {// 后置
				camaraBackId = i;
				Log.i(TAG, "Camera[" + camaraBackId + "] CAMERA_FACING_BACK");
				List<String> backsize = cameraSizeInfo(i);

				if (supportedVideoSizes.size() == 0) {
					supportedVideoSizes.addAll(backsize);
				} else {
					supportedVideoSizes.retainAll(backsize);
				}
			}
		}

		Log.i(TAG, "------------------supportedVideoSizes------------------");

		for (final String sSize : supportedVideoSizes) {
			Log.i(TAG, "supportedVideoSizes:" + sSize);
		}

		return supportedVideoSizes;
	}

	/**
	 * Opens camera i only to read its preview sizes as "w*h" strings, then releases it. The camera
	 * must not be in use elsewhere, or Camera.open throws.
	 */
	private List<String> cameraSizeInfo(int i) {
		Camera cam = Camera.open(i);
		Camera.Parameters parameters = cam.getParameters();
		List<Camera.Size> SupportedVideoSizes = parameters.getSupportedPreviewSizes();
		List<String> supportedVideoSizes = new ArrayList<String>();
		for (Camera.Size size : SupportedVideoSizes) {
			supportedVideoSizes.add(size.width + "*" + size.height);
			Log.i(TAG, "Camera[" + i + "] size=" + size.width + "*" + size.height);
		}

		cam.stopPreview();
		cam.release();

		return supportedVideoSizes;
	}

	@Override
	public boolean zwan_setVideoDeviceNo(int vedioDeviceNo, int type) {
		// 设置使用的摄像头编号
		telephoneNative.JNI_SetCameraNo(vedioDeviceNo, type);
		return true;
	}

	@Override
	public boolean zwan_SetHasUserPhone(int hasUserPhone) {
		SDKLog.info(TAG, "[telephoneNative.jni_CliDbSetHasUserPhone] HasUserPhone ==" + hasUserPhone);
		return telephoneNative.jni_CliDbSetHasUserPhone(hasUserPhone);
	}

	@Override
	public boolean zwan_SetIsNeedP2P(int isNeedP2P) {
		SDKLog.info(TAG, "[telephoneNative.jni_CliDbSetIsNeedP2P] isNeedP2P ==" + isNeedP2P);
		return telephoneNative.jni_CliDbSetIsNeedP2P(isNeedP2P);
	}

	@Override
	public void zwan_SessVideoToAudio(String dwSessId) {
		// The four switch methods send operation 3 and differ only in iType: 1 for video-to-audio,
		// 0 for audio-to-video, 2 to agree and 3 to reject.
		RCSNormalCallMethodPara callMethod = new RCSNormalCallMethodPara();
		callMethod.cNumber1 = dwSessId;
		callMethod.iType = 1;
		telephoneNative.jni_bIMSCallMethod(3, callMethod);
	}

	@Override
	public void zwan_SessAudioToVideo(String dwSessId) {
		RCSNormalCallMethodPara callMethod = new RCSNormalCallMethodPara();
		callMethod.cNumber1 = dwSessId;
		callMethod.iType = 0;
		telephoneNative.jni_bIMSCallMethod(3, callMethod);
	}

	@Override
	public void zwan_AgreeSwitchToVideo(String dwSessId) {
		RCSNormalCallMethodPara callMethod = new RCSNormalCallMethodPara();
		callMethod.cNumber1 = dwSessId;
		callMethod.iType = 2;
		telephoneNative.jni_bIMSCallMethod(3, callMethod);
	}

	@Override
	public void zwan_RejectSwitchToVideo(String dwSessId) {
		RCSNormalCallMethodPara callMethod = new RCSNormalCallMethodPara();
		callMethod.cNumber1 = dwSessId;
		callMethod.iType = 3;
		telephoneNative.jni_bIMSCallMethod(3, callMethod);
	}

	@Override
	public void zwan_bCallHold(String pPhoneNumber, long iType) {
		telephoneNative.jni_bCallHold(pPhoneNumber, iType);
	}

	@Override
	public AudioDownLinkInfo zwan_getAudioDownLinkStat() {
		return telephoneNative.jni_getAudioDownLinkStat();
	}

	@Override
	public AudioUpLinkInfo zwan_getAudioUpLinkStat() {
		return telephoneNative.jni_getAudioUpLinkStat();
	}

	@Override
	public VideoDownLinkInfo zwan_getVideoDownLinkStat() {
		return telephoneNative.jni_getVideoDownLinkStat();
	}

	@Override
	public VideoUpLinkInfo zwan_getVideoUpLinkStat() {
		return telephoneNative.jni_getVideoUpLinkStat();
	}

	@Override
	public void zwan_dealBusyCall(long iDoType, long iV2AType, String pCaller) {
		telephoneNative.jni_bDoNewCallWhenBusy2(iDoType, iV2AType, pCaller);
	}

	@Override
	public void zwan_SetPlatformType(ITelephone.E_ZIMECodecType codecType) {
	}

	@Override
	public void zwan_FixVideo(String dwSessId, int fixOrientation) {
		telephoneNative.setFixVideo(fixOrientation);
	}

	@Override
	public void zwan_refreshIFrame() {
		telephoneNative.jni_refreshIFrame();
	}

	@Override
	public void zwan_AVSwitch(ITelephone.E_ZIMEAVType avType) {
		telephoneNative.jni_AVSwitch(avType);
	}

	@Override
	public void zwan_setLossRate(int audioLossRate, int videoLossRate) {
		telephoneNative.jni_setLossRate(audioLossRate, videoLossRate);
	}

	@Override
	public boolean zwan_checkNetwork(byte[] result) {
		// Null buffers or those shorter than 100 bytes return false without reaching the native
		// side.
		if (result == null || result.length < 100)
			return false;
		return telephoneNative.jni_checkNetwork(result);
	}

	@Override
	public void zwan_sendIMessage() {
	}

	@Override
	public String zwan_getResolution() {
		// Maps the stored format names "CIF", "VGA", "720P" and "1080P" to sizes, and falls back
		// to "640*480" for anything else. mVideoFormate must be non-null here.
		String resolution = "640*480";
		if (mVideoFormate.equals("CIF")) {
			resolution = "320*240";
		} else if (mVideoFormate.equals("VGA")) {
			resolution = "640*480";
		} else if (mVideoFormate.equals("720P")) {
			resolution = "1280*720";
		} else if (mVideoFormate.equals("1080P")) {
			resolution = "1920*1080";
		}
		return resolution;
	}

	@Override
	public void zwan_setVideoSendRecv(boolean send, boolean recv) {
		telephoneNative.jni_setVideoSendRecv(send, recv);

	}

	@Override
	public void zwan_SetMute(E_ZIMEMUTEType muteStatus) {
		telephoneNative.jni_SetMute(muteStatus);
	}

	@Override
	public void zwan_ConfigSaveFile(boolean saveAudio, boolean saveLocalVideo, boolean saveRemoteVideo, String path, int maxsize) {
		telephoneNative.jni_ConfigSaveFile(saveAudio, saveLocalVideo, saveRemoteVideo, path, maxsize);
	}

	/**
	 * 网络中断通知
	 */
	private void handleCallstatusNetworkBrokenNotify(Message msg) {
		Log.i(TAG, "CALLSTATUS_NETWORK_BROKEN_NOTIFY ：true");
		SDKLog.info(TAG, "CALLSTATUS_NETWORK_BROKEN_NOTIFY : true");

		synchronized (lock) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_NetworkBrokenNotify();
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.zwan_NetworkBrokenNotify error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}


	/**
	 * 手机屏幕方向
	 */
	private void handleCallstatusScreenTypeNotify(Message msg) {
		// msg.obj must be a String, which is passed unchanged to zwan_ScreenType_Notify.
		String screenType = (String) msg.obj;

		SDKLog.info(TAG, "handleCallstatusScreenTypeNotify : screenType=" + screenType);
		Log.i(TAG, "handleCallstatusScreenTypeNotify :  screenType=" + screenType);

		synchronized (telephoneCallbackList) {
			try {
				lock.lock();
				for (ITelephoneCallback telephoneCallback : telephoneCallbackList) {
					try {
						telephoneCallback.zwan_ScreenType_Notify(screenType);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, " telephoneCallback.handleCallstatusScreenTypeNotify error.", e);
					}
				}
			} finally {
				lock.unlock();
			}
		}

	}

	/**
	 * 发送切换分辨率消息
	 */
	private void sendVideoFormatMessage() {
		// Only "CIF", "VGA", "P720" and "P1080" go on to send; any other stored value returns
		// without sending a message.
		if (mVideoFormate.equals("CIF")) {

		} else if (mVideoFormate.equals("VGA")) {

		} else if (mVideoFormate.equals("P720")) {

		} else if (mVideoFormate.equals("P1080")) {

		} else {
			return;
		}
		String messageContent = "zwan_switchVideoFormate" + mVideoFormate;

		// The format is appended to a fixed prefix and sent to mCallNumber without a receipt, so
		// mCallNumber must hold the peer from zwan_SessCall or zwan_SessAnswer.
		RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(mCallNumber, messageContent, IMessageService.NSEnum.NO_RECEIPT);

		Log.e(TAG, "sendVideoFormatMessage==" + messageContent + "mCallNumber:" + mCallNumber);

	}

	@Override
	public void zwan_SetAGCParam(int targetLevelDbfs, int compressionGaindB) {
		telephoneNative.jni_setAGCParam(targetLevelDbfs, compressionGaindB);
	}

	/**
	 * Flags shared between the two surface callbacks of one zwan_initVideo call. Each
	 * zwan_initVideo call creates a fresh instance, so flags from an earlier init never satisfy a
	 * later wait.
	 */
	class CreateSurfaceViewInfo {
		private boolean createLocal = false;
		private boolean createRemote = false;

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
}
