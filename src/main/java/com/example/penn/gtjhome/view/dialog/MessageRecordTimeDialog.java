/*
 * Lets the user pick a month within the last three calendar years and returns one boundary of that
 * month as a timestamp. newInstance packs the initial year, month and start/end flag into the
 * arguments. onCreateDialog reads them, fills the two wheels and wires the buttons. The confirm
 * listener reads the wheel positions back, builds the moment with Calendar and passes it to the
 * ConfirmCallback set through setConfirmCallback. The callback lives only in a field, so after the
 * fragment is recreated it must be set again; until then confirm just closes the dialog.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 消息记录时间段选择
 * Picks a year and month for the device-log range. A start pick reports the first moment of the
 * month, an end pick its last day at 23:59:59, both in epoch milliseconds.
 */
public class MessageRecordTimeDialog extends DialogFragment {

    @BindView(R.id.wv_year)
    WheelView wvYear;
    @BindView(R.id.wv_month)
    WheelView wvMonth;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    private ConfirmCallback confirmCallback;
    /**
     * These are the wheel labels as strings, and the confirm handler parses the selected entry
     * back to an int, so every entry must stay a plain number.
     */
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    /**
     * Selects start-of-month or end-of-month output. onCreateDialog overwrites it from the
     * arguments.
     */
    private boolean isStart = true;

    /**
     * month is 1-12. The year wheel holds the current year and the two before it.
     */
    public static MessageRecordTimeDialog newInstance(int year, int month, boolean isStart) {
        // The values go into the arguments Bundle rather than fields so they come back when the
        // system recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putBoolean("isStart", isStart);
        MessageRecordTimeDialog dialog = new MessageRecordTimeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_record, null);
        ButterKnife.bind(this, view);
        // getArguments is not null-checked here, so the dialog depends on being created through
        // newInstance.
        int curYear = getArguments().getInt("year");
        int curMonth = getArguments().getInt("month");
        isStart = getArguments().getBoolean("isStart");

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Oldest first; a year outside the three opens at the current year.
        int yearPos = 2;
        // The lists are cleared because onCreateDialog can run again on the same instance. Trace
        // with current year Y: the list becomes Y-2, Y-1, Y, and a curYear of Y-1 matches at i =
        // 1, giving yearPos 1.
        years.clear();
        for (int i = 2; i >= 0; i--) {
            years.add(String.valueOf(year - i));
            if (curYear == year - i) {
                yearPos = 2 - i;
            }
        }
        months.clear();
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i));
        }
        wvYear.setAdapter(new ArrayWheelAdapter<>(years));
        wvMonth.setAdapter(new ArrayWheelAdapter<>(months));
        wvYear.setCyclic(false);
        // Only the month wheel wraps, so scrolling past 12 lands on 1. The year wheel stops at its
        // three entries.
        wvMonth.setCyclic(true);
        wvYear.setLabel("年");
        wvMonth.setLabel("月");
        wvYear.setCurrentItem(yearPos);
        // The month argument is 1-12 while wheel positions are 0-11, e.g. month 5 selects position
        // 4.
        wvMonth.setCurrentItem(curMonth - 1);
        bindListener();
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Back presses and outside taps are disabled, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog closes even when no callback is set; in that case no time is
                // computed.
                if (confirmCallback == null) {
                    return;
                }
                int year = Integer.parseInt(years.get(wvYear.getCurrentItem()));
                int month = Integer.parseInt(months.get(wvMonth.getCurrentItem()));
                Calendar calendar = Calendar.getInstance();
                // clear zeroes every field, milliseconds included, so the start value is exactly
                // midnight on the 1st. Calendar.getInstance works in the device's default time
                // zone, so the millisecond value follows that zone.
                calendar.clear();
                if (isStart) {
                    // Calendar months are 0-based, hence month - 1, e.g. month 3 is set as 2.
                    calendar.set(year, month - 1, 1, 0, 0, 0);
                } else {
                    // First day of the next month, one day back: the month's last day.
                    calendar.set(year, month - 1, 1, 23, 59, 59);
                    // Trace for month 2 in a leap year: Feb 1 23:59:59 plus one month is Mar 1
                    // 23:59:59, minus one day is Feb 29 23:59:59. For month 12 the add rolls into
                    // January of the next year, and the day step brings it back to Dec 31.
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.DATE, -1);
                }
                confirmCallback.confirm(calendar.getTimeInMillis());
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // A second show while this instance is already added is ignored rather than adding the
        // fragment twice.
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    /**
     * The callback is held only in this field and is not saved with the fragment.
     */
    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public interface ConfirmCallback {
        void confirm(long time);
    }
}
