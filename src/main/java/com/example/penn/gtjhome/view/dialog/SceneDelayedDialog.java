/*
 * Shows a two-wheel picker for a delay in minutes and seconds and reports the choice through
 * ConfirmCallback. newInstance packs a starting delay in seconds and a caller-chosen position into
 * the arguments. onCreateDialog fills the wheel lists, splits that delay into wheel positions, and
 * wires the wheels and buttons. Picking minute 4 swaps the second wheel to a 0–15 list, so the
 * largest delay is 4 min 15 s. On confirm the position is passed back unchanged with the minute
 * and second, so the caller can tell which item the delay belongs to.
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

/**
 * 情景联动界面延时选择
 *
 */

public class SceneDelayedDialog extends DialogFragment {
    @BindView(R.id.wv_minute)
    WheelView wvMinute;
    @BindView(R.id.wv_second)
    WheelView wvSecond;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    /**
     * Set by the caller before showing. When it is null, the confirm button does nothing, not even
     * dismiss.
     */
    private ConfirmCallback confirmCallback;

    /**
     * Wheel labels are minutes 0–4, seconds 0–59, and seconds2 0–15 for the 4-minute case. In each
     * list an entry's index equals its numeric value.
     */
    private List<String> minutes = new ArrayList<>();
    private List<String> seconds =new ArrayList<>();
    private List<String> seconds2 = new ArrayList<>();

    private ArrayWheelAdapter minuteAdapter;
    private ArrayWheelAdapter secondAdapter;

    private ArrayWheelAdapter second2Adapter;

    /**
     * Value taken from newInstance and kept only to pass back in the callback.
     */
    private int position;

    /**
     * delayed is a total in seconds. For example, 135 becomes minute 2 and second 15 in
     * onCreateDialog.
     */
    public static SceneDelayedDialog newInstance(int delayed,int position){
        Bundle bundle=new Bundle();
        bundle.putInt("delayed",delayed);
        bundle.putInt("position",position);
        SceneDelayedDialog sceneDelayedDialog=new SceneDelayedDialog();
        sceneDelayedDialog.setArguments(bundle);
        return sceneDelayedDialog;
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {
        AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_scene_delayed, null);
        ButterKnife.bind(this, view);
        // The lists are filled here, so the adapters and the index lookups in the confirm listener
        // depend on onCreateDialog having run first.
        for (int i = 0; i < 5; i++) {
            minutes.add(String.valueOf(i));
        }

        for (int i = 0; i < 60; i++) {
            seconds.add(String.valueOf(i));
        }

        for (int i=0;i<16;i++){
            seconds2.add(String.valueOf(i));
        }
        minuteAdapter = new ArrayWheelAdapter(minutes);

        second2Adapter = new ArrayWheelAdapter(seconds2);
        secondAdapter = new ArrayWheelAdapter(seconds);

        wvMinute.setAdapter(minuteAdapter);
        if (getArguments()!=null){
            int delayed= getArguments().getInt("delayed");
            position=getArguments().getInt("position");
            // Splits the total into minutes and seconds. For example, 250 gives minute 4 and
            // second 10, and minute 4 also selects the 16-entry second wheel below.
            int minute = delayed / 60;
            int second = delayed % 60;
            wvMinute.setCurrentItem(minute);
            wvSecond.setCurrentItem(second);
            // Minute 4 uses the 0–15 second list, matching the limit the minute listener enforces.
            if (minute==4){
                wvSecond.setAdapter(second2Adapter);
            }else {
                wvSecond.setAdapter(secondAdapter);
            }
        }
        wvMinute.setCyclic(true);
        wvSecond.setCyclic(true);
        wvMinute.setLabel("分");
        wvSecond.setLabel("秒");
        // Here position is the selected minute index and shadows the field of the same name.
        // Switching to minute 4 swaps in the 0–15 list and clamps a higher second, so 40 becomes
        // 15. Any other minute restores the full list and keeps the same index.
        wvMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                int second = wvSecond.getCurrentItem();
                if (position==4){
                    wvSecond.setAdapter(second2Adapter);
                    if (second>15){
                        wvSecond.setCurrentItem(15);
                    }else {
                        wvSecond.setCurrentItem(second);
                    }
                }else {
                    wvSecond.setAdapter(secondAdapter);
                    wvSecond.setCurrentItem(second);
                }
            }
        });

        wvSecond.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {

            }
        });
        bindListener();
        listDialog.setView(view);
        AlertDialog dialog = listDialog.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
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
            public void onClick(View v) {
                if (confirmCallback != null) {
                    dismiss();
                    int minute = Integer.parseInt(minutes.get(wvMinute.getCurrentItem()));
                    // Reading from seconds gives the right value even while the 0–15 list is
                    // showing, because in both lists the index equals the value.
                    int second = Integer.parseInt(seconds.get(wvSecond.getCurrentItem()));
                    confirmCallback.confirm(minute, second,position);
                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Ignores a second show while this fragment is already attached, so it is never added
        // twice.
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public interface ConfirmCallback {
        void confirm(int minute, int second,int position);
    }

}
