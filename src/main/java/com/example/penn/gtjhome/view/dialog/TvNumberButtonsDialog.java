/*
 * Bottom sheet of ten digit keys and a close key; digit presses go to the caller without closing
 * the sheet. onCreateDialog binds the views and hands each digit view to bindNumber. bindNumber
 * computes that key's order number once and attaches a tap listener that sends it and a long-press
 * listener that asks to learn it. Both go through the ControlCallback set by setControlCallback,
 * and with none set the digit keys do nothing.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;

/**
 * 电视/机顶盒数字键盘
 * Digit keys 0-9 of a remote. A tap sends the key, a long press asks to learn it, both through
 * ControlCallback, the same way the remote screens' own keys work. The order numbers continue the
 * numbering of the screens' fixed keys (1-13): digit n is order number 14 + n, and its name is
 * the digit itself.
 */
public class TvNumberButtonsDialog extends DialogFragment {

    /**
     * Base of the order numbers: the ten digits use 14 through 23.
     */
    private static final int FIRST_ORDER_NUMBER = 14;

    @BindView(R.id.tv_num_0)
    TextView tvNum0;
    @BindView(R.id.tv_num_1)
    TextView tvNum1;
    @BindView(R.id.tv_num_2)
    TextView tvNum2;
    @BindView(R.id.tv_num_3)
    TextView tvNum3;
    @BindView(R.id.tv_num_4)
    TextView tvNum4;
    @BindView(R.id.tv_num_5)
    TextView tvNum5;
    @BindView(R.id.tv_num_6)
    TextView tvNum6;
    @BindView(R.id.tv_num_7)
    TextView tvNum7;
    @BindView(R.id.tv_num_8)
    TextView tvNum8;
    @BindView(R.id.tv_num_9)
    TextView tvNum9;
    @BindView(R.id.tv_close)
    TextView tvClose;

    private ControlCallback controlCallback;

    /**
     * No arguments are needed; the empty Bundle only gives the fragment a non-null arguments
     * object.
     */
    public static TvNumberButtonsDialog newInstance() {
        Bundle bundle = new Bundle();
        TvNumberButtonsDialog dialog = new TvNumberButtonsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.matchWidthDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tv_number_buttons, null);
        ButterKnife.bind(this, view);
        // Array position is the digit passed to bindNumber, so the order here must match the
        // views, e.g. tvNum7 at index 7 sends "21".
        TextView[] numbers = {tvNum0, tvNum1, tvNum2, tvNum3, tvNum4, tvNum5, tvNum6, tvNum7, tvNum8, tvNum9};
        for (int i = 0; i < numbers.length; i++) {
            bindNumber(numbers[i], i);
        }
        // Close is the only key that dismisses; digit keys leave the sheet open for further
        // presses.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // getWindow can return null, so gravity is set only when a window exists.
        Window window = dialog.getWindow();
        if (null != window)
            window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private void bindNumber(TextView tvNumber, final int number) {
        // Computed once per key and captured by both listeners, e.g. number 3 gives "17".
        final String orderNumber = String.valueOf(FIRST_ORDER_NUMBER + number);
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time, so one set after show still takes effect.
                if (controlCallback != null) {
                    controlCallback.sendInfrared(orderNumber);
                }
            }
        });
        tvNumber.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (controlCallback != null) {
                    // Learning passes the digit itself as the key name, e.g. "3" alongside order
                    // number "17".
                    controlCallback.studyInfrared(orderNumber, String.valueOf(number));
                }
                // Returning true consumes the long press, so the tap listener does not also send
                // the key.
                return true;
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    /**
     * Held only in a field; after the fragment is recreated the keys are inert until it is set
     * again.
     */
    public void setControlCallback(ControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    public interface ControlCallback {
        void sendInfrared(String orderNumber);

        void studyInfrared(String orderNumber, String name);
    }
}
