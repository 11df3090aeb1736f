/*
 * Builds a non-cancelable AlertDialog from plain strings, where an empty string leaves that part
 * out, and forwards button clicks to small callback interfaces. Build the dialog with a
 * constructor, then call syatemDialogShow to create and show it. The shown dialog is remembered so
 * that dialogDismiss can close it.
 */
package com.dorvalin.heiszh.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    final int GONEINT = 0;
    AlertDialog.Builder builders;
    Context context;
    /**
     * Stays null until syatemDialogShow runs, so dialogDismiss does nothing before then.
     */
    AlertDialog shownDialog;
    private PositiveButtonClickListener listener;
    private NeutralButtonClickListener listener1;

    /**
     * All string arguments must be non-null, because each one is compared with equals. An Icon of
     * 0 means no icon, and an icon is applied only when a title is given.
     */
    public DialogUtil(Context context, int Icon, String titie, String message, String positivebutton, String neutralbutton, PositiveButtonClickListener listener, NeutralButtonClickListener listener1) {
        this.context = context;
        builders = new AlertDialog.Builder(context);
        if (!titie.equals("")) {
            builders.setTitle(titie);
            if (Icon != 0) {
                builders.setIcon(Icon);
            }
        }
        if (!message.equals("")) {
            builders.setMessage(message);
        }
        if (!positivebutton.equals("")) {
            // The handler calls the listener passed to this constructor, so a null listener throws
            // only when the button is clicked. AlertDialog dismisses itself after the handler
            // returns.
            builders.setPositiveButton(positivebutton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.buttonListener();
                }
            });
        }
        if (!neutralbutton.equals("")) {
            builders.setNeutralButton(neutralbutton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener1.buttonListener1();
                }
            });
        }
        // Back cannot close the dialog. If both button labels are empty, there is no button, and
        // only dialogDismiss can close it.
        builders.setCancelable(false);
    }

    /**
     * Shorter form with no title, no icon and only a positive button.
     */
    public DialogUtil(Context context, String message, String positivebutton, PositiveButtonClickListener listener) {
        this.context = context;
        builders = new AlertDialog.Builder(context);
        if (!message.equals("")) {
            builders.setMessage(message);
        }
        if (!positivebutton.equals("")) {
            builders.setPositiveButton(positivebutton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.buttonListener();
                }
            });
        }
        builders.setCancelable(false);
    }

    public void syatemDialogShow() {
        // Each call creates and shows a new dialog. Only the latest one is kept, so dialogDismiss
        // closes only that one.
        shownDialog = builders.show();
    }


    public void dialogDismiss() {
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
    }

    /**
     * 回调返回
     */
    public interface PositiveButtonClickListener {
        public void buttonListener();
    }

    public interface NeutralButtonClickListener {
        public void buttonListener1();
    }
}
