package com.syrovia.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.syrovia.qrcode.BarcodeWriter;
import com.syrovia.common.Logger;
import com.syrovia.common.StringUtils;
import com.syrovia.printer.DzPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterConstants;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Bluetooth Utils class.
 * @ingroup Bluetooth
 * @details 提供各种与系统蓝牙有关的帮助方法。<br/>
 */
public final class BluetoothUtils {
    static private Logger LOG = Logger.getLogger("Bluetooth.Utils");

    // DzPrinter中LSPP型号列表配置字符串。
    static private String lsppNames = BarcodeWriter.decodeString(PrinterConstants.ENCODED_LSPP_NAMES);

    // 一般SPP（串口）蓝牙连接的服务ID。
    /**
     * The UUID for the Bluetooth Serial Port Profile, A.K.A. SPP.
     */
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // 高级打印设置。
    /**
     * Advanced parameters for Bluetooth printing.
     */
    public static final class PrintOptions {
        public int width = 203;     // 硬件分辨率。
    }

    // 了解所连接打印机的类型。
    // Please refer to {@link BluetoothUtils#isPrinterDevice(BluetoothDevice)} or {@link BluetoothUtils#getPrinterType(BluetoothDevice)}.
    /**
     * The Bluetooth type.
     */
    public enum BluetoothType {
        None,      ///< 非打印机。
        LSPP,      ///< 名称在LSPP型号列表中的打印机。
        SPP,       ///< SPP（串口）模式。
        BLE,       ///< BLE（低功耗）模式。
        Dual,      ///< Dual（双模）模式。
    }

    /**
     * Returns null when there is no adapter or when the query throws, for example without
     * Bluetooth permission.
     */
    private static Set<BluetoothDevice> getBondedDevices() {
        try {
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
            return mAdapter == null ? null : mAdapter.getBondedDevices();
        } catch (Throwable t) {
            LOG.d("BluetoothUtils.getBondedDevices() failed for %s", t.toString());
            return null;
        }
    }

    /**
     * List all bonded printer devices.
     */
    public static Set<BluetoothDevice> listPrinterDevices() {
        Set<BluetoothDevice> devices = getBondedDevices();
        // Never returns null. No adapter, or no bonded printers, gives an empty set.
        Set<BluetoothDevice> printers = new HashSet<BluetoothDevice>();
        if (devices != null) {
            // 筛选蓝牙设备中的打印机。
            for (BluetoothDevice device : devices) {
                if (isPrinterDevice(device)) {
                    printers.add(device);
                }
            }
        }

        return printers;
    }

    /**
     * Get the remote BluetoothDevice object from it's address (MAC). Return null if failed.
     * @param address The address (MAC) of the remote Bluetooth device which we want, e.g. "00:11:22:33:AA:BB".
     */
    public static BluetoothDevice getRemoteDevice(String address) {
        try {
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
            return mAdapter == null ? null : getRemoteDevice(mAdapter, address);
        } catch (Throwable t) {
            LOG.d("BluetoothUtils.getRemoteDevice(%s) failed for %s", address, t.toString());
            return null;
        }
    }

    /**
     * Get the remote BluetoothDevice object from it's address (MAC). Return null if failed.
     * @param mAdapter The local Bluetooth adapter, get via {@link BluetoothAdapter#getDefaultAdapter()} typically.
     * @param address The address (MAC) of the remote Bluetooth device which we want, e.g. "00:11:22:33:AA:BB".
     */
    public static BluetoothDevice getRemoteDevice(BluetoothAdapter mAdapter, String address) {
        try {
            // An invalid address makes getRemoteDevice throw, and that case is returned here as
            // null.
            return mAdapter == null ? null : mAdapter.getRemoteDevice(address);
        } catch (Exception e) {
            LOG.d("BluetoothUtils.getRemoteDevice(.., %s) failed for %s", address, e.toString());
            return null;
        }
    }

    /** Get the Bluetooth device name from it's MAC address */
    public static String getDeviceName(String macAddress) {
        return getDeviceName(BluetoothAdapter.getDefaultAdapter(), macAddress);
    }

    /** Get the Bluetooth device name from it's MAC address */
    private static String getDeviceName(BluetoothAdapter mAdapter, String macAddress) {
        String name = "";
        try {
            BluetoothDevice device = getRemoteDevice(mAdapter, macAddress);
            // An unknown or failing lookup gives an empty string. getName() itself can still
            // return null.
            name = device == null ? "" : device.getName();
        } catch (Throwable t) {
        }
        return name;
    }

