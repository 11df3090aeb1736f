/*
 * Record of one queued video upload, stored as JSON through Gson, so the field names are the
 * stored keys. Renaming a field stops values saved earlier from being read back into it. The two
 * chunk counts are kept as strings and need parsing before any arithmetic; only progress is an
 * int.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi.adapter;

/**
 * 上传队列中的一个视频。Gson 存入偏好 "uploadlist"，键名即字段名：
 * fileName, filePath, RepairCode, chuck（已传块数）, chucks（总块数，"0" 表示未开始）, progress。
 */
public class UploadInfo {
	private String fileName;
	private String filePath;
	private String RepairCode;
	private String chuck;
	private String chucks;
	private int progress;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getRepairCode() {
		return RepairCode;
	}

	public void setRepairCode(String RepairCode) {
		this.RepairCode = RepairCode;
	}

	public String getChuck() {
		return chuck;
	}

	public void setChuck(String chuck) {
		this.chuck = chuck;
	}

	public String getChucks() {
		return chucks;
	}

	public void setChucks(String chucks) {
		this.chucks = chucks;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
