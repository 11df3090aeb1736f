package cn.com.caltavan.call.sdk.publicaccount;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaDetailInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaMainMenuInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaMenuInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaMsgContent;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaMsgMediaArticle;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaMsgMediaBasic;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaMsgSendRate;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaRecMsgInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSendMsgInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSendMultMsgInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessAddSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessAddSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessCancelSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessCancelSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPrevMsgIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPrevMsgOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubDetailIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubDetailOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstRecmdIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstRecmdOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubMenuIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubMenuOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessQryUsrSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessQryUsrSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSendMenuInfoIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSendMenuInfoOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSetAcptStatIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSetAcptStatOut;
import cn.com.caltavan.call.sdk.util.ConfigurationParamUtil;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.StringUtil;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaMsgContentRecvInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaMsgMediaArticle;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaMsgMediaBasic;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaMsgSendInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaMultMsgSendInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessAddSubsResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessCancelSubsResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessGetPubDetailResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessGetPubLstRecmdInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessGetPubLstResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessGetPubMenuResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessGetPubPreMsgResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessNotifyMenuEventResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessQryUsrSubsResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaSessSetAcptStatResultInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaComplainInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaDetailInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaMainMenuInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaMenuInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaMsgContent;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaMsgMediaArticle;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaMsgMediaBasic;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaSendFileRate;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaSendMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.PaSendMultMsgResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps no table of outstanding requests. Each result is routed only by its message code and
 * carries its own ids, so a caller that wants to pair a result with its request must keep the id
 * returned by the request method.
 */
public class PublicAccount implements IPublicAccount {


    private final   String TAG=PublicAccount.class.getName();
    /**
     * Native bridge used by every request method and by the server address and port setters. It
     * stays null until setPublicAccountNative runs, and any of those calls made before then throws
     * NullPointerException.
     */
    IPublicAccountNative    publicAccountNative;
    /**
     * Listeners run in registration order, because every dispatch loop walks this list front to
     * back. registerPublicAccountCallback keeps each listener in the list at most once.
     */
    List<IPublicAccountCallback> publicAccountCallbackList=new CopyOnWriteArrayList<IPublicAccountCallback>();
    /**
     * Guards publicAccountCallbackList. It is held for the whole dispatch loop, so register and
     * unregister from another thread wait until every callback of the current event has returned.
     * The lock is reentrant, so a callback that registers or unregisters from inside a dispatch is
     * not blocked. The list is copy-on-write, so the running for-each keeps its own snapshot.
     */
    private final Lock lock = new ReentrantLock();

