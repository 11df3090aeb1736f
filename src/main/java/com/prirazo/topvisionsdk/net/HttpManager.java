/*
 * Holds one shared parameter map for the server's form calls. Each put*Map clears the map, fills
 * the keys one endpoint expects and returns this, so the chain ends in get, post or postTest.
 * Those calls prefix the path with a base URL, URL-encode the map into a query string, send it
 * through the HttpHelper singleton and then clear the map. Because the map and the helper are
 * shared, a put and its send must run back to back with no other request between them.
 */
package com.prirazo.topvisionsdk.net;

import android.preference.PreferenceManager;

import com.prirazo.topvisionsdk.user.PrirazoSDK;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class HttpManager {
    static public HttpManager sInstance;
    /**
     * Created by whichever put*Map runs first; the capacity given there only sizes the initial
     * table.
     */
    private Map<String, String> mMap;
    /**
     * Read once when the singleton is built, so this instance never sees a later change to the
     * SDK's IP.
     */
    private String baseUrl = PrirazoSDK.getInstance().getIp();

    private final HttpHelper mHttpHelper;
    
    private HttpManager() {
        mHttpHelper = HttpHelper.getInstance();
    }

    static public HttpManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 缓存userInfo信息
     */
    public HttpManager putUser2Map(String userName, String password) {
        if (mMap == null) {
            mMap = new HashMap<String, String>(2);
        }
        // Clearing first keeps keys from an earlier request, such as "number" from putUser2Map,
        // out of the next one.
        mMap.clear();
        mMap.put("number", userName);
        mMap.put("password", password);
        return this;
    }

    /**
     * 缓存发起主叫所需要的参数
     */
    public HttpManager putCall2Map(String companyId, String sessionId, String callMode, String screenMode, String picnum,
            String digest) {
        if (mMap == null) {
            mMap = new HashMap<String, String>(6);
        }
        mMap.clear();
        mMap.put("companyid", companyId);
        // The session id argument is sent under the key "calling".
        mMap.put("calling", sessionId);
        mMap.put("callmode", callMode);
        mMap.put("screenmode", screenMode);
        mMap.put("picnum", picnum);
        mMap.put("digest", digest);
        return this;
    }

    /**
     * 被叫拉取视频图像
     */
    public HttpManager putAddCallMap(String companyId, String sessionId, String confid, String digest) {
        if (mMap == null) {
            mMap = new HashMap<String, String>(4);
        }
        mMap.clear();
        mMap.put("companyid", companyId);
        mMap.put("calling", sessionId);
        mMap.put("confid", confid);
        mMap.put("digest", digest);
        return this;
    }
    /**
     * 拉取大会议影像
     */
    public HttpManager putBigViewMap(String companyId, String number, String digest) {
        if (mMap == null) {
            mMap = new HashMap<String, String>(3);
        }
        mMap.clear();
        mMap.put("companyid", companyId);
        mMap.put("number", number);
        mMap.put("digest", digest);
        return this;
    }
    /**
     * 主叫结束会议
     */
    public HttpManager putOverCallMap(String companyId, String confId, String digest) {
        if (mMap == null) {
            mMap = new HashMap<String, String>(3);
        }
        mMap.clear();
        mMap.put("companyid", companyId);
        mMap.put("confid", confId);
        mMap.put("digest", digest);
        return this;
    }

    /**
     * 上传见证视频信息
     */
    public HttpManager putUploadDataMap(String accidentid, String dealid, String glassesNo, String videoId,
            String videoUrl, String videoFile,String recordflag) {
        if (mMap == null) {
            mMap = new HashMap<String, String>(7);
        }
        mMap.clear();
        mMap.put("accidentid", accidentid);
        mMap.put("dealid", dealid);
        mMap.put("glassesNo", glassesNo);
        mMap.put("videoId", videoId);
        mMap.put("videoUrl", videoUrl);
        mMap.put("videoFile", videoFile);
        // The record flag is sent under the shorter key "flag".
        mMap.put("flag", recordflag);
        return this;
    }
    /**
     * 请求技术侧录视频目录
     */
    public HttpManager putVideoImagePathMap(String companyid, String confid, String digest) {
        if (mMap == null) {
            mMap = new HashMap<String, String>(3);
        }
        mMap.clear();
        mMap.put("companyid", companyid);
        mMap.put("confid", confid);
        mMap.put("digest", digest);
        return this;
    }
    /**
     * 视频轮询接口
     */
    public HttpManager putGetStatusMap(String companyid, String number, String digest) {
        if (mMap == null) {
            mMap = new HashMap<String, String>(3);
        }
        mMap.clear();
        mMap.put("companyid", companyid);
        mMap.put("number", number);
        mMap.put("digest", digest);
        return this;
    }
    /**
     * 上传技术侧录视频信息
     */
    public HttpManager putUploadInfoMap(String meetingid, String videosize, String videopath, String videoimgpath,
            String videostarttime, String videoendtime, String glassescode, String glasseslocation, String createname) {
        if (mMap == null) {
            mMap = new HashMap<String, String>(9);
        }
        mMap.clear();
        mMap.put("meetingid", meetingid);
        mMap.put("videosize", videosize);
        mMap.put("videopath", videopath);
        mMap.put("videoimgpath", videoimgpath);
        mMap.put("videostarttime", videostarttime);
        mMap.put("videoendtime", videoendtime);
        mMap.put("glassescode", glassescode);
        mMap.put("glasseslocation", glasseslocation);
        mMap.put("createname", createname);
        return this;
    }
    
    public void get(String actionUrl, OnHttpCallback callback) {
        // map2String runs before get() is called, so the helper gets the finished string and
        // clearing the map afterwards does not change the request already started.
        mHttpHelper.setCallback(callback).setUrl(baseUrl + actionUrl).setParams(map2String(mMap))
                .get();
        mMap.clear();
    }

    public void post(String actionUrl, OnHttpCallback callback) {
        mHttpHelper.setCallback(callback).setUrl(baseUrl + actionUrl).setParams(map2String(mMap))
                .post();
        mMap.clear();
    }
    
    public void postTest(String actionUrl, OnHttpCallback callback){
        // This ignores baseUrl and posts to the test host (setting "prirazotesturl").
        String testUrl = PreferenceManager.getDefaultSharedPreferences(PrirazoSDK.getInstance().getContext())
                .getString("prirazotesturl", "http://203.0.113.1:9080");
        // Same sequence as post, except the base comes from the "prirazotesturl" preference
        // instead of baseUrl.
        mHttpHelper.setCallback(callback).setUrl(testUrl + actionUrl).setParams(map2String(mMap)).post();
        mMap.clear();
    }

    /**
     * For the map {companyid="12", confid="a b"} this returns "companyid=12&confid=a+b", with
     * pairs in HashMap iteration order rather than insertion order; a null or empty map gives "".
     */
    private String map2String(Map<String, String> map) {
        StringBuffer tempParams = new StringBuffer();
        int pos = 0;
        String params = "";
        if (map != null && map.size() != 0) {
            try {
                for (String key : map.keySet()) {
                    if (map.get(key) == null) {
                        continue;
                    }
                    // pos counts only pairs actually written, so "&" appears between written pairs
                    // and never at the start, even when the first key is skipped.
                    if (pos > 0) {
                        tempParams.append("&");
                    }
                    // A key with a null value is left out; the other pairs are still written.
                    tempParams.append(String.format("%s=%s", key, URLEncoder.encode(map.get(key), "utf-8")));
                    pos++;
                }

            } catch (Exception e) {
            }
            // If encoding throws, the pairs written before the failure are returned.
            params = tempParams.toString();
        }
        return params;
    }

}
