/*
 * Serves as the Android Application subclass and a process-wide store of static settings, user
 * fields, server base URLs and lookup dictionaries. onCreate runs once when the process starts. It
 * records the instance, starts the SDKs, the image loader, the display metrics and xUtils,
 * restores saved fields through LoadParam, starts the keep-alive service and opens the upload
 * database. The static URL getters join the base URL fields at call time, so they return restored
 * values only after LoadParam has run. ParseDict turns a dictionary JSON response into name-to-id
 * maps and wraps each in a DictAdapterData, which lists the names and maps a chosen name back to
 * its id.
 */
package com.dorvalin.heiszh.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.telnelin.keeplive.KeepLive;
import com.telnelin.keeplive.config.ForegroundNotification;
import com.telnelin.keeplive.config.ForegroundNotificationClickListener;
import com.telnelin.keeplive.config.KeepLiveService;
import com.telnelin.keeplive.config.KeepTyService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.bean.LogainInfo;
import com.dorvalin.heiszh.h04wxgl.zhichi.adapter.UploadInfo;
import com.dorvalin.heiszh.ty.utils.PreferencesUtils;
import com.dorvalin.heiszh.uploader.upload.UploadManager;
import com.dorvalin.zydroid.ZyApplication;
import com.tencent.bugly.Bugly;
import com.prirazo.topvisionsdk.user.PrirazoSDK;
import com.zxings.DisplayUtil;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 全局 变量
 */
public class Constants extends ZyApplication {

    public static List<LogainInfo> type1 = new ArrayList<LogainInfo>();
    public static List<LogainInfo> type2 = new ArrayList<LogainInfo>();
    public static List<LogainInfo> type3 = new ArrayList<LogainInfo>();
    public static List<LogainInfo> type4 = new ArrayList<LogainInfo>();
    public static List<LogainInfo> type5 = new ArrayList<LogainInfo>();
    public static List<LogainInfo> type6 = new ArrayList<LogainInfo>();


    private static Constants instance;
    public static int screenW;
    public static int screenH;

    public static class Config {

        /**
         * A compile-time constant, so javac folds any if on it and drops the guarded branch while
         * it stays false.
         */
        public final static boolean DEVELOPER_MODE = false;
    }
    public static class Extra {
        public final static String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
        public final static String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
        public final static String IMGNAME = "com.nostra13.example.universalimageloader.IMGNAME";
    }

    /**
     * Dictionary JSON in the shape ParseDict reads: "error" must be "ok", and "result" holds one
     * array of {id, name} objects per category key. Passed to ParseDict, it makes
     * dictlist_baoyangjibie list five names in the order given, and Key2Value("日常保养") on it
     * returns "10028".
     */
    public static String BASICDATA = "{\"error\":\"ok\",\"message\":\"数据字典\",\"result\":{\"实施状态\":[{\"id\":\"0\",\"name\":\"保养未完成\"},{\"id\":\"1\",\"name\":\"保养完成\"}],\"计量时间\":[{\"id\":\"1\",\"name\":\"一周内\"},{\"id\":\"2\",\"name\":\"一月内\"}],\"保养级别\":[{\"id\":\"10028\",\"name\":\"日常保养\"},{\"id\":\"10029\",\"name\":\"一级保养\"},{\"id\":\"10030\",\"name\":\"二级保养\"},{\"id\":\"10031\",\"name\":\"三级保养\"},{\"id\":\"10032\",\"name\":\"四级保养\"}],\"巡检状态\":[{\"id\":\"Polling\",\"name\":\"巡检中\"},{\"id\":\"YesPolling\",\"name\":\"已巡检\"},{\"id\":\"NoPolling\",\"name\":\"未巡检\"}],\"计量处理状态\":[{\"id\":\"0\",\"name\":\"未检测\"},{\"id\":\"1\",\"name\":\"已检测\"}],\"计划类型\":[{\"id\":\"10033\",\"name\":\"保养计划\"}],\"计量结论\":[{\"id\":\"10047\",\"name\":\"检测合格\"},{\"id\":\"10048\",\"name\":\"检测不合格\"}],\"异常处理方式\":[{\"id\":\"10064\",\"name\":\"转维修\"},{\"id\":\"10065\",\"name\":\"转报废\"},{\"id\":\"10066\",\"name\":\"转不良事件\"},{\"id\":\"10067\",\"name\":\"不处理\"}],\"计划执行方式\":[{\"id\":\"10034\",\"name\":\"循环多次\"},{\"id\":\"10035\",\"name\":\"执行一次\"}]}}";

    /**
     * Compiled-in value only; LoadParam replaces it with the saved "Ty_URL" preference and falls
     * back to this value when none is saved.
     */
    public static String Ty_URL="http://203.0.113.39:8082/prirazo-api/hes/hesuser/infoByNumber";

    /**
     * Set once in onCreate from the "sp_key_device" preference, before the SDK is initialised with
     * the same value.
     */
    private int deviceType;

