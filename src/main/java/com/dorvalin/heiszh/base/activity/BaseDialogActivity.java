/*
 * Shared base for screens that need modal prompts, a loading dialog, form submission and signed
 * logins. The alert helpers build on getBuilder and close through dismissProgress; showMessage,
 * and so a successful postSave, also finishes the activity once the user confirms. LogainData
 * fills the six static menu lists in Constants and calls SetPoint for each item to attach a badge
 * count read from a second JSON reply. setMap and setMapDenglu sort parameters with sortMapByKey,
 * join them as key=value pairs and hash the text. loginCaigouToLiebiao signs its request with the
 * login variant and, on success, opens WebCaiGouActivity.
 */
package com.dorvalin.heiszh.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.WebCaiGouActivity;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.LoadingDialogUtil;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.bean.LogainInfo;
import com.dorvalin.heiszh.check.utils.EncryptUtils;
import com.dorvalin.heiszh.check.utils.MapKeyComparator;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.Time4Utils;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseDialogActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Timestamp last sent by loginCaigouToLiebiao; a field keeps the signed map and the request
	 * body on the same value.
	 */
	public String timestamp;
	@Override
	public void onClick(View v) {
	
	}
	/**
	 * Non-cancelable prompt: the positive button only dismisses progress and keeps the activity,
	 * while the neutral button finishes it.
	 */
	public void showQxFinsh(String title) {
		getBuilder(this).setMessage(title)// 提示是否退出
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismissProgress();
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).show();
	}
	/**
	 * 退出提示时
	 */
	public void showDialog() {
		// Here the positive button finishes the activity and the neutral one only dismisses
		// progress, the reverse of showQxFinsh; setCancelable(false) means back or an outside tap
		// cannot close it.
		getBuilder(this).setMessage("确定要退出？")// 提示是否退出
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismissProgress();
					}
				}).setCancelable(false).show();
	}

	/**
	 * 网络失败时调用
	 */
	public void showNetError() {
		getBuilder(this).setMessage("网络错误，请检查网络").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissProgress();
			}
		}).setCancelable(false).show();
	}

	/**
	 * 错误出栈
	 */
	public void showMessage(String msg) {
		// Unlike showMg, confirming this dialog also finishes the activity.
		getBuilder(this).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissProgress();
				finish();
			}
		}).setCancelable(false).show();
	}
	/**
	 * 错误
	 */
	public void showMg(String msg) {
		getBuilder(this).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissProgress();
			}
		}).setCancelable(false).show();
	}

	/**
	 * Holds only the most recent loading dialog; each showLodingDialog call replaces it, so
	 * dissLodingDialog dismisses just the latest one and does nothing before the first show.
	 */
	LoadingDialogUtil loadingDialogUtil = null;

	public void showLodingDialog(String title) {
		loadingDialogUtil = new LoadingDialogUtil(this, R.style.MyDialogLoding, title);
		loadingDialogUtil.dialogShow();
	}

	public void dissLodingDialog() {
		if (loadingDialogUtil != null) {
			loadingDialogUtil.dialogDismiss();
		}
	}

	/**
	 * 提交表单：先记下参数，服务器答 ok 时提示 okMessage 并关闭页面，否则提示服务器的 message
	 */
	public void postSave(String url, Map<String, String> params, final String okMessage) {
		// SaveParam2File runs before the request goes out, so it gets the parameters whether or
		// not the post succeeds.
		SaveParam2File(url, params);
		ZyyHttp.post(this, new ZyRequest(url, params), new ZyResponse() {
			@Override
			public void onSuccess(String s) {
				dismissProgress();
				try {
					JSONObject json = new JSONObject(s);
					// Success is signalled by an error field equal to ok; a missing field throws
					// and lands in the JSON catch below.
					if ("ok".equals(json.getString("error"))) {
						// showMessage finishes the activity when the user confirms, so a
						// successful save closes the page.
						showMessage(okMessage);
					} else {
						showMg(json.getString("message"));
					}
				} catch (JSONException e) {
					showMg("json异常");
				}
			}

			@Override
			public void onError(String s) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}
		});
	}

	/**
	 * 动态计算listview中item的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Passing null as convertView inflates a fresh row for each position; measure(0, 0)
			// uses UNSPECIFIED specs, so each row reports its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count - 1; e.g. 3 rows of 50 px with a 2 px
		// divider give 150 + 2 * 2 = 154, and Math.max keeps an empty adapter at 0 instead of
		// subtracting a divider.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	public String duankouHos(String url) {
		// Fallback code returned when no pattern below matches the URL.
		String hosCode = "qitayiyuan";
		// Checks are substring matches tried in order and the first hit wins, so a pattern whose
		// text is a prefix of another host and port catches that URL first; reordering branches
		// can change the result.
		if(url.contains("203.0.113.10:86")){
			hosCode = "hospital01";
		} else if (url.contains("203.0.113.10:8010")) {
			hosCode = "hospital02";
		} else if (url.contains("203.0.113.10:8011")) {
			hosCode = "hospital03";
		} else if (url.contains("203.0.113.10:8012")) {
			hosCode = "hospital04";
		} else if (url.contains("203.0.113.10:8013")) {
			hosCode = "hospital05";
		} else if (url.contains("203.0.113.10:8014")) {
			hosCode = "hospital06";
		} else if (url.contains("203.0.113.10:8015")) {
			hosCode = "hospital07";
		} else if (url.contains("203.0.113.10:8016")) {
			hosCode = "hospital08";
		} else if (url.contains("203.0.113.10:8017")) {
			hosCode = "hospital09";
		}else if(url.contains("203.0.113.10:8019")){
			hosCode = "hospital10";
		}else if(url.contains("203.0.113.10:8021")){
			hosCode = "hospital11";
		}else if(url.contains("203.0.113.10:8023")){
			hosCode = "hospital12";
		}else if(url.contains("203.0.113.10:8025")){
			hosCode = "hospital13";
		}else if(url.contains("203.0.113.10:8026")){
			hosCode = "hospital14";
		}else if(url.contains("203.0.113.10:8027")){
			hosCode = "hospital15";
		}else if(url.contains("203.0.113.10:8028")){
			hosCode = "hospital16";
		}else if(url.contains("203.0.113.10:8029")){
			hosCode = "hospital17";
		}else if(url.contains("203.0.113.10:8030")){
			hosCode = "hospital18";
		}else if(url.contains("203.0.113.10:8031")){
			hosCode = "hospital19";
		}else if(url.contains("203.0.113.10:8034")){
			hosCode = "hospital20";
		}else if(url.contains("203.0.113.10:8036")){
			hosCode = "hospital21";
		}else if(url.contains("203.0.113.10:8037")){
			hosCode = "hospital22";
		}else if(url.contains("203.0.113.10:8035")){
			hosCode = "hospital23";
		}else if(url.contains("203.0.113.10:8038")){
			hosCode = "hospital24";
		}else if(url.contains("203.0.113.10:8039")){
			hosCode = "hospital25";
		}else if(url.contains("203.0.113.10:8041")){
			hosCode = "hospital26";
		}else if(url.contains("203.0.113.10:8042")){
			hosCode = "hospital27";
		}else if(url.contains("203.0.113.10:8045")){
			hosCode = "hospital28";
		}else if(url.contains("203.0.113.10:8043")){
			hosCode = "hospital29";
		}else if(url.contains("203.0.113.10:521")){
			hosCode = "hospital30";
		}else if(url.contains("203.0.113.10:8020")){
			hosCode = "hospital31";
		}else if(url.contains("203.0.113.10:8022")){
			hosCode = "hospital32";
		}else if(url.contains("203.0.113.10:8032")){
			hosCode = "hospital33";
		}else if(url.contains("203.0.113.10:8018")){
			hosCode = "hospital34";
		}else if(url.contains("203.0.113.10:8024")){
			hosCode = "hospital35";
		}else if (url.contains("192.168.0.80:89")) {//开发
			hosCode = "kaifahuanjing";
		} else if (url.contains("203.0.113.10:88")) {//演示
			hosCode = "yanshihuanjing";
		} else if (url.contains("192.168.0.96:85")) {//测试
			hosCode = "ceshihuanjing";
		}
		return hosCode;
	}

	public boolean Caozuo() {
		
		// True when the configured server matches any of the three patterns that duankouHos maps
		// to its development, demo and test codes.
		return Constants.URL_SERVER.contains("192.168.0.80:89") || Constants.URL_SERVER.contains("203.0.113.10:88") ||Constants.URL_SERVER.contains("192.168.0.96:85");
	}
	/**
	 * Reads mjson.Menu.Menu; getInt and getString throw JSONException on a missing key, which
	 * leaves the lists cleared and only partly refilled.
	 */
	public void LogainData(String mjson,String jsonPoint) throws JSONException {
		JSONObject jsonGD = new JSONObject(mjson);
		JSONArray jsonguanli = jsonGD.getJSONObject("Menu")
				.getJSONArray("Menu");
		// Clearing the six static lists first keeps repeated calls from duplicating menu entries.
		Constants.type1.clear();
		Constants.type2.clear();
		Constants.type3.clear();
		Constants.type4.clear();
		Constants.type5.clear();
		Constants.type6.clear();
		for (int i = 0; i < jsonguanli.length(); i++) {
			JSONObject jsonap = jsonguanli.getJSONObject(i);
			LogainInfo Logaininfo = new LogainInfo();
			Logaininfo.setImg(jsonap.getInt("Img"));
			Logaininfo.setName(jsonap.getString("name"));
			Logaininfo.setUrl(jsonap.getString("Url"));
			Logaininfo.setIntent(jsonap.getInt("Intent"));
			// Badge counts are looked up only when a count reply is given; otherwise the point
			// value stays at LogainInfo's default.
			if (!TextUtils.isEmpty(jsonPoint)) {
				SetPoint(jsonap.getString("name"), Logaininfo, jsonPoint);
			}
				// Items whose Type is outside 1 to 6 are built but added to no list.
				switch (jsonap.getInt("Type")) {
				case 1:
					Constants.type1.add(Logaininfo);
					break;
				case 2:
					Constants.type2.add(Logaininfo);
					LogUtils.LogV("维修模块", Logaininfo.getName());
					break;
				case 3:
					Constants.type3.add(Logaininfo);
					break;
				case 4:
					Constants.type4.add(Logaininfo);
					break;
				case 5:
					Constants.type5.add(Logaininfo);
					break;
				case 6:
					Constants.type6.add(Logaininfo);
					break;
				default:
					break;
			}
		}
	}

	

	/**
	 * Re-parses Json for every menu item and reads only the first element of result; the menu name
	 * picks the count field, and any other name, a non-ok error or a parse failure sets 0.
	 */
	public void SetPoint(String Name, LogainInfo logainInfo, String Json) {
		try {
			JSONObject Jsonapi = new JSONObject(Json);
			// A missing error key throws JSONException, which the catch below turns into a point
			// of 0.
			if (Jsonapi.getString("error") != null
					&& Jsonapi.getString("error").equals("ok")) {
				JSONObject jsonMenu = Jsonapi.getJSONArray("result")
						.getJSONObject(0);
				if (Name.equals("报修审核")) {
					logainInfo.setPoint(jsonMenu.getInt("RepirAuditCount"));
				} else if (Name.equals("维修响应")) {
					logainInfo.setPoint(jsonMenu.getInt("RepirReplayCount"));

				} else if (Name.equals("维修处理")) {
					logainInfo.setPoint(jsonMenu.getInt("RepirManagerCount"));
				} else if (Name.equals("保养实施")) {
					logainInfo.setPoint(jsonMenu.getInt("MatainExeCount"));
				} else if (Name.equals("保养提醒")) {
					logainInfo.setPoint(jsonMenu.getInt("MatainRemaindCount"));
				} else if (Name.equals("计量提醒")) {
					logainInfo.setPoint(jsonMenu.getInt("CheckRemaindCount"));
				} else if (Name.equals("计量异常")) {
					logainInfo.setPoint(jsonMenu.getInt("CheckUnusualCount"));
				} else if (Name.equals("巡检提醒")) {
					logainInfo.setPoint(jsonMenu.getInt("PollingRemaindCount"));
				} else if (Name.equals("护士巡查")) {
					logainInfo.setPoint(jsonMenu.getInt("PatrolCount"));
				} else {
					logainInfo.setPoint(0);
				}
			} else {
				logainInfo.setPoint(0);
			}
		} catch (JSONException e1) {
			logainInfo.setPoint(0);
		}
	}

	/**
	 * Returns a TreeMap ordered by MapKeyComparator; a null or empty map yields null rather than
	 * an empty map.
	 */
	public Map<String, Object> sortMapByKey(Map<String, Object> map) {
		if (map == null || map.isEmpty()) {
			return null;
		}

		Map<String, Object> sortMap = new TreeMap<String, Object>(
				new MapKeyComparator());
		sortMap.putAll(map);
		return sortMap;
	}

	/**
	 * Joins key=value pairs with & in sorted key order, appends &key= and the app key, and returns
	 * the MD5 of that text; e.g. {a=1, b=2} becomes a=1&b=2&key= plus the key, if the comparator
	 * puts a first.
	 */
	public String setMap(Map map) throws UnsupportedEncodingException {
		// A null or empty map makes sortMapByKey return null, so keySet below throws
		// NullPointerException; every value must be a String or the cast throws
		// ClassCastException.
		Map<String, Object> resultMap = this.sortMapByKey(map); // 进行排序
		Set<String> keySet = resultMap.keySet();
		String orc = "";
		for (String key : keySet) {
			String value = (String) resultMap.get(key);
			orc += ("&" + key + "=" + value);
		}
		String APP_KEY = "APP_KEY_PLACEHOLDER";
		orc += ("&key=" + APP_KEY);
		// Drops the leading & added before the first pair.
		orc = orc.substring(1);
		String MD5orc = EncryptUtils.encryptMD5ToString(orc);
		LogUtils.LogV("MD5结果", MD5orc);
		return MD5orc;
	}

	/**
	 * Same signing scheme as setMap but with the login key; loginCaigouToLiebiao signs with this
	 * one.
	 */
	public String setMapDenglu(Map map) throws UnsupportedEncodingException {
		Map<String, Object> resultMap = this.sortMapByKey(map); // 进行排序
		Set<String> keySet = resultMap.keySet();
		String orc = "";
		for (String key : keySet) {
			String value = (String) resultMap.get(key);
			orc += ("&" + key + "=" + value);
		}
		String APP_KEY = "LOGIN_APP_KEY_PLACEHOLDER";
		orc += ("&key=" + APP_KEY);
		orc = orc.substring(1);
		String MD5orc = EncryptUtils.encryptMD5ToString(orc);
		LogUtils.LogV("MD5结果", MD5orc);
		return MD5orc;
	}
	
	/**
	 * Returns the lowercase 32-character hex MD5 of the UTF-8 bytes; a null input throws
	 * NullPointerException.
	 */
	public static String MD5(String plainText) {
		byte[] secretBytes = null;
		try {
			secretBytes = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
		for (byte b : secretBytes) {
			// 每个字节输出两位十六进制
			if ((b & 0xff) < 16) {
				// Pads bytes below 16, e.g. 0x0a becomes 0a rather than a, so each byte yields
				// exactly two characters.
				md5code.append("0");
			}
			// Masking with 0xff turns the signed byte into 0..255, so -1 prints as ff rather than
			// ffffffff.
			md5code.append(Integer.toHexString(b & 0xff));
		}
		return md5code.toString();
	}
	
	/**
	 * Signs username and timestamp with setMapDenglu, sends them with sourcePlatform to the
	 * purchasing login endpoint, and on the success message opens the purchase list in
	 * WebCaiGouActivity.
	 */
	public void loginCaigouToLiebiao(){
		String StrMd5 = "";
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("username",Constants.USER_NAME);
			timestamp = Time4Utils.getNowTimeSSS()+"000";
			paramsMap.put("timestamp", timestamp);
			StrMd5 = setMapDenglu(paramsMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String Zhiying="";
		// A TSCSpace of 1 selects hes and anything else hes-other; a null TSCSpace throws
		// NullPointerException.
		if(Constants.TSCSpace.equals("1")){
			Zhiying = "hes";
		}else{
			Zhiying = "hes-other";
		}
		RequestParams denlu = new RequestParams(Constants.Caigou_URL+
				"engineer_integration/login/v2/noRedirect");
		denlu.addBodyParameter("username",Constants.USER_NAME);
		denlu.addBodyParameter("timestamp",timestamp);
		denlu.addBodyParameter("sign",StrMd5);
		denlu.addBodyParameter("sourcePlatform",Zhiying);
		x.http().get(denlu, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				dismissProgress();
				LogUtils.LogV("登录采购系统", result);
				try {
					JSONObject jareg=new JSONObject(result);
					// Success is recognised only by this exact message text; any other message is
					// shown as a toast.
					if(jareg.getString("message").equals("操作成功")){
						Intent TaskIntent = new Intent(BaseDialogActivity.this, WebCaiGouActivity.class);
						// Title and URL are set statically on WebCaiGouActivity before
						// baseStartActivity launches it.
						WebCaiGouActivity.SetTitleUrl(Constants.Caigou_URL 
								+ "engineer/purchase_requisition/list","采购列表", true);
						baseStartActivity(TaskIntent);
					}else{
						ToastUtil.showToast(BaseDialogActivity.this, jareg.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				ToastUtil.showToast(BaseDialogActivity.this, "网络错误");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dismissProgress();
			}

			@Override
			public void onFinished() {
				// onFinished follows success, error and cancel alike, so progress is dismissed
				// here again after the earlier callbacks.
				dismissProgress();
			}
		});
		
	}
}
