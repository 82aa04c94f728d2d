/*
 * Builds the two first-run privacy dialogs through one shared helper, which removes the title and
 * sets the given layout. Each dialog is returned unshown, so the caller must show it and wire its
 * buttons.
 */
package www.mw801.com.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import www.mw801.com.R;

/**
 * The first-run privacy dialogs of MainActivity. They can be closed only by their buttons.
 */
public class DialogUtil {

    public static Dialog showFirstPrivateTip(Activity activity) {
        return create(activity, R.layout.dialog_first_private_tip);
    }

    public static Dialog showFirstPrivateNoAgreeTip(Activity activity) {
        return create(activity, R.layout.dialog_first_private_no_agree_tip);
    }

    private static Dialog create(Activity activity, int layoutId) {
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, or Android throws an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        return dialog;
    }
}
