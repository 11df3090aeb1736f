/*
 * Maps a stored gender int to an enum: initWithValue turns 1 into MALE, 2 into FEMALE and any
 * other value into UNKNOWN, and each constant's code equals its value.
 */
package cn.com.caltavan.call.sdk.nab;

public enum GenderEnum {

	UNKNOWN(0, 0), MALE(1, 1), FEMALE(2, 2);

	private int code = 0, value = 0;

	private GenderEnum(int value, int code) {
		this.code = value;
		this.value = code;
	}

	public static GenderEnum initWithValue(int vlaue) {

		return (1 == vlaue) ? GenderEnum.MALE : ((2 == vlaue) ? GenderEnum.FEMALE
				: GenderEnum.UNKNOWN);
	}

	public int getValue() {
		return value;
	}

	public int getCode() {
		return code;
	}

}
