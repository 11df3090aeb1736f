/*
 * Read-only holder for a device-list response: an error status, a message, and SbInfo rows of
 * product name, part number, sn_number, IB_Number and YaoJianCode. All values are strings exposed
 * through getters only.
 */
package com.dorvalin.heiszh.h04wxgl.Info;

import java.util.List;

/**
 * ESC 设备信息（DispatchWeb GetProductList 的应答）。
 */
public class EscSbInfo {
	private String error;
	private String message;
	private List<SbInfo> result;

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public List<SbInfo> getResult() {
		return result;
	}

	/**
	 * The getters keep each field's spelling as written, e.g. getSn_number and getIB_Number.
	 */
	public static class SbInfo {
		private String ProductName;
		private String PartNo;
		private String sn_number;
		private String IB_Number;
		private String YaoJianCode;

		public String getProductName() {
			return ProductName;
		}

		public String getPartNo() {
			return PartNo;
		}

		public String getSn_number() {
			return sn_number;
		}

		public String getIB_Number() {
			return IB_Number;
		}

		public String getYaoJianCode() {
			return YaoJianCode;
		}
	}
}
