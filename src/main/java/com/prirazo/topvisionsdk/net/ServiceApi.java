package com.prirazo.topvisionsdk.net;

/**
 * 接口常量
 *
 */
public interface ServiceApi {

    // 查询公司信息
    public static final String COMPANY_ID_URL = "/zwgw/querycompanyinfo";
    // 请求confId
    public static final String CONF_ID_URL = "/zwgw/confcall";
    // 被叫发起视频影像
    public static final String ADD_CALL_URL = "/zwgw/confctrladd";
    // 主叫结束会议
    public static final String OVER_CALL_URL = "/zwgw/confctrlhalt";
    // 上传侧录视频的信息
    public static final String UPLOAD_INFO_URL = "/zwgw/zwaninstervideoinfo";
    // 拉取大会议影像
    public static final String BIG_VIEW_CALL_URL = "/zwgw/confctrlview";
    // 获取视频图片路径
    public static final String VIDEO_IMAGE_PATH_URL = "/zwgw/getconfinfobyid";
    // 轮询获取状态
    public static final String GET_STATUS_URL = "/zwgw/getagentstatus";
    
    
}
