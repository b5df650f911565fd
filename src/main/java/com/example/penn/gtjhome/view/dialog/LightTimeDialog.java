/*
 * Picker for a backlight or night-light time chosen from a fixed list. VALUES holds the values
 * reported back and labels holds the text shown for them. onCreateDialog builds both side by side,
 * so the same index means the same choice in each. The same loop finds the index of the value
 * passed to newInstance and opens the wheel there. Confirm dismisses and passes the value and its
 * index to the callback.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.List;

/**
 * 背光灯/夜灯时间选择
 * Picks the light time: "00" always off, "FF" always on, or a number of seconds as a decimal
 * string such as "30". The callers show these as 常灭, 常亮 and "30秒", and store the seconds as
 * hex, so every value stays below 0xFF.
 */
public class LightTimeDialog extends DialogFragment {

    /**
     * This order sets the wheel order. Index 0 is also the fallback start position, and values are
     * matched as exact strings.
     */
    private static final String[] VALUES = {"00", "5", "10", "15", "30", "60", "90", "120", "180", "240", "FF"};

    @BindView(R.id.wv_second)
    WheelView wvSecond;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    private ConfirmCallback confirmCallback;

    /**
     * Display text parallel to VALUES. It is cleared before each rebuild so that a recreated
     * dialog does not show the list twice.
     */
    private List<String> labels = new ArrayList<>();

    /**
     * light is the value the wheel opens at, one of the values above; any other opens at "00".
     */
    public static LightTimeDialog newInstance(String light) {
        Bundle bundle = new Bundle();
        bundle.putString("light", light);
        LightTimeDialog dialog = new LightTimeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_light_time, null);
        ButterKnife.bind(this, view);
        labels.clear();
        // Stays 0, the "00" entry, when light is null or matches nothing. For example, "ff" or
        // "45" opens at 常灭, because the match is exact and case-sensitive.
        int current = 0;
        // TextUtils.equals accepts null, so a null light just matches no entry.
        String light = getArguments() == null ? null : getArguments().getString("light");
        for (int i = 0; i < VALUES.length; i++) {
            if (TextUtils.equals(VALUES[i], "00")) {
                labels.add("常灭");
            } else if (TextUtils.equals(VALUES[i], "FF")) {
                labels.add("常亮");
            } else {
                // For example, "30" is shown as "30秒".
                labels.add(VALUES[i] + "秒");
            }
            if (TextUtils.equals(VALUES[i], light)) {
                current = i;
            }
        }
        wvSecond.setAdapter(new ArrayWheelAdapter<>(labels));
        wvSecond.setCyclic(false);
        wvSecond.setCurrentItem(current);
        bindListener();
        builder.setView(view);
        AlertDialog dialog = builder.create();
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
                if (confirmCallback != null) {
                    int position = wvSecond.getCurrentItem();
                    // The two arguments always agree: position 4 reports ("30", 4) and position 10
                    // reports ("FF", 10).
                    confirmCallback.confirm(VALUES[position], position);
                }
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Skips the call when this instance is already added, instead of adding it to the
        // FragmentManager again.
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public interface ConfirmCallback {
        /**
         * light is "00", "FF" or decimal seconds; position is its place on the wheel.
         */
        void confirm(String light, int position);
    }
}
