/*
 * Shows one item's label and prints it on a Bluetooth label printer through the IDzPrinter SDK.
 * onCreate reads QrCode and Id from the intent. With no QrCode it posts a ProductionQrCode request
 * and fills the screen from the reply; otherwise it fills the screen at once, and putDayinData
 * builds the QR payload kept in ImgErweima. The SDK reports connection and print events to
 * mCallback, which reposts them through mHandler to the handler methods that update the button,
 * toasts and the single state dialog. The last connected printer is saved to SharedPreferences in
 * onDestroy and restored in initialView, so the next launch can reconnect to it.
 */
package com.dorvalin.heiszh.check.dayin;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

public class ActivityCheckDayin extends BaseDialogActivity {
 /**
  * Keys in the preferences file named after app_name. onDestroy writes all three together, and
  * initialView needs all three present to rebuild a PrinterAddress.
  */
 private final static String KeyLastPrinterMac = "LastPrinterMac";
 private final static String KeyLastPrinterName = "LastPrinterName";
 private final static String KeyLastPrinterType = "LastPrinterType";

 /**
  * Only connection changes and print results are acted on; discovery and progress info are
  * ignored. Each handled event is posted to mHandler, so the views and dialog are touched from the
  * handler's thread, not from the thread that calls the callback.
  */
 private final IDzPrinter.IDzPrinterCallback mCallback = new IDzPrinter.IDzPrinterCallback() {
  public void onPrinterDiscovery(final IDzPrinter.PrinterAddress printer, final IDzPrinter.PrinterInfo info) {

  }

  public void onStateChange(final IDzPrinter.PrinterAddress printer, final IDzPrinter.PrinterState state) {
   switch (state) {
    case Connected:
     mHandler.post(new Runnable() {
      public void run() {
       onPrinterConnected(printer);
      }
     });
     break;
    // Connected2 is treated exactly like Connected.
    case Connected2:
     mHandler.post(new Runnable() {
      public void run() {
       onPrinterConnected(printer);
      }
     });
     break;
    case Disconnected:
     mHandler.post(new Runnable() {
      public void run() {
       onPrinterDisconnected();
      }
     });
     break;
    default:
     break;
   }
  }

  // Success and Failed each close the state dialog and show a toast. Other progress values leave
  // the printing dialog open.
  public void onPrintProgress(final IDzPrinter.PrinterAddress printer, final Object data, final IDzPrinter.PrintProgress progress,
                              final Object addiInfo) {
   switch (progress) {
    case Success:
     mHandler.post(new Runnable() {
      public void run() {
       onPrintSuccess();
      }
     });
     break;
    case Failed:
     mHandler.post(new Runnable() {
      public void run() {
       onPrintFailed();
      }
     });
     break;
    default:
     break;
   }
  }

  public void onProgressInfo(final IDzPrinter.ProgressInfo progressId, final Object data) {

  }
 };

 /**
  * Created while the activity is constructed, so it posts to the main looper. onDestroy drops its
  * pending runnables.
  */
 private final Handler mHandler = new Handler();
 private Button btnConnectDevice = null;
 private Button btn_dayin = null;
 TextView tv_yiyuanmingcheng = null;
 TextView tv_dianhua = null;
 ImageView erweima = null;

