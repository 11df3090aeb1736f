/*
 * Shows a screen that renders a QR label for one record and prints it on a paired Bluetooth label
 * printer through the IDzPrinter and IAtBitmap APIs. onCreate either uses the QrCode passed in the
 * Intent or fetches it from the server with the Id, then fills the on-screen preview and the QR
 * payload in putDayinData. The printer singleton is initialised with mCallback, whose connection
 * and print events are posted to mHandler so the UI methods run on the activity's thread. The last
 * connected printer is restored from SharedPreferences on start, reconnected automatically, and
 * saved again in onDestroy. A non-cancelable state dialog is reused for connecting and printing
 * and closed by every outcome handler.
 */
package com.dorvalin.heiszh.dayin;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.lpapi.IAtBitmap;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.IDzPrinter.AddressType;
import com.syrovia.printer.IDzPrinter.PrintProgress;
import com.syrovia.printer.IDzPrinter.PrinterAddress;
import com.syrovia.printer.IDzPrinter.PrinterInfo;
import com.syrovia.printer.IDzPrinter.PrinterState;
import com.syrovia.printer.IDzPrinter.ProgressInfo;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.zxings.encoding.EncodingUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class DayinShebeiActivity extends BaseDialogActivity {
	/**
	 * Receives printer events and re-posts only connection changes and print results to mHandler;
	 * Connected and Connected2 are both treated as a successful connection, and other states and
	 * progress values are ignored.
	 */
	private final IDzPrinter.IDzPrinterCallback mCallback = new IDzPrinter.IDzPrinterCallback() {
		@Override
		public void onStateChange(final PrinterAddress printer, PrinterState state) {
			switch (state) {
			case Connected:
			case Connected2:
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onPrinterConnected(printer);
					}
				});
				break;
			case Disconnected:
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onPrinterDisconnected();
					}
				});
				break;
			default:
				break;
			}
		}
		@Override
		public void onProgressInfo(ProgressInfo progress, Object addiInfo) {
		}
		@Override
		public void onPrinterDiscovery(PrinterAddress printer, PrinterInfo info) {
		}
		@Override
		public void onPrintProgress(PrinterAddress printer, final Object bitmapData, PrintProgress progress, final Object aiData) {
			switch (progress) {
			case Success:
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onPrintSuccess();
					}
				});
				break;
			case Failed:
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onPrintFailed();
					}
				});
			default:
				break;
			}
		}
	};
	/**
	 * Preference keys for the last printer; all three must be present, and the type must parse
	 * back to an AddressType, for initialView to rebuild mPrinterAddress.
	 */
	private static final String KeyLastPrinterMac = "LastPrinterMac";
	private static final String KeyLastPrinterName = "LastPrinterName";
	private static final String KeyLastPrinterType = "LastPrinterType";
	/**
	 * Created with the no-argument constructor during activity construction, so posted runnables
	 * run on that thread's looper; onDestroy drops any pending ones.
	 */
	private final Handler mHandler = new Handler();

	private Button btnConnectDevice = null;
	private Button btn_dayin=null;
	TextView tv_yiyuanmingcheng=null;
	TextView tv_dianhua=null;
	ImageView erweima=null;
	/**
	 * Refreshed each time the selection dialog opens; the adapter and the item clicker both index
	 * into this same list, so dialog positions match entries.
	 */
	private List<PrinterAddress> pairedPrinters = new ArrayList<PrinterAddress>();
	private PrinterAddress mPrinterAddress = null;
	
	private AlertDialog stateAlertDialog = null;
	String QrCode="";
	String Id="";
	/**
	 * Text encoded into both the on-screen QR preview and the printed label; set only by
	 * putDayinData.
	 */
	String ImgErweima="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dayin_sb);
		setHeader("打印", true);
		Intent intent=getIntent();
		QrCode=intent.getStringExtra("QrCode");
		Id=intent.getStringExtra("Id");
		initialView();
		// An empty QrCode means the caller supplied only an Id, so the code is fetched
		// asynchronously and putDayinData runs when the response arrives.
		if(TextUtils.isEmpty(QrCode)){
			getQrCode();
		}else{
			putDayinData();
		}
		//加载打印机
		IDzPrinter.Factory.getInstance().init(DayinShebeiActivity.this, mCallback);
		// 开始连接上一次使用的打印机
		if (mPrinterAddress != null && IDzPrinter.Factory.getInstance().connect(mPrinterAddress))
			onPrinterConnecting(mPrinterAddress, false);
	}
	@Override
	protected void onDestroy() {
		//释放打印机
		IDzPrinter.Factory.getInstance().quit();
		mHandler.removeCallbacksAndMessages(null);
		clearAlertDialog();
		// Save current printers.
		SharedPreferences settings = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
		Editor edit = settings.edit();
		// Whichever printer last reported Connected is stored; when none did, commit writes
		// nothing new and the previously saved keys stay.
		PrinterAddress p = mPrinterAddress;
		if (p != null) {
			edit.putString(KeyLastPrinterMac, p.macAddress);
			edit.putString(KeyLastPrinterName, p.shownName);
			edit.putString(KeyLastPrinterType, p.addressType.toString());
		}
		edit.commit();
		super.onDestroy();
	}
	/**
	 * Anything other than null, Disconnected or Connecting, such as Connected or Connected2,
	 * counts as ready; the false cases also show a toast explaining why.
	 */
	private boolean isPrinterConnected() {
		IDzPrinter.PrinterState printerState = IDzPrinter.Factory.getInstance().getPrinterState();
		if (printerState == null || printerState.equals(IDzPrinter.PrinterState.Disconnected)) {
			ToastUtil.showToast(this,R.string.pleaseconnectprinter);
			return false;
		} else if (printerState.equals(IDzPrinter.PrinterState.Connecting)) {
			ToastUtil.showToast(this,R.string.waitconnectingprinter);
			return false;
		}
		return true;
	}
	/**
	 * Both optional keys are added only when meaningful: the print button calls this with (1, 0),
	 * so neither PRINT_DIRECTION nor PRINT_COPIES is set and only the fixed density, speed and gap
	 * type are sent.
	 */
	private Bundle getPrintParam(int copyCount, int pageCount) {
		Bundle printParam = new Bundle();
		printParam.putInt("PRINT_DENSITY", 14);
		printParam.putInt("PRINT_SPEED", 2);
		// 通知打印机标签纸类型
		printParam.putInt("GAP_TYPE", 2);
		// 打印方向
		if (pageCount != 0)
			printParam.putInt("PRINT_DIRECTION", pageCount);
		// 份数
		if (copyCount > 1)
			printParam.putInt("PRINT_COPIES", copyCount);
		return printParam;
	}
	/**
	 * The label is built top to bottom: heading text in the band 0 to 1000, the frame starting at
	 * 1000 with size 2900 (ending at 3900), the number row at 3900 and the phone row at 4300,
	 * which with height 500 ends at 4800 inside the 5000 height.
	 */
	private boolean printText1DBarcode(String shuiyin,String onedBarcde,String bianhao,String dianhua, Bundle printParam) {
		// 创建一个基于位图的标签，标签宽是4000丝米，高5000丝米
		IAtBitmap label = IAtBitmap.Factory.createInstance();
		// 标签生成开始
		label.startJob(4000, 5000);
		// 顶部文字
		label.setItemHorizontalAlignment(1);
		label.setItemVerticalAlignment(1);
		label.drawText(shuiyin, 0, 0, 4000, 1000, 500, 0);
		// 画圆角外框
		label.drawRoundRectangle(560, 1000, 2900, 2900, 100, 100, 40);
		// 画二维码
		label.draw2DQRCode(onedBarcde,660 , 1100, 2700);
		// 二维码中间的图标
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
		// Horizontally centred on the QR: 1740 + 540/2 = 2010, and 660 + 2700/2 = 2010.
		label.drawBitmap(bmp, 1740, 2200,540,540);
		// 编号
		label.setItemHorizontalAlignment(1);
		label.setItemVerticalAlignment(1);
		label.drawText(bianhao, 0, 3900, 4000, 500, 300, 0);
		// 电话
		label.setItemHorizontalAlignment(1);
		label.setItemVerticalAlignment(1);
		label.drawText(dianhua, 0, 4300, 4000, 500, 300, 0);
		// 生成标签结束
		label.endJob();
		// 通过打印机句柄实际打印数据
		return IDzPrinter.Factory.getInstance().print(label, printParam);
	}


	private void initialView() {
		btnConnectDevice = (Button) findViewById(R.id.btn_printer);
		btn_dayin=(Button)findViewById(R.id.btn_dayin);
		tv_yiyuanmingcheng=(TextView)findViewById(R.id.tv_yiyuanmingcheng);
		tv_dianhua=(TextView)findViewById(R.id.tv_dianhua);
		erweima=(ImageView)findViewById(R.id.erweima);
		SharedPreferences settings = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
		String macLast = settings.getString(KeyLastPrinterMac, null);
		String nameLast = settings.getString(KeyLastPrinterName, null);
		String typeLast = settings.getString(KeyLastPrinterType, null);
		AddressType typePrinter = null;
		// Get the previously used printer
		if (typeLast != null)
			typePrinter = Enum.valueOf(IDzPrinter.AddressType.class, typeLast);
		if (macLast == null || nameLast == null || typePrinter == null)
			mPrinterAddress = null;
		else
			mPrinterAddress = new IDzPrinter.PrinterAddress(nameLast, macLast, typePrinter);
		
		btn_dayin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isPrinterConnected()) {
					// The label heading and phone are read back from the TextViews filled by
					// putDayinData; a false return from print is shown as a failure at once, while
					// true opens the printing dialog and waits for onPrintProgress.
					boolean res = printText1DBarcode(TextSetUtils.getText(tv_yiyuanmingcheng),ImgErweima,"编号:"+QrCode,"服务电话:"+TextSetUtils.getText(tv_dianhua), getPrintParam(1, 0));
					if (res)
						onPrintStart();
					else
						onPrintFailed();
				}
			}
		});
			
	}
	private void putDayinData(){
		TextView tverweima=(TextView) findViewById(R.id.tverweima);
		tverweima.setText("编号:"+QrCode);
		tv_dianhua.setText(Constants.HosTel);
		tv_yiyuanmingcheng.setText(Constants.HosName);
		// The same string is the QR payload on screen and in print, so changing it changes what
		// scanners read from both.
		ImgErweima="示例公司\n\u00cf\u00b5\u00cd\u00b3\u00b1\u00e0\u00ba\u00c5\u00a3\u00ba"+QrCode+"\n\u00b1\u00a8\u00d0\u00de\u00b5\u00e7\u00bb\u00b0\u00a3\u00ba"+Constants.HosTel+"\n";
		//生成二维码
		Bitmap qRCodeBitmap = EncodingUtils.createQRCode(ImgErweima, 250, 250,
				BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher));
		erweima.setImageBitmap(qRCodeBitmap);
	}

	//选择打印机
	public void selectPrinterOnClick(View v) {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// 如果设备不包含蓝牙适配器
		if(bluetoothAdapter==null)
		{
			// 提示无法使用蓝牙
			ToastUtil.showToast(DayinShebeiActivity.this, R.string.unsupportedbluetooth);
		}else {
			// 蓝牙适配器存在但是没有开启
			if (!bluetoothAdapter.isEnabled()) {
				// 提示蓝牙未开启
				ToastUtil.showToast(DayinShebeiActivity.this, R.string.unenablebluetooth);
			} else {
				// Reloaded before building the dialog so the adapter below sees the current
				// printer list.
				pairedPrinters = IDzPrinter.Factory.getAllPrinters();
				
				new AlertDialog.Builder(this)
					.setTitle(R.string.selectbondeddevice)
					.setAdapter(new DeviceListAdapter(), new DeviceListItemClicker())
					.show();
			}
		}
	}
	private class DeviceListAdapter extends BaseAdapter {
		private TextView tv_name = null;
		private TextView tv_mac = null;
		
		@Override
		public int getCount() {
			return pairedPrinters.size();
		}
		@Override
		public Object getItem(int position) {
			return pairedPrinters.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(DayinShebeiActivity.this).inflate(R.layout.printer_item, null);
			
			tv_name = (TextView)convertView.findViewById(R.id.tv_device_name);	
			tv_mac = (TextView)convertView.findViewById(R.id.tv_macaddress);
			
			// Guards against the list shrinking while the dialog is open; a stale row then keeps
			// whatever text the recycled view had.
			if (pairedPrinters != null && pairedPrinters.size() > position) {
				PrinterAddress p = pairedPrinters.get(position);
				tv_name.setText(p.shownName);
				tv_mac.setText(p.macAddress);
			}
			
			return convertView;
		}
	}
	private class DeviceListItemClicker implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			PrinterAddress p = pairedPrinters.get(which);
			// A false return from connect, or a null entry, is reported with the same toast and
			// cleared button text as a dropped connection.
			if (p != null && IDzPrinter.Factory.getInstance().connect(p))
				onPrinterConnecting(p, true);
			else
				onPrinterDisconnected();
		}
	}
	private void onPrinterConnecting(PrinterAddress printer, boolean bAlert) {
		String shownName = printer.shownName;
		// Falls back to the MAC address when the printer has no display name, so the status text
		// never shows empty brackets.
		if (TextUtils.isEmpty(shownName))
			shownName = printer.macAddress;
		
		String strState = getResources().getString(R.string.nowisconnectingprinter) 
				+ "[" + shownName + "]" + getResources().getString(R.string.printer); 
		
		// bAlert is true only for a user-picked printer, showing the blocking dialog that
		// onPrinterConnected or onPrinterDisconnected later closes.
		if (bAlert)
			showStateAlertDialog(strState);
        btnConnectDevice.setText(strState);
	}
	
	private void onPrinterConnected(PrinterAddress printer) {
		clearAlertDialog();
		ToastUtil.showToast(DayinShebeiActivity.this, R.string.connectprintersuccess);
		
		// Remembered so onDestroy saves this printer for the next start's auto-reconnect.
		mPrinterAddress = printer;
		String strState = getResources().getString(R.string.printer) + getResources().getString(R.string.chinesecolon); 		
		strState = strState + IDzPrinter.Factory.getInstance().getPrinterInfo().deviceName + "\n" 
				  + IDzPrinter.Factory.getInstance().getPrinterInfo().deviceAddress;
        btnConnectDevice.setText(strState);
	}
	
	private void onPrinterDisconnected() {
		clearAlertDialog();
		ToastUtil.showToast(DayinShebeiActivity.this, R.string.connectprinterfailed);
		btnConnectDevice.setText("");
	}
	
	private void onPrintStart() {
		showStateAlertDialog(R.string.nowisprinting);
	}
	
	private void onPrintSuccess() {
		clearAlertDialog();
		ToastUtil.showToast(DayinShebeiActivity.this, R.string.printsuccess);
	}
	
	private void onPrintFailed() {
		clearAlertDialog();
		ToastUtil.showToast(DayinShebeiActivity.this, R.string.printfailed);
	}
	
	private void showStateAlertDialog(int msgResId) {
		showStateAlertDialog(getResources().getString(msgResId));
	}
	
	private void showStateAlertDialog(String msg) {
		// Reuses a dialog that is already showing by changing its title, so connecting then
		// printing never stacks two dialogs.
		if (stateAlertDialog != null && stateAlertDialog.isShowing())
			stateAlertDialog.setTitle(msg);
		else {
			// Not cancelable, so the user cannot dismiss it; only clearAlertDialog closes it.
			stateAlertDialog = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(msg)
				.show();
		}
	}
	
	private void clearAlertDialog() {
		if (stateAlertDialog != null && stateAlertDialog.isShowing()) {
			stateAlertDialog.dismiss();
		}
		
		// Nulled even when not showing so the next showStateAlertDialog builds a fresh dialog.
		stateAlertDialog = null;
	}
	private void getQrCode() {
		showProgress();
		BaseXutilsParams params = new BaseXutilsParams(Constants.getAppUrl(), this);
		params.putData("Command", "ProductionQrCode");
		// The Id is sent with a trailing comma appended.
		params.putData("Id", Id+",");
		x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				dismissProgress();
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				dismissProgress();
				showMessage("数据请求失败,请重试~");
			}

			@Override
			public void onFinished() {
				// onFinished also dismisses the progress, so it is called twice on success or
				// error; dismissProgress must tolerate that.
				dismissProgress();
			}

			@Override
			public void onSuccess(String arg0) {
				dismissProgress();
				LogUtils.LogV("请求成功", arg0);
				try {
					JSONObject jb=new JSONObject(arg0);
					// Only an error field equal to "ok" is treated as success; any other value
					// leaves the screen unchanged with no message.
					if (jb.getString("error")!=null&&jb.getString("error").equals("ok")){
						// Takes QrCode from the first element of the result array; a missing field
						// or empty array throws and is reported through the catch below.
						JSONObject jbArry=jb.getJSONArray("result").getJSONObject(0);
						QrCode=jbArry.getString("QrCode");
						putDayinData();
					}
				}catch(Exception e){
					showMessage("数据请求失败,请重试~");
				}
			}
		});
	}
}
