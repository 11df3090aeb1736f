/*
 * Plain data holder for one spare part on a purchase request, moved to and from JSON by Gson. Each
 * field name is therefore the JSON key, and renaming a field changes the keys that are read and
 * written. Every value, numbers included, is kept as a String.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info;

/**
 * 采购申请的一条备件。字段名与 GetApplyInfo 的 partList 键一致（Gson 往返，SaveApply 的 partList 也用它）。
 */
public class AddCgBeijianInfo {
	private String ApplyNo;
	private String RepairCode;
	private String partNo;
	private String Brand;
	private String partModel;
	private String partName;
	/**
	 * Quantity and MarketPrice are stored as strings exactly as received or typed, so any numeric
	 * check or parsing has to be done by whoever reads them.
	 */
	private String Quantity;
	private String MarketPrice;
	private String PriorityLevel;
	private String PriorityLevelCode;
	private String RecommendChannel;
	private String Remark;
	/**
	 * Starts as an empty string rather than null so the key is still present when Gson serializes
	 * a part with no image, since Gson skips null fields by default.
	 */
	private String ImgUrl = "";

	public String getApplyNo() {
		return ApplyNo;
	}

	public void setApplyNo(String ApplyNo) {
		this.ApplyNo = ApplyNo;
	}

	public String getRepairCode() {
		return RepairCode;
	}

	public void setRepairCode(String RepairCode) {
		this.RepairCode = RepairCode;
	}

	public String getPartNo() {
		return partNo;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBrand(String Brand) {
		this.Brand = Brand;
	}

	public String getPartModel() {
		return partModel;
	}

	public void setPartModel(String partModel) {
		this.partModel = partModel;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getQuantity() {
		return Quantity;
	}

	public void setQuantity(String Quantity) {
		this.Quantity = Quantity;
	}

	public String getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(String MarketPrice) {
		this.MarketPrice = MarketPrice;
	}

	public String getPriorityLevel() {
		return PriorityLevel;
	}

	public void setPriorityLevel(String PriorityLevel) {
		this.PriorityLevel = PriorityLevel;
	}

	public String getPriorityLevelCode() {
		return PriorityLevelCode;
	}

	public void setPriorityLevelCode(String PriorityLevelCode) {
		this.PriorityLevelCode = PriorityLevelCode;
	}

	public String getRecommendChannel() {
		return RecommendChannel;
	}

	public void setRecommendChannel(String RecommendChannel) {
		this.RecommendChannel = RecommendChannel;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String ImgUrl) {
		this.ImgUrl = ImgUrl;
	}
}
