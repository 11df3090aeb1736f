/*
 * Bean for a received report that links a message id to an earlier one. It names the other party
 * and holds a receipt type, and every field starts as empty or 0.
 */
package cn.com.caltavan.ucs.tvcall.ocx.precall;

public class PrecallRecvReportInfo {

		private String messageId = "";// 基础消息Id
		private String oldMsgId = "";// 上一个消息ID
		private String contactId = "";// 对方账号
		private int receiptType = 0; // 回执类型,0默认
	public String getOldMsgId() {
			return oldMsgId;
		}
		public void setOldMsgId(String oldMsgId) {
			this.oldMsgId = oldMsgId;
		}
		public String getContactId() {
			return contactId;
		}
		public void setContactId(String contactId) {
			this.contactId = contactId;
		}
		public int getReceiptType() {
			return receiptType;
		}
		/**
		 * Any int is accepted; no receipt codes other than the default 0 are defined here.
		 */
		public void setReceiptType(int receiptType) {
			this.receiptType = receiptType;
		}
		public String getMessageId() {
			return messageId;
		}
		public void setMessageId(String messageId) {
			this.messageId = messageId;
		}
	
}
