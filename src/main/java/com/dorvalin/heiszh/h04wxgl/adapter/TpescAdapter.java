/*
 * Builds rows for a list of files: each row's text is filled by tags, and its image is loaded from
 * a URL built from the row's FileName.
 */
package com.dorvalin.heiszh.h04wxgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ESC 文件（GetEscFileList 的行），图片取自 DispatchWeb 的上传目录。
 */
public class TpescAdapter extends MyPgAdapter.XuanzeAdapter {

	public TpescAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.item_esc_tupian, null);
		SetCurrentPosition(position, convertView);
		SetViewTextWithTag(convertView, infoList.get(position));
		ImageView img = (ImageView) convertView.findViewById(R.id.img_esc);
		// The URL is Constants.getEscImg() with FileName appended directly, with no separator
		// added. ImageLoader fills img itself once the image arrives.
		ImageLoader.getInstance().displayImage(Constants.getEscImg() + GetAttr(position, "FileName"), img);
		return convertView;
	}
}
