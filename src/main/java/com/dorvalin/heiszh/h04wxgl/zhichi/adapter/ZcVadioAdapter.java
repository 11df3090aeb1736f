package com.dorvalin.heiszh.h04wxgl.zhichi.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.ToastUtil;

public class ZcVadioAdapter extends MyPgAdapter.XuanzeAdapter {

    /**
     * Only the two-argument constructor sets this field; with the one-argument constructor it
     * stays null.
     */
    Activity activity;

    public ZcVadioAdapter(Context ctext) {
        super(ctext);
    }

    public ZcVadioAdapter(Context ctext, Activity activity) {
        super(ctext);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so the caption visibility and play icon start from
        // the layout defaults rather than from a recycled deleted row.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_list_zc_vadio, null);

        SetCurrentPosition(position, convertView);
        SetViewTextWithTag(convertView, infoList.get(position));
        RelativeLayout rl_bofang = (RelativeLayout) convertView.findViewById(R.id.rl_bofang);
        ImageView img_vadio_bofang = (ImageView) convertView.findViewById(R.id.img_vadio_bofang);
        TextView tv_titie = (TextView) convertView.findViewById(R.id.tv_titie);
        ImageView img_shipin = (ImageView) convertView.findViewById(R.id.img_shipin);

        String VideoImgPath = "";
        String VideoPath = "";
        String DelPerson = "";
        try {
            VideoImgPath = infoList.get(position).getString("VideoImgPath");
            VideoPath = infoList.get(position).getString("VideoPath");
            DelPerson = infoList.get(position).getString("DelPerson");
        } catch (Exception e) {
            VideoImgPath = "";
            VideoPath = "";
        }

        // DiskCacheStrategy.NONE keeps thumbnails out of Glide's disk cache, so a bind fetches the
        // image again unless it is still in memory.
        Glide.with(context).load(VideoImgPath)
                .placeholder(R.drawable.egt)
                .error(R.drawable.dud)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img_shipin);
        final String finalVideoPath = VideoPath;
        if (DelPerson.equals("") || DelPerson.equals("null")) {
            tv_titie.setVisibility(View.GONE);
            rl_bofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringBuilder uriPath = new StringBuilder(finalVideoPath);
                    String newPath = finalVideoPath;

                    // The stored path is parsed unchanged, with no scheme or host added.
                    Uri uri = Uri.parse(newPath);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can play this path; the tap does nothing.
                    }

                }
            });
        } else {
            tv_titie.setVisibility(View.VISIBLE);
            tv_titie.setText("视频已删除");
            img_vadio_bofang.setBackgroundResource(R.drawable.img_vadio_tingzhi);
            rl_bofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast(context, "此视频已删除");
                }
            });
        }

        return convertView;
    }
}
