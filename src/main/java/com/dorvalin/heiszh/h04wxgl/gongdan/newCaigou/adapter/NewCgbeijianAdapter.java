/*
 * Builds one row of the spare-part list: it fills the text fields from the item's data, then loads
 * the picture whose address is in the row's "image" attribute into beijiantupian with Glide.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

public class NewCgbeijianAdapter extends MyPgAdapter.XuanzeAdapter {

	public NewCgbeijianAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(context);
		view = mInflater.inflate(R.layout.item_list_new_cg_beijian, null);
		SetCurrentPosition(position, view);
		SetViewTextWithTag(view, infoList.get(position));
		ImageView beijiantupian = (ImageView) view.findViewById(R.id.beijiantupian);
		// DiskCacheStrategy.NONE stops Glide from caching on disk, so the image is fetched again
		// from its source once it is no longer in memory.
		Glide.with(context).load(GetAttr(position, "image"))
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(beijiantupian);
		return view;
	}
}
