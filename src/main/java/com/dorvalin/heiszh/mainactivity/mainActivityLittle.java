/*
 * Compact home screen with up to four shortcut buttons filled from the menu JSON in
 * Constants.mainJson, each with a red-dot badge, plus a left navigation drawer of tools and
 * account actions. Each onStart posts a CountRemind request; its reply is kept in json1, and
 * tryJson then walks the menu. tryJson hands the checked entries, in order, to pnClickButton,
 * which labels a button and passes its badge view, the name and json1 to point. Button taps go
 * through onClick to ifNull, which opens the named feature through dijige. User, role and hospital
 * data, and the menu JSON itself, come from static Constants fields.
 */
package com.dorvalin.heiszh.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalin.heiszh.ActivityTyUserame;
import com.dorvalin.heiszh.LoginActivity;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.SettingActivity;
import com.dorvalin.heiszh.WebActivity;
import com.dorvalin.heiszh.WifiActivity;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.CircularImage;
import com.dorvalin.heiszh.erweimaActivity;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.mainactivity.info.demoMainInfo;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;
import com.umeng.analytics.MobclickAgent;
import com.zxings.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mainActivityLittle
 */
public class mainActivityLittle extends mainbeseActivity implements View.OnClickListener {

    @ZyInjector(id = R.id.button_0, click = "onClick")
    private Button button_0;
    @ZyInjector(id = R.id.button_1, click = "onClick")
    private Button button_1;
    @ZyInjector(id = R.id.button_2, click = "onClick")
    private Button button_2;
    @ZyInjector(id = R.id.button_3, click = "onClick")
    private Button button_3;
    @ZyInjector(id = R.id.point_button_0)
    private TextView point_button_0;
    @ZyInjector(id = R.id.point_button_1)
    private TextView point_button_1;
    @ZyInjector(id = R.id.point_button_2)
    private TextView point_button_2;
    @ZyInjector(id = R.id.point_button_3)
    private TextView point_button_3;
    @ZyInjector(id = R.id.zuijin_weixiu)
    private TextView zuijin_weixiu;
    /**
     * Last CountRemind reply, used by pnClickButton for the badges. It stays empty until the first
     * successful reply and keeps its old value when a later request fails.
     */
    public String json1 = "";
    @ZyInjector(id = R.id.zhibo, click = "onClick")
    private ImageView zhibo;
    @ZyInjector(id = R.id.dl_left)
    private DrawerLayout mDrawerLayout;
    @ZyInjector(id = R.id.id_nv_menu)
    private NavigationView mNavigationView;
    @ZyInjector(id = R.id.list_text, click = "onClick")
    private TextView list_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mian_1);
        setHeaderMain("HES系统", false, true);
        showZhiBo();
        downbutton(mainActivityLittle.this, true);
        shouButton(Constants.buttonNumber);
        // The header's back button is reused as a menu icon that opens the left drawer.
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setBackgroundResource(R.drawable.img_main_ch_caidan);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // Header view 0 is the drawer header; it shows the launcher icon, Constants.Name and
        // Constants.HosName.
        View headerLayout = mNavigationView.getHeaderView(0);
        CircularImage circularImage = (CircularImage) headerLayout.findViewById(R.id.img_touxiang);
        circularImage.setImageResource(R.drawable.ic_launcher);

        TextView xingming = (TextView) headerLayout.findViewById(R.id.xingming);
        TextSetUtils.setText(xingming, Constants.Name);
        TextView zhiye = (TextView) headerLayout.findViewById(R.id.zhiye);
        TextSetUtils.setText(zhiye, Constants.HosName);

        setupDrawerContent(mNavigationView);
        MenuItem zhiboItem = mNavigationView.getMenu().findItem(R.id.zhibo);
        // The live-stream menu item is visible only for the "Equengineer" role.
        if (Constants.Role.equals("Equengineer")) {
            zhiboItem.setVisible(true);
        } else {
            zhiboItem.setVisible(false);
        }
        mNavigationView.getMenu().findItem(R.id.xiugaimima).setVisible(false);// 本页不提供修改密码
        // A NavigationView keeps a single item-selected listener, so this one takes the place of
        // the one set by setupDrawerContent above, and all menu taps are handled here.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                boolean result = false;
                switch (item.getItemId()) {
                    case R.id.wifierweima://WIFI二维码;
                        result = true;
                        mDrawerLayout.closeDrawers();
                        Intent intent = new Intent(mainActivityLittle.this, WifiActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.saoyisao://设备扫一扫;
                        result = true;
                        mDrawerLayout.closeDrawers();
                        Intent intent1 = new Intent(mainActivityLittle.this, CaptureActivity.class);
                        // The "sbcx" extra tells CaptureActivity which scan mode to use.
                        intent1.putExtra("id", "sbcx");
                        baseStartActivity(intent1);
                        break;
                    case R.id.zhibo:
                        result = true;
                        mDrawerLayout.closeDrawers();
                        getTuiLiuUrl();
                        break;
                    case R.id.wentifankui:
                        result = true;
                        mDrawerLayout.closeDrawers();
                        fankui(false);
                        break;
                    case R.id.genggaishezhi:
                        result = true;
                        mDrawerLayout.closeDrawers();

                        startActivity(new Intent(mainActivityLittle.this, SettingActivity.class));
                        // The settings and account-switch items finish this screen after starting
                        // the next one, so back does not return here.
                        finish();
                        break;
                    case R.id.yonghuxieyi://用户服务协议;
                        result = true;
                        // intent is declared under the WIFI case but is in scope for the whole
                        // switch block, so it is reassigned here. Title and URL go through a
                        // static WebActivity call, not the intent. These two items leave the
                        // drawer open.
                        intent = new Intent(mainActivityLittle.this, WebActivity.class);
                        WebActivity.SetTitleUrl("http://docs.example/role.htm", "用户服务协议");
                        baseStartActivity(intent);
                        break;
                    case R.id.yinsizhengce://隐私政策;
                        result = true;
                        intent = new Intent(mainActivityLittle.this, WebActivity.class);
                        WebActivity.SetTitleUrl("http://docs.example/yinsiquan.htm", "隐私政策");
                        baseStartActivity(intent);
                        break;
                    case R.id.qiehuanzhanghao:
                        result = true;
                        mDrawerLayout.closeDrawers();
                        startActivity(new Intent(mainActivityLittle.this, LoginActivity.class));
                        finish();
                        break;
                    case R.id.anquantuichu:
                        result = true;
                        // Ends the whole process at once, not just this activity.
                        System.exit(0);
                        break;
                    case R.id.shangchuan:
                        result = true;
                        mDrawerLayout.closeDrawers();
                        startActivity(new Intent(mainActivityLittle.this, ActivityTyUserame.class));
                        break;
                    case R.id.tongying:
                        result = true;
                        mDrawerLayout.closeDrawers();
                        Intent intent2 = new Intent(mainActivityLittle.this, erweimaActivity.class);
                        intent2.putExtra("erweima", Constants.USER_NAME);
                        startActivity(intent2);
                        break;
                    case R.id.quanxianshezhi:
                        result = true;
                        mDrawerLayout.closeDrawers();
                        jumpStartInterface(mainActivityLittle.this);
                        break;
                    default:
                        break;
                }

                return result;
            }
        });

        ShowTongying();
        // Child 0 of the NavigationView is the menu list; the null check skips hiding its scroll
        // bar if that child is absent.
        NavigationMenuView navigationMenuItemView = (NavigationMenuView) mNavigationView.getChildAt(0);
        if (navigationMenuItemView != null) {
            navigationMenuItemView.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * 设置左侧菜单的点击选中状态
     *
     * @param navigationView 左侧导航视图
     */
    private void setupDrawerContent(NavigationView navigationView) {
        // Keeps the last tapped item so exactly one item shows as checked, then closes the drawer.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            private MenuItem mPreMenuItem;//声明一个自己的menuItem值，用来保存上次的点击项

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //保证每次只能选择一项，勾选上面的按钮需要先取消勾选，之前点击的MenuItem为保存过的，所以清除状态
                //只勾选当前点击项
                if (mPreMenuItem != null) {
                    mPreMenuItem.setChecked(false);
                }
                menuItem.setChecked(true);
                //点击一项自动关闭drawerLayout
                mDrawerLayout.closeDrawers();
                mPreMenuItem = menuItem;
                return true;
            }
        });
    }

    /**
     * 主页json解析
     *
     * @param mainJson json字符串
     */
    @Override
    public void tryJson(String mainJson) {
        // A JSONException stops the walk partway through, but showlistview below still runs
        // because it follows the catch.
        try {
            JSONObject jsonObj = new JSONObject(mainJson);
            JSONArray arry = jsonObj.getJSONObject("Menu").getJSONArray("Menu");
            // j counts only the checked entries, so buttons fill left to right without gaps. For
            // example, entries with Check 1, 0, 1 put the first name on button_0 and the third on
            // button_1; a fifth checked entry gets j = 4 and is ignored by pnClickButton.
            int j = 0;
            for (int i = 0; i < arry.length(); i++) {

                demoMainInfo demo = new demoMainInfo();
                if (arry.getJSONObject(i).get("Check").toString().equals("1")) {
                    pnClickButton(j, arry.getJSONObject(i).get("name").toString());
                    // Seeing the "维修查询" entry sets the global Constants.Show to "Repair".
                    if (arry.getJSONObject(i).get("name").toString().equals("维修查询")) {
                        Constants.Show = "Repair";
                    }
                    j++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showlistview();
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.zhibo:
                //开始直播
                getTuiLiuUrl();
                break;
            case R.id.button_0:
                ifNull(button_0);
                break;
            case R.id.button_1:
                ifNull(button_1);
                break;
            case R.id.button_2:
                ifNull(button_2);
                break;
            case R.id.button_3:
                ifNull(button_3);
                break;
            case R.id.list_text:
                showlistview();
                break;
            default:
                break;
        }

    }

    /**
     * 每个按钮点击事件总函数
     *
     * @param number1 按钮对应的下标轴
     * @param name    点击的按钮对应返回的内容
     */
    public void pnClickButton(int number1, String name) {

        // Only indices 0 to 3 map to a button; larger indices fall to default and change nothing.
        switch (number1) {
            case 0:
                button_0.setText(name);
                point(point_button_0, name, json1);
                break;
            case 1:
                button_1.setText(name);
                point(point_button_1, name, json1);
                break;
            case 2:
                button_2.setText(name);
                point(point_button_2, name, json1);
                break;
            case 3:
                button_3.setText(name);
                point(point_button_3, name, json1);
                break;
            default:
                break;
        }
    }

    //小红点刷新数据操作

    /**
     * 请求服务器获取小红点信息
     */
    public void pointCountRemind() {

        // Identifies the user, department, hospital and role from the global login state so the
        // server can return counts for this user.
        Map<String, String> params = new HashMap<>();
        params.put("Command", "CountRemind");
        params.put("UserName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        ZyRequest requestParams = new ZyRequest(Constants.getAppUrl(), params);
        // Both callbacks call tryJson, so the buttons are labeled even when the count request
        // fails; on failure, json1 keeps whatever it held before.
        ZyyHttp.post(this, requestParams, new ZyResponse() {
            @Override
            public void onError(String error) {
                tryJson(Constants.mainJson);
            }

            @Override
            public void onSuccess(String result) {
                json1 = result;
                tryJson(Constants.mainJson);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the inherited pageNo to 1 on each start, before the badge counts are refreshed.
        pageNo = 1;
        pointCountRemind();
    }

    public void ifNull(Button button) {
        // An empty label means tryJson has not given this button a menu entry. That tap only
        // installs a one-shot listener. The next tap re-parses Constants.mainJson and then puts
        // this activity back as the listener, so later taps go through onClick again.
        if (button.getText().toString().equals("")) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tryJson(Constants.mainJson);
                    v.setOnClickListener(mainActivityLittle.this);
                }
            });
        } else {
            // A labeled button opens its feature through dijige, keyed by the button text.
            dijige(mainActivityLittle.this, button.getText().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // sendWEbview runs on each resume only when the global IsPack flag is "1".
        if (Constants.IsPack.equals("1")) {
            sendWEbview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page pause to Umeng analytics.
        MobclickAgent.onPause(this);
    }
}
