package cn.com.caltavan.call.sdk.message;

import cn.com.caltavan.call.sdk.message.info.PrecallMsgInfo;
import cn.com.caltavan.call.sdk.message.info.PrecallReportInfo;
import cn.com.caltavan.call.sdk.message.info.SingleRecvFileInfo;
import cn.com.caltavan.call.sdk.message.info.SingleSendFileInfo;

/**
 * Description:即时消息接口，提供如下功能：<br/>
 * 1.注册消息回调。<br/>
 * 2.点对点聊天会话消息服务。<br/>
 * 3.单聊会话消息服务。<br/>
 * 4.发送位置信息。<br/>
 * 5.预通话消息服务。
 */
public interface IMessageService {
    /**
     * 点对点接收消息和报告方式枚举表：
     */
    enum NSEnum {
        /**
         * 不需要接收回执报告
         */
        NO_RECEIPT(1, "NO_RECEIPT"),
        /**
         * 接收消息需要发送投递回执报告
         */
        RECEIVE_RECEIPT(2, "RECEIVE_RECEIPT"),
        /**
         * 用户查看过消息之后发送已读回执
         */
        READ_RECEIPT(3, "READ_RECEIPT"),
        /**
         * 接收消息发投递回执+用户查看过消息之后发送已读回执
         */
        RECEIVE_READ_RECEIPT(4, "RECEIVE_READ_RECEIPT");
        /**
         * NSEnum构造函数
         *
         * @param pCode  NSEnum index
         * @param pValue NSEnum 值
         */
        NSEnum(int pCode, String pValue) {
            // Field initializers run before this constructor body, so every constant always ends
            // up with the code and value passed here. The declared defaults below are never
            // visible.
            this.code = pCode;
            this.value = pValue;
        }

        /**
         * 默认为空
         */
        private String value = "";
        /**
         * 默认为1
         */
        private int code = 1;

        /**
         * 获取NSEnum 值,默认为空
         *
         * @return NSEnum 值
         */
        public String getValue() {
            return value;
        }

        /**
         * 设置NSEnum 值
         *
         * @param pValue NSEnum 值
         */
        public void setValue(String pValue) {
            // Enum constants are process-wide singletons, so this changes the value for every
            // holder of the constant, not just the caller.
            this.value = pValue;
        }

        /**
         * 获取NSEnum index,默认为1
         *
         * @return NSEnum index
         */
        public int getCode() {
            // init compares against this getter at call time, so it reflects any earlier setCode
            // call.
            return code;
        }

        /**
         * 设置NSEnum index
         *
         * @param pCode NSEnum index
         */
        public void setCode(int pCode) {
            // Changing a code also changes what init matches. If two constants share a code, init
            // returns whichever comes first in its chain, so later constants become unreachable.
            this.code = pCode;
        }

        /**
         * 根据type获取相应的NSEnum对象，未匹配时返回NO_RECEIPT
         *
         * @param type : 对应NSEnum code
         * @return NSEnum对象
         */
        public static NSEnum init(int type) {
            // Checks codes in declaration order. Any code other than 1 to 4 falls back to
            // NO_RECEIPT rather than null, so an unknown code and code 1 give the same result.
            // Example: init(4) gives RECEIVE_READ_RECEIPT, while init(0) and init(5) both give
            // NO_RECEIPT.
            return (type == NO_RECEIPT.getCode() ? NO_RECEIPT :
                    (type == RECEIVE_RECEIPT.getCode() ? RECEIVE_RECEIPT :
                            (type == READ_RECEIPT.getCode() ? READ_RECEIPT :
                                    (type == RECEIVE_READ_RECEIPT.getCode() ? RECEIVE_READ_RECEIPT : NO_RECEIPT))));
        }
    }

