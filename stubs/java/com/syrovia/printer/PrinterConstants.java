// Stand-in for the label printer SDK (com.syrovia.printer.PrinterConstants): the LSPP model list (none here).
package com.syrovia.printer;

public class PrinterConstants {
	/** Base64 of the comma-separated LSPP model names: empty. */
	public static final String ENCODED_LSPP_NAMES = "";
}