    /**
     * Built from two empty strings and 0, then handed to KeepLive.startWork in onCreate; its click
     * callback has an empty body, so a tap on the notification runs no code here.
     */
    ForegroundNotification foregroundNotification = new ForegroundNotification("", "", 0, new ForegroundNotificationClickListener() {
        @Override
        public void foregroundNotificationClick(Context context, Intent intent) {


        }
    });

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Changes only this field; the SDK keeps the type it was given in onCreate.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Runs once per process, before any activity. Each step prepares something that later code
     * uses, so the order matters: the instance is stored first, the SDKs and the image loader are
     * set up, the display metrics are cached, saved settings are restored, and only then do the
     * keep-alive service and the upload manager start.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate() {
        super.onCreate();
        // Stored right after super.onCreate so getInstance and getTuiUrls, which read this field,
        // work for the rest of startup and afterwards; before this line both would see null.
        instance = this;
        // Device type saved under "sp_key_device", 1 when nothing is saved. It is stored before
        // PrirazoSDK.init receives it, so getDeviceType matches the value the SDK was started
        // with.
        final int type = PreferencesUtils.getInt(this, "sp_key_device", 1);
        setDeviceType(type);
        // The SDK base URL is read from the default preferences key "sdkurl", with a built-in
        // fallback when the key is absent; the device type is the value just stored by
        // setDeviceType.
        PrirazoSDK.getInstance().init(this, type, PreferenceManager.getDefaultSharedPreferences(this).getString("sdkurl", "http://203.0.113.4:8080"));

        //==============异常日志===================
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //==============================

        // initialize ImageLoader with configuration
        initImageLoader(getApplicationContext());

        //==============极光推送============================
        //推送时调试模式，上线设为false
        JPushInterface.setDebugMode(true);
        //推送开始
        JPushInterface.init(this);  // 初始化 JPush
        //==============七牛视频直播==========================
        StreamingEnv.init(getApplicationContext());
        //============================
        //获取屏幕尺寸
        initDisplayOpinion();

        //=============XUtils3注册=====================
        x.Ext.init(this);
        x.Ext.setDebug(true); // 是否输出debug日志

        // Runs before KeepLive.startWork and UploadManager.init, so the user and URL statics are
        // already restored when those start up and when the keep-alive callbacks fire.
        LoadParam();
        // Starts the keep-alive work in ENERGY mode with the notification above. onWorking and
        // onStop only write log lines, and the KeepTyService callback performs a login call.
        KeepLive.startWork(this, KeepLive.RunMode.ENERGY, foregroundNotification, new KeepLiveService() {
            @Override
            public void onWorking() {
                //工作中

                LogUtils.LogV("运行中serviceHES", "运行中");
            }

            @Override
            public void onStop() {
                //已被停止

                LogUtils.LogV("结束运行serviceHES", "结束运行");
            }
        },new KeepTyService() {
            // Inside the anonymous class, plain this would be the KeepTyService, so Constants.this
            // is needed to reach the application and its context.
            @Override
            public void onlogin() {
               //天眼登陆接口
                TyUtils.tyDonlig(Constants.this.getApplicationContext());
            }
        });


        // Opens the database file myHEISup.db in the app's internal files directory, creating it
        // if absent, and passes the handle to UploadManager. The null argument selects the default
        // cursor factory. This class keeps no reference to the handle and never closes it.
        UploadManager.init(this, SQLiteDatabase.openOrCreateDatabase(getFilesDir()+"/myHEISup.db",null));
    }
    /**
     * Returns null until onCreate has run; after that it returns the single Application object of
     * the process.
     */
    public static Constants getInstance() {
        return instance;
    }

    /**
     * Created lazily by addActivity, so it stays null until the first activity is added.
     */
    private Set<Activity> mActivities;

    /**
     * Being a HashSet, adding the same activity twice keeps one entry, and removing it once clears
     * it.
     */
    public void addActivity(Activity activity) {
        if (mActivities == null) {
            mActivities = new HashSet<Activity>();
        }
        mActivities.add(activity);
    }

    /**
     * Does nothing when no activity was ever added or the activity is not in the set.
     */
    public void removeActivity(Activity activity) {
        if (mActivities != null)
            mActivities.remove(activity);
    }

    /**
     * Returns the live set, not a copy, and null before the first addActivity; callers must check
     * for null and must not change the set while iterating it.
     */
    public Set<Activity> getActivities() {
        return mActivities;
    }


    /**
     * Copies the current display metrics into the static fields of DisplayUtil. It runs only from
     * onCreate, so a later rotation or configuration change does not refresh these values here.
     */
    private void initDisplayOpinion() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）

        DisplayUtil.densityDPI = dm.densityDpi; // 屏幕密度DPI（120 / 160 / 240）

        DisplayUtil.screenWidthPx = dm.widthPixels; // 屏幕宽度（像素）



        DisplayUtil.screenhightPx = dm.heightPixels; // 屏幕高度（像素）