    /**
     * 消息类型枚举表：
     */
    enum MessageTypeEnum {
        /**
         * 文本
         */
        TEXT(1, "TEXT"),
        /**
         * 音频
         */
        VOICE(2, "VOICE"),
        /**
         * 视频
         */
        VIDEO(3, "VIDEO"),
        /**
         * 图片
         */
        IMAGE(4, "IMAGE"),
        /**
         * 位置
         */
        LOCATION(5, "LOCATION"),
        /**
         * 名片
         */
        USERCARD(6, "USERCARD"),
        /**
         * 文件
         */
        FILE(7, "FILE");
        /**
         * MessageTypeEnum构造函数
         *
         * @param pCode  MessageTypeEnum index
         * @param pValue MessageTypeEnum 值
         */
        MessageTypeEnum(int pCode, String pValue) {
            // As with NSEnum, these assignments always override the field defaults. A constant's
            // code is therefore never 0 unless setCode sets it later.
            this.code = pCode;
            this.value = pValue;
        }

        /**
         * 默认为空
         */
        private String value = "";
        /**
         * 默认为0
         */
        private int code = 0;

        /**
         * 获取MessageTypeEnum 值,默认为空
         *
         * @return MessageTypeEnum 值
         */
        public String getValue() {
            return value;
        }

        /**
         * 设置MessageTypeEnum 值
         *
         * @param pValue MessageTypeEnum 值
         */
        public void setValue(String pValue) {
            // Shared singleton: the new value is seen by every user of this constant.
            this.value = pValue;
        }

        /**
         * 获取MessageTypeEnum index,默认为0
         *
         * @return MessageTypeEnum index
         */
        public int getCode() {
            return code;
        }

        /**
         * 设置MessageTypeEnum index
         *
         * @param pCode MessageTypeEnum index
         */
        public void setCode(int pCode) {
            // Also changes what init accepts. After setting FILE to 8, init(7) returns null and
            // init(8) returns FILE.
            this.code = pCode;
        }

        /**
         * 根据type获取相应的MessageTypeEnum对象，未匹配时返回null
         *
         * @param type : 对应MessageTypeEnum code
         * @return MessageTypeEnum对象
         */
        public static MessageTypeEnum init(int type) {
            // Unlike NSEnum.init, an unmatched code returns null, so callers must null-check
            // before using the result. Codes 1 to 7 map to TEXT through FILE in declaration order.
            // init(0) returns null even though 0 is the declared field default.
            return (type == TEXT.getCode() ? TEXT :
                    (type == VOICE.getCode() ? VOICE :
                            (type == VIDEO.getCode() ? VIDEO :
                                    (type == IMAGE.getCode() ? IMAGE :
                                            (type == LOCATION.getCode() ? LOCATION :
                                                    (type == USERCARD.getCode() ? USERCARD :
                                                            (type == FILE.getCode() ? FILE : null)))))));
        }
    }

    /**
     * 功能描述：<br>
     * 回调注册接口 <br>
     * 应用侧使用了此接口，才可接收接口的消息回调。
     *
     * @param callback : 回调接口
     */
    public void registerCallback(IMessageServiceCallback callback);

    /**
     * 功能描述：<br>
     * 回调取消注册接口 <br>
     * 应用侧使用了此接口，才可取消接口的消息回调。
     *
     * @param callback : 回调接口
     */
    public void unregisterCallback(IMessageServiceCallback callback);

    /**
     * 功能描述：<br>
     * 发送点对点文本消息
     *
     * @param to      : 消息接收者,目前号码标识支持1路电话号码或1路SIP地址
     * @param content : 消息内容
     * @param receipt : 接受消息是否需要反馈
     * @return sMessageId : 本地生成的消息id
     */
    public String zwan_ImPMsgSend(String to, String content, NSEnum receipt);

    /**
     * 功能描述：<br>
     * 获取消息内容
     *
     * @param sMessageId :zwan_ImCbSetPMsgRecvMsg 返回的消息id
     * @return data ： 消息内容
     */
    public String zwan_ImPMsgGetContent(String sMessageId);

