/*
 * Integer codes for the two device kinds, plus the key string "device_type".
 */
package com.prirazo.topvisionsdk.constants;

/**
 * Describe: 设备类型
 * <p>
 */
public class DeviceType {
    public static final int DEVICE_WATCH = 1;
    public static final int DEVICE_COLLECTION = 2;
    public static final String DEVICE_TYPE = "device_type";
}
