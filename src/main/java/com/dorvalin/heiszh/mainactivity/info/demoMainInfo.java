package com.dorvalin.heiszh.mainactivity.info;

/**
 * 主页菜单项
 */
public class demoMainInfo {
}
