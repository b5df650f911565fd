/*
 * Shows a non-cancelable picker dialog for choosing a delay from a fixed list of second and minute
 * steps. It pre-selects the entry that matches a delay given in seconds and reports the chosen
 * delay, in seconds, to a caller-supplied callback. newInstance stores the starting delay and a
 * position in the arguments. onCreateDialog fills the single wheel, maps the delay to a wheel
 * index and wires the buttons, and the confirm handler maps the index back to seconds. Both
 * mappings rely on the order of the times list, seconds entries first and then minutes, so they
 * must stay in step with the arrays.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;

import java.util.ArrayList;
import java.util.List;

public class CombinedAutoDelayedDialog extends DialogFragment {
    @BindView(R.id.wv_minute)
    WheelView wvMinute;

    @BindView(R.id.wv_second)
    WheelView wvSecond;

    @BindView(R.id.cancel_button)
    Button cancelButton;

    @BindView(R.id.confirm_button)
    Button confirmButton;

    private ArrayWheelAdapter minuteAdapter;

    private ConfirmCallback confirmCallback;

    private int position;

    /**
     * Wheel labels, built in onCreateDialog from each seconds value and then each minutes value
     * with a unit suffix, giving 12 entries. The index arithmetic in onCreateDialog and in the
     * confirm handler depends on this order.
     */
    private List<String> times = new ArrayList<>();
    /**
     * Step values in seconds, minutes and hours. The confirm handler hard-codes 6 and 12 as the
     * lengths of seconds and of seconds plus minutes, so changing an array length shifts the
     * meaning of those constants.
     */
    private int[] seconds = {1, 2, 5, 10, 20, 30};
    private int[] minutes = {1, 3, 5, 10, 20, 30};
    private int[] hours = {1};

    public CombinedAutoDelayedDialog() {
    }

    /**
     * delayed is the current delay in seconds, with 0 meaning none. position is handed back
     * unchanged as the third argument of ConfirmCallback.confirm.
     */
    public static CombinedAutoDelayedDialog newInstance(int delayed, int position) {
        Bundle args = new Bundle();
        args.putInt("delayed", delayed);
        args.putInt("position",position);
        CombinedAutoDelayedDialog fragment = new CombinedAutoDelayedDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_scene_delayed, null);
        ButterKnife.bind(this, inflate);

        for (int second : seconds) {
            times.add(second + "秒");
        }

        for (int minute : minutes) {
            times.add(minute + "分钟");
        }

        minuteAdapter = new ArrayWheelAdapter<String>(times);
        wvMinute.setAdapter(minuteAdapter);

        if (getArguments() != null) {
            int delayed = getArguments().getInt("delayed");
            position = getArguments().getInt("position");

            // Picks the unit by magnitude, converts the delay to that unit and offsets into the
            // wheel. For 300 s the index is 6, the delay becomes 5, minutes[2] matches, and item 8
            // is selected. A value outside the step list, such as 45 s, matches nothing, so no
            // setCurrentItem call is made.
            if (delayed != 0) {
                int[] store;
                int index = 0;
                if (delayed < 60) {
                    //秒
                    index = 0;
                    store = seconds;
                } else if (delayed < 3600) {
                    //分钟
                    index = seconds.length;
                    delayed = delayed / 60;
                    store = minutes;
                } else {
                    //大于1小时
                    index = seconds.length + minutes.length;
                    delayed = delayed / (60 * 60);
                    store = hours;
                }
                for (int i = 0; i < store.length; i++) {
                    if (delayed == store[i]) {
                        wvMinute.setCurrentItem(index + i);
                        break;
                    }
                }
            } else {
                // A zero delay selects item 0, the 1 second entry.
                wvMinute.setCurrentItem(0);
            }
        }

        wvMinute.setCyclic(true);

        wvMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
        wvSecond.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        // The listeners need the ButterKnife-bound buttons, so this call must come after bind.
        bindListener();
        builder.setView(inflate);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback the confirm button does nothing, not even dismiss.
                if (confirmCallback != null) {
                    dismiss();
                    // Reverses the mapping in onCreateDialog: item 8 gives minutes[8 - 6] * 60 =
                    // 300. The local seconds shadows the field, which is why the field is reached
                    // through CombinedAutoDelayedDialog.this.
                    int minuteIndex = wvMinute.getCurrentItem();
                    int seconds = 0;

                    if (minuteIndex < 6) {
                        //秒
                        seconds = CombinedAutoDelayedDialog.this.seconds[minuteIndex];
                    } else if (minuteIndex < 12) {
                        //分钟
                        seconds = minutes[minuteIndex - 6] * 60;
                    } else {
                        //时
                        seconds = hours[minuteIndex - 12] * 60 * 60;
                    }

                    // The whole delay goes in the second argument as seconds, and the first
                    // argument is always 0.
                    confirmCallback.confirm(0, seconds, position);
                }
            }
        });
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Returns early when this instance is already added, so a repeated show does not add it a
        // second time.
        if (isAdded()) return;
        super.show(fragmentManager, tag);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public interface ConfirmCallback {
        void confirm(int minute, int second, int position);
    }
}
