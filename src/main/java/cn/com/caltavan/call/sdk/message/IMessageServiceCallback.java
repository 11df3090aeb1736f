package cn.com.caltavan.call.sdk.message;

import cn.com.caltavan.call.sdk.ZwanResultInfo;
import cn.com.caltavan.call.sdk.message.info.PrecallMsgInfo;
import cn.com.caltavan.call.sdk.message.info.PrecallReportInfo;

/**
 * Description： 即时消息回调接口
 */
public interface IMessageServiceCallback {
    /**
     * 消息接收结果枚举表
     */
    enum RecvMessageResultEnum {
        /**
         * 0 means success and every failure is negative. SendMessageResultEnum uses the same codes
         * and names, but the two are distinct types. Converting between them has to go through
         * getCode and init.
         */
        OK(0, "OK"),
        /**
         * 超时
         **/
        TIMEOUT(-1, "TIMEOUT"),
        /**
         * 未知错误
         **/
        UNKNOW(-2, "UNKNOW"),
        /**
         * 内部出错
         **/
        INTERNAL_ERROR(-3, "INTERNAL_ERROR "),
        /**
         * 不在线
         **/
        OFFLINE(-4, "OFFLINE");

        /**
         * RecvMessageResultEnum构造函数
         *
         * @param pCode  RecvMessageResultEnum index
         * @param pValue RecvMessageResultEnum 值
         */
        private RecvMessageResultEnum(int pCode, String pValue) {
            // These assignments always overwrite the field initializers, so no constant keeps the
            // empty value or code 0 from the defaults. OK gets 0 only because it is passed 0 here.
            this.code = pCode;
            this.value = pValue;
        }

        /**
         * The defaults exist only while the constructor runs and are never observed afterwards.
         */
        private String value = "";
        private int code = 0;

        /**
         * 返回RecvMessageResultEnum的value,默认为空
         *
         * @return RecvMessageResultEnum的value
         */
        public String getValue() {
            return value;
        }

        /**
         * 设置RecvMessageResultEnum的value
         *
         * @param value RecvMessageResultEnum的value
         */
        public void setValue(String value) {
            // Enum constants are singletons, so this changes the value for every caller in the
            // process.
            this.value = value;
        }

        /**
         * 返回RecvMessageResultEnum的code,默认为0
         *
         * @return RecvMessageResultEnum的code
         */
        public int getCode() {
            return code;
        }

        /**
         * 设置RecvMessageResultEnum的code
         *
         * @param code RecvMessageResultEnum的code
         */
        public void setCode(int code) {
            // init matches against getCode at call time, so a changed code changes which input
            // finds this constant. A duplicated code makes init return the earlier constant in its
            // chain.
            this.code = code;
        }

        /**
         * 将RecvMessageResultEnum的code匹配成RecvMessageResultEnum，未匹配时返回null
         *
         * @param type RecvMessageResultEnum code
         * @return 返回RecvMessageResultEnum
         */
        public static RecvMessageResultEnum init(int type) {
            // Only 0, -1, -2, -3 and -4 match. Anything else, including any positive code, returns
            // null. Example: init(-3) gives INTERNAL_ERROR, init(1) gives null.
            return (type == OK.getCode() ? OK :
                    (type == TIMEOUT.getCode() ? TIMEOUT :
                            (type == UNKNOW.getCode() ? UNKNOW :
                                    (type == INTERNAL_ERROR.getCode() ? INTERNAL_ERROR :
                                            (type == OFFLINE.getCode() ? OFFLINE : null)))));
        }
    }


    /**
     * 消息发送结果枚举表
     */
    enum SendMessageResultEnum {
        /**
         * Mirrors RecvMessageResultEnum code for code. Keep the two lists in step when adding a
         * reason, so one code maps to the same name in both.
         */
        OK(0, "OK"),
        /**
         * 超时
         **/
        TIMEOUT(-1, "TIMEOUT"),
        /**
         * 未知错误
         **/
        UNKNOW(-2, "UNKNOW"),
        /**
         * 内部出错
         **/
        INTERNAL_ERROR(-3, "INTERNAL_ERROR "),
        /**
         * 不在线
         **/
        OFFLINE(-4, "OFFLINE");

        /**
         * SendMessageResultEnum构造函数
         *
         * @param pCode  SendMessageResultEnum index
         * @param pValue SendMessageResultEnum 值
         */
        private SendMessageResultEnum(int pCode, String pValue) {
            // Constructor values always replace the field defaults below.
            this.code = pCode;
            this.value = pValue;
        }

        private String value = "";
        private int code = 0;

        /**
         * 返回SendMessageResultEnum的value
         *
         * @return SendMessageResultEnum的value
         */
        public String getValue() {
            return value;
        }

        /**
         * 设置SendMessageResultEnum的value
         *
         * @param value SendMessageResultEnum的value
         */
        public void setValue(String value) {
            // Shared singleton, so the change is global.
            this.value = value;
        }

        /**
         * 返回SendMessageResultEnum的code
         *
         * @return SendMessageResultEnum的code
         */
        public int getCode() {
            return code;
        }

        /**
         * 设置SendMessageResultEnum的code
         *
         * @param code SendMessageResultEnum的code
         */
        public void setCode(int code) {
            // Also changes what init matches for this constant.
            this.code = code;
        }

