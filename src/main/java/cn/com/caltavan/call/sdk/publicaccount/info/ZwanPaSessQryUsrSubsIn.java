/*
 * Mutable input holder with order, pageSize and pageNum ints for a paged query; all start at 0 and
 * are stored unchecked.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSessQryUsrSubsIn {
	private int order = 0;
	private int pageSize = 0;
	private int pageNum = 0;

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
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
