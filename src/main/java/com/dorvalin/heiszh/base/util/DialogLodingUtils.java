/*
 * Wraps a loading dialog that a touch outside cannot close and that shows an optional message.
 * After dialogDismiss the instance drops its Dialog, so later show and dismiss calls do nothing
 * and a new instance is needed. getVisibility works as back-key handling: it closes a showing
 * dialog, or otherwise finishes the activity.
 */
package com.dorvalin.heiszh.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorvalin.heiszh.R;

public class DialogLodingUtils {

    Activity context;

    Dialog dialog = null;

    public DialogLodingUtils(Activity context, int style, String msg) {
        dialog = new Dialog(context, style);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        this.context = context;
        // msg must be non-null. An empty message hides the text view.
        if (msg.equals("")) {
            ((TextView) dialog.findViewById(R.id.tv_message)).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.tv_message)).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.tv_message)).setText(msg);
        }
    }

    /**
     * 显示加载进度对话框
     */
    public void dialogShow() {
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * 隐藏加载进度对话框
     */
    public void dialogDismiss() {
        // 隐藏加载进度对话框
        if (dialog != null) {
            dialog.dismiss();
            // Dropping the reference makes this instance single-use. Every later call sees null
            // and does nothing.
            dialog = null;
        }
    }

    /**
     * If the dialog was already dismissed, dialog is null and nothing happens: the activity is not
     * finished.
     */
    public void getVisibility() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialogDismiss();
                dialog = null;
            } else {
                context.finish();
            }
        }
    }

}
