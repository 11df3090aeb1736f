/*
 * Holds one row of the repair-order list, all values strings. Most private fields have both a
 * getter and a setter, but ServiceReason, FaultAnalysis, RepairSolution, EquinitialState and
 * DamageReason have setters only. Of the six public fields, only Xinghao and IsSMS have getters.
 */
package com.dorvalin.heiszh.h04wxgl.Info;

/**
 * 维修单列表行（NoFinsh）。Gson 序列化后交给电子工单，字段名即 JSON 键。
 */
public class WxglInfo {
	/**
	 * Every field starts null; a field never given a value stays null, and Gson leaves null fields
	 * out of its JSON by default.
	 */
	private String Id;
	private String EquName;
	private String SerialNumber;
	private String DeptName;
	private String RepairCode;
	private String SignaNamePath;
	private String RepairDate;
	private String RepairStatus;
	private String ReplyPerson;
	private String ServiceReason;
	private String FaultAnalysis;
	private String RepairSolution;
	private String EquinitialState;
	private String DamageReason;
	/**
	 * Public fields, set and read directly by callers; Didian, Changjia, Color and IBNumber have
	 * no accessors at all.
	 */
	public String Didian;
	public String Xinghao;
	public String Changjia;
	public String Color;
	public String IBNumber;
	public String IsSMS;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getEquName() {
		return EquName;
	}

	public void setEquName(String equName) {
		EquName = equName;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getRepairCode() {
		return RepairCode;
	}

	public void setRepairCode(String repairCode) {
		RepairCode = repairCode;
	}

	public String getSignaNamePath() {
		return SignaNamePath;
	}

	public void setSignaNamePath(String signaNamePath) {
		SignaNamePath = signaNamePath;
	}

	public String getRepairDate() {
		return RepairDate;
	}

	public void setRepairDate(String repairDate) {
		RepairDate = repairDate;
	}

	public String getRepairStatus() {
		return RepairStatus;
	}

	public void setRepairStatus(String repairStatus) {
		RepairStatus = repairStatus;
	}

	public String getReplyPerson() {
		return ReplyPerson;
	}

	public void setReplyPerson(String replyPerson) {
		ReplyPerson = replyPerson;
	}

	/**
	 * Write-only setter: Gson reads fields directly rather than calling getters, so a value set
	 * here still appears in the serialized JSON although no getter exposes it.
	 */
	public void setServiceReason(String serviceReason) {
		ServiceReason = serviceReason;
	}

	public void setFaultAnalysis(String faultAnalysis) {
		FaultAnalysis = faultAnalysis;
	}

	public void setRepairSolution(String repairSolution) {
		RepairSolution = repairSolution;
	}

	public void setEquinitialState(String equinitialState) {
		EquinitialState = equinitialState;
	}

	public void setDamageReason(String damageReason) {
		DamageReason = damageReason;
	}

	public String getXinghao() {
		return Xinghao;
	}

	public String getIsSMS() {
		return IsSMS;
	}
}
