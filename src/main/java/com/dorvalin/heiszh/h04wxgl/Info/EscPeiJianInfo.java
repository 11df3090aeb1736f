/*
 * Read-only holder for a parts-list response: an error status, a message, and PjInfo rows of
 * product name, part number and quantity. All values are strings exposed through getters only, so
 * quantity gets no numeric check here.
 */
package com.dorvalin.heiszh.h04wxgl.Info;

import java.util.List;

/**
 * ESC 配件列表（DispatchWeb GetEscProductList 的应答）。
 */
public class EscPeiJianInfo {
	private String error;
	private String message;
	private List<PjInfo> result;

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public List<PjInfo> getResult() {
		return result;
	}

	public static class PjInfo {
		private String ProductName;
		private String PartNo;
		private String Quantity;

		public String getProductName() {
			return ProductName;
		}

		public String getPartNo() {
			return PartNo;
		}

		public String getQuantity() {
			return Quantity;
		}
	}
}
