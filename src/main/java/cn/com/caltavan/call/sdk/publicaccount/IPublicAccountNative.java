/*
 * Declares the native request calls for public accounts: searching, subscribing and unsubscribing,
 * listing, fetching menus, details, history and recommendations, setting accept status, sending
 * single and multiple messages, complaining, and setting the server address and port. Every method
 * returns a boolean, and all but the two server setters take a session id as the first argument.
 */
package cn.com.caltavan.call.sdk.publicaccount;

import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaMsgSendInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaMultMsgSendInfo;

public interface IPublicAccountNative {

    boolean jni_SearchPA(String sessId,String corpId,String departId,int flag,int page,int size);//搜索公众账号

    boolean jni_AddSubscribePA(String sessId,String corpId,String departId,String paUuid,String ctcUuid,String source);//订阅公众账号

    boolean jni_CancelSubscribePA(String sessId,String paUuid,String ctcUuid);

    boolean jni_QueryUserPAList(String sessId, String corpId,int order,int page,int size);

    boolean jni_getPAMenu(String sessId,String paUuid,String ctcUuid,String reserveJson);//根据公众账号id/pa的联系人id获取菜单

    boolean jni_getPADetail(String sessId,String paUuid,String ctcUuid,String reserveJson);//获取公众账号互动信息

    boolean jni_setPAAcceptStatus(String sessId, String paUuid,String ctcUuid, int flag);

    boolean jni_notifyMenuEvent(String sessId,String ctcUuid,String paUuid,String jsonString,String reserveJson,int flag);

    boolean jni_PaSendMsg(String sessId, FirePaMsgSendInfo msgInfo);

    /**
     * Takes a FirePaMultMsgSendInfo instead of the FirePaMsgSendInfo used for single sends; both
     * come from the ocx package rather than the sdk info classes used by the callbacks.
     */
    boolean jni_PaSendMultMsg(String sessId, FirePaMultMsgSendInfo msgInfo);

    boolean jni_getPAPreMsg(String sessId,String userId,String paId,String msgId,int msgCount,int direction,int timeOut);//获取订阅号最近消息,timeOut:服务器超时返回的时间

    boolean jni_getRecommendPA(String sessId,String userId,int sceneId,int pageIndex,int pageSie);

    boolean jni_complainPA(String sessId, String paUuid, String userId,int complainType,String content,String extra,String reserved);

    /**
     * Address and port are set by separate calls, with the port passed as a long rather than an
     * int.
     */
    boolean    jni_CliDbSetPAServerAddr(String ucsServerAddr);

    boolean jni_CliDbSetPAServerPort(long ucsServerPort);
}
