/*
 * Two-wheel picker. onCreateDialog fills one wheel with three localized mode names and the other
 * with the times "1" to "10". Confirm maps both positions back to the strings given to the
 * listener. The mode wheel is tied to MODES by position, and the time wheel to modeTimes, so the
 * time handed on is the digit the user saw, without the 秒 label. Both buttons dismiss, and show
 * does nothing on an instance that is already added.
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
 * 多彩灯颜色模式
 * Picks one of the lamp's colour modes and its time. The listener gets the mode key the cloud
 * command takes ("SALTUS_STEP", "GRADUAL" or "BREATH") and the time in seconds as a decimal
 * string, e.g. "3".
 */
public class LampColorModeDialog extends DialogFragment {

    /**
     * Indexed by the mode wheel's position, so its order must match the three names added to
     * modeNames. A new mode has to go into both at the same place, or confirm picks the wrong key
     * or an index past the end.
     */
    private static final String[] MODES = {"SALTUS_STEP", "GRADUAL", "BREATH"};

    @BindView(R.id.wv_color_mode)
    WheelView wvColorMode;
    @BindView(R.id.wv_mode_time)
    WheelView wvModeTime;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    private OnSelectColorModeListener onSelectColorModeListener;

    /**
     * Both lists are instance fields refilled in onCreateDialog. The clear calls stop them from
     * growing when the dialog is built again on the same instance.
     */
    private List<String> modeNames = new ArrayList<>();
    private List<String> modeTimes = new ArrayList<>();

    public static LampColorModeDialog newInstance() {
        Bundle bundle = new Bundle();
        LampColorModeDialog dialog = new LampColorModeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_lamp_color_mode, null);
        ButterKnife.bind(this, view);
        // Same order as MODES.
        modeNames.clear();
        modeNames.add(getString(R.string.devicedetail_lamp_color_mode_jump));
        modeNames.add(getString(R.string.devicedetail_lamp_color_mode_gradual));
        modeNames.add(getString(R.string.devicedetail_lamp_color_mode_breathing));
        modeTimes.clear();
        for (int i = 1; i <= 10; i++) {
            modeTimes.add(String.valueOf(i));
        }
        wvColorMode.setAdapter(new ArrayWheelAdapter<>(modeNames));
        wvColorMode.setCyclic(false);
        wvModeTime.setAdapter(new ArrayWheelAdapter<>(modeTimes));
        wvModeTime.setCyclic(false);
        // The wheel draws the unit as a separate label, so the values in modeTimes stay bare
        // digits.
        wvModeTime.setLabel("秒");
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
                if (onSelectColorModeListener != null) {
                    // For example, the mode wheel at position 2 and the time wheel at position 4
                    // report ("BREATH", "5").
                    onSelectColorModeListener.onSelectColorMode(MODES[wvColorMode.getCurrentItem()],
                            modeTimes.get(wvModeTime.getCurrentItem()));
                }
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Ignores a repeated show on an instance that is already added, rather than adding the
        // fragment twice.
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    public void setOnSelectColorModeListener(OnSelectColorModeListener onSelectColorModeListener) {
        this.onSelectColorModeListener = onSelectColorModeListener;
    }

    public interface OnSelectColorModeListener {
        void onSelectColorMode(String mode, String time);
    }
}
