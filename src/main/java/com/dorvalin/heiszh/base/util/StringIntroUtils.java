/*
 * Holds constant help text and a screen title string as static constants, so callers use them
 * without creating an instance.
 */
package com.dorvalin.heiszh.base.util;

public class StringIntroUtils {

    /**
     * 采购页面
     */
    public static final String CAIGOU = "";

    /**
     * 维修界面内容
     */
    public static final String CAIGOU_MESSAGE_1 = "若您具有响应权限，左滑拉出响应按钮，点击进入响应页面。\n" +
            "编辑完响应信息，右上角按钮提供响应提交按钮。\n" +
            "根据用户权限不同，可供提交的方式不同，您可以选择适合的方式进行提交。";
    /**
     * 维修内容 维修响应
     */
    public static final String CAIGOU_1 = "维修-维修响应";
}
