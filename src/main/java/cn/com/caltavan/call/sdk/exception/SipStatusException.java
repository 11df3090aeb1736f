/*
 * Checked exception holding only a message string, with a fixed serial version.
 */
package cn.com.caltavan.call.sdk.exception;

/**
 * 呼叫/会话请求被拒绝时抛出(参数非法或底层未受理)
 */
public class SipStatusException extends Exception {

	private static final long serialVersionUID = 1L;

	public SipStatusException(String message) {
		super(message);
	}
}
