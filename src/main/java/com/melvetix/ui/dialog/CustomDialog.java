package com.melvetix.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * A two-button dialog that either states hint (isAlert) or asks for text in an EditText hinted
 * with it.
 */
public class CustomDialog {

    public interface OnDialogClick {
        /**
         * OK, with the text typed ("" for an alert).
         */
        void onOkListener(String msg);

        void onCancelListener(EditText editText);

        /**
         * OK, before onOkListener.
         */
        void onClickPreListener(EditText editText);
    }

    public static void showAlert(Context context, int width, String title, String hint, String ok, String cancel,
                                 final OnDialogClick click, boolean isAlert) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(ok, (dialog, which) -> {
                    click.onClickPreListener(editText);
                    click.onOkListener(editText.getText().toString());
                })
                .setNegativeButton(cancel, (dialog, which) -> click.onCancelListener(editText));
        if (isAlert) {
            builder.setMessage(hint);
        } else {
            builder.setView(editText);
        }
        builder.show().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
