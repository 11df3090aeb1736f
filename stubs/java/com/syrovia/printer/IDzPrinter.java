// Stand-in for the label printer SDK (com.syrovia.printer.IDzPrinter): the printer interface, its address, state
// and progress types, and the factory. The printer and its Bluetooth link are a device we don't have (see DzPrinter).
package com.syrovia.printer;

import android.content.Context;
import android.os.Bundle;

import com.syrovia.lpapi.IAtBitmap;

import java.util.ArrayList;
import java.util.List;

public interface IDzPrinter {

	boolean init(Context context, IDzPrinterCallback callback);

	boolean connect(PrinterAddress address);

	void quit();

	PrinterState getPrinterState();

	PrinterInfo getPrinterInfo();

	boolean print(IAtBitmap bitmap, Bundle param);

	enum AddressType {
		SPP, BLE
	}

	enum PrinterState {
		Disconnected, Connecting, Connected, Connected2
	}

	enum PrintProgress {
		Success, Failed
	}

	enum ProgressInfo {
	}

	class PrinterAddress {
		public final String shownName;
		public final String macAddress;
		public final AddressType addressType;

		public PrinterAddress(String shownName, String macAddress, AddressType addressType) {
			this.shownName = shownName;
			this.macAddress = macAddress;
			this.addressType = addressType;
		}
	}

	class PrinterInfo {
		public String deviceName;
		public String deviceAddress;
	}

	interface IDzPrinterCallback {
		void onPrinterDiscovery(PrinterAddress address, PrinterInfo info);

		void onStateChange(PrinterAddress address, PrinterState state);

		void onProgressInfo(ProgressInfo info, Object addiInfo);

		void onPrintProgress(PrinterAddress address, Object bitmapData, PrintProgress progress, Object addiInfo);
	}

	class Factory {
		private static final DzPrinter printer = new DzPrinter();

		public static IDzPrinter getInstance() {
			return printer;
		}

		/** The paired printers: the stand-in has one. */
		public static List<PrinterAddress> getAllPrinters() {
			List<PrinterAddress> list = new ArrayList<PrinterAddress>();
			list.add(new PrinterAddress(DzPrinter.NAME, DzPrinter.MAC, AddressType.SPP));
			return list;
		}
	}
}