    /**
     * Create a bond with the remote device. 
     * @param device The remote device to be bonded.
     */
    public static boolean bondDevice(BluetoothDevice device) {
        boolean result = false;
        try {
            // Looked up by reflection. A null device, a missing method or a failed invocation all
            // return false.
            Method createBondMethod = device.getClass().getMethod("createBond");
            result = (Boolean) createBondMethod.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Text to Bluetooth pin code.
     */
    public static boolean pairWithPin(BluetoothDevice device, String pin) {
        try {
            // A null pin or device ends in the catch and returns false.
            return setDevicePin(device, pin.getBytes("UTF-8"));
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * bytes to Bluetooth pin code
     */
    private static boolean setDevicePin(BluetoothDevice device, byte[] pin) {
        try {
            Method eMethod = device.getClass().getMethod("setPin", new Class[] { byte[].class });
            boolean result = (Boolean) eMethod.invoke(device, new Object[] { pin });
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 关闭一个 socket。
     * @param socket 设备连接的 socket，类型为 {@link BluetoothSocket}。
     */
    public static void closeSocket(BluetoothSocket socket) {
        if (socket != null) {
            try {
                // Each close has its own try, so a failure on one stream still lets the other
                // stream and the socket close.
                socket.getInputStream().close();
            } catch (Throwable t) {
                // ignored
            }

            try {
                socket.getOutputStream().close();
            } catch (Throwable t) {
                // ignored
            }

            try {
                socket.close();
            } catch (Throwable t) {
                // ignored
            }
        }
    }

    /**
     * 取消蓝牙设备的搜索。
     */
    public static void cancelDiscovery() {
        try {
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mAdapter != null && mAdapter.isDiscovering()) {
                mAdapter.cancelDiscovery();
            }
        } catch (Throwable t) {
            // ignored
        }
    }

    /**
     * 去除蓝牙名称里面的后缀。
     * @param deviceName 完整的蓝牙名称，BluetoothDevice#getName()。
     * @return 去除后缀的蓝牙名称。
     */
    public static String stripNameSuffix(String deviceName) {
        if (!TextUtils.isEmpty(deviceName)) {
            // Only the last "-" counts and a leading "-" is kept, so "A-B-123" becomes "A-B".
            // Null, empty, or names without "-" come back unchanged.
            int pos = deviceName.lastIndexOf('-');
            if (pos > 0) {
                deviceName = deviceName.substring(0, pos);
            }
        }
        return deviceName;
    }

    /**
     * 获取打印机的类型。
     * @param device 被解析的BluetoothDevice。
     * @return 返回 {@link BluetoothType}，BluetoothType.None表示非打印机，其它类型均为打印机。
     * @see BluetoothType
     */
    public static BluetoothType getPrinterType(BluetoothDevice device) {
        return device == null ? BluetoothType.None : parsePrinterType(device.getName(), true, null);
    }

    /**
     * 获取打印机的类型。
     * @param bluetoothName 蓝牙名称，BluetoothDevice#getName()。
     * @return 返回 {@link BluetoothType}，BluetoothType.None表示非打印机，其它类型均为打印机。
     * @see BluetoothType
     */
    public static BluetoothType getPrinterType(String bluetoothName) {
		return parsePrinterType(bluetoothName, true, null);
	}

    /**
     * 获取打印机的类型。
     * @param bluetoothName 蓝牙名称，BluetoothDevice#getName()。
     * @param options 返回BluetoothType为打印机类型的设备的一些参数。
     * @return 返回 {@link BluetoothType}，BluetoothType.None表示非打印机，其它类型均为打印机。
     * @see BluetoothType
     */
    public static BluetoothType getPrinterType(String bluetoothName, PrintOptions options) {
        return parsePrinterType(bluetoothName, true, options);
    }

    /**
     * 解析打印机的类型。
     * @param deviceName
     *            所需解析的蓝牙名称，取最后一个"-"之后的数字编号进行解析。
     * @param fullCheck
     *            若为 true，不足9位且第4位为'0'的旧编号不做校验位判断；否则总是根据校验位判断。
     * @param options
     *            返回BluetoothType为打印机类型的设备的一些参数。
     */
	private static BluetoothType parsePrinterType(String deviceName, boolean fullCheck, PrintOptions options) {
		// Checks run in this order: LSPP list, then numeric suffix, check digit, type range. An
		// LSPP match returns before options are touched.
		if (TextUtils.isEmpty(deviceName)) {
            return BluetoothType.None;
		}

		// 扫描到的蓝牙名称在指定的LSPP型号列表中。
        if (DzPrinter.isLsppEnabled()) {
			String[] lspps = StringUtils.split(lsppNames);
			if (lspps != null && lspps.length > 0) {
				for (String lspp : lspps) {
					// Whole-name match, case-insensitive, against each trimmed list entry.
					if (deviceName.equalsIgnoreCase(lspp.trim())) {
                        return BluetoothType.LSPP;
					}
				}
			}
		}

		final BluetoothType fullType = BluetoothType.None;
		int pos = deviceName.lastIndexOf('-');
		// The text after the last "-" must be at least 8 characters. "P1-12345678" passes (pos 2,
		// length 11), while "P1-1234567" does not.
		if (pos <= 0 || pos + 8 >= deviceName.length()) {
			return fullType;
		}

		deviceName = deviceName.substring(pos + 1);
		// Digits only, so every charAt(..) - '0' below is 0 to 9 and parseInt cannot fail.
		if (!TextUtils.isDigitsOnly(deviceName)) {
			return fullType;
		}

		// Only numbers of exactly 8 digits can skip the check. Every caller here passes fullCheck
		// as true.
		if (fullCheck && deviceName.length() < 9 && deviceName.charAt(3) == '0') {
			// 旧编号第4位为'0'时不做校验。
		} else {
			// 处理验证字节。
			int rem = (((deviceName.charAt(0) - '0') << 1) + (deviceName.charAt(1) - '0') * 3
					+ (deviceName.charAt(2) - '0') * 5);
			for (int i = 4; i < deviceName.length(); i++) {
				rem += (((i & 1) == 0) ? 7 : 9) * (deviceName.charAt(i) - '0');
			}

			//                            0123456789
			if ("5682904137".charAt(rem % 10) != deviceName.charAt(3)) {
				return fullType;
			}
		}

		final BluetoothType[] types = { BluetoothType.SPP, BluetoothType.Dual, BluetoothType.BLE, };
		// Digits 1 and 2 pick the mode in bands of 20: 00–19 SPP, 20–39 Dual, 40–59 BLE. 60 and
		// above is not a printer. "12345678" gives 23/20 = 1, so Dual.
		int typeIx = Integer.parseInt(deviceName.substring(1, 3)) / 20;
		if (typeIx >= types.length) {
			return fullType;
		}

		// Options are filled only for names that passed every check above.
		if (options != null) {
			// 再处理高级功能。
			if (deviceName.length() < 9) {
				// 老编号，全部默认为 203
				options.width = 203;
			} else {
				// 新编号做简单公式处理分析。
				switch (((deviceName.charAt(4) - '0') % 5)) {
					// The digit's value mod 5 picks the width, so 0 and 5 both give 305.
					case 0:
						options.width = 305;
						break;
					case 1:
						options.width = 180;
						break;
					case 2:
						options.width = 203;
						break;
					case 3:
						options.width = 300;
						break;
					case 4:
						options.width = 600;
						break;
				}
			}
		}

		return types[typeIx];
	}

    /**
     * 测试一个蓝牙设备是否为我们锁定的打印机。
     * @param device 被测试的BluetoothDevice。
     * @return 返回 true 表示我们锁定的打印机。
     */
	public static boolean isPrinterDevice(BluetoothDevice device) {
        // Names on the LSPP list count as printers too.
        return getPrinterType(device) != BluetoothType.None;
	}

    /**
     * 根据所给名称或地址，找出最匹配的打印机设备。
     * @param nameOrAddress 打印机名称或地址。
     * @note <ul>
     * <li> <p>流程：
     * <blockquote>
     * 0、若传入的字符串包含冒号，按确定的MAC地址查找打印机，否则按打印机名称查找。<br/>
     * 1、以完整名称比较，若相等，即找到。<br/>
     * 2、若打印机名称包含“-xxxx”后缀，则以除去此后缀比较，若相等，即找到。<br/>
     * 多个名称时，以最后一个找到的为准。
     * </blockquote>
     * </ul>
     */
    public static IDzPrinter.PrinterAddress findPrinterAddress(String nameOrAddress) {
        List<IDzPrinter.PrinterAddress> printers = IDzPrinter.Factory.getAllPrinters();
        // Null or empty input returns null.
        if (printers == null || TextUtils.isEmpty(nameOrAddress)) {
            return null;
        }

        // A colon after the first character means a MAC address. Only an exact, case-insensitive
        // match on macAddress is accepted.
        if (nameOrAddress.indexOf(':') > 0) {
            for (IDzPrinter.PrinterAddress addr : printers) {
                if (nameOrAddress.equalsIgnoreCase(addr.macAddress)) {
                    return addr;
                }
            }
            return null;
        }

        IDzPrinter.PrinterAddress result = null;
        String[] names = StringUtils.split(nameOrAddress);
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                for (IDzPrinter.PrinterAddress addr : printers) {
                    if (name.equalsIgnoreCase(addr.shownName) || name.equalsIgnoreCase(stripNameSuffix(addr.shownName))) {
                        result = addr;
                        // The break keeps the first printer that matches this name, but a later
                        // name in the list that matches still overrides it.
                        break;
                    }
                }
            }
        }

        return result;
    }
}
