/*
 * String labels for the four video resolutions, from P1080 down to CIF.
 */
package com.prirazo.topvisionsdk.constants;

/**
 * Describe:视频格式
 * <p>
 */
public class VideoFormate {
    public static final String P1080 = "P1080", P720 = "P720", VGA = "VGA", CIF = "CIF";
}
