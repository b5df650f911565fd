/*
 * Seconds picker built on a WheelView. onCreateDialog fills the wheel with the labels "1s" to
 * "255s" and opens it at the value passed to newInstance. On confirm, bindListener turns the
 * chosen position back into seconds for the callback. Position and value always differ by
 * MIN_TIME, and that rule links opening the wheel with confirming a value. Both buttons dismiss,
 * and the overridden show does nothing when the fragment is already added.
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
import java.util.List;

/**
 * 时间选择（秒）
 * Picks a whole number of seconds, 1 to 255, for a joint-control delay or a motor travel time.
 * The callers store the value as one hex byte, hence the upper bound.
 */
public class JointControlTimeDialog extends DialogFragment {

    private static final int MIN_TIME = 1;
    private static final int MAX_TIME = 255;

    @BindView(R.id.wv_time)
    WheelView wvTime;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    private ConfirmCallback confirmCallback;

    /**
     * Labels shown by the wheel, one per value. Index i holds the label for i + MIN_TIME seconds.
     */
    private List<String> times = new ArrayList<>();

    /**
     * time is the value the wheel opens at. One outside 1..255 opens at the nearest end.
     */
    public static JointControlTimeDialog newInstance(int time) {
        Bundle bundle = new Bundle();
        bundle.putInt("time", time);
        JointControlTimeDialog dialog = new JointControlTimeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_joint_control_time, null);
        ButterKnife.bind(this, view);
        // The list belongs to the fragment instance, and onCreateDialog can run again on the same
        // instance. Without the clear, the labels would be appended a second time.
        times.clear();
        for (int i = MIN_TIME; i <= MAX_TIME; i++) {
            times.add(i + "s");
        }
        wvTime.setAdapter(new ArrayWheelAdapter<>(times));
        wvTime.setCyclic(false);
        // A missing "time" key reads as 0, which the clamp below raises to 1.
        int time = getArguments() == null ? MIN_TIME : getArguments().getInt("time");
        // Keeps the position inside the 255 entries. For example, 0 becomes 1 (position 0), 300
        // becomes 255 (position 254), and 30 stays 30 (position 29).
        time = Math.max(MIN_TIME, Math.min(MAX_TIME, time));
        wvTime.setCurrentItem(time - MIN_TIME);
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
                    // Position 0 is 1 s, so the value is the position plus the lower bound.
                    confirmCallback.confirm(wvTime.getCurrentItem() + MIN_TIME);
                }
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Without this check, calling show again on an instance that is already added would reach
        // the FragmentManager as a second add of the same fragment.
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public interface ConfirmCallback {
        void confirm(int time);
    }
}
