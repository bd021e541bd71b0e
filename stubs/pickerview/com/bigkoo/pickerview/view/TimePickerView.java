// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (not on the registry):
// a date picker on the app's own layout (setLayoutRes). The layout is inflated and handed to the
// CustomListener; its view with id "timepicker" (a LinearLayout) gets one NumberPicker per column that
// setType shows (year, month, day, hour, minute, second), starting at setDate and kept inside setRangDate.
// show() opens it in a dialog, returnData() reports the chosen date, dismiss() closes it.
// The lunar flag is only kept (setLunarCalendar/isLunarCalendar): lunar display is left out.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    // Calendar months count from 0; the month column shows them from 1.
    private static final int[] OFFSETS = {0, 1, 0, 0, 0, 0};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final PickerOptions mPickerOptions;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private final Calendar mCurrent = Calendar.getInstance();
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];
    private final Dialog mDialog;
    private final View mContentView;
    private boolean mLunarCalendar;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        mStartDate = pickerOptions.startDate != null ? pickerOptions.startDate : defaultDate(1900, 0, 1, 0, 0, 0);
        mEndDate = pickerOptions.endDate != null ? pickerOptions.endDate : defaultDate(2100, 11, 31, 23, 59, 59);

        FrameLayout container = new FrameLayout(context);
        mContentView = LayoutInflater.from(context).inflate(pickerOptions.layoutRes, container, false);
        container.addView(mContentView);
        int timePickerId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
        LinearLayout timePicker = (LinearLayout) mContentView.findViewById(timePickerId);
        initColumns(timePicker);
        if (pickerOptions.customListener != null) {
            pickerOptions.customListener.customLayout(mContentView);
        }

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(container);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static Calendar defaultDate(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    private void initColumns(LinearLayout timePicker) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= mPickerOptions.type.length || !mPickerOptions.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(mPickerOptions.context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setDate(readColumns());
                }
            });
            mPickers[i] = picker;
            timePicker.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        Calendar date = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        int[] wanted = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            wanted[i] = date.get(FIELDS[i]);
        }
        setDate(wanted);
    }

    private int[] readColumns() {
        int[] wanted = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            wanted[i] = mPickers[i] != null ? mPickers[i].getValue() - OFFSETS[i] : mCurrent.get(FIELDS[i]);
        }
        return wanted;
    }

    // Sets the fields from year down to second, each kept inside the range its larger fields leave
    // (the start and end dates at the edges, the calendar's own limits in between), and gives every
    // column its new range and value.
    private void setDate(int[] wanted) {
        mCurrent.clear();
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? mStartDate.get(field) : mCurrent.getActualMinimum(field);
            int max = atEnd ? mEndDate.get(field) : mCurrent.getActualMaximum(field);
            int value = Math.max(min, Math.min(max, wanted[i]));
            mCurrent.set(field, value);
            atStart = atStart && value == mStartDate.get(field);
            atEnd = atEnd && value == mEndDate.get(field);
            if (mPickers[i] != null) {
                updateColumn(mPickers[i], min + OFFSETS[i], max + OFFSETS[i], value + OFFSETS[i], LABELS[i]);
            }
        }
    }

    private void updateColumn(NumberPicker picker, int min, int max, int value, String label) {
        String[] displayed = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            displayed[v - min] = v + label;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(displayed);
        picker.setValue(value);
    }

    public void show() {
        mDialog.show();
    }

    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(mCurrent.getTime(), mContentView);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void setLunarCalendar(boolean lunar) {
        mLunarCalendar = lunar;
    }

    public boolean isLunarCalendar() {
        return mLunarCalendar;
    }
}
