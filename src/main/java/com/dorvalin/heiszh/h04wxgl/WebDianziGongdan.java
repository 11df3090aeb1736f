package com.dorvalin.heiszh.h04wxgl;

/**
 * 电子工单：调用方用的名字，页面就是 WebGongdan（同样的 SetTitleUrl、RepairCode/json 参数和签字关单）。
 */
public class WebDianziGongdan extends WebGongdan {
}
