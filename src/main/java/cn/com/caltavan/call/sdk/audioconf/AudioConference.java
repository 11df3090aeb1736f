/*
 * Bridges native audio-conference events and calls to app callbacks. The constructor installs a
 * Handler on the given looper as the static OcxEventCallBack.audioConferenceHandler. Messages
 * posted there are dispatched by id to handlers that turn native result objects into callback
 * calls. Every dispatch loop and registerCallback run under one static lock shared by all
 * instances. Outgoing operations use the IAudioConferenceNative passed to the setter, create a new
 * session id where needed, and turn a false native result into SipStatusException.
 */
package cn.com.caltavan.call.sdk.audioconf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.caltavan.call.sdk.audioconf.info.MemberInfo;
import cn.com.caltavan.call.sdk.audioconf.info.ZwanConfAudioComingInfo;
import cn.com.caltavan.call.sdk.exception.SipStatusException;
import cn.com.caltavan.call.sdk.util.AndroidUtil;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.audioconf.FireConfCreateResult;
import cn.com.caltavan.ucs.tvcall.ocx.audioconf.FireConfPartyNotifyInfo;
import cn.com.caltavan.ucs.tvcall.ocx.audioconf.VoiceConfMemState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * IAudioConference实现子类
 * 
 */
public class AudioConference implements IAudioConference {

	protected static final String TAG = AudioConference.class.getName();
	/**
	 * Static, so dispatches and registrations of all instances exclude each other, not just those
	 * of one object.
	 */
	private static final Lock lock = new ReentrantLock();

	/**
	 * Null until setAudioConferenceNative is called, so the native-backed methods need it set
	 * first; RcsManagerFactory sets it right after construction.
	 */
	IAudioConferenceNative audioConferenceNative;
	/**
	 * Changed only in registerCallback under lock; the handlers iterate it under the same lock.
	 */
	List<IAudioConferenceCallback> audioConferenceCallbackList = new ArrayList<IAudioConferenceCallback>();

