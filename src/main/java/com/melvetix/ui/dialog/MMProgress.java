package com.melvetix.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Progress dialogs shown while a request runs.
 */
public class MMProgress {

    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        return showProgressDlg(context, null, message, true, cancelable, null);
    }

    public static ProgressDialog showProgressDlg(Context context, CharSequence title, String message, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(context, title, message, indeterminate, cancelable, cancelListener);
    }

    public static void dismissProgress(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
