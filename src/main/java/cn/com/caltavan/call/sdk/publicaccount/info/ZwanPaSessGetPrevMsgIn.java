/*
 * Mutable input holder for a paged query on one account: paUuid and updatetime strings plus order,
 * pagesize and pagenum ints. Strings default to "" and ints to 0, so a caller that never sets
 * pagesize passes 0; no range is enforced here.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSessGetPrevMsgIn {
	private String paUuid = "";
	private String updatetime = "";
	private int order = 0;
	private int pagesize = 0;
	private int pagenum = 0;

	public String getPaUuid() {
		return paUuid;
	}

	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}
}
