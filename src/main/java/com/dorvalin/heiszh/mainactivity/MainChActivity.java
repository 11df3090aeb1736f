/*
 * Serves as the app's home screen. It shows a grid of module buttons, each opening its own screen,
 * plus a left navigation drawer with account, scan, feedback and info items, and small count
 * badges on some buttons. Every time the screen resumes, all badges are hidden, reminder counts
 * are requested from the server (unless the user is "sysadmin"), and only non-zero counts are
 * shown again, capped at "99+". Several target screens take their mode through static setters or
 * static fields that are set just before the start call, so that set-then-start order is needed.
 * Which sections, drawer items and screen variants appear depends on global values in Constants
 * (Role, IsPack, isdali, USER_NAME).
 */
package com.dorvalin.heiszh.mainactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalin.heiszh.ActivityTyUserame;
import com.dorvalin.heiszh.LoginActivity;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.SettingActivity;
import com.dorvalin.heiszh.WebActivity;
import com.dorvalin.heiszh.WifiActivity;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.GetHttpParams;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.CircularImage;
import com.dorvalin.heiszh.base.view.CmButton;
import com.dorvalin.heiszh.erweimaActivity;
import com.dorvalin.heiszh.h01sbcx.EquipmentListActivity;
import com.dorvalin.heiszh.h01sbcx.JieyongListActivity;
import com.dorvalin.heiszh.h01sbcx.ZhuankeGuanliActivity;
import com.dorvalin.heiszh.h01sbcx.dali.EquListDaliActivity;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.FeiWeiXiuGuanliActivity;
import com.dorvalin.heiszh.h01sbcx.pd.ActivityPdLsList;
import com.dorvalin.heiszh.h01sbcx.syjl.ShiyongActivity;
import com.dorvalin.heiszh.h01sbcx.xuncha.XunChaGuanliActivity;
import com.dorvalin.heiszh.h02zxbx.ZxbxActivity;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h03bxsh.BaoyangyichangActivity;
import com.dorvalin.heiszh.h03bxsh.BxshActivity;
import com.dorvalin.heiszh.h03bxsh.JihuaGuanliActivity;
import com.dorvalin.heiszh.h03bxsh.JihuashishiActivity;
import com.dorvalin.heiszh.h03bxsh.JihuatixingActivity;
import com.dorvalin.heiszh.h03bxsh.PMZhidingActivity;
import com.dorvalin.heiszh.h04wxgl.JiliangEditActivity;
import com.dorvalin.heiszh.h04wxgl.JiliangGuanliActivity;
import com.dorvalin.heiszh.h04wxgl.WxglActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.caigou.CaiGouListActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.caigou.TuihuoListActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.esc.EscListActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.ActivityNewCaigouList;
import com.dorvalin.heiszh.h04wxgl.zhichi.ActivityZcList;
import com.dorvalin.heiszh.h05pmgl.XunjianEditActivity;
import com.dorvalin.heiszh.h05pmgl.XunjianGuanliActivity;
import com.dorvalin.heiszh.h05pmgl.XunjianGuanliSMActivity;
import com.dorvalin.heiszh.h05pmgl.XunjianTiXingActivity;
import com.dorvalin.heiszh.h05pmgl.XunjianYiChanglistActivity;
import com.dorvalin.heiszh.h05pmgl.dali.XunjianGuanliDaliActivity;
import com.dorvalin.heiszh.h07bxgl.BxglActivity;
import com.dorvalin.heiszh.h08bfgl.BaoFeiListActivity;
import com.dorvalin.heiszh.h08bfgl.BfglActivity;
import com.dorvalin.heiszh.h09zcpd.ZcpdActivity;
import com.dorvalin.heiszh.h10gysgl.GysglActivity;
import com.dorvalin.heiszh.h11xyfx.XyfxActivity;
import com.dorvalin.heiszh.h12tbfx.TbfxActivity;
import com.dorvalin.heiszh.ty.info.TyNUmberInfo;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;
import com.umeng.analytics.MobclickAgent;
import com.zxings.activity.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Implements View.OnClickListener so that every field annotated with click = "onClick" sends its
 * taps to the single onClick switch below.
 */
public class MainChActivity extends mainbeseActivity implements View.OnClickListener {

    /**
     * Each ZyInjector field is bound to the view with the given id; fields that also name click =
     * "onClick" get this activity as their click handler.
     */
    @ZyInjector(id = R.id.dl_left)
    private DrawerLayout mDrawerLayout;
    @ZyInjector(id = R.id.id_nv_menu)
    private NavigationView mNavigationView;

