/*
 * Runs an account's NAB check through the native layer and passes the result to registered
 * callbacks. The constructor puts a main-looper Handler into the static
 * OcxEventCallBack.nabHandler. Messages with what 0 go to the success handler, which syncs the
 * data through NabSyncController and then notifies callbacks. Messages with what 1 go to the fail
 * handler, which first adds a profile natively when the result is 404. zwan_CliprocInit saves or
 * updates the local profile record, then sends jni_checkNAB under a new session ID and returns
 * that ID. setNabNative has to run before any method that calls nabNative.
 */
package cn.com.caltavan.call.sdk.nab;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.caltavan.call.sdk.nab.dao.IUserProfileDAO;
import cn.com.caltavan.call.sdk.nab.dao.UserProfileDAO;
import cn.com.caltavan.call.sdk.nab.dao.info.UserProfileInfo;
import cn.com.caltavan.call.sdk.util.ConfigurationParamUtil;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.nab.NabCallbackInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ProfileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NabService implements INabService {
    private final String TAG = NabService.class.getName();

    /**
     * Result code, read from msg.arg1 of a failure message, that makes the service create the
     * missing profile before it reports the failure.
     */
    private static final int PROFILE_NOT_EXISTS = 404;

    INabNative nabNative;
    /**
     * Guarded by lock in register, unregister and both dispatch loops; each callback is held at
     * most once.
     */
    List<INabServiceCallback> callbackList = new ArrayList<INabServiceCallback>();
    private final Lock lock = new ReentrantLock();

    IUserProfileDAO userProfileDAO = new UserProfileDAO();

    public INabNative getNabNative() {
        return nabNative;
    }

    public void setNabNative(INabNative nabNative) {
        this.nabNative = nabNative;
    }

    public NabService(Looper mainLooper) {
        // Bound to the given looper, so both handler methods run on that looper's thread. Message
        // codes other than 0 and 1 are ignored, and returning false still lets the Handler's own
        // handleMessage run.
        Handler nabHandler = new Handler(mainLooper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 0: NAB check succeeded, 1: NAB check failed
                switch (msg.what) {
                    case 0:
                        handlerCheckNABSuccess(msg);
                        break;
                    case 1:
                        handlerCheckNABFail(msg);
                        break;
                }
                return false;
            }
        }) {

        };
        // This is a static slot, so constructing another NabService replaces the handler, and only
        // the newest instance gets results.
        OcxEventCallBack.nabHandler = nabHandler;
    }

    //handler for success
    public void handlerCheckNABSuccess(Message msg) {
        // msg.obj carries the native result; the session and account IDs stay empty strings when
        // it or its profile is absent.
        NabCallbackInfo nabCallbackInfo = (NabCallbackInfo) msg.obj;
        String sessionid = "";
        String accountid = "";
        if (nabCallbackInfo != null) {
            sessionid = nabCallbackInfo.getSessionID();
            if (nabCallbackInfo.getProfileInfo() != null) {
                accountid = nabCallbackInfo.getProfileInfo().getAccountid();
            }
            //nab数据同步
            NabSyncController.getInstance().sync(nabCallbackInfo);
        }
        try {
            lock.lock();
            // A callback that throws a RuntimeException is logged and skipped, so the remaining
            // callbacks are still notified.
            for (INabServiceCallback callback : this.callbackList) {
                try {
                    callback.zwan_CliprocInitOk(sessionid, accountid
                    , nabCallbackInfo.getContactNum()
                    , nabCallbackInfo.getContactpackage()
                    , nabCallbackInfo.getCurrentpackage());
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_CliprocInitOk error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    //handler for fail
    public void handlerCheckNABFail(Message msg) {
        // arg1 holds the native result code; it is compared with PROFILE_NOT_EXISTS below.
        int lResult = msg.arg1;
        NabCallbackInfo nabCallbackInfo = (NabCallbackInfo) msg.obj;
        String sessionid = "";
        String accountid = "";
        if (nabCallbackInfo != null) {
            sessionid = nabCallbackInfo.getSessionID();
            if (nabCallbackInfo.getProfileInfo() != null) {
                accountid = nabCallbackInfo.getProfileInfo().getAccountid();
                // A profile is added only when profile info is present and the code is 404. In
                // either case the callbacks are still told about the failure.
                if(lResult == PROFILE_NOT_EXISTS) {
                    addProfile(accountid);
                }
            }
        }
        try {
            lock.lock();
            for (INabServiceCallback callback : this.callbackList) {
                try {
                    callback.zwan_CliprocInitFail(sessionid, accountid);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_CliprocInitFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    private void addProfile(String accountid) {
        //新增profile
        String sessionID = UUIDUtil.createSessionID();
        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.setAccountid(accountid);
        String password = ConfigurationParamUtil.getParamValue("UserAuthPassword");
        // A password missing from the configuration is sent as an empty string.
        if(password == null) {
            password = "";
        }
        profileInfo.setUserpassword(password);
        SDKLog.info(TAG, "zwan_CprofPccAdd jni_addProfile : sessionID==" + sessionID + ";accountid== " + accountid + "  start");
        nabNative.jni_addProfile(sessionID, profileInfo);
        SDKLog.info(TAG, "zwan_CprofPccAdd jni_addProfile : sessionID==" + sessionID + ";accountid== " + accountid + "  end");
    }

    @Override
    public void registerCallback(INabServiceCallback callback) {
        try {
            lock.lock();
            // Registering the same callback twice has no effect, and the list keeps its
            // registration order.
            if (!this.callbackList.contains(callback)) {
                this.callbackList.add(callback);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void unregisterCallback(INabServiceCallback callback) {
        try {
            lock.lock();
            if (this.callbackList.contains(callback)) {
                this.callbackList.remove(callback);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void zwan_CliprocSetServerAddr(String serverAddr) {
        // The value is saved to the configuration file before it is passed to the native layer.
        ConfigurationParamUtil.updateCfgFile("ProfileServerAddr", serverAddr);
        nabNative.jni_CliDbSetNabServAddr(serverAddr);
    }

    @Override
    public void zwan_CliprocSetServerPort(long serverProt) {
        // The port is stored as a decimal string, so 8080 becomes "8080" under the key as spelled.
        ConfigurationParamUtil.updateCfgFile("ProfileServerProt", "" + serverProt);
        nabNative.jni_CliDbSetNabServPort(serverProt);
    }

    @Override
    public String zwan_CliprocInit(String accountid, String userpassword) {
        //构造profile数据
        UserProfileInfo info = userProfileDAO.queryByPK(accountid);
        // On the first init the record gets a new local data tag; later inits keep the existing
        // tag and update only the password.
        if (info == null) {
            info = new UserProfileInfo();
            info.setAccountid(accountid);
            //创建本地数据标签
            String localtag = UUIDUtil.createDataTag();
            info.setLocaltag(localtag);
            info.setUserpassword(userpassword);
            userProfileDAO.insert(info);
        } else {
            info.setUserpassword(userpassword);
            userProfileDAO.update(info);
        }
        //创建会话SessionID
        String sessionID = UUIDUtil.createSessionID();
        ProfileInfo profileInfo = new ProfileInfo();
        //设置用户账号
        profileInfo.setAccountid(accountid);
        //设置用户密码
        profileInfo.setUserpassword(userpassword);
        //发送NAB校验请求
        nabNative.jni_checkNAB(sessionID, profileInfo);
        // The ID returned here is the same one sent with the check request.
        return sessionID;
    }

    @Override
    public void zwan_CliprocSetIconFilePath(String filePath) {
        ConfigurationParamUtil.updateCfgFile("NabIconPath", "" + filePath);
        File file = new File(filePath);
        // Missing directories, parents included, are created before the path is handed to the
        // native layer; the result of mkdirs is not checked.
        if(!file.exists()) {
            file.mkdirs();
        }
        nabNative.jni_CliDbSetIconPath(filePath);
    }

}
