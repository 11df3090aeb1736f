package com.dorvalin.heiszh.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvalin.heiszh.R;

/**
 * 底部选择：拍照 / 从相册选择 / 取消
 */
public class DialogPhotoButtom {

	public interface PaisheLisner {
		void paizhao();
	}

	public interface XiangCeLisner {
		void xiangce();
	}

	Dialog bottomDialog = null;

	public DialogPhotoButtom(Activity context, final PaisheLisner paisheLisner, final XiangCeLisner xiangCeLisner) {
		bottomDialog = new Dialog(context, R.style.BottomDialog);
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_photo_buttom, null);
		bottomDialog.setContentView(contentView);
		bottomDialog.setCanceledOnTouchOutside(true);
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
		contentView.setLayoutParams(layoutParams);
		bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
		bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		contentView.findViewById(R.id.paizhao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss();
				paisheLisner.paizhao();
			}
		});
		contentView.findViewById(R.id.xiangce).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss();
				xiangCeLisner.xiangce();
			}
		});
		contentView.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss();
			}
		});
	}

	public void dialogShow() {
		if (bottomDialog != null) {
			bottomDialog.show();
		}
	}

	public void dialogDismiss() {
		if (bottomDialog != null) {
			bottomDialog.dismiss();
		}
	}
}