    /**
     * 功能描述：<br>
     * 获取消息发送日期和时间
     *
     * @param sMessageId :zwan_ImCbSetPMsgRecvMsg 返回的消息id
     * @return 消息发送日期和时间(格式：YYYY-MM-DD'T'hh:mm:ss.g +xxxx)
     */
    public String zwan_ImPMsgGetDateTime(String sMessageId);

    /**
     * 功能描述：<br>
     * 获取发送者号码标识
     *
     * @param sMessageId : zwan_ImCbSetPMsgRecvMsg 返回的消息id
     * @return data ： 发送者号码标识
     */
    public String zwan_ImPMsgGetOrigIdPartp(String sMessageId);

    /**
     * 功能描述：<br>
     * 获取发送者显示名和号码标识
     *
     * @param sMessageId :zwan_ImCbSetPMsgRecvMsg 返回的消息id
     * @return data ： 发送者显示名和号码标识
     */
    public String zwan_ImPMsgGetOrigPartp(String sMessageId);

    /**
     * 功能描述：<br>
     * 发送已读报告
     *
     * @param sMessageId 已读消息的id
     * @param sSender    已读消息的发送者号码标识.
     * @param sChatID    已读消息的会话id
     * @return sMessageId: 本地生成的消息ID。
     */
    public String zwan_ImSendReadReport(String sMessageId, String sSender, String sChatID);

    /**
     * 功能描述：<br>
     * 发送点对点位置信息
     *
     * @param to        接收者号码
     * @param latitude  地图坐标
     * @param longitude 地图坐标
     * @param label     展示名
     * @param radius    作用域半径
     * @param reservedData 接受消息是否需要反馈
     * @return sMessageId: 本地生成的消息ID。
     */
    public String zwan_ImSendLocation(String to, String latitude, String longitude, String label, String radius, NSEnum reservedData);

    /**
     * 功能描述：<br>
     * 获取位置信息纬度
     *
     * @param messageId : 位置消息的信息ID
     * @return 位置信息纬度
     */
    public String zwan_ImLocationGetLatitude(String messageId);

    /**
     * 功能描述：<br>
     * 获取位置信息经度
     *
     * @param messageId : 位置消息的信息ID
     * @return 位置信息经度
     */
    public String zwan_ImLocationGetLongitude(String messageId);

    /**
     * 功能描述：<br>
     * 获取位置的展示名称：
     *
     * @param messageId : 位置消息的信息ID
     * @return 位置的展示名称
     */
    public String zwan_ImLocationGetName(String messageId);

    /**
     * 功能描述：<br>
     * 获取位置信息作用域半径:
     *
     * @param messageId : 位置消息的信息ID
     * @return 位置信息作用域半径
     */
    public String zwan_ImLocationGetRadius(String messageId);

    /**
     * 功能描述：<br>
     * 发送文件
     *
     * @param singleSendFileInfo 文件信息
     * @return 消息id
     */
    public String zwan_ImLMsgSend(SingleSendFileInfo singleSendFileInfo);

    /**
     * 功能描述：<br>
     * 获取文件
     *
     * @param singleRecvFileInfo 接受消息信息
     * @return 文件
     */
    public String zwan_ImLMsgGetFile(SingleRecvFileInfo singleRecvFileInfo);

    /**
     * 功能描述：<br>
     * 发送文本信息
     *
     * @param to          接收者号码
     * @param data        发送文本
     * @param messageType 发送类型
     * @param receipt     接受消息是否需要反馈
     * @return 聊天id
     */
    public String zwan_ImLMsgSend(String to, String data, MessageTypeEnum messageType, NSEnum receipt);

    /**
     * 功能描述：<br>
     * 查询消息内容的类型
     *
     * @param sMsgID   chat接口中的MessageID
     * @return 对应的MessageTypeEnum
     */
    public MessageTypeEnum zwan_ImLMsgGetContentType(String sMsgID);

