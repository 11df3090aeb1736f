package com.dorvalin.heiszh.base.util;

import android.util.Log;

/**
 * 输出Log日志
 */
public class LogUtils {
    private static String TAG = "HEIS";
    /**
     * 详细信息
     * @param Title
     * @param message
     */
    public static void LogV(String Title,String message){
        // Tags become "HEIS-V:" plus Title; "" + message turns a null message into the text
        // "null".
        Log.v(TAG+"-V:"+Title,"" + message);
    }
    /**
     * 调试信息
     * @param Title
     * @param message
     */
    public static void LogD(String Title,String message){
        Log.d(TAG+"-D:"+ Title, message);

    }

}