 /**
  * Refilled from getAllPrinters each time the selection dialog opens. DeviceListAdapter and
  * DeviceListItemClicker both index into it by the same position.
  */
 private List<IDzPrinter.PrinterAddress> pairedPrinters = new ArrayList<IDzPrinter.PrinterAddress>();
 /**
  * Restored from preferences in initialView, replaced on each Connected event, and saved again in
  * onDestroy.
  */
 private IDzPrinter.PrinterAddress mPrinterAddress = null;
 private AlertDialog stateAlertDialog = null;
 /**
  * QrCode comes from the intent or the server reply. ImgErweima is the content of both the
  * on-screen and the printed QR code, and stays empty until putDayinData runs.
  */
 String QrCode = "";
 String Id = "";
 String ImgErweima = "";

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_dayin_sb);
  setHeader("打印", true);

  Button button = (Button) findViewById(R.id.btn_home);
  button.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    finish();
   }
  });
  Intent intent = getIntent();
  QrCode = intent.getStringExtra("QrCode");
  Id = intent.getStringExtra("Id");
  // Must run before the data branch and the connect below: it binds the views that putDayinData
  // writes to and restores mPrinterAddress.
  this.initialView();
  //无编号时请求二维码
  if (TextUtils.isEmpty(QrCode)) {
   getQrCode();
  } else {//有编号直接传入数据
   putDayinData();
  }
  // 初始化打印SDK
  IDzPrinter.Factory.getInstance().init(this, mCallback);
  // 搜索连接之前配对的蓝牙设备
  if (mPrinterAddress != null) {
   // A true return only means the attempt started; the result arrives later through mCallback.
   // showDialog is false here, so only the button text changes and no dialog opens.
   if (IDzPrinter.Factory.getInstance().connect(mPrinterAddress)) {
    onPrinterConnecting(mPrinterAddress, false);
   }
  }
 }

 @Override
 protected void onDestroy() {
  // 释放掉打印SDK资源
  IDzPrinter.Factory.getInstance().quit();
  // Dropping queued runnables after quit keeps any posted event handler from touching views after
  // the activity is destroyed.
  mHandler.removeCallbacksAndMessages(null);
  clearAlertDialog();

  // 保存打印机设备信息
  SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
  SharedPreferences.Editor editor = sharedPreferences.edit();
  // If no printer was ever connected nothing is written, so a previously saved printer stays in
  // the preferences.
  if (mPrinterAddress != null) {
   editor.putString(KeyLastPrinterMac, mPrinterAddress.macAddress);
   editor.putString(KeyLastPrinterName, mPrinterAddress.shownName);
   editor.putString(KeyLastPrinterType, mPrinterAddress.addressType.toString());
  }
  editor.commit();

  super.onDestroy();
 }

 private boolean isPrinterConnected() {
  IDzPrinter.PrinterState printerState = IDzPrinter.Factory.getInstance().getPrinterState();
  // A null state counts as disconnected. Only Disconnected and Connecting block printing; every
  // other state is treated as ready.
  if ((printerState == null) || printerState.equals(IDzPrinter.PrinterState.Disconnected)) {
   ToastUtil.showToast(this, R.string.pleaseconnectprinter);
   return false;
  } else if (printerState.equals(IDzPrinter.PrinterState.Connecting)) {
   ToastUtil.showToast(this, R.string.waitconnectingprinter);
   return false;
  }
  return true;
 }

 // 条码打印参数
 // @param copies 打印份数，大于1时才设置
 // @param orientation 打印方向，0 时不设置
 private Bundle getPrintParam(int copies, int orientation) {
  // Density, speed and gap type are always set. Example: getPrintParam(1, 0), as the print button
  // passes, yields only those three keys, since 1 is not above 1 and orientation 0 is skipped.
  Bundle bundle = new Bundle();
  bundle.putInt("PRINT_DENSITY", 14);
  bundle.putInt("PRINT_SPEED", 2);
  bundle.putInt("GAP_TYPE", 2);
  if (orientation != 0) {
   bundle.putInt("PRINT_DIRECTION", orientation);
  }
  if (copies > 1) {
   bundle.putInt("PRINT_COPIES", copies);
  }
  return bundle;
 }

 /**
  * Lays the label out on a 4000 by 5000 canvas: a title band from 0 to 1000, a framed QR code
  * starting at 1000, then two text lines at 3900 and 4300. The return value only says whether the
  * job was queued; the print result comes through onPrintProgress.
  */
 private boolean printText1DBarcode(String labelName, String onedBarcde, String bianhao, String dianhua,
                                    Bundle bundle) {
  // 取得IAtBitmap对象
  IAtBitmap api = IAtBitmap.Factory.createInstance();
  // 开始一个标签页
  api.startJob(4000, 5000);
  api.setItemHorizontalAlignment(1);
  api.setItemVerticalAlignment(1);

  // 第一段文本，居中，顶格输出
  api.drawText(labelName, 0, 0, 4000, 1000, 500, 0);

  // 二维码
  // 底框
  api.drawRoundRectangle(560, 1000, 2900, 2900, 100, 100, 40);
  // The frame spans 560 to 3460 on each axis, and the QR code sits 100 inside it, from 660 to
  // 3360. The icon at 1740 with size 540 centres at 2010 horizontally, matching the QR centre, 660
  // + 1350.
  api.draw2DQRCode(onedBarcde, 660, 1100, 2700);
  // 中间图片
  Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
  api.drawBitmap(bmp, 1740, 2200, 540, 540);

  // 二维码下面标记
  api.setItemHorizontalAlignment(1);
  api.setItemVerticalAlignment(1);
  api.drawText(bianhao, 0, 3900, 4000, 500, 300, 0);

  api.setItemHorizontalAlignment(1);
  api.setItemVerticalAlignment(1);
  api.drawText(dianhua, 0, 4300, 4000, 500, 300, 0);
  // 结束一个标签页
  api.endJob();
  // 向打印机队列添加一个打印任务
  return IDzPrinter.Factory.getInstance().print(api, bundle);
 }

 private void initialView() {
  this.btnConnectDevice = (Button) this.findViewById(R.id.btn_printer);
  this.btn_dayin = (Button) this.findViewById(R.id.btn_dayin);
  this.tv_yiyuanmingcheng = (TextView) this.findViewById(R.id.tv_yiyuanmingcheng);
  this.tv_dianhua = (TextView) this.findViewById(R.id.tv_dianhua);
  this.erweima = (ImageView) this.findViewById(R.id.erweima);

  SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
  String lastPrinterMac = sharedPreferences.getString(KeyLastPrinterMac, null);
  String lastPrinterName = sharedPreferences.getString(KeyLastPrinterName, null);
  String lastPrinterType = sharedPreferences.getString(KeyLastPrinterType, null);

  // Only the type is null-checked before valueOf. If the MAC or name is missing, mPrinterAddress
  // stays null and onCreate attempts no auto-connect.
  if (lastPrinterType != null) {
   IDzPrinter.AddressType lastAddressType = Enum.valueOf(IDzPrinter.AddressType.class, lastPrinterType);
   if ((lastPrinterMac != null) && (lastPrinterName != null) && (lastAddressType != null)) {
    mPrinterAddress = new IDzPrinter.PrinterAddress(lastPrinterName, lastPrinterMac, lastAddressType);
   } else {
    mPrinterAddress = null;
   }
  }

  // Prints only after isPrinterConnected passes. A false return from print closes any dialog and
  // reports failure at once; a true return opens the printing dialog, which the callback later
  // clears.
  btn_dayin.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if (isPrinterConnected()) {
     // The QR content is ImgErweima, not QrCode; the number and the phone are printed as separate
     // text lines under the code.
     boolean isOk = printText1DBarcode(TextSetUtils.getText(tv_yiyuanmingcheng), ImgErweima, "编号:" + QrCode,
       "服务电话:" + TextSetUtils.getText(tv_dianhua), getPrintParam(1, 0));
     if (isOk) {
      onPrintStart();
     } else {
      onPrintFailed();
     }
    }
   }
  });
 }

 private void putDayinData() {
  TextView tverweima = (TextView) this.findViewById(R.id.tverweima);
  tverweima.setText("编号:" + QrCode);
  tv_dianhua.setText(Constants.HosTel);
  tv_yiyuanmingcheng.setText(Constants.HosName);
  // The payload joins a fixed text with QrCode and Constants.HosTel, each ending a line. The same
  // string is rendered here as a 250 by 250 bitmap with the launcher icon and is reused when
  // printing.
  ImgErweima="\u67ef\u6e21\n\u00cf\u00b5\u00cd\u00b3\u00b1\u00e0\u00ba\u00c5\u00a3\u00ba"+QrCode+"\n\u00b1\u00a8\u00d0\u00de\u00b5\u00e7\u00bb\u00b0\u00a3\u00ba"+Constants.HosTel+"\n";
  Bitmap bitmap = EncodingUtils.createQRCode(ImgErweima, 250, 250,
    BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
  erweima.setImageBitmap(bitmap);
 }

 public void selectPrinterOnClick(View view) {
  BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

  // Bluetooth must exist and be enabled before the printer list is read; otherwise only a toast is
  // shown.
  if (btAdapter == null) {
   ToastUtil.showToast(this, R.string.unsupportedbluetooth);
  } else if (!btAdapter.isEnabled()) {
   ToastUtil.showToast(this, R.string.unenablebluetooth);
  } else {
// 列出蓝牙设备供操作员选择
   pairedPrinters = IDzPrinter.Factory.getAllPrinters();

   // The adapter and the item listener both read pairedPrinters, so it is refreshed before the
   // dialog is built.
   AlertDialog.Builder build = new AlertDialog.Builder(this).setTitle(R.string.selectbondeddevice).setAdapter(
     new DeviceListAdapter(), new DeviceListItemClicker());
   build.show();
  }
 }

 /**
  * Falls back to the MAC address when shownName is empty. The text always goes on the connect
  * button, and for a manual pick it also titles the state dialog.
  */
 private void onPrinterConnecting(IDzPrinter.PrinterAddress printer, boolean showDialog) {
  String printer_name = printer.shownName;
  if (TextUtils.isEmpty(printer_name)) {
   printer_name = printer.macAddress;
  }
  printer_name = getResources().getString(R.string.nowisconnectingprinter) + "[" + printer_name + "]";
  printer_name = printer_name + getResources().getString(R.string.printer);

  if (showDialog) {// 显示正在连接对话框
   showStateAlertDialog(printer_name);
  }
  btnConnectDevice.setText(printer_name);
 }

 /**
  * Dismisses the connecting dialog and remembers the printer for onDestroy. The button then shows
  * the deviceName and deviceAddress from getPrinterInfo on two lines.
  */
 private void onPrinterConnected(IDzPrinter.PrinterAddress printer) {
  clearAlertDialog();
  ToastUtil.showToast(this, R.string.connectprintersuccess);
  mPrinterAddress = printer;

  String printer_name =
    getResources().getString(R.string.printer) + getResources().getString(R.string.chinesecolon);
  printer_name = printer_name + IDzPrinter.Factory.getInstance().getPrinterInfo().deviceName + "\n";
  printer_name = printer_name + IDzPrinter.Factory.getInstance().getPrinterInfo().deviceAddress;

  btnConnectDevice.setText(printer_name);
 }

 /**
  * Also called when a picked printer is null or connect returns false, so the button text is
  * cleared even without a prior connection.
  */
 private void onPrinterDisconnected() {
  clearAlertDialog();
  ToastUtil.showToast(this, R.string.connectprinterfailed);
  btnConnectDevice.setText("");
 }

 private void onPrintStart() {
  showStateAlertDialog(R.string.nowisprinting);
 }

 private void onPrintSuccess() {
  clearAlertDialog();
  ToastUtil.showToast(this, R.string.printsuccess);
 }

 private void onPrintFailed() {
  clearAlertDialog();
  ToastUtil.showToast(this, R.string.printfailed);
 }

 private void showStateAlertDialog(int msgid) {
  showStateAlertDialog(getResources().getString(msgid));
 }

 /**
  * A dialog that is already showing is retitled rather than replaced, so connecting and printing
  * never stack two dialogs. It is not cancelable, so only clearAlertDialog closes it.
  */
 private void showStateAlertDialog(String str) {
  if (stateAlertDialog != null && stateAlertDialog.isShowing()) {
   stateAlertDialog.setTitle(str);
  } else {
   stateAlertDialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(str).show();
  }
 }

 /**
  * The field is nulled even when the dialog is not showing, so the next showStateAlertDialog
  * builds a new one.
  */
 private void clearAlertDialog() {
  if (stateAlertDialog != null && stateAlertDialog.isShowing()) {
   stateAlertDialog.dismiss();
  }
  stateAlertDialog = null;
 }

 /**
  * Rows mirror pairedPrinters in order, and each row's id is its position.
  */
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
   // A recycled row view is reused when one is given. Text is set only while the position lies
   // inside pairedPrinters.
   if (convertView == null) {
    convertView = LayoutInflater.from(ActivityCheckDayin.this).inflate(R.layout.printer_item, null);
   }
   // The views are looked up again on every bind, so these fields hold only the most recently
   // bound row's views.
   tv_name = (TextView) convertView.findViewById(R.id.tv_device_name);
   tv_mac = (TextView) convertView.findViewById(R.id.tv_macaddress);

   if (pairedPrinters != null && pairedPrinters.size() > position) {
    IDzPrinter.PrinterAddress Printer = pairedPrinters.get(position);
    tv_name.setText(Printer.shownName);
    tv_mac.setText(Printer.macAddress);
   }

   return convertView;
  }

 }

 private class DeviceListItemClicker implements DialogInterface.OnClickListener {

  public void onClick(DialogInterface dialog, int which) {
   // which is the row index from DeviceListAdapter, so it indexes pairedPrinters directly.
   IDzPrinter.PrinterAddress printer = pairedPrinters.get(which);
   if (printer != null && IDzPrinter.Factory.getInstance().connect(printer)) {
    onPrinterConnecting(printer, true);
   } else {
    onPrinterDisconnected();
   }
  }

 };

 /*
 * 获取二维码
 * */
 private void getQrCode() {
  showProgress();
  // Sends Command ProductionQrCode with Id followed by a comma. The progress indicator opens
  // first, and every callback below closes it.
  BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), ActivityCheckDayin.this);
  baseXutilsParams.putData("Command", "ProductionQrCode");
  baseXutilsParams.putData("Id", Id + ",");
  x.http().post(baseXutilsParams.getParams(),
    new CommonCallback<String>() {
     @Override
     public void onCancelled(CancelledException arg0) {
      dismissProgress();
     }

     @Override
     public void onError(Throwable arg0, boolean flag) {
      dismissProgress();
      showMessage("数据请求失败,请重试~");
     }

     @Override
     public void onFinished() {
      // dismissProgress is called from each callback, including onFinished.
      dismissProgress();
     }

     @Override
     public void onSuccess(String data) {
      dismissProgress();
      LogUtils.LogV("请求成功", data);
      try {
       JSONObject jsonObject = new JSONObject(data);
       // Only an "ok" reply is used, and only the first element of result. A parse error shows a
       // message, and QrCode and the label data stay unset.
       if (jsonObject.getString("error") != null && jsonObject.getString("error").equals("ok")) {
        // QrCode is replaced with the server value before putDayinData rebuilds the labels and the
        // QR payload from it.
        JSONObject object = jsonObject.getJSONArray("result").getJSONObject(0);
        QrCode = object.getString("QrCode");
        putDayinData();
       }
      } catch (Exception e) {
       showMessage("数据请求失败,请重试~");
      }
     }
    });
 }
}