    /**
     * 功能描述：<br>
     * 查询消息的发送人的显示名和ID
     *
     * @param sMsgID   chat接口中的MessageID
     * @return 消息的发送人的显示名和ID
     */
    public String zwan_ImLMsgGetOrigPartp(String sMsgID);

    /**
     * 功能描述：<br>
     * 查询消息发送时间
     *
     * @param sMsgID  chat接口中的MessageID
     * @return 消息发送时间
     */
    public String zwan_ImLMsgGetDateTime(String sMsgID);

    /**
     * 功能描述：<br>
     * 查询消息文件唯一Id
     *
     * @param sMsgID  chat接口中的MessageID
     * @return 文件唯一Id
     */
    public String zwan_ImLMsgGetFileTranId(String sMsgID);

    /**
     * 功能描述：<br>
     * 查询消息发送人的ID
     *
     * @param sMsgID  chat接口中的MessageID
     * @return 发送人的ID
     */

    public String zwan_ImLMsgGetOrigIdPartp(String sMsgID);

    /**
     * 功能描述：<br>
     * 查询消息的内容
     *
     * @param sMsgID  chat接口中的MessageID
     * @return 内容
     */
    public String zwan_ImLMsgGetContent(String sMsgID);

    /**
     * 功能描述：<br>
     * 查询消息的缩略图
     *
     * @param chatId   chat接口中的chatID
     * @return 缩略图
     */

    public String zwan_ImLMsgGetSmallPic(String chatId);


    /**
     * 功能描述：<br>
     * 查询消息中文件名称
     *
     * @param sMsgID  chat接口中的MessageID
     * @return 文件名称
     */
    public String zwan_ImLMsgGetFileName(String sMsgID);

    /**
     * 功能描述：<br>
     * 查询消息中文件大小
     *
     * @param sMsgID  chat接口中的MessageID
     * @return 文件大小
     */
    public int zwan_ImLMsgGetFileLen(String sMsgID);

    /**
     * 功能描述：<br>
     * 查询消息中文件传输速率
     *
     * @param sMsgID  chat接口中的MessageID
     * @return 文件传输速率
     */
    public int zwan_ImLMsgGetTranRate(String sMsgID);

    /**
     * 功能描述：<br>
     * 查询消息中文件传输进度
     *
     * @param sMsgID  chat接口中的MessageID
     * @return 文件传输进度
     */
    public int zwan_ImLMsgGetPostion(String sMsgID);


    /**
     * 功能描述：<br>
     * 查询消息中语音文件的时长
     *
     * @param sMsgID  chat接口中的MessageID
     * @return 如果content type是文件且文件类型是mp3或amr或aac或m4a中的一种，则返回时长，若是其他类型则为0
     */
    public int zwan_ImLMsgGetTimeLen(String sMsgID);

    /**
     * 功能描述：<br>
     * 查询消息的接受消息是否需要反馈
     *
     * @param sMsgID        chat接口中的MessageID
     * @return 接受消息是否需要反馈
     */
    public NSEnum zwan_ImLMsgNSEnum(String sMsgID);


    /**
     * 功能描述：<br>
     * 发送预通话消息给对端
     *
     * @param precallMsgInfo 预通话消息信息
     * @return 预通话UUID
     */
    public String zwan_PrecallSendMsg(PrecallMsgInfo precallMsgInfo);

    /**
     * 功能描述：<br>
     * 发送预通话上报给对端
     *
     * @param precallReportInfo 预通话上报信息
     * @return 预通话UUID
     */
    public String zwan_PrecallSendReport(PrecallReportInfo precallReportInfo);

    /**
     * 功能描述：<br>
     * 释放预通话
     *
     * @param sUuid 预通话UUID
     * @return 预通话UUID
     */
    public String zwan_PrecallRelease(String sUuid);

}
