/*
 * Builds a prompt dialog fully in code: a white rounded card with an optional warning icon, a
 * title, a content text and a row holding cancel and confirm buttons. Setters called before show()
 * only store values in fields. Once onCreate has built the views, it replays the stored texts and
 * the cancel flag through those same setters, and later setter calls update the views at once.
 * Button clicks go to a listener if one is set, or else to dismissWithAnimation, and onStart
 * resets that animation's end state so the dialog can be shown again.
 */
package com.example.widget.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A prompt dialog with a title, a content text and a confirm and a cancel button. Its views are
 * built in code. The setters return the dialog so that callers can chain them before show().
 * A button with no click listener just closes the dialog.
 */
public class SweetAlertDialog extends Dialog {
    /**
     * The only type value this class checks; any other value builds the dialog without the icon.
     */
    public static final int WARNING_TYPE = 3;

    /**
     * titleText through showCancel keep what the caller set before the views exist, and onCreate
     * copies them onto the views; cancel stays hidden unless showCancelButton(true) is called.
     */
    private int alertType;
    private String titleText;
    private String contentText;
    private String confirmText = "确定";
    private String cancelText = "取消";
    private boolean showCancel;
    /**
     * Read when a button is clicked, not when it is built, so a listener set after show() still
     * takes effect.
     */
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;

    /**
     * Null until onCreate; each setter checks for this and then only stores its value.
     */
    private LinearLayout dialogView;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvCancel;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is added, so this comes before
        // setContentView further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();

        dialogView = new LinearLayout(context);
        dialogView.setOrientation(LinearLayout.VERTICAL);
        dialogView.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogView.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(20));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#ffffff"));
        background.setCornerRadius(dp2px(8));
        dialogView.setBackground(background);

        // The warning type shows an orange ring with an exclamation mark above the title.
        if (alertType == WARNING_TYPE) {
            TextView tvIcon = new TextView(context);
            tvIcon.setText("!");
            tvIcon.setGravity(Gravity.CENTER);
            tvIcon.setTextColor(Color.parseColor("#f8bb86"));
            tvIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setStroke(dp2px(3), Color.parseColor("#f8bb86"));
            tvIcon.setBackground(ring);
            // A square 60 dp box, so the oval drawable becomes a circle around the mark.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp2px(60), dp2px(60));
            iconParams.bottomMargin = dp2px(12);
            dialogView.addView(tvIcon, iconParams);
        }

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        dialogView.addView(tvTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextColor(Color.parseColor("#797979"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp2px(10);
        dialogView.addView(tvContent, contentParams);

        LinearLayout llButtons = new LinearLayout(context);
        llButtons.setOrientation(LinearLayout.HORIZONTAL);
        llButtons.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp2px(20);
        dialogView.addView(llButtons, buttonsParams);

        // Cancel is added first, so it sits left of confirm.
        tvCancel = createButton(context, Color.parseColor("#c1c1c1"));
        llButtons.addView(tvCancel, createButtonParams());
        tvConfirm = createButton(context, Color.parseColor("#9646fd"));
        llButtons.addView(tvConfirm, createButtonParams());

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set the dialog stays open; the listener has to close it itself.
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimation();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimation();
                }
            }
        });

        // A fixed 280 dp wide card whose height follows its content.
        setContentView(dialogView, new ViewGroup.LayoutParams(dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Makes the window background see-through so only the card's rounded white shape is
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Replays the stored values through the setters, which now find the views and also apply
        // the visibility rules.
        setTitleText(titleText);
        setContentText(contentText);
        setConfirmText(confirmText);
        setCancelText(cancelText);
        showCancelButton(showCancel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A dialog shown again after dismissWithAnimation starts from its full size.
        dialogView.setAlpha(1f);
        dialogView.setScaleX(1f);
        dialogView.setScaleY(1f);
    }

    /**
     * White text over a rounded fill of the given colour.
     */
    private TextView createButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(dp2px(16), dp2px(10), dp2px(16), dp2px(10));
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp2px(5));
        button.setBackground(background);
        return button;
    }

    private LinearLayout.LayoutParams createButtonParams() {
        // Zero width with weight 1 makes the visible buttons share the row evenly; a GONE cancel
        // button lets confirm take the full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = dp2px(6);
        params.rightMargin = dp2px(6);
        return params;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (tvTitle != null) {
            tvTitle.setText(text);
            // A null title removes the view from the layout; an empty string keeps it visible.
            tvTitle.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        if (tvContent != null) {
            tvContent.setText(text);
            // Same rule as the title: only null hides the content text.
            tvContent.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (tvConfirm != null) {
            // Unlike the title and content, the buttons stay visible whatever their text; cancel
            // is hidden only through showCancelButton.
            tvConfirm.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        if (tvCancel != null) {
            tvCancel.setText(text);
        }
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        showCancel = isShow;
        if (tvCancel != null) {
            // GONE rather than INVISIBLE, so confirm widens into the freed space.
            tvCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    /**
     * Fades and shrinks the dialog for 150 ms, then dismisses it.
     */
    public void dismissWithAnimation() {
        // Uses dialogView directly, so it may be called only after onCreate has built the views;
        // the button fallbacks meet this.
        dialogView.animate()
                .alpha(0f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(150)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Runs when the animation ends, so the dialog closes only after the card
                        // has faded.
                        dismiss();
                    }
                })
                .start();
    }

    private int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before the cast to round to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * density + 0.5f);
    }

    public interface OnSweetClickListener {
        /**
         * Receives the dialog itself so the handler can dismiss it or change its texts.
         */
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
