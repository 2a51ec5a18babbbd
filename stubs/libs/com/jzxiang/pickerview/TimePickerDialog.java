// Stand-in for the jzxiang TimePickerDialog, which no registry serves: a support DialogFragment with a title, one
// NumberPicker per field of its Type (in the current year, starting at now) and a confirm button that reports the
// chosen time through OnDateSetListener and dismisses.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Type type = Type.MONTH_DAY_HOUR_MIN;
    private int themeColor = 0xFFE60012;
    private String title = "";
    private OnDateSetListener callBack;
    private final Calendar chosen = Calendar.getInstance();
    private NumberPicker dayPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float dp = getResources().getDisplayMetrics().density;
        chosen.setTimeInMillis(System.currentTimeMillis());
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTextColor(themeColor);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, (int) (12 * dp), 0, 0);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        root.addView(titleView);
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER);
        for (int field : type.fields) {
            row.addView(picker(field), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        Button ok = new Button(getActivity());
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundColor(themeColor);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.onDateSet(TimePickerDialog.this, chosen.getTimeInMillis());
                dismiss();
            }
        });
        root.addView(ok);
        return root;
    }

    private NumberPicker picker(final int field) {
        final NumberPicker p = new NumberPicker(getActivity());
        p.setMinValue(field == Calendar.MONTH || field == Calendar.DAY_OF_MONTH ? 1 : 0);
        p.setMaxValue(field == Calendar.MONTH ? 12 : field == Calendar.DAY_OF_MONTH
                ? chosen.getActualMaximum(Calendar.DAY_OF_MONTH) : field == Calendar.HOUR_OF_DAY ? 23 : 59);
        p.setValue(chosen.get(field) + (field == Calendar.MONTH ? 1 : 0));
        if (field == Calendar.DAY_OF_MONTH) dayPicker = p;
        p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (field == Calendar.MONTH) {
                    chosen.set(Calendar.DAY_OF_MONTH, 1);
                    chosen.set(Calendar.MONTH, newVal - 1);
                    if (dayPicker != null) {
                        int day = Math.min(dayPicker.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
                        dayPicker.setMaxValue(chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
                        dayPicker.setValue(day);
                        chosen.set(Calendar.DAY_OF_MONTH, day);
                    }
                } else {
                    chosen.set(field, newVal);
                }
            }
        });
        return p;
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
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
