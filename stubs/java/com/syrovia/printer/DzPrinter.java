// Stand-in for the label printer SDK (com.syrovia.printer.DzPrinter): one printer that connects at once and
// "prints" each label as a PNG under the app's files (files/labels/label_<time>_<n>.png), reporting Success.
package com.syrovia.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syrovia.lpapi.IAtBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DzPrinter implements IDzPrinter {
	static final String NAME = "LP-Printer";
	static final String MAC = "02:00:00:00:00:01";

	private Context context;
	private IDzPrinterCallback callback;
	private PrinterAddress address;
	private PrinterState state = PrinterState.Disconnected;
	private int count;

	/** No printer of the LSPP models in the stand-in. */
	public static boolean isLsppEnabled() {
		return false;
	}

	@Override
	public boolean init(Context context, IDzPrinterCallback callback) {
		this.context = context.getApplicationContext();
		this.callback = callback;
		return true;
	}

	@Override
	public boolean connect(final PrinterAddress address) {
		if (address == null || !MAC.equalsIgnoreCase(address.macAddress)) {
			return false;
		}
		this.address = address;
		state = PrinterState.Connecting;
		final IDzPrinterCallback cb = callback;
		post(new Runnable() {
			@Override
			public void run() {
				state = PrinterState.Connected;
				if (cb != null) {
					cb.onStateChange(address, PrinterState.Connecting);
					cb.onStateChange(address, PrinterState.Connected);
				}
			}
		});
		return true;
	}

	@Override
	public void quit() {
		state = PrinterState.Disconnected;
		address = null;
		callback = null;
	}

	@Override
	public PrinterState getPrinterState() {
		return state;
	}

	@Override
	public PrinterInfo getPrinterInfo() {
		PrinterInfo info = new PrinterInfo();
		if (address != null) {
			info.deviceName = address.shownName;
			info.deviceAddress = address.macAddress;
		}
		return info;
	}

	@Override
	public boolean print(IAtBitmap label, Bundle param) {
		if (context == null || state != PrinterState.Connected || label == null || label.getBitmap() == null) {
			return false;
		}
		final PrinterAddress addr = address;
		final IDzPrinterCallback cb = callback;
		final Bitmap bitmap = label.getBitmap();
		File dir = new File(context.getFilesDir(), "labels");
		dir.mkdirs();
		final File file = new File(dir, "label_" + System.currentTimeMillis() + "_" + (++count) + ".png");
		boolean ok;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			ok = false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
		final PrintProgress result = ok ? PrintProgress.Success : PrintProgress.Failed;
		post(new Runnable() {
			@Override
			public void run() {
				if (cb != null) {
					cb.onPrintProgress(addr, bitmap, result, file.getAbsolutePath());
				}
			}
		});
		return true;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
