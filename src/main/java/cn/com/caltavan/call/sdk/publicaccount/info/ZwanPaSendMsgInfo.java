/*
 * Holds the receiver URI, the sending account id and the text of one outgoing message.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSendMsgInfo {

	/**发送的接收方URI**/
	private String receiverUri = "";	
	/**发送方的PAUUID**/
	private String paUuid = ""; 
	/**发送的内容**/
    private String text = "";
	/**
	 * Each field starts as an empty string, so a getter returns null only after its setter has
	 * been passed null.
	 */
	public String getReceiverUri() {
		return receiverUri;
	}
	public void setReceiverUri(String receiverUri) {
		this.receiverUri = receiverUri;
	}
	public String getPaUuid() {
		return paUuid;
	}
	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}	
}