    /**
     * Badge for the patrol button; countRemind fills it from PatrolCount and HideRemind hides it
     * again.
     */
    @ZyInjector(id = R.id.hushixunchapoint)
    private TextView hushixunchapoint;
    @ZyInjector(click = "onClick", id = R.id.btn_shebeichaxun)
    private CmButton btn_shebeichaxun;
    @ZyInjector(click = "onClick", id = R.id.btn_zkgl)
    private CmButton btn_zkgl;
    @ZyInjector(click = "onClick", id = R.id.btn_zichanpandian)
    private CmButton btn_zichanpandian;
    @ZyInjector(click = "onClick", id = R.id.btn_jieyongguanli)
    private CmButton btn_jieyongguanli;
    /**
     * Declared as an ImageButton, unlike most neighbours, so the layout view with this id must
     * really be an ImageButton or the cast fails.
     */
    @ZyInjector(click = "onClick", id = R.id.btn_baoxiuguanli)
    private ImageButton baoxiuguanli;
    @ZyInjector(click = "onClick", id = R.id.btn_baoxiushenhe)
    private CmButton baoxiushenhe;
    @ZyInjector(click = "onClick", id = R.id.shiyongjilu)
    private CmButton shiyongjilu;
    @ZyInjector(click = "onClick", id = R.id.hushixuncha)
    private CmButton hushixuncha;
    @ZyInjector(click = "onClick", id = R.id.feiweixiugongshi)
    private CmButton feiweixiugongshi;
    @ZyInjector(click = "onClick", id = R.id.btn_zaixianbaoxiu)
    private CmButton btn_zaixianbaoxiu;
    @ZyInjector(click = "onClick", id = R.id.btn_weixiuxiangying)
    private CmButton btn_weixiuxiangying;
    @ZyInjector(click = "onClick", id = R.id.btn_weixiuchaxun)
    private CmButton btn_weixiuchaxun;
    @ZyInjector(click = "onClick", id = R.id.btn_weixiuchuli)
    private CmButton btn_weixiuchuli;
    @ZyInjector(click = "onClick", id = R.id.weixiukaoping)
    private CmButton weixiukaoping;
    @ZyInjector(click = "onClick", id = R.id.btn_weixiuguanli)
    private ImageButton weixiuguanli;
    @ZyInjector(click = "onClick", id = R.id.caigouguanli)
    private CmButton caigouguanli;

    @ZyInjector(click = "onClick", id = R.id.escguanli)
    private CmButton escguanli;
    @ZyInjector(click = "onClick", id = R.id.caigoutuihuo)
    private CmButton caigoutuihuo;


    @ZyInjector(click = "onClick", id = R.id.btn_PMzhiding)
    private CmButton btn_PMzhiding;
    @ZyInjector(click = "onClick", id = R.id.btn_jihuaguanli)
    private CmButton btn_jihuaguanli;
    @ZyInjector(click = "onClick", id = R.id.btn_jihuatixing)
    private CmButton btn_jihuatixing;
    @ZyInjector(click = "onClick", id = R.id.btn_jihuashishi)
    private CmButton btn_jihuashishi;
    @ZyInjector(click = "onClick", id = R.id.baoyangyichang)
    private CmButton baoyangyichang;
    @ZyInjector(click = "onClick", id = R.id.btn_baoyangcaigou)
    private CmButton btn_baoyangcaigou;
    @ZyInjector(click = "onClick", id = R.id.btn_baoyangesc)
    private CmButton btn_baoyangesc;

    @ZyInjector(click = "onClick", id = R.id.btn_jiliangzhiding)
    private CmButton btn_jiliangzhiding;
    @ZyInjector(click = "onClick", id = R.id.btn_jiliangguanli)
    private CmButton btn_jiliangguanli;
    @ZyInjector(click = "onClick", id = R.id.btn_jiliangyichang)
    private CmButton btn_jiliangyichang;
    @ZyInjector(click = "onClick", id = R.id.btn_jiliangtixing)
    private CmButton btn_jiliangtixing;

    @ZyInjector(click = "onClick", id = R.id.btn_xunjianzhiding)
    private CmButton btn_xunjianzhiding;
    @ZyInjector(click = "onClick", id = R.id.btn_xunjianguanli)
    private ImageButton btn_xunjianguanli;
    @ZyInjector(click = "onClick", id = R.id.btn_xunjianshishi)
    private CmButton btn_xunjianshishi;
    @ZyInjector(click = "onClick", id = R.id.btn_zaixianxunjian)
    private CmButton btn_zaixianxunjian;
    @ZyInjector(click = "onClick", id = R.id.btn_xunjianyichang)
    private CmButton btn_xunjianyichang;

