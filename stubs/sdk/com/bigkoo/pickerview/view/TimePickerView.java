// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), which no registry
// serves. show() opens a Dialog: a title bar with the cancel and submit buttons (tagged "cancel" and
// "submit", as in the library) over one WheelView per shown field (year, month, day, hours,
// minutes, seconds, from setType), preset from the builder's date (or now) within its range. Submit
// dismisses the dialog and calls onTimeSelect with the picked Date, its day kept within the range.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final PickerOptions mPickerOptions;
    private final Dialog mDialog;
    private WheelView wvYear, wvMonth, wvDay, wvHours, wvMinutes, wvSeconds;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private View clickView;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        if (pickerOptions.startDate != null) {
            startYear = pickerOptions.startDate.get(Calendar.YEAR);
        }
        if (pickerOptions.endDate != null) {
            endYear = pickerOptions.endDate.get(Calendar.YEAR);
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(createTitleBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        content.addView(createWheels(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Always opens a Dialog; in the library, with isDialog false, the picker is instead added
        // over the activity's decor view with an animation, and only isDialog true uses a Dialog.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        mDialog.setCanceledOnTouchOutside(pickerOptions.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!pickerOptions.isDialog) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        setTime();
    }

    private View createTitleBar(Context context) {
        FrameLayout titleBar = new FrameLayout(context);
        titleBar.setBackgroundColor(mPickerOptions.bgColorTitle);

        TextView btnCancel = createButton(context, mPickerOptions.textContentCancel, mPickerOptions.textColorCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.addView(btnCancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        TextView tvTitle = new TextView(context);
        tvTitle.setText(mPickerOptions.textContentTitle);
        tvTitle.setTextColor(0xFF000000);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeTitle);
        tvTitle.setGravity(Gravity.CENTER);
        titleBar.addView(tvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView btnSubmit = createButton(context, mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm);
        btnSubmit.setTag(TAG_SUBMIT);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        titleBar.addView(btnSubmit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        return titleBar;
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        button.setGravity(Gravity.CENTER);
        int padding = dp(context, 15);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    private View createWheels(Context context) {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setBackgroundColor(mPickerOptions.bgColorWheel);

        List<Integer> years = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            years.add(i);
        }
        wvYear = createWheel(context, wheels, new ArrayWheelAdapter<>(years), mPickerOptions.labelYear, 0);
        // The month and day wheels always list every month and every day of the month; the library
        // also trims them to the start and end dates in the first and last years. So here a day
        // outside the range can be scrolled to, and returnData only pulls it back afterwards,
        // keeping the wheels' time of day.
        wvMonth = createWheel(context, wheels, new ArrayWheelAdapter<>(range(1, 12)), mPickerOptions.labelMonth, 1);
        wvDay = createWheel(context, wheels, new ArrayWheelAdapter<>(range(1, 31)), mPickerOptions.labelDay, 2);
        wvHours = createWheel(context, wheels, new ArrayWheelAdapter<>(range(0, 23)), mPickerOptions.labelHours, 3);
        wvMinutes = createWheel(context, wheels, new ArrayWheelAdapter<>(range(0, 59)), mPickerOptions.labelMinutes, 4);
        wvSeconds = createWheel(context, wheels, new ArrayWheelAdapter<>(range(0, 59)), mPickerOptions.labelSeconds, 5);

        OnItemSelectedListener dayRangeListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wvYear.setOnItemSelectedListener(dayRangeListener);
        wvMonth.setOnItemSelectedListener(dayRangeListener);
        return wheels;
    }

    private WheelView createWheel(Context context, LinearLayout parent, ArrayWheelAdapter<Integer> adapter,
                                  String label, int typeIndex) {
        WheelView wheelView = new WheelView(context);
        wheelView.setAdapter(adapter);
        wheelView.setTextSize(mPickerOptions.textSizeContent);
        wheelView.setCyclic(mPickerOptions.cyclic);
        wheelView.setLabel(label);
        wheelView.isCenterLabel(mPickerOptions.isCenterLabel);
        boolean shown = mPickerOptions.type == null || (typeIndex < mPickerOptions.type.length
                && mPickerOptions.type[typeIndex]);
        wheelView.setVisibility(shown ? View.VISIBLE : View.GONE);
        parent.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = wvDay.getCurrentItem();
        wvDay.setAdapter(new ArrayWheelAdapter<>(range(1, days)));
        if (day > days - 1) {
            wvDay.setCurrentItem(days - 1);
        }
    }

    private void setTime() {
        Calendar calendar = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        int year = Math.max(startYear, Math.min(endYear, calendar.get(Calendar.YEAR)));
        wvYear.setCurrentItem(year - startYear);
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wvHours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wvMinutes.setCurrentItem(calendar.get(Calendar.MINUTE));
        wvSeconds.setCurrentItem(calendar.get(Calendar.SECOND));
    }

    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        setTime();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Calls the listener with the date the wheels show, kept within the range date.
     */
    public void returnData() {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1,
                wvHours.getCurrentItem(), wvMinutes.getCurrentItem(), wvSeconds.getCurrentItem());
        if (mPickerOptions.startDate != null && dayOf(calendar) < dayOf(mPickerOptions.startDate)) {
            setDay(calendar, mPickerOptions.startDate);
        }
        if (mPickerOptions.endDate != null && dayOf(calendar) > dayOf(mPickerOptions.endDate)) {
            setDay(calendar, mPickerOptions.endDate);
        }
        // clickView is never set in this stub, so the listener always gets null; the library
        // passes on the view given to show(View).
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
    }

    private static int dayOf(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static void setDay(Calendar calendar, Calendar day) {
        calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
