/*
 * Lists equipment from a paged server query in a grid, fills in missing QR codes with a second
 * request, and prints one QR label per listed item on a connected label printer.
 * onListXuanzheResult puts items that already have a code straight into equipmentList, which the
 * grid adapter reads by reference. The Ids of items without a code are sent as one comma list to
 * getQrCode, whose reply entries are appended to that same list. Printer callbacks post their work
 * to mHandler, so connection and print outcomes update the button text, toasts and the one status
 * dialog through that handler. The last connected printer is read from SharedPreferences in
 * initialView, reconnected in onCreate, and saved again in onDestroy.
 */
package com.dorvalin.heiszh.dayin;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.syrovia.lpapi.IAtBitmap;
import com.syrovia.printer.IDzPrinter;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseSbChActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h01sbcx.adapter.ChShebeiAdapter;
import com.dorvalin.heiszh.h01sbcx.info.EquipmentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class DayinListActivity extends BaseSbChActivity {

    /**
     * Built over equipmentList itself, so any change to that list appears once
     * notifyDataSetChanged is called.
     */
    DayinListAdapter imageAdapter;

    //IDzPrinter的回调类
    private final IDzPrinter.IDzPrinterCallback mCallback = new IDzPrinter.IDzPrinterCallback()
    {
        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress printerAddress, IDzPrinter.PrinterInfo printerInfo) {

        }

        @Override
        public void onStateChange(final IDzPrinter.PrinterAddress printerAddress, IDzPrinter.PrinterState printerState)
        {
            // 如果需要监听打印机服务连接状态，请在此处理相关逻辑
            switch (printerState)
            {
                // Both connected states lead to the same handling.
                case Connected:
                case Connected2:
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            onPrinterConnected(printerAddress);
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
                // Connecting is ignored here; the "connecting" text is set by onPrinterConnecting
                // when connect() is first called.
                case Connecting:
                default:
                    break;
            }
        }

        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo progressInfo, Object data) {

        }

        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress addr, Object bindData, final IDzPrinter.PrintProgress progress, Object addiData)
        {
            // 如果需要监听打印进度，请在此处理相关逻辑
            // 此处仅处理了打印完成和打印失败两种情况
            switch (progress)
            {
                // Only Success and Failed close the status dialog; any other progress value leaves
                // the "printing" dialog up.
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
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, the
     * main thread, so posted callbacks may update views.
     */
    private final Handler mHandler = new Handler();

    private Button btnConnectDevice = null;
    private Button btn_dayin = null;
private GridView listView;
    /**
     * Refilled each time selectPrinterOnClick opens the picker. DeviceListAdapter and
     * DeviceListItemClicker both index into it, so a dialog position maps to the same printer in
     * both.
     */
    private List<IDzPrinter.PrinterAddress> pairedPrinters = new ArrayList<IDzPrinter.PrinterAddress>();

    // 最近一次连接的打印机地址
    private IDzPrinter.PrinterAddress mPrinterAddress = null;

    /**
     * The single non-cancelable status dialog reused for connecting and printing; null whenever
     * none is shown.
     */
    private AlertDialog stateAlertDialog = null;



    /**
     * These keys live in the preferences file named by the app_name string. The address type is
     * stored as its enum name and parsed back with Enum.valueOf.
     */
    private static final String KeyLastPrinterMac = "LastPrinterMac";
    private static final String KeyLastPrinterName = "LastPrinterName";
    private static final String KeyLastPrinterType = "LastPrinterType";
    /**
     * Holds the QR content of the most recently submitted label; it is assigned inside the print
     * loop.
     */
    String ImgErweima = "";
    /**
     * Taken from the "check" intent extra. It selects the URL and command names used by
     * GetUrlandParam and getQrCode.
     */
    boolean check = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        check = getIntent().getBooleanExtra("check", false);
        setContentView(R.layout.activity_dayin_list_sb);
        setHeader("打印",true);
        initialView();

        // init must run before connect. At this point mPrinterAddress is set only if initialView
        // found a saved printer, and passing false updates the button text without showing the
        // dialog.
        IDzPrinter.Factory.getInstance().init(this, mCallback);
        if (this.mPrinterAddress != null) {
            if (IDzPrinter.Factory.getInstance().connect(this.mPrinterAddress)) {
                onPrinterConnecting(this.mPrinterAddress, false);
            }
        }



    }

    //退出时关闭打印机服务并保存最近连接的打印机
    @Override
    protected void onDestroy() {

        // Posted Runnables are removed after the service quits, so no queued callback touches
        // views of the destroyed activity.
        IDzPrinter.Factory.getInstance().quit();//关闭打印机服务
        mHandler.removeCallbacksAndMessages(null);
        clearAlertDialog();
        // The editor is committed even when mPrinterAddress is null; with no puts, the previously
        // saved printer stays stored.
        SharedPreferences settings =  getSharedPreferences(getResources().getString(R.string.app_name), 0);
        SharedPreferences.Editor editor = settings.edit();
        if (this.mPrinterAddress != null) {
            editor.putString(KeyLastPrinterMac, mPrinterAddress.macAddress);
            editor.putString(KeyLastPrinterName, mPrinterAddress.shownName);
            editor.putString(KeyLastPrinterType, mPrinterAddress.addressType.toString());
        }
        editor.commit();
        super.onDestroy();


    }

    //检测打印机是否已经连接
    private boolean isPrinterConnected() {
        // Returns true only for a state other than null, Disconnected or Connecting, and shows a
        // toast for each of those three.
        boolean bRet = false;

        IDzPrinter.PrinterState curState = IDzPrinter.Factory.getInstance().getPrinterState();

        if (null == curState || curState.equals(IDzPrinter.PrinterState.Disconnected)) {
            ToastUtil.showToast(this, R.string.pleaseconnectprinter);
        } else if (curState.equals(IDzPrinter.PrinterState.Connecting)) {
            ToastUtil.showToast(this, R.string.waitconnectingprinter);
        } else {
            bRet = true;
        }

        return bRet;
    }

    /**
     * 获取打印参数
     *
     * @param printCount   打印的份数
     * @param printerAngle 打印的方向
     * @return
     */
    private Bundle getPrintParam(int printCount, int printerAngle) {
        // Density 14, speed 2 and gap type 2 are always set. Direction is added only for a
        // non-zero angle, and copies only for a count above 1. For example, getPrintParam(1, 0),
        // as the print button uses it, yields just the three fixed entries.
        Bundle oParam = new Bundle();
        // 设置打印浓度、打印速度和标签纸类型
        oParam.putInt("PRINT_DENSITY", 14);
        oParam.putInt("PRINT_SPEED", 2);
        oParam.putInt("GAP_TYPE", 2);

        // 可选：设置打印方向PRINT_DIRECTION
        if (printerAngle != 0) {
            oParam.putInt("PRINT_DIRECTION", printerAngle);
        }

        // 可选：设置打印份数PRINT_COPIES
        if (printCount > 1) {
            oParam.putInt("PRINT_COPIES", printCount);
        }

        return oParam;
    }

    //绘制二维码标签并打印
    private boolean printText1DBarcode(String Name, String erweima, String bianhao, String dianhua, Bundle oParam)
    {
        // Lays out a 4000 x 5000 job: Name in the top 1000-unit band, then a rounded frame at
        // (560, 1000) sized 2900. Inside it the QR sits at (660, 1100) sized 2700, which leaves a
        // 100-unit inset on each side. The launcher icon (540 wide at x 1740) is centred
        // horizontally on the QR at x 2010. The number and phone lines follow at y 3900 and 4300.
        // Returns whether print() accepted the job; completion arrives later through
        // onPrintProgress.
        IAtBitmap image = IAtBitmap.Factory.createInstance();
            // startJob must precede every draw call, and endJob must come before the image is
            // passed to print().
            image.startJob(4000,5000);
                image.setItemHorizontalAlignment(1);
                image.setItemVerticalAlignment(1);
                image.drawText(Name,0,0,4000,1000,500,0);
                image.drawRoundRectangle(560,1000,2900,2900, 100,100, 40);
                image.draw2DQRCode(erweima,660,1100,2700);
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                image.drawBitmap(bmp,1740,2200,540,540);
                image.setItemHorizontalAlignment(1);
                image.setItemVerticalAlignment(1);
                image.drawText(bianhao, 0,3900,4000,500, 300, 0);
                image.setItemHorizontalAlignment(1);
                image.setItemVerticalAlignment(1);
                image.drawText(dianhua,0,4300,4000,500,300,0);

                image.endJob();
        return IDzPrinter.Factory.getInstance().print(image, oParam);
    }
    /**
     * Items that have a QR code. The grid shows this list, the print button iterates it, and
     * getQrCode appends to it.
     */
    private List<EquipmentInfo> equipmentList = new ArrayList<>();
/**
 * Items without a QR code, kept once per Id; their Ids form the list sent to getQrCode.
 */
private  List<EquipmentInfo> IdList = new ArrayList<>();
    @Override
    public void onListXuanzheResult(JSONArray JsonArray, int Code) {
        // equipmentList and IdList are rebuilt on every result.
        super.onListXuanzheResult(JsonArray, Code);

        LogUtils.LogV("列表回调",JsonArray.toString());

        equipmentList.clear();
        IdList.clear();
        String Ids = "";

        // Each element's fields are read from a nested "nameValuePairs" object. A missing key
        // throws JSONException, and only that element is skipped.
        for (int i = 0; i < JsonArray.length(); i++) {
            try {
                boolean bucunzai = true;
                boolean bucunzaiId = true;
                String QrCode=JsonArray.getJSONObject(i).getJSONObject("nameValuePairs").getString("QrCode");
                String Id=JsonArray.getJSONObject(i).getJSONObject("nameValuePairs").getString("Id");
                String EquName=JsonArray.getJSONObject(i).getJSONObject("nameValuePairs").getString("EquName");
                // Example: rows {Id 7, QrCode ""}, {Id 7, QrCode ""} and {Id 9, QrCode "A"} put Id
                // 7 once into IdList with Ids = "7,", and put Id 9 into equipmentList.
                if (TextUtils.isEmpty(QrCode)){
                    // When IdList is empty, the item is added without the duplicate search.
                    if(IdList.size()>0){
                        for (int j = 0; j <IdList.size() ; j++) {
                            if(Id.equals(IdList.get(j).getId())){
                                bucunzaiId=false;
                                break;
                            }
                        }
                        if(bucunzaiId){
                            EquipmentInfo equipmentInfo = new EquipmentInfo();
                            equipmentInfo.setQrCode(QrCode);
                            equipmentInfo.setId(Id);
                            equipmentInfo.setEquName(EquName);
                            IdList.add(equipmentInfo);
                            // Every Id keeps a trailing comma, so two missing codes give "7,9,"
                            // and the string is sent as is.
                            Ids+=Id+",";
                        }
                    }else {
                        EquipmentInfo equipmentInfo = new EquipmentInfo();
                        equipmentInfo.setQrCode(QrCode);
                        equipmentInfo.setId(Id);
                        equipmentInfo.setEquName(EquName);
                        IdList.add(equipmentInfo);
                        Ids+=Id+",";
                    }


                }else {

                    // A repeated Id within the same result is dropped, so the first row with that
                    // Id wins.
                    if (equipmentList.size()>0){
                        for (int j = 0; j <equipmentList.size() ; j++) {
                            if(Id.equals(equipmentList.get(j).getId())){
                                bucunzai=false;
                                break;
                            }
                        }
                    }
                 if(bucunzai)
                     {
                         EquipmentInfo equipmentInfo = new EquipmentInfo();
                         equipmentInfo.setQrCode(QrCode);
                         equipmentInfo.setId(Id);
                       equipmentInfo.setEquName(EquName);
                         equipmentList.add(equipmentInfo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no missing codes the grid refreshes now. Otherwise it refreshes in getQrCode's
        // callbacks, after the generated codes have been appended.
        if(TextUtils.isEmpty(Ids)){
            imageAdapter.notifyDataSetChanged();
        }else {
            getQrCode(Ids);
        }
    }

    /**
     * 清空查询界面内容
     *
     * @param
     */
    @Override
    public void btnClear(View view_popupXuanze) {
        // All five query fields are reset, while the popup has only three text boxes to clear.
        chaxun1 = "";
        chaxun2 = "";
        chaxun3 = "";
        chaxun4 = "";
        chaxun5 = "";


        TextSetUtils.setText((EditText) view_popupXuanze.findViewById(R.id.ch_shebeimingcheng), "");
        TextSetUtils.setText((EditText) view_popupXuanze.findViewById(R.id.ch_shebeixinghao), "");
        TextSetUtils.setText((EditText) view_popupXuanze.findViewById(R.id.ch_shebeibianhao), "");
    }

    /**
     * 查询列表信息
     */
    @Override
    public void btnChaxun(View view_popupXuanze) {
        // The three boxes fill chaxun1–3, which GetUrlandParam sends. The page goes back to 1, and
        // all filters are blanked again once GetListData returns.
        chaxun1 = TextSetUtils.getText((EditText) view_popupXuanze.findViewById(R.id.ch_shebeimingcheng));
        chaxun2 = TextSetUtils.getText((EditText) view_popupXuanze.findViewById(R.id.ch_shebeixinghao));
        chaxun3 = TextSetUtils.getText((EditText) view_popupXuanze.findViewById(R.id.ch_shebeibianhao));
        currentPage=1;

        GetListData();
        chaxun1 = "";
        chaxun2 = "";
        chaxun3 = "";
        chaxun4 = "";
        chaxun5 = "";
    }

    @Override
    public void GetUrlandParam() {
        // check selects the check URL with GetEquList; otherwise the app URL with EquSearch is
        // used. In both cases the page size is fixed at "10" and the page number is currentPage as
        // text.
        if(check){
            xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(),true);
            xutilsParams.putData("Command", "GetEquList");
        }else {
            xutilsParams = new BaseXutilsParams(Constants.getAppUrl());
            xutilsParams.putData("Command", "EquSearch");
        }

        xutilsParams.putData("EquName",chaxun1);
        xutilsParams.putData("Specification",chaxun2);
        xutilsParams.putData("IBNumber",chaxun3);
        xutilsParams.putData("PageNo", currentPage + "");
        xutilsParams.putData("PageSize", "10");
    }

    //初始化数据
    private void initialView() {

        btnConnectDevice = (Button) findViewById(R.id.btn_printer);
        btn_dayin = (Button) findViewById(R.id.btn_dayin);
        listView = (GridView) findViewById(R.id.gridview);
        imageAdapter = new DayinListAdapter(this,equipmentList);
        listView.setAdapter(imageAdapter);
        Button btn_home = (Button) findViewById(R.id.btn_home);
        btn_home.setBackgroundResource(R.drawable.search);

        // Each search starts again from page 1, and the query popup is built with ChShebeiAdapter.
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage=1;

                SetUI(R.layout.popw_ch_dayinshebei, true, new ChShebeiAdapter(DayinListActivity.this));
                showXuanzheChPopupWindow(R.id.layout_windows, 1);

            }
        });
        SharedPreferences settings =  getSharedPreferences(this.getResources().getString(R.string.app_name), 0);
        String LastPrintMac = settings.getString(KeyLastPrinterMac, null);
        String LastPrinterName = settings.getString(KeyLastPrinterName, null);//看缓存文件中是否有打印机的记录
        String LastPrinterType = settings.getString(KeyLastPrinterType, null);//得到打印机的地址类型
        // If no type was saved, mPrinterAddress stays null and onCreate makes no automatic
        // connection attempt.
        if (LastPrinterType != null) {
            IDzPrinter.AddressType addressType = Enum.valueOf(IDzPrinter.AddressType.class, LastPrinterType);
            if (LastPrintMac != null && LastPrinterName != null && addressType != null) {
                this.mPrinterAddress = new IDzPrinter.PrinterAddress(LastPrinterName, LastPrintMac, addressType);                      //创建打印机的地址和名称
            } else {
                this.mPrinterAddress = null;
            }
        }

        // Submits one label per item in equipmentList, but only after the connection check passes.
        // A job that is accepted shows the printing dialog; a job that is refused at once goes to
        // onPrintFailed.
        btn_dayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DayinListActivity.this.isPrinterConnected()) {

                    for (int i =0;i<equipmentList.size();i++){
                        // The QR content embeds the item's QR code and Constants.HosTel between
                        // fixed text segments. It is built exactly as DayinListAdapter builds its
                        // on-screen code, so the printed and displayed codes carry the same
                        // content.
                        String text="\u67ef\u6e21\n\u00cf\u00b5\u00cd\u00b3\u00b1\u00e0\u00ba\u00c5\u00a3\u00ba" + equipmentList.get(i).getQrCode()
                                 + "\n\u00b1\u00a8\u00d0\u00de\u00b5\u00e7\u00bb\u00b0\u00a3\u00ba" + Constants.HosTel+"\n";
                        // Each label uses Constants.HosName as its title, with "编号:" plus the QR
                        // code and "服务电话:" plus the phone number underneath, one copy at angle 0.
                        if (DayinListActivity.this.printText1DBarcode(Constants.HosName, DayinListActivity.this.ImgErweima =text,
                                "编号:" + equipmentList.get(i).getQrCode() + "", "服务电话:" + Constants.HosTel + "",
                                DayinListActivity.this.getPrintParam(1, 0))) {


                            DayinListActivity.this.onPrintStart();

                        } else {
                            DayinListActivity.this.onPrintFailed();
                        }
                    }

                }

            }
        });

    }

    /**
     * 选择已配对的打印机设备，并启动连接过程
     *
     * @param view
     *            界面接口功能上绑定的event对象
     */
    public void selectPrinterOnClick(View view) {
        // A null adapter means the device has no Bluetooth and a disabled one only shows a toast;
        // in both cases the printer list is left unchanged.
        BluetoothAdapter oBtAdapter = BluetoothAdapter.getDefaultAdapter();                         //返回本地的蓝牙适配器
        if (oBtAdapter == null) {
            ToastUtil.showToast(this, R.string.unsupportedbluetooth);
        } else if (!oBtAdapter.isEnabled()) {
            ToastUtil.showToast(this, R.string.unenablebluetooth);
        } else {
            this.pairedPrinters = IDzPrinter.Factory.getAllPrinters();                              //获取所有打印机设备
            new AlertDialog.Builder(this)
                    .setTitle(R.string.selectbondeddevice)
                    .setAdapter(new DeviceListAdapter(), new DeviceListItemClicker())
                    .show();
        }
    }

    /**
     * 连接打印机的适配器
     *
     */
    private class DeviceListAdapter extends BaseAdapter {
        /**
         * These are reassigned on every getView call and keep no state between rows.
         */
        private TextView tv_name = null;
        private TextView tv_mac = null;

        @Override
        public int getCount() {
            return pairedPrinters.size();
        }

        @Override
        public Object getItem(int pos) {
            return pairedPrinters.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(DayinListActivity.this).inflate(R.layout.printer_item, null);
            }
            tv_name = (TextView) view.findViewById(R.id.tv_device_name);
            tv_mac = (TextView) view.findViewById(R.id.tv_macaddress);
            // A position past the end of the list leaves the row's texts as inflated or reused.
            if (pairedPrinters != null && pairedPrinters.size() > pos) {
                IDzPrinter.PrinterAddress printerAdd = (IDzPrinter.PrinterAddress) pairedPrinters.get(pos);     //记录打印机的蓝牙地址mac和打印机蓝牙名字的类
                tv_name.setText(printerAdd.shownName);                                  //打印机的蓝牙名字
                tv_mac.setText(printerAdd.macAddress);                                  //打印机的蓝牙mac地址
            }
            return view;
        }
    }

    /**
     * 连接打印机
     */
    private class DeviceListItemClicker implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            IDzPrinter.PrinterAddress addr = (IDzPrinter.PrinterAddress) pairedPrinters.get(which);                           //得到点击的打印机地址
            // A null address or a refused connect() counts as a failed connection. A true result
            // only means connecting has started, and the outcome arrives through onStateChange.
            if (addr == null || !IDzPrinter.Factory.getInstance().connect(addr)) {
                onPrinterDisconnected();
            } else {
                onPrinterConnecting(addr, true);
            }
        }
    }


    /**
     * 选择打印机后，启动连接打印机事件，更新界面UI上打印机名称
     *
     * @param addr
     *            连接打印机的地址
     * @param isUserSelect
     *            是否用户主动连接，如果是用户主动连接，则提示正在连接，如果非用户主动，即自动连接，则仅更新界面对应的打印机名称
     */
    private void onPrinterConnecting(IDzPrinter.PrinterAddress addr, boolean isUserSelect) {
        // Falls back to the MAC address when the shown name is empty. The message is the
        // connecting text, then "[name]", then the printer text.
        String name = addr.shownName;                                                     //蓝牙的名字
        if (TextUtils.isEmpty(name)) {
            name = addr.macAddress;                                                       //蓝牙的mac地址
        }
        String msg = this.getResources().getString(R.string.nowisconnectingprinter);      //正在连接

        msg+="[" + name + "]";
        msg+=this.getResources().getString(R.string.printer);
        // The dialog appears only for a printer the user picked; automatic reconnects just update
        // the button.
        if (isUserSelect) {
            showStateAlertDialog(msg);
        }
        btnConnectDevice.setText(msg);
    }

    /**
     * 打印机连接成功，更新打印机名称显示并设置打印机为默认的连接的打印机
     *
     * @param addr
     *            连接成功打印机地址
     */
    private void onPrinterConnected(final IDzPrinter.PrinterAddress addr) {
        // Records the address so onDestroy saves it. The button shows the device name and device
        // address from getPrinterInfo on two lines.
        clearAlertDialog();
        ToastUtil.showToast(this, R.string.connectprintersuccess);
        // 记录最近一次连接并成功的打印机
        this.mPrinterAddress = addr;

        String msg = this.getResources().getString(R.string.printer) + this.getResources().getString(R.string.chinesecolon);
        msg+=IDzPrinter.Factory.getInstance().getPrinterInfo().deviceName+"\n";
        msg += IDzPrinter.Factory.getInstance().getPrinterInfo().deviceAddress;
        btnConnectDevice.setText(msg);

    }

    /**
     * 打印机连接失败
     */
    private void onPrinterDisconnected() {
        // Used both for a refused connect and for a Disconnected state, so both show the same
        // failure toast.
        clearAlertDialog();
        ToastUtil.showToast(this, R.string.connectprinterfailed);
        btnConnectDevice.setText("");
    }

    /**
     * 打印开始
     */
    private void onPrintStart() {
        // When several labels are submitted, showStateAlertDialog re-titles the already visible
        // dialog instead of stacking new ones.
        showStateAlertDialog(R.string.nowisprinting);
    }

    /**
     * 打印成功
     */
    private void onPrintSuccess() {
        clearAlertDialog();

        ToastUtil.showToast(this, R.string.printsuccess);

    }

    /**
     * 打印失败
     */
    private void onPrintFailed() {
        clearAlertDialog();

        ToastUtil.showToast(this, R.string.printfailed);

    }

    /**
     * 显示AlertDialog
     *
     * @param resId
     *            显示文本ID
     */
    private void showStateAlertDialog(int resId) {
        showStateAlertDialog(getResources().getString(resId));
    }

    /**
     * 显示AlertDialog
     *
     * @param strMsg
     *            显示的信息
     */
    private void showStateAlertDialog(String strMsg) {
        // A new non-cancelable dialog is created only when none is showing; otherwise the visible
        // one is re-titled.
        if (stateAlertDialog == null || !stateAlertDialog.isShowing()) {
            stateAlertDialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(strMsg).show();
        } else {
            stateAlertDialog.setTitle(strMsg);
        }
    }

    /**
     * 清除AlertDialog
     */
    private void clearAlertDialog() {
        // The reference is always cleared, even for a dialog that was already hidden, so the next
        // show creates a fresh one.
        if (stateAlertDialog != null && stateAlertDialog.isShowing()) {
            stateAlertDialog.dismiss();
        }
        stateAlertDialog = null;
    }
    //为没有二维码编号的设备生成二维码编号
    private void getQrCode(String Id) {

        // The check path sends the Ids under "ID"; the other path sends them under "Id". Each
        // object in the reply's "result" array must have QrCode, Id and EquName, and is appended
        // to equipmentList.
        showProgress();
        BaseXutilsParams xutilsParams;
        if(check){
            xutilsParams = new BaseXutilsParams(Constants.getCheckUrl(),true);
            xutilsParams.putData("Command", "ProductionQrCode");
            xutilsParams.putData("ID", Id);
        }else {
            xutilsParams = new BaseXutilsParams(Constants.getAppUrl(),this);
            xutilsParams.putData("Command", "ProductionQrCode");
            xutilsParams.putData("Id", Id);
        }
        x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("请求成功", response);

                JSONObject rootObj;
                try {
                    rootObj = new JSONObject(response);

                    // Only error == "ok" appends the returned entries. A parse exception is
                    // reported and the grid is refreshed.
                    if (rootObj.getString("error") != null) {
                        if (rootObj.getString("error").equals("ok")) {
                            JSONArray array = rootObj.getJSONArray("result");
                            for (int i = 0; i <array.length() ; i++) {
                                EquipmentInfo equipmentInfo=new EquipmentInfo();
                                String QrCode=array.getJSONObject(i).getString("QrCode");
                                String Id=array.getJSONObject(i).getString("Id");
                                String EquName=array.getJSONObject(i).getString("EquName");
                                equipmentInfo.setQrCode(QrCode);
                                equipmentInfo.setId(Id);
                                equipmentInfo.setEquName(EquName);
                                equipmentList.add(equipmentInfo);
                            }
                    imageAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    imageAdapter.notifyDataSetChanged();
                    showMessage("数据请求失败,请重试~");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The grid is refreshed on error so the items that already had codes still show.
                dismissProgress();
                imageAdapter.notifyDataSetChanged();
                showMessage("数据请求失败,请重试~");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                // onFinished also hides the progress, covering the paths above.
                dismissProgress();
            }
        });
    }


}
