/*
 * Contract for a registration service that callers observe through registered IRegisterCallback
 * instances; CapablityEnum translates between capability constants and their short code strings in
 * both directions.
 */
package cn.com.caltavan.call.sdk.register;

import java.util.List;

/**
 * 注册接口：登录、强制登录、注销、能力查询与设置
 */
public interface IRegister {

	/**
	 * 终端能力标签(以|分隔上报)
	 */
	enum CapablityEnum {
		AUDIO("audio"), VIDEO("video"), IM("im"), FILE_TRANSFER("ft");

		private String code = "";

		CapablityEnum(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		/**
		 * 未知标签返回null
		 */
		public static CapablityEnum initByCode(String code) {
			for (CapablityEnum cap : values()) {
				// Exact, case-sensitive match: "ft" gives FILE_TRANSFER, while "FT", " ft" or null
				// all fall through to null.
				if (cap.getCode().equals(code)) {
					return cap;
				}
			}
			return null;
		}
	}

	void zwan_CliLogin();

	void zwan_CliForceLogin(String userName, String password, int serverType);

	void zwan_CliLogout();

	void registerCallback(IRegisterCallback registerCallback);

	void unregisterCallback(IRegisterCallback registerCallback);

	boolean zwan_CapQryOne(String msisdn);

	boolean zwan_SetCapablity(List<CapablityEnum> capablityEnumList);
}
