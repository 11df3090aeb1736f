/*
 * Pairs dwSessId and userId with one PaDetailInfo object; all three fields are public and also
 * reachable through getters and setters.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaSessGetPubDetailResultInfo {

		public String dwSessId;
		public String userId;
		public PaDetailInfo paDetailInfo;
		public String getDwSessId() {
			return dwSessId;
		}
		public void setDwSessId(String dwSessId) {
			this.dwSessId = dwSessId;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public PaDetailInfo getPaDetailInfo() {
			return paDetailInfo;
		}
		/**
		 * Stores the reference itself, so later changes to that PaDetailInfo show through
		 * getPaDetailInfo; null is accepted.
		 */
		public void setPaDetailInfo(PaDetailInfo paDetailInfo) {
			this.paDetailInfo = paDetailInfo;
		}

}
