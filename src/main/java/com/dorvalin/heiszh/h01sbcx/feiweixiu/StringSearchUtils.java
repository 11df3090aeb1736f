/*
 * Static, process-wide holders for the work-time search filters, each starting as an empty string.
 */
package com.dorvalin.heiszh.h01sbcx.feiweixiu;

/**
 * 非维修工时两个列表共用的查询条件（单号、状态、医院），由 FeiWeiXiuGuanliActivity 的查询框设置
 */
public class StringSearchUtils {
	public static String Number = "";
	public static String State = "";
	public static String yiyuan = "";
}
