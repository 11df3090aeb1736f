/*
 * Wraps a loading dialog that neither back nor an outside touch can close, with an optional
 * message in the two-argument-plus-message form. dialogDismiss drops the Dialog, so each instance
 * shows once, and a later dialogShow does nothing.
 */
package com.dorvalin.heiszh.base.util;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvalin.heiszh.R;

public class LoadingDialogUtil {
    Fragment fragment;
    Context context;

    Dialog dialog = null;

    /**
     * Leaves the message view as the layout defines it.
     */
    public LoadingDialogUtil(Context context, int style) {
        dialog = new Dialog(context, style);
        dialog.setContentView(R.layout.loading_dialog);
        // The only way to close it is dialogDismiss.
        dialog.setCancelable(false);
        this.context = context;
    }

    public LoadingDialogUtil(Context context, int style, String msg) {
        dialog = new Dialog(context, style);
        dialog.setContentView(R.layout.loading_dialog);
        dialog.setCancelable(false);
        this.context = context;
        // msg must be non-null. An empty message hides the message view.
        if (msg.equals("")) {
            ((TextView) dialog.findViewById(R.id.loading_message_1)).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.loading_message_1)).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.loading_message_1)).setText(msg);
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
            // After this, dialogShow and dialogDismiss do nothing; make a new instance to show
            // again.
            dialog = null;
        }
    }

}
