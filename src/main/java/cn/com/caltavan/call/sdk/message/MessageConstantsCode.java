/*
 * Collects string and int constants for single chat and precall. These are lowercase file
 * extensions grouped by media kind, a dot separator, and integer codes that name handler events
 * and report kinds.
 */
package cn.com.caltavan.call.sdk.message;

/**
 * Description: This class used for 即时消息常量
 */
public class MessageConstantsCode {
    /**
     * MESSAGETYPE 单聊信息常量
     */
    public static final String MESSAGETYPE_AUDIO_MP3 = "mp3";
    /**
     * The four audio extensions mp3, m4a, amr and aac are the same types for which
     * zwan_ImLMsgGetTimeLen is documented to return a duration.
     */
    public static final String MESSAGETYPE_AUDIO_M4A = "m4a";
    public static final String MESSAGETYPE_AUDIO_AMR = "amr";
    public static final String MESSAGETYPE_AUDIO_AAC = "aac";
    public static final String MESSAGETYPE_VIDEO_MP4 = "mp4";
    public static final String MESSAGETYPE_VIDEO_OGG = "ogg";
    public static final String MESSAGETYPE_VIDEO_3GP = "3gp";
    public static final String MESSAGETYPE_VIDEO_M4V = "m4v";
    public static final String MESSAGETYPE_IMAGE_PNG = "png";
    public static final String MESSAGETYPE_IMAGE_GIF = "gif";
    public static final String MESSAGETYPE_IMAGE_JPG = "jpg";
    public static final String MESSAGETYPE_IMAGE_JPEG = "jpeg";
    public static final String MESSAGETYPE_USERCARD_VCF = "vcf";

    /**
     * The extensions above carry no leading dot; this constant supplies the separator between a
     * name and its extension.
     */
    public static final String MESSAGE_CONTENT_SPLIT = ".";

    /**
     * 单聊消息返回给界面的数据回调
     */
    public static final int HANDLER_ONSINGLENEWMSG = 2;
    /**
     * The handler codes 0 to 11 are each used exactly once across the send, receive and progress
     * groups, so a new code needs an unused value to stay distinct.
     */
    public static final int HANDLER_ONSINGLENEWMULTMSG = 3;
    public static final int HANDLER_ONSINGLERECVREPORT = 11;
    public static final int HANDLER_ONSINGLENEWLOCATION = 9;

    /**
     * 发送信息的异步消息
     */
    public static final int HANDLER_SINGLESENDMSG = 0;
    public static final int HANDLER_SINGLESENDMULTMSG = 1;
    public static final int HANDLER_SINGLESENDREPORT_RESP = 10;
    public static final int HANDLER_SINGLESENDLOCATION_RESP = 8;

    public static final int HANDLER_ONSINGLENEWMULTMSG_BASE = 5;
    public static final int HANDLER_ONSINGLENEWMULTMSG_LARGER = 7;
    public static final int HANDLER_SINGLEGETFILERATE = 6;
    public static final int HANDLER_SINGLESENDFILERATE = 4;

    /**
     * Report kinds 1 and 2 reuse values that the handler codes also take, so they form a separate
     * numbering and must not be mixed with those codes.
     */
    public static final int REPORT_MSG_DELIVERED = 1;
    public static final int REPORT_MSG_READ = 2;

    /**
     * 预通话接口返回给界面的数据回调
     */
    public static final int PRECALL_SENDMSGACK = 21;
    /**
     * The precall codes run from 21 to 25, outside the single-chat range of 0 to 11.
     */
    public static final int PRECALL_RECVMSG = 22;
    public static final int PRECALL_SENDREPORTACK = 23;
    public static final int PRECALL_RECVREPORT = 24;
    public static final int PRECALL_RELEASEACK = 25;
}
