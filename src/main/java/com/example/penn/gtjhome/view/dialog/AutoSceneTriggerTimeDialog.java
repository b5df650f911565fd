/*
 * Lets the user pick a start hour and an end hour on two looping wheels and returns them as a
 * four-character hex string. A hex string passed to newInstance preselects the wheels, and
 * confirming encodes the wheel positions back in the same form, two hex digits per hour. Back
 * presses and outside taps are turned off. Only cancel, or confirm when a callback is set, closes
 * the dialog.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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

public class AutoSceneTriggerTimeDialog extends DialogFragment {
    /**
     * Hour labels shared by both wheel adapters, so a wheel index equals the hour it shows.
     */
    private List<String> hours = new ArrayList<>();
    private ArrayWheelAdapter<String> startTimeAdapter;
    private ArrayWheelAdapter<String> endTimeAdapter;
    @BindView(R.id.wv_start_time)
    WheelView wvStartTime;
    @BindView(R.id.wv_end_time)
    WheelView wvEndTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private ConfirmCallback confirmCallback;

    public static AutoSceneTriggerTimeDialog newInstance(String triggerTime) {

        Bundle args = new Bundle();

        args.putString("triggerTime", triggerTime);
        AutoSceneTriggerTimeDialog fragment = new AutoSceneTriggerTimeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_auto_scene_trigger_time, null);
        ButterKnife.bind(this, dialogView);

        //初始化小时
        for (int i = 0; i <= 24; i++) {
            hours.add(i + "时");
        }

        startTimeAdapter = new ArrayWheelAdapter<>(hours);
        endTimeAdapter = new ArrayWheelAdapter<>(hours);

        wvStartTime.setAdapter(startTimeAdapter);
        wvEndTime.setAdapter(endTimeAdapter);
        wvStartTime.setCyclic(true);
        wvEndTime.setCyclic(true);
        if (null != getArguments()) {
            String triggerTime = getArguments().getString("triggerTime");
            // Only the first four characters are used, and each pair is parsed as a hex byte that
            // becomes the wheel index. For "0812" the start is 8 and the end is 0x12, which is 18.
            // A pair that is not hex makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(triggerTime) && triggerTime.length() >= 4) {
                String startHexTime = triggerTime.substring(0, 2);
                String endHexTime = triggerTime.substring(2, 4);
                //把内容转成十进制
                int intStart = Integer.parseInt(startHexTime, 16);
                int intEnd = Integer.parseInt(endHexTime, 16);
                wvStartTime.setCurrentItem(intStart);
                wvEndTime.setCurrentItem(intEnd);
            }
        }

        bindListener();

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    private void bindListener() {

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the tap does nothing and the dialog stays open.
                if (null == confirmCallback) return;
                dismiss();
                int intStart = wvStartTime.getCurrentItem();
                int intEnd = wvEndTime.getCurrentItem();
                // toHexString gives lowercase digits with no padding, so a single digit gets a
                // leading zero: a start of 9 and an end of 20 become "09" and "14" and are sent as
                // "0914".
                String startHexTime = Integer.toHexString(intStart);
                String endHexTime = Integer.toHexString(intEnd);
                if (startHexTime.length() == 1) {
                    startHexTime = "0" + startHexTime;
                }
                if (endHexTime.length() == 1) {
                    endHexTime = "0" + endHexTime;
                }
                confirmCallback.callback(startHexTime + endHexTime);
            }
        });
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A repeated show on an instance that is already added returns without effect.
        if (isAdded()) {
            return;
        }

        super.show(manager, tag);
    }

    /**
     * Receives the four-character start-and-end hex string after dismiss has been requested.
     */
    public interface ConfirmCallback {
        void callback(String triggerTime);
    }
}
