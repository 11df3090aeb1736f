/*
 * Supplies fixed lists of option labels, one getter per list, each building a new String array in
 * a set order and returning it. Every getter first stores its array in the shared listString
 * field, so that field only ever holds the most recently returned list. Arrays returned earlier
 * are separate objects that later calls do not change. No getter takes input or can fail.
 */
package com.dorvalin.heiszh.base.util;

public class XzListUtils {

	/**
	 * Holds the array from the last getter call; each getter replaces the reference instead of
	 * filling the old array, so a caller that edits a returned array changes this field only until
	 * the next call.
	 */
	String[] listString = null;

	/**
	 * 需求类型
	 * 
	 * @return
	 */
	public String[] getXqLx() {
		listString = null;
		// The length matches the number of assignments that follow (3 here), so no slot is left
		// null; the same holds in every getter below.
		listString = new String[3];
		listString[0] = "购买";
		listString[1] = "后补";
		listString[2] = "库存件";
		return listString;
	}

	/**
	 * 有无发票
	 * 
	 * @return
	 */
	public String[] getFaPiao() {
		// Builds the same two entries, in the same order, as getYouwuKucun.
		listString = null;
		listString = new String[2];
		listString[0] = "有";
		listString[1] = "无";
		return listString;
	}

	/**
	 * Five entries, indices 0 to 4.
	 */
	public String[] getCaigouLeixing() {
		listString = null;
		listString = new String[5];
		listString[0] = "胶片";
		listString[1] = "设备";
		listString[2] = "备件";
		listString[3] = "合同";
		listString[4] = "库存";
		return listString;
	}

	/**
	 * Differs from getJinjichengdu only in the case of one letter of its name, yet the two return
	 * different three-entry lists, so the exact spelling chooses the list.
	 */
	public String[] getjinjichengdu() {
		listString = null;
		listString = new String[3];
		listString[0] = "低";
		listString[1] = "中";
		listString[2] = "高";
		return listString;
	}

	/**
	 * getJiqiZhuangtai, getChushizhuangtai and getJiqizhuangtai build identical three-entry
	 * arrays; editing the labels in one does not change the other two.
	 */
	public String[] getJiqiZhuangtai() {
		listString = null;
		listString = new String[3];
		listString[0] = "正常使用";
		listString[1] = "完全停机";
		listString[2] = "局限使用";
		return listString;
	}
	public String[] getWxJiqiZhuangtai() {
		listString = null;
		listString = new String[3];
		listString[0] = "完整";
		listString[1] = "破损";
		listString[2] = "缺损";
		return listString;
	}

	public String[] getJinjichengdu() {
		listString = null;
		listString = new String[3];
		listString[0] = "非常紧急";
		listString[1] = "紧急";
		listString[2] = "不紧急";
		return listString;
	}

	/**
	 * Same entries as getFaPiao.
	 */
	public String[] getYouwuKucun() {
		listString = null;
		listString = new String[2];
		listString[0] = "有";
		listString[1] = "无";
		return listString;
	}
	
	public String[] getChushizhuangtai() {
		listString = null;
		listString = new String[3];
		listString[0] = "正常使用";
		listString[1] = "完全停机";
		listString[2] = "局限使用";
		return listString;
	}
	
	public String[] getSunhuai() {
		listString = null;
		listString = new String[4];
		listString[0] = "机器老化";
		listString[1] = "自然原因";
		listString[2] = "使用不当";
		listString[3] = "电压不稳";
		return listString;
	}
	/**
	 * Four entries, indices 0 to 3.
	 */
	public String[] getDanju() {
		listString = null;
		listString = new String[4];
		listString[0] = "未提交";
		listString[1] = "已提交";
		listString[2] = "已关单";
		listString[3] = "处理完成";
		return listString;
	}
	
	public String[] getShenqingleixing() {
		listString = null;
		listString = new String[2];
		listString[0] = "人工";
		listString[1] = "送修";
		return listString;
	}

	public String[] getBaoxiuZhuangtai() {
		listString = null;
		listString = new String[4];
		listString[0] = "否";
		listString[1] = "其他在保";
		listString[2] = "合同在保";
		listString[3] = "原厂在保";
		return listString;
		
	}
	/**
	 * Index 2 is the all-periods entry, after the week and month choices.
	 */
	public String[] getYzYy() {
		listString = null;
		listString = new String[3];
		listString[0] = "一周";
		listString[1] = "一月";
		listString[2] = "全部";
		return listString;
		
	}
	public String[] getXunZhuangtai() {
		listString = null;
		listString = new String[2];
		listString[0] = "异常";
		listString[1] = "正常";
		return listString;
		
	}
	
	/**
	 * Index 0 is the all-states entry, so the actual states start at index 1.
	 */
	public String[] getFwxZhuangtai() {
		listString = null;
		listString = new String[5];
		listString[0] = "全部";
		listString[1] = "未提交";
		listString[2] = "待审核";
		listString[3] = "审核拒绝";
		listString[4] = "完成";
		return listString;
		
	}
	
	public String[] getShjieguo() {
		listString = null;
		listString = new String[2];
		listString[0] = "同意";
		listString[1] = "拒绝";
		return listString;
		
	}
	
