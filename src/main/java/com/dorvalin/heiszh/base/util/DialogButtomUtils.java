/*
 * Builds a full-width dialog that slides up from the bottom of the screen, with a save button and
 * a cancel button for one image. Saving asks Glide for the image at the given url as bytes and
 * writes them to a folder on external storage. It then asks the media scanner to index the new
 * file and closes the dialog. The name and url given to the constructor are captured by the save
 * listener, so each instance saves only that one image. dialogShow and dialogDismiss open and
 * close the same Dialog, which stays reusable.
 */
package com.dorvalin.heiszh.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvalin.heiszh.R;

import java.io.File;
import java.io.FileOutputStream;

public class DialogButtomUtils {

    /**
     * The activity is used for inflating the layout, as Glide's lifecycle owner, for toasts and
     * for sending the scan broadcast.
     */
    Activity context;

    Dialog bottomDialog = null;

    public DialogButtomUtils(Activity context, final String name, final String url) {
        this.context = context;
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.buttom_dialog_image, null);
        bottomDialog.setContentView(contentView);
        //设置是否点击外部空白处可以消除(true可以消除、false不可以消除)
        bottomDialog.setCanceledOnTouchOutside(true);
        // The params are read only after setContentView, because the view was inflated without a
        // parent and has no layout params until it is attached.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();              //设置宽度
        // Stretches the sheet to the full screen width in pixels, for example 1080 on a
        // 1080-pixel-wide screen.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);                //设置出现的位置---从底部出现
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹出动画
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Saving does not close the sheet by itself; savaFileToSD dismisses it only after a
        // successful write.
        contentView.findViewById(R.id.baocun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture(name, url);
            }
        });
        // Cancel only dismisses, so bottomDialog stays set and dialogShow can open it again.
        contentView.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
            }
        });
    }

    /**
     * 显示dialog
     */
    public void dialogShow() {
        if (bottomDialog != null) {
            bottomDialog.show();
        }
    }

    /**
     * dialog消除
     */
    public void dialogDismiss() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    /**
     * Glide loads asynchronously, and the file is written only in onResourceReady. Write errors
     * are printed and shown in a toast, and the sheet stays open.
     */
    public void savePicture(final String fileName, String url) {
        // Glide delivers the encoded bytes later in onResourceReady. If the download fails, the
        // default failure callback of SimpleTarget runs, so nothing is written and no toast
        // appears.
        Glide.with(context).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] bitmap, GlideAnimation<? super byte[]> glideAnimation) {
                try {
                    // Any exception from the storage check, folder creation or write ends here as
                    // a printed trace plus a failure toast.
                    savaFileToSD(fileName, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, "图片保存失败");
                }
            }
        });
    }

    /**
     * 保存方法
     */
    public void savaFileToSD(String filename, byte[] bytes) throws Exception {
        // Writing is tried only when external storage is mounted read-write; otherwise the else
        // branch shows a toast and the sheet stays open.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Gives a path such as /storage/emulated/0/HESZH, with the canonical form of the
            // storage root.
            String filePath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/HESZH";
            File directory = new File(filePath);
            if (!directory.exists()) {
                // If the folder cannot be created, the FileOutputStream constructor below throws,
                // and savePicture reports the failure.
                directory.mkdirs();
            }
            // The file name is used as given, and an existing file with that name is overwritten.
            String s = filePath + "/" + filename;
            FileOutputStream out = new FileOutputStream(s);
            // The finally closes the stream even when write throws, and the exception still
            // reaches savePicture.
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            ToastUtil.showToast(context, "图片已成功保存到" + filePath);
            // The scan broadcast makes the saved image visible to gallery apps without waiting for
            // a full media rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(s));
            intent.setData(uri);
            context.sendBroadcast(intent);
            dialogDismiss();
        } else {
            ToastUtil.showToast(context, "SD卡不存在或者不可读写,请进行权限设置.");
        }
    }
}
