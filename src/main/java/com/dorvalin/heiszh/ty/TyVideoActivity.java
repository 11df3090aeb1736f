/*
 * Runs one video call: onCreate reads the session id, repair code and role flag from the intent,
 * builds the UI for the device type, binds the call view to the SDK and then answers, in that
 * order because initSDK needs the view that initView finds. During the call, text messages and
 * member-update actions pass the repair code between the two ends, and each state change is
 * reported to the server through putTonghua, which keeps the record ID the server returns. After
 * the call, the conference id from the SDK is used to fetch the recording info, which is then
 * posted to the server with the repair code. A timer started on the first video frame posts to
 * mHandler every two seconds so the quality label is refreshed on the main thread, and onDestroy
 * stops it before releasing the view and SDK. Touches on the watch layout drive local tap-to-focus
 * through a square area mapped into the camera's -1000..1000 space.
 */
package com.dorvalin.heiszh.ty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.message.IMessageService;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.prirazo.topvisionsdk.listener.OnReceiveMessageListener;
import com.prirazo.topvisionsdk.manager.MessageManager;
import com.prirazo.topvisionsdk.net.OnHttpCallback;
import com.prirazo.topvisionsdk.user.PrirazoSDK;
import com.prirazo.topvisionsdk.view.LocalSurfaceView;
import com.prirazo.topvisionsdk.view.RemoteSurfaceView;
import com.prirazo.topvisionsdk.view.VideoStreamView;
import com.zxings.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Also handles touches for activity_main in the watch layout; onTouch consumes them to drive
 * tap-to-focus.
 */