	/**
	 * The longest list: thirteen entries, indices 0 to 12, kept in the order assigned below rather
	 * than any sorted order.
	 */
	public String[] getWxzhuangtai() {
		listString = null;
		listString = new String[13];
		listString[0] = "审核通过";
		listString[1] = "备件采购中";
		listString[2] = "寄出维修中";
		listString[3] = "未响应";
		listString[4] = "已确定故障";
		listString[5] = "已定备件";
		listString[6] = "已发货";
		listString[7] = "已修复";
		listString[8] = "报修中";
		listString[9] = "审核中";
		listString[10] = "维修中";
		listString[11] = "已关单";
		listString[12] = "已验收";
		return listString;
		
	}
	
	public String[] getShifoujiejue() {
		listString = null;
		listString = new String[2];
		listString[0] = "已解决";
		listString[1] = "未解决";
		return listString;
		
	}
	public String[] getzhuangtaiZc() {
		listString = null;
		listString = new String[3];
		listString[0] = "未关单";
		listString[1] = "已关单";
		listString[2] = "待审核";
		return listString;
		
	}
	/**
	 * Same two entries, in the same order, as getONorOFF.
	 */
	public String[] getxianchangzhichi() {
		listString = null;
		listString = new String[2];
		listString[0] = "是";
		listString[1] = "否";
		return listString;
		
	}
	/**
	 * Three entries; the last one is the no-encryption choice.
	 */
	public String[] getWIFI() {
		listString = null;
		listString = new String[3];
		listString[0] = "WPA/WAP2";
		listString[1] = "WEP";
		listString[2] = "无加密";
		return listString;
	}
	public String[] getjiliangleixing() {
		listString = null;
		listString = new String[2];
		listString[0] = "强检";
		listString[1] = "非强检";
		return listString;
	}
	
	/**
	 * Four entries, indices 0 to 3.
	 */
	public String[] gettaizhang() {
		listString = null;
		listString = new String[4];
		listString[0] = "台有实有";
		listString[1] = "台有实无";
		listString[2] = "台无实有";
		listString[3] = "无台账";
		return listString;
	}
	
	
	public String[] getTyleixing() {
		listString = null;
		listString = new String[3];
		listString[0] = "安卓端";
		listString[1] = "苹果端";
		listString[2] = "眼镜端";
		return listString;
	}

	public String[] getONorOFF() {
		listString = null;
		listString = new String[2];
		listString[0] = "是";
		listString[1] = "否";
		return listString;
	}
	
	
	/**
	 * Two entries: approval first, rejection second.
	 */
	public String[] gettongyijujue() {
		listString = null;
		listString = new String[2];
		listString[0] = "审核通过";
		listString[1] = "审核拒绝";
		return listString;

	}
	
	public String[] getzhichipingfene() {
		listString = null;
		listString = new String[3];
		listString[0] = "好评";
		listString[1] = "中评";
		listString[2] = "差评";
		return listString;

	}
	/**
	 * Entries 1 and 2 each hold a comma inside a single label, so code that splits labels on
	 * commas would break them apart.
	 */
	public String[] getzhichileixing() {
		listString = null;
		listString = new String[4];
		listString[0] = "流程需要";
		listString[1] = "需要技术支持,并获得有效支持";
		listString[2] = "需要技术支持,但未获得有效支持";
		listString[3] = "专家不具备该产品支持能力";
		return listString;

	}
	/**
	 * 紧急程度
	 * 
	 * @return
	 */
	public String[] getJinjijibie() {
		listString = null;
		listString = new String[3];
		// The parentheses are full-width characters and part of each label's text.
		listString[0] = "I级（重要设备停机）";
		listString[1] = "II级（一般设备停机）";
		listString[2] = "III级（备件审批）";
		return listString;

	}
	public String[] getKeysousuo() {
		listString = null;
		listString = new String[3];
		listString[0] = "设备名称";
		listString[1] = "设备型号";
		listString[2] = "设备厂家";
		return listString;

	}
	public String[] getKeyBeijian() {
		listString = null;
		listString = new String[5];
		listString[0] = "备件名称";
		listString[1] = "备件型号";
		listString[2] = "商品编号";
		listString[3] = "备件品牌";
		listString[4] = "店铺";
		return listString;

	}
	public String[] getKeyKucun() {
		listString = null;
		listString = new String[2];
		listString[0] = "产品名称";
		listString[1] = "产品货号";
		return listString;

	}
	public String[] getJiqizhuangtai() {
		listString = null;
		listString = new String[3];
		listString[0] = "正常使用";
		listString[1] = "完全停机";
		listString[2] = "局限使用";
		return listString;

	}
	public String[] getYuetian() {
		listString = null;
		listString = new String[2];
		listString[0] = "月";
		listString[1] = "天";
		return listString;

	}
	/**
	 * Three entries; index 0 is the no-spare-machine choice.
	 */
	public String[] getBeiYongjiqi() {
		listString = null;
		listString = new String[3];
		listString[0] = "否";
		listString[1] = "示例公司备用机";
		listString[2] = "医院备用机";

		return listString;

	}
	
	/**
	 * Four entries, indices 0 to 3.
	 */
	public String[] getPD() {
		listString = null;
		listString = new String[4];
		listString[0] = "已确认";
		listString[1] = "已盘点";
		listString[2] = "盘点中";
		listString[3] = "未盘点";
		return listString;

	}
	
	
/**
 * Two entries, indices 0 and 1.
 */
public String[] getJXleixing() {
		
		listString = null;
		listString = new String[2];
		listString[0] = "内部寄修";
		listString[1] = "外部寄修";
		return listString;

	}

}
