/*
 * Bridges an app-facing messaging API to a native messaging layer for one-to-one text, file and
 * location messages, delivery and read receipts, and precall messages. Outgoing calls build a
 * request object, hand it to the IMessageServiceNative set through setMessageServiceNative, and
 * return a generated id, or null when the native call returns false. Results and incoming traffic
 * come back as android Message objects on the looper given to the constructor, where the what code
 * picks a handler method. Handlers store per-message details in messageInfotMap, keyed by message
 * id, and then notify each registered IMessageServiceCallback. A callback reads those details back
 * through the zwan_ImPMsgGet*, zwan_ImLMsgGet* and zwan_ImLocationGet* getters, so it sees only
 * what a handler cached before notifying it.
 */
package cn.com.caltavan.call.sdk.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.caltavan.call.sdk.ZwanResultInfo;
import cn.com.caltavan.call.sdk.message.info.PrecallMsgInfo;
import cn.com.caltavan.call.sdk.message.info.PrecallReportInfo;
import cn.com.caltavan.call.sdk.message.info.SDKMessageInfo;
import cn.com.caltavan.call.sdk.message.info.SingleRecvFileInfo;
import cn.com.caltavan.call.sdk.message.info.SingleSendFileInfo;
import cn.com.caltavan.call.sdk.util.FileUtil;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.StringUtil;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleFileBase;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleGetFileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleGetFileRate;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleGetFileResp;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleMultMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleRecvLocationInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleRecvReportInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendFileRate;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendLocationInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendLocationResp;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMultMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMultMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendReportInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendReportResp;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallRecvMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallRecvReportInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallReleaseInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallSendMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallSendMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallSendReportInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallSendReportResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MessageService implements IMessageService{
	
	 /**
	  * Log prefixes, one for each public send operation, inserted by the leading %s of that
	  * method's log format.
	  */
	 private static final String zwan_ImPMsgSend = "【调用SDK-单聊文本消息发送】";
     private static final String zwan_ImLMsgSend = "【调用SDK-单聊多媒体消息发送】";
     private static final String zwan_ImLMsgGetFile = "【调用SDK-单聊接收多媒体文件】";
     private static final String zwan_ImSendReadReport = "【调用SDK-单聊发送已阅回执报告】";
     private static final String zwan_ImSendLocation = "【调用SDK-单聊发送地理位置信息】";
     private static final String zwan_PrecallSendMsg = "【调用SDK-Precall发送信息】";
     private static final String zwan_PrecallSendReport = "【调用SDK-Precall发送回执】";
     private static final String zwan_PrecallRelease = "【调用SDK-Precall断开链路】";

	private static final String TAG = Message.class.getName();

	
    /**
     * This lock is static, so it guards the callback lists of all instances, not just this one. It
     * is held while callbacks run. Another thread calling registerCallback or unregisterCallback
     * waits until the dispatch ends. A callback that registers or unregisters from inside a
     * dispatch changes a fresh copy of the list, and the dispatch in progress keeps iterating
     * the snapshot it started with.
     */
    private static final Lock lock = new ReentrantLock();

	IMessageServiceNative messageServiceNative;
	List<IMessageServiceCallback> callbackList = new CopyOnWriteArrayList<IMessageServiceCallback>();

	/**
	 * Per-message details keyed by message id. The incoming-message and file-progress handlers and
	 * zwan_ImLMsgGetFile create or update entries here. The getters and sendDeliveredReport read
	 * them.
	 */
	private Map<String, SDKMessageInfo> messageInfotMap = new HashMap<String, SDKMessageInfo>();
	
	private static List<String> imageTypeList;
	private static List<String> audioTypeList;
	private static List<String> videoTypeList;
	private static List<String> usercardTypeList;
	
	static {
		imageTypeList = new ArrayList<String>();
		audioTypeList = new ArrayList<String>();
		videoTypeList = new ArrayList<String>();
		usercardTypeList = new ArrayList<String>();
		
		imageTypeList.add("jpeg");
		imageTypeList.add("gif");
		imageTypeList.add("png");
		imageTypeList.add("jpg");
		
		audioTypeList.add("amr");
		audioTypeList.add("mp3");
		audioTypeList.add("m4a");
		audioTypeList.add("aac");
		
		videoTypeList.add("mp4");
		videoTypeList.add("3gp");
		videoTypeList.add("ogg");
		videoTypeList.add("m4v");
		
		usercardTypeList.add("vcf");
	}

	/**
	 * Builds a Handler on the given looper and publishes it through the static
	 * OcxEventCallBack.messageHandler, so every handler method below runs on that looper's thread.
	 * Because the field is static, constructing a second MessageService sends the events to the
	 * newer instance.
	 */
	public MessageService(Looper mainLooper) {

        // Dispatches the native message events on the given looper
        Handler handler = new Handler(mainLooper, new Handler.Callback() {
        	@Override
            public boolean handleMessage(Message msg) {
                // Codes 0 to 11 are single-chat events and codes 21 to 25 are precall events. Any
                // other code matches no case and is ignored.
                int what = msg.what;
                switch (what) {
                    case 0:
                    	handlerSingleSendMsg(msg);
                        break;
                    case 1:
                    	handlerSinglesendmultmsg(msg);
                        break;
                    case 2:
                    	handlerOnsinglenewmsg(msg);
                    	break;
                    case 3:
                    	handlerOnsinglenewmultmsg(msg);
                    	break;
                    case 4:
                    	handlerSingleSendRate(msg);
                    	break;
                    case 5:
                    	handlerOnsingleMultBase(msg);
                    	break;
                    case 6:
                    	handlerSingleGetRate(msg);
                    	break;
                    case 7:
                    	handlerOnsingleMultLarger(msg);
                    	break;
                    case 8:
                    	handlerSingleSendLocation(msg);
                    	break;
                    case 9:
                    	handlerOnsingleNewLocation(msg);
                    	break;
                    case 10:
                    	handlerSingleSendReportResp(msg);
                    	break;	
                    case 11:
                    	handlerOnsingleRecvReport(msg);
                    	break;
                    case 21:
                        handlerPrecallSendMsgAck(msg);
                        break;
                    case 22:
                        handlerPrecallRecvMsg(msg);
                        break;
                    case 23:
                        handlerPrecallSendReportAck(msg);
                        break;
                    case 24:
                        handlerPrecallRecvReport(msg);
                        break;
                    case 25:
                        handlerPrecallReleaseAck(msg);
                        break;
                }
                // Returning false lets Handler.handleMessage run next. The anonymous subclass
                // below does not override it, so nothing further happens.
                return false;
            }
        }) {
        };
        OcxEventCallBack.messageHandler = handler;

    }
	
	/**
	 * Reports the outcome of a text send. An arg1 of 0 means success. Any other value is mapped
	 * through SendMessageResultEnum.init and passed to the failure callback. The id comes from the
	 * response object.
	 */
	protected void handlerSingleSendMsg(Message msg){
		int result = msg.arg1;
        SingleSendMsgResp resp = (SingleSendMsgResp)msg.obj;
        String messageId = resp.getMessageId();
        
        lock.lock();
        try{
        	// Each callback call has its own try, so a callback that throws a RuntimeException is
        	// logged and the remaining callbacks are still notified. Null entries are skipped.
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	if (result == 0){
                		try {
	                		callback.zwan_ImCbSetPMsgSendOk(messageId);
	                	} catch (RuntimeException e) {
	                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
	                    }
                	}else{
                		try {
	                		callback.zwan_ImCbSetPMsgSendFailed(messageId, IMessageServiceCallback.SendMessageResultEnum.init(result));
	                	} catch (RuntimeException e) {
	                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
	                    }
                	}
                }
            }
        }finally{
        	lock.unlock();
        }
	}
	
	/**
	 * Same pattern as handlerSingleSendMsg, applied to file sends started by zwan_ImLMsgSend and
	 * reported through the GetLMsg callbacks.
	 */
	protected void handlerSinglesendmultmsg(Message msg){
		int result = msg.arg1;
        SingleSendMultMsgResp resp = (SingleSendMultMsgResp)msg.obj;
        String messageId = resp.getMessageId();
        
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	if (result == 0){
                		try {
	                		callback.zwan_ImCbGetLMsgSendOk(messageId);
	                	} catch (RuntimeException e) {
	                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
	                    }
                	}else{
                		try {
                			callback.zwan_ImCbGetLMsgSendFailed(messageId, IMessageServiceCallback.SendMessageResultEnum.init(result));
	                	} catch (RuntimeException e) {
	                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
	                    }
                	}
                }
            }
        }finally{
        	lock.unlock();
        }
	}
	
	
	/**
	 * Send-progress event for a file. It merges the finished size, rate and transfer id into the
	 * cached entry, creating the entry if the id is new, then tells callbacks. A callback reads
	 * the numbers through zwan_ImLMsgGetPostion and zwan_ImLMsgGetTranRate; for example, a
	 * FinishSize of 4096 makes zwan_ImLMsgGetPostion return 4096 for that id.
	 */
	protected void handlerSingleSendRate(Message msg){
		SingleSendFileRate resp = (SingleSendFileRate)msg.obj;
        String messageId = resp.getMessageId();
        // Cache the message info
        SDKMessageInfo messageInfo = messageInfotMap.get(messageId);
        if (messageInfo == null) {
        	messageInfo = new SDKMessageInfo();
        }
        messageInfo.setPosition(resp.getFinishSize());
        messageInfo.setTranRate(resp.getTranRate());
        messageInfo.setFiletranId(resp.getFiletranId());
        // The put has to come before the callback loop. Otherwise, for a new id, the getters
        // called from a callback would find no entry and return 0 or null.
        messageInfotMap.put(messageId, messageInfo);
        
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		callback.zwan_ImCbGetLMsgSending(messageId);
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.zwan_ImCbGetLMsgSending error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
	}
	
	/**
	 * Receive-side counterpart of handlerSingleSendRate. It is fed by downloads started with
	 * zwan_ImLMsgGetFile, which has already cached the entry updated here.
	 */
	protected void handlerSingleGetRate(Message msg){
		SingleGetFileRate resp = (SingleGetFileRate)msg.obj;
        String messageId = resp.getMessageId();
        
        // Cache the message info
        SDKMessageInfo messageInfo = messageInfotMap.get(messageId);
        if (messageInfo == null) {
        	messageInfo = new SDKMessageInfo();
        }
        messageInfo.setPosition(resp.getFinishSize());
        messageInfo.setTranRate(resp.getTranRate());
        messageInfo.setFiletranId(resp.getFiletranId());
        messageInfotMap.put(messageId, messageInfo);
        
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		callback.zwan_ImLMsgGetingContent(messageId);
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.zwan_ImCbGetLMsgSending error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
	}
	
	/**
	 * Incoming text message. Caches the text with content type 0, the send time, the receipt
	 * request and both parties' usernames, sends a delivery report if one was asked for, then
	 * notifies callbacks.
	 */
	protected void handlerOnsinglenewmsg(Message msg){
        SingleMsgInfo resp = (SingleMsgInfo)msg.obj;
        String messageId = resp.getMessageId();
        // Cache the message info
        SDKMessageInfo messageInfo = messageInfotMap.get(messageId);
        if (messageInfo == null) {
        	messageInfo = new SDKMessageInfo();
        }
        messageInfo.setContent(resp.getText());
        messageInfo.setContentType(0);
        messageInfo.setSendTime(resp.getDateTime());
        messageInfo.setReceipt(resp.getReceipt());
        // Only the username part of the sender URI is kept. The same value is the address that
        // sendDeliveredReport sends the receipt to.
        String sendUrl = StringUtil.getUsernameFromUriNumber(resp.getSendUrl());
        messageInfo.setOrigIdPartp(sendUrl);
        String receiverUrl = StringUtil.getUsernameFromUriNumber(resp.getReceiverUri());
        messageInfo.setOrigPartp(receiverUrl);
        // The entry must be in the map before sendDeliveredReport runs, because it looks up the
        // receipt flag by message id. A new message not yet stored would get no delivery report.
        messageInfotMap.put(messageId, messageInfo);
        
        sendDeliveredReport(messageId, sendUrl, resp.getDateTime());
        
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		callback.zwan_ImCbSetPMsgRecvMsg(messageId);
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
	}
	
	/**
	 * Incoming file message whose file is already present locally. The content is the file path,
	 * and the name and length are read from that file.
	 */
	protected void handlerOnsinglenewmultmsg(Message msg){
		SingleMultMsgInfo resp = (SingleMultMsgInfo)msg.obj;
        String messageId = resp.getMessageId();
        // Cache the message info
        SDKMessageInfo messageInfo = messageInfotMap.get(messageId);
        if (messageInfo == null) {
        	messageInfo = new SDKMessageInfo();
        }
        String filePath = resp.getFile();
        messageInfo.setContent(filePath);
        messageInfo.setContentType(resp.getMessageType());
        messageInfo.setSendTime(resp.getDateTime());
        messageInfo.setTimeLen(resp.getTimeLen());
        messageInfo.setReceipt(resp.getReceipt());
        String fileName = FileUtil.getFileName(filePath);
        // The long length is cast to int, which keeps only the low 32 bits. A 3,000,000,000-byte
        // file would be stored as -1,294,967,296.
        int fileLen = (int)FileUtil.getFileLength(filePath);
        messageInfo.setFileName(fileName);
        messageInfo.setFileLen(fileLen);
        // This event carries no thumbnail, so the empty string overwrites any thumbnail an earlier
        // event stored for this id.
        messageInfo.setSmallPic("");

        String sendUrl = StringUtil.getUsernameFromUriNumber(resp.getSendUrl());
        messageInfo.setOrigIdPartp(sendUrl);
        String receiverUrl = StringUtil.getUsernameFromUriNumber(resp.getReceiverUri());    
        messageInfo.setOrigPartp(receiverUrl);
        messageInfotMap.put(messageId, messageInfo);
        
        sendDeliveredReport(messageId, sendUrl, resp.getDateTime());

        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		callback.zwan_ImCbGetLMsgRecvMsg(messageId);
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
	}
	
	/**
	 * Announces a file message whose content has not been fetched yet. It caches the transfer id,
	 * name, length, duration, type, thumbnail and parties. A callback can read these through the
	 * getters to fill a SingleRecvFileInfo for zwan_ImLMsgGetFile.
	 */
	protected void handlerOnsingleMultBase(Message msg){
		SingleFileBase resp = (SingleFileBase)msg.obj;
        String messageId = resp.getMessageId();
        // Cache the message info
        SDKMessageInfo messageInfo = messageInfotMap.get(messageId);
        if (messageInfo == null) {
        	messageInfo = new SDKMessageInfo();
        }
        messageInfo.setFiletranId(resp.getFiletranId());
        messageInfo.setFileName(resp.getFileName());
        messageInfo.setFileLen(resp.getFileLen());
        messageInfo.setTimeLen(resp.getTimeLen());
        messageInfo.setSendTime(resp.getDateTime());
        messageInfo.setContentType(resp.getMessageType());
        String sendUrl = StringUtil.getUsernameFromUriNumber(resp.getSendUrl());
        messageInfo.setOrigIdPartp(sendUrl);
        String rcevUrl = StringUtil.getUsernameFromUriNumber(resp.getReceiverUri());    
        messageInfo.setOrigPartp(rcevUrl);
        messageInfo.setReceipt(resp.getReceipt());
        messageInfo.setSmallPic(resp.getSmallPic());
        messageInfotMap.put(messageId, messageInfo);
        
        sendDeliveredReport(messageId, sendUrl, resp.getDateTime());
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		callback.zwan_ImCbGetLMsgRecvBase(messageId);
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
	}
	
	/**
	 * Completion of a file download. An arg1 of 0 reports success; any other value goes through
	 * RecvMessageResultEnum.init. The content becomes the downloaded file path. Receipt and
	 * recipient are not touched, so they keep whatever the earlier base event stored.
	 */
	protected void handlerOnsingleMultLarger(Message msg){
        SingleGetFileResp resp = (SingleGetFileResp)msg.obj;
        int result = msg.arg1;
        String messageId = resp.getMessageId();
        
        // Cache the message info
        SDKMessageInfo messageInfo = messageInfotMap.get(messageId);
        if (messageInfo == null) {
        	messageInfo = new SDKMessageInfo();
        }
        messageInfo.setContent(resp.getFile());
        messageInfo.setContentType(resp.getMessageType());
        messageInfo.setFileLen(resp.getFileLen());
        messageInfo.setTimeLen(resp.getTimeLen());
        messageInfo.setSendTime(resp.getDateTime());
        String origIdPatidp = StringUtil.getUsernameFromUriNumber(resp.getSendUrl());
        messageInfo.setOrigIdPartp(origIdPatidp);
        messageInfotMap.put(messageId, messageInfo);
        
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		if (result == 0){
	                		callback.zwan_ImCbGetLMsgRecvOk(messageId);
	                	}else{
	                		callback.zwan_ImCbGetLMsgRecvFailed(messageId, IMessageServiceCallback.RecvMessageResultEnum.init(result));
	                	}
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
	}
	
	/**
	 * Result of a location send. Unlike the text and file handlers, the failure callback gets no
	 * result code, so arg1 only decides which callback runs.
	 */
	protected void handlerSingleSendLocation(Message msg){
		SingleSendLocationResp resp = (SingleSendLocationResp)msg.obj;
        int result = msg.arg1;
        String messageId = resp.getMessageId();
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		if (result == 0){
	                		callback.zwan_ImCbLocationSendOk(messageId);
	                	}else{
	                		callback.zwan_ImCbLocationSendFailed(messageId);
	                	}
	                } catch (RuntimeException e) {
	                    SDKLog.error(TAG, " listener.zwan_ImCbLocationSendOk error.", e);
	                }
                }
            }
        }finally{
        	lock.unlock();
        }
	}
	
	/**
	 * Incoming location. Caches the coordinates, radius, name, time and receipt flag, sends a
	 * delivery report when the sender asked for one, then notifies callbacks.
	 */
	protected void handlerOnsingleNewLocation(Message msg){
		
        SingleRecvLocationInfo resp = (SingleRecvLocationInfo)msg.obj;
        String messageId = resp.getMessageId();
        // Cache the message info
        SDKMessageInfo messageInfo = messageInfotMap.get(messageId);
        if (messageInfo == null) {
        	messageInfo = new SDKMessageInfo();
        }
        
        messageInfo.setLongitude(resp.getLongitude());
        messageInfo.setLatidute(resp.getLatidute());
        messageInfo.setLocationName(resp.getLocationName());
        messageInfo.setSendTime(resp.getSendTime());
        messageInfo.setRadius(resp.getRadius());
        messageInfo.setReceipt(resp.getReceipt());
        String sendUrl = StringUtil.getUsernameFromUriNumber(resp.getSenderUrl());
        messageInfo.setOrigIdPartp(sendUrl);
        messageInfotMap.put(messageId, messageInfo);

        sendDeliveredReport(messageId, sendUrl, resp.getSendTime());
        
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		callback.zwan_ImCbRecvLocation(messageId);
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
        
	}
	
	/**
	 * Outcome of a receipt sent by sendMsgReport. Both results are only logged, and no callback
	 * runs.
	 */
	protected void handlerSingleSendReportResp(Message msg){
		
        SingleSendReportResp resp = (SingleSendReportResp)msg.obj;
        int result = msg.arg1;
        String messageId = resp.getMessageId();
        
        if (result == 0 ) {
            // 发送成功不需要通知调用者
        	SDKLog.info(TAG, " report send ok, not neccessary to callback:" + messageId);
        }
        else {
        	SDKLog.info(TAG, " report send failed, just alert! now no callback:" + messageId);
        }    
	}
	
	/**
	 * Receipt for a message this side sent. The id passed on is the old message id, meaning the
	 * original message. Receipt type 1 means delivered and type 2 means read, the same codes
	 * sendMsgReport is called with.
	 */
	protected void handlerOnsingleRecvReport(Message msg){
		
        SingleRecvReportInfo resp = (SingleRecvReportInfo)msg.obj;
        String messageId = resp.getOldMsgId();
        
        int report = resp.getReceiptType();
        
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		if (1 == report ) {
        	                // Call listener
                			callback.zwan_ImCbRecvDelivered(messageId);
        	            }
        	            else if (2 == report ){
        	                // Call listener
	        	            callback.zwan_ImCbRecvRead(messageId);
	        	        }
        	            else {
        	            	// This is logged inside the loop, so an unknown type produces one
        	            	// warning per non-null callback.
        	            	SDKLog.warning(TAG, " handlerOnsingleRecvReport get wrong report type:" + report);
        	            }
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
    
	}
	
	//预呼叫收到发送消息请求返回消息
	protected void handlerPrecallSendMsgAck(Message msg) {

        // Precall acknowledgements carry their result in the Bundle rather than in arg1.
        // Bundle.getInt returns 0 for a missing key, so an ack without KEY_result is treated as
        // success.
        PrecallSendMsgResp resp = (PrecallSendMsgResp) msg.obj;
        Bundle bundle = msg.getData();
        int result = bundle.getInt("KEY_result");
        int errorCode = bundle.getInt("KEY_errorCode");
        String errorReason = bundle.getString("KEY_errorReason");
        String messageId = resp.getMessageId();
        // One ZwanResultInfo is built, and the same object is handed to every failure callback.
        ZwanResultInfo resultInfo = new ZwanResultInfo();
        resultInfo.setResult(result);
        resultInfo.setErrorCode(errorCode);
        resultInfo.setErrorReason(errorReason);
        
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		if (result == 0){
	        		        callback.zwan_PrecallSendMsgOk(messageId);
	                	}else{
	                		callback.zwan_PrecallSendMsgFailed(messageId, resultInfo);
	                	}
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
    
	}	
	
	//预呼叫收到对方发送给我方的消息
	protected void handlerPrecallRecvMsg(Message msg) {

        // Converts the native record into a PrecallMsgInfo, turning the type and receipt into
        // enums. The same instance goes to every callback, so a change made by one callback is
        // seen by the next.
        PrecallRecvMsgInfo resp = (PrecallRecvMsgInfo) msg.obj;
        PrecallMsgInfo info = new PrecallMsgInfo();
        info.setContactId(resp.getContactId());
        info.setFile(resp.getFile());
        info.setMessageId(resp.getMessageId());
        info.setMessageType(MessageTypeEnum.init(resp.getMessageType()));
        info.setReceipt(NSEnum.init(resp.getReceipt()));
        info.setSubject(resp.getSubject());
        
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
        		         callback.zwan_PrecallRecvMsg(info);
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
    
	}
	
	//预呼叫发送回执给对方的请求返回消息
	protected void handlerPrecallSendReportAck(Message msg) {

        PrecallSendReportResp resp = (PrecallSendReportResp) msg.obj;
        Bundle bundle = msg.getData();
        int result = bundle.getInt("KEY_result");
        int errorCode = bundle.getInt("KEY_errorCode");
        String errorReason = bundle.getString("KEY_errorReason");
        String messageId = resp.getMessageId();
        ZwanResultInfo resultInfo = new ZwanResultInfo();
        resultInfo.setResult(result);
        resultInfo.setErrorCode(errorCode);
        resultInfo.setErrorReason(errorReason);
        
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		if (result == 0){
	        		        callback.zwan_PrecallSendReportOk(messageId);
	                	}else{
	                		callback.zwan_PrecallSendReportFailed(messageId, resultInfo);
	                	}
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
    
	}
	
	//预呼叫收到对方发送给我方的回执
	protected void handlerPrecallRecvReport(Message msg) {

        // Copies the native receipt fields into a PrecallReportInfo. Unlike handlerPrecallRecvMsg,
        // the receipt type stays a raw int.
        PrecallRecvReportInfo resp = (PrecallRecvReportInfo) msg.obj;
        PrecallReportInfo info = new PrecallReportInfo();
        info.setContactId(resp.getContactId());
        info.setMessageId(resp.getMessageId());
        info.setOldMsgId(resp.getOldMsgId());
        info.setReceiptType(resp.getReceiptType());

        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
        		         callback.zwan_PrecallRecvReport(info);
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
    
	}
	
	//预呼叫阶段主动断开链路请求返回消息
	protected void handlerPrecallReleaseAck(Message msg) {

        // A release ack has no message id, so msg.obj is not read and only the Bundle decides the
        // outcome.
        Bundle bundle = msg.getData();
        int result = bundle.getInt("KEY_result");
        int errorCode = bundle.getInt("KEY_errorCode");
        String errorReason = bundle.getString("KEY_errorReason");
        ZwanResultInfo resultInfo = new ZwanResultInfo();
        resultInfo.setResult(result);
        resultInfo.setErrorCode(errorCode);
        resultInfo.setErrorReason(errorReason);
        
        lock.lock();
        try{
        	for (IMessageServiceCallback callback : callbackList) {
                if (callback != null) {
                	try {
                		if (result == 0){
	        		        callback.zwan_PrecallReleaseOk();
	                	}else{
	                		callback.zwan_PrecallReleaseFailed(resultInfo);
	                	}
                	} catch (RuntimeException e) {
                        SDKLog.error(TAG, " listener.onSessionStarted error.", e);
                    }
                }
            }
        }finally{
        	lock.unlock();
        }
    
	}
	
	
	
	public IMessageServiceNative getMessageServiceNative() {
		return messageServiceNative;
	}

	/**
	 * Must be called before any send method, because the send methods use the field without a null
	 * check.
	 */
	public void setMessageServiceNative(
			IMessageServiceNative messageServiceNative) {
		this.messageServiceNative = messageServiceNative;
	}
	
	/**
	 * Sends a text message and returns the new message id that the send callbacks will later
	 * carry, or null when the native layer refuses the request. Two separate ids are created:
	 * messageId names the message, and sessionId names only the native call.
	 */
	@Override
	public String zwan_ImPMsgSend(String to, String textContent, NSEnum ns) {
		String messageId = UUIDUtil.createSessionID();
		String log = String.format(Locale.getDefault(),"%szwan_ImPMsgSend messageId[%s], to[%s], textContent[%s], ns[%s]", zwan_ImPMsgSend,
				messageId, to, textContent, ns.getValue());
		SDKLog.info(TAG, log);
		String sessionId = UUIDUtil.createSessionID();
		SingleSendMsgInfo info = new SingleSendMsgInfo();
		info.setMessageId(messageId);
		info.setReceiverUri(to);
		info.setText(textContent);
		// The log uses ns.getValue while the request gets ns.getCode. A null ns throws at the
		// format call, before anything is sent.
		info.setReceipt(ns.getCode());
		boolean ret = messageServiceNative.jni_singleSendMsg(sessionId, info);
		if (!ret) {
			messageId = null;
		}
		return messageId;
	}

	/**
	 * Text and file content share one field, so this returns the same value as
	 * zwan_ImLMsgGetContent. Returns null when the id has never been cached.
	 */
	@Override
	public String zwan_ImPMsgGetContent(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getContent() : null;
	}

	@Override
	public String zwan_ImPMsgGetDateTime(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getSendTime() : null;
	}

	@Override
	public String zwan_ImPMsgGetOrigPartp(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getOrigPartp() : null;
	}

	@Override
	public String zwan_ImPMsgGetOrigIdPartp(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getOrigIdPartp() : null;
	}

	/**
	 * The numeric getters return 0 for an unknown id, which cannot be told apart from a real 0.
	 */
	@Override
	public int zwan_ImLMsgGetPostion(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getPosition() : 0;
	}

	@Override
	public int zwan_ImLMsgGetTranRate(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getTranRate() : 0;
	}

	@Override
	public String zwan_ImLMsgGetFileName(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getFileName() : null;
	}

	@Override
	public int zwan_ImLMsgGetFileLen(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getFileLen() : 0;
	}

	@Override
	public int zwan_ImLMsgGetTimeLen(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getTimeLen() : 0;
	}

	@Override
	public void registerCallback(IMessageServiceCallback registerCallback) {
		synchronized (lock) {
			try {
				lock.lock();
				if (!callbackList.contains(registerCallback)) {
					callbackList.add(registerCallback);
				}
			} finally {
				lock.unlock();
			}

		}
	}

	@Override
	public void unregisterCallback(IMessageServiceCallback registerCallback) {
		synchronized (lock) {
			try {
				lock.lock();
				if (callbackList.contains(registerCallback)) {
					callbackList.remove(registerCallback);
				}
			} finally {
				lock.unlock();
			}

		}
	}

	/**
	 * Convenience overload. The empty message and transfer ids make the other overload generate
	 * them, and position, needResend and timeLen are passed as 0.
	 */
	@Override
	public String zwan_ImLMsgSend(String to, String filePath,
			MessageTypeEnum messagetype, NSEnum ns) {

		SingleSendFileInfo info = new SingleSendFileInfo();
		info.setReceiverUri(to);
		info.setFile(filePath);
		info.setFiletranId("");
		info.setMessageId("");
		info.setMessagetype(messagetype);
		info.setNeedResend(0);
		info.setNs(ns);
		info.setPosition(0);
		info.setSmallPic("");
		info.setTimeLen(0);
		return zwan_ImLMsgSend(info);
	}

	/**
	 * Sends a file message. A null or blank message id and a null or blank transfer id are each
	 * replaced by the one generated session id, so when both are blank all three are equal.
	 * Supplied ids are kept, so a caller can pass its own ids and a nonzero position. Returns the
	 * message id, or null if the native call returns false.
	 */
	@Override
	public String zwan_ImLMsgSend(SingleSendFileInfo info) {
		String sesseionId = UUIDUtil.createSessionID();
		String messageId = info.getMessageId();
		if (messageId == null || messageId.trim().length() <= 0)
		{
			messageId = sesseionId;
		}
		String receiUri = info.getReceiverUri();
		String filePath = info.getFile();
		String smallPic = info.getSmallPic();
		String fileTranid = info.getFiletranId();
		if (fileTranid == null || fileTranid.trim().length() <= 0)
		{
			fileTranid = sesseionId;
		}
		int timeLen = info.getTimeLen();
		int position = info.getPosition();
		int needresend = info.getNeedResend();
		MessageTypeEnum messagetype = info.getMessagetype();
		NSEnum ns = info.getNs();
		// messagetype and ns are dereferenced here, so both must be non-null.
		String log = String.format(Locale.getDefault(),"%szwan_ImLMsgSend messageId[%s],fileTranid[%s], receiUri[%s], filePath[%s], smallPic[%s], timeLen[%d], position[%d], messagetype[%s], ns[%s]", zwan_ImLMsgSend,
				messageId, fileTranid, receiUri, filePath, smallPic, timeLen, position, messagetype.getValue(), ns.getValue());
		SDKLog.info(TAG, log);
		SingleSendMultMsgInfo sdkinfo = new SingleSendMultMsgInfo();
		sdkinfo.setMessageId(messageId);
		sdkinfo.setFiletranId(fileTranid);
		sdkinfo.setReceiverUri(receiUri);
		sdkinfo.setFile(filePath);
		sdkinfo.setSmallPic(smallPic);
		sdkinfo.setTimeLen(timeLen);
		sdkinfo.setPosition(position);
		sdkinfo.setNeedResend(needresend);
		sdkinfo.setMessageType(messagetype.getCode());
		sdkinfo.setReceipt(ns.getCode());
		boolean ret = messageServiceNative.jni_sendSingleMultMsg(sesseionId, sdkinfo);
		if (!ret) {
			messageId = null;
		}
		return messageId;
	}

	/**
	 * The generated message id also serves as the native session id. The result arrives through
	 * handlerSingleSendLocation.
	 */
	@Override
	public String zwan_ImSendLocation(String to, String longitude,
			String latitude, String radius, String locationName, NSEnum ns) {

		String messageId = UUIDUtil.createSessionID();
		String log = String.format(Locale.getDefault(),"%szwan_ImSendLocation to[%s] longitude[%s], latitude[%s], radius[%s], locationName[%s], ns[%s]", zwan_ImSendLocation,
				to, longitude, latitude, radius, locationName, ns.getValue());
		SDKLog.info(TAG, log);
		SingleSendLocationInfo info = new SingleSendLocationInfo();
		info.setMessageId(messageId);
		info.setReceiverUri(to);
		info.setLongitude(longitude);
		info.setLatidute(latitude);
		info.setRadius(radius);
		info.setLocationName(locationName);
		info.setReceipt(ns.getCode());
		boolean ret = messageServiceNative.jni_SingleSendLocation(messageId, info);
		if (!ret) {
			messageId = null;
		}
		return messageId;
	}

	/**
	 * Starts downloading a file announced by handlerOnsingleMultBase. The request is cached under
	 * the message id before the native call, so the progress and completion handlers find the
	 * entry. Returns the session id rather than the message id, or null on refusal; the callbacks
	 * report by message id.
	 */
	@Override
	public String zwan_ImLMsgGetFile(SingleRecvFileInfo recv) {
		String sessionId = UUIDUtil.createSessionID();
		String messageId = recv.getMessageId();
		String filetranId = recv.getFiletranId();
		String sendUrl = recv.getSendUrl();
		String fileName = recv.getFileName();
		int position = recv.getPosition();
		int fileLen = recv.getFileLen();
		int messageType = recv.getMessageType();
		String log = String.format(Locale.getDefault(),"%szwan_ImLMsgGetFile messageId[%s], filetranId[%s]", zwan_ImLMsgGetFile,
				messageId, filetranId);
		SDKLog.info(TAG, log);
		// Cache the message info
		SDKMessageInfo messageInfo = messageInfotMap.get(messageId);
		if (messageInfo == null) {
			messageInfo = new SDKMessageInfo();
		}
		messageInfo.setFiletranId(filetranId);
		messageInfo.setFileLen(fileLen);
		messageInfo.setPosition(position);
		messageInfo.setContentType(messageType);
		// Here the sender URL is stored as given, while the handlers store only the username taken
		// from it.
		messageInfo.setOrigIdPartp(sendUrl);
		messageInfo.setFileName(fileName);
		messageInfotMap.put(messageId, messageInfo);
		SingleGetFileInfo info = new SingleGetFileInfo();
		info.setMessageId(messageId);
		info.setFiletranId(filetranId);
		info.setPosition(position);
		info.setFileLen(fileLen);
		info.setMessageType(messageType);
		info.setSendUrl(sendUrl);
		info.setFileName(fileName);

		boolean ret = messageServiceNative.jni_singleGetLargerFile(sessionId, info);
		if (!ret) {
			sessionId = null;
		}
		return sessionId;
	}

	/**
	 * Sends a read receipt, type 2, to the sender of messageId, and returns sendMsgReport's id or
	 * null.
	 */
	@Override
	public String zwan_ImSendReadReport(String messageId, String to, String dateTime) {
		String log = String.format(Locale.getDefault(),"%szwan_ImSendReadReport messageId[%s], to[%s]", zwan_ImSendReadReport,
				messageId, to);
		SDKLog.info(TAG, log);
		return sendMsgReport(messageId, to, dateTime, 2);
	}
	
	/**
	 * Builds a receipt for origMsgeId. The generated id is both the native session id and the
	 * receipt's own message id. receiptType 1 is a delivery receipt and 2 is a read receipt, the
	 * codes handlerOnsingleRecvReport tells apart. Returns that id, or null if the native call
	 * fails.
	 */
	private String sendMsgReport(String origMsgeId, String to, String dateTime, int receiptType) {
		String sessionID = UUIDUtil.createSessionID();
		SingleSendReportInfo info = new SingleSendReportInfo();
		info.setOldMsgId(origMsgeId);
		info.setMessageId(sessionID);
		info.setReceiverUri(to);
		info.setReceiptType(receiptType);
		info.setMsgSendTime(dateTime);

		boolean ret = messageServiceNative.jni_singleSendReport(sessionID, info);
		if (!ret) {
			sessionID = null;
		}
		return sessionID;
	}
	
	/**
	 * Sends a delivery receipt only when the cached entry asks for RECEIVE_RECEIPT or
	 * RECEIVE_READ_RECEIPT. An uncached id yields null and no receipt. The returned id is
	 * discarded; the outcome only reaches handlerSingleSendReportResp, which logs it.
	 */
	private void sendDeliveredReport(String messageId, String sendUrl, String dateTime) {
		NSEnum ns = zwan_ImLMsgNSEnum(messageId);
		if (NSEnum.RECEIVE_RECEIPT == ns || NSEnum.RECEIVE_READ_RECEIPT == ns) { 
			SDKLog.info(TAG, " zwan_ImSendReadReport directly to URL:" + sendUrl + " with receive messageId:" + messageId);
			sendMsgReport(messageId, sendUrl, dateTime, 1);
		}
	}

	/**
	 * The session id doubles as the request's message id, so the one returned value identifies
	 * both, or is null on refusal. The message type and receipt must be non-null, since both are
	 * dereferenced for the log.
	 */
	@Override
	public String zwan_PrecallSendMsg(PrecallMsgInfo info) {

		String sessionId = UUIDUtil.createSessionID();
		String messageId = sessionId;
		String file = info.getFile();
		String contactId = info.getContactId();
		String subject = info.getSubject();
		String messageType = info.getMessageType().getValue();
		String receipt = info.getReceipt().getValue();
		String log = String.format(Locale.getDefault(), "%szwan_PrecallSendMsg messageId[%s], subject[%s], file[%s],contactId[%s], messageType[%s], receipt[%s]", zwan_PrecallSendMsg,
				messageId, subject, file, contactId, messageType, receipt);
		SDKLog.info(TAG, log);
		PrecallSendMsgInfo sendinfo = new PrecallSendMsgInfo();
		sendinfo.setContactId(contactId);
		sendinfo.setFile(file);
		sendinfo.setMessageId(messageId);
		sendinfo.setMessageType(info.getMessageType().getCode());
		sendinfo.setReceipt(info.getReceipt().getCode());
		sendinfo.setSubject(subject);
		boolean ret = messageServiceNative.jni_PrecallSendMsg(sessionId, sendinfo);
		if (!ret) {
			sessionId = null;
		}
		return sessionId;
	
	}

	/**
	 * Sends a precall receipt for oldMsgId to contactId. The session id is also the receipt's
	 * message id, and the result arrives through handlerPrecallSendReportAck.
	 */
	@Override
	public String zwan_PrecallSendReport(PrecallReportInfo info) {
		
		String sessionID = UUIDUtil.createSessionID();
		String oldMsgId = info.getOldMsgId();
		String contactId = info.getContactId();
		int receipt = info.getReceiptType();
		String log = String.format(Locale.getDefault(), "%szwan_PrecallSendReport sessionID[%s], oldMsgId[%s], contactId[%s], receipt[%d]", zwan_PrecallSendReport,
				sessionID, oldMsgId, contactId, receipt);
		SDKLog.info(TAG, log);
		PrecallSendReportInfo sendInfo = new PrecallSendReportInfo();
		sendInfo.setContactId(contactId);
		sendInfo.setMessageId(sessionID);
		sendInfo.setOldMsgId(oldMsgId);
		sendInfo.setReceiptType(receipt);
		boolean ret = messageServiceNative.jni_PrecallSendReport(sessionID, sendInfo);
		if (!ret) {
			sessionID = null;
		}
		return sessionID;
	
	}

	/**
	 * Asks the native layer to drop the precall link to contactId. The outcome arrives through
	 * handlerPrecallReleaseAck, which carries no id, so the returned session id cannot be matched
	 * against it.
	 */
	@Override
	public String zwan_PrecallRelease(String contactId) {
		
		String sessionID = UUIDUtil.createSessionID();
		String log = String.format("%szwan_PrecallRelease sessionID[%s],  contactId[%s]", zwan_PrecallRelease,
				sessionID, contactId);
		SDKLog.info(TAG, log);
		PrecallReleaseInfo info = new PrecallReleaseInfo();
		info.setContactId(contactId);
		boolean ret = messageServiceNative.jni_PrecallRelease(sessionID, info);
		if (!ret) {
			sessionID = null;
		}
		return sessionID;
	
	}

	/**
	 * Returns null for an unknown id. For a text message cached by handlerOnsinglenewmsg, the
	 * stored type is 0, and MessageTypeEnum.init converts it.
	 */
	@Override
	public MessageTypeEnum zwan_ImLMsgGetContentType(String messageId) {
		MessageTypeEnum mte = null;
		SDKMessageInfo info = messageInfotMap.get(messageId);
		if (info != null) {
			int type = info.getContentType();
			mte = MessageTypeEnum.init(type);
		}
		return mte;
	}

	/**
	 * For a file received complete or downloaded, this is the local file path. For text it is the
	 * message text.
	 */
	@Override
	public String zwan_ImLMsgGetContent(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getContent() : null;
	}

	@Override
	public String zwan_ImLMsgGetDateTime(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getSendTime() : null;
	}

	@Override
	public String zwan_ImLMsgGetSmallPic(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getSmallPic() : null;
	}

	@Override
	public String zwan_ImLMsgGetFileTranId(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getFiletranId() : null;
	}

	@Override
	public String zwan_ImLMsgGetOrigPartp(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getOrigPartp() : null;
	}

	@Override
	public String zwan_ImLMsgGetOrigIdPartp(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getOrigIdPartp() : null;
	}

	/**
	 * Maps the cached receipt code back to an NSEnum, or returns null for an unknown id.
	 * sendDeliveredReport relies on this lookup to decide whether to answer.
	 */
	@Override
	public NSEnum zwan_ImLMsgNSEnum(String messageId) {
		NSEnum nse = null;
		SDKMessageInfo info = messageInfotMap.get(messageId);
		if (info != null) {
			int type = info.getReceipt();
			nse = NSEnum.init(type);
		}
		return nse;
	}

	/**
	 * The location getters return the strings exactly as handlerOnsingleNewLocation cached them,
	 * or null for an unknown id.
	 */
	@Override
	public String zwan_ImLocationGetLatitude(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getLatidute() : null;
	}

	@Override
	public String zwan_ImLocationGetLongitude(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getLongitude() : null;
	}

	@Override
	public String zwan_ImLocationGetRadius(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getRadius() : null;
	}

	@Override
	public String zwan_ImLocationGetName(String messageId) {
		SDKMessageInfo info = messageInfotMap.get(messageId);
		return info != null ? info.getLocationName() : null;
	}

}
