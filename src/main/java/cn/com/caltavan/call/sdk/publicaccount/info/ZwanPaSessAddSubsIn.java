/*
 * Mutable input holder carrying an account paUuid, a name, and an image given as imageType plus
 * imageData strings. Every field starts as "" and setters store values unchecked, so unset fields
 * reach readers as empty strings.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSessAddSubsIn {
	private String paUuid = "";
	private String name = "";
	private String imageType = "";
	private String imageData = "";

	public String getPaUuid() {
		return paUuid;
	}

	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getImageData() {
		return imageData;
	}

	public void setImageData(String imageData) {
		this.imageData = imageData;
	}
}
