/*
 * Handles incoming call-SDK text messages as remote commands. Content is fetched by message ID,
 * and conference-member JSON is parsed for join and leave events and the conference ID. The text
 * is then split on commas, and its first field picks an action on the camera, the call's video
 * format or bitrate, the audio/video mode, recording, or the annotation layer of a
 * VideoStreamView. Each handled command writes a result string into result[0], and at the end the
 * listener receives it, or the raw content when none was set. setOnReceiveMessageListener and
 * setCamera must be called before messages arrive, and setVideoStreamView must be called before
 * drawing commands; early returns skip the listener, and photo paths reach it later from the
 * camera callback.
 */
package com.prirazo.topvisionsdk.callback;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.telephone.ITelephone;
import cn.com.caltavan.call.sdk.util.SDKAppContext;

import com.prirazo.topvisionsdk.listener.OnReceiveMessageListener;
import com.prirazo.topvisionsdk.net.TechnicalRecordManager;
import com.prirazo.topvisionsdk.user.PrirazoSDK;
import com.prirazo.topvisionsdk.view.PointData;
import com.prirazo.topvisionsdk.view.VideoStreamView;
import com.selletor.ffmpeg.SaveVideoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import tv.CommomUtils;

import zime.media.CameraUtils;
import zime.media.SetEncBit;

/**
 * @description：接收消息后的各种操作封装到回调类
 */
public class CollectionMessageCallBack extends TvMessageCallback {
    /**
     * 查询公司信息的接口路径
     */
    private String getCompanyIdUrl = "zwgw/querycompanyinfo";
    /**
     * Folder under external storage where saveToSDCard writes captured JPEGs; it is computed once
     * when the class loads.
     */
    public static final String photoFolderPath = Environment.getExternalStorageDirectory() + File.separator + "prirazo";
    private Camera mCamera;
    /**
     * Set when a photo command arrives, checked in the focus callback before takePicture, and
     * cleared only after non-null picture data has been handled.
     */
    private boolean takePhoto = false;
    private VideoStreamView mVideoStreamView;
    /**
     * Display width and height in pixels, read in setVideoStreamView; annotation coordinates are
     * scaled into this space, and both stay 0 until a view is set.
     */
    private int mWidthPixels;
    private int mHeightPixels;
    private OnReceiveMessageListener mListener;
    private Activity activity;
    private String addNumber;
    /**
     * Without an activity, photo paths are delivered on the camera callback thread instead of the
     * UI thread.
     */
    public CollectionMessageCallBack() {
    }

