/*
 * Shows a modal dialog with a year wheel and a month wheel, preselected from the year and month
 * passed to newInstance. On confirm it reports one instant in epoch milliseconds to a registered
 * ConfirmCallback. The isStart flag chosen at creation decides whether that instant is the very
 * start of the chosen month or 23:59:59 on its last day. newInstance stores the arguments, and
 * onCreateDialog reads them, fills the wheels and wires the buttons. The confirm listener reads
 * the wheel positions back through the same years and months lists, so those lists and the wheel
 * adapters must keep the same order.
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
import com.example.penn.gtjhome.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间段选择对话框
 */
public class SelectDateDialog extends DialogFragment {

    @BindView(R.id.wv_year)
    com.contrarywind.view.WheelView wvYear;
    @BindView(R.id.wv_month)
    com.contrarywind.view.WheelView wvMonth;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    /**
     * Receives the chosen time; while it is null, the confirm button neither dismisses the dialog
     * nor reports anything.
     */
    private ConfirmCallback confirmCallback;
    /**
     * Year labels shown by the year wheel; the confirm handler parses the selected entry back to
     * an int, so entries must stay plain numbers.
     */
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    private ArrayWheelAdapter yearAdapter, monthAdapter, dayAdapter;
    /**
     * Replaced from the arguments in onCreateDialog; selects which end of the month the confirm
     * handler reports.
     */
    private boolean isStart = true;


    /**
     * Packs the preselected year, the 1-based month (1 to 12) and the start/end flag into the
     * fragment arguments.
     */
    public static SelectDateDialog newInstance(int year, int month, boolean isStart) {
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putBoolean("isStart", isStart);
        SelectDateDialog dialog = new SelectDateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_record, null);
        int curMonth;
        int curYear;
        curMonth = getArguments().getInt("month");
        curYear = getArguments().getInt("year");
        isStart = getArguments().getBoolean("isStart");
        // Binding must come before any wheel or button field is touched below, since those fields
        // are filled from this view.
        ButterKnife.bind(this, view);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Stays 3 when the passed year is none of the three listed years. Example: with current
        // year Y and curYear Y-1, the match happens at i=1 and gives 2-1=1, the index of Y-1.
        int nowYearPos = 3;
        // years end up oldest first, the current year at index 2
        for (int i = 0; i < 3; i++) {
            years.add(0, String.valueOf(year - i));
            if (curYear == year - i) {
                nowYearPos = 2 - i;
            }
        }
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i));
        }
        yearAdapter = new ArrayWheelAdapter<>(years);
        monthAdapter = new ArrayWheelAdapter<>(months);
        dayAdapter = new ArrayWheelAdapter<>(months);
        wvYear.setAdapter(yearAdapter);
        wvMonth.setAdapter(monthAdapter);
        wvYear.setCyclic(false);
        wvMonth.setCyclic(true);
        wvYear.setLabel("年");
        wvMonth.setLabel("月");
        wvYear.setCurrentItem(nowYearPos);
        // The wheel is 0-based while the passed month is 1-based, so month 1 selects index 0 and
        // month 12 selects index 11.
        wvMonth.setCurrentItem(curMonth - 1);
        bindListener();
        alertBuilder.setView(view);
        dialog = alertBuilder.create();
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
                if (confirmCallback != null) {
                    dismiss();
                    // getCurrentItem indexes the same lists the adapters were built from, so the
                    // label text parses back to the chosen year and month.
                    int year = Integer.parseInt(years.get(wvYear.getCurrentItem()));
                    int month = Integer.parseInt(months.get(wvMonth.getCurrentItem()));
                    Calendar calendar = Calendar.getInstance();
                    if (isStart) {
                        // Start of month: day 1 at 00:00:00 with milliseconds cleared. For
                        // example, month 3 gives 1 March 00:00:00.000 of that year.
                        calendar.set(year, month - 1, 1, 0, 0, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                    } else {
                        // End of month: set 23:59:59 on the first day of the next month, then step
                        // one day back, which lands on the month's last day whatever its length.
                        // Month 3 gives 1 April and then 31 March; month 12 rolls into January of
                        // year + 1 and back to 31 December.
                        if (month == 12) {
                            calendar.set(year + 1, 0, 1, 23, 59, 59);
                        } else {
                            calendar.set(year, month - 1 + 1, 1, 23, 59, 59);
                        }
                        calendar.add(Calendar.DATE, -1);
                    }
                    confirmCallback.confirm(calendar.getTimeInMillis());
                }
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Returns at once when the fragment is already added, so a second show call while it is
        // open does not add it again.
        if (this.isAdded())
            return;
        super.show(manager, tag);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    /**
     * Receives epoch milliseconds taken from a Calendar in the device's default time zone.
     */
    public interface ConfirmCallback {
        void confirm(long timeMillis);
    }
}
