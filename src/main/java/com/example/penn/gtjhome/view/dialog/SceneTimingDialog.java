/*
 * Picks a time of day on hour and minute wheels and reports it as plain number strings through
 * ConfirmCallback. onCreateDialog builds labels with unit suffixes, opens both wheels on the
 * current time from Calendar, and wires three buttons. Cancel only closes the dialog, sure returns
 * the selected hour and minute, and the cancel-timing button returns the literal "FF" for both.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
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
import java.util.Calendar;
import java.util.List;

/**
 * 情景联动界面定时选择
 *
 */

public class SceneTimingDialog extends DialogFragment {

    @BindView(R.id.wv_minute)
    WheelView wvMinute;
    @BindView(R.id.wv_hour)
    WheelView wvHour;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_cancel_timing)
    TextView tvCancelTiming;

    private ConfirmCallback confirmCallback;

    /**
     * Labels carry a unit suffix, 时 for hours 0–23 and 分 for minutes 0–59, so the index of each
     * entry equals its number.
     */
    private List<String> hours = new ArrayList<>();
    private List<String> minutes =new ArrayList<>();

    private ArrayWheelAdapter minuteAdapter;
    private ArrayWheelAdapter hourAdapter;

    public static SceneTimingDialog newInstance(){
        Bundle bundle=new Bundle();
        SceneTimingDialog sceneTimingDialog=new SceneTimingDialog();
        sceneTimingDialog.setArguments(bundle);
        return sceneTimingDialog;
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {
        AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_scene_timing, null);
        ButterKnife.bind(this, view);
        for (int i = 0; i < 24; i++) {
            hours.add(i+"时");
        }

        for (int i = 0; i < 60; i++) {
            minutes.add(i+"分");
        }

        minuteAdapter = new ArrayWheelAdapter(minutes);
        hourAdapter = new ArrayWheelAdapter(hours);

        wvMinute.setAdapter(minuteAdapter);

        wvHour.setAdapter(hourAdapter);

        wvMinute.setCyclic(true);
        wvHour.setCyclic(true);

        // HOUR_OF_DAY runs 0–23 and matches the hour wheel index directly, so at 14:05 the wheels
        // open on 14时 and 5分.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        wvHour.setCurrentItem(hour);
        wvMinute.setCurrentItem(minute);

        bindListener();
        listDialog.setView(view);
        AlertDialog dialog = listDialog.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void bindListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the button neither dismisses nor reports anything.
                if (confirmCallback != null) {
                    dismiss();

                    String hour = hours.get(wvHour.getCurrentItem());
                    String minute = minutes.get(wvMinute.getCurrentItem());
                    // Stripping the suffix turns each label back into digits, so "7时" becomes "7".
                    // The values are not zero-padded.
                    confirmCallback.callback(hour.replace("时",""), minute.replace("分",""));
                }
            }
        });

        tvCancelTiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmCallback != null) {
                    dismiss();
                    // Sends "FF" in both slots, a value neither wheel can produce.
                    confirmCallback.callback("FF", "FF");
                }
            }
        });

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the fragment is already attached, returns without showing so it is not added twice.
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public interface ConfirmCallback {
        void callback(String hour, String minute);
    }

}
