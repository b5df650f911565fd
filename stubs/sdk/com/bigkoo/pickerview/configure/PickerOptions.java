// Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview.configure), which no
// registry serves: the settings a TimePickerBuilder collects for its TimePickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;

    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String labelYear, labelMonth, labelDay, labelHours, labelMinutes, labelSeconds;
    public boolean cyclic = false;
    public boolean isCenterLabel = true;

    /**
     * The library leaves these texts null and its view then falls back to its own string
     * resources; here they are fixed strings that the buttons always show.
     */
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = 0xFFFFFFFF;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public boolean cancelable = true;
    public boolean isDialog = false;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