        // The dip sizes come from DisplayUtil.px2dip, applied to the same pixel counts stored just
        // above.
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels); // 屏幕宽度（dip）

        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels); // 屏幕高度（dip）
    }
    //===================图片缓存==================================
    public static void initImageLoader(Context context) {

        // Thread priority is NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal UI work. Only one
        // decoded size per image is kept in memory. Disk cache files are named by an MD5 hash of
        // the image URI. LIFO runs the most recently queued load first, and the debug logs are
        // written on every build.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .build();

        // Installs the configuration on the shared ImageLoader singleton; it must be called before
        // any image is displayed through ImageLoader.
        ImageLoader.getInstance().init(config);
    }

    public static Boolean isClearUped(){//清空用户应在这里控制
        if(
                URL_SERVER!=null&&!"".equals(URL_SERVER)
                )
        {
            return  false;
        }else{
            return false;
        }
    }

    public static String Caigou_URL = "http://shop.example/";
    /**
     * LoadParam overwrites this field from the "URL_SERVER" preference, using this same default.
     * Every getter below that starts with URL_SERVER reads it at call time, so a changed server
     * takes effect on the next call without a restart.
     */
    public static String URL_SERVER = "http://server.example/";

    public static String URL_CHECK="http://203.0.113.23/";
    /**
     * getCaigouUrl2, paigongUrl, getCaiGouImg and getEscImg insert this segment between
     * URL_CAIGOU1 and the handler path.
     */
    public static String Ceshi="/ERP";

    /**
     * LoadParam overwrites this field from the preference key "erpurl", not from a key named after
     * the field.
     */
    public static String URL_CAIGOU1= "http://erp.example/";

    public static String URL_SERVER_XUNJIAN = "http://localhost:6331/HEIS.Web/Handler/";

    // ERP用户验证
    public static String CHECK_USER_NAME = "";
    /**
     * LoadParam restores none of the CHECK_ fields, nor CompanyName, isdali, TSCSpace or HosName,
     * so each process start begins with them empty.
     */
    public static String CHECK_USER_PASSWORD = "";
    public static String CHECK_UID = "";
    public static String CHECK_Name = "";
    public static String CHECK_ROLE  = "";
    public static String CHECK_TEL  = "";
    public static String CompanyName  = "";
    public static String isdali  = "";

    //采购系统校验人员
    public static String TSCSpace="";
    //医院名称
    public static String HosName="";
    public static String HosCode="";


    /**
     * The CALL_ fields are not restored by LoadParam either; they hold their initial values until
     * assigned.
     */
    public static String CALL_NAME = "";
    public static String CALL_Password = "";
    public static int    CALL_Class = 0;

    // 用户信息
    public static String USER_NAME            = "";
    /**
     * Most of the user fields below are restored by LoadParam under preference keys of the same
     * name. The exceptions are IsPack (read from "HEIS_IsPack"), NoWorkTimeShow
     * ("HEIS_NoWorkTimeShow") and HosCode ("HEIS_HosCode"). IsXMModel, HosTel, TUILIUURL,
     * buttonNumber2 and cookies are not restored.
     */
    public static String USER_PASSWORD        = "";
    public static String IsXMModel  = "";
    public static String USER_ID              = "";
    public static String Name              = "";
    public static String Tel               = "";
    public static String HosTel               = "4000000000";
    public static String Tel1               = "";
    public static String Role               = "";
    public static String DepartmentID               = "";
    public static String HospitalNumber               = "";
    public static String RoleID  = "";
    public static String Show  = "";
    public static String isERPUser ="";
    public static String IsPack  = "";
    public static String versionCode  = "0";
    public static String RegistrationID  = "";
    public static int NoWorkTimeShow  = 0;
    public static String mainJson  = "";
    public static String buttonNumber  = "";
    public static String TUILIUURL = "";
    public static int buttonNumber2  = 0;
    /**
     * The initial value 13 matches the default LoadParam uses when "numberbutton" has no saved
     * value.
     */
    public static int numberbutton  = 13;
    public static boolean Equengineer   = false;
    /**
     * Null until assigned; this class never creates the list.
     */
    public static List<HttpCookie> cookies;

    //------------------------字典表---------------------------
    public static String       dict                               =             null;

    /**
     * Static fields are initialised top to bottom, and the dict_ maps are declared further down.
     * So when these lines run, every Constants.dict_ reference here is still null, and each
     * adapter starts with a null map. ParseDict assigns fresh adapters, four before the JSON is
     * parsed and the rest after a full parse. ParseDict must therefore run before any adapter's
     * GetListArray, GetListArrayWithAll or Key2Value is called, or those calls throw a
     * NullPointerException.
     */
    public static DictAdapterData dictlist_Jihuazhuangtai         =             new DictAdapterData(Constants.dict_Jihuazhuangtai);
    public static DictAdapterData dictlist_Shishizhuangtai        =             new DictAdapterData(Constants.dict_Shishizhuangtai);
    public static DictAdapterData dictlist_Jiliangshijian         =             new DictAdapterData(Constants.dict_Jiliangshijian);
    public static DictAdapterData dictlist_baoyangjibie           =             new DictAdapterData(Constants.dict_baoyangjibie);
    public static DictAdapterData dictlist_Jiliangchulizhuangtai  =             new DictAdapterData(Constants.dict_Jiliangchulizhuangtai);
    public static DictAdapterData dictlist_Jihualeixing           =             new DictAdapterData(Constants.dict_Jihualeixing);
    public static DictAdapterData dictlist_jiliangjielun          =             new DictAdapterData(Constants.dict_jiliangjielun);
    public static DictAdapterData dictlist_yichangchulifangshi    =             new DictAdapterData(Constants.dict_yichangchulifangshi);
    public static DictAdapterData dictlist_Jihazhixingfangshi     =             new DictAdapterData(Constants.dict_Jihazhixingfangshi);
    public static DictAdapterData dictlist_Xunjianleixing         =             new DictAdapterData(Constants.dict_Jihazhixingfangshi);
    public static DictAdapterData dictlist_Jiancejielun           =             new DictAdapterData(Constants.dict_Jiancejielun);
    public static DictAdapterData dictlist_Chulizhuangtai         =             new DictAdapterData(Constants.dict_Chulizhuangtai);
    public static DictAdapterData dictlist_Xunjianzhuangtai       =             new DictAdapterData(Constants.dict_Xunjianzhuangtai);


    /**
     * Wraps the same map as dictlist_Xunjianzhuangtai, and ParseDict rebuilds it from that map
     * too. Both adapters therefore offer identical names and ids, while keeping separate cached
     * lists.
     */
    public static DictAdapterData dictlist_Xunjianchuli           =             new DictAdapterData(Constants.dict_Xunjianzhuangtai);

    /**
     * A single shared list for the whole process, created empty at class load.
     */
    public static List<UploadInfo> uploadlist                     =             new ArrayList<>();

    /**
     * Each map goes from a display name to its id. LinkedHashMap keeps insertion order, so the
     * name lists follow the order of the JSON arrays. A name that appears twice keeps its first
     * position but takes the later id.
     */
    public static Map<String, String> dict_Shishizhuangtai  = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_Jiliangshijian  = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_baoyangjibie  = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_Jiliangchulizhuangtai  = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_Jihualeixing  = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_jiliangjielun = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_yichangchulifangshi = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_Jihazhixingfangshi = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_Jihuazhuangtai = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_Xunjianleixing = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_Jiancejielun = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_Chulizhuangtai = new LinkedHashMap<String, String>();
    public static Map<String, String> dict_Xunjianzhuangtai = new LinkedHashMap<String, String>();


    /**
     * Login-response JSON. "result" holds one user object with the same field names as the user
     * statics above. "Menu" holds an "IsCheck" number and a "Menu" array, and each entry carries
     * Check, Type, Url (a class path relative to the app package), Img, Intent and a display name.
     * Several entries share a Url and differ only in Intent and name.
     */
    public static String JSON="{\n" +
            "    \"message\": \"登录成功！\",\n" +
            "    \"error\": \"ok\",\n" +
            "    \"result\": [\n" +
            "        {\n" +
            "            \"RoleID\": \"3001,3003\",\n" +
            "            \"Tel1\": \"00000000\",\n" +
            "            \"DepartmentID\": \"\",\n" +
            "            \"Name\": \"设备科\",\n" +
            "            \"versionCode\": \"1\",\n" +
            "            \"jurisdiction\": \"1\",\n" +
            "            \"isERPUser\": \"0\",\n" +
            "            \"Tel\": \"00000000\",\n" +
            "            \"HospitalNumber\": \"1657\",\n" +
            "            \"Role\": \"Equengineer\",\n" +
            "            \"IsPack\": \"\",\n" +
            "            \"IsXMModel\": \"0\",\n" +
            "            \"UID\": \"807921978\",\n" +
            "            \"NoWorkTimeShow\": \"0\",\n" +
            "            \"HosptitalCode\": \"1657\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"Menu\": {\n" +
            "        \"IsCheck\": 36,\n" +
            "        \"Menu\": [\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"1\",\n" +
            "                \"Url\": \"h01sbcx.EquipmentListActivity\",\n" +
            "                \"Img\": \"0\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"设备查询\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"1\",\n" +
            "                \"Url\": \"h01sbcx.ZhuankeGuanliActivity\",\n" +
            "                \"Img\": \"1\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"转科管理\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"1\",\n" +
            "                \"Url\": \"h01sbcx.JieyongListActivity\",\n" +
            "                \"Img\": \"2\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"借用管理\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"1\",\n" +
            "                \"Url\": \"h09zcpd.ZcpdActivity\",\n" +
            "                \"Img\": \"5\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"资产盘点\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"1\",\n" +
            "                \"Url\": \"h07bxgl.BxglActivity\",\n" +
            "                \"Img\": \"6\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"保修管理\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"2\",\n" +
            "                \"Url\": \"h02zxbx.ZxbxActivity\",\n" +
            "                \"Img\": \"0\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"在线报修\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"2\",\n" +
            "                \"Url\": \"h03bxsh.BxshActivity\",\n" +
            "                \"Img\": \"1\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"报修审核\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"2\",\n" +
            "                \"Url\": \"h04wxgl.WxglActivity\",\n" +
            "                \"Img\": \"2\",\n" +
            "                \"Intent\": \"1\",\n" +
            "                \"name\": \"维修查询\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"2\",\n" +
            "                \"Url\": \"h04wxgl.WxglActivity\",\n" +
            "                \"Img\": \"5\",\n" +
            "                \"Intent\": \"2\",\n" +
            "                \"name\": \"维修响应\"\n" +
            "            },\n" +
            "            {\t\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"2\",\n" +
            "                \"Url\": \"h04wxgl.WxglActivity\",\n" +
            "                \"Img\": \"6\",\n" +
            "                \"Intent\": \"3\",\n" +
            "                \"name\": \"维修处理\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"3\",\n" +
            "                \"Url\": \"h03bxsh.PMZhidingActivity\",\n" +
            "                \"Img\": \"0\",\n" +
            "                \"Intent\": \"5\",\n" +
            "                \"name\": \"PM制定\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"3\",\n" +
            "                \"Url\": \"h03bxsh.JihuaGuanliActivity\",\n" +
            "                \"Img\": \"1\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"保养管理\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"3\",\n" +
            "                \"Url\": \"h03bxsh.JihuashishiActivity\",\n" +
            "                \"Img\": \"2\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"保养实施\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"3\",\n" +
            "                \"Url\": \"h03bxsh.JihuatixingActivity\",\n" +
            "                \"Img\": \"4\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"保养提醒\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"3\",\n" +
            "                \"Url\": \"h03bxsh.BaoyangyichangActivity\",\n" +
            "                \"Img\": \"5\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"保养异常\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"5\",\n" +
            "                \"Url\": \"h05pmgl.XunjianGuanliSMActivity\",\n" +
            "                \"Img\": \"3\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"巡检实施\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"4\",\n" +
            "                \"Url\": \"h04wxgl.JiliangEditActivity\",\n" +
            "                \"Img\": \"0\",\n" +
            "                \"Intent\": \"6\",\n" +
            "                \"name\": \"计量制定\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"4\",\n" +
            "                \"Url\": \"h04wxgl.JiliangGuanliActivity\",\n" +
            "                \"Img\": \"1\",\n" +
            "                \"Intent\": \"7\",\n" +
            "                \"name\": \"计量管理\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"4\",\n" +
            "                \"Url\": \"h04wxgl.JiliangGuanliActivity\",\n" +
            "                \"Img\": \"2\",\n" +
            "                \"Intent\": \"9\",\n" +
            "                \"name\": \"计量提醒\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"4\",\n" +
            "                \"Url\": \"h04wxgl.JiliangGuanliActivity\",\n" +
            "                \"Img\": \"3\",\n" +
            "                \"Intent\": \"8\",\n" +
            "                \"name\": \"计量异常\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"5\",\n" +
            "                \"Url\": \"h05pmgl.XunjianEditActivity\",\n" +
            "                \"Img\": \"0\",\n" +
            "                \"Intent\": \"10\",\n" +
            "                \"name\": \"巡检制定\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"5\",\n" +
            "                \"Url\": \"h05pmgl.XunjianGuanliActivity\",\n" +
            "                \"Img\": \"1\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"巡检管理\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"0\",\n" +
            "                \"Type\": \"6\",\n" +
            "                \"Url\": \"h11xyfx.XyfxActivity\",\n" +
            "                \"Img\": \"0\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"效益分析\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"5\",\n" +
            "                \"Url\": \"h05pmgl.XunjianYiChanglistActivity\",\n" +
            "                \"Img\": \"4\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"巡检异常\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"0\",\n" +
            "                \"Type\": \"6\",\n" +
            "                \"Url\": \"h12tbfx.TbfxActivity\",\n" +
            "                \"Img\": \"1\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"图表分析\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"6\",\n" +
            "                \"Url\": \"h08bfgl.BfglActivity\",\n" +
            "                \"Img\": \"2\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"报废申请\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"6\",\n" +
            "                \"Url\": \"h10gysgl.GysglActivity\",\n" +
            "                \"Img\": \"3\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"供应商管理\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"5\",\n" +
            "                \"Url\": \"h05pmgl.XunjianTiXingActivity\",\n" +
            "                \"Img\": \"2\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"巡检提醒\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"6\",\n" +
            "                \"Url\": \"h08bfgl.BaoFeiListActivity\",\n" +
            "                \"Img\": \"4\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"报废管理\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"2\",\n" +
            "                \"Url\": \"h04wxgl.WxglActivity\",\n" +
            "                \"Img\": \"3\",\n" +
            "                \"Intent\": \"4\",\n" +
            "                \"name\": \"维修考评\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"3\",\n" +
            "                \"Url\": \"h04wxgl.gongdan.caigou.CaiGouListActivity\",\n" +
            "                \"Img\": \"3\",\n" +
            "                \"Intent\": \"12\",\n" +
            "                \"name\": \"保养采购\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"2\",\n" +
            "                \"Url\": \"h04wxgl.gongdan.caigou.CaiGouListActivity\",\n" +
            "                \"Img\": \"7\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"维修采购\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"2\",\n" +
            "                \"Url\": \"h04wxgl.gongdan.esc.EscListActivity\",\n" +
            "                \"Img\": \"4\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"维修ESC\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"3\",\n" +
            "                \"Url\": \"h04wxgl.gongdan.esc.EscListActivity\",\n" +
            "                \"Img\": \"6\",\n" +
            "                \"Intent\": \"11\",\n" +
            "                \"name\": \"保养ESC\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"2\",\n" +
            "                \"Url\": \"h04wxgl.gongdan.caigou.TuihuoListActivity\",\n" +
            "                \"Img\": \"8\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"采购退货\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"1\",\n" +
            "                \"Url\": \"h01sbcx.syjl.ShiyongActivity\",\n" +
            "                \"Img\": \"3\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"使用记录\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"1\",\n" +
            "                \"Url\": \"h01sbcx.xuncha.XunChaGuanliActivity\",\n" +
            "                \"Img\": \"7\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"护士巡查\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"Check\": \"1\",\n" +
            "                \"Type\": \"1\",\n" +
            "                \"Url\": \"h01sbcx.feiweixiu.FeiWeiXiuGuanliActivity\",\n" +
            "                \"Img\": \"4\",\n" +
            "                \"Intent\": \"0\",\n" +
            "                \"name\": \"非维修工时\"\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}\n";

    /**
     * Each getter below builds its URL by string concatenation from the base field's current
     * value, so it reflects whatever LoadParam or later code last stored there.
     */
    public static String getCheckUrl() {
        return URL_CHECK +  "/Handler/app.ashx";}

    /**
     * Appends "/Handler/AppTechnicalDispatch.ashx" to URL_SERVER as it stands at call time.
     */
    public static String getZcUrl(){return URL_SERVER  + "/Handler/AppTechnicalDispatch.ashx";}


    /**
     * Joins URL_CAIGOU1, then Ceshi, then the handler path, in that order; with Ceshi set to
     * "/ERP", the path follows "/ERP" directly.
     */
    public static String getCaigouUrl2(){return URL_CAIGOU1+Ceshi  + "SourcingWeb/Handler/InterfaceForApp.ashx";}

    public static String getNewCaigou(){return URL_SERVER+"/Handler/ApplyPart.ashx";}

    public static String paigongUrl(){return URL_CAIGOU1+Ceshi+"DispatchWeb/Handler/InterfaceForApp.ashx";}

    public static String getCaiGouImg(){return URL_CAIGOU1  +Ceshi+"SourcingWeb/UpLoadFile/";}

    public static String getEscImg(){return URL_CAIGOU1  +Ceshi+"DispatchWeb/UpLoadFile/";}


    //推流
    public static String getTuiUrls(){return PreferenceManager.getDefaultSharedPreferences(instance).getString("tuiliuurl", "http://203.0.113.23:90/api/GetStreamPH");}

    // 服务器 登录
    public static String getLoginHos(){return URL_SERVER + "/Handler/App.ashx";}

    /**
     * A folder URL, not a handler; it ends in a slash so an image file name can be appended to it.
     */
    public static String getBxImg(){return URL_SERVER+"/AppPhoto/Repair/";}
    /**
     * Like the other URL_SERVER getters, it adds nothing beyond the fixed path, and any query
     * string is left for the caller to add.
     */
    public static String getUserUrl(){return URL_SERVER+"/Handler/Users.ashx";}

    //评价接口
    public static String getKaoPing(){return URL_SERVER+"/Handler/App.ashx?Command=SubmitAccept";}

    //接单模板
    public static String getmoban(){return URL_SERVER+"/Handler/AppHst.ashx";}
    //获取配件
    public static String getPeiJian(){return URL_SERVER+"/Handler/App2.ashx?Command=GetPartsLibrary";}

    //获取主配件
    public static String getZhuPeiJian(){return URL_SERVER+"/Handler/App.ashx?command=GetRepairPart";}

    //获取维修过程
    public static String getWxiuXiuGc(){return URL_SERVER+"/Handler/App.ashx?command=GetRepairProcess";}

    //提交配件
    public static String getpjtijiao(){return URL_SERVER+"/Handler/App.ashx";}

    // 服务器
    public static String getAppUrl(){return URL_SERVER + "/Handler/App.ashx";}


    // 转科人员
    public static String getZhuanKeRenUrl(){return URL_SERVER + "/Handler/AppTransfer.ashx";}

    /**
     * Same base as getAppUrl, but ends in App2.ashx; getPeiJian uses this handler with a fixed
     * Command query already attached.
     */
    public static String getAppUrl2(){return URL_SERVER + "/Handler/App2.ashx";}

    // 转科
    public static String getZhuankeUrl(){return URL_SERVER + "/Handler/AppTransfer.ashx";}

    // 借用
    public static String getBorrowUrl(){return URL_SERVER + "/Handler/AppBorrow.ashx";}

    //巡检
    public static String getXunjianUrl(){return URL_SERVER + "/Handler/AppHst.ashx";}



    /**
     * Clears twelve of the thirteen dict_ maps; dict_Chulizhuangtai is left as it is, and
     * ParseDict rewrites its two keys anyway. The adapters hold these same map objects, so after
     * this call they see empty maps, while any list they have already cached stays unchanged.
     */
    public static void ClearDict(){
        dict_Shishizhuangtai.clear();
        dict_Jiliangshijian.clear();
        dict_baoyangjibie.clear();
        dict_Jiliangchulizhuangtai.clear();
        dict_Jihualeixing.clear();
        dict_jiliangjielun.clear();
        dict_yichangchulifangshi.clear();
        dict_Jihazhixingfangshi.clear();
        dict_Jihuazhuangtai.clear();
        dict_Xunjianleixing.clear();
        dict_Jiancejielun.clear();
        dict_Xunjianzhuangtai.clear();
    }

    /**
     * Fills all dictionaries from a server response. A null or empty response changes nothing.
     * Otherwise the method clears the maps, adds four fixed dictionaries, and then reads nine
     * categories from the JSON, building a new adapter for each. The adapters must be rebuilt
     * because an old adapter keeps the name list it cached earlier.
     */
    public static void ParseDict(String response){
        // On this early return, dict and every map and adapter keep their previous contents.
        if (response == null || response.length() == 0){
            return;
        }

        // Stored before any parsing, so dict holds the last non-empty response even if it later
        // turns out to be invalid JSON or not "ok".
        dict = response;
        // Clears the old entries first, so categories missing from the new response do not keep
        // names from the previous one.
        ClearDict();

        // 计划状态
        dict_Jihuazhuangtai.put("启用","1");
        // The four fixed dictionaries are added and their adapters rebuilt before the JSON is
        // parsed, so they are always available after any non-empty response, even one that fails
        // below.
        dict_Jihuazhuangtai.put("停用","0");
        dictlist_Jihuazhuangtai = new DictAdapterData(dict_Jihuazhuangtai);



        // 巡检 类型
        dict_Xunjianleixing.put("按当前所有科室、所有设备","All");
        dict_Xunjianleixing.put("按设备装机日期","InstalledTime");
        dict_Xunjianleixing.put("按科室巡检","Department");
        dict_Xunjianleixing.put("按设备巡检","Equipment");
        dictlist_Xunjianleixing = new DictAdapterData(dict_Xunjianleixing);



        // 检测结论
        dict_Jiancejielun.put("检测合格", "检测合格");
        // Name and value are the same string here, so Key2Value returns the name it was given.
        dict_Jiancejielun.put("检测不合格", "检测不合格");
        dictlist_Jiancejielun = new DictAdapterData(dict_Jiancejielun);



        // 计量 处理状态
        dict_Chulizhuangtai.put("未检测", "0");
        // These two puts replace the existing values for the same keys, which is why this map is
        // unaffected by ClearDict skipping it.
        dict_Chulizhuangtai.put("已检测", "1");
        dictlist_Chulizhuangtai = new DictAdapterData(dict_Chulizhuangtai);

        // From here on, any JSONException from a missing key or a wrong type ends parsing at that
        // point. Maps filled before the failing category keep their entries, the later ones stay
        // empty, and none of the adapters in this block are rebuilt.
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "error" key throws instead of returning null, and that is caught below.
            // Any value other than "ok" returns at once, leaving the nine server maps empty from
            // ClearDict and their old adapters still in place.
            if (jsonObject.getString("error") == null || !jsonObject.getString("error").equals("ok")){
                return;
            }
            // Each category below is a required array under "result"; getJSONArray throws if one
            // is absent, which stops the parse at that category.
            JSONObject jsobj = jsonObject.getJSONObject("result");

            JSONArray j;

            // Each element's "name" becomes the key and its "id" the value. With BASICDATA, for
            // example, this array gives two entries, mapping "保养未完成" to "0" and "保养完成" to "1".
            j = jsobj.getJSONArray("实施状态");
            for (int i=0; i<j.length(); i++){
                dict_Shishizhuangtai.put(j.getJSONObject(i).getString("name"), j.getJSONObject(i).getString("id"));
            }

            j = jsobj.getJSONArray("计量时间");
            for (int i=0; i<j.length(); i++){
                dict_Jiliangshijian.put(j.getJSONObject(i).getString("name"), j.getJSONObject(i).getString("id"));
            }

            j = jsobj.getJSONArray("保养级别");
            for (int i=0; i<j.length(); i++){
                dict_baoyangjibie.put(j.getJSONObject(i).getString("name"), j.getJSONObject(i).getString("id"));
            }

            j = jsobj.getJSONArray("计量处理状态");
            for (int i=0; i<j.length(); i++){
                dict_Jiliangchulizhuangtai.put(j.getJSONObject(i).getString("name"), j.getJSONObject(i).getString("id"));
            }

            j = jsobj.getJSONArray("计划类型");
            for (int i=0; i<j.length(); i++){
                dict_Jihualeixing.put(j.getJSONObject(i).getString("name"), j.getJSONObject(i).getString("id"));
            }

            j = jsobj.getJSONArray("计量结论");
            for (int i=0; i<j.length(); i++){
                dict_jiliangjielun.put(j.getJSONObject(i).getString("name"), j.getJSONObject(i).getString("id"));
            }

            j = jsobj.getJSONArray("异常处理方式");
            for (int i=0; i<j.length(); i++){
                dict_yichangchulifangshi.put(j.getJSONObject(i).getString("name"), j.getJSONObject(i).getString("id"));
            }

            j = jsobj.getJSONArray("计划执行方式");
            for (int i=0; i<j.length(); i++){
                dict_Jihazhixingfangshi.put(j.getJSONObject(i).getString("name"), j.getJSONObject(i).getString("id"));
            }

            // The ids in this category are words rather than numbers, such as "Polling"; callers
            // get them back as plain strings through Key2Value.
            j = jsobj.getJSONArray("巡检状态");
            for (int i=0; i<j.length(); i++){
                dict_Xunjianzhuangtai.put(j.getJSONObject(i).getString("name"), j.getJSONObject(i).getString("id"));
            }

            // New adapters replace the old ones so GetListArray rebuilds its cached name list from
            // the refreshed maps; an old adapter would go on returning the names it cached before.
            dictlist_Shishizhuangtai        = new DictAdapterData(dict_Shishizhuangtai);
            dictlist_Jiliangshijian         = new DictAdapterData(dict_Jiliangshijian);
            dictlist_baoyangjibie           = new DictAdapterData(dict_baoyangjibie);
            dictlist_Jiliangchulizhuangtai  = new DictAdapterData(dict_Jiliangchulizhuangtai);
            dictlist_Jihualeixing           = new DictAdapterData(dict_Jihualeixing);
            dictlist_jiliangjielun          = new DictAdapterData(dict_jiliangjielun);
            dictlist_yichangchulifangshi    = new DictAdapterData(dict_yichangchulifangshi);
            dictlist_Jihazhixingfangshi     = new DictAdapterData(dict_Jihazhixingfangshi);
            dictlist_Xunjianzhuangtai     = new DictAdapterData(dict_Xunjianzhuangtai);
            // Built from dict_Xunjianzhuangtai, so it offers the same names and ids as the adapter
            // on the line above.
            dictlist_Xunjianchuli         = new DictAdapterData(dict_Xunjianzhuangtai);
        } catch (JSONException e) {
        }
    }



    /**
     * Wraps one name-to-id map, holding the map itself rather than a copy, so later changes to
     * that map show through Key2Value and GetListArrayWithAll.
     */
    public static class DictAdapterData {
        public Map<String, String> dictMap;
        /**
         * Cache for GetListArray, filled on the first call that finds it empty.
         */
        public ArrayList<String>   data_list = new ArrayList<String>();

        public DictAdapterData(Map<String, String> dictMap){
            this.dictMap = dictMap;
        }

        /**
         * Fills the cache from the map's keys only while the cache is empty, then returns the
         * cached list itself. A map that changes after the first call is not reflected here, and a
         * caller that edits the returned list edits the cache. With an empty map, the list is
         * rebuilt on each call and stays empty.
         */
        public ArrayList<String> GetListArray(){
            if (data_list.size() == 0){
                for (Map.Entry<String, String> entry : dictMap.entrySet()) {
                    data_list.add(entry.getKey());
                }
            }
            return data_list;
        }

        /**
         * Builds a new list on each call, with AllName first and then the keys in map order. For a
         * map {A→1, B→2} and AllName "All", it returns [All, A, B]. Key2Value on the first entry
         * returns null unless the map happens to hold that name.
         */
        public ArrayList<String> GetListArrayWithAll(String AllName){
            ArrayList<String> list = new ArrayList<String>();
            list.add(AllName);
            for (Map.Entry<String, String> entry : dictMap.entrySet()) {
                list.add(entry.getKey());
            }
            return list;
        }

        /**
         * Maps a display name back to its id, returning null for a name the map does not hold.
         */
        public String Key2Value(String key){
            return dictMap.get(key);
        }
    }

    /**
     * Restores the static fields from the default SharedPreferences. Several keys differ from the
     * field names, so a writer must use the exact keys read here. If a key was saved with another
     * type, getString, getInt or getBoolean throws ClassCastException.
     */
    private void LoadParam() {
        SharedPreferences mSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // The default matches the field's initial value, so a fresh install behaves the same
        // whether or not this preference exists.
        URL_SERVER            = mSharedPreferences.getString("URL_SERVER", "http://server.example/");
        URL_CAIGOU1            = mSharedPreferences.getString("erpurl", "http://erp.example/");
        USER_NAME             = mSharedPreferences.getString("USER_NAME", "");
        USER_PASSWORD         = mSharedPreferences.getString("USER_PASSWORD", "");
        USER_ID               = mSharedPreferences.getString("USER_ID", "");
        Name               = mSharedPreferences.getString("Name", "");
        Tel               = mSharedPreferences.getString("Tel", "");
        // Read with getBoolean, so the value must have been saved as a boolean, not as a string.
        Equengineer               = mSharedPreferences.getBoolean("Equengineer", false);
        // The key carries a "HEIS_" prefix, unlike the field name, as do the keys for
        // NoWorkTimeShow and HosCode below.
        IsPack  = mSharedPreferences.getString("HEIS_IsPack", "");
        Tel1               = mSharedPreferences.getString("Tel1", "");
        Role               = mSharedPreferences.getString("Role", "");
        DepartmentID               = mSharedPreferences.getString("DepartmentID", "");
        HospitalNumber               = mSharedPreferences.getString("HospitalNumber", "");
        RoleID               = mSharedPreferences.getString("RoleID", "");
        Show               = mSharedPreferences.getString("Show", "");
        RegistrationID               = mSharedPreferences.getString("RegistrationID", "");
        mainJson               = mSharedPreferences.getString("mainJson", "");
        buttonNumber               = mSharedPreferences.getString("buttonNumber", "");
        versionCode               = mSharedPreferences.getString("versionCode", "0");
        isERPUser               = mSharedPreferences.getString("isERPUser", "");
        // An int preference with default 13, the same as the field's initial value.
        numberbutton              = mSharedPreferences.getInt("numberbutton", 13);
        NoWorkTimeShow               = mSharedPreferences.getInt("HEIS_NoWorkTimeShow", 0);
        HosCode       = mSharedPreferences.getString("HEIS_HosCode", "");
        // Passes the field's current value as the default, so with no saved entry the compiled-in
        // URL stays in place.
        Ty_URL       = mSharedPreferences.getString("Ty_URL", Ty_URL);
        // The key is "checkurl", and the current URL_CHECK is kept when no entry is saved;
        // getCheckUrl then appends its handler path to whichever value results.
        URL_CHECK       = mSharedPreferences.getString("checkurl", URL_CHECK);

    }

}
