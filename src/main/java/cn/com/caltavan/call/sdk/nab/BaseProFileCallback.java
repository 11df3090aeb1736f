/*
 * Concrete no-op adapter for profile load and upload results. Each of its four callbacks does
 * nothing, so subclasses override only the events they need.
 */
package cn.com.caltavan.call.sdk.nab;

public class BaseProFileCallback implements IProFileCallback {
	@Override
	public void zwan_CprofCbSetPccAllLoadOk(String sessionID, String accountid) {
		
	}

	@Override
	public void zwan_CprofCbSetPccAllLoadFail(String sessionID, String accountid) {
		
	}

	@Override
	public void zwan_CprofCbSetPccAllUploadOk(String sessionID, String accountid) {
		
	}

	@Override
	public void zwan_CprofCbSetPccAllUploadFail(String sessionID,
			String accountid) {
		
	}
}