    /**
     * The Handler is bound to mainLooper, so handleMessage and every listener call made from it
     * run on that looper's thread, one message at a time. A listener that blocks delays every
     * later result.
     */
    public PublicAccount(Looper mainLooper) {
        // Dispatches the result codes posted by the native layer to the registered callbacks
        Handler publicAccountHandler=new Handler(mainLooper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes come in pairs one apart. The first code of each pair, for example 257,
                // goes to a success handler and the next, 258, goes to the matching failure
                // handler, with both reading the same result class from msg.obj. From 4609 on,
                // each code has one handler that takes the whole Message. Codes not listed reach
                // default and are dropped without logging.
                switch (msg.what) {
                    case 257:
                        // msg.obj must be the class cast here for this code; any other type throws
                        // ClassCastException on the looper thread before any listener is called.
                        FirePaSessAddSubsResultInfo firePaSessAddSubsRusultInfo_success= (FirePaSessAddSubsResultInfo) msg.obj;
                        handleAddSubSuccess(firePaSessAddSubsRusultInfo_success);
                        break;
                    case 258:
                        FirePaSessAddSubsResultInfo firePaSessAddSubsRusultInfo_fail= (FirePaSessAddSubsResultInfo) msg.obj;
                        handleAddSubFail(firePaSessAddSubsRusultInfo_fail);
                        break;
                    case 513:
                        FirePaSessCancelSubsResultInfo firePaSessCancelSubsResultInfo_success= (FirePaSessCancelSubsResultInfo) msg.obj;
                        handleCancelSubSuccess(firePaSessCancelSubsResultInfo_success);
                        break;
                    case 514:
                        FirePaSessCancelSubsResultInfo firePaSessCancelSubsResultInfo_fail= (FirePaSessCancelSubsResultInfo) msg.obj;
                        handleCancelSubFail(firePaSessCancelSubsResultInfo_fail);
                        break;
                    case 769:
                        FirePaSessGetPubLstResultInfo firePaSessGetPubLstRusultInfo_success= (FirePaSessGetPubLstResultInfo) msg.obj;
                        handleGetPubLstSuccess(firePaSessGetPubLstRusultInfo_success);
                        break;
                    case 770:
                        FirePaSessGetPubLstResultInfo firePaSessGetPubLstRusultInfo_fail=(FirePaSessGetPubLstResultInfo) msg.obj;
                        handleGetPubLstFail(firePaSessGetPubLstRusultInfo_fail);
                        break;
                    case 1025:
                        FirePaSessGetPubDetailResultInfo firePaSessGetPubDetailRusultInfo_success=(FirePaSessGetPubDetailResultInfo) msg.obj;
                        handlePubDetailSuccess(firePaSessGetPubDetailRusultInfo_success);
                        break;
                    case 1026:
                        FirePaSessGetPubDetailResultInfo firePaSessGetPubDetailRusultInfo_fail=(FirePaSessGetPubDetailResultInfo) msg.obj;
                        handlePubDetailFail(firePaSessGetPubDetailRusultInfo_fail);
                        break;
                    case 1281:
                        FirePaSessQryUsrSubsResultInfo firePaSessQryUsrSubsResultInfo_success= (FirePaSessQryUsrSubsResultInfo) msg.obj;
                        handleQryUsrSubsSuccess(firePaSessQryUsrSubsResultInfo_success);
                        break;

                    case 1282:
                        FirePaSessQryUsrSubsResultInfo firePaSessQryUsrSubsResultInfo_fail= (FirePaSessQryUsrSubsResultInfo) msg.obj;
                        handleQryUsrSubsFail(firePaSessQryUsrSubsResultInfo_fail);
                        break;
                    case 1537:
                        FirePaSessGetPubMenuResultInfo firePaSessGetPubMenuResultInfo_success=(FirePaSessGetPubMenuResultInfo) msg.obj;
                        handleGetPubMenuSuccess(firePaSessGetPubMenuResultInfo_success);
                        break;
                    case 1538:
                        FirePaSessGetPubMenuResultInfo firePaSessGetPubMenuResultInfo_fail=(FirePaSessGetPubMenuResultInfo) msg.obj;
                        handleGetPubMenuFail(firePaSessGetPubMenuResultInfo_fail);
                        break;
                    case 1793:
                        FirePaSessGetPubPreMsgResultInfo firePaSessGetPubPreMsgResultInfo_success=(FirePaSessGetPubPreMsgResultInfo) msg.obj;
                        handleGetPubPreMsgSuccess(firePaSessGetPubPreMsgResultInfo_success);
                        break;
                    case 1794:
                        FirePaSessGetPubPreMsgResultInfo firePaSessGetPubPreMsgResultInfo_fail=(FirePaSessGetPubPreMsgResultInfo) msg.obj;
                        handleGetPubPreMsgFail(firePaSessGetPubPreMsgResultInfo_fail);
                        break;
                    case 2305:
                        FirePaSessGetPubLstRecmdInfo firePaSessGetPubLstRecmdInfo_success=(FirePaSessGetPubLstRecmdInfo) msg.obj;
                        handleGetPubLstRecmdSuccess(firePaSessGetPubLstRecmdInfo_success);
                        break;
                    case 2306:
                        FirePaSessGetPubLstRecmdInfo firePaSessGetPubLstRecmdInfo_fail=(FirePaSessGetPubLstRecmdInfo) msg.obj;
                        handleGetPubLstRecmdFail(firePaSessGetPubLstRecmdInfo_fail);
                        break;
                    case 4097:
                        FirePaSessSetAcptStatResultInfo firePaSessSetAcptStatRusultInfo_success=(FirePaSessSetAcptStatResultInfo) msg.obj;
                        handleSetAcptstatSuccess(firePaSessSetAcptStatRusultInfo_success);
                        break;
                    case 4098:
                        FirePaSessSetAcptStatResultInfo firePaSessSetAcptStatRusultInfo_fail=(FirePaSessSetAcptStatResultInfo) msg.obj;
                        handleSetAcptstatFail(firePaSessSetAcptStatRusultInfo_fail);
                        break;
                    case 4353:
                        FirePaSessNotifyMenuEventResultInfo firePaSessNotifyMenuEventResultInfo_success=(FirePaSessNotifyMenuEventResultInfo) msg.obj;
                        handleNotifyMenuEventSuccess(firePaSessNotifyMenuEventResultInfo_success);
                        break;
                    case 4354:
                        FirePaSessNotifyMenuEventResultInfo firePaSessNotifyMenuEventResultInfo_fail=(FirePaSessNotifyMenuEventResultInfo) msg.obj;
                        handleNotifyMenuEventFail(firePaSessNotifyMenuEventResultInfo_fail);
                        break;
                    case 4609:
                        // The Message-based handlers take msg itself because two of them also read
                        // msg.arg1, which holds the send result, besides msg.obj.
                        handlePaMsgRecv(msg);
                        break;
                    case 4610:
                        handlePaMsgSendAck(msg);
                        break;
                    case 4611:
                        handlePaMultiMsgSendAck(msg);
                        break;
                    case 4612:
                        handlePaMsgSendFileRate(msg);
                        break;
                    case 4865:
                        handlePaComplainAck(msg);
                        break;
                    case 5121:
                        // This code carries no payload, so nothing is read from msg.
                        handlePaListUpdate();
                        break;
                    case 5122:
                        handlePaDetailUpdate(msg);
                        break;
                    case 5377:
                        // The moments and get-party handlers take msg but never read it; only the
                        // code matters.
                        handlePaNotifyMoments(msg);
                        break;
                    case 5378:
                        handlePaNotifyGetparty(msg);
                        break;

                    // An unknown code is ignored here, so a new native code needs its own case to
                    // reach any listener.
                    default:
                        break;
                }

                // Returning false lets Handler.dispatchMessage go on to Handler.handleMessage.
                // That method is empty for a plain Handler like this one, so each message is
                // handled exactly once.
                return false;
            }
        });

        // The new Handler is kept only in this static field. Creating a second PublicAccount
        // replaces it, and later results then go to the newest instance's listeners.
        OcxEventCallBack.publicAccountHandler=publicAccountHandler;
    }
    public IPublicAccountNative getPublicAccountNative() {
        return publicAccountNative;
    }

    /**
     * Later requests use the given bridge. Nothing here cancels or repeats requests already passed
     * to an earlier one.
     */
    public void setPublicAccountNative(IPublicAccountNative publicAccountNative) {
        this.publicAccountNative = publicAccountNative;
    }



    @Override
    public String zwan_PaSessAddSubs(ZwanPaSessAddSubsIn zwanPaSessAddSubsIn) {

        // Only a missing input or an empty PA uuid is rejected; name and image fields pass through
        // unchecked. The check runs before a session id is created, so a rejected call leaves no
        // session.
        if(zwanPaSessAddSubsIn==null||StringUtil.isEmpty(zwanPaSessAddSubsIn.getPaUuid())){
            throw new IllegalArgumentException("Parameter is null");
        }
        // A new id is made for every call, so two identical requests get two different ids. The
        // same id goes to the native call and back to the caller.
        String dwSessId= UUIDUtil.createSessionID();
        // The account is read on every call rather than cached, so a value stored through
        // zwan_PaSessSetPAUserAccount applies from the next request on.
        String userId=  ConfigurationParamUtil.getParamValue("PAUserAccount");
        publicAccountNative.jni_AddSubscribePA(dwSessId,userId,zwanPaSessAddSubsIn.getPaUuid(),zwanPaSessAddSubsIn.getName(),zwanPaSessAddSubsIn.getImageType(),zwanPaSessAddSubsIn.getImageData());
        // The result is reported later on the looper thread through code 257 or 258, never as this
        // return value.
        return  dwSessId;
    }

    @Override
    public String zwan_PaSessCancelSubs(ZwanPaSessCancelSubsIn zwanPaSessCancelSubsIn) {

        // Only the PA uuid is needed to cancel; the result comes back through code 513 or 514.
        if(zwanPaSessCancelSubsIn==null||StringUtil.isEmpty(zwanPaSessCancelSubsIn.getPaUuid())){
            throw new IllegalArgumentException("Parameter is null");
        }
        String dwSessId= UUIDUtil.createSessionID();
        String userid=ConfigurationParamUtil.getParamValue("PAUserAccount");
        publicAccountNative.jni_CancelSubscribePA(dwSessId,userid,zwanPaSessCancelSubsIn.getPaUuid());
        return dwSessId;
    }

    @Override
    public String zwan_PaSessGetPubLst(ZwanPaSessGetPubLstIn zwanPaSessGetPubLstIn) {

        // The search keyword must be non-empty. A null input or an empty keyword throws before
        // anything reaches the native layer.
        if(zwanPaSessGetPubLstIn==null||StringUtil.isEmpty(zwanPaSessGetPubLstIn.getKeyword())){
            throw new IllegalArgumentException("Parameter is null");
        }
        int order=zwanPaSessGetPubLstIn.getOrder();
        // Order must be exactly 0 or 1. For example, order 2 throws IllegalArgumentException and
        // no session id is created.
        if((order!=0)&&(order!=1)){
            throw new IllegalArgumentException("Parameter is null");
        }
        String dwSessId= UUIDUtil.createSessionID();
        // Page size and page number are passed as given, with no range check, so zero or negative
        // values reach the native search unchanged.
        int pagesize=zwanPaSessGetPubLstIn.getPageSize();
        int pagenum=zwanPaSessGetPubLstIn.getPageNum();
        String userid=ConfigurationParamUtil.getParamValue("PAUserAccount");
        publicAccountNative.jni_SearchPA(dwSessId, userid,zwanPaSessGetPubLstIn.getKeyword(),order,pagesize,pagenum);
        return dwSessId;
    }
    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
     * threads. The current time is formatted in the default time zone and the default locale.
     */
    public static String getNowTime(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date());
    }
    /**
     * The pattern gives a date, a literal T and a 24-hour time, with no milliseconds and no zone
     * offset. Because it uses local time, two devices in different zones send different strings
     * for the same instant.
     */
    public static String getNowTimeDefault(){
        return getNowTime("yyyy-MM-dd'T'HH:mm:ss");
    }
    @Override
    public String zwan_PaSessGetPubDetail( ZwanPaSessGetPubDetailIn zwanPaSessGetPubDetailIn) {

        // A null input or an empty PA uuid is rejected. The update time is optional and is
        // defaulted below.
        if(zwanPaSessGetPubDetailIn==null||StringUtil.isEmpty(zwanPaSessGetPubDetailIn.getPaUuid())){
            throw new IllegalArgumentException("Parameter is null");
        }
        String dwSessId= UUIDUtil.createSessionID();
        String userid=ConfigurationParamUtil.getParamValue("PAUserAccount");
        String uuid=zwanPaSessGetPubDetailIn.getPaUuid();
        String updatetime=zwanPaSessGetPubDetailIn.getUpdatetime();
        // Only null is replaced by the current local time; an empty string is passed on unchanged.
        if(updatetime==null){
            updatetime=getNowTimeDefault();
        }
        publicAccountNative.jni_getPADetail(dwSessId,userid,uuid,updatetime);
        return dwSessId;
    }

    @Override
    public String zwan_PaSessQryUsrSubs(ZwanPaSessQryUsrSubsIn zwanPaSessQryUsrSubsIn) {
        // No input check is done here; order, page size and page number go to the native query
        // exactly as set on the input object.
        String dwSessId= UUIDUtil.createSessionID();
        String userId= ConfigurationParamUtil.getParamValue("PAUserAccount");
        int order=zwanPaSessQryUsrSubsIn.getOrder();
        int pagesize=zwanPaSessQryUsrSubsIn.getPageSize();
        int pagenum=zwanPaSessQryUsrSubsIn.getPageNum();
        // The subscribed list comes back through code 1281, or 1282 on failure.
        publicAccountNative.jni_QueryUserPAList(dwSessId, userId,order,pagesize,pagenum);
        return dwSessId;
    }

    @Override
    public String zwan_PaSessGetPubMenu(ZwanPaSessGetPubMenuIn zwanPaSessGetPubMenuIn) {

        // A null input or an empty PA uuid is rejected; the timestamp is optional.
        if(zwanPaSessGetPubMenuIn==null||StringUtil.isEmpty(zwanPaSessGetPubMenuIn.getPaUuid())){
            throw new IllegalArgumentException("Parameter is null");
        }
        String dwSessId= UUIDUtil.createSessionID();
        String userid=ConfigurationParamUtil.getParamValue("PAUserAccount");
        String pa_uuid=zwanPaSessGetPubMenuIn.getPaUuid();
        String timestamp=zwanPaSessGetPubMenuIn.getTimestamp();
        // As in zwan_PaSessGetPubDetail, only a null timestamp becomes the current local time from
        // getNowTimeDefault.
        if(timestamp==null){
            timestamp=getNowTimeDefault();
        }
        publicAccountNative.jni_getPAMenu(dwSessId,  userid, pa_uuid,timestamp);
        return dwSessId;
    }

    @Override
    public String zwan_PaSessGetPrevMsg(ZwanPaSessGetPrevMsgIn zwanPaSessGetPrevMsgIn) {


        // No input check is done. A null update time becomes the current local time, while order,
        // page size and page number are passed as given. The messages come back through code 1793,
        // or 1794 on failure.
        String dwSessId= UUIDUtil.createSessionID();
        String userid=ConfigurationParamUtil.getParamValue("PAUserAccount");
        String pa_uuid=zwanPaSessGetPrevMsgIn.getPaUuid();
        String updatetime=zwanPaSessGetPrevMsgIn.getUpdatetime();
        int order=zwanPaSessGetPrevMsgIn.getOrder();
        int pagesize=zwanPaSessGetPrevMsgIn.getPagesize();
        int pagenum=zwanPaSessGetPrevMsgIn.getPagenum();
        if(updatetime==null){
            updatetime=getNowTimeDefault();
        }
        publicAccountNative.jni_getPAPreMsg(dwSessId,userid,pa_uuid,updatetime,order,pagesize,pagenum);
        return dwSessId;
    }



    @Override
    public String zwan_PaSessComplainPub(String userid, String pa_uuid, int type, String reason, String data, String description) {


        // Unlike the other session requests, the user id comes from the caller rather than from
        // configuration. Only user id and PA uuid must be non-empty; type, reason, data and
        // description are passed as given. The outcome arrives through code 4865.
        if(StringUtil.isEmpty(userid)||StringUtil.isEmpty(pa_uuid)){
            throw new IllegalArgumentException("Parameter is null");
        }
        String dwSessId= UUIDUtil.createSessionID();
        publicAccountNative.jni_complainPA(dwSessId,userid,pa_uuid,type,reason,data,description);
        return dwSessId;
    }

    @Override
    public String zwan_PaSessGetPubLstRecmd(ZwanPaSessGetPubLstRecmdIn zwanPaSessGetPubLstRecmdIn) {


        // No input check is done; type, page size and page number are passed as given. The
        // recommended list comes back through code 2305, or 2306 on failure.
        String dwSessId= UUIDUtil.createSessionID();
        String userid=ConfigurationParamUtil.getParamValue("PAUserAccount");
        int type=zwanPaSessGetPubLstRecmdIn.getType();
        int pagesize=zwanPaSessGetPubLstRecmdIn.getPageSize();
        int pagenum=zwanPaSessGetPubLstRecmdIn.getPageNum();
        publicAccountNative.jni_getRecommendPA(dwSessId, userid, type, pagesize, pagenum);
        return dwSessId;
    }

    @Override
    public String zwan_PaSessSetAcptStat( ZwanPaSessSetAcptStatIn  zwanPaSessSetAcptStatIn) {
        // The PA uuid and accept status are taken from the input without checks. The result comes
        // back through code 4097, or 4098 on failure.
        String dwSessId= UUIDUtil.createSessionID();
        String userid=ConfigurationParamUtil.getParamValue("PAUserAccount");


        String pa_uuid=zwanPaSessSetAcptStatIn.getPaUuid();
        int acceptStatus=zwanPaSessSetAcptStatIn.getAcceptStatus();
        publicAccountNative.jni_setPAAcceptStatus(dwSessId,userid,pa_uuid,acceptStatus);
        return dwSessId;
    }

    @Override
    public String zwan_PaSessSendMenuInfo(ZwanPaSessSendMenuInfoIn zwanPaSessSendMenuInfoIn) {
        // PA uuid, title and command id must all be non-empty, and a null input is rejected before
        // any getter is called.
        if(zwanPaSessSendMenuInfoIn==null||StringUtil.isEmpty(zwanPaSessSendMenuInfoIn.getPaUuid())||StringUtil.isEmpty(zwanPaSessSendMenuInfoIn.getTitle())||StringUtil.isEmpty(zwanPaSessSendMenuInfoIn.getCommandid())){
            throw new IllegalArgumentException("Parameter is null");
        }
        int type=zwanPaSessSendMenuInfoIn.getType();
        // Type must be exactly 0 or 1, checked the same way as order in zwan_PaSessGetPubLst. The
        // menu result comes back through code 4353, or 4354 on failure.
        if(type!=0&&1!=type){
            throw new IllegalArgumentException("Parameter is null");
        }
        String dwSessId= UUIDUtil.createSessionID();
        String userid=ConfigurationParamUtil.getParamValue("PAUserAccount");
        String pa_uuid=zwanPaSessSendMenuInfoIn.getPaUuid();
        String commandid=zwanPaSessSendMenuInfoIn.getCommandid();
        String title=zwanPaSessSendMenuInfoIn.getTitle();
        publicAccountNative.jni_notifyMenuEvent(dwSessId,  userid,  pa_uuid,  commandid,  title,   type);
        return dwSessId;


    }

    @Override
    public void registerPublicAccountCallback(IPublicAccountCallback publicAccountCallback) {
        // The lock makes a registration wait for any dispatch in progress on another thread. The
        // contains test uses equals, so registering the same listener twice leaves one entry and
        // it is called once per event.
        try {
            lock.lock();
            if (!publicAccountCallbackList.contains(publicAccountCallback))
                publicAccountCallbackList.add(publicAccountCallback);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void unRegisterPublicAccountCallback(IPublicAccountCallback publicAccountCallback) {
        // remove uses equals, and register never adds a duplicate, so a single removal takes the
        // listener out completely. Unregistering a listener that was never added does nothing.
        try {
            lock.lock();
            if (publicAccountCallbackList.contains(publicAccountCallback))
                publicAccountCallbackList.remove(publicAccountCallback);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void zwan_PaSessSetPAServerAddr(String paServerAddr) {
        // The address is passed straight to the native layer with no check and no session id, and
        // nothing is returned to report success.
        publicAccountNative.jni_CliDbSetPAServerAddr(paServerAddr);
    }

    @Override
    public void zwan_PaSessSetPAServerPort(long paServerPort) {

        // The port is passed as a long with no range check.
        publicAccountNative.jni_CliDbSetPAServerPort(paServerPort);
    }

    @Override
    public void zwan_PaSessSetPAUserAccount(String paUserAccount) {
        // The account is stored under the same key that every session request reads through
        // getParamValue, so calling this first decides which user later requests run as.
        ConfigurationParamUtil.updateCfgFile("PAUserAccount",paUserAccount);
    }

    @Override
    public String zwan_PaSendMultMsg(ZwanPaSendMultMsgInfo info) {
        // The session id serves as the native call's id and as the fallback for both message id
        // and file transfer id.
        String sessId= UUIDUtil.createSessionID();
        ConfigurationParamUtil.getParamValue("PAUserAccount");
        FirePaMultMsgSendInfo fireInfo=new FirePaMultMsgSendInfo();
        String messageId=info.getMessageId();
        // A caller-supplied message id is kept unless it is null or zero length. For example, null
        // becomes the new session id, while a string of spaces is kept as it is.
        if(messageId==null||messageId.length()<=0){
            messageId=sessId;
        }
        fireInfo.setFile(info.getFile());
        String fileTranid=info.getFiletranId();
        // The file transfer id is trimmed before its length test, so unlike the message id a
        // string of spaces also falls back to the session id.
        if(fileTranid==null||fileTranid.trim().length()<=0){
            fileTranid=sessId;
        }
        fireInfo.setFiletranId(fileTranid);
        fireInfo.setMessageId(messageId);
        fireInfo.setMessageType(info.getMessageType().getCode());
        fireInfo.setNeedResend(info.getNeedResend());
        fireInfo.setPosition(info.getPosition());
        fireInfo.setReceiverUri(info.getReceiverUri());
        fireInfo.setPaUuid(info.getPaUuid());


        fireInfo.setSmallPic(info.getSmallPic());
        fireInfo.setTimeLen(info.getTimeLen());
        fireInfo.setNeedResend(info.getNeedResend());
        publicAccountNative.jni_PaSendMultMsg(sessId,fireInfo);
        // The message id is returned instead of the session id, because the send acknowledgements
        // and progress events identify the message by that id.
        return messageId;
    }

    @Override
    public String zwan_PaSendMsg(ZwanPaSendMsgInfo info) {


        // A single message never takes a caller message id; the fresh session id is always used as
        // its message id.
        String sessId= UUIDUtil.createSessionID();
        ConfigurationParamUtil.getParamValue("PAUserAccount");

        FirePaMsgSendInfo fireInfo=new FirePaMsgSendInfo();
        String messageId=sessId;
        fireInfo.setMessageId(messageId);
        fireInfo.setPaUuid(info.getPaUuid());
        fireInfo.setReceiverUri(info.getReceiverUri());
        fireInfo.setText(info.getText());

        publicAccountNative.jni_PaSendMsg(sessId,fireInfo);
        // The returned id is the one zwan_PaMsgSendOk, zwan_PaMsgSendFailed and zwan_PaMsgSendRate
        // report for this message.
        return messageId;
    }

    /**
     * This and the handlers below follow one pattern. Copy the fields of the native result into an
     * output object, take the lock, call one listener method on each registered callback, and
     * release the lock in finally. The session id passed to listeners is read from the result
     * object.
     */
    private void handleAddSubSuccess(FirePaSessAddSubsResultInfo firePaSessAddSubsRusultInfo) {
        try {
            ZwanPaSessAddSubsOut zwanPaSessAddSubsOut=new ZwanPaSessAddSubsOut();
            zwanPaSessAddSubsOut.setUserId(firePaSessAddSubsRusultInfo.getUserId());
            zwanPaSessAddSubsOut.setPaUuid(firePaSessAddSubsRusultInfo.getPa_uuid());
            String dwSessId=firePaSessAddSubsRusultInfo.getDwSessId();
            lock.lock();
            // Each call has its own try, so a RuntimeException from one listener is logged and the
            // remaining listeners are still called. The output object is shared, so a listener
            // that changes it affects the listeners after it.
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try{
                    publicAccountCallback.zwan_PaCbSetPaAddSubsOk(dwSessId,zwanPaSessAddSubsOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaAddSubsOk error.", e);
                }
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * The failure result carries the same user id and PA uuid as success, and listeners get them
     * in the same output type.
     */
    private void handleAddSubFail(FirePaSessAddSubsResultInfo firePaSessAddSubsRusultInfo) {
        try {
            ZwanPaSessAddSubsOut zwanPaSessAddSubsOut=new ZwanPaSessAddSubsOut();
            zwanPaSessAddSubsOut.setUserId(firePaSessAddSubsRusultInfo.getUserId());
            zwanPaSessAddSubsOut.setPaUuid(firePaSessAddSubsRusultInfo.getPa_uuid());
            String dwSessId=firePaSessAddSubsRusultInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try{
                    publicAccountCallback.zwan_PaCbSetPaAddSubsFail(dwSessId,zwanPaSessAddSubsOut);
                }catch(RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaAddSubsFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }


    /**
     * The lock is taken only after the output is built, so a register or unregister on another
     * thread waits only while listeners run, not during the conversion.
     */
    private void handleGetPubLstSuccess(FirePaSessGetPubLstResultInfo firePaSessGetPubLstRusultInfo) {
        try {
            ZwanPaSessGetPubLstOut zwanPaSessGetPubLstOut=new ZwanPaSessGetPubLstOut();
            zwanPaSessGetPubLstOut.setUserId(firePaSessGetPubLstRusultInfo.getUserId());
            // The count is copied as reported by the native result, not derived from the array, so
            // it need not equal the size of the list below.
            zwanPaSessGetPubLstOut.setPanum(firePaSessGetPubLstRusultInfo.getPanum());
            PaInfo[] painfoarry=firePaSessGetPubLstRusultInfo.getPaInfosArry();
            List<ZwanPaInfo> zwanPaInfolist=new ArrayList<ZwanPaInfo>();
            // A null or empty array gives an empty list rather than null. Otherwise each PaInfo is
            // converted in order, so an array of three gives a list of three in the same order.
            if(painfoarry!=null&&painfoarry.length>0){
                for(int i=0;i<painfoarry.length;i++){
                    PaInfo paInfo=painfoarry[i];
                    ZwanPaInfo zwanPaInfo=tranPaInfoToZwanPaInfo(paInfo);
                    zwanPaInfolist.add(zwanPaInfo);
                }
            }
            zwanPaSessGetPubLstOut.setZwanPaInfolist(zwanPaInfolist);
            String dwSessId=firePaSessGetPubLstRusultInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbSetPaGetPubLstOk(dwSessId,zwanPaSessGetPubLstOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaAddSubsFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * Builds the subscribed-account list the same way as the search result: the count is copied as
     * reported, and a null or empty array gives an empty list.
     */
    private void handleQryUsrSubsSuccess(FirePaSessQryUsrSubsResultInfo firePaSessQryUsrSubsResultInfo) {
        try {
            ZwanPaSessQryUsrSubsOut zwanPaSessQryUsrSubsOut=new ZwanPaSessQryUsrSubsOut();
            zwanPaSessQryUsrSubsOut.setUserId(firePaSessQryUsrSubsResultInfo.getUserId());
            zwanPaSessQryUsrSubsOut.setPanum(firePaSessQryUsrSubsResultInfo.getPanum());
            PaInfo[] painfoarry=firePaSessQryUsrSubsResultInfo.getPaInfosArry();
            List<ZwanPaInfo> zwanPaInfolist=new ArrayList<ZwanPaInfo>();
            if(painfoarry!=null&&painfoarry.length>0){
                for(int i=0;i<painfoarry.length;i++){
                    PaInfo paInfo=painfoarry[i];
                    ZwanPaInfo zwanPaInfo=tranPaInfoToZwanPaInfo(paInfo);
                    zwanPaInfolist.add(zwanPaInfo);
                }
            }
            zwanPaSessQryUsrSubsOut.setZwanPaInfolist(zwanPaInfolist);
            String dwSessId=firePaSessQryUsrSubsResultInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbQryUsrSubsOk(dwSessId,zwanPaSessQryUsrSubsOut);
                }catch( RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaAddSubsFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * Builds the recommended list the same way as the search result, and passes it to
     * zwan_PaSessGetPubLstRecmdOK.
     */
    private void handleGetPubLstRecmdSuccess(FirePaSessGetPubLstRecmdInfo firePaSessGetPubLstRecmdInfo) {
        try {
            ZwanPaSessGetPubLstRecmdOut zwanPaSessGetPubLstRecmdOut=new ZwanPaSessGetPubLstRecmdOut();
            zwanPaSessGetPubLstRecmdOut.setUserId(firePaSessGetPubLstRecmdInfo.getUserId());
            zwanPaSessGetPubLstRecmdOut.setPanum(firePaSessGetPubLstRecmdInfo.getPanum());
            PaInfo[] painfoarry=firePaSessGetPubLstRecmdInfo.getPaInfosArry();
            List<ZwanPaInfo> zwanPaInfolist=new ArrayList<ZwanPaInfo>();
            if(painfoarry!=null&&painfoarry.length>0){
                for(int i=0;i<painfoarry.length;i++){
                    PaInfo paInfo=painfoarry[i];
                    ZwanPaInfo zwanPaInfo=tranPaInfoToZwanPaInfo(paInfo);
                    zwanPaInfolist.add(zwanPaInfo);
                }
            }
            zwanPaSessGetPubLstRecmdOut.setZwanPaInfolist(zwanPaInfolist);
            String dwSessId=firePaSessGetPubLstRecmdInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaSessGetPubLstRecmdOK(dwSessId, zwanPaSessGetPubLstRecmdOut);
                }catch( RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaAddSubsFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * Search failure carries only the user id; no count or list is set on the output.
     */
    private void handleGetPubLstFail(FirePaSessGetPubLstResultInfo firePaSessGetPubLstRusultInfo) {

        try {
            ZwanPaSessGetPubLstOut zwanPaSessGetPubLstOut=new ZwanPaSessGetPubLstOut();
            zwanPaSessGetPubLstOut.setUserId(firePaSessGetPubLstRusultInfo.getUserId());
            String dwSessId=firePaSessGetPubLstRusultInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbSetPaGetPubLstFail(dwSessId, zwanPaSessGetPubLstOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaGetPubLstFail error.", e);
                }
            }
        }finally {
            lock.unlock();
        }
    }

    /**
     * Cancel failure reports the PA uuid and user id, the same fields as cancel success.
     */
    private void handleCancelSubFail(FirePaSessCancelSubsResultInfo firePaSessCancelSubsResultInfo) {
        try {
            ZwanPaSessCancelSubsOut zwanPaSessCancelSubsOut=new ZwanPaSessCancelSubsOut();
            zwanPaSessCancelSubsOut.setPaUuid(firePaSessCancelSubsResultInfo.getPa_Uuid());
            zwanPaSessCancelSubsOut.setUserId(firePaSessCancelSubsResultInfo.getUserId());
            String dwSessId=firePaSessCancelSubsResultInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbSetPaCancelSubsFail(dwSessId, zwanPaSessCancelSubsOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaCancelSubsFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detail failure sets only the user id, so listeners get no detail object.
     */
    private void handlePubDetailFail(FirePaSessGetPubDetailResultInfo firePaSessGetPubDetailRusultInfo) {
        try {
            ZwanPaSessGetPubDetailOut zwanPaSessGetPubDetailOut=new ZwanPaSessGetPubDetailOut();
            zwanPaSessGetPubDetailOut.setUserId(firePaSessGetPubDetailRusultInfo.getUserId());
            String dwSessId=firePaSessGetPubDetailRusultInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbSetPaGetPubDetailFail(dwSessId, zwanPaSessGetPubDetailOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaGetPubDetailFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Subscription query failure sets only the user id.
     */
    private void handleQryUsrSubsFail(FirePaSessQryUsrSubsResultInfo firePaSessQryUsrSubsResultInfo) {
        try {
            ZwanPaSessQryUsrSubsOut zwanPaSessQryUsrSubsOut=new ZwanPaSessQryUsrSubsOut();
            zwanPaSessQryUsrSubsOut.setUserId(firePaSessQryUsrSubsResultInfo.getUserId());
            String dwSessId=firePaSessQryUsrSubsResultInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbQryUsrSubsFail(dwSessId, zwanPaSessQryUsrSubsOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbQryUsrSubsFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Menu failure reports user id and PA uuid, but no menu count or list.
     */
    private void handleGetPubMenuFail(FirePaSessGetPubMenuResultInfo firePaSessGetPubMenuResultInfo) {
        try {
            ZwanPaSessGetPubMenuOut zwanPaSessGetPubMenuOut=new ZwanPaSessGetPubMenuOut();
            zwanPaSessGetPubMenuOut.setUserId(firePaSessGetPubMenuResultInfo.getUserId());
            zwanPaSessGetPubMenuOut.setPaUuid(firePaSessGetPubMenuResultInfo.getPaUuid());
            String dwSessId=firePaSessGetPubMenuResultInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbSetPaGetPubMenuFail(dwSessId, zwanPaSessGetPubMenuOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaGetPubMenuFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Previous-message failure sets only the PA uuid, and the session id comes from getSessionid
     * rather than getDwSessId as in most other results.
     */
    private void handleGetPubPreMsgFail(FirePaSessGetPubPreMsgResultInfo firePaSessGetPubPreMsgResultInfo) {
        try {
            ZwanPaSessGetPrevMsgOut zwanPaSessGetPrevMsgOut=new ZwanPaSessGetPrevMsgOut();
            zwanPaSessGetPrevMsgOut.setPaUuid(firePaSessGetPubPreMsgResultInfo.getPauuid());
            String dwSessId=firePaSessGetPubPreMsgResultInfo.getSessionid();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbSetPaGetPreMsgFail(dwSessId, zwanPaSessGetPrevMsgOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaGetPreMsgFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Recommendation failure sets only the user id.
     */
    private void handleGetPubLstRecmdFail(FirePaSessGetPubLstRecmdInfo firePaSessGetPubLstRecmdInfo) {
        try {
            ZwanPaSessGetPubLstRecmdOut zwanPaSessGetPubLstRecmdOut=new ZwanPaSessGetPubLstRecmdOut();
            zwanPaSessGetPubLstRecmdOut.setUserId(firePaSessGetPubLstRecmdInfo.getUserId());
            String dwSessId=firePaSessGetPubLstRecmdInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaSessGetPubLstRecmdFail(dwSessId, zwanPaSessGetPubLstRecmdOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaSessGetPubLstRecmdFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Unlike most failure handlers, this one copies the result and reason code as well, so
     * listeners can see why setting the accept status failed.
     */
    private void handleSetAcptstatFail(FirePaSessSetAcptStatResultInfo firePaSessSetAcptStatRusultInfo) {
        try {
            ZwanPaSessSetAcptStatOut zwanPaSessSetAcptStatOut=new ZwanPaSessSetAcptStatOut();
            zwanPaSessSetAcptStatOut.setPaUuid(firePaSessSetAcptStatRusultInfo.getPaUuid());
            zwanPaSessSetAcptStatOut.setReasonCode(firePaSessSetAcptStatRusultInfo.getReasonCode());
            zwanPaSessSetAcptStatOut.setResult(firePaSessSetAcptStatRusultInfo.getResult());
            zwanPaSessSetAcptStatOut.setUserId(firePaSessSetAcptStatRusultInfo.getUserId());
            String dwSessId=firePaSessSetAcptStatRusultInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbSetPaSetAcptStatFail(dwSessId, zwanPaSessSetAcptStatOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaSetAcptStatFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Menu-event failure reports the PA uuid and user id in the same output type as success.
     */
    private void handleNotifyMenuEventFail(FirePaSessNotifyMenuEventResultInfo firePaSessNotifyMenuEventResultInfo) {
        try {
            ZwanPaSessSendMenuInfoOut zwanPaSessSendMenuInfoOut=new ZwanPaSessSendMenuInfoOut();
            zwanPaSessSendMenuInfoOut.setPaUuid(firePaSessNotifyMenuEventResultInfo.getPa_uuid());
            zwanPaSessSendMenuInfoOut.setUserId(firePaSessNotifyMenuEventResultInfo.getUserId());
            String dwSessId=firePaSessNotifyMenuEventResultInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaSessSendMenuInfoFail(dwSessId, zwanPaSessSendMenuInfoOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaSessSendMenuInfoFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The detail may be null, because tranPaDetailToZwanPaDetailInfo returns null for a null
     * input; listeners of zwan_PaCbSetPaGetPubDetailOk must allow for that.
     */
    private void handlePubDetailSuccess(FirePaSessGetPubDetailResultInfo firePaSessGetPubDetailRusultInfo) {
        try {
            ZwanPaSessGetPubDetailOut zwanPaSessGetPubDetailOut=new ZwanPaSessGetPubDetailOut();
            zwanPaSessGetPubDetailOut.setUserId(firePaSessGetPubDetailRusultInfo.getUserId());
            PaDetailInfo paDetailInfo=firePaSessGetPubDetailRusultInfo.getPaDetailInfo();
            ZwanPaDetailInfo zwanPaDetailInfo=tranPaDetailToZwanPaDetailInfo(paDetailInfo);
            zwanPaSessGetPubDetailOut.setZwanPaDetailInfo(zwanPaDetailInfo);
            String dwSessId=firePaSessGetPubDetailRusultInfo.getDwSessId();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbSetPaGetPubDetailOk(dwSessId, zwanPaSessGetPubDetailOut);
                }catch( RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaAddSubsFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * The menu count is copied as reported, and the list is built from the native main-menu array,
     * with each entry's submenus converted by tranMainMenuInfo.
     */
    private void handleGetPubMenuSuccess(FirePaSessGetPubMenuResultInfo firePaSessGetPubMenuResultInfo) {
        try {
            ZwanPaSessGetPubMenuOut zwanPaSessGetPubMenuOut=new ZwanPaSessGetPubMenuOut();
            zwanPaSessGetPubMenuOut.setUserId(firePaSessGetPubMenuResultInfo.getUserId());
            zwanPaSessGetPubMenuOut.setMenuNum(firePaSessGetPubMenuResultInfo.getMenuNum());
            zwanPaSessGetPubMenuOut.setPaUuid(firePaSessGetPubMenuResultInfo.getPaUuid());
            String dwSessId=firePaSessGetPubMenuResultInfo.getDwSessId();
            List<ZwanPaMainMenuInfo> menuList=new ArrayList<ZwanPaMainMenuInfo>();
            PaMainMenuInfo[] paMainMenuInfoArry=firePaSessGetPubMenuResultInfo.getPaMainMenuInfoArry();
            // A null array gives an empty list. Entries are converted in order, and a null
            // main-menu entry in the array is not skipped here.
            if(paMainMenuInfoArry!=null){
                for(int i=0;i<paMainMenuInfoArry.length;i++){
                    PaMainMenuInfo paMainMenuInfo=paMainMenuInfoArry[i];
                    ZwanPaMainMenuInfo zwanPaMainMenuInfo=tranMainMenuInfo(paMainMenuInfo);
                    menuList.add(zwanPaMainMenuInfo);
                }
            }
            zwanPaSessGetPubMenuOut.setMenuList(menuList);
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try{
                    publicAccountCallback.zwan_PaCbSetPaGetPubMenuOk(dwSessId, zwanPaSessGetPubMenuOut);
                }catch(RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaAddSubsFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Here the lock is taken before the output is built, so a registration from another thread
     * waits for the conversion as well as for the listener calls.
     */
    private void handleSetAcptstatSuccess(FirePaSessSetAcptStatResultInfo firePaSessSetAcptStatRusultInfo) {
        lock.lock();
        try {
            ZwanPaSessSetAcptStatOut zwanPaSessSetAcptStatOut=new ZwanPaSessSetAcptStatOut();
            zwanPaSessSetAcptStatOut.setPaUuid(firePaSessSetAcptStatRusultInfo.getPaUuid());
            zwanPaSessSetAcptStatOut.setReasonCode(firePaSessSetAcptStatRusultInfo.getReasonCode());
            zwanPaSessSetAcptStatOut.setResult(firePaSessSetAcptStatRusultInfo.getResult());
            zwanPaSessSetAcptStatOut.setUserId(firePaSessSetAcptStatRusultInfo.getUserId());
            String dwSessId=firePaSessSetAcptStatRusultInfo.getDwSessId();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbSetPaSetAcptStatOk(dwSessId, zwanPaSessSetAcptStatOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaSetAcptStatOk error.", e);
                }
            }
        } catch (RuntimeException e){
            // The outer catch logs a RuntimeException raised while building the output, so it does
            // not leave handleMessage; the finally still releases the lock.
            SDKLog.error(TAG, "publicAccountCallback.handleSetAcptstatSuccess error.", e);
        }finally {
            lock.unlock();
        }

    }

    /**
     * Same locking and outer catch as the accept-status success handler: the lock is taken first
     * and a build failure is logged instead of thrown.
     */
    private void handleCancelSubSuccess(FirePaSessCancelSubsResultInfo firePaSessCancelSubsResultInfo) {
        lock.lock();
        try {
            ZwanPaSessCancelSubsOut zwanPaSessCancelSubsOut=new ZwanPaSessCancelSubsOut();
            zwanPaSessCancelSubsOut.setPaUuid(firePaSessCancelSubsResultInfo.getPa_Uuid());
            zwanPaSessCancelSubsOut.setUserId(firePaSessCancelSubsResultInfo.getUserId());
            String dwSessId=firePaSessCancelSubsResultInfo.getDwSessId();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try {
                    publicAccountCallback.zwan_PaCbSetPaCancelSubsOk(dwSessId,zwanPaSessCancelSubsOut);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaCancelSubsOk error.", e);
                }
            }
        } catch (RuntimeException e) {
            SDKLog.error(TAG, "publicAccountCallback.handleCancelSubSuccess error.", e);
        } finally {
            lock.unlock();
        }

    }

    /**
     * Menu-event success follows the same lock-first pattern, reporting PA uuid and user id
     * through zwan_PaSessSendMenuInfoOk.
     */
    private void handleNotifyMenuEventSuccess(FirePaSessNotifyMenuEventResultInfo firePaSessNotifyMenuEventResultInfo) {
        lock.lock();
        try {
            ZwanPaSessSendMenuInfoOut zwanPaSessSendMenuInfoOut=new ZwanPaSessSendMenuInfoOut();
            zwanPaSessSendMenuInfoOut.setPaUuid(firePaSessNotifyMenuEventResultInfo.getPa_uuid());
            zwanPaSessSendMenuInfoOut.setUserId(firePaSessNotifyMenuEventResultInfo.getUserId());
            String dwSessId=firePaSessNotifyMenuEventResultInfo.getDwSessId();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try{
                    publicAccountCallback.zwan_PaSessSendMenuInfoOk( dwSessId, zwanPaSessSendMenuInfoOut);
                }catch(RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaSessSendMenuInfoOk error.", e);
                }
            }
        } catch (RuntimeException e) {
            SDKLog.error(TAG, "publicAccountCallback.handleNotifyMenuEventSuccess error.", e);
        } finally {
            lock.unlock();
        }

    }

    /**
     * Copies the eight summary fields one to one into a new ZwanPaInfo. It reads from paInfo at
     * once, so a null element in a result array fails here.
     */
    private ZwanPaInfo tranPaInfoToZwanPaInfo(PaInfo paInfo) {
        ZwanPaInfo   zwanPaInfo=new ZwanPaInfo();
        zwanPaInfo.setcName(paInfo.getcName());
        zwanPaInfo.setcIntro(paInfo.getcIntro());
        zwanPaInfo.setcLogoUrl(paInfo.getcLogoUrl());
        zwanPaInfo.setcPa_uuid(paInfo.getcPa_uuid());
        zwanPaInfo.setIdtype(paInfo.getIdtype());
        zwanPaInfo.setRecommendlevel(paInfo.getRecommendlevel());
        zwanPaInfo.setSubscribetime(paInfo.getSubscribetime());
        zwanPaInfo.setSuscribestatus(paInfo.getSuscribestatus());
        return zwanPaInfo;
    }

    /**
     * A null detail gives null rather than an empty object, unlike tranMenuInfo and the trans*
     * helpers, which return blank objects.
     */
    private ZwanPaDetailInfo tranPaDetailToZwanPaDetailInfo(PaDetailInfo paDetailInfo) {
        ZwanPaDetailInfo zwanPaDetailInfo=null;
        if(paDetailInfo==null){
            return null;
        }
        zwanPaDetailInfo=new ZwanPaDetailInfo();
        zwanPaDetailInfo.setcPa_uuid(paDetailInfo.getcPa_uuid());
        zwanPaDetailInfo.setcName(paDetailInfo.getcName());
        zwanPaDetailInfo.setcCompany(paDetailInfo.getcCompany());
        zwanPaDetailInfo.setIdtype(paDetailInfo.getIdtype());
        zwanPaDetailInfo.setcIntro(paDetailInfo.getcIntro());
        zwanPaDetailInfo.setcType(paDetailInfo.getcType());
        zwanPaDetailInfo.setRecommendlevel(paDetailInfo.getRecommendlevel());
        zwanPaDetailInfo.setUpdatetime(paDetailInfo.getUpdatetime());
        zwanPaDetailInfo.setMemutype(paDetailInfo.getMemutype());
        zwanPaDetailInfo.setMenutimestamp(paDetailInfo.getMenutimestamp());
        zwanPaDetailInfo.setSubscribestatus(paDetailInfo.getSubscribestatus());
        zwanPaDetailInfo.setAcceptstatus(paDetailInfo.getAcceptstatus());
        zwanPaDetailInfo.setActivestatus(paDetailInfo.getActivestatus());
        zwanPaDetailInfo.setTel(paDetailInfo.getTel());
        zwanPaDetailInfo.setTelCap(paDetailInfo.getTelCap());
        zwanPaDetailInfo.setEmail(paDetailInfo.getEmail());
        zwanPaDetailInfo.setZip(paDetailInfo.getZip());
        zwanPaDetailInfo.setAddr(paDetailInfo.getAddr());
        zwanPaDetailInfo.setField(paDetailInfo.getField());
        zwanPaDetailInfo.setLogo(paDetailInfo.getLogo());
        zwanPaDetailInfo.setQrcode(paDetailInfo.getQrcode());

        return zwanPaDetailInfo;
    }
    /**
     * The submenu count is copied as reported, not taken from the submenu array, so it can differ
     * from the size of the list.
     */
    private ZwanPaMainMenuInfo tranMainMenuInfo(PaMainMenuInfo paMainMenuInfo) {
        ZwanPaMainMenuInfo zwanPaMainMenuInfo=new ZwanPaMainMenuInfo();
        zwanPaMainMenuInfo.setSubmenuNum(paMainMenuInfo.getSubmenuNum());
        // tranMenuInfo never returns null, so each main-menu entry always gets a ZwanPaMenuInfo,
        // left blank when the native menu item is missing.
        PaMenuInfo menutmp=paMainMenuInfo.getPaMenuInfo();
        ZwanPaMenuInfo zwanPaMenuInfo=tranMenuInfo(menutmp);
        zwanPaMainMenuInfo.setZwanPaMenuInfo(zwanPaMenuInfo);
        PaMenuInfo[] subMenuLsArrys=paMainMenuInfo.getSubMenuArry();
        List<ZwanPaMenuInfo>  zwanSubMenuLs=new ArrayList<ZwanPaMenuInfo>();
        // A null submenu array gives an empty list. Each submenu item is converted in order, and
        // null items become blank objects, not gaps.
        if(subMenuLsArrys!=null){
            for(int i=0;i<subMenuLsArrys.length;i++){
                PaMenuInfo info=subMenuLsArrys[i];
                ZwanPaMenuInfo zwanPaMenuInfotmp=tranMenuInfo(info);
                zwanSubMenuLs.add(zwanPaMenuInfotmp);
            }
        }
        zwanPaMainMenuInfo.setSubMenuLs(zwanSubMenuLs);

        return zwanPaMainMenuInfo;
    }
    /**
     * A null input gives a new object with no fields set, so callers never see null from this
     * method.
     */
    private ZwanPaMenuInfo tranMenuInfo(PaMenuInfo paMenuInfo) {
        ZwanPaMenuInfo zwanPaMenuInfo=new ZwanPaMenuInfo();
        if(paMenuInfo!=null){
            zwanPaMenuInfo.setCommandid(paMenuInfo.getCommandid());
            zwanPaMenuInfo.setPriority(paMenuInfo.getPriority());
            zwanPaMenuInfo.setTitle(paMenuInfo.getTitle());
            zwanPaMenuInfo.setType(paMenuInfo.getType());
        }
        return  zwanPaMenuInfo;
    }

    /**
     * Converts the previous-message page. The count is copied as reported, while the list holds
     * only non-null entries.
     */
    private void handleGetPubPreMsgSuccess(FirePaSessGetPubPreMsgResultInfo firePaSessGetPubPreMsgResultInfo) {
        try {
            ZwanPaSessGetPrevMsgOut zwanPaSessGetPrevMsgOut=new ZwanPaSessGetPrevMsgOut();
            zwanPaSessGetPrevMsgOut.setPaUuid(firePaSessGetPubPreMsgResultInfo.getPauuid());
            zwanPaSessGetPrevMsgOut.setMsgnum(firePaSessGetPubPreMsgResultInfo.getMsgnum());
            List<ZwanPaMsgContent>  zwanPaMsgContents=new ArrayList<ZwanPaMsgContent>();
            PaMsgContent[] msgArry=firePaSessGetPubPreMsgResultInfo.getPaMsgContentArry();
            if(msgArry!=null){
                for(int i=0;i<msgArry.length;i++){
                    PaMsgContent  msgcontent=msgArry[i];
                    // Null entries are skipped, so the list can be shorter than the count. For
                    // example, an array of a, null and b with a count of 3 gives listeners a count
                    // of 3 and two contents.
                    if(msgcontent!=null){
                        ZwanPaMsgContent zwanmsgcontent=transMsgContent(msgcontent);
                        zwanPaMsgContents.add(zwanmsgcontent);
                    }

                }
            }
            zwanPaSessGetPrevMsgOut.setZwanPaMsgContents(zwanPaMsgContents);
            String dwSessId=firePaSessGetPubPreMsgResultInfo.getSessionid();
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try{
                    publicAccountCallback.zwan_PaCbSetPaGetPreMsgOk(dwSessId, zwanPaSessGetPrevMsgOut);
                }catch(RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaCbSetPaGetPreMsgFail error.", e);
                }
            }
        } finally {
            lock.unlock();
        }


    }

    /**
     * Turns one received message into a ZwanPaRecMsgInfo and passes it to each registered listener
     * through zwan_PaSessRecvMsg. Which payload is copied depends on the MediaTypeEnum built from
     * the message's media type.
     */
    private void handlePaMsgRecv(Message msg) {
        FirePaMsgContentRecvInfo obj= (FirePaMsgContentRecvInfo) msg.obj;
        String dwSessId=obj.getUserId();
        try {
            ZwanPaRecMsgInfo info=new ZwanPaRecMsgInfo();
            info.setMsgUuid(obj.getMsgUuid());
            String paUuid=obj.getPaUuid();
            info.setPaUuid(paUuid);
            PAStatusEnum pEnum;
            pEnum=PAStatusEnum.init(obj.getMediaType());
            info.setActivestatus(pEnum);
            ForwardableEnum fEnum;
            fEnum=ForwardableEnum.init(obj.getForwardable());
            info.setForwardable(fEnum);

            info.setSmsDigest(obj.getSmsDigest());
            info.setCreateTime(obj.getCreateTime());
            info.setText(obj.getText());
            MediaTypeEnum mEnum;
            mEnum=MediaTypeEnum.init(obj.getMediaType());
            info.setMediaType(mEnum);
            FirePaMsgMediaBasic base;
            // Image, audio and video all go through transPaMsgBase into the same media field, so a
            // listener tells them apart only by the media type on the info.
            if(MediaTypeEnum.image==mEnum){
                // A missing payload for the declared type is logged and the info is still
                // dispatched, with no media set.
                if(obj.getPic()==null){
                    SDKLog.error(TAG, "handlePaMsgRecv: pic object is null when MediaTypeEnum.image type set!");
                }else{
                    base=obj.getPic();
                    transPaMsgBase(info,base);
                }
            }else if(MediaTypeEnum.audio==mEnum){
                if(obj.getAudio()==null){
                    SDKLog.error(TAG, "handlePaMsgRecv: audio object is null when MediaTypeEnum.audio type set!");
                }else{
                    base=obj.getAudio();
                    transPaMsgBase(info,base);
                }

            }else if(MediaTypeEnum.video==mEnum){
                if(obj.getVideo()==null){
                    SDKLog.error(TAG, "handlePaMsgRecv: video object is null when MediaTypeEnum.video type set!");
                }else{
                    base=obj.getVideo();
                    transPaMsgBase(info,base);
                }

            }else if(MediaTypeEnum.articleSingle==mEnum){
                if(obj.getArticalSingle()==null){
                    SDKLog.error(TAG, "handlePaMsgRecv: articalSingle object is null when MediaTypeEnum.articleSingle type set!");
                }else{
                    // The single article is copied field by field into a new
                    // ZwanPaMsgMediaArticle; no media object is set for this type.
                    FirePaMsgMediaArticle arti=obj.getArticalSingle();
                    ZwanPaMsgMediaArticle zwanArti=new ZwanPaMsgMediaArticle();
                    zwanArti.setAuthor(arti.getAuthor());
                    zwanArti.setBodylink(arti.getBodyLink());
                    zwanArti.setMaintext(arti.getMainText());
                    zwanArti.setMediauuid(arti.getMediaUuid());
                    zwanArti.setOriginallink(arti.getOriginalLink());
                    zwanArti.setSourcelink(arti.getSourceLink());
                    zwanArti.setThumblink(arti.getThumbLink());
                    zwanArti.setTitle(arti.getTitle());
                    info.setArticalSingle(zwanArti);
                }
            }else if(MediaTypeEnum.articleMulti==mEnum){
                if(obj.getArticalMult()==null){
                    SDKLog.error(TAG, "handlePaMsgRecv: articalSingle object is null when MediaTypeEnum.articleMulti type set!");
                }else{
                    // Every article in the array is copied in order into a new list, so the list
                    // size equals the array length.
                    FirePaMsgMediaArticle[] artiArray=obj.getArticalMult();
                    List<ZwanPaMsgMediaArticle> artiMutiList=new ArrayList<ZwanPaMsgMediaArticle>();
                    ZwanPaMsgMediaArticle zwanArti;
                    for(FirePaMsgMediaArticle arti:artiArray){
                        zwanArti=new ZwanPaMsgMediaArticle();
                        zwanArti.setAuthor(arti.getAuthor());
                        zwanArti.setBodylink(arti.getBodyLink());
                        zwanArti.setMaintext(arti.getMainText());
                        zwanArti.setMediauuid(arti.getMediaUuid());
                        zwanArti.setOriginallink(arti.getOriginalLink());
                        zwanArti.setSourcelink(arti.getSourceLink());
                        zwanArti.setThumblink(arti.getThumbLink());
                        zwanArti.setTitle(arti.getTitle());
                        artiMutiList.add(zwanArti);
                    }
                    info.setArticalMult(artiMutiList);
                }

            }else {
                // Any other type, including one MediaTypeEnum.init cannot match, is only logged.
                // The message is still dispatched with its text and header fields.
                SDKLog.error(TAG, "handlePaMsgRecv: MediaTypeEnum.image type Wrong set!");
            }

            // Dispatch runs whichever branch was taken, so listeners also receive messages whose
            // media could not be filled in.
            lock.lock();
            for (IPublicAccountCallback publicAccountCallback : publicAccountCallbackList) {
                try{
                    publicAccountCallback.zwan_PaSessRecvMsg(dwSessId, info);
                }catch(RuntimeException e) {
                    SDKLog.error(TAG, "publicAccountCallback.zwan_PaSessRecvMsg error.", e);
                }
            }

        } finally {
            lock.unlock();
        }

    }

    /**
     * Normalises file size and duration by parsing them as int and printing them back. For
     * example, "0042" becomes "42", while null, "abc", "3.5" or "3000000000", which is over the
     * int range, fails to parse, is logged, and becomes "0".
     */
    private void transPaMsgBase(ZwanPaRecMsgInfo info, FirePaMsgMediaBasic base) {
        int fileSize=0;
        int fileDuration = 0;
        ZwanPaMsgMediaBasic zwanPaMsgMediaBasic=new ZwanPaMsgMediaBasic();
        zwanPaMsgMediaBasic.setTitle(base.getTitle());
        try{
            // Each parse has its own try, so a bad file size does not stop the duration from being
            // read.
            fileSize= Integer.parseInt(base.getFileSize());
        }catch (Exception e){
            SDKLog.error(TAG, "handlePaMsgRecv: fileSize String trans to int error!");
        }
        zwanPaMsgMediaBasic.setFilesize(String.valueOf(fileSize));
        try{
            fileDuration=Integer.parseInt(base.getDuration());
        }catch (Exception e){
            SDKLog.error(TAG, "handlePaMsgRecv: fileDuration String trans to int error!");
        }
        zwanPaMsgMediaBasic.setDuration(String.valueOf(fileDuration));
        zwanPaMsgMediaBasic.setFiletype(base.getFileType());
        zwanPaMsgMediaBasic.setThumblink(base.getThumbLink());
        zwanPaMsgMediaBasic.setOriginallink(base.getOriginalLink());
        info.setMedia(zwanPaMsgMediaBasic);
    }

    /**
     * The send result is in msg.arg1; the response object only supplies the message id that
     * zwan_PaSendMsg returned.
     */
    private void handlePaMsgSendAck(Message msg) {
        int result= msg.arg1;
        PaSendMsgResp resp= (PaSendMsgResp) msg.obj;
        String messageId=resp.getMessageId();


        lock.lock();
        try {
            for (IPublicAccountCallback callback : publicAccountCallbackList) {

                // Null entries in the listener list are skipped here, while the session result
                // handlers above call every entry.
                if (callback != null) {
                    // Only result 0 counts as success. Any other value is turned into a
                    // SendMsgResultEnum for the failure callback.
                    if(result==0){

                        try{
                            callback.zwan_PaMsgSendOk(messageId);
                        } catch (RuntimeException e) {
                            SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                        }

                    } else{

                        try{
                            callback.zwan_PaMsgSendFailed(messageId, IPublicAccountCallback.SendMsgResultEnum.init(result));
                        } catch (RuntimeException e) {
                            SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                        }
                    }


                }
            }
        } finally {
            lock.unlock();
        }



    }

    /**
     * The multi-media acknowledgement calls the same two listener methods as the text
     * acknowledgement, so listeners tell the two kinds of message apart only by message id.
     */
    private void handlePaMultiMsgSendAck(Message msg) {
        int result= msg.arg1;
        PaSendMultMsgResp resp= (PaSendMultMsgResp) msg.obj;
        String messageId=resp.getMessageId();


        lock.lock();
        try {
            for (IPublicAccountCallback callback : publicAccountCallbackList) {

                if (callback != null) {
                    if(result==0){
                        try{
                            callback.zwan_PaMsgSendOk(messageId);
                        } catch (RuntimeException e) {
                            SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                        }

                    } else{
                        try{
                            callback.zwan_PaMsgSendFailed(messageId, IPublicAccountCallback.SendMsgResultEnum.init(result));
                        } catch (RuntimeException e) {
                            SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                        }
                    }

                }
            }
        } finally {
            lock.unlock();
        }


    }

    /**
     * Progress events for a multi-media send. The message id is passed both as the first argument
     * and inside the rate object, next to the finished size and rate copied from the native
     * response.
     */
    private void handlePaMsgSendFileRate(Message msg) {
        PaSendFileRate resp= (PaSendFileRate) msg.obj;
        String messageId=resp.getMessageId();
        ZwanPaMsgSendRate rate=new ZwanPaMsgSendRate();
        rate.setMessageId(resp.getMessageId());
        rate.setFinishSize(resp.getFinishSize());
        rate.setTranRate(resp.getTranRate());


        lock.lock();
        try {
            for (IPublicAccountCallback callback : publicAccountCallbackList) {
                if (callback != null) {
                    try{
                        callback.zwan_PaMsgSendRate(messageId,rate);
                    } catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        } finally {
            lock.unlock();
        }


    }

    /**
     * Complaint results carry their own session id, PA uuid and user id, so the listener gets them
     * straight from the response rather than from a request record.
     */
    private void handlePaComplainAck(Message msg) {
        PaComplainInfo resp= (PaComplainInfo) msg.obj;
        int result=resp.getResult();
        int reason=resp.getFailreason();
        String dwSessId=resp.getSessionId();
        String paUuid=resp.getPaUuid();
        String userId=resp.getUserId();
        lock.lock();
        try {
            for (IPublicAccountCallback callback : publicAccountCallbackList) {

                if (callback != null) {
                    try{
                        // Only PAConstantsCode.RESULT_OK counts as success; the failure reason is
                        // passed on only in the failure branch. A single try covers both branches
                        // for each listener.
                        if(PAConstantsCode.RESULT_OK==result){
                            callback.zwan_PaSessComplainOk(dwSessId, paUuid,userId);
                        }else{
                            callback.zwan_PaSessComplainFail(dwSessId, paUuid,userId,reason);
                        }

                    } catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.zwan_PaSessComplainOk error.", e);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }


    /**
     * A notice with no data: listeners learn only that the account list changed and must fetch it
     * again themselves, for example through zwan_PaSessQryUsrSubs.
     */
    private void handlePaListUpdate( ) {
        lock.lock();
        try {
            for (IPublicAccountCallback callback : publicAccountCallbackList) {

                if (callback != null) {
                    try{
                        callback.zwan_PaSessNotifyListUpdate( );
                    } catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.zwan_PaSessListUpdate error.", e);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Like the list update, this notice carries no data to listeners.
     */
    private void handlePaNotifyMoments( Message msg) {
        lock.lock();
        try {
            for (IPublicAccountCallback callback : publicAccountCallbackList) {

                if (callback != null) {
                    try{
                        callback.zwan_PaSessNotifyMoments( );
                    } catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.zwan_PaSessNotifyMoments error.", e);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }
    /**
     * Another data-free notice, dispatched the same way as the moments notice.
     */
    private void handlePaNotifyGetparty( Message msg) {
        lock.lock();
        try {
            for (IPublicAccountCallback callback : publicAccountCallbackList) {

                if (callback != null) {
                    try{
                        callback.zwan_PaSessNotifyGetparty( );
                    } catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.zwan_PaSessNotifyMoments error.", e);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }


    /**
     * msg.obj must be a String holding the uuid of the account whose details changed; that uuid is
     * all the listeners receive.
     */
    private void handlePaDetailUpdate(Message msg) {
        String paUuid= (String) msg.obj;
        lock.lock();
        try {
            for (IPublicAccountCallback callback : publicAccountCallbackList) {

                if (callback != null) {
                    try{
                        callback.zwan_PaSessNotifyDetailUpdate(paUuid);
                    } catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.zwan_PaSessListUpdate error.", e);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }
    /**
     * Unlike transPaMsgBase, this copies file size and duration as given, with no parsing. The
     * article count is copied as reported and is not checked against the article list.
     */
    private ZwanPaMsgContent transMsgContent(PaMsgContent paMsgContent  ) {
        ZwanPaMsgContent zwanPaMsgContent=new ZwanPaMsgContent();
        zwanPaMsgContent.setMediatype(paMsgContent.getMediatype());
        zwanPaMsgContent.setCreatetime(paMsgContent.getCreatetime());
        zwanPaMsgContent.setActivestatus(paMsgContent.getActivestatus());
        zwanPaMsgContent.setForwardable(paMsgContent.getForwardable());
        zwanPaMsgContent.setMsguuid(paMsgContent.getMsguuid());
        zwanPaMsgContent.setSmsdigest(paMsgContent.getSmsdigest());
        zwanPaMsgContent.setText(paMsgContent.getText());
        ZwanPaMsgMediaArticle   tmp_article;
        zwanPaMsgContent.setArticanum(paMsgContent.getArticanum());

        // A null article array leaves the article list unset, while an array gives a list with
        // null entries skipped. For example, three entries with one null give a list of two.
        PaMsgMediaArticle[] arr_artical=paMsgContent.getArtical();
        if(arr_artical!=null){
            List<ZwanPaMsgMediaArticle> articalList=new ArrayList<ZwanPaMsgMediaArticle>();
            PaMsgMediaArticle paMsgMediaArticle;
            for(int i=0;i<arr_artical.length;i++){
                tmp_article=new ZwanPaMsgMediaArticle();
                paMsgMediaArticle=arr_artical[i];
                if(paMsgMediaArticle!=null){
                    tmp_article=transMediaArticle(paMsgMediaArticle);
                    articalList.add(tmp_article);
                }
            }
            zwanPaMsgContent.setArticalList(articalList);
        }
        // Each media kind is converted only when present, so absent audio, video, picture or vcard
        // stays unset on the result.
        if(paMsgContent.getAudio()!=null){
            zwanPaMsgContent.setAudio(transMediaBasic(paMsgContent.getAudio()));
        }
        if(paMsgContent.getVideo()!=null){
            zwanPaMsgContent.setVideo(transMediaBasic(paMsgContent.getVideo()));
        }
        if(paMsgContent.getPic()!=null){
            zwanPaMsgContent.setPic(transMediaBasic(paMsgContent.getPic()));
        }
        if(paMsgContent.getVcard()!=null){
            zwanPaMsgContent.setVcard(transMediaBasic(paMsgContent.getVcard()));
        }
        zwanPaMsgContent.setPa_uuid(paMsgContent.getPauuid());
        return zwanPaMsgContent;
    }

    /**
     * A null input gives a blank article; otherwise the eight text and link fields are copied one
     * to one.
     */
    private ZwanPaMsgMediaArticle transMediaArticle(PaMsgMediaArticle paMsgMediaArticle) {

        ZwanPaMsgMediaArticle zwanPaMsgMediaArticle=new ZwanPaMsgMediaArticle();
        if(paMsgMediaArticle!=null){
            zwanPaMsgMediaArticle.setTitle(paMsgMediaArticle.getTitle());
            zwanPaMsgMediaArticle.setAuthor(paMsgMediaArticle.getAuthor());
            zwanPaMsgMediaArticle.setThumblink(paMsgMediaArticle.getThumblink());
            zwanPaMsgMediaArticle.setOriginallink(paMsgMediaArticle.getOriginallink());
            zwanPaMsgMediaArticle.setBodylink(paMsgMediaArticle.getBodylink());
            zwanPaMsgMediaArticle.setSourcelink(paMsgMediaArticle.getSourcelink());
            zwanPaMsgMediaArticle.setMaintext(paMsgMediaArticle.getMaintext());
            zwanPaMsgMediaArticle.setMediauuid(paMsgMediaArticle.getMediauuid());
        }
        return zwanPaMsgMediaArticle;
    }

    /**
     * A null input gives a blank object. Otherwise all nine fields are copied as strings with no
     * change, including the PA uuid, creation time and media uuid, which transPaMsgBase does not
     * set.
     */
    private ZwanPaMsgMediaBasic transMediaBasic(PaMsgMediaBasic paMsgMediaBasic) {
        ZwanPaMsgMediaBasic zwanPaMsgMediaBasic=new ZwanPaMsgMediaBasic();
        if(paMsgMediaBasic!=null){
            zwanPaMsgMediaBasic.setThumblink(paMsgMediaBasic.getThumblingk());
            zwanPaMsgMediaBasic.setOriginallink(paMsgMediaBasic.getOriginallink());
            zwanPaMsgMediaBasic.setTitle(paMsgMediaBasic.getTitle());
            zwanPaMsgMediaBasic.setFilesize(paMsgMediaBasic.getFilesize());
            zwanPaMsgMediaBasic.setDuration(paMsgMediaBasic.getDuration());
            zwanPaMsgMediaBasic.setFiletype(paMsgMediaBasic.getFiletype());
            zwanPaMsgMediaBasic.setPauuid(paMsgMediaBasic.getPauuid());
            zwanPaMsgMediaBasic.setCreatetime(paMsgMediaBasic.getCreatetime());
            zwanPaMsgMediaBasic.setMediauuid(paMsgMediaBasic.getMediauuid());
        }
        return zwanPaMsgMediaBasic;
    }
}
