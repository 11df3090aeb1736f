/*
 * Runs the login screen: it checks the entered credentials, optionally signs a video-call account
 * into an SDK, posts the credentials to the server, and opens one of several main screens.
 * onCreate restores saved server URLs, the hospital and the credentials from default
 * SharedPreferences into static Constants fields. It then starts a background thread that loads
 * basic dictionary data and asks the server whether an app update exists. The login button runs
 * getTyNumber, which looks up the user's video account and then reaches login() directly, after a
 * confirmed dialog, or through the SDK callback in mCallback. login() writes the user's session
 * values into Constants for later screens and saves credentials according to the checkboxes.
 */
package com.dorvalin.heiszh;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.GetHttpParams;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.YonghuXieyiUtil;
import com.dorvalin.heiszh.check.ActivityCheckLogin;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.heiszh.mainactivity.MainChActivity;
import com.dorvalin.heiszh.mainactivity.mainActivityLittle;
import com.dorvalin.heiszh.mainactivity.mainActivityMore;
import com.dorvalin.heiszh.ty.TyLaidianService;
import com.dorvalin.heiszh.ty.info.TyNUmberInfo;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;
import com.prirazo.topvisionsdk.callback.TvLoginCallback;
import com.prirazo.topvisionsdk.manager.RegisterManager;
import com.prirazo.topvisionsdk.user.PrirazoSDK;
import com.umeng.analytics.MobclickAgent;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * The parent supplies getDengluHos and calls back into XuanzeResult; this screen uses category 203
 * for both, to pick the hospital. OnClickListener is implemented so the injected click="onClick"
 * bindings land in onClick below.
 */
