/*
 * Shared behaviour for the home screens. It shows the first n of the menu buttons, sets badge
 * counts and opens the page for a menu name. It also toggles the live-stream, recent-repairs and
 * side-menu entries. dijige reads the menu JSON from Constants.mainJson, and tryJson reads it from
 * its argument. tryJson sets Constants.Show, which showlistview then reads. Pages are opened by
 * class name through reflection, and some are first prepared by calling their static setters or
 * setting their static fields.
 */
package com.dorvalin.heiszh.mainactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.bean.LogainInfo;
import com.dorvalin.heiszh.qiniu.util.TuiUrlUtil;
import com.prirazo.topvisionsdk.user.PrirazoSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三个主页(mainActivityLittle / mainActivityMore / MainChActivity)的公共部分：
 * 菜单按钮、小红点、按菜单名称打开对应页面、直播、权限设置。
 */
public class mainbeseActivity extends BaseDialogActivity {

	public int pageNo = 1;
	public PrirazoSDK mPrirazoSDK = PrirazoSDK.getInstance();
	public String mUserName = "";

	/**
	 * BUTTONS and POINTS are parallel: index i is a menu button and its badge, so the two arrays
	 * must keep the same length and order.
	 */
	private static final int[] BUTTONS = { R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
			R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_10, R.id.button_11 };
	private static final int[] POINTS = { R.id.point_button_0, R.id.point_button_1, R.id.point_button_2,
			R.id.point_button_3, R.id.point_button_4, R.id.point_button_5, R.id.point_button_6, R.id.point_button_7,
			R.id.point_button_8, R.id.point_button_9, R.id.point_button_10, R.id.point_button_11 };

