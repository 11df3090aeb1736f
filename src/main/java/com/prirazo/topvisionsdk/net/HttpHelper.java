/*
 * Single shared request builder: a caller sets callback, URL and parameters through chained
 * setters, then get() or post() hands them to a new HttpTask started with the URL. setUrl also
 * picks HTTP or HTTPS from the URL's scheme. All of this state lives in fields of the one
 * instance, with the method and protocol held in static fields, so each chain has to set every
 * value again before it calls get or post.
 */
package com.prirazo.topvisionsdk.net;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpHelper {
    private static final String TAG = HttpHelper.class.getSimpleName();
    private static HttpHelper sInstance;
    private String mUrl;
    private String mParams;
    /**
     * The method and protocol are static, so they outlive releaseHttpUtils and keep the values set
     * by the previous request.
     */
    private static HTTP_TYPE mType = HTTP_TYPE.GET;

    private static PROTOCOL_TYPE mProtocolType = PROTOCOL_TYPE.HTTP;

    private OnHttpCallback mCallback;

    public static enum HTTP_TYPE {
        GET, POST;
    }

    public static enum PROTOCOL_TYPE {
        HTTP, HTTPS;
    }

    private HttpHelper() {

    }

    /**
     * Creates the instance on first use; after releaseHttpUtils the next call builds a new one
     * whose url, params and callback are null.
     */
    public static HttpHelper getInstance() {
        if (sInstance == null) {
            synchronized (HttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new HttpHelper();
                }
            }
        }
        return sInstance;
    }

    public HttpHelper setUrl(String url) {
        mUrl = url;
        checkHttpType(url);
        return this;
    }

    private void checkHttpType(String url) {
        try {
            URL urlType = new URL(url);
            if (urlType.getProtocol().toLowerCase().equals("https")) {
                mProtocolType = PROTOCOL_TYPE.HTTPS;
            } else if (urlType.getProtocol().toLowerCase().equals("http")) {
                mProtocolType = PROTOCOL_TYPE.HTTP;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public HttpHelper setParams(String params) {
        mParams = params;
        return this;
    }

    public HttpHelper setCallback(OnHttpCallback l) {
        mCallback = l;
        return this;
    }

    public static void releaseHttpUtils() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    public void get() {
        mType = HTTP_TYPE.GET;
        // With params "a=1": "/x" becomes "/x?a=1", "/x?" becomes "/x?a=1", and "/x?b=2" is left
        // unchanged, so the params are not added.
        if (!mUrl.contains("?")) {
            mUrl += "?" + mParams;
        } else if (mUrl.substring(mUrl.length() - 1).equals("?")) {
            mUrl += mParams;
        }
        httpAccess();
    }

    public void post() {
        mType = HTTP_TYPE.POST;
        httpAccess();
    }

    /**
     * 执行HttpTask
     */
    private void httpAccess() {
        try {
            // The current field values go to the task's constructor, so setter calls for a later
            // request do not change the strings or the type used by this one.
            new HttpTask(mCallback, mType, mProtocolType, mParams).execute(mUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
