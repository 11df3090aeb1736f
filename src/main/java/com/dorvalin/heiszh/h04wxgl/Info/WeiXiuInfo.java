/*
 * Holds one repair-process row, every value a string. ServiceDate through WorkTime are public yet
 * also have accessors; TravelDate and MachStatus are private behind getters and setters; id is
 * public with no accessor, so callers read and write it as a field.
 */
package com.dorvalin.heiszh.h04wxgl.Info;

/**
 * 维修过程（GetRepairProcess 的一行）。
 */
public class WeiXiuInfo {
	/**
	 * A public field and its setter write the same storage, so assigning directly or calling the
	 * setter gives the same value.
	 */
	public String ServiceDate;
	public String ServiceContent;
	public String StartTime;
	public String EndTime;
	public String WorkTime;
	public String id;
	private String TravelDate;
	private String MachStatus;

	public String getTravelDate() {
		return TravelDate;
	}

	public void setTravelDate(String travelDate) {
		TravelDate = travelDate;
	}

	public String getServiceContent() {
		return ServiceContent;
	}

	public void setServiceContent(String serviceContent) {
		ServiceContent = serviceContent;
	}

	public String getServiceDate() {
		return ServiceDate;
	}

	public void setServiceDate(String serviceDate) {
		ServiceDate = serviceDate;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getWorkTime() {
		return WorkTime;
	}

	public void setWorkTime(String workTime) {
		WorkTime = workTime;
	}

	public String getMachStatus() {
		return MachStatus;
	}

	public void setMachStatus(String machStatus) {
		MachStatus = machStatus;
	}
}
