/*
 * Runs one GET or POST on an AsyncTask worker thread and hands the UTF-8 body or an error string
 * to an OnHttpCallback on the main thread. The URL is the first execute argument, and POST writes
 * the stored params string as a form body. doInBackground returns null on any failure and records
 * the reason in mError. onPostExecute uses that null to choose between onResponse and onError.
 */
package com.prirazo.topvisionsdk.net;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Http请求任务：GET 直接请求地址（参数已拼在地址后），POST 把参数作为表单写入请求体。
 * 结果在主线程回调。
 */
public class HttpTask extends AsyncTask<String, Void, String> {
    private static final String TAG = HttpTask.class.getSimpleName();
    private static final int TIMEOUT = 15000;

    private final OnHttpCallback mCallback;
    private final HttpHelper.HTTP_TYPE mType;
    private final HttpHelper.PROTOCOL_TYPE mProtocolType;
    private final String mParams;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes the write visible
     * there.
     */
    private String mError;

    public HttpTask(OnHttpCallback callback, HttpHelper.HTTP_TYPE type, HttpHelper.PROTOCOL_TYPE protocolType,
            String params) {
        mCallback = callback;
        mType = type;
        mProtocolType = protocolType;
        mParams = params;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection conn = null;
        try {
            // Only urls[0] is used; calling execute with no argument throws here and ends as an
            // error callback.
            URL url = new URL(urls[0]);
            if (mProtocolType == HttpHelper.PROTOCOL_TYPE.HTTPS) {
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            if (mType == HttpHelper.HTTP_TYPE.POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                // A null params string sends an empty body; the fixed length disables chunked
                // encoding and matches the bytes written.
                byte[] body = (mParams == null ? "" : mParams).getBytes("UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            } else {
                conn.setRequestMethod("GET");
            }
            int code = conn.getResponseCode();
            // Any status outside 200–299 is an error and the body is not read, e.g. 404 sets
            // mError to "HTTP 404 " plus the server's reason phrase.
            if (code < 200 || code >= 300) {
                mError = "HTTP " + code + " " + conn.getResponseMessage();
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buffer.write(b, 0, n);
            }
            in.close();
            // Bytes are collected first and decoded once, so a multibyte UTF-8 character split
            // across two 4096-byte reads stays intact.
            return buffer.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "HttpTask---->doInBackground:" + e);
            mError = e.toString();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (mCallback == null) {
            return;
        }
        if (result != null) {
            mCallback.onResponse(result);
        } else {
            mCallback.onError(mError);
        }
    }
}
