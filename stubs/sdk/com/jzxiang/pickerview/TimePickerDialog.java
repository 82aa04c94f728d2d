// Stand-in for the pickerview dialog: a DatePicker or TimePicker by Type; confirm hands the
// chosen moment (today for a time) to the callback in millis.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Type type;
    private String title;
    private int themeColor;
    private OnDateSetListener callBack;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        final View picker;
        // Any Type other than HOURS_MINS gets a framework DatePicker here, and HOURS_MINS gets a
        // 24-hour TimePicker, whereas the pickerview library draws its own wheel columns instead.
        if (type == Type.HOURS_MINS) {
            TimePicker timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(true);
            picker = timePicker;
        } else {
            picker = new DatePicker(getActivity());
        }
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setBackgroundColor(themeColor);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(titleView)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (picker instanceof TimePicker) {
                        calendar.set(Calendar.HOUR_OF_DAY, ((TimePicker) picker).getHour());
                        calendar.set(Calendar.MINUTE, ((TimePicker) picker).getMinute());
                    } else {
                        DatePicker datePicker = (DatePicker) picker;
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    }
                    if (callBack != null) {
                        callBack.onDateSet(this, calendar.getTimeInMillis());
                    }
                })
                .create();
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
