/*
 * One inventory row with four string fields. Gson turns it into the JSONObject that KuCunAdapter
 * shows, so the capitalised field names are the keys the row layout looks up. Renaming a field
 * changes which key reaches the row.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info;

/**
 * 库存一行；Gson 转成 JSONObject 给 KuCunAdapter，字段名即行的标签。
 */
public class InventoryBean {
	private String ProductName;
	private String PartNo;
	private String Quantity;
	private String ProductStatusName;

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String ProductName) {
		this.ProductName = ProductName;
	}

	public String getPartNo() {
		return PartNo;
	}

	public void setPartNo(String PartNo) {
		this.PartNo = PartNo;
	}

	public String getQuantity() {
		return Quantity;
	}

	public void setQuantity(String Quantity) {
		this.Quantity = Quantity;
	}

	public String getProductStatusName() {
		return ProductStatusName;
	}

	public void setProductStatusName(String ProductStatusName) {
		this.ProductStatusName = ProductStatusName;
	}
}