        /**
         * 将SendMessageResultEnum的code匹配成SendMessageResultEnum，未匹配时返回null
         *
         * @param type SendMessageResultEnum code
         * @return 返回SendMessageResultEnum
         */
        public static SendMessageResultEnum init(int type) {
            // Same matching as RecvMessageResultEnum.init. Unknown codes return null, so a failure
            // callback built from init can receive a null reasonCode.
            return (type == OK.getCode() ? OK :
                    (type == TIMEOUT.getCode() ? TIMEOUT :
                            (type == UNKNOW.getCode() ? UNKNOW :
                                    (type == INTERNAL_ERROR.getCode() ? INTERNAL_ERROR :
                                            (type == OFFLINE.getCode() ? OFFLINE : null)))));
        }
    }

    /**
     * 功能描述：<br>
     * 点对点消息发送成功结果通知
     *
     * @param messageId :消息id
     */
    public void zwan_ImCbSetPMsgSendOk(String messageId);

    /**
     * 功能描述：<br>
     * 点对点消息发送失败结果通知
     *
     * @param messageId  :消息id
     * @param reasonCode :错误原因
     */
    public void zwan_ImCbSetPMsgSendFailed(String messageId, SendMessageResultEnum reasonCode);

    /**
     * 功能描述：<br>
     * 接收到的点对点消息回调
     *
     * @param messageId :消息id
     */
    public void zwan_ImCbSetPMsgRecvMsg(String messageId);

    // chat 结果回调

    /**
     * 功能描述：<br>
     * 聊天消息发送成功结果通知
     *
     * @param chatId :chat id
     */
    public void zwan_ImCbGetLMsgSendOk(String chatId);

    /**
     * 功能描述：<br>
     * 聊天，发送消息失败回调通知
     *
     * @param chatId     :chat id
     * @param reasonCode :错误原因
     */
    public void zwan_ImCbGetLMsgSendFailed(String chatId, SendMessageResultEnum reasonCode);

    /**
     * 功能描述：<br>
     * 聊天消息接收回调
     *
     * @param chatId :chat id
     */
    public void zwan_ImCbGetLMsgRecvMsg(String chatId);

    /**
     * 功能描述：<br>
     * 聊天发送中处理
     *
     * @param chatId :chat id
     */
    public void zwan_ImCbGetLMsgSending(String chatId);

    /**
     * 功能描述：<br>
     * 返回聊天消息内容接口
     *
     * @param chatId :chat id
     */
    public void zwan_ImLMsgGetingContent(String chatId);

    /**
     * 功能描述：<br>
     * 聊天消息基本信息接收通知
     *
     * @param chatId :chat id
     */
    public void zwan_ImCbGetLMsgRecvBase(String chatId);

    /**
     * 功能描述：<br>
     * 聊天消息接收成功
     *
     * @param chatId :chat id
     */
    public void zwan_ImCbGetLMsgRecvOk(String chatId);

    /**
     * 功能描述：<br>
     * 聊天消息处理失败
     *
     * @param chatId     :chat id
     * @param reasonCode :错误原因
     */
    public void zwan_ImCbGetLMsgRecvFailed(String chatId, RecvMessageResultEnum reasonCode);

    /**
     * 功能描述：<br>
     * 位置信息发送成功事件通知:
     *
     * @param sequenceId :位置消息的ID
     */
    public void zwan_ImCbLocationSendOk(String sequenceId);

    /**
     * 功能描述：<br>
     * 位置信息发送失败事件通知
     *
     * @param sequenceId :位置消息的ID
     */
    public void zwan_ImCbLocationSendFailed(String sequenceId);

    /**
     * 功能描述：<br>
     * 位置消息的信息回调:
     *
     * @param sequenceId :位置消息的ID
     */
    public void zwan_ImCbRecvLocation(String sequenceId);

    /**
     * 功能描述：<br>
     * 文本消息收到投递报告通知:
     *
     * @param sequenceId :文本消息的ID
     */
    public void zwan_ImCbRecvDelivered(String sequenceId);

    /**
     * 功能描述：<br>
     * 文本消息收到已查看报告通知
     *
     * @param sequenceId :文本消息的ID
     */
    public void zwan_ImCbRecvRead(String sequenceId);

    /******************************************precall*********************************************/
    /**
     * 功能描述：<br>
     * 预通话消息发送成功通知
     * @param uuid :预通话uuid
     */
    public void zwan_PrecallSendMsgOk(String uuid);

    /**
     * 功能描述：<br>
     * 预通话消息发送失败通知
     *
     * @param uuid              : 预通话uuid
     * @param zwanResultInfo    :  消息失败，对端返回错误码
     */
    void zwan_PrecallSendMsgFailed(String uuid, ZwanResultInfo zwanResultInfo);

    /**
     * 功能描述：<br>
     * 预通话收到消息回调
     *
     * @param precallMsgInfo : 预通话接收到的消息信息
     */
    public void zwan_PrecallRecvMsg(PrecallMsgInfo precallMsgInfo);

    /**
     * 功能描述：<br>
     * 预通话发送report成功
     * @param uuid : 预通话uuid
     */
    void zwan_PrecallSendReportOk(String uuid);

    /**
     * 功能描述：<br>
     * 预通话report发送失败
     * @param uuid  : 预通话uuid
     * @param zwanResultInfo : 对端返回接口错误信息
     */
    void zwan_PrecallSendReportFailed(String uuid, ZwanResultInfo zwanResultInfo);

    /**
     * 预通话收到对端report结果
     * @param precallReportInfo : 预通话收到对端上报信息
     */
    void zwan_PrecallRecvReport(PrecallReportInfo precallReportInfo);

    /**
     * 功能描述：<br>
     * 预通话释放成功
     */
    public void zwan_PrecallReleaseOk();

    /**
     * 功能描述：<br>
     * 预通话释放失败
     */
    public void zwan_PrecallReleaseFailed(ZwanResultInfo zwanResultInfo);
}