    @ZyInjector(click = "onClick", id = R.id.saoyisao_title)
    private ImageView saoyisao_title;
    @ZyInjector(click = "onClick", id = R.id.btn_xiaoyifenxi)
    private CmButton btn_xiaoyifenxi;
    @ZyInjector(click = "onClick", id = R.id.btn_tubiaofenxi)
    private CmButton btn_tubiaofenxi;

    @ZyInjector(click = "onClick", id = R.id.btn_baofeiguanli)
    private CmButton baofeiguanli;
    @ZyInjector(click = "onClick", id = R.id.baofeiliebiao)
    private CmButton baofeiliebiao;
    @ZyInjector(click = "onClick", id = R.id.caigouguanliweb)
    private CmButton caigouguanliweb;
    @ZyInjector(click = "onClick", id = R.id.btn_gongyingshangguanli)
    private CmButton btn_gongyingshangguanli;
    /**
     * Badge TextViews. countRemind sets point_baoxiushenhe through this field, while most other
     * badges are looked up with findViewById when they are used.
     */
    @ZyInjector(id = R.id.point_baoxiushenhe)
    private TextView point_baoxiushenhe;
    @ZyInjector(id = R.id.point_baoyangyichang)
    private TextView point_baoyangyichang;
    @ZyInjector(id = R.id.point_pmguanli)
    private TextView point_pmguanli;
    @ZyInjector(id = R.id.point_jiliangguanli)
    private TextView point_jiliangguanli;
    @ZyInjector(id = R.id.point_weixiuguanli)
    private TextView point_weixiuguanli;
    @ZyInjector(click = "onClick", id = R.id.main_ch_caidan)
    private ImageView main_ch_caidan;
    /**
     * The three ERP containers are shown or hidden in onResume depending on Constants.IsPack.
     */
    @ZyInjector(id = R.id.rl_weixiuerp)
    private RelativeLayout rl_weixiuerp;
    @ZyInjector(id = R.id.ll_weixiuerp)
    private LinearLayout ll_weixiuerp;
    @ZyInjector(id = R.id.ll_baoyangerp)
    private LinearLayout ll_baoyangerp;
    @ZyInjector(click = "onClick", id = R.id.btn_pangdianlishi)
    private CmButton btn_pangdianlishi;
    @ZyInjector(click = "onClick", id = R.id.zhichiliebiao)
    private CmButton zhichiliebiao;
    @ZyInjector(id = R.id.ll_2_weixiu)
    private LinearLayout ll_2_weixiu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before any field use below, because mNavigationView is
        // dereferenced right away and must already be bound to the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ch);
        findViewById(R.id.btn_shebeichaxun).setOnClickListener(this);
        // The drawer header is the first header view of the NavigationView; its avatar, name and
        // hospital text are filled once here, not on resume.
        View headerLayout = mNavigationView.getHeaderView(0);
        CircularImage img = (CircularImage) headerLayout.findViewById(R.id.img_touxiang);
        img.setImageResource(R.drawable.ic_launcher);
        TextView xingming = (TextView) headerLayout.findViewById(R.id.xingming);
        // Shows the logged-in user's name from Constants.Name; the next TextView gets the hospital
        // name.
        TextSetUtils.setText(xingming, Constants.Name);
        TextView zhiye = (TextView) headerLayout.findViewById(R.id.zhiye);

        TextSetUtils.setText(zhiye, Constants.HosName);

        setupDrawerContent(mNavigationView);

