/*
 * Holds one spare-part row for a repair. Every value is a string and nothing here parses numbers,
 * so counts and price stay exactly as they were set. Accessors are uneven: Price is public with
 * only a setter, id is public with only a getter, and Quantity has only a setter.
 */
package com.dorvalin.heiszh.h04wxgl.Info;

/**
 * 维修用配件（GetRepairPart / GetRepairUsePart 的一行）。ApplyDate 存放 IsHES。
 */
public class ZhuPeiJianInfo {
	/**
	 * Public fields can be used directly as well as through their accessors; callers read Price
	 * and assign id as fields because no matching accessor exists.
	 */
	public String PartName;
	public String PartNo;
	public String SerialNumber;
	/**
	 * Qty, Quantity, goodQty, BadQty and useQty are separate fields; setting one leaves the others
	 * unchanged.
	 */
	public String Qty;
	public String Remark;
	public String Price;
	public String id;
	public String ApplyDate;
	/**
	 * Write-only here: no getter reads Quantity back.
	 */
	private String Quantity;
	private String goodQty;
	private String BadQty;
	private String useQty;
	private String badEquipmentSN;
	private String RepairCode;
	private String ReceivedDate;
	private String WarrantyTime;

	public String getPartName() {
		return PartName;
	}

	public void setPartName(String partName) {
		PartName = partName;
	}

	public String getPartNo() {
		return PartNo;
	}

	public void setPartNo(String partNo) {
		PartNo = partNo;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public String getQty() {
		return Qty;
	}

	public void setQty(String qty) {
		Qty = qty;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setQuantity(String quantity) {
		Quantity = quantity;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getApplyDate() {
		return ApplyDate;
	}

	public void setApplyDate(String applyDate) {
		ApplyDate = applyDate;
	}

	public String getGoodQty() {
		return goodQty;
	}

	public void setGoodQty(String goodQty) {
		this.goodQty = goodQty;
	}

	public String getBadQty() {
		return BadQty;
	}

	public void setBadQty(String badQty) {
		BadQty = badQty;
	}

	public String getUseQty() {
		return useQty;
	}

	public void setUseQty(String useQty) {
		this.useQty = useQty;
	}

	public String getBadEquipmentSN() {
		return badEquipmentSN;
	}

	public void setBadEquipmentSN(String badEquipmentSN) {
		this.badEquipmentSN = badEquipmentSN;
	}

	public String getRepairCode() {
		return RepairCode;
	}

	public void setRepairCode(String repairCode) {
		RepairCode = repairCode;
	}

	public String getReceivedDate() {
		return ReceivedDate;
	}

	public void setReceivedDate(String receivedDate) {
		ReceivedDate = receivedDate;
	}

	public String getWarrantyTime() {
		return WarrantyTime;
	}

	public void setWarrantyTime(String warrantyTime) {
		WarrantyTime = warrantyTime;
	}

	public String getId() {
		return id;
	}
}
