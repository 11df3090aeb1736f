/*
 * Mutable input holder of three ints, type, pageSize and pageNum, each 0 until set; unlike
 * ZwanPaSessGetPubLstIn it has no keyword.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSessGetPubLstRecmdIn {
	private int type = 0;
	private int pageSize = 0;
	private int pageNum = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
}
