/*
 * Turns offline address-book calls into asynchronous request/response exchanges. Each request
 * method makes a session id, fills a native request object with the UserAuthPassword configuration
 * value added, passes it to the INabOfflineNative given by setNabOfflineNative, and returns the id
 * at once. The constructor installs a Handler on the given Looper as
 * OcxEventCallBack.nabOfflineHandler. Messages it gets with what 10 to 13 are converted back to
 * ContactOfflineInfo and sent to the registered callbacks, with Ok or Fail chosen by arg1. One
 * lock guards the callback list for both registration and dispatch.
 */
package cn.com.caltavan.call.sdk.nab.offline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.caltavan.call.sdk.nab.offline.info.ContactOfflineInfo;
import cn.com.caltavan.call.sdk.util.ConfigurationParamUtil;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.StringUtil;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactAddressResp;
import cn.com.caltavan.ucs.tvcall.ocx.nab.OfflineCheckNab;
import cn.com.caltavan.ucs.tvcall.ocx.nab.OfflineContactInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.OfflineNabCallbackInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NabOfflineService implements INabOfflineService {

    private final String TAG = NabOfflineService.class.getName();

    /**
     * Registered listeners, kept without duplicates and changed only under lock. Dispatch iterates
     * a copy, so a listener may register or unregister during a callback without a
     * ConcurrentModificationException; the change applies from the next message.
     */
    List<INabOfflineServiceCallback> callbackList = new ArrayList<>();

    /**
     * Reentrant, so a listener called during dispatch can call register or unregister on the same
     * thread without deadlocking.
     */
    private final Lock lock = new ReentrantLock();

    /**
     * Null until setNabOfflineNative is called. Every request method dereferences it, so calling
     * one before the setter throws NullPointerException after the session id has been made.
     */
    private INabOfflineNative nabOfflineNative;

    public NabOfflineService(Looper mainLooper) {
        // Results are handled on the thread of mainLooper, so one message's fan-out finishes
        // before the next message starts.
        Handler nabOfflineHandler = new Handler(mainLooper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Dispatch by msg.what: 10 goes to check, 11 to add, 12 to query and 13 to delete;
                // any other value is ignored.
                switch (msg.what) {
                    case 10:
                        handlerCheckNABResp(msg);
                        break;
                    case 11:
                        handlerAddNABResp(msg);
                        break;
                    case 12:
                        handlerQueryNABResp(msg);
                        break;
                    case 13:
                        handlerDeleleNABResp(msg);
                        break;
                    default:
                        break;
                }
                // Returning false lets Handler fall through to its own handleMessage, which the
                // empty anonymous subclass leaves as the default no-op.
                return false;
            }
        }){};
        // This is a static field, so constructing a second service sends later results to the
        // newer instance, and the older one stops notifying its listeners.
        OcxEventCallBack.nabOfflineHandler = nabOfflineHandler;
    }

    public INabOfflineNative getNabOfflineNative() {
        return nabOfflineNative;
    }

    public void setNabOfflineNative(INabOfflineNative nabOfflineNative) {
        this.nabOfflineNative = nabOfflineNative;
    }

    /**
     * Builds one ContactOfflineInfo per ContactAddressResp, using the friend address as the
     * contact id and the local address as the account id, with all other fields null; e.g. three
     * responses give a three-item list. The same list instance goes to every listener, so a
     * listener that modifies it changes what later listeners see. A null response list throws
     * before any listener runs.
     */
    private void handlerCheckNABResp(Message msg) {
        OfflineNabCallbackInfo nabCallbackInfo = (OfflineNabCallbackInfo) msg.obj;
        int lResult = msg.arg1;
        String sessionid = nabCallbackInfo.getSessionID();
        List<ContactAddressResp> list = nabCallbackInfo.getAddressInfoList();
        List<ContactOfflineInfo> addressInfoList = new ArrayList<>();
        for (ContactAddressResp contactAddressInfo : list) {
            ContactOfflineInfo info = new ContactOfflineInfo();
            info.setContactid(contactAddressInfo.getFriendAddr());
            info.setAccountid(contactAddressInfo.getLocalAddr());
            addressInfoList.add(info);
        }
        // The lock is held for the whole fan-out, so register and unregister calls from other
        // threads wait until every listener has returned.
        try {
            lock.lock();
            for (INabOfflineServiceCallback callback : new ArrayList<>(callbackList)) {
                try {
                    // Result code 0 means success; any other value, e.g. -1, goes to the failure
                    // method with that code passed through.
                    if (lResult == 0) {
                        callback.zwan_checkNABOfflineOk(sessionid, addressInfoList);
                    } else {
                        callback.zwan_checkNABOfflineFailed(sessionid, lResult, addressInfoList);
                    }

                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_checkNABOfflineOk error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }


    /**
     * Converts the single returned contact once and hands the same ContactOfflineInfo to every
     * listener, under the same lock and per-listener error handling as the check handler.
     */
    private void handlerAddNABResp(Message msg) {
        OfflineNabCallbackInfo nabCallbackInfo = (OfflineNabCallbackInfo) msg.obj;
        int lResult = msg.arg1;
        String sessionid = nabCallbackInfo.getSessionID();
        OfflineContactInfo ocxInfo = nabCallbackInfo.getOfflineContactInfo();
        ContactOfflineInfo contactOfflineInfo = new ContactOfflineInfo();
        transInfoTozwan(ocxInfo, contactOfflineInfo);

        try {
            lock.lock();
            for (INabOfflineServiceCallback callback : new ArrayList<>(callbackList)) {
                try {
                    if (lResult == 0) {
                        callback.zwan_addOfflineContactAddressOk(sessionid, contactOfflineInfo);
                    } else {
                        callback.zwan_addOfflineContactAddressFail(sessionid, lResult, contactOfflineInfo);
                    }
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_addOfflineContactAddressOk error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Same flow as the add handler, reported through the query callbacks; the contact passed on
     * holds only the fields that transInfoTozwan copies.
     */
    private void handlerQueryNABResp(Message msg) {
        OfflineNabCallbackInfo nabCallbackInfo = (OfflineNabCallbackInfo) msg.obj;
        int lResult = msg.arg1;
        String sessionid = nabCallbackInfo.getSessionID();
        OfflineContactInfo ocxInfo = nabCallbackInfo.getOfflineContactInfo();
        ContactOfflineInfo contactOfflineInfo = new ContactOfflineInfo();
        transInfoTozwan(ocxInfo, contactOfflineInfo);

        try {
            lock.lock();
            for (INabOfflineServiceCallback callback : new ArrayList<>(callbackList)) {
                try {
                    if (lResult == 0) {
                        callback.zwan_queryOfflineContactAddressOk(sessionid, contactOfflineInfo);
                    } else {
                        callback.zwan_queryOfflineContactAddressFail(sessionid, lResult, contactOfflineInfo);
                    }

                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_queryOfflineContactAddressOk error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Same flow as the add handler, reported through the delete callbacks.
     */
    private void handlerDeleleNABResp(Message msg) {
        OfflineNabCallbackInfo nabCallbackInfo = (OfflineNabCallbackInfo) msg.obj;
        int lResult = msg.arg1;
        String sessionid = nabCallbackInfo.getSessionID();
        OfflineContactInfo ocxInfo = nabCallbackInfo.getOfflineContactInfo();
        ContactOfflineInfo contactOfflineInfo = new ContactOfflineInfo();

        transInfoTozwan(ocxInfo, contactOfflineInfo);

        try {
            lock.lock();
            for (INabOfflineServiceCallback callback : new ArrayList<>(callbackList)) {
                try {
                    if (lResult == 0) {
                        callback.zwan_deleteOfflineContactAddressOk(sessionid, contactOfflineInfo);
                    } else {
                        callback.zwan_deleteOfflineContactAddressFail(sessionid, lResult, contactOfflineInfo);
                    }
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_queryOfflineContactAddressOk error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Copies ten fields from the native contact, with the native name going into familyname. Each
     * field is assigned even when null, and native fields such as etag, spell name or the flags
     * are not carried over. A null ocxInfo throws NullPointerException.
     */
    private void transInfoTozwan(OfflineContactInfo ocxInfo, ContactOfflineInfo zwanInfo) {
        zwanInfo.setAccountid(ocxInfo.getAccountid());
        zwanInfo.setAddr(ocxInfo.getAddress());
        zwanInfo.setBirthdate(ocxInfo.getBirthDate());
        zwanInfo.setContactid(ocxInfo.getContactid());
        zwanInfo.setEmail(ocxInfo.getEmail());
        zwanInfo.setFamilyname(ocxInfo.getName());
        zwanInfo.setNickName(ocxInfo.getNickName());
        zwanInfo.setTel(ocxInfo.getTel());
        zwanInfo.setHometel(ocxInfo.getHometel());
        zwanInfo.setOfficetel(ocxInfo.getOfficetel());

    }

    /**
     * Reverse mapping for outgoing requests: the account id and contact id are always copied, and
     * familyname goes into name. The eight optional fields are set only when non-null, so any left
     * null keep whatever value a fresh OfflineContactInfo holds.
     */
    private void transInfoToOcx(ContactOfflineInfo zwanInfo, OfflineContactInfo ocxInfo) {
        ocxInfo.setAccountid(zwanInfo.getAccountid());
        // The password is read from configuration on each call, so a changed UserAuthPassword
        // applies to the next request.
        String key = "UserAuthPassword";
        String paramValue = ConfigurationParamUtil.getParamValue(key);
        ocxInfo.setUserpassword(paramValue);
        ocxInfo.setContactid(zwanInfo.getContactid());
        if (zwanInfo.getAddr() != null) {
            ocxInfo.setAddress(zwanInfo.getAddr());
        }
        if (zwanInfo.getBirthdate() != null) {
            ocxInfo.setBirthDate(zwanInfo.getBirthdate());
        }
        if (zwanInfo.getEmail() != null) {
            ocxInfo.setEmail(zwanInfo.getEmail());
        }
        if (zwanInfo.getFamilyname() != null) {
            ocxInfo.setName(zwanInfo.getFamilyname());
        }
        if (zwanInfo.getNickName() != null) {
            ocxInfo.setNickName(zwanInfo.getNickName());
        }
        if (zwanInfo.getTel() != null) {
            ocxInfo.setTel(zwanInfo.getTel());
        }
        if (zwanInfo.getOfficetel() != null) {
            ocxInfo.setOfficetel(zwanInfo.getOfficetel());
        }
        if (zwanInfo.getHometel() != null) {
            ocxInfo.setHometel(zwanInfo.getHometel());
        }
    }

    @Override
    public String zwan_checkNABOffline(String accountid) {
        // The accountid is not checked and is sent as given, even when null.
        String sessionID = UUIDUtil.createSessionID();
        OfflineCheckNab offlineCheckNab = new OfflineCheckNab();
        offlineCheckNab.setAccountid(accountid);
        String key = "UserAuthPassword";
        String paramValue = ConfigurationParamUtil.getParamValue(key);
        offlineCheckNab.setUserpassword(paramValue);
        // The native call's boolean result is discarded, so the caller gets the session id even
        // when the native layer returns false.
        nabOfflineNative.jni_checkNABOffline(sessionID, offlineCheckNab);
        return sessionID;
    }

    @Override
    public String zwan_addOfflineContactAddress(ContactOfflineInfo contactOfflineInfo) {
        // Only add validates its input: a null object, or an account id or contact id that
        // StringUtil.isEmpty rejects, throws before any session id is made. Query and delete
        // instead throw NullPointerException on a null object.
        if (contactOfflineInfo == null
                || StringUtil.isEmpty(contactOfflineInfo.getAccountid())
                || StringUtil.isEmpty(contactOfflineInfo.getContactid())) {
            throw new IllegalArgumentException("Parameter is null");
        }
        String sessionID = UUIDUtil.createSessionID();
        OfflineContactInfo offlineContactInfo = new OfflineContactInfo();

        transInfoToOcx(contactOfflineInfo, offlineContactInfo);

        nabOfflineNative.jni_addOfflineContactAddress(sessionID, offlineContactInfo);
        return sessionID;
    }

    @Override
    public String zwan_queryOfflineContactAddress(ContactOfflineInfo contactOfflineInfo) {
        String sessionID = UUIDUtil.createSessionID();
        OfflineContactInfo offlineContactInfo = new OfflineContactInfo();
        // A query sends only the account id, contact id and password; other fields of the caller's
        // object are ignored, and delete below does the same.
        offlineContactInfo.setAccountid(contactOfflineInfo.getAccountid());
        String key = "UserAuthPassword";
        String paramValue = ConfigurationParamUtil.getParamValue(key);
        offlineContactInfo.setUserpassword(paramValue);
        offlineContactInfo.setContactid(contactOfflineInfo.getContactid());
        nabOfflineNative.jni_queryOfflineContactAddress(sessionID, offlineContactInfo);
        return sessionID;
    }

    @Override
    public String zwan_deleteOfflineContactAddress(ContactOfflineInfo contactOfflineInfo) {
        String sessionID = UUIDUtil.createSessionID();
        OfflineContactInfo offlineContactInfo = new OfflineContactInfo();
        offlineContactInfo.setAccountid(contactOfflineInfo.getAccountid());
        String key = "UserAuthPassword";
        String paramValue = ConfigurationParamUtil.getParamValue(key);
        offlineContactInfo.setUserpassword(paramValue);
        offlineContactInfo.setContactid(contactOfflineInfo.getContactid());
        nabOfflineNative.jni_deleteOfflineContactAddress(sessionID, offlineContactInfo);
        return sessionID;
    }

    @Override
    public void registerNabOfflineServiceCallback(INabOfflineServiceCallback nabOfflineServiceCallback) {
        try {
            lock.lock();
            // contains uses equals, so a listener already present is not added twice and gets each
            // result once.
            if (!callbackList.contains(nabOfflineServiceCallback)) {
                callbackList.add(nabOfflineServiceCallback);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void unRegisterNabOfflineServiceCallback(INabOfflineServiceCallback nabOfflineServiceCallback) {
        try {
            lock.lock();
            // Removing an absent listener does nothing. Because registration prevents duplicates,
            // one remove takes the listener out completely.
            if (callbackList.contains(nabOfflineServiceCallback)) {
                callbackList.remove(nabOfflineServiceCallback);
            }
        } finally {
            lock.unlock();
        }
    }

}
