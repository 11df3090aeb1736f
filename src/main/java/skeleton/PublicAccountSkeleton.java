/*
 * Implements the public-account interface by building fixed result objects and handing them
 * synchronously to every registered listener. Callers add listeners through
 * registerPublicAccountCallback. The subscribe, list, detail and menu requests each build an
 * output object, take the shared lock, deliver it to a snapshot of the listener list, and return
 * an empty session id. The constructor publishes its Handler to OcxEventCallBack. All remaining
 * interface methods do nothing and return an empty string, null or nothing.
 */
package skeleton;

import android.os.Handler;
import android.os.Message;

import cn.com.caltavan.call.sdk.publicaccount.IPublicAccount;
import cn.com.caltavan.call.sdk.publicaccount.IPublicAccountCallback;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaDetailInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaMainMenuInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaMenuInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSendMsgInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSendMultMsgInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessAddSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessAddSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessCancelSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPrevMsgIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubDetailIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubDetailOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstRecmdIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubMenuIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubMenuOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessQryUsrSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSendMenuInfoIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSetAcptStatIn;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.StringUtil;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 公众账号服务能力
 */
public class PublicAccountSkeleton implements IPublicAccount {

    /**
     * Log tag passed to SDKLog.error when a listener throws.
     */
    private final String TAG = PublicAccountSkeleton.class.getName();

    /**
     * Listeners that receive every result; it is guarded by lock and kept free of duplicates by
     * registerPublicAccountCallback.
     */
    List<IPublicAccountCallback> publicAccountCallbackList = new ArrayList<IPublicAccountCallback>();


    /**
     * Serialises registration changes with result delivery. It is reentrant, so a listener that
     * registers or unregisters on the same thread during delivery does not deadlock.
     */
    private final Lock lock = new ReentrantLock();