public class LoginActivity extends ListXuanzeActivity implements
        OnClickListener {

    /**
     * Views are bound by id through ZyInjector; fields whose annotation names click="onClick" have
     * their clicks handled by the switch in onClick.
     */
    @ZyInjector(id = R.id.edt_name)
    private EditText mNameEdt;
    @ZyInjector(id = R.id.edt_password)
    private EditText mPwdEdt;

    @ZyInjector(click = "onClick", id = R.id.chk_autoload)
    private CheckBox mChkAutoload;
    @ZyInjector(click = "onClick", id = R.id.chk_savepwd)
    private CheckBox mChkSavePwd;
    @ZyInjector(click = "onClick", id = R.id.btn_login)
    private Button mLoginBtn;
    @ZyInjector(click = "onClick", id = R.id.btn_xitongshezhi)
    private Button btn_xitongshezhi;

    @ZyInjector(click = "onClick", id = R.id.btn_check)
    private Button btn_check;
    @ZyInjector(click = "onClick", id = R.id.cb_yinsi)
    private CheckBox cb_yinsi;
    /**
     * Has no click binding: the touch listener in onCreate makes this field open the hospital
     * picker instead of taking typed text.
     */
    @ZyInjector(id = R.id.edt_hos)
    private EditText edt_hos;
    @ZyInjector(click = "onClick", id = R.id.yonghuxieyi)
    private TextView yonghuxieyi;
    @ZyInjector(click = "onClick", id = R.id.yinsizhengce)
    private TextView yinsizhengce;
    /**
     * Eye icon that toggles the password field between masked and plain text through
     * showOrHiddenPwd.
     */
    @ZyInjector(click = "onClick", id = R.id.kejianbukejian)
    private ImageView kejianbukejian;

    /**
     * Started once in onCreate; the login success callback joins it before returning.
     */
    Thread threadLoadDict = null;
    private SharedPreferences mSharedPreferences;
    /**
     * Created in onCreate after the dictionary thread starts; login checks it for null before
     * writing preferences.
     */
    SharedPreferences.Editor mEditor = null;
    private Context mContext;
    /**
     * Number of the video account picked in getTyNumber; it is copied to Constants.CALL_NAME,
     * which the SDK success callback passes to the call service.
     */
    String mUserName = "";
    private PrirazoSDK mPrirazoSDK;
    /**
     * Receives the result of mPrirazoSDK.login started in getTyNumber. Registered in onCreate and
     * unregistered in onDestroy. Both outcomes show a one-button dialog and call login() when it
     * is confirmed, so the app login goes ahead whether or not the video sign-in worked.
     */
    private TvLoginCallback mCallback = new TvLoginCallback() {
        @Override
        public void zwan_CliCbServLoginOk() { // 登录服务器成功
            DialogUtil dialogUtil = new DialogUtil(LoginActivity.this,
                    "视频账号登录成功", "确认", new DialogUtil.PositiveButtonClickListener() {
                @Override
                public void buttonListener() {
                    // Starts the incoming-call service under the video account number stored in
                    // Constants.CALL_NAME by getTyNumber.
                    Intent sintent = new Intent(LoginActivity.this, TyLaidianService.class);
                    sintent.putExtra("userName", Constants.CALL_NAME);
                    startService(sintent);
                    login();
                }
            });
            dialogUtil.syatemDialogShow();
        }

        @Override
        public void zwan_CliCbForceLoginFailed(int dwStatCode) {

            DialogUtil dialogUtil = new DialogUtil(LoginActivity.this,
                    "视频账号登录失败", "确认", new DialogUtil.PositiveButtonClickListener() {
                @Override
                public void buttonListener() {
                    login();
                }
            });
            dialogUtil.syatemDialogShow();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the parent's own setup already sees false.
        bLoadParams = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The field starts masked; showOrHiddenPwd relies on this combined type differing from the
        // plain visible-password type.
        mPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mContext = this;
        mPrirazoSDK = PrirazoSDK.getInstance();
        // Without this registration the SDK login started in getTyNumber would never reach
        // mCallback, and login() would not follow it.
        RegisterManager.getInstance().registerLoginCallback(mCallback);

        // Every key defaults to an empty string, so on first start the hospital and credential
        // fields are blank.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Constants.HosName = mSharedPreferences.getString("HEIS_HosName", "");
        Constants.HosCode = mSharedPreferences.getString("HEIS_HosCode", "");
        Constants.USER_NAME = mSharedPreferences.getString("name", "");
        Constants.USER_PASSWORD = mSharedPreferences.getString("password", "");
        // Filling the name field here runs before the TextWatcher is added below, so restoring the
        // saved name does not wipe the restored hospital.
        mNameEdt.setText(Constants.USER_NAME);
        mPwdEdt.setText(Constants.USER_PASSWORD);
        edt_hos.setText(Constants.HosName);
        String url = mSharedPreferences.getString("url", "");
        String caigouurl = mSharedPreferences.getString("caigouurl", "");
        // Both checkboxes are reset on each start; the saved "autoload" and "savepwd" flags are
        // not read back here.
        mChkAutoload.setChecked(false);
        mChkSavePwd.setChecked(true);
        Log.v("url", "" + url);
        // An empty saved URL keeps the value Constants already holds. The three URLs below instead
        // use that value as the getString default, which has the same effect when the key is
        // absent.
        if (!url.equals("")) {
            Constants.URL_SERVER = url;
        }
        if (!caigouurl.equals("")) {
            Constants.Caigou_URL = caigouurl;
        }
        Constants.Ty_URL = mSharedPreferences.getString("Ty_URL", Constants.Ty_URL);
        Constants.URL_CHECK = mSharedPreferences.getString("checkurl", Constants.URL_CHECK);
        // Runs after URL_SERVER is restored, because getAPKUrl builds its request address from it.
        getAPKUrl();
        // The thread reads DepartmentID, HospitalNumber and RoleID when it runs. Before any login
        // in this process those are whatever Constants already holds, because login() sets them
        // only later.
        threadLoadDict = new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Command", "BasicData");
                params.put("DepartmentID", Constants.DepartmentID);
                params.put("HospitalNumber", Constants.HospitalNumber);
                params.put("RoleID", Constants.RoleID);

                ZyRequest request = new ZyRequest(Constants.URL_SERVER
                        + "/Handler/App2.ashx", params);
                logMappar(params);
                ZyyHttp.post(LoginActivity.this, request,
                        new ZyResponse() {
                            @Override
                            public void onSuccess(String response) {
                                Log.v("各种状态登录", response);
                                try {
                                    JSONObject json = new JSONObject(response);
                                    if (json.getString("error") != null
                                            && json.getString("error").equals("ok")) {
                                        // Only an "ok" response is parsed. A body that is not
                                        // valid JSON, or a network error, falls back to the
                                        // built-in Constants.BASICDATA. A valid body with any
                                        // other error value leaves the dictionary untouched.
                                        Constants.ParseDict(response);
                                    }
                                } catch (JSONException e1) {
                                    Constants.ParseDict(Constants.BASICDATA);
                                }
                            }

                            @Override
                            public void onError(String response) {
                                Constants.ParseDict(Constants.BASICDATA);
                            }
                        });
            }
        };
        // Started once here; login()'s success callback joins it, so the basic data load has
        // finished its run() before that callback returns.
        threadLoadDict.start();

        mEditor = mSharedPreferences.edit();

        // The key defaults to true, so the agreement dialog appears until that key is stored as
        // false. The dialog is given mEditor so it can write preferences.
        if (mSharedPreferences.getBoolean("newtishigengxin", true)) {
            YonghuXieyiUtil tishiDialogUtil = new YonghuXieyiUtil(
                    this, R.style.MyDialogLoding, mEditor);
            tishiDialogUtil.dialogShow();
        }
        mNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hospital list is fetched per user name (getDengluHos takes the name), so any
                // edit to the name clears the earlier hospital choice, both on screen and in
                // Constants.
                edt_hos.setText("");
                Constants.HosName = "";
                Constants.HosCode = "";
            }
        });
        edt_hos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger release. Returning true consumes every touch, so the field
                // works as a button and the keyboard does not open for it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The sysadmin account needs no hospital; getTyNumber likewise skips the
                    // hospital check for it.
                    if (mNameEdt.getText().toString().equals("sysadmin")) {
                        ToastUtil.showToast(LoginActivity.this, "管理员无需选择医院");
                    } else {
                        if (!TextUtils.isEmpty(mNameEdt.getText().toString())) {
                            getDengluHos(203, mNameEdt.getText().toString());
                        } else {
                            ToastUtil.showToast(LoginActivity.this, "请先输入用户名");
                        }
                    }
                }
                return true;
            }
        });
        yinsizhengce.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                // The page address and title are handed over through a static setter before the
                // activity starts, so the web screen can read them when it opens.
                WebActivity.SetTitleUrl("http://app.vendor.example/yinsiquan" +
                        ".htm", "隐私政策");
                baseStartActivity(intent);
            }
        });
        yonghuxieyi.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                WebActivity.SetTitleUrl("http://app.vendor.example/role.htm", "用户服务协议");
                baseStartActivity(intent);

            }
        });
        // Runtime permission requests exist only from API 23, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission();
        }
    }

    /**
     * Example: after onCreate the type is CLASS_TEXT|VARIATION_PASSWORD, which does not equal the
     * plain visible variation, so the first tap shows the text. The second tap finds exactly
     * TYPE_TEXT_VARIATION_VISIBLE_PASSWORD and masks it again. The icon is swapped to match each
     * state.
     */
    private void showOrHiddenPwd() {
        if (mPwdEdt.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            // 隐藏密码
            mPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            kejianbukejian.setBackgroundResource(R.drawable.img_bukejian);
        } else {
            mPwdEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            kejianbukejian.setBackgroundResource(R.drawable.img_kejian);
        }
    }

    /**
     * Called by the parent's picker with the category passed to getDengluHos. Setting edt_hos here
     * does not fire the name field's watcher, so the choice stays until the name changes.
     */
    @Override
    public void XuanzeResult(int fenlei, String name, String code) {
        super.XuanzeResult(fenlei, name, code);
        switch (fenlei) {
            case 203://登录医院
                Constants.HosName = name;
                Constants.HosCode = code;
                edt_hos.setText(name);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Login starts with the video account lookup; login() itself runs only once that
            // lookup has finished.
            case R.id.btn_login:
                getTyNumber();
                break;
            case R.id.btn_xitongshezhi:
                baseStartActivity(LoginActivity.this, SettingActivity.class);
                // Finishing removes the login screen from the back stack while settings or the
                // check screen is open.
                finish();
                break;
            case R.id.kejianbukejian:
                showOrHiddenPwd();
                break;
            case R.id.btn_check:
                baseStartActivity(LoginActivity.this, ActivityCheckLogin.class);
                finish();
                break;
            // Auto-login is stored as true only when the password is saved, so unchecking
            // save-password also unchecks auto-login.
            case R.id.chk_savepwd:
                if (!mChkSavePwd.isChecked()) {
                    mChkAutoload.setChecked(false);
                }
                break;
        }
    }

    /**
     * Posts the entered credentials, the stored registration id and the chosen hospital code
     * (empty for sysadmin) to Constants.getUserUrl(). The reply is handled in three steps:
     * preference saving, session field parsing, and choosing the screen to open.
     */
    public void login() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", mNameEdt.getText().toString());
        params.put("password", mPwdEdt.getText().toString());
        params.put("type", "Login");
        params.put("RegistrationID", Constants.RegistrationID);
        params.put("SMHosCode", Constants.HosCode);
        LogUtils.LogV("请求网址", SaveParam2File(Constants.getUserUrl(), params));
        ZyRequest request = new ZyRequest(Constants.getUserUrl(), params);
        logMappar(params);
        ZyyHttp.post(LoginActivity.this, request, new ZyResponse() {
            @Override
            public void onSuccess(String response) {
                Log.v("response", "" + response);
                // Preferences change only when the reply's error field is "ok". When save-password
                // is checked, the password goes under both "password" and "passwordnotifition";
                // otherwise both are cleared and autoload is forced off.
                if (mEditor != null && isLoginOk(response)) {
                    mEditor.putString("name", mNameEdt.getText().toString());
                    if (mChkSavePwd.isChecked()) {
                        // 记住密码
                        mEditor.putString("passwordnotifition", mPwdEdt
                                .getText().toString());
                        mEditor.putString("password", mPwdEdt
                                .getText().toString());
                        mEditor.putBoolean("savepwd", true);
                        // 是否自动登录
                        mEditor.putBoolean("autoload", mChkAutoload
                                .isChecked());
                    } else {
                        mEditor.putString("passwordnotifition", "");
                        mEditor.putBoolean("savepwd", false);
                        mEditor.putBoolean("autoload", false);
                        mEditor.putString("password", "");
                    }
                    mEditor.commit();
                }
                dismissProgress();
                // parsed becomes true only after every required key is read. A missing key throws
                // JSONException and leaves parsed false, though fields assigned before that key
                // keep their new values.
                JSONObject json = null;
                boolean parsed = false;
                try {
                    json = new JSONObject(response);
                    if (json.getString("error") != null
                            && json.getString("error").equals("ok")) {
                        Constants.USER_NAME = mNameEdt.getText()
                                .toString();
                        Constants.USER_PASSWORD = mPwdEdt
                                .getText().toString();
                        JSONArray jsonArray = json.getJSONArray("result");
                        JSONObject jo = jsonArray.getJSONObject(0);
                        Constants.USER_ID = jo.getString("UID");
                        Constants.Name = jo.getString("Name");
                        if (mEditor != null) {
                            mEditor.putString("Name", jo.getString("Name"));
                            mEditor.putString("Role", jo.getString("Role"));
                            mEditor.commit();
                        }
                        Constants.mainJson = response;
                        Constants.Tel = jo.getString("Tel");
                        Constants.Tel1 = jo.getString("Tel1");
                        Constants.DepartmentID = jo.getString("DepartmentID");
                        Constants.HospitalNumber = jo.getString("HospitalNumber");
                        Constants.NoWorkTimeShow = jo.getInt("NoWorkTimeShow");
                        Constants.RoleID = jo.getString("RoleID");
                        Constants.Role = jo.getString("Role");
                        Constants.isERPUser = jo.getString("isERPUser");
                        Constants.IsPack = jo.getString("IsPack");
                        Constants.versionCode = jo.getString("versionCode");
                        Constants.IsXMModel = jo.getString("IsXMModel");
                        Constants.TSCSpace = jo.getString("TSCSpace");
                        Constants.CompanyName = jo.getString("CompanyName");
                        // Only the exact role text "Equengineer" sets the flag; any other role
                        // clears it, so a previous login's value never carries over.
                        if (jo.getString("Role").equals("Equengineer")) {
                            Constants.Equengineer = true;
                        } else {
                            Constants.Equengineer = false;
                        }
                        // isdali is optional: if it is missing or unreadable the field becomes an
                        // empty string instead of failing the whole parse.
                        try {
                            Constants.isdali = jo.getString("isdali");
                        } catch (Exception e) {
                            Constants.isdali = "";
                        }
                        parsed = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Menu.IsCheck picks the screen: 1 to 4 opens mainActivityLittle, 5 to 12 opens
                // mainActivityMore, 0 refuses entry, and any other value (negative or above 12)
                // opens MainChActivity. Example: IsCheck 7 fails the first test and passes the
                // second, so mainActivityMore opens. saveParam runs before any of these choices.
                try {
                    if (json.getString("error") != null
                            && json.getString("error").equals("ok")) {
                        JSONObject jsonObject = json.getJSONObject("Menu");
                        Constants.buttonNumber = jsonObject.getString
                                ("IsCheck").toString();
                        Constants.numberbutton = jsonObject.getInt("IsCheck");
                        saveParam();
                        if (jsonObject.getInt("IsCheck") < 5 && jsonObject.getInt("IsCheck") > 0) {
                            Intent intent = new Intent(LoginActivity.this, mainActivityLittle.class);
                            baseStartActivity(intent);
                            finish();
                        } else if (jsonObject.getInt("IsCheck") >= 5 && jsonObject
                                .getInt("IsCheck") <= 12) {
                            Intent intent = new Intent(LoginActivity.this, mainActivityMore.class);
                            baseStartActivity(intent);
                            finish();
                        } else if (jsonObject.getInt("IsCheck") == 0) {
                            showMessage("您没有权限进入应用~");
                        } else {
                            Intent intent = new Intent(LoginActivity.this, MainChActivity.class);
                            baseStartActivity(intent);
                            finish();
                        }
                    } else {
                        // A reply that parsed but did not say "ok" shows the server's own message
                        // text.
                        showMg(json.getString("message"));
                    }
                } catch (Exception e) {
                    if (parsed) {
                        Intent intent = new Intent(LoginActivity.this, MainChActivity.class);
                        baseStartActivity(intent);
                        finish();
                    } else {
                        showMg("登录失败");
                    }
                    // The "tongjijiekou" flag is written once, the first time this path runs, and
                    // never reset here.
                    if (!mSharedPreferences.getBoolean("tongjijiekou", false)) {
                        mEditor.putBoolean("tongjijiekou", true);
                        mEditor.commit();
                    }
                }
                try {
                    // Blocks this callback until the dictionary thread's run() has returned; any
                    // interruption or other exception is ignored.
                    threadLoadDict.join();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String response) {
                dismissProgress();
                showMg("请检查您的网络再试~");
            }
        });
    }

    /**
     * "ok".equals tolerates a null value. An unparsable body or a missing "error" key makes the
     * JSONException branch return false.
     */
    private boolean isLoginOk(String response) {
        try {
            return "ok".equals(new JSONObject(response).getString("error"));
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Checks, in this order, the user name, the password, the hospital (not needed for sysadmin)
     * and the privacy checkbox, then the password format. Only after all of these does it fetch
     * the user's video accounts. Each failed check shows a toast and stops there.
     */
    private void getTyNumber() {
        if (mNameEdt.getText().toString() == null ||
                mNameEdt.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请输入用户名");
        } else if (mPwdEdt.getText().toString() == null ||
                mPwdEdt.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请输入密码");
        } else if (edt_hos.getText().toString().equals("") && !mNameEdt.getText().toString().equals
                ("sysadmin")) {
            ToastUtil.showToast(this, "请选择医院");
        } else if (!cb_yinsi.isChecked()) {
            ToastUtil.showToast(this, "请阅读隐私政策和用户协议后勾选");
        } else {
            // 密码须含小写字母、大写字母、数字和下划线，6到18个字符
            String pattern = "(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*?[_]).{6,18}";
            Pattern.compile(pattern);
            // Pattern.matches needs the whole text to match. Example: "Abc_12" has six characters
            // with lower, upper, digit and underscore, so it passes; "abc_12" fails for lack of an
            // uppercase letter, and a 19-character password fails the length.
            if (!Pattern.matches(pattern, mPwdEdt.getText().toString())) {
                ToastUtil.showToast(this, "密码格式错误");
            } else {
                showProgress();
                // The user name is appended as the last path segment of the video account service
                // URL.
                GetHttpParams httpParams = new GetHttpParams(Constants.Ty_URL + "/" +
                        TextSetUtils.getText(mNameEdt));
                x.http().get(httpParams.params, new org.xutils.common.Callback
                        .CommonCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        dismissProgress();
                        LogUtils.LogV("瞳影账号获取", response);
                        TyNUmberInfo tyNUmberInfo = Gsonutils.getUtils().getGson().fromJson
                                (response, TyNUmberInfo.class);
                        // Success is recognised only by this exact message text; any other message
                        // goes to the dialog branch below.
                        if (tyNUmberInfo.getMsg().toString().equals("请求数据成功!")) {
                            if (tyNUmberInfo.getHesUserNos().size() > 0) {
                                boolean tallAndroid = false;
                                // Only the first entry whose type is the literal "ANDRIOD" is
                                // used, because of the break. With both number and password
                                // present, the SDK login is started and its result arrives in
                                // mCallback; if either is empty, the app login runs directly.
                                for (int i = 0; i < tyNUmberInfo.getHesUserNos().size(); i++) {
                                    if (tyNUmberInfo.getHesUserNos().get(i).getType().toString()
                                            .equals("ANDRIOD")) {
                                        tallAndroid = true;
                                        if (!TextUtils.isEmpty(tyNUmberInfo.getHesUserNos().get(i)
                                                .getNumber()) && !TextUtils.isEmpty
                                                (tyNUmberInfo.getHesUserNos().get(i).getPassword
                                                        ())) {
                                            mPrirazoSDK.login(tyNUmberInfo.getHesUserNos().get
                                                            (i).getNumber(),
                                                    tyNUmberInfo.getHesUserNos().get(i).getPassword(), Integer.valueOf
                                                            ("5"));
                                            mUserName = tyNUmberInfo.getHesUserNos().get(i)
                                                    .getNumber();
                                            Constants.CALL_NAME = mUserName;
                                            Constants.CALL_Password = tyNUmberInfo
                                                    .getHesUserNos().get(i).getPassword();
                                        } else {
                                            login();
                                        }
                                        break;
                                    }

                                }
                                // Accounts exist but none has that type: tell the user, then log
                                // in without video.
                                if (!tallAndroid) {
                                    DialogUtil dialogUtil = new DialogUtil(LoginActivity
                                            .this,
                                            "该账号未配置安卓视频账号", "确认",
                                            new DialogUtil.PositiveButtonClickListener() {
                                                @Override
                                                public void buttonListener() {
                                                    login();
                                                }
                                            });
                                    dialogUtil.syatemDialogShow();
                                }
                            } else {
                                // An empty account list goes straight to the app login with no
                                // dialog.
                                login();
                            }

                        } else {
                            // Any other service message is shown in a dialog, and the app login
                            // follows once it is confirmed.
                            DialogUtil dialogUtil = new DialogUtil(LoginActivity.this,
                                    tyNUmberInfo.getMsg().toString(), "确认", new
                                    DialogUtil.PositiveButtonClickListener() {
                                        @Override
                                        public void buttonListener() {
                                            login();
                                        }
                                    });
                            dialogUtil.syatemDialogShow();

                        }

                    }


                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismissProgress();
                        showMg("网络错误");
                        login();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        dismissProgress();
                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                });
            }
        }
    }

    /**
     * Unregistering stops the SDK from calling into this activity once it is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        RegisterManager.getInstance().unRegisterLoginCallback(mCallback);
    }

    /**
     * The analytics agent's onResume and onPause calls are paired so each visit to this screen is
     * counted as one session.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Sends the user name to the purchasing system's login. On the success message it copies the
     * cookies held by xUtils' DbCookieStore into Constants.cookies and continues with getTyNumber.
     * Any other message clears the cookies and is shown to the user, and a body that is not valid
     * JSON is only logged.
     */
    private void denglucaigou() {
        RequestParams params = new RequestParams("http://shop.vendor" +
                ".example" +
                "/engineer_integration/login");
        params.addBodyParameter("username", mNameEdt.getText().toString());
        LogUtils.LogV("账号：", mNameEdt.getText().toString());
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.LogV("采购系统登录", response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.getString("message").equals("操作成功")) {
                        DbCookieStore instance = DbCookieStore.INSTANCE;
                        List<HttpCookie> cookies = instance.getCookies();
                        Constants.cookies = cookies;
                        getTyNumber();
                    } else {
                        Constants.cookies = null;
                        showMg(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ToastUtil.showToast(LoginActivity.this, "服务器错误");

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }


    /**
     * 初始化动态权限
     */

    String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.GET_PACKAGE_SIZE,
            Manifest.permission.RESTART_PACKAGES,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
            Manifest.permission.KILL_BACKGROUND_PROCESSES,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 缺少的Permission
     */
    List<String> mPermissionList = new ArrayList<String>();
    /**
     * Must equal the literal 100 passed to requestPermissions, or onRequestPermissionsResult
     * ignores the result.
     */
    private final int mRequestCode = 100;
    /**
     * Package name used to build the app-details settings URI in showPermissionDialog.
     */
    String mPackName = "com.dorvalin.heiszh";

    /**
     * Collects every permission in the array that is not yet granted into mPermissionList. If at
     * least one is missing, the whole permissions array is requested under code 100, so the system
     * prompts only for those still missing.
     */
    private void initPermission() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            }
            if (ContextCompat.checkSelfPermission(this, permissions[i]) !=
                    PackageManager
                            .PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
                LogUtils.LogV("权限" + permissions[i], ContextCompat.checkSelfPermission(this,
                        permissions[i]) + "");
            }
        }

        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other request code are left to the superclass call above.
        if (mRequestCode == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {

                if (grantResults[i] == -1) {
                }
            }
        }
    }

    AlertDialog mPermissionDialog;

    /**
     * The dialog is built once and reused. Its positive button opens this app's system settings
     * page, where permissions can be granted by hand.
     */
    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("特殊权限请请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            Uri packageURI = Uri.parse("package:" + mPackName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }

    private void cancelPermissionDialog() {
        mPermissionDialog.cancel();
    }

    /**
     * Hands the URL to ACTION_VIEW, so the browser or another app able to open it downloads the
     * APK.
     */
    private void openBrowserUpdate(String apkUrl) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri apk_url = Uri.parse(apkUrl);
        intent.setData(apk_url);
        startActivity(intent);
    }


    /**
     * Returns this package's versionCode as decimal text, for example 23 becomes "23". Returns
     * null if the package manager cannot find the package.
     */
    private String getVersionInfo() {
        String versionname = "";
        PackageManager pm = getPackageManager();
        try {
            // ---get the package info---
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);

            long versionCode = pi.versionCode;
            versionname = pi.versionName;
            versionCode = pi.versionCode;
            return versionCode + "";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks AppHst.ashx whether a newer build exists, sending the installed versionCode. A reply of
     * "0" means no update; any other reply text is treated as the APK download address and offered
     * in an update dialog.
     */
    public void getAPKUrl() {
        LogUtils.LogV("请求apk", "运行");

        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants
                .URL_SERVER + "/Handler/AppHst.ashx", 1);
        baseXutilsParams.putData("command", "versions");
        baseXutilsParams.putData("versionCode", getVersionInfo());

        LogUtils.LogV("版本号", getVersionInfo());
        LogUtils.LogV("请求apk地址", Constants.URL_SERVER + "/Handler/AppHst.ashx?command=versions");
        x.http().get(baseXutilsParams.getParams(), new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("请求apk成功", response);
                try {
                    if (!response.equals("0")) {
                        //弹出dialog
                        DialogUtil DialogUtil = new DialogUtil(LoginActivity.this,
                                "有新版本更新", "更新", new DialogUtil
                                .PositiveButtonClickListener() {
                            @Override
                            public void buttonListener() {
                                // The raw reply is passed as the address, so the server must
                                // return a bare URL and not JSON.
                                openBrowserUpdate(response);
                            }

                        });
                        DialogUtil.syatemDialogShow();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures only show a generic error string; the login screen stays usable without
                // the update check.
                dismissProgress();
                ShowMessage(R.string.onError);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }
}