	public AudioConference(Looper mainLooper) {
		// Each construction replaces the static handler, so only the most recently built instance
		// receives events.
		Handler audioConferenceHandler = new Handler(mainLooper,
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						// message ids posted by OcxEventCallBack
						switch (msg.what) {
						// Each case catches Exception, so a malformed message, such as a msg.obj
						// of the wrong type, is logged instead of escaping the handler.
						case 1:
							try {
								handleVoiceConfCallIncoming(msg);
							} catch (Exception e) {
								SDKLog.error(TAG,
										" audioConferenceNative.CALLSTATUS_INCOMING error.",
										e);
							}
							break;
						case 2:
							try {
								handleCreateConfRsult(msg);
							} catch (Exception e) {
								SDKLog.error(TAG,
										" audioConferenceCallback.CREATE_CALLCONF_RESULT error.",
										e);
							}
							break;
						case 4:
							try {
								handleConfStateResp(msg);
							} catch (Exception e) {
								SDKLog.error(TAG,
										" audioConferenceCallback.CREATE_CALLCONF_FAIL error.",
										e);
							}
							break;
						case 5:
							try {
								handleConfMemState(msg);
							} catch (Exception e) {
								SDKLog.error(TAG,
										" audioConferenceCallback.CREATE_CALLCONF_FAIL error.",
										e);
							}
							break;
						default:
							break;
						}
						// Returning false lets the Handler's own handleMessage run as well; the
						// anonymous subclass does not override it.
						return false;
					}
				}) {
		};
		OcxEventCallBack.audioConferenceHandler = audioConferenceHandler;
	}

	public IAudioConferenceNative getAudioConferenceNative() {
		return audioConferenceNative;
	}

	public void setAudioConferenceNative(
			IAudioConferenceNative audioConferenceNative) {
		this.audioConferenceNative = audioConferenceNative;
	}

	private void handleVoiceConfCallIncoming(Message msg) {
		ZwanConfAudioComingInfo confAudioComingInfo = new ZwanConfAudioComingInfo();
		FireConfPartyNotifyInfo fireConfPartyNotifyInfo = (FireConfPartyNotifyInfo) msg.obj;
		confAudioComingInfo.setPartyMemberList(fireConfPartyNotifyInfo
				.getCallednum());
		confAudioComingInfo.setConfid(fireConfPartyNotifyInfo.getConfid());
		confAudioComingInfo.setCallingnum(fireConfPartyNotifyInfo
				.getCallingnum());
		// type picks the callback: CREATECONF_BYONES gives zwan_VoiceConfCallIncoming and any
		// other value gives zwan_MergeCallToConf; the same info object goes to every callback.
		int type = fireConfPartyNotifyInfo.getType();
		confAudioComingInfo.setType(type);

		lock.lock();
		try {
			for (IAudioConferenceCallback audioConferenceCallback : audioConferenceCallbackList) {
				// Per-callback catch: one failing callback is logged and the rest still run.
				try {
					if (AudioConstantsCode.CREATECONF_BYONES == type) {
						audioConferenceCallback
								.zwan_VoiceConfCallIncoming(confAudioComingInfo);
					} else {
						audioConferenceCallback
								.zwan_MergeCallToConf(confAudioComingInfo);
					}
				} catch (RuntimeException e) {
					SDKLog.error(TAG,
							" audioConferenceCallback.zwan_CallCbSetIncoming error.",
							e);
				}
			}
		} finally {
			lock.unlock();
		}
	}

	private void handleCreateConfRsult(Message msg) {
		FireConfCreateResult fireConfCreateResult = (FireConfCreateResult) msg.obj;
		String sessionid = fireConfCreateResult.getSessionid();
		String confid = fireConfCreateResult.getConfid();
		int result = fireConfCreateResult.getResult();
		int type = fireConfCreateResult.getType();

		lock.lock();
		try {
			Iterator<IAudioConferenceCallback> i = audioConferenceCallbackList
					.iterator();

			while (i.hasNext()) {
				IAudioConferenceCallback audioConferenceCallback = i.next();
				try {
					// Four outcomes: for example, RESULT_OK with CREATECONF_BYONES gives
					// zwan_ConfSetupOK, while any other result with any other type gives
					// zwan_ConfMergeFail.
					if (AudioConstantsCode.RESULT_OK == result) {
						if (AudioConstantsCode.CREATECONF_BYONES == type) {
							audioConferenceCallback.zwan_ConfSetupOK(sessionid,
									confid);
						} else {
							audioConferenceCallback.zwan_ConfMergeOK(sessionid,
									confid);
						}
					} else {
						if (AudioConstantsCode.CREATECONF_BYONES == type) {
							audioConferenceCallback.zwan_ConfSetupFail(
									sessionid, confid);
						} else {
							audioConferenceCallback.zwan_ConfMergeFail(
									sessionid, confid);
						}
					}
				} catch (RuntimeException e) {
					SDKLog.error(TAG,
							" audioConferenceCallback.zwan_ConfSetupOK error.",
							e);
				}
			}
		} finally {
			lock.unlock();
		}
	}

	private void handleConfStateResp(Message msg) {
		// Here the session id comes in msg.obj and the result in msg.arg1, not in a result object
		// as for message 2.
		String sessionid = (String) msg.obj;
		int result = msg.arg1;
		SDKLog.info(TAG, " audioConferenceCallback.handleConfStateResp do nothing. sessionid:"
                    + sessionid + ",result:" + result);

		lock.lock();
		try {
			for (IAudioConferenceCallback audioConferenceCallback : audioConferenceCallbackList) {
				try {
					try {
						// Only 0 counts as success; any non-zero result, negative ones included,
						// calls zwan_ConfIvtSessFail. The session id is logged but not passed on.
						if (result == 0) {
							audioConferenceCallback.zwan_ConfIvtSessOK();
						} else {
							audioConferenceCallback.zwan_ConfIvtSessFail();
						}
					} catch (RuntimeException e1) {
						SDKLog.error(TAG,
								" listener.onSessionStarted error.",
								e1);
					}
				} catch (RuntimeException e) {
					SDKLog.error(TAG,
							" audioConferenceCallback.zwan_CallCbSetIncoming error.",
							e);
				}
			}
		} finally {
			lock.unlock();
		}

	}

	private void handleConfMemState(Message msg) {
		List<VoiceConfMemState> infolist = (List<VoiceConfMemState>) msg.obj;
		// Built before lock is taken, so the conversion runs unlocked; this one list is shared by
		// every callback.
		List<MemberInfo> mem_list = new ArrayList<MemberInfo>();

		for (VoiceConfMemState voiceConfMemState : infolist) {
			MemberInfo info = new MemberInfo();
			info.setLpCallee(voiceConfMemState.getLpCallee());
			int state = voiceConfMemState.getState();
			// Native states map 1 to ONLINE, 2 to OFFLINE, and anything else, 0 included, to NULL;
			// for example, states [1, 3] become [ONLINE, NULL].
			if (1 == state) {
				info.setState(IAudioConferenceCallback.MemberStateEnum.ONLINE);
			} else if (2 == state) {
				info.setState(IAudioConferenceCallback.MemberStateEnum.OFFLINE);
			} else {
				info.setState(IAudioConferenceCallback.MemberStateEnum.NULL);
			}
			mem_list.add(info);
		}

		lock.lock();
		try {
			for (IAudioConferenceCallback audioConferenceCallback : audioConferenceCallbackList) {
				try {
					audioConferenceCallback.zwan_VoiceConfMemberInfo(mem_list);
				} catch (RuntimeException e) {
					SDKLog.error(TAG,
							" audioConferenceCallback.zwan_CallCbSetIncoming error.",
							e);
				}
			}
		} finally {
			lock.unlock();
		}
	}

	@Override
	public String zwan_ConfSetup(String lpCallee, String confurl)
			throws SipStatusException {
		// A new id on each call; it is returned only if jni_Create3PartyCall reports success,
		// otherwise SipStatusException is thrown and the id is dropped.
		String sessionid = UUIDUtil.createSessionID();
		Boolean result = false;

		result = audioConferenceNative.jni_Create3PartyCall(sessionid, confurl,
				lpCallee, 0);
		if (!result) {
			throw new SipStatusException("Sip 3 party call is fail");
		}
		return sessionid;
	}

	@Override
	public String zwan_ConfIvtSess(String sessionid, String lpCallee)
			throws SipStatusException {
		Boolean result = false;
		result = audioConferenceNative.jni_Inviteto3PartyCall(sessionid,
				lpCallee);
		// On success the caller's sessionid is returned unchanged.
		if (!result) {
			throw new SipStatusException("Sip 3 party call add person is fail");
		}
		return sessionid;
	}
	
	@Override
	public String zwan_MergeCreatVoiceConf(String confurl){
		String sessionid = UUIDUtil.createSessionID();
		// No result check here, unlike zwan_ConfSetup: the new id is returned whatever the native
		// call does.
		audioConferenceNative.jni_MergeCreatVoiceConf(sessionid, confurl);
		
		return sessionid;
	}

	@Override
	public void getVoiceConfParticipants(String confid)
			throws SipStatusException {
		// The generated id goes to the native call but is not returned to the caller; only a false
		// result is reported, as SipStatusException.
		String sessionid = UUIDUtil.createSessionID();
		Boolean result = false;

		result = audioConferenceNative.jni_GetVoiceConfParticipants(sessionid,
				confid);
		if (!result) {
			throw new SipStatusException("get Voice Conf Participants is fail");
		}
	}

	@Override
	public void registerCallback(IAudioConferenceCallback audioConferenceCallback) {
		synchronized (lock) {
			try {
				lock.lock();
				// contains uses equals, so registering the same callback twice keeps one entry.
				// Adding under lock keeps the list from changing while a handler iterates it on
				// another thread.
				if (!audioConferenceCallbackList
						.contains(audioConferenceCallback)) {
					audioConferenceCallbackList.add(audioConferenceCallback);
				}
			} finally {
				lock.unlock();
			}
		}
	}

	@Override
	public void zwan_ConfTerm() {
		// Takes no session id and checks no result; it forwards straight to jni_bLeaveCall.
		audioConferenceNative.jni_bLeaveCall();

	}

	@Override
	public void openSpeaker(boolean flag) {
		SDKLog.info(TAG, " audioConference openSpeaker:"+flag);
		// Handled on the Android side through AndroidUtil, without the native layer.
		AndroidUtil.changeSpeakerphoneOn(flag);
	}

	@Override
	public void audioMicrophoneMute(boolean flag) {
		SDKLog.info(TAG, " audioConference audioMicrophoneMute:"+flag);
		// flag goes in as the second argument; the first is always false here.
		audioConferenceNative.JAVASetRecordMute(false, flag);
	}
}