        // The live-stream drawer item is visible only when the role is exactly "Equengineer";
        // Constants.Role must be non-null here or equals throws.
        MenuItem menuItem = mNavigationView.getMenu().findItem(R.id.zhibo);
        if (Constants.Role.equals("Equengineer")) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        // Drawer item handler. It returns true for every id it handles, which lets NavigationView
        // show the item as selected; for any other id it returns false and nothing happens.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                boolean chulile = true;
                switch (menuItem.getItemId()) {
                    case R.id.yinsizhengce:
                        Intent auto = new Intent(MainChActivity.this, WebActivity.class);
                        // WebActivity reads its title and URL from a static setter, so it must be
                        // called before the start; privacy policy and user agreement both reuse
                        // the same WebActivity.
                        WebActivity.SetTitleUrl("http://app.vendor.example/yinsiquan.htm", "隐私政策");
                        baseStartActivity(auto);
                        break;
                    case R.id.yonghuxieyi:
                        Intent intent0 = new Intent(MainChActivity.this, WebActivity.class);
                        WebActivity.SetTitleUrl("http://app.vendor.example/role.htm", "用户服务协议");
                        baseStartActivity(intent0);
                        break;
                    // Opens the barcode scanner with id "sbcx", the same request the scan icon in
                    // the title bar sends from onClick.
                    case R.id.saoyisao:
                        mDrawerLayout.closeDrawers();
                        Intent intent1 = new Intent(MainChActivity.this, CaptureActivity.class);
                        intent1.putExtra("id", "sbcx");
                        baseStartActivity(intent1);
                        break;
                    case R.id.zhibo:
                        mDrawerLayout.closeDrawers();
                        // The drawer closes first, then the stream URL is fetched through the
                        // base-class method.
                        getTuiLiuUrl();
                        break;
                    case R.id.wentifankui:
                        mDrawerLayout.closeDrawers();
                        fankui(false);
                        break;
                    // finish() after starting settings removes this screen from the back stack, so
                    // leaving settings does not return here; switching account does the same with
                    // the login screen.
                    case R.id.genggaishezhi:
                        mDrawerLayout.closeDrawers();
                        startActivity(new Intent(MainChActivity.this, SettingActivity.class));
                        finish();
                        break;
                    case R.id.qiehuanzhanghao:
                        mDrawerLayout.closeDrawers();
                        startActivity(new Intent(MainChActivity.this, LoginActivity.class));
                        finish();
                        break;
                    // System.exit(0) ends the whole process immediately, so no later lifecycle
                    // code of this screen is relied on.
                    case R.id.anquantuichu:
                        System.exit(0);
                        break;
                    case R.id.shangchuan:
                        mDrawerLayout.closeDrawers();
                        startActivity(new Intent(MainChActivity.this, ActivityTyUserame.class));
                        break;
                    case R.id.tongying:
                        mDrawerLayout.closeDrawers();
                        Intent intent6 = new Intent(MainChActivity.this, erweimaActivity.class);
                        // Passes the current user name under the key "erweima" to the QR-code
                        // screen.
                        intent6.putExtra("erweima", Constants.USER_NAME);
                        startActivity(intent6);

                        break;
                    case R.id.xiugaimima:
                        // The flag "setting" is false here, telling the password screen it was not
                        // opened from settings; the drawer is not closed before this start.
                        Intent intent2 = new Intent(MainChActivity.this, XgPasswordActivity.class);
                        intent2.putExtra("setting", false);
                        startActivity(intent2);
                        break;
                    case R.id.wifierweima:
                        mDrawerLayout.closeDrawers();
                        Intent intent5 = new Intent(MainChActivity.this, WifiActivity.class);
                        startActivity(intent5);
                        break;
                    case R.id.quanxianshezhi:
                        mDrawerLayout.closeDrawers();
                        // Hands the permission-settings jump to the inherited jumpStartInterface
                        // with this activity as context.
                        MainChActivity.this.jumpStartInterface(MainChActivity.this);
                        break;
                    default:
                        chulile = false;
                        break;
                }
                return chulile;
            }
        });
        ShowTongying();
        // The NavigationView's first child is its internal menu list; the null check avoids a
        // crash if no child exists yet, and the vertical scroll bar is turned off on it.
        NavigationMenuView navigationMenu = (NavigationMenuView) mNavigationView.getChildAt(0);
        if (navigationMenu != null) {
            navigationMenu.setVerticalScrollBarEnabled(false);
        }

        try {
            String json = "+Axm09FUbmkYc2MVbBZho2hV2kZxGEMITAlxpL9taZFRYaH6V7J1QUefDCk+bLF5";
            String jsonencode = URLEncoder.encode(json, "utf-8");
            String ogone = "._-$,;~()!.\'*";
            String necodestring = Uri.encode(json, ogone);
            LogUtils.LogV("转码", necodestring);
            LogUtils.LogV("转码2",new String(json.getBytes("UTF-8"),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    private void getTyNumber() {
        GetHttpParams tyParms = new GetHttpParams(Constants.Ty_URL + "/" + Constants.USER_NAME);
        x.http().get(tyParms.params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.LogV("瞳影账号获取", result);
                TyNUmberInfo tyNUmberInfo = Gsonutils.getUtils().getGson().fromJson(result, TyNUmberInfo.class);
                if (tyNUmberInfo.getMsg().toString().equals("请求数据成功!")) {
                    if (tyNUmberInfo.getHesUserNos().size() > 0) {
                        for (int i = 0; i < tyNUmberInfo.getHesUserNos().size(); i++) {
                            if (tyNUmberInfo.getHesUserNos().get(i).getType().toString().equals("ANDRIOD")
                                    && !TextUtils.isEmpty(tyNUmberInfo.getHesUserNos().get(i).getNumber())
                                    && !TextUtils.isEmpty(tyNUmberInfo.getHesUserNos().get(i).getPassword())) {
                                mPrirazoSDK.login(tyNUmberInfo.getHesUserNos().get(i).getNumber(), tyNUmberInfo.getHesUserNos().get(i).getPassword(), Integer.valueOf("5"));
                                mUserName = tyNUmberInfo.getHesUserNos().get(i).getNumber();
                            }
                        }

                    } else {
                        showMg("未配置视频通话账号");
                    }

                } else {
                    showMg(tyNUmberInfo.getMsg().toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                showMg("网络错误");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();

            }
        });
    }

    /**
     * Installs a listener that unchecks the previously selected item, checks the new one,
     * remembers it in mPreMenuItem and closes the drawer, always returning true.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    // Holds the last checked item for this listener instance only; it starts null,
                    // so the first selection has nothing to uncheck.
                    private MenuItem mPreMenuItem;

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        if (mPreMenuItem != null) {
                            mPreMenuItem.setChecked(false);
                        }

                        menuItem.setChecked(true);
                        MainChActivity.this.mDrawerLayout.closeDrawers();
                        mPreMenuItem = menuItem;
                        return true;
                    }
                });
    }

    /**
     * Sets every badge to INVISIBLE, not GONE, so the badge views keep their layout space and the
     * buttons do not shift when counts appear or vanish.
     */
    private void HideRemind() {
        findViewById(R.id.point_zkgl).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_zichanpandian).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_jieyongguanli).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_baoxiuguanli).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_baoxiushenhe).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_weixiuxiangying).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_weixiuchaxun).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_weixiuchuli).setVisibility(View.INVISIBLE);


        findViewById(R.id.point_jihuaguanli).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_jihuatixing).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_jihuashishi).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_).setVisibility(View.INVISIBLE);

        findViewById(R.id.point_jiliangguanli).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_jiliangtixing).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_jiliangshishi).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_jiliangyichang).setVisibility(View.INVISIBLE);

        findViewById(R.id.point_xunjianguanli).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_xunjiantixing).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_xunjianshishi).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_).setVisibility(View.INVISIBLE);

        findViewById(R.id.point_tubiaofenxi).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_baofeiguanli).setVisibility(View.INVISIBLE);
        findViewById(R.id.point_gongyingshangguanli).setVisibility(View.INVISIBLE);
        hushixunchapoint.setVisibility(View.INVISIBLE);
        findViewById(R.id.point_).setVisibility(View.INVISIBLE);
    }

    /**
     * Sends the CountRemind command with the user, department, hospital, role and hospital code
     * taken from Constants, then turns the returned counts into badges.
     */
    public void countRemind() {
        Map<String, String> params = new HashMap<>();
        params.put("Command", "CountRemind");
        params.put("UserName", Constants.USER_NAME);
        Log.e("Command", "CountRemind");
        Log.e("UserName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        ZyRequest sq = new ZyRequest(Constants.getAppUrl(), params);
        // The same URL and parameter map are also passed to SaveParam2File before the request is
        // posted.
        SaveParam2File(Constants.getAppUrl(), params);
        ZyyHttp.post(MainChActivity.this, sq, new ZyResponse() {

            @Override
            public void onError(String s) {
                // On a request error only the progress indicator is dismissed; the badges stay
                // hidden because onResume already cleared them.
                dismissProgress();
            }

            @Override
            public void onSuccess(String result) {
                // Clears all badges before applying the new counts, so a count that has dropped to
                // zero does not leave an old badge showing.
                HideRemind();
                MainChActivity.this.dismissProgress();
                Log.v("提醒条数", result);
                try {
                    JSONObject jo = new JSONObject(result);
                    // Counts are read only when the field "error" equals "ok"; otherwise the
                    // badges simply stay hidden. A missing "error" key makes getString throw,
                    // which is handled in the catch below.
                    if (jo.getString("error") != null && jo.getString("error").equals("ok")) {
                        // The counts live in the first object of the "result" array; an empty
                        // array or a missing count key throws JSONException and shows the
                        // data-error message.
                        JSONObject jo2 = jo.getJSONArray("result").getJSONObject(0);
                        // Each non-zero count makes its badge visible and writes the number. For
                        // example RepirAuditCount 3 shows "3" on the repair-audit badge, while 0
                        // leaves it hidden.
                        if (jo2.getInt("RepirAuditCount") != 0) {
                            point_baoxiushenhe.setVisibility(View.VISIBLE);
                            setNumber(point_baoxiushenhe, jo2.getInt("RepirAuditCount"));
                        }
                        if (jo2.getInt("RepirReplayCount") != 0) {
                            findViewById(R.id.point_weixiuxiangying).setVisibility(View.VISIBLE);
                            setNumber((TextView) findViewById(R.id.point_weixiuxiangying), jo2.getInt("RepirReplayCount"));
                        }
                        if (jo2.getInt("RepirManagerCount") != 0) {
                            findViewById(R.id.point_weixiuchuli).setVisibility(View.VISIBLE);
                            setNumber((TextView) findViewById(R.id.point_weixiuchuli), jo2.getInt("RepirManagerCount"));
                        }
                        if (jo2.getInt("MatainExeCount") != 0) {
                            findViewById(R.id.point_jihuashishi).setVisibility(View.VISIBLE);
                            setNumber((TextView) findViewById(R.id.point_jihuashishi), jo2.getInt("MatainExeCount"));
                        }
                        if (jo2.getInt("MatainRemaindCount") != 0) {
                            findViewById(R.id.point_jihuatixing).setVisibility(View.VISIBLE);
                            setNumber((TextView) findViewById(R.id.point_jihuatixing), jo2.getInt("MatainRemaindCount"));
                        }
                        if (jo2.getInt("CheckRemaindCount") != 0) {
                            findViewById(R.id.point_jiliangtixing).setVisibility(View.VISIBLE);
                            setNumber((TextView) findViewById(R.id.point_jiliangtixing), jo2.getInt("CheckRemaindCount"));
                        }
                        if (jo2.getInt("CheckUnusualCount") != 0) {
                            findViewById(R.id.point_jiliangyichang).setVisibility(View.VISIBLE);
                            setNumber((TextView) findViewById(R.id.point_jiliangyichang), jo2.getInt("CheckUnusualCount"));
                        }
                        if (jo2.getInt("PollingRemaindCount") != 0) {
                            findViewById(R.id.point_xunjiantixing).setVisibility(View.VISIBLE);
                            setNumber((TextView) findViewById(R.id.point_xunjiantixing), jo2.getInt("PollingRemaindCount"));
                        }
                        // PatrolCount drives the patrol badge through the bound field for
                        // visibility and through findViewById on the same id for the text.
                        if (jo2.getInt("PatrolCount") != 0) {
                            MainChActivity.this.hushixunchapoint.setVisibility(View.VISIBLE);
                            setNumber((TextView) findViewById(R.id.hushixunchapoint), jo2.getInt("PatrolCount"));
                        }
                    }

                } catch (JSONException e) {
                    ShowMessage("提醒返回数据异常");
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Any count above 99 is shown as "99+" so the badge text stays short. For example 150 gives
     * "99+", 99 gives "99" and 7 gives "7".
     */
    private void setNumber(TextView txt, int count) {
        if (count > 99) {
            txt.setText("99+");
        } else {
            txt.setText("" + count);
        }
    }

    /**
     * Routes every annotated button to its screen by view id; an id with no case is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shebeichaxun:
                // When Constants.isdali is "1", the equipment list opens its Dali variant screen
                // instead of the standard one; the inspection management button below uses the
                // same switch.
                if (Constants.isdali.equals("1")) {
                    Intent intent1 = new Intent(MainChActivity.this, EquListDaliActivity.class);
                    baseStartActivity(intent1);
                } else {

                    baseStartActivity(MainChActivity.this, EquipmentListActivity.class);
                }
                break;
            case R.id.btn_zkgl:
                baseStartActivity(MainChActivity.this, ZhuankeGuanliActivity.class);
                break;
            case R.id.btn_zichanpandian:
                baseStartActivity(MainChActivity.this, ZcpdActivity.class);
                break;
            case R.id.btn_jieyongguanli:
                baseStartActivity(MainChActivity.this, JieyongListActivity.class);
                break;
            case R.id.btn_baoxiuguanli:
                baseStartActivity(MainChActivity.this, BxglActivity.class);
                break;
            case R.id.shiyongjilu:
                baseStartActivity(MainChActivity.this, ShiyongActivity.class);
                break;
            case R.id.hushixuncha:
                baseStartActivity(MainChActivity.this, XunChaGuanliActivity.class);
                break;
            case R.id.feiweixiugongshi:
                baseStartActivity(MainChActivity.this, FeiWeiXiuGuanliActivity.class);
                break;
            case R.id.btn_zaixianbaoxiu:
                baseStartActivity(MainChActivity.this, ZxbxActivity.class);
                break;
            case R.id.btn_baoxiushenhe:
                baseStartActivity(MainChActivity.this, BxshActivity.class);
                break;
            case R.id.btn_weixiuxiangying:
                // WxglActivity receives its mode through static setters. Each button that opens
                // it sets both the type ("0", "", "1" or "2") and the evaluation flag before
                // the start, because static values stay set after the screen closes.
                WxglActivity.SetType("0");
                WxglActivity.Setkaoping(false);
                baseStartActivity(MainChActivity.this, WxglActivity.class);
                break;
            case R.id.btn_weixiuchaxun:
                WxglActivity.SetType("");
                WxglActivity.Setkaoping(false);
                baseStartActivity(MainChActivity.this, WxglActivity.class);
                break;
            case R.id.btn_weixiuchuli:
                WxglActivity.SetType("1");
                WxglActivity.Setkaoping(false);
                baseStartActivity(MainChActivity.this, WxglActivity.class);
                break;
            case R.id.weixiukaoping:
                // Only the evaluation entry sets the kaoping flag to true; the other three
                // WxglActivity entries reset it to false.
                WxglActivity.SetType("2");
                WxglActivity.Setkaoping(true);
                baseStartActivity(MainChActivity.this, WxglActivity.class);
                break;
            case R.id.caigouguanli:
                // Purchase management does not open a screen directly but goes through the
                // inherited loginCaigouToLiebiao step.
                loginCaigouToLiebiao();
                break;
            case R.id.escguanli:
                baseStartActivity(MainChActivity.this, EscListActivity.class);
                break;
            case R.id.caigoutuihuo:
                baseStartActivity(MainChActivity.this, TuihuoListActivity.class);
                break;

            case R.id.btn_PMzhiding:
                // Clears the PM plan editor's static input (null JSON, index -1, empty text) so
                // the screen opens for a new entry, not one left from an earlier edit.
                PMZhidingActivity.SetJson(null, -1, "");
                baseStartActivity(MainChActivity.this, PMZhidingActivity.class);
                break;
            case R.id.btn_jihuaguanli:
                baseStartActivity(MainChActivity.this, JihuaGuanliActivity.class);
                break;
            case R.id.btn_jihuatixing:
                baseStartActivity(MainChActivity.this, JihuatixingActivity.class);
                break;
            case R.id.btn_jihuashishi:
                baseStartActivity(MainChActivity.this, JihuashishiActivity.class);
                break;
            case R.id.baoyangyichang:
                baseStartActivity(MainChActivity.this, BaoyangyichangActivity.class);
                break;
            case R.id.btn_baoyangcaigou:
                // The boolean extra "CG_PM" set to true tells the purchase list that it was opened
                // from the maintenance section; the general purchase return and ESC buttons open
                // their lists without it.
                Intent intent1 = new Intent(MainChActivity.this, CaiGouListActivity.class);
                intent1.putExtra("CG_PM", true);
                baseStartActivity(intent1);
                break;
            case R.id.btn_baoyangesc:
                // Reuses intent1, which was declared in the case above; the whole switch body is
                // one scope in Java, so declaring it again here would not compile, and it is
                // assigned before use.
                intent1 = new Intent(MainChActivity.this, EscListActivity.class);
                intent1.putExtra("CG_PM", true);
                baseStartActivity(intent1);
                break;

            case R.id.btn_jiliangzhiding:
                // Passing null clears the metering editor's static record, so it starts blank; the
                // inspection editor below is reset the same way.
                JiliangEditActivity.SetJSONObject(null);
                baseStartActivity(MainChActivity.this, JiliangEditActivity.class);
                break;
            case R.id.btn_jiliangguanli:
                // The three metering buttons share JiliangGuanliActivity and choose its list
                // through the static field IfYichang: "" for management, "1" for abnormal and "X"
                // for reminders.
                JiliangGuanliActivity.IfYichang = "";
                baseStartActivity(MainChActivity.this, JiliangGuanliActivity.class);
                break;
            case R.id.btn_jiliangyichang:
                JiliangGuanliActivity.IfYichang = "1";
                baseStartActivity(MainChActivity.this, JiliangGuanliActivity.class);
                break;
            case R.id.btn_jiliangtixing:
                JiliangGuanliActivity.IfYichang = "X";
                baseStartActivity(MainChActivity.this, JiliangGuanliActivity.class);
                break;
            case R.id.btn_xunjianzhiding:
                XunjianEditActivity.SetJSONObject(null);
                baseStartActivity(MainChActivity.this, XunjianEditActivity.class);
                break;
            case R.id.btn_xunjianguanli:
                if (Constants.isdali.equals("1")) {
                    Intent intent = new Intent(MainChActivity.this, XunjianGuanliDaliActivity.class);
                    baseStartActivity(intent);

                } else {
                    baseStartActivity(MainChActivity.this, XunjianGuanliActivity.class);
                }
                break;
            case R.id.btn_xunjianshishi:
                baseStartActivity(MainChActivity.this, XunjianGuanliSMActivity.class);
                break;
            case R.id.btn_zaixianxunjian:
                Intent intent2 = new Intent(MainChActivity.this, XunjianTiXingActivity.class);
                baseStartActivity(intent2);
                break;
            case R.id.btn_xunjianyichang:
                baseStartActivity(MainChActivity.this, XunjianYiChanglistActivity.class);
                break;
            case R.id.btn_xiaoyifenxi:
                baseStartActivity(MainChActivity.this, XyfxActivity.class);
                break;
            case R.id.btn_tubiaofenxi:
                baseStartActivity(MainChActivity.this, TbfxActivity.class);
                break;
            case R.id.btn_gongyingshangguanli:
                baseStartActivity(MainChActivity.this, GysglActivity.class);
                break;
            case R.id.btn_baofeiguanli:
                baseStartActivity(MainChActivity.this, BfglActivity.class);
                break;
            case R.id.baofeiliebiao:
                baseStartActivity(MainChActivity.this, BaoFeiListActivity.class);
                break;
            case R.id.btn_weixiuguanli:
                // The maintenance management image button opens WxglActivity with the same
                // settings as the repair query button: empty type and no evaluation.
                WxglActivity.SetType("");
                WxglActivity.Setkaoping(false);
                baseStartActivity(MainChActivity.this, WxglActivity.class);
                break;
            case R.id.main_ch_caidan:
                // The menu icon opens the drawer from the left edge.
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.saoyisao_title:
                Intent intent4 = new Intent(MainChActivity.this, CaptureActivity.class);
                intent4.putExtra("id", "sbcx");
                baseStartActivity(intent4);
                break;
            case R.id.btn_pangdianlishi:
                Intent inte = new Intent(MainChActivity.this, ActivityPdLsList.class);
                baseStartActivity(inte);
                break;
            case R.id.zhichiliebiao:
                Intent inte21 = new Intent(MainChActivity.this, ActivityZcList.class);
                baseStartActivity(inte21);
                break;
            case R.id.caigouguanliweb:
                Intent inte3 = new Intent(MainChActivity.this, ActivityNewCaigouList.class);
                baseStartActivity(inte3);
                break;
        }
    }
    @Override
    public void onResume() {
        // Hides all badges first, then requests fresh counts, so stale numbers never show while
        // the request is in flight; the "sysadmin" account gets no request and keeps all badges
        // hidden.
        super.onResume();
        HideRemind();
        if (!Constants.USER_NAME.equals("sysadmin")) {
            countRemind();
        }
        // Umeng analytics needs onResume and onPause in pairs on every visible screen; onPause
        // below makes the matching call.
        MobclickAgent.onResume(this);
        // Applies the stored main JSON through the inherited tryJson each time the screen comes
        // back.
        tryJson(Constants.mainJson);
        Log.v("号是的.mainJson", Constants.mainJson);
        // When IsPack is "1" the ERP sections are shown and sendWEbview is called. Otherwise the
        // two LinearLayouts become GONE and free their space, while the RelativeLayout becomes
        // INVISIBLE and keeps its space.
        if (Constants.IsPack.equals("1")) {
            ll_weixiuerp.setVisibility(View.VISIBLE);
            ll_baoyangerp.setVisibility(View.VISIBLE);
            rl_weixiuerp.setVisibility(View.VISIBLE);
            sendWEbview();
        } else {
            ll_weixiuerp.setVisibility(View.GONE);
            ll_baoyangerp.setVisibility(View.GONE);
            rl_weixiuerp.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics session opened in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
