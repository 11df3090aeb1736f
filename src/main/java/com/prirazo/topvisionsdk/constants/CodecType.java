/*
 * Holds the two codec-choice strings, "mediacodec" and "software".
 */
package com.prirazo.topvisionsdk.constants;

/**
 * 编码解码
 */
public class CodecType {

    public static final String MEDIACODEC = "mediacodec";

    public static final String SOFTWARE = "software";

}
