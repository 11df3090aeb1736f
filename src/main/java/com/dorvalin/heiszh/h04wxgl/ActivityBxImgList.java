/*
 * Loads the images attached to a repair order into a grid and opens a tapped one full size.
 * onCreate reads the Command and RepairCode extras, titles the screen from Command, binds the grid
 * adapter and click handler to the shared imgList, then calls getImg. getImg posts both extras
 * with the user and hospital fields from Constants and rebuilds imgList from result.rows. Every
 * image URL is Constants.getBxImg() followed by the row's ImgName.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.view.BigImgActivity;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.Info.BxImgInfo;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修图片 / 工单图片：按 Command（GetRepairImg 或 GetRepairPhoto）取维修单的图片，点开看大图。
 */
public class ActivityBxImgList extends BaseDialogActivity {

	private GridView gv_img;
	/**
	 * Read live by the adapter, so each change to it must be followed by notifyDataSetChanged.
	 */
	private List<BxImgInfo> imgList = new ArrayList<BxImgInfo>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bx_img_list);
		final String Command = getIntent().getStringExtra("Command");
		// Only the exact string "GetRepairPhoto" gives "工单图片"; any other value, including a
		// missing extra, gives "报修图片".
		setHeader("GetRepairPhoto".equals(Command) ? "工单图片" : "报修图片", true);
		gv_img = (GridView) findViewById(R.id.gv_img);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return imgList.size();
			}

			@Override
			public Object getItem(int position) {
				return imgList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = getLayoutInflater().inflate(R.layout.item_bx_img, null);
				ImageLoader.getInstance().displayImage(Constants.getBxImg() + imgList.get(position).getImgName(),
						(ImageView) view.findViewById(R.id.img_bx));
				return view;
			}
		};
		gv_img.setAdapter(adapter);
		gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivityBxImgList.this, BigImgActivity.class);
				// Built the same way as the grid cell's URL, so the full-size view shows the same
				// file that was tapped.
				intent.putExtra("CG_img", Constants.getBxImg() + imgList.get(position).getImgName());
				startActivity(intent);
			}
		});
		// Called last, once the adapter and click listener are attached, so the loaded rows land
		// in a grid that is already bound.
		getImg(Command, getIntent().getStringExtra("RepairCode"));
	}

	public void getImg(String Command, String RepairCode) {
		showProgress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Command", Command);
		params.put("RepairCode", RepairCode);
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		params.put("SMHosCode", Constants.HosCode);
		ZyyHttp.post(this, new ZyRequest(Constants.getAppUrl(), params), new ZyResponse() {
			@Override
			public void onSuccess(String response) {
				// Dismissed before parsing so the spinner closes on every outcome.
				dismissProgress();
				try {
					JSONObject json = new JSONObject(response);
					// Anything but "ok" shows the server's "message" and keeps the current list; a
					// missing key makes getString throw, which shows the generic error instead.
					if ("ok".equals(json.getString("error"))) {
						JSONArray rows = json.getJSONObject("result").getJSONArray("rows");
						// Clearing first makes a reload replace the rows; an empty rows array
						// gives an empty grid and the counter "共 0 张".
						imgList.clear();
						for (int i = 0; i < rows.length(); i++) {
							BxImgInfo info = new BxImgInfo();
							info.setImgName(rows.getJSONObject(i).getString("ImgName"));
							imgList.add(info);
						}
						adapter.notifyDataSetChanged();
						((TextView) findViewById(R.id.tvItemCnter)).setText("共 " + imgList.size() + " 张");
					} else {
						showMg(json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ShowMessage(R.string.onError);
				}
			}

			@Override
			public void onError(String s) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}
		});
	}
}
