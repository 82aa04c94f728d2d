// Stand-in for AlertView: a titled dialog listing the given items; the tapped one goes to the
// listener.
package com.limxing.library;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;

public class AlertView {
    private final AlertDialog dialog;

    /** The two Object arguments are not used by this stand-in. */
    public AlertView(String title, Activity activity, final ArrayList<String> items, Object unused1, Object unused2, final OnConfirmeListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (d, which) -> listener.result(items.get(which)))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
