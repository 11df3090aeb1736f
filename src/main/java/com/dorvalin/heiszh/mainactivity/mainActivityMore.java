/*
 * Runs a home screen whose twelve buttons are labelled from a stored JSON menu, and whose left
 * drawer offers scanning, account, settings, web page and exit actions. Each time the screen
 * starts, pointCountRemind posts a CountRemind request and keeps a successful reply in json1.
 * tryJson then walks Constants.mainJson and hands each checked entry to pnClickButton, which
 * labels the next free button and passes its paired point_button view, the name and json1 to
 * point. A button click goes from onClick to ifNull, which navigates by the button's label through
 * dijige. json1 must be assigned before tryJson runs, or point sees the older reply.
 */
package com.dorvalin.heiszh.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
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
 * Overrides tryJson from mainbeseActivity and calls several of its helpers; it is also the click
 * listener for the injected views and buttons.
 */
public class mainActivityMore extends mainbeseActivity implements View.OnClickListener{


    @ZyInjector(id = R.id.zuijin_weixiu)
    private TextView zuijin_weixiu;

    /**
     * Opened by the header button set up in onCreate, and closed by the drawer item handlers
     * except the two web pages, exit and unknown ids.
     */
    @ZyInjector(id = R.id.dl_left)
    private DrawerLayout mDrawerLayout;
    @ZyInjector(id = R.id.zhibo, click = "onClick")
    private ImageView zhibo;

    /**
     * Its header shows Constants.Name and Constants.HosName, so those must be filled before this
     * screen is created.
     */
    @ZyInjector(id = R.id.id_nv_menu)
    private NavigationView mNavigationView;

    @ZyInjector(id = R.id.list_text, click = "onClick")
    private TextView list_text;



    /**
     * point_button_0 to point_button_11 pair with button_0 to button_11 by index; pnClickButton
     * passes each to point with the name of the button at the same index.
     */
    @ZyInjector(id = R.id.point_button_0)
    private TextView point_button_0;
    @ZyInjector(id = R.id.point_button_1)
    private TextView point_button_1;
    @ZyInjector(id = R.id.point_button_2)
    private TextView point_button_2;
    @ZyInjector(id = R.id.point_button_3)
    private TextView point_button_3;
    @ZyInjector(id = R.id.point_button_4)
    private TextView point_button_4;
    @ZyInjector(id = R.id.point_button_5)
    private TextView point_button_5;

    @ZyInjector(id = R.id.point_button_6)
    private TextView point_button_6;
    @ZyInjector(id = R.id.point_button_7)
    private TextView point_button_7;
    @ZyInjector(id = R.id.point_button_8)
    private TextView point_button_8;
    @ZyInjector(id = R.id.point_button_9)
    private TextView point_button_9;
    @ZyInjector(id = R.id.point_button_10)
    private TextView point_button_10;
    @ZyInjector(id = R.id.point_button_11)
    private TextView point_button_11;

    /**
     * Each button carries click = "onClick", and onClick has a case for its id that passes the
     * button to ifNull.
     */
    @ZyInjector(id = R.id.button_0, click = "onClick")
    private Button button_0;
    @ZyInjector(id = R.id.button_1, click = "onClick")
    private Button button_1;
    @ZyInjector(id = R.id.button_2, click = "onClick")
    private Button button_2;
    @ZyInjector(id = R.id.button_3, click = "onClick")
    private Button button_3;
    @ZyInjector(id = R.id.button_4, click = "onClick")
    private Button button_4;
    @ZyInjector(id = R.id.button_5, click = "onClick")
    private Button button_5;

