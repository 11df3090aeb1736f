/*
 * Group chat handle that exposes its chairman and a readiness enum.
 */
package cn.com.caltavan.call.sdk.groupchat;

/**
 * 群聊会话
 */
public interface IGroupChat {

	/**
	 * 群聊状态：0 已就绪
	 */
	enum LiveStatusEnum {
		READY(0), NOT_READY(1);

		private int code = 0;

		LiveStatusEnum(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Only code 0 yields READY; any other value, such as 2 or -1, gives NOT_READY.
		 */
		public static LiveStatusEnum init(int index) {
			return index == READY.getCode() ? READY : NOT_READY;
		}
	}

	String getChairman();
}