    /**
     * Created during field initialisation, so it binds to the Looper of the constructing thread,
     * and Android throws if that thread has none. The callback returns false for every message,
     * which lets Handler fall through to its own handleMessage, so nothing is processed here.
     */
    public Handler publicAccountHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });


    public PublicAccountSkeleton(){
        // The target is a static field, so the most recently constructed instance replaces any
        // earlier one's handler.
        OcxEventCallBack.publicAccountHandler = publicAccountHandler;
    }

    @Override
    public String zwan_PaSessAddSubs(ZwanPaSessAddSubsIn zwanPaSessAddSubsIn) {

        // Only null is rejected; the fields inside the input are never read.
        if(null == zwanPaSessAddSubsIn){
            throw new IllegalArgumentException("Parameter is null");
        }

        // The session id stays empty and is both passed to the listeners and returned, so it
        // cannot tell requests apart.
        String dwSessId = "";


        try{

            // The output carries constant values, nothing derived from the input.
            ZwanPaSessAddSubsOut zwanPaSessAddSubsOut = new ZwanPaSessAddSubsOut();
            zwanPaSessAddSubsOut.setPaUuid("test");
            zwanPaSessAddSubsOut.setUserId("1221");

            // The lock is held for the whole delivery loop, so registrations from other threads
            // wait until every listener has been called.
            lock.lock();
            // Iterating a copy keeps the loop from throwing ConcurrentModificationException if a
            // listener registers or unregisters itself during the call.
            for(IPublicAccountCallback publicAccountCallback:new ArrayList<IPublicAccountCallback>(publicAccountCallbackList)){
                try {

                    publicAccountCallback.zwan_PaCbSetPaAddSubsOk(dwSessId, zwanPaSessAddSubsOut);
                }catch (RuntimeException e){
                    SDKLog.error(TAG,"publicAccountCallback.zwan_PaCbSetPaAddSubsOk error.",e);
                }
            }
        }finally {
            lock.unlock();
        }
        // Delivery has already finished on the caller's thread by the time the id is returned.
        return dwSessId;
    }

    @Override
    public String zwan_PaSessCancelSubs(ZwanPaSessCancelSubsIn zwanPaSessCancelSubsIn) {
        return "";
    }

    @Override
    public String zwan_PaSessGetPubLst(ZwanPaSessGetPubLstIn zwanPaSessGetPubLstIn) {
        // Rejects a null input and an empty keyword as StringUtil.isEmpty judges it. Beyond this
        // check the keyword is never used.
        if(null == zwanPaSessGetPubLstIn || StringUtil.isEmpty(zwanPaSessGetPubLstIn.getKeyword())){
            throw new IllegalArgumentException("Parameter is null");
        }

        String dwSessId = "";


        try{

            ZwanPaSessGetPubLstOut zwanPaSessGetPubLstOut = new ZwanPaSessGetPubLstOut();
            zwanPaSessGetPubLstOut.setUserId("111");
            // The count of 3 matches the three entries added below. Changing the list without
            // updating this count leaves the two disagreeing.
            zwanPaSessGetPubLstOut.setPanum(3);

            List<ZwanPaInfo> zwanPaInfolist = new ArrayList<ZwanPaInfo>();

            ZwanPaInfo zwanPaInfo1 = new ZwanPaInfo();
            zwanPaInfo1.setcPa_uuid("aaaaaaaaaaaaaaaaa");
            zwanPaInfo1.setSubscribetime("2015.10.15 14:11:11");
            zwanPaInfo1.setcName("测试内容1");

            ZwanPaInfo zwanPaInfo2 = new ZwanPaInfo();
            zwanPaInfo2.setcPa_uuid("bbbbbbbbbbbbbbbbb");
            zwanPaInfo2.setSubscribetime("2015.10.15 15:11:11");
            zwanPaInfo2.setcName("测试内容2");

            ZwanPaInfo zwanPaInfo3 = new ZwanPaInfo();
            zwanPaInfo3.setcPa_uuid("cccccccccccccccccccc");
            zwanPaInfo3.setSubscribetime("2015.10.15 16:11:11");
            zwanPaInfo3.setcName("测试内容3");

            zwanPaInfolist.add(zwanPaInfo1);
            zwanPaInfolist.add(zwanPaInfo2);
            zwanPaInfolist.add(zwanPaInfo3);

            zwanPaSessGetPubLstOut.setZwanPaInfolist(zwanPaInfolist);


            lock.lock();
            for(IPublicAccountCallback publicAccountCallback:new ArrayList<IPublicAccountCallback>(publicAccountCallbackList)){
                try {

                    publicAccountCallback.zwan_PaCbSetPaGetPubLstOk(dwSessId, zwanPaSessGetPubLstOut);
                }catch (RuntimeException e){
                    SDKLog.error(TAG,"publicAccountCallback.zwan_PaCbSetPaAddSubsOk error.",e);
                }
            }
        }finally {
            lock.unlock();
        }
        return dwSessId;
    }

    @Override
    public String zwan_PaSessGetPubDetail(ZwanPaSessGetPubDetailIn zwanPaSessGetPubDetailIn) {
        // There is no argument check; the input, even null, is ignored.
        String dwSessId = "";


        try{

            ZwanPaSessGetPubDetailOut zwanPaSessGetPubDetailOut = new ZwanPaSessGetPubDetailOut();
            zwanPaSessGetPubDetailOut.setUserId("22121");


            ZwanPaDetailInfo zwanPaDetailInfo = new ZwanPaDetailInfo();
            zwanPaDetailInfo.setcPa_uuid("uuid Hello World");
            zwanPaDetailInfo.setcIntro("Introduce IntroduceIntroduceIntroduceIntroduceIntroduceIntroduceIntroduceIntroduceIntroduce");
            zwanPaDetailInfo.setcName("Name kitty ");

            zwanPaSessGetPubDetailOut.setZwanPaDetailInfo(zwanPaDetailInfo);


            lock.lock();
            for(IPublicAccountCallback publicAccountCallback:new ArrayList<IPublicAccountCallback>(publicAccountCallbackList)){
                try {

                    publicAccountCallback.zwan_PaCbSetPaGetPubDetailOk(dwSessId, zwanPaSessGetPubDetailOut);
                }catch (RuntimeException e){
                    SDKLog.error(TAG,"publicAccountCallback.zwan_PaCbSetPaGetPubDetailOk error.",e);
                }
            }
        }finally {
            lock.unlock();
        }
        return dwSessId;
    }

    @Override
    public String zwan_PaSessGetPubMenu(ZwanPaSessGetPubMenuIn zwanPaSessGetPubMenuIn) {
        // The input is ignored here as well, and null is accepted.
        String dwSessId = "";

        try{

            ZwanPaSessGetPubMenuOut zwanPaSessGetPubMenuOut = new ZwanPaSessGetPubMenuOut();
            zwanPaSessGetPubMenuOut.setUserId("testid");
            // A menu count of 1 matches the single main menu placed in listmenu.
            zwanPaSessGetPubMenuOut.setMenuNum(1);
            zwanPaSessGetPubMenuOut.setPaUuid("test");

            // Builds one main menu whose own entry is menu1 and whose sub-menu list holds a single
            // entry, sub1. Both entries have priority 1.
            ZwanPaMainMenuInfo zwanPaMenu = new ZwanPaMainMenuInfo();

            ZwanPaMenuInfo zwanPaMenuInfo = new ZwanPaMenuInfo();
            zwanPaMenuInfo.setTitle("menu1");
            zwanPaMenuInfo.setPriority(1);

            zwanPaMenu.setZwanPaMenuInfo(zwanPaMenuInfo);


            ZwanPaMenuInfo zwanPaMenuInfo2 = new ZwanPaMenuInfo();

            List<ZwanPaMenuInfo> listsub = new ArrayList<ZwanPaMenuInfo>();

            zwanPaMenuInfo2.setTitle("sub1");
            zwanPaMenuInfo2.setPriority(1);

            listsub.add(zwanPaMenuInfo2);

            zwanPaMenu.setSubMenuLs(listsub);

            List<ZwanPaMainMenuInfo> listmenu = new ArrayList<ZwanPaMainMenuInfo>();
            listmenu.add(zwanPaMenu);

            zwanPaSessGetPubMenuOut.setMenuList(listmenu);

            lock.lock();
            for(IPublicAccountCallback publicAccountCallback:new ArrayList<IPublicAccountCallback>(publicAccountCallbackList)){
                try {

                    publicAccountCallback.zwan_PaCbSetPaGetPubMenuOk(dwSessId, zwanPaSessGetPubMenuOut);
                }catch (RuntimeException e){
                    SDKLog.error(TAG,"publicAccountCallback.zwan_PaCbSetPaGetPubDetailOk error.",e);
                }
            }
        }catch (Exception e){
            SDKLog.error(TAG,"publicAccountCallback.zwan_PaSessGetPubMenu error.",e);
        }finally {
            lock.unlock();
        }
        return dwSessId;
    }

    @Override
    public String zwan_PaSessGetPrevMsg(ZwanPaSessGetPrevMsgIn zwanPaSessGetPrevMsgIn) {
        // Returns null rather than the empty string most other idle requests return, so callers
        // must handle both.
        return null;
    }

    @Override
    public String zwan_PaSessComplainPub(String userid, String pa_uuid, int type, String reason, String data, String description) {
        return "";
    }

    @Override
    public String zwan_PaSessGetPubLstRecmd(ZwanPaSessGetPubLstRecmdIn zwanPaSessGetPubLstRecmdIn) {
        return "";
    }

    @Override
    public String zwan_PaSessSetAcptStat(ZwanPaSessSetAcptStatIn zwanPaSessSetAcptStatIn) {
        return "";
    }

    @Override
    public String zwan_PaSessSendMenuInfo(ZwanPaSessSendMenuInfoIn zwanPaSessSendMenuInfoIn) {
        return "";
    }

    @Override
    public void registerPublicAccountCallback(IPublicAccountCallback publicAccountCallback) {
        // A listener already in the list is not added again, so each listener is notified at most
        // once per request. Equality follows the listener's equals.
        try {
            lock.lock();
            if (!publicAccountCallbackList.contains(publicAccountCallback)) {
                publicAccountCallbackList.add(publicAccountCallback);
            }
        }finally {
            lock.unlock();
        }
    }

    @Override
    public void unRegisterPublicAccountCallback(IPublicAccountCallback publicAccountCallback) {
        try {
            lock.lock();
            // Removing an absent listener does nothing. The check and the removal run under the
            // same lock, so another thread cannot change the list between them.
            if (publicAccountCallbackList.contains(publicAccountCallback)) {
                publicAccountCallbackList.remove(publicAccountCallback);
            }
        }finally {
            lock.unlock();
        }
    }

    /**
     * The server address, port and account setters store nothing, and the values passed in are
     * discarded.
     */
    @Override
    public void zwan_PaSessSetPAServerAddr(String addr) {

    }

    @Override
    public void zwan_PaSessSetPAServerPort(long port) {

    }

    @Override
    public void zwan_PaSessSetPAUserAccount(String user) {

    }

    @Override
    public String zwan_PaSessQryUsrSubs(ZwanPaSessQryUsrSubsIn zwanPaSessQryUsrSubsIn) {
        // Returns null, like zwan_PaSessGetPrevMsg.
        return null;
    }

    @Override
    public String zwan_PaSendMultMsg(ZwanPaSendMultMsgInfo info) {
        return "";
    }

    @Override
    public String zwan_PaSendMsg(ZwanPaSendMsgInfo info) {
        return "";
    }
}