    @ZyInjector(id = R.id.button_6, click = "onClick")
    private Button button_6;
    @ZyInjector(id = R.id.button_7, click = "onClick")
    private Button button_7;
    @ZyInjector(id = R.id.button_8, click = "onClick")
    private Button button_8;
    @ZyInjector(id = R.id.button_9, click = "onClick")
    private Button button_9;
    @ZyInjector(id = R.id.button_10, click = "onClick")
    private Button button_10;
    @ZyInjector(id = R.id.button_11, click = "onClick")
    private Button button_11;
    /**
     * Last successful CountRemind reply. It stays "" until the first success, and an error leaves
     * the previous value in place.
     */
    public String json1="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mian_7);
        setHeaderMain("HES系统", false, true);
        showZhiBo();
        downbutton(this, true);
        buttonShow(Constants.buttonNumber);
        // The header's back button is reused as the menu button: it is made visible, given the
        // menu image, and opens the drawer from the left.
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setBackgroundResource(R.drawable.img_main_ch_caidan);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        View headerLayout = mNavigationView.getHeaderView(0); //获取头部布局
        final CircularImage img_touxiang=(CircularImage)headerLayout.findViewById(R.id.img_touxiang);
        img_touxiang.setImageResource(R.drawable.ic_launcher);
        TextView xingming=(TextView)headerLayout.findViewById(R.id.xingming);
        TextSetUtils.setText(xingming, Constants.Name);
        TextView zhiye=(TextView)headerLayout.findViewById(R.id.zhiye);
        TextSetUtils.setText(zhiye, Constants.HosName);
        setupDrawerContent(mNavigationView);
        MenuItem menuItem=mNavigationView.getMenu().findItem(R.id.zhibo);
        // The zhibo item shows only when Constants.Role is exactly "Equengineer" (case-sensitive);
        // any other role hides it.
        if (Constants.Role.equals("Equengineer")){
            menuItem.setVisible(true);
        }else{
            menuItem.setVisible(false);
        }
        mNavigationView.getMenu().findItem(R.id.xiugaimima).setVisible(false);// 本页不提供修改密码
        // Dispatches drawer items by id. Returning true shows the item as selected; unknown ids
        // return false.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                boolean isClick = true;
                Intent intent;
                switch (menuItem.getItemId()) {
                    case R.id.wentifankui:
                        mDrawerLayout.closeDrawers();
                        fankui(false);
                        break;
                    case R.id.saoyisao:
                        mDrawerLayout.closeDrawers();
                        intent = new Intent(mainActivityMore.this, CaptureActivity.class);
                        // Tags the scan with id "sbcx" for CaptureActivity to read.
                        intent.putExtra("id","sbcx");
                        baseStartActivity(intent);
                        break;
                    case R.id.wifierweima:
                        mDrawerLayout.closeDrawers();
                        intent = new Intent(mainActivityMore.this, WifiActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tongying:
                        mDrawerLayout.closeDrawers();
                        intent = new Intent(mainActivityMore.this, erweimaActivity.class);
                        // Passes the logged-in user name to erweimaActivity under the key
                        // "erweima".
                        intent.putExtra("erweima", Constants.USER_NAME);
                        startActivity(intent);
                        break;

                    case R.id.zhibo:
                        mDrawerLayout.closeDrawers();
                        // Same action as tapping the zhibo image in onClick.
                        getTuiLiuUrl();
                        break;
                    case R.id.quanxianshezhi:
                        mDrawerLayout.closeDrawers();
                        jumpStartInterface(mainActivityMore.this);
                        break;

                    case R.id.qiehuanzhanghao:
                        mDrawerLayout.closeDrawers();
                        startActivity(new Intent(mainActivityMore.this, LoginActivity.class));
                        // finish drops this screen, so Back from the login screen does not return
                        // here.
                        finish();
                        break;

                    case R.id.shangchuan:
                        mDrawerLayout.closeDrawers();
                        startActivity(new Intent(mainActivityMore.this,ActivityTyUserame.class));
                        break;

                    case R.id.genggaishezhi:
                        mDrawerLayout.closeDrawers();
                        startActivity(new Intent(mainActivityMore.this , SettingActivity.class) );
                        // This screen is finished here as well, so Back from settings does not
                        // land on it.
                        finish();
                        break;

                    case R.id.yonghuxieyi:
                        intent=new Intent(mainActivityMore.this,WebActivity.class);
                        // Title and page are handed to WebActivity through a static setter, not
                        // intent extras, so they must be set before the activity starts.
                        WebActivity.SetTitleUrl("http://portal.example/role.htm","用户服务协议");
                        baseStartActivity(intent);
                        break;
                    case R.id.yinsizhengce:
                        intent=new Intent(mainActivityMore.this,WebActivity.class);
                        WebActivity.SetTitleUrl("http://portal.example/yinsiquan.htm","隐私政策");
                        baseStartActivity(intent);
                        break;
                    case R.id.anquantuichu:
                        // Ends the whole process at once, without the normal activity teardown
                        // callbacks.
                        System.exit(0);
                        break;
                    default:
                        isClick = false;
                        break;
                }
                return isClick;
            }
        });
        ShowTongying();
        // The menu's first child is its list view. getChildAt returns null when there is no child
        // yet, and the scrollbar change is then skipped.
        NavigationMenuView menuView = (NavigationMenuView)mNavigationView.getChildAt(0);
        if(menuView != null){
            menuView.setVerticalScrollBarEnabled(false);
        }
    }
    //初始化NavigationView
    private void setupDrawerContent(NavigationView navigationView) {
        // mPreMenuItem remembers the last item, so only one item stays checked: the old one is
        // unchecked, then the new one is checked and the drawer closes.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            private MenuItem mPreMenuItem;
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                if( mPreMenuItem!=null ){
                    mPreMenuItem.setChecked(false);
                }
                menuItem.setChecked(true);
                mDrawerLayout.closeDrawers();
                mPreMenuItem = menuItem;
                return true;
            }
        });
    }



    /**
     * Expects {"Menu":{"Menu":[...]}}, where each entry holds Check and name. Only entries whose
     * Check reads "1" take a button, and j counts just those, so the buttons fill without gaps.
     * For example, entries with Check 1, 0, 1 give button_0 the first name and button_1 the third.
     * A thirteenth checked entry reaches pnClickButton's default case and is dropped.
     */
    @Override
    public void tryJson(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
            Log.v("name+++++", json);
            JSONObject object2 = object.getJSONObject("Menu");
            JSONArray array=object2.getJSONArray("Menu");
            int j=0;
            for (int i = 0; i <array.length() ; i++) {
                // get throws JSONException on a missing key, which ends the loop; buttons already
                // labelled keep their text.
                if (array.getJSONObject(i).get("Check").toString().equals("1")){
                    pnClickButton(j,array.getJSONObject(i).get("name").toString());
                    // A checked entry with this name sets Constants.Show to "Repair". This method
                    // never resets it, so the value stays set on later calls.
                    if (array.getJSONObject(i).get("name").toString().equals("维修查询")) {
                        Constants.Show="Repair";
                    }
                    j=j+1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the list still refreshes when parsing stops part way.
        showlistview();
    }
    /**
     * Handles the zhibo image, list_text and the twelve buttons. Each button case hands the button
     * itself to ifNull.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhibo:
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
            case R.id.button_4:
                ifNull(button_4);
                break;
            case R.id.button_5:
                ifNull(button_5);
                break;
            case R.id.button_6:
                ifNull(button_6);
                break;
            case R.id.button_7:
                ifNull(button_7);
                break;
            case R.id.button_8:
                ifNull(button_8);
                break;
            case R.id.button_9:
                ifNull(button_9);
                break;
            case R.id.button_10:
                ifNull(button_10);
                break;
            case R.id.button_11:
                ifNull(button_11);
                break;
            default:
                break;
        }
    }


    /**
     * Maps a 0-based slot to its button and point_button, and ignores slots outside 0 to 11. json1
     * is read at call time, so the labelling pass inside pointCountRemind's callback sees the
     * newest reply.
     */
    public void pnClickButton(int number1,String name){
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
            case 4:
                button_4.setText(name);
                point(point_button_4, name, json1);
                break;
            case 5:
                button_5.setText(name);
                point(point_button_5, name, json1);
                break;
            case 6:
                button_6.setText(name);
                point(point_button_6, name, json1);
                break;
            case 7:
                button_7.setText(name);
                point(point_button_7, name, json1);
                break;
            case 8:
                button_8.setText(name);
                point(point_button_8, name, json1);
                break;
            case 9:
                button_9.setText(name);
                point(point_button_9, name, json1);
                break;
            case 10:
                button_10.setText(name);
                point(point_button_10, name, json1);
                break;
            case 11:
                button_11.setText(name);
                point(point_button_11, name, json1);
                break;
            default:
                break;
        }
    }
    /**
     * Builds the CountRemind request from session values in Constants and posts it to
     * Constants.getAppUrl(). Both callbacks relabel the buttons from Constants.mainJson, so the
     * menu appears even when the request fails. Only success replaces json1, so after an error
     * point gets the previous reply, or "" if no request has succeeded yet.
     */
    public void pointCountRemind() {
        Map<String, String> paramss = new HashMap<>();
        paramss.put("Command", "CountRemind");
        paramss.put("UserName", Constants.USER_NAME);
        paramss.put("DepartmentID", Constants.DepartmentID);
        paramss.put("HospitalNumber", Constants.HospitalNumber);
        paramss.put("RoleID", Constants.RoleID);
        paramss.put("SMHosCode", Constants.HosCode);
        ZyRequest request = new ZyRequest(Constants.getAppUrl(), paramss);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String error) {
                tryJson(Constants.mainJson);
            }

            @Override
            public void onSuccess(String response) {
                // Assigned before tryJson so that pnClickButton passes this reply to point.
                json1=response;
                tryJson(Constants.mainJson);
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // pageNo, a field of the base class, is set back to 1 before the refresh.
        pageNo=1;
        // Runs on every start, so coming back to this screen refetches the data and relabels the
        // buttons.
        pointCountRemind();
    }


    /**
     * The button's label is the key passed to dijige, so the text set by pnClickButton decides
     * where the button leads. An empty label means no checked menu entry has reached this slot.
     */
    public void ifNull(Button button){
        if (button.getText().toString().equals("")){
            // The next click reruns tryJson and then hands the button back to onClick, so once
            // it has a label it navigates again.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tryJson(Constants.mainJson);
                    v.setOnClickListener(mainActivityMore.this);
                }
            });
        }else {
            dijige(this, button.getText().toString());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // sendWEbview runs on each resume, but only when Constants.IsPack is exactly "1".
        if (Constants.IsPack.equals("1")) {
            sendWEbview();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Reports this pause to Umeng analytics.
        MobclickAgent.onPause(this);
    }

}
