package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info;

import java.util.List;

/**
 * 库存/合同查询条件，Gson 序列化为 JSON-RPC 的 data：{"a":[型号, 名称]}。
 */
public class kucunInfo {
	private List<String> a;

	public void setA(List<String> a) {
		this.a = a;
	}
}