public class TyVideoActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Call view found at R.id.vs; it gives access to the camera, the drawing marks and the voice
     * effects, and it is released and nulled in onDestroy.
     */
    private VideoStreamView mVideoStreamView;
    Button addBtn;
    EditText addNumber;

    private PrirazoSDK mPrirazoSDK;

    /**
     * Session number from the intent; answerCall and every MessageManager command target it, and
     * dial records pair it with Constants.CALL_NAME.
     */
    private String mSessionId;

    private final String TAG = getClass().getSimpleName();

    private SeekBar seekBar;
    private Spinner mSpColor;
    private Spinner mSpType;
    private Spinner mSpLine;
    private LinearLayout mSpContainer;

    private String[] mDrawColor;
    private String[] mDrawType;
    private String[] mDrawLine;
    private AlertDialog.Builder resolutionDialog;
    /**
     * Last label tapped in the resolution dialog; it outlives each dialog, so confirming without a
     * new tap re-applies the previous pick, and it stays null until the first tap.
     */
    private String curResolution;
    /**
     * Labels in index order; xuanze indexes this array, setResolution matches the same four
     * strings, and reFreshLinkStatus shows mResolutions[xuanze].
     */
    private String[] mResolutions = {"流畅", "标清", "高清", "超清"};

    /**
     * Read from the application in initView; 1 selects the watch layout with drawing and camera
     * controls, any other value the collection layout with the add-number field, and later
     * branches check it before touching watch-only views.
     */
    private int mDeviceType;
    /**
     * Comes from the intent or, when that is empty, from the first orderNumber message; while it
     * is empty, member updates send no dial records, and once it is set the message parsing no
     * longer overwrites it.
     */
    String RepairCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras must be read before initView, which branches on RepairCode and
        // gongchengshiOrzhuanjia; the role flag defaults to true when the extra is missing.
        mSessionId = getIntent().getStringExtra("sessionId");
        RepairCode = getIntent().getStringExtra("RepairCode");

        LogUtils.LogV("最终RepairCode", RepairCode + ":" + mSessionId);
        gongchengshiOrzhuanjia = getIntent().getBooleanExtra("gongchengshiOrzhuanjia", true);
        // Order matters: initView finds mVideoStreamView, initSDK calls init on it, and only then
        // is the session answered.
        initView();
        initSDK();
        mPrirazoSDK.answerCall(mSessionId);
    }

    private void initView() {

        // The application object must be the Constants subclass, or this cast throws
        // ClassCastException.
        Constants myApp = (Constants) getApplication();
        mDeviceType = myApp.getDeviceType();

        if (mDeviceType == 1) {
            setContentView(R.layout.activity_watch);
            seekBar = (SeekBar) findViewById(R.id.seekBar);
            // Each progress change is sent at once as a zoom string, e.g. progress 7 sends "7";
            // the start and stop of tracking are ignored.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    MessageManager.getInstance().setZoom(mSessionId, "" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            mSpContainer = (LinearLayout) findViewById(R.id.ll_sp);
            mSpColor = (Spinner) findViewById(R.id.sp_color);
            mSpType = (Spinner) findViewById(R.id.sp_type);
            mSpLine = (Spinner) findViewById(R.id.sp_line);
            tv_tishi = (TextView) findViewById(R.id.tv_tishi);
            img_shanguangdeng = (ImageView) findViewById(R.id.img_shanguangdeng);
            btn_fenbianlv = (LinearLayout) findViewById(R.id.btn_fenbianlv);
            fenbianlvb = (Button) findViewById(R.id.fenbianlvb);
            btn_chehui = (Button) findViewById(R.id.btn_chehui);
            huamianzhuanhuan = (Button) findViewById(R.id.huamianzhuanhuan);
            tv_bianyin = (Button) findViewById(R.id.tv_bianyin);

            activity_main = (RelativeLayout) findViewById(R.id.activity_main);
            // Touches on the root layout go to onTouch, which consumes them for camera focus.
            activity_main.setOnTouchListener(this);

            // A repair code means the call was started from this side: the hint is shown and a
            // dial record with state "0" is posted with this side as dialer. Without a code, the
            // record ID may come from the intent instead.
            if (!TextUtils.isEmpty(RepairCode)) {
                tv_tishi.setVisibility(View.VISIBLE);

                putTonghua(true, "0");
            } else {
                ID = getIntent().getStringExtra("ID");
                tv_tishi.setVisibility(View.GONE);
            }
            initSpinner();

            // CALL_Class 1 shows both resolution controls; otherwise the button row stays hidden
            // and fenbianlvb is shown only when gongchengshiOrzhuanjia is false.
            if (Constants.CALL_Class == 1) {
                btn_fenbianlv.setVisibility(View.VISIBLE);
                fenbianlvb.setVisibility(View.VISIBLE);
            } else {
                if (gongchengshiOrzhuanjia) {
                    btn_fenbianlv.setVisibility(View.GONE);
                    fenbianlvb.setVisibility(View.GONE);
                } else {
                    btn_fenbianlv.setVisibility(View.GONE);
                    fenbianlvb.setVisibility(View.VISIBLE);
                }
            }
            img_shanguangdeng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera is only available once the call is connected; a null camera, or
                    // getFlashMode returning null on a device without flash, throws here and ends
                    // in the toast.
                    try {
                        camera = mVideoStreamView.getCamera();
                        parameter = camera.getParameters();
                        // Toggles between "off" and "torch": any mode other than "off" is treated
                        // as on and switched off, and the icon follows the new state.
                        if (parameter.getFlashMode().equals("off")) {
                            parameter.setFlashMode("torch");
                            camera.setParameters(parameter);
                            img_shanguangdeng.setBackgroundResource(R.drawable.img_shangguang_on);
                        } else {
                            parameter.setFlashMode("off");
                            camera.setParameters(parameter);

                            img_shanguangdeng.setBackgroundResource(R.drawable.img_shangguang_off);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(TyVideoActivity.this, "未接通，请接通再试。");
                    }
                }
            });


        } else {
            setContentView(R.layout.activity_collection);
            addNumber = (EditText) findViewById(R.id.add_number);
            addBtn = (Button) findViewById(R.id.add_btn);
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String addNumber2 = addNumber.getText().toString();
                    // Empty input is ignored; otherwise the number is added to the current call
                    // and only the outcome is logged.
                    if (!TextUtils.isEmpty(addNumber2)) {
                        mPrirazoSDK.addCall(addNumber2, new OnHttpCallback() {
                            @Override
                            public void onResponse(String result) {
                                Log.d(TAG, "addCall onResponse: " + result);
                            }

                            @Override
                            public void onError(String errorMsg) {
                                Log.d(TAG, "addCall onError: " + errorMsg);
                            }
                        });
                    }
                }
            });
        }
        // tv_bianyin is only looked up in the watch layout
        if (tv_bianyin != null) {
            tv_bianyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the framework dialog from getBuilder; the two voice buttons pass 2 and
                    // 1 to startWhine, and the neutral button calls stopWhine.
                    getBuilder(TyVideoActivity.this)
                            .setMessage("变音/取消")
                            .setPositiveButton("萝莉音", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mVideoStreamView.startWhine(2);
                                }
                            })
                            .setNeutralButton("关闭变音", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mVideoStreamView.stopWhine();
                                }
                            })
                            .setNegativeButton("大叔音", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mVideoStreamView.startWhine(1);
                                }
                            }).show();
                }

            });
        }

        // Both layouts are expected to contain R.id.qosinfo and R.id.vs, since these lookups run
        // for either device type and the call view is used right away.
        qos = (TextView) findViewById(R.id.qosinfo);
        mVideoStreamView = (VideoStreamView) findViewById(R.id.vs);

        mVideoStreamView.getCameraDistance();
    }

    private void initSpinner() {
        // The three arrays hold the labels that switchColor, switchType and switchLine match; a
        // label missing from those switches falls to their default case.
        mDrawColor = getResources().getStringArray(R.array.color);
        mDrawType = getResources().getStringArray(R.array.type);
        mDrawLine = getResources().getStringArray(R.array.line);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.spinner_text, mDrawColor);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpColor.setAdapter(adapter1);
        // Selecting an entry applies it to the drawing tool at once; a Spinner also reports its
        // initial selection, so the first entry of each array becomes the starting value.
        mSpColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                switchColor(mDrawColor[pos]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.spinner_text, mDrawType);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpType.setAdapter(adapter2);
        mSpType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                switchType(mDrawType[pos]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, R.layout.spinner_text, mDrawLine);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpLine.setAdapter(adapter3);
        mSpLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                switchLine(mDrawLine[pos]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Maps a color label to a hex string for changeColor; default shares the first case, so an
     * unknown label draws in "#ef3030".
     */
    private void switchColor(String color) {
        String curColor;
        switch (color) {
            default:
            case "红色":
                curColor = "#ef3030";
                break;
            case "黄色":
                curColor = "#ffe404";
                break;
            case "蓝色":
                curColor = "#288fe7";
                break;
            case "绿色":
                curColor = "#07df8b";
                break;
            case "青色":
                curColor = "#24def4";
                break;
            case "紫色":
                curColor = "#9943e3";
                break;
            case "橙色":
                curColor = "#ff7200";
                break;
            case "黑色":
                curColor = "#000000";
                break;
        }
        mVideoStreamView.changeColor(curColor);
    }

    /**
     * 切换线条类型
     *
     * @param type
     */
    private void switchType(String type) {
        // The shape codes passed to changeType are 1, 3, 5 and 10; an unmatched label falls
        // through default to 1, the same as "直线".
        int curType;
        switch (type) {
            default:
            case "直线":
                curType = 1;
                break;
            case "空心矩形":
                curType = 3;
                break;
            case "空心圆":
                curType = 5;
                break;
            case "箭头":
                curType = 10;
                break;
        }
        mVideoStreamView.changeType(curType);
    }

    /**
     * 切换线条细线
     *
     * @param line
     */
    private void switchLine(String line) {
        // Labels "10" to "15" map to the same integer width for changeThink; any other label uses
        // 10.
        int curLine;
        switch (line) {
            default:
            case "10":
                curLine = 10;
                break;
            case "11":
                curLine = 11;
                break;
            case "12":
                curLine = 12;
                break;
            case "13":
                curLine = 13;
                break;
            case "14":
                curLine = 14;
                break;
            case "15":
                curLine = 15;
                break;
        }
        mVideoStreamView.changeThink(curLine);
    }

    /**
     * Requires mVideoStreamView from initView; init binds it to mSessionId and this activity, and
     * the chained calls attach the message listener and the phone listener.
     */
    private void initSDK() {
        mPrirazoSDK = PrirazoSDK.getInstance();


        mVideoStreamView.init(mSessionId, this)
                .setOnReceiveMessageListener(new OnReceiveMessageListener() {
                    @Override
                    public void onReceiveMessage(String s) {
                        LogUtils.LogV("接受维修单号", s);
                        // Any incoming text counts as connected, before its content is checked.
                        jietong = true;
                        // Handles a coded message with an HES tag, as sent by the other end's
                        // member-update handler: e.g. "HESyougcs,orderNumber,A12" splits into
                        // three parts and A12 becomes RepairCode. This side is then recorded as
                        // answerer with state "1", and dahuamian takes the session name.
                        if (s.contains("orderNumber") && TextUtils.isEmpty(RepairCode) &&
                                s.contains("HES")) {
                            dahuamian = mSessionId;
                            String[] split = s.split(",");
                            if (split.length > 2) {
                                RepairCode = split[2];
                                LogUtils.LogV("AddDialRecord", "手机打来接听");
                                putTonghua(false, "1");
                                // The HESyougcs tag hides all three watch controls; any other HES
                                // tag hides only the button row and shows fenbianlvb and the view
                                // switch.
                                if (mDeviceType == 1 && split[0].equals("HESyougcs")) {
                                    btn_fenbianlv.setVisibility(View.GONE);
                                    fenbianlvb.setVisibility(View.GONE);
                                    huamianzhuanhuan.setVisibility(View.GONE);
                                } else if (mDeviceType == 1) {
                                    btn_fenbianlv.setVisibility(View.GONE);
                                    fenbianlvb.setVisibility(View.VISIBLE);
                                    huamianzhuanhuan.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // A message with orderNumber and no HES tag takes the code from the second
                        // part, e.g. "orderNumber,B7" gives B7, and sets yanjing for the later
                        // recording post; the watch controls change even when no code could be
                        // read.
                        if (s.contains("orderNumber") && TextUtils.isEmpty(RepairCode) &&
                                !s.contains("HES")) {
                            yanjing = "是";
                            String[] split = s.split(",");
                            if (split.length > 1) {
                                RepairCode = split[1];
                                LogUtils.LogV("AddDialRecord", "眼镜打来接听");
                                putTonghua(false, "1");
                            }
                            if (mDeviceType == 1) {
                                btn_fenbianlv.setVisibility(View.VISIBLE);
                                fenbianlvb.setVisibility(View.VISIBLE);
                                huamianzhuanhuan.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onReceiveMemberUpdateMessage(String number, String action) {
                        LogUtils.LogV("单号：" + RepairCode, "消息：" + number + "事件：" + action);
                        // Action "4" ends the call and, once the server accepts, records state "3"
                        // if a repair code is known.
                        if (action.equals("4")) {
                            mPrirazoSDK.overCall(new OnHttpCallback() {
                                @Override
                                public void onResponse(String s) {
                                    if (!TextUtils.isEmpty(RepairCode)) {
                                        putTonghua(true, "3");
                                    }
                                }

                                @Override
                                public void onError(String s) {

                                }
                            });
                        } else if (action.equals("1")) {
                            // Action "1" means the peer joined. The side holding a repair code
                            // records state "1" and sends its code as
                            // "HESyouzhuanjia,orderNumber,<code>" or
                            // "HESyougcs,orderNumber,<code>", chosen by gongchengshiOrzhuanjia;
                            // this is the text onReceiveMessage parses on the other end.
                            if (!TextUtils.isEmpty(RepairCode)) {
                                putTonghua(true, "1");
                                LogUtils.LogV("AddDialRecord", "呼叫端收到1");
                            }
                            jietong = true;
                            if (!TextUtils.isEmpty(RepairCode)) {
                                // dahuamian starts at the local name here, so resolution() refuses
                                // until bigView switches it.
                                dahuamian = Constants.CALL_NAME;
                                if (gongchengshiOrzhuanjia) {

                                    MessageManager.getInstance().sendTextContent(mSessionId, "HESyouzhuanjia,orderNumber," + RepairCode, IMessageService.NSEnum.NO_RECEIPT);
                                } else {

                                    MessageManager.getInstance().sendTextContent(mSessionId, "HESyougcs,orderNumber," + RepairCode, IMessageService.NSEnum.NO_RECEIPT);
                                    if (mDeviceType == 1) {
                                        huamianzhuanhuan.setVisibility(View.VISIBLE);
                                    }

                                }
                                if (mDeviceType == 1) {
                                    tv_tishi.setVisibility(View.GONE);
                                }
                                // CALL_Class 1 sets yanjing for the later recording post and shows
                                // the view switch on the watch.
                                if (Constants.CALL_Class == 1) {
                                    yanjing = "是";
                                    if (mDeviceType == 1) {
                                        huamianzhuanhuan.setVisibility(View.VISIBLE);
                                    }

                                }
                            }

                        } else if (action.equals("2")) {
                            // Action "2" means the peer is busy: the state is recorded, the user
                            // is told, and the call is ended with the result ignored.
                            if (!TextUtils.isEmpty(RepairCode)) {
                                putTonghua(true, "2");
                            }

                            ToastUtil.showToast(TyVideoActivity.this, "对方正在通话中，请稍后再试.");
                            mPrirazoSDK.overCall(new OnHttpCallback() {
                                @Override
                                public void onResponse(String s) {

                                }

                                @Override
                                public void onError(String s) {

                                }
                            });
                        }
                    }

                })
                .setPhoneListenter(new VideoStreamView.PhoneListener() {
                    @Override
                    public void onCallMediaReady(String s) {

                    }

                    @Override
                    public void onCallInComing(String s) {
                    }

                    @Override
                    public void onCallTermed(String number, int code) {
                    }

                    @Override
                    public void onCallTalking(String s) {
                    }

                    @Override
                    public void onCallAlerted(String s, int i) {
                    }

                    @Override
                    public void onGetConfidId(String confid) {
                        Log.e("电话挂断", "挂断后信息: "+confid);
                        // Fetches recording info for the conference id unless the hint is still
                        // visible, which happens when this side started the call and no join
                        // action has hidden it; on the collection layout tv_tishi is null, so the
                        // fetch always runs.
                        if(tv_tishi == null || tv_tishi.getVisibility()!= View.VISIBLE){
                            getVideo(confid);
                        }
                    }

                    @Override
                    public void onCallSdkTermed() {
                        // Finishing is delayed by 500 ms through a Handler bound to the calling
                        // thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 500);

                    }

                    @Override
                    public void onCallSdkFirstFrame() {
                        // A repeated first-frame callback replaces the old timer instead of adding
                        // a second one. The timer thread cannot touch views, so each tick only
                        // posts message 111 to mHandler, first after 1 s and then every 2 s.
                        if (linkTimer != null) {
                            linkTimer.cancel();
                        }
                        linkTimer = new Timer();
                        linkTimer.scheduleAtFixedRate(new TimerTask() {
                            public void run() {
                                TyVideoActivity.this.showLink();
                            }
                        }, 1000, 2000);
                    }

                });
    }

    /**
     * Index of the current resolution in mResolutions, from 0 to 3; it preselects the dialog item
     * and picks the label shown in qos.
     */
    int xuanze = 0;

    /**
     * 设置清晰度
     */
    private void initDialog() {
        LogUtils.LogV("选择分辨率几号单号：", xuanze + "");
        // A new builder is made each time the dialog opens, so the preselected item follows
        // xuanze; a tap only stores the label, and the confirm button applies it through
        // setResolution.
        resolutionDialog = new AlertDialog.Builder(this).setTitle("选择分辨率")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(mResolutions, xuanze,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                curResolution = mResolutions[which];
                            }
                        }
                );

        resolutionDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResolution();
            }
        });
        resolutionDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Button handler: opens the dialog only while dahuamian does not hold Constants.CALL_NAME;
     * otherwise it asks the user to switch the view first.
     */
    public void resolution(View view) {
        if (dahuamian == Constants.CALL_NAME) {
            ToastUtil.showToast(this, "请先切换画面");
        } else {
            initDialog();
            resolutionDialog.show();
        }

    }

    private void setResolution() {
        // nothing chosen yet in the dialog
        if (curResolution == null) {
            return;
        }
        // Every choice sends the same "switch_vga" command and differs only in rate, then
        // refocuses; e.g. "高清" sets xuanze to 2 and the rate to 2900. An unknown label changes
        // nothing.
        switch (curResolution) {
            case "流畅":
                xuanze = 0;
                MessageManager.getInstance().setResolution(mSessionId, "switch_vga");
                MessageManager.getInstance().setRate(mSessionId, 500);
                MessageManager.getInstance().pointFocus(mSessionId);
                break;
            case "标清":
                xuanze = 1;
                MessageManager.getInstance().setResolution(mSessionId, "switch_vga");
                MessageManager.getInstance().setRate(mSessionId, 1200);
                MessageManager.getInstance().pointFocus(mSessionId);
                break;
            case "高清":
                xuanze = 2;
                MessageManager.getInstance().setResolution(mSessionId, "switch_vga");
                MessageManager.getInstance().setRate(mSessionId, 2900);
                MessageManager.getInstance().pointFocus(mSessionId);
                break;
            case "超清":
                xuanze = 3;
                MessageManager.getInstance().setResolution(mSessionId, "switch_vga");
                MessageManager.getInstance().setRate(mSessionId, 3900);
                MessageManager.getInstance().pointFocus(mSessionId);
                break;
            default:
                break;
        }
    }

    /**
     * Whiteboard flag toggled by draw; true shows the tool spinners and enables drawing.
     */
    boolean test = false;
    /**
     * Holds either mSessionId or Constants.CALL_NAME; set by the first coded message or by a peer
     * join, flipped by bigView and checked by resolution.
     */
    String dahuamian;

    /**
     * Turning the whiteboard off also clears every mark; setDrawEnable receives the new flag on
     * each toggle.
     */
    public void draw(View view) {
        test = !test;
        if (test) {
            ToastUtil.showToast(this, "白板模式打开");
            mSpContainer.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showToast(this, "白板模式关闭");
            mSpContainer.setVisibility(View.GONE);
            mVideoStreamView.clearAllMark();
        }

        mVideoStreamView.setDrawEnable(test);

    }

    /**
     * Ends the call; success and error are both ignored.
     */
    public void term(View view) {
        mPrirazoSDK.overCall(new OnHttpCallback() {
            @Override
            public void onResponse(String s) {
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * Posts the conference id as meetingid. Only success is handled, passing the body and the id
     * to shipibangding, while errors and cancellation are dropped.
     */
    private void getVideo(final String idhuiyi ) {

        // The video-info address is the setting "zwgwurl".
        RequestParams httpParams = new RequestParams(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("zwgwurl", "http://203.0.113.10:8080/zwgw/zwangetvideoinfo"));
        httpParams.addBodyParameter("meetingid", idhuiyi);
        x.http().post(httpParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.LogV("瞳影视频获取", response + "||||" + idhuiyi);
                shipibangding(response, idhuiyi);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reads the first data entry of the video info response and forwards its fields, together with
     * RepairCode, the conference id and yanjing, to the AddTechnicalRecord handler. A different
     * msg value, a missing key or malformed JSON returns silently, and a videoPath of "无数据" shows
     * a toast instead.
     */
    private void shipibangding(String json, String idhuiyi) {
        String VideoPath = "";
        String VideoImgPath = "";
        String VideoStarTime = "";
        String VideoEndTime = "";
        String GlassesCode = "";
        String GlassesLocation = "";
        String videoSize = "";
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.getString("msg").equals("请求数据成功!")) {
                JSONObject jsons = jsonObject.getJSONArray("data").getJSONObject(0);
                if (jsons.getString("videoPath").equals("无数据")) {
                    ToastUtil.showToast(this, "网络异常,视频插入失败。");
                    return;
                }
                VideoPath = jsons.getString("videoPath");
                VideoImgPath = jsons.getString("videoImgPath");
                VideoStarTime = jsons.getString("videoStartTime");
                VideoEndTime = jsons.getString("videoEndTime");
                GlassesCode = jsons.getString("glassesCode");
                GlassesLocation = jsons.getString("glassesLocation");
                jsons.getString("createName");
                videoSize = jsons.getString("videoSize");
            } else {
                return;
            }
        } catch (Exception e) {
            return;
        }
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.URL_SERVER + "/Handler/ApplyTechnicalSupport.ashx", this);
        baseXutilsParams.putData("Type", "AddTechnicalRecord");
        baseXutilsParams.putData("RepairCode", RepairCode);
        baseXutilsParams.putData("MeetingID",idhuiyi);
        baseXutilsParams.putData("VideoSize", videoSize);
        baseXutilsParams.putData("VideoPath", VideoPath);
        baseXutilsParams.putData("VideoImgPath", VideoImgPath);
        baseXutilsParams.putData("VideoStarTime", VideoStarTime);
        baseXutilsParams.putData("VideoEndTime", VideoEndTime);
        baseXutilsParams.putData("GlassesCode", GlassesCode);
        baseXutilsParams.putData("GlassesLocation", GlassesLocation);
        baseXutilsParams.putData("CreateName", Constants.Name);
        // isGlassses carries yanjing, which stays "否" unless a coded message without HES, or
        // CALL_Class 1, changed it.
        baseXutilsParams.putData("isGlassses", yanjing);

        // Sent as a GET with the built parameters; only the success body is logged.
        x.http().get(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.LogV("绑定成功", response);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Shrinks the remote view to a 600 by 400 px box at the end side, with 50 px top and end
     * margins, and stretches the local view to the full display size read from the window manager.
     * The cast assumes the remote view sits in a FrameLayout.
     */
    public void change(View view) {
        ToastUtil.showToast(this, "修改Surface大小 remoteSurfaceView : width = 600px , height = 400px | " +
                "localSurfaceView 全屏展示");

        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService
                (WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        Log.d(TAG, "change: " + point.x + ", " + point.y);

        RemoteSurfaceView remoteSurfaceView = mVideoStreamView.getRemoteSurfaceView();
        FrameLayout.LayoutParams remoteSurfaceViewLayoutParams = (FrameLayout.LayoutParams)
                remoteSurfaceView.getLayoutParams();
        remoteSurfaceViewLayoutParams.gravity = Gravity.END;
        remoteSurfaceViewLayoutParams.setMargins(0, 50, 50, 0);
        remoteSurfaceViewLayoutParams.width = 600;
        remoteSurfaceViewLayoutParams.height = 400;
        remoteSurfaceView.setLayoutParams(remoteSurfaceViewLayoutParams);
        remoteSurfaceView.requestLayout();

        LocalSurfaceView localSurfaceView = mVideoStreamView.getLocalSurfaceView();
        ViewGroup.LayoutParams localSurfaceViewLayoutParams = localSurfaceView.getLayoutParams();
        localSurfaceViewLayoutParams.width = point.x;
        localSurfaceViewLayoutParams.height = point.y;
        localSurfaceView.setLayoutParams(localSurfaceViewLayoutParams);
        localSurfaceView.requestLayout();
    }

    /**
     * Flips dahuamian between the session name and the local name and asks the SDK to show that
     * one large; dahuamian must already be set by a coded message or a join, since equals is
     * called on it.
     */
    public void bigView(View view) {
        if (dahuamian.equals(mSessionId)) {
            dahuamian = Constants.CALL_NAME;
        } else {
            dahuamian = mSessionId;
        }
        mPrirazoSDK.setBigViewCall(dahuamian, new OnHttpCallback() {
            @Override
            public void onResponse(String result) {
                Log.d(TAG, "setBigViewCall onResponse: " + result);
            }

            @Override
            public void onError(String errorMsg) {
                Log.e(TAG, "setBigViewCall onError: " + errorMsg);

            }
        });
    }

    /**
     * Remote light commands for the session, separate from the flash button, which works on the
     * camera returned by the call view.
     */
    public void openLight(View view) {
        MessageManager.getInstance().openLight(mSessionId);
    }

    public void chehui(View view) {
        mVideoStreamView.clearLastMark();
    }

    public void qingping(View view) {
        mVideoStreamView.clearAllMark();
    }

    public void closeLight(View view) {
        MessageManager.getInstance().closeLight(mSessionId);
    }

    /**
     * Toggles the zoom seek bar, which exists only in the watch layout.
     */
    public void focalLength(View view) {
        if (seekBar.getVisibility() == View.VISIBLE) {
            seekBar.setVisibility(View.GONE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the session to refocus, the same command setResolution sends after each change.
     */
    public void yanjingduijiao(View view) {
        MessageManager.getInstance().pointFocus(mSessionId);
    }


    /**
     * Cancels the timer first so no new 111 messages are posted, removes any still queued, then
     * releases the view and the SDK; the view field is nulled after release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (linkTimer != null) {
            linkTimer.cancel();
            linkTimer = null;
        }
        mHandler.removeMessages(111);

        mVideoStreamView.release();
        mVideoStreamView = null;
        mPrirazoSDK.release();
    }

    /**
     * Ends the call by role, overCall for the caller and hangup otherwise, and does not call
     * super, so back alone does not close the activity.
     */
    @Override
    public void onBackPressed() {
        if (mPrirazoSDK.isCaller()) {
            mPrirazoSDK.overCall();
        } else {
            mPrirazoSDK.hangup();
        }

    }


    /**
     * Runs on the timer thread and only posts a message, so the UI update happens in mHandler.
     */
    private void showLink() {
        Message msg = mHandler.obtainMessage();
        msg.what = 111;
        mHandler.sendMessage(msg);
    }


    /**
     * Created during construction on the main thread, so its callback runs there; message 111
     * refreshes the quality label, and every message is reported as handled.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    Bitmap cachebBitmap = Bitmap.createBitmap(DisplayUtil.screenWidthPx, DisplayUtil.screenhightPx, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(cachebBitmap);
                    Paint mPaint = new Paint();
                    mPaint.setAntiAlias(true);
                    mPaint.setColor(Color.RED);
                    Matrix matrix = new Matrix();
                    matrix.postTranslate(getx, gety);
                    matrix.postRotate(45);
                    canvas.drawBitmap(BitmapFactory.decodeResource(
                            getResources(),
                            R.drawable.ic_launcher), matrix, mPaint);

                    break;
                case 111:
                    reFreshLinkStatus();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Queries the downlink statistics through the SDK telephone, then shows the label for the
     * current resolution index.
     */
    private void reFreshLinkStatus() {
        RcsManagerFactory.getInstance().getTelephone().zwan_getVideoDownLinkStat();
        qos.setText(mResolutions[xuanze]);
    }

    /**
     * Cancels any running focus, sets one area with weight 800 when the camera supports focus
     * areas, switches to macro, and restores the previous mode in the autofocus callback. A camera
     * that rejects these parameters throws, and onTouch swallows the exception.
     */
    private static void handleFocus(MotionEvent event, Camera camera) {
        Camera.Parameters params = camera.getParameters();

        Camera.Size previewSize = params.getPreviewSize();
        Rect focusRect = calculateTapArea(event.getX(), event.getY(), 1f, previewSize);
        camera.cancelAutoFocus();
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
            focusAreas.add(new Camera.Area(focusRect, 800));

            params.setFocusAreas(focusAreas);
        }

        final String currentFocusMode = params.getFocusMode();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
        camera.setParameters(params);
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                Camera.Parameters params = camera.getParameters();
                params.setFocusMode(currentFocusMode);
                camera.setParameters(params);
            }
        });
    }


    /**
     * With coefficient 1f the square is 300 units wide, so left = clamp(centerX - 150, -1000,
     * 700), keeping right within 1000. The same holds for top, in the camera's -1000..1000 area space.
     */
    private static Rect calculateTapArea(float x, float y, float coefficient, Camera.Size previewSize) {
        float focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();

        // Maps the tap into -1000..1000 using the preview size: e.g. x 540 with width 1080 gives
        // centerX 0 and left -150, while x 1080 gives centerX 1000 and is clamped to left 700.
        int centerX = (int) (x / previewSize.width * 2000 - 1000);
        int centerY = (int) (y / previewSize.height * 2000 - 1000);

        int left = clamp(centerX - areaSize / 2, -1000, 1000 - areaSize);
        int top = clamp(centerY - areaSize / 2, -1000, 1000 - areaSize);

        // The values are already integers, so going through RectF and rounding leaves them
        // unchanged.
        RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);

        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right),
                Math.round(rectF.bottom));
    }

    /**
     * Checks max before min; for the calls here, min -1000 is below max 700, so both bounds hold.
     */
    private static int clamp(int x, int min, int max) {

        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Last camera taken from the call view by the flash button or by a touch; parameter holds the
     * parameters the flash button last read.
     */
    private Camera camera;
    Camera.Parameters parameter;
    ImageView img_shanguangdeng;
    LinearLayout btn_fenbianlv;
    Button huamianzhuanhuan;
    Button btn_chehui;
    RelativeLayout activity_main;
    float getx;
    float gety;
    boolean jietong = false;
    String yanjing = "否";
    int jiaoju = 0;
    TextView tv_tishi;
    Button tv_bianyin;
    Button fenbianlvb;
    /**
     * Role flag from the intent; true enables tap-to-focus and selects the HESyouzhuanjia tag when
     * the code is sent.
     */
    boolean gongchengshiOrzhuanjia;
    /**
     * Dial-record ID; empty at start unless the intent supplies it, then replaced by each
     * successful AddDialRecord response so later states go to the same record.
     */
    String ID = "";
    TextView qos;
    /**
     * Drives showLink while the call shows video; created on the first frame and cancelled in
     * onDestroy.
     */
    private Timer linkTimer;

    /**
     * Returns true for every event so the layout keeps receiving the whole gesture; only
     * ACTION_DOWN can focus, and moves and lifts are just logged.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    if (gongchengshiOrzhuanjia) {
                        // Any exception from getting the camera or focusing is swallowed, so a
                        // touch never interrupts the call.
                        camera = mVideoStreamView.getCamera();
                        if (camera != null) {
                            handleFocus(event, camera);
                        }
                    }
                } catch (Exception e) {

                }
                LogUtils.LogV("点击开始获取的坐标", event.getX() + "," + event.getY());
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.LogV("离开获取的坐标", event.getX() + "," + event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.LogV("点击实施获取的坐标", event.getX() + "," + event.getY());
                break;
        }
        return true;
    }

    /**
     * Posts one AddDialRecord with the current ID and RepairCode. boda true makes this side the
     * dialer (Constants.CALL_NAME) and the session the answerer; false is the reverse. The states
     * passed are "0" when a coded call starts, "1" on a join or coded message, "2" on busy and "3"
     * after ending.
     */
    private void putTonghua(boolean boda, String State) {
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getAppUrl2(), this);
        baseXutilsParams.putData("Command", "AddDialRecord");
        baseXutilsParams.putData("ID", ID);
        baseXutilsParams.putData("DialCode", Constants.USER_NAME);
        baseXutilsParams.putData("DispatchCode", RepairCode);
        if (boda) {
            baseXutilsParams.putData("DialPhone", Constants.CALL_NAME);
            baseXutilsParams.putData("AnswerPhone", mSessionId);
        } else {
            baseXutilsParams.putData("DialPhone", mSessionId);
            baseXutilsParams.putData("AnswerPhone", Constants.CALL_NAME);
        }
        baseXutilsParams.putData("State", State);

        x.http().get(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.LogV("AddDialRecord请求反馈", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only an error value of "ok" stores message as the new ID; a missing key
                    // throws and is ignored, so the old ID is kept.
                    if (json.getString("error") != null) {
                        if (json.getString("error").equals("ok")) {
                            ID = json.getString("message");
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Returns the framework dialog builder, not the support builder used for the resolution
     * dialog.
     */
    @SuppressLint("NewApi")
    public android.app.AlertDialog.Builder getBuilder(Context mContext) {
        return new android.app.AlertDialog.Builder(mContext);
    }
}