	/**
	 * 直播按钮只给工程师看
	 */
	public void showZhiBo() {
		View zhibo = findViewById(R.id.zhibo);
		if (zhibo != null) {
			// Role is compared exactly, so any other role, including an empty one, hides the
			// button.
			zhibo.setVisibility(Constants.Role.equals("Equengineer") ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 底部按钮(最近维修)显示/隐藏
	 */
	public void downbutton(Activity activity, boolean show) {
		View list_text = activity.findViewById(R.id.list_text);
		if (list_text != null) {
			list_text.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 显示前number个菜单按钮，其余隐藏
	 */
	public void shouButton(String number) {
		// Defaults to every button when number does not parse; for example null or "abc" shows all
		// of them. "5" shows buttons 0 to 4 and hides 5 to 11 along with their badges. A negative
		// value hides them all.
		int n = BUTTONS.length;
		try {
			n = Integer.parseInt(number.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < BUTTONS.length; i++) {
			View button = findViewById(BUTTONS[i]);
			View point = findViewById(POINTS[i]);
			if (button != null) {
				button.setVisibility(i < n ? View.VISIBLE : View.GONE);
			}
			// Badges of visible buttons are left as they are, since point sets those from the
			// counts.
			if (point != null && i >= n) {
				point.setVisibility(View.GONE);
			}
		}
	}

	public void buttonShow(String number) {
		shouButton(number);
	}

	/**
	 * 小红点：按菜单名称从CountRemind的返回里取条数
	 */
	public void point(TextView textView, String name, String countJson) {
		LogainInfo info = new LogainInfo();
		SetPoint(name, info, countJson);
		// Counts above 99 are capped in the text, so 150 shows 99+. Zero hides the badge with
		// INVISIBLE, which keeps its space in the layout.
		if (info.getPoint() > 0) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(info.getPoint() > 99 ? "99+" : "" + info.getPoint());
		} else {
			textView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 按菜单名称打开对应页面：Url是页面类名，Intent是打开前要做的设置
	 */
	public void dijige(Activity activity, String name) {
		try {
			// Walks the menu in order and stops at the first item with this name whose Check is
			// "1". Unchecked items with the same name are skipped.
			JSONArray menu = new JSONObject(Constants.mainJson).getJSONObject("Menu").getJSONArray("Menu");
			for (int i = 0; i < menu.length(); i++) {
				JSONObject item = menu.getJSONObject(i);
				if (item.getString("name").equals(name) && item.get("Check").toString().equals("1")) {
					String url = item.getString("Url");
					// When isdali is "1", two menu pages are swapped for their dali versions
					// before the class is looked up.
					if (Constants.isdali.equals("1") && url.equals("h01sbcx.EquipmentListActivity")) {
						url = "h01sbcx.dali.EquListDaliActivity";
					} else if (Constants.isdali.equals("1") && url.equals("h05pmgl.XunjianGuanliActivity")) {
						url = "h05pmgl.dali.XunjianGuanliDaliActivity";
					}
					// Url is relative to the app package. For example,
					// h01sbcx.EquipmentListActivity with isdali "1" becomes
					// com.dorvalin.heiszh.h01sbcx.dali.EquListDaliActivity. An unknown class only
					// logs the menu name.
					Class<?> cls = Class.forName("com.dorvalin.heiszh." + url);
					Intent intent = new Intent(activity, cls);
					// Intent is a code for what to set on the target class before it opens. Codes
					// 1 to 4 set a type string and a flag. Code 5 and codes 6 and 10 call a setter
					// with null arguments. Codes 7 to 9 set IfYichang, 11 and 12 add the CG_PM
					// extra, and any other code opens the page unchanged. A non-numeric code
					// throws, and the page is not opened.
					switch (Integer.parseInt(item.get("Intent").toString())) {
					case 1:
						callStatic(cls, "SetType", "");
						callStatic(cls, "Setkaoping", false);
						break;
					case 2:
						callStatic(cls, "SetType", "0");
						callStatic(cls, "Setkaoping", false);
						break;
					case 3:
						callStatic(cls, "SetType", "1");
						callStatic(cls, "Setkaoping", false);
						break;
					case 4:
						callStatic(cls, "SetType", "2");
						callStatic(cls, "Setkaoping", true);
						break;
					case 5:
						callStatic(cls, "SetJson", null, -1, "");
						break;
					case 6:
					case 10:
						callStatic(cls, "SetJSONObject", (Object) null);
						break;
					case 7:
						setStatic(cls, "IfYichang", "");
						break;
					case 8:
						setStatic(cls, "IfYichang", "1");
						break;
					case 9:
						setStatic(cls, "IfYichang", "X");
						break;
					case 11:
					case 12:
						intent.putExtra("CG_PM", true);
						break;
					default:
						break;
					}
					// The static setup above has run by this point, so its values are in place
					// before the page is started.
					baseStartActivity(intent);
					return;
				}
			}
		} catch (ClassNotFoundException e) {
			LogUtils.LogV("菜单页面不存在", name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the first public static method with this name and argument count, ignoring parameter
	 * types. If none matches, nothing is called and no error is raised.
	 */
	private static void callStatic(Class<?> cls, String method, Object... args) throws Exception {
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(method) && Modifier.isStatic(m.getModifiers())
					&& m.getParameterTypes().length == args.length) {
				m.invoke(null, args);
				return;
			}
		}
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		// getField finds only public fields. A missing one throws NoSuchFieldException, which
		// dijige's outer catch prints.
		Field field = cls.getField(name);
		field.set(null, value);
	}

	/**
	 * 最近维修：菜单里有维修查询时显示
	 */
	public void showlistview() {
		View zuijin_weixiu = findViewById(R.id.zuijin_weixiu);
		if (zuijin_weixiu != null) {
			// Show is set by tryJson. Any value other than "Repair" hides the list.
			zuijin_weixiu.setVisibility(Constants.Show.equals("Repair") ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 直播：取推流地址后进入推流页面
	 */
	public void getTuiLiuUrl() {
		new TuiUrlUtil(this).getTuiStream();
	}

	/**
	 * 左侧菜单显示瞳影(视频账号、二维码)
	 */
	public void ShowTongying() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.id_nv_menu);
		if (navigationView != null) {
			Menu menu = navigationView.getMenu();
			MenuItem tongying = menu.findItem(R.id.tongying);
			MenuItem shangchuan = menu.findItem(R.id.shangchuan);
			if (tongying != null) {
				tongying.setVisible(true);
			}
			if (shangchuan != null) {
				shangchuan.setVisible(true);
			}
		}
	}

	/**
	 * 打开本应用的系统设置页面(权限设置)
	 */
	public void jumpStartInterface(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + activity.getPackageName()));
		activity.startActivity(intent);
	}

	/**
	 * IsPack为"1"时每次回到主页调用；采购网页在点"维修采购"时才登录(loginCaigouToLiebiao)
	 */
	public void sendWEbview() {
	}

	/**
	 * 主页json解析
	 */
	public void tryJson(String mainJson) {
		try {
			// Only an item named 维修查询 with Check "1" sets Show. Nothing here sets it back, so once
			// set it stays "Repair" for later calls.
			JSONArray arry = new JSONObject(mainJson).getJSONObject("Menu").getJSONArray("Menu");
			for (int i = 0; i < arry.length(); i++) {
				if (arry.getJSONObject(i).get("Check").toString().equals("1")
						&& arry.getJSONObject(i).get("name").toString().equals("维修查询")) {
					Constants.Show = "Repair";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Called even when parsing fails, so the recent-repairs view matches whatever Show
		// currently holds.
		showlistview();
	}
}
