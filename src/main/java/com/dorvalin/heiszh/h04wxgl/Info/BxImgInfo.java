/*
 * Holds one image's file name, which callers append to the image base URL.
 */
package com.dorvalin.heiszh.h04wxgl.Info;

/**
 * 一张图片的文件名（报修图片、采购备件图片）。
 */
public class BxImgInfo {
	private String ImgName;

	public String getImgName() {
		return ImgName;
	}

	public void setImgName(String imgName) {
		ImgName = imgName;
	}
}
