/*
 * Lets the user pick a clothes hanger mode, switch it on or off and choose a run time, then
 * reports the three values as integers through ConfirmCallback. The title comes from newInstance's
 * arguments, and onCreateDialog fills the mode spinner with four fixed labels and wires the
 * listeners. The mode spinner's selection listener refills the time spinner with the times allowed
 * for that mode. The fields mode, switchState and time hold the current choice: listeners update
 * them, show resets them to 1, 1 and 30, and the confirm button sends them.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;

import java.util.ArrayList;
import java.util.List;

public class ClothesHangerModeDialog extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;
    @BindView(R.id.sp_mode)
    AppCompatSpinner spMode;
    @BindView(R.id.sp_time)
    AppCompatSpinner spTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.rg_switch)
    RadioGroup rgSwitch;
    @BindView(R.id.tv_mode_name)
    TextView tvModeName;

    /**
     * Backing list of timeAdapter; it starts empty and gets its items from the mode spinner's
     * selection listener.
     */
    List<String> times = new ArrayList<>();

    private ConfirmCallback confirmCallback;
    ArrayAdapter<String> timeAdapter;

    private List<String> modes;

    /**
     * Spinner position plus one, so 1 to 4.
     */
    private int mode = 1;
    /**
     * 1 when rb_open is checked, 2 when rb_close is checked.
     */
    private int switchState = 1;
    /**
     * Run time in minutes: 20 for the third and fourth modes, otherwise one of 30, 60, 90 or 120.
     */
    private int time = 30;

    /**
     * Puts the title into the arguments that onCreateDialog reads it from; a dialog built some
     * other way has no arguments to read there.
     */
    public static ClothesHangerModeDialog newInstance(String title){
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        ClothesHangerModeDialog dialog = new ClothesHangerModeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.dialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_clothes_hanger_mode,null);
        ButterKnife.bind(this,contentView);

        tvTitle.setText(getArguments().getString("title"));

        modes = new ArrayList<>();
        modes.add("烘干模式");
        modes.add("风干模式");
        modes.add("消毒模式");
        modes.add("负离子模式");

        // The same item layout serves both the closed spinner and its drop-down list.
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(getContext(),R.layout.item_clothes_hanger_mode,this.modes);
        timeAdapter = new ArrayAdapter<String>(getContext(),R.layout.item_clothes_hanger_mode,this.times);

        modeAdapter.setDropDownViewResource(R.layout.item_clothes_hanger_mode);
        timeAdapter.setDropDownViewResource(R.layout.item_clothes_hanger_mode);
        spMode.setAdapter(modeAdapter);
        spTime.setAdapter(timeAdapter);

        // Labels the on/off choice with the mode currently selected; the mode listener updates it
        // on every change.
        tvModeName.setText(modes.get(spMode.getSelectedItemPosition()) + "开关选择");

        bindListener();

        builder.setView(contentView);
        AlertDialog dialog = builder.create();
        // Neither back presses nor outside touches close it, so only cancel and confirm end the
        // dialog.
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
                // The callback receives mode, switchState and time as they stand at the moment of
                // the tap.
                dismiss();
                if(confirmCallback != null){
                    confirmCallback.confirm(mode,switchState,time);
                }
            }
        });

        spMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvModeName.setText(modes.get(position) + "开关选择");
                // Example: choosing the fourth label (position 3) gives mode 4, a single 20-minute
                // option and time 20.
                mode = position + 1;
                if(position == 2 || position == 3){
                    time = 20;
                    timeAdapter.clear();
                    timeAdapter.add("20分钟");
                }else{
                    // Other modes reset time to 30, the first of the four lengths offered, so time
                    // matches the first entry of the refilled list.
                    time = 30;
                    timeAdapter.clear();
                    timeAdapter.add("30分钟");
                    timeAdapter.add("60分钟");
                    timeAdapter.add("90分钟");
                    timeAdapter.add("120分钟");
                }
                timeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String time = timeAdapter.getItem(position);
                // A label outside these five cases leaves time unchanged.
                switch (time){
                    case "20分钟":
                        ClothesHangerModeDialog.this.time = 20;
                        break;
                    case "30分钟":
                        ClothesHangerModeDialog.this.time = 30;
                        break;
                    case "60分钟":
                        ClothesHangerModeDialog.this.time = 60;
                        break;
                    case "90分钟":
                        ClothesHangerModeDialog.this.time = 90;
                        break;
                    case "120分钟":
                        ClothesHangerModeDialog.this.time = 120;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rgSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Closing hides the time row but keeps the last time value, which confirm still
                // sends.
                if(checkedId == R.id.rb_close){
                    switchState = 2;
                    llTime.setVisibility(View.GONE);
                }else if(checkedId == R.id.rb_open){
                    switchState = 1;
                    llTime.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback){
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Ignores the call while the fragment is already added; otherwise it resets the choice to
        // mode 1, on and 30 minutes so a reused instance does not carry over the last selection.
        if (isAdded()){
            return;
        }
        mode = 1;
        switchState = 1;
        time = 30;
        super.show(manager, tag);
    }

    /**
     * Receives mode (1 to 4), state (1 on, 2 off) and time in minutes.
     */
    public interface ConfirmCallback{
        void confirm(int mode,int state,int time);
    }
}
