package cn.com.caltavan.call.sdk.publicaccount.info;

/**
 * updatetime is meant as yyyy-MM-dd HH:mm:ss. It is passed as text and never parsed or checked
 * here.
 */
public class ZwanPaSessGetPubDetailIn {

	/** 服务号id**/
	private String paUuid;	
	/** 获取前一条更新时间 yyyy-MM-dd HH:mm:ss**/
	private String updatetime;	
	/** 服务号id**/
	public String getPaUuid() {
		return paUuid;
	}
	/** 服务号id**/
	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}
	/** 获取前一条更新时间 yyyy-MM-dd HH:mm:ss**/
	public String getUpdatetime() {
		return updatetime;
	}
	/** 设置前一条更新时间 yyyy-MM-dd HH:mm:ss**/
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	
	
}