    public CollectionMessageCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void zwan_ImCbSetPMsgRecvMsg(String messageID) {
        super.zwan_ImCbSetPMsgRecvMsg(messageID);

        String content = RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgGetContent(messageID);
        Log.i("mPrirazoSDKGetContent", content);
        // Member-update messages are JSON carrying confid; after getConfidId handles them, the
        // same content still goes through the command split below.
        if (content.contains("confid")) {
            getConfidId(content);
        }
        // 返回结果
        final String[] result = new String[1];
        // A one-element array, so the anonymous picture callback can write the saved path into it;
        // an empty value at the end means no command set a result.
        result[0] = "";
        // Commands are comma-separated with the name first, e.g. "焦距,3" gives cmd "焦距" and zoom
        // value 3; content whose first field matches no command is forwarded whole.
        String[] datas = content.split(",");
        String cmd = datas[0].trim();
        Log.i("mPrirazoSDK", "startText" + cmd);
        if (cmd.equals("文字")) {
            // With no second field the result stays empty, so the whole content is forwarded
            // instead.
            if (datas.length > 1) {
                result[0] = datas[1].trim();
            }
        } else if (cmd.equals("拍照")) {
            // Photo flow: cancel any running focus, focus on a point, then autofocus; the picture
            // is taken in the focus callback whether or not focusing succeeded.
            takePhoto = true;
            // 取消正在进行的对焦
            mCamera.cancelAutoFocus();
            //拍照时先点焦
            CameraUtils.pointFocus(mCamera);
            //成功后执行拍照，如果点焦失败还是照样可以拍照
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (takePhoto) {
                        mCamera.takePicture(null, null, new Camera.PictureCallback() {
                            @Override
                            public void onPictureTaken(byte[] data, Camera camera) {
                                if (data != null) {
                                    // The current time in milliseconds names the JPEG. Save
                                    // failures are only printed, and preview is still restarted
                                    // afterwards, because Android's camera stops preview after
                                    // takePicture.
                                    String fileName = String.valueOf(System.currentTimeMillis());
                                    try {
                                        File file = saveToSDCard(data, fileName);
                                        CommomUtils.fileScan(SDKAppContext.getContext(), file.getPath());
                                        result[0] = file.getPath();
                                        if (mListener != null) {
                                            if (activity != null) {
                                                // Listener callbacks are posted to the UI thread
                                                // when an activity was given.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // 获取图片路径
                                                        mListener.onReceiveMessage(result[0]);

                                                    }
                                                });
                                            } else {
                                                // 获取图片路径
                                                mListener.onReceiveMessage(result[0]);
                                            }

                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // 重新开启预览
                                    camera.startPreview();
                                    takePhoto = false;
                                }
                            }
                        });
                    }
                }
            });
            // The label is reported right away; the saved path follows in a second listener call
            // once the picture is written.
            result[0] = "拍照";
        } else if (cmd.equals("焦距")) {
            // Zoom needs an integer second field; a missing or non-numeric value returns without
            // notifying the listener.
            if (datas.length < 2) {
                return;
            }
            String pxStr = datas[1].trim();
            int px;
            try {
                px = Integer.parseInt(pxStr);
            } catch (NumberFormatException e) {
                return;
            }
            result[0] = "焦距";
            CameraUtils.setZoomIn(px, mCamera, mCamera.getParameters());

        } else if (cmd.equals("闪光灯")) {
            result[0] = "闪光灯";
            CameraUtils.Light(mCamera, mCamera.getParameters());
        } else if (cmd.equals("点对焦")) {
            // Returns without reporting when no VideoStreamView has been set, although only the
            // camera is touched.
            if (mVideoStreamView == null)
                return;
            mCamera.cancelAutoFocus();
            CameraUtils.pointFocus(mCamera);
            result[0] = "点对焦";
        } else if (cmd.equals("设置分辨率")) {// 设置分辨率
            if (datas.length < 2) {
                return;
            }
            // Only the four exact option strings switch the format, each with fixed numeric
            // arguments; any other value switches nothing but still reports the label.
            String resolution = datas[1];
            if ("switch_cif".equals(resolution)) {
                RcsManagerFactory.getInstance().getTelephone().zwan_switchVideoFormate(ITelephone.VideoFormateEnum.CIF, 800 * 1024, 25);
            } else if ("switch_vga".equals(resolution)) {
                RcsManagerFactory.getInstance().getTelephone().zwan_switchVideoFormate(ITelephone.VideoFormateEnum.VGA, 1100 * 1024, 25);
                Log.e("MediacodecEncCallBack", "ITelephone.VideoFormateEnum.VGA  1100*1024,25");
            } else if ("switch_720p".equals(resolution)) {
                RcsManagerFactory.getInstance().getTelephone().zwan_switchVideoFormate(ITelephone.VideoFormateEnum.P720, 2100 * 1024, 25);
                Log.e("MediacodecEncCallBack", "Telephone.VideoFormateEnum.P720,2100*1024,25");
            } else if ("switch_1080p".equals(resolution)) {
                RcsManagerFactory.getInstance().getTelephone().zwan_switchVideoFormate(ITelephone.VideoFormateEnum.P1080, 4100 * 1024, 30);
                Log.e("MediacodecEncCallBack", "ITelephone.VideoFormateEnum.P1080,4100*1024,30");
            }
            result[0] = "设置分辨率";
        } else if (cmd.equals("画标示")) {
            // Nine fields are required: command, sender width and height, left and right x/y, draw
            // type and color.
            if (mVideoStreamView == null || datas.length < 9) {
                return;
            }
            int destWidth = mWidthPixels;
            int destHeight = mHeightPixels;

            int srcWidth;
            int srcHeight;
            int srcLeftX;
            int srcLeftY;
            int srcRightX;
            int srcRightY;
            int drawType;
            try {
                srcWidth = Integer.parseInt(datas[1].trim());
                srcHeight = Integer.parseInt(datas[2].trim());
                srcLeftX = Integer.parseInt(datas[3].trim());
                srcLeftY = Integer.parseInt(datas[4].trim());
                srcRightX = Integer.parseInt(datas[5].trim());
                srcRightY = Integer.parseInt(datas[6].trim());
                drawType = Integer.parseInt(datas[7].trim());
            } catch (NumberFormatException e) {
                return;
            }
            // A zero sender size would divide by zero in the integer scaling below.
            if (srcWidth == 0 || srcHeight == 0) {
                return;
            }
            String color = datas[8].trim();
            //转换成本机分辨率
            int left_x = (srcLeftX * destWidth) / srcWidth;
            // Integer scaling multiplies before dividing to keep precision, e.g. sender height
            // 720, y 360 and local height 1920 give 360*1920/720 = 960.
            int left_y = (srcLeftY * destHeight) / srcHeight;
            int right_x = (srcRightX * destWidth) / srcWidth;
            int right_y = (srcRightY * destHeight) / srcHeight;
            //将数据保存到pd
            PointData pd = new PointData();
            pd.leftx = left_x;
            pd.lefty = left_y;
            pd.rightx = right_x;
            pd.righty = right_y;
            pd.drawType = drawType;
            //修改当前颜色
            mVideoStreamView.getDrawView().changeColor(color);
            mVideoStreamView.getDrawView().isUp = false;
            mVideoStreamView.getDrawView().setPonintCollection(pd);
            mVideoStreamView.getDrawView().invalidate();
            result[0] = "画标示";
        } else if (cmd.equals("结束MatrixImageView")) {
            //这里需要判断当前画图层是否初始化
            if (mVideoStreamView == null) {
                return;
            }
            // 这个里要清除两个图层的数据。
            mVideoStreamView.getDrawView().setClearArrayList();
            mVideoStreamView.getDrawView().setDashListClear();
            mVideoStreamView.getDrawView().invalidate();
            result[0] = "结束MatrixImageView";
        } else if (cmd.equals("清除照片标示")) {// 清除涂鸦
            if (mVideoStreamView == null)
                return;
            // A second field containing LAST removes only the latest mark; otherwise all marks go,
            // and the dash list is cleared in both cases.
            if (datas.length > 1 && datas[1].trim().contains("LAST")) {
                mVideoStreamView.getDrawView().setClearArrayListLast();
            } else {
                mVideoStreamView.getDrawView().setClearArrayList();
            }
            mVideoStreamView.getDrawView().setDashListClear();
            mVideoStreamView.getDrawView().invalidate();
            result[0] = "清除照片标示";
        } else if (cmd.equals("转语音")) {//关闭视频
            RcsManagerFactory.getInstance().getTelephone().zwan_AVSwitch(ITelephone.E_ZIMEAVType.enumAudioOnly);
            result[0] = "转语音";
        } else if (cmd.equals("转视频")) {//打开视频
            RcsManagerFactory.getInstance().getTelephone().zwan_AVSwitch(ITelephone.E_ZIMEAVType.enumAudioVideo);
            result[0] = "转视频";
        } else if (cmd.equals("brightness")) {
            // Brightness and contrast read their value from the third field, so at least three
            // fields are needed, and the second field is not used.
            if (datas.length < 3) {
                return;
            }
            CameraUtils.setBrightness(mCamera.getParameters(), datas[2], mCamera);
            result[0] = "亮度";
        } else if (cmd.equals("contrast")) {
            if (datas.length < 3) {
                return;
            }
            CameraUtils.setContrast(mCamera.getParameters(), datas[2], mCamera);
            result[0] = "对比度";
        } else if (cmd.equals("标记")) {// 标注
            // Ten fields are required: those of the integer draw command plus a stroke thickness
            // at index 9; coordinates are floats, so fractions survive scaling.
            if (mVideoStreamView == null || datas.length < 10)
                return;
            // 本机分辨率
            float destWidth = mWidthPixels;
            float destHeight = mHeightPixels;
            // 对方分辨率
            float srcWidth;
            float srcHeight;
            float srcLeftX;
            float srcLeftY;
            float srcRightX;
            float srcRightY;
            int drawType;
            int thin;
            try {
                srcWidth = Float.parseFloat(datas[1].trim());
                srcHeight = Float.parseFloat(datas[2].trim());
                srcLeftX = Float.parseFloat(datas[3].trim());
                srcLeftY = Float.parseFloat(datas[4].trim());
                srcRightX = Float.parseFloat(datas[5].trim());
                srcRightY = Float.parseFloat(datas[6].trim());
                drawType = Integer.parseInt(datas[7].trim());
                thin = Integer.parseInt(datas[9].trim());
            } catch (NumberFormatException e) {
                return;
            }
            // Float division by zero would not throw but would yield infinite coordinates, so a
            // zero sender size stops here.
            if (srcWidth == 0 || srcHeight == 0) {
                return;
            }
            String color = datas[8].trim();

            // 按分辨率比例换算标注线坐标，先乘后除
            float left_x = (destWidth * srcLeftX) / srcWidth;
            // E.g. local height 1080, sender height 720 and y 100.5 give 1080*100.5/720 = 150.75.
            float left_y = (destHeight * srcLeftY) / srcHeight;
            float right_x = (destWidth * srcRightX) / srcWidth;
            float right_y = (destHeight * srcRightY) / srcHeight;

            PointData pd = new PointData();
            pd.leftx = left_x;
            pd.lefty = left_y;
            pd.rightx = right_x;
            pd.righty = right_y;
            pd.drawType = drawType;
            // Unlike the integer command, color and thickness are also stored on the point itself.
            pd.color = color;
            pd.thin = thin;

            // 修改当前颜色，画笔粗细
            mVideoStreamView.getDrawView().changeColor(color);
            mVideoStreamView.getDrawView().changeThink(thin);

            mVideoStreamView.getDrawView().isUp = false;
            mVideoStreamView.getDrawView().setPonintCollection(pd);
            mVideoStreamView.getDrawView().invalidate();

            result[0] = "标记";
        } else if (cmd.equals("录制文件")) {
            // Recording is configured only when checkInputFilePath returns a non-empty path; the
            // label is reported either way.
            String path = SaveVideoUtils.checkInputFilePath();
            if (!"".equals(path)) {
                if (path != null) {
                    RcsManagerFactory.getInstance().getTelephone().zwan_ConfigSaveFile(true, true, false, path, 600);
                }
            }
            result[0] = "录制文件";
        } else if (cmd.equals("文字消失")) {//文字消失
            // Only reports the label; no camera or view action is taken.
            result[0] = "文字消失";
        } else if (cmd.equals("设置码率")) {//设置码率
            if (datas.length < 2) {
                return;
            }
            // A missing or non-numeric bitrate returns without reporting; valid values go straight
            // to SetEncBit.
            Integer bit;
            try {
                bit = Integer.valueOf(datas[1].trim());
            } catch (NumberFormatException e) {
                return;
            }
            SetEncBit.setBit(bit);
            result[0] = "设置码率";
        }
        // Final report for commands that did not return early: the result string, or the raw
        // content when no command set one.
        if (TextUtils.isEmpty(result[0])) {
            mListener.onReceiveMessage(content);
        } else {
            mListener.onReceiveMessage(result[0]);
        }
    }

    /**
     * 解析会议成员变动消息并保存会议ID
     *
     * @param content 收到的消息内容
     * @return 消息是否已处理
     */
    private boolean getConfidId(String content) {
        // Expects a top-level confid and a nested content object with number and event; any
        // missing key throws JSONException, which is caught and yields false.
        try {
            JSONObject object = new JSONObject(content);
            String confid = object.getString("confid");
            JSONObject contentObject = object.getJSONObject("content");
            String addNumber = contentObject.getString("number");
            String event = contentObject.getString("event");
            PrirazoSDK.getInstance().getUserEntity().getUserName();
            if (addNumber == null) {
                return true;
            } else {
                // Event codes 1 to 4 each send "number,label" with the code to the member
                // listener; other codes notify nothing but still store confid.
                if (event.equals("1")) {
                    mListener.onReceiveMemberUpdateMessage(addNumber + ",加入会议", event);
                    Log.i("mPrirazoSDK", "加入会议号码" + addNumber);
                } else if (event.equals("2")) {
                    mListener.onReceiveMemberUpdateMessage(addNumber + ",离开会议", event);
                    Log.i("mPrirazoSDK", "离开会议号码" + ":" + addNumber);
                } else if (event.equals("3")) {
                    mListener.onReceiveMemberUpdateMessage(addNumber + ",设置大画面", event);
                    Log.i("mPrirazoSDK", "设置大画面号码" + ":" + addNumber);
                } else if (event.equals("4")) {
                    mListener.onReceiveMemberUpdateMessage(addNumber + ",拒绝加入会议", event);
                    Log.i("mPrirazoSDK", "拒绝加入会议号码" + ":" + addNumber);
                }

                // A non-empty confid is saved both on the user entity and in
                // TechnicalRecordManager; the caller ignores the returned flag.
                if (!TextUtils.isEmpty(confid)) {
                    PrirazoSDK.getInstance().getUserEntity().setConfId(confid);
                    // 设置会议ID,用于会议记录
                    TechnicalRecordManager.getInstance().setMeetingID(confid);
                    return true;
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.mListener = listener;
    }

    /**
     * @param videoStreamView 用于标注功能的绘制
     */
    public void setVideoStreamView(VideoStreamView videoStreamView) {
        // Also captures display metrics, so this must be called before drawing commands arrive.
        this.mVideoStreamView = videoStreamView;
        initScreenPixels(videoStreamView);
    }

    /**
     * @description 初始化屏幕信息，
     */
    private void initScreenPixels(VideoStreamView videoStreamView) {
        // Uses the whole display's metrics from the view's resources, not the view's own size.
        DisplayMetrics decorDm = videoStreamView.getContext().getResources().getDisplayMetrics();
        mWidthPixels = decorDm.widthPixels;
        mHeightPixels = decorDm.heightPixels;
    }

    /**
     * Camera commands call methods on this camera directly, so it must be set before any of them
     * arrive.
     */
    public void setCamera(Camera camera) {
        this.mCamera = camera;
    }

    // 保存图像到手机磁盘文件夹中
    private File saveToSDCard(byte[] data, String fileName) throws IOException {
        // Creates the folder on first use, writes the bytes, and closes the stream in finally even
        // when writing fails; an IOException reaches the picture callback, which prints it.
        String filename = fileName + ".jpg";
        File fileFolder = new File(photoFolderPath);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
            // 通知系统进行扫描
            CommomUtils.fileScan(SDKAppContext.getContext(), photoFolderPath);
        }
        File jpgFile = new File(fileFolder, filename);
        FileOutputStream outputStream = new FileOutputStream(jpgFile); // 文件输出流
        try {
            outputStream.write(data); // 写入sd卡中
        } finally {
            outputStream.close(); // 关闭输出流
        }
        return jpgFile;
    }
}
