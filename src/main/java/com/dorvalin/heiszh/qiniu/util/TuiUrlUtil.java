/*
 * Fetches a publish address from the server, builds an RTMP URL from the JSON reply, and opens
 * SWCodecCameraStreamingActivity with that URL. getTuiStream shows a loading dialog and sends a
 * GET with an Id taken from Constants.URL_SERVER and the user name. On success it stores the URL
 * in Constants.TUILIUURL and calls startStreamingActivity. That method reads the URL back on a new
 * thread, prefixes it with "URL:" and passes it in the intent extra "pub_url". The dialog is
 * dismissed on the success, parse-failure and error paths.
 */
package com.dorvalin.heiszh.qiniu.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.GetHttpParams;
import com.dorvalin.heiszh.base.util.LoadingDialogUtil;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.qiniu.tuiliu.SWCodecCameraStreamingActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

public class TuiUrlUtil {
    String name, id;
    LoadingDialogUtil loadingDialogUtil = null;
    Context constants;

    /**
     * The context is used for the dialog, for toasts and for starting the streaming activity.
     */
    public TuiUrlUtil(Context constants) {
        this.constants = constants;
        loadingDialogUtil = new LoadingDialogUtil(constants, R.style.MyDialogLoding, "正在进入直播...");
    }

    /**
     * 获取到推流码地址
     */
    public void getTuiStream() {
        if (loadingDialogUtil != null) {
            loadingDialogUtil.dialogShow();
        }
        GetHttpParams httpParams = new GetHttpParams(Constants.getTuiUrls());
        httpParams.paramsAdd("Id", getUrlId(Constants.URL_SERVER));
        httpParams.paramsAdd("UserName", Constants.USER_NAME);
        org.xutils.x.http().get(httpParams.params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String TUIURL = "rtmp://";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    TUIURL += jsonObject.getJSONObject("hosts").getJSONObject("publish").getString("rtmp") + "/"
                            + jsonObject.getString("hub") + "/" + jsonObject.getString("title") + "?key=";
                    // The URL is kept in a shared static field, because startStreamingActivity
                    // reads it from there rather than taking it as a parameter.
                    Constants.TUILIUURL = TUIURL + jsonObject.getString("publishKey");
                    LogUtils.LogV("推流地址", Constants.TUILIUURL);
                    if (loadingDialogUtil != null) {
                        loadingDialogUtil.dialogDismiss();
                    }
                    Intent intent = new Intent(constants, SWCodecCameraStreamingActivity.class);
                    startStreamingActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loadingDialogUtil != null) {
                        loadingDialogUtil.dialogDismiss();
                    }
                    ToastUtil.showToast(constants, R.string.onErrorOther);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialogUtil.dialogDismiss();
                // An HttpException shows the R.string.onError message. Any other throwable shows
                // R.string.onErrorOther.
                if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                    ToastUtil.showToast(constants, R.string.onError);
                } else {
                    ToastUtil.showToast(constants, R.string.onErrorOther);
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Runs on a separate thread. A non-empty stored URL is used directly. An empty one falls back
     * to requestStream, and a null result from that shows a toast instead of starting the
     * activity.
     */
    private void startStreamingActivity(final Intent intent) {
        final String inputUrl = Constants.TUILIUURL;
        Log.v("流的地址", inputUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String publishUrl = "";
                if (!"".equalsIgnoreCase(inputUrl)) {
                    publishUrl = "URL:" + inputUrl;
                    Log.v("URL推流", publishUrl);
                } else {
                    publishUrl = requestStream("直播服务器错误");
                    if (publishUrl != null)
                        publishUrl = "URL:" + publishUrl;
                }
                if (publishUrl == null) {
                    ToastUtil.showToast(constants, " 地址是空的!");
                } else {
                    intent.putExtra("pub_url", publishUrl);
                    constants.startActivity(intent);
                }
            }
        }).start();
    }

    /**
     * POSTs to the given address with a 5 s connect timeout and a 10 s read timeout. Only a 200
     * response is read. The buffer is sized from Content-Length, or 16 KiB when the length is
     * unknown or zero. The method returns the text from one read call. It returns null for any
     * other status, an empty read, or any exception.
     */
    private String requestStream(String appServerUrl) {
        String ret = null;
        try {
            URL url = new URL(appServerUrl);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("POST");
            httpConn.setConnectTimeout(5000);
            httpConn.setReadTimeout(10000);
            if (httpConn.getResponseCode() == 200) {
                int length = httpConn.getContentLength();
                if (length <= 0) {
                    length = 16 * 1024;
                }

                InputStream is = httpConn.getInputStream();
                byte[] data = new byte[length];
                int read = is.read(data);
                is.close();
                if (read > 0) {
                    ret = new String(data, 0, read);
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(constants, "Network error!");
        }

        return ret;
    }

    private String getUrlId(String url) {
        String returnurl = null;
        String urls = url.split(":")[2];
        if (urls.contains("/")) {
            returnurl = urls.substring(0, urls.length() - 1);
        } else {
            returnurl = urls;
        }
        return returnurl;
    }
}
