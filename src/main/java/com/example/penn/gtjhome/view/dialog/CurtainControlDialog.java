/*
 * Shows a cancelable curtain control overlay. The device image grows from a caller-given screen
 * point to the screen centre, and when that animation ends four control buttons fly out from the
 * centre to their laid-out places. Button taps forward to OnCurtainControlCallback, with a
 * vibration for every button except the more button, and tapping the background dismisses. Callers
 * set the start point with setPosition and the image name with setDeviceImg before the dialog is
 * created, because onCreateDialog reads both. Screen size, status bar height and image size are
 * measured in onCreateDialog and shared with setAnimation and btnVisible.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class CurtainControlDialog extends DialogFragment {
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;

    @BindView(R.id.iv_curtain)
    ImageView ivCurtain;

    @BindView(R.id.iv_on)
    ImageView ivOn;

    @BindView(R.id.iv_off)
    ImageView ivOff;

    @BindView(R.id.iv_stop)
    ImageView ivStop;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    private OnCurtainControlCallback controlCallback;

    private int statusBarHeight = 0;

    /**
     * Screen point the image animation starts from, set by setPosition. It stays 0,0 if
     * setPosition is never called.
     */
    private int x;
    private int y;

    private AnimationSet animationSet;

    /**
     * Suffix of the mipmap resource name for the device picture, read once in onCreateDialog.
     */
    private String imgUrl = "";

    /**
     * Pixel sizes filled in onCreateDialog. Until then they are 0, and setAnimation would compute
     * its target from zeros.
     */
    private int ivWidth = 0;
    private int ivHeight = 0;
    private int widthPixels = 0;
    private int heightPixels = 0;

    private Vibrator vibrator;

    /**
     * Grows the image from 30% to full size, pivoting on its top-left corner. The translate in
     * setAnimation also moves that corner.
     */
    private ScaleAnimation scale = new ScaleAnimation(0.3f, 1.0f, 0.3f,
            1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

    public static CurtainControlDialog newInstance() {
        Bundle args = new Bundle();
        CurtainControlDialog fragment = new CurtainControlDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setControlCallback(OnCurtainControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Rebuilds animationSet as the scale plus a translate. The translate moves the top-left corner
     * from (x, y - statusBarHeight) to the point that centres a 150 dp image. For example, width
     * 1080 and ivWidth 450 give toX = 540 - 225 = 315. Both y values are shifted up by the status
     * bar height.
     */
    public void setAnimation() {
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scale);
        TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, x, Animation.ABSOLUTE,
                widthPixels / 2 - ivWidth / 2, Animation.ABSOLUTE, y - statusBarHeight,
                Animation.ABSOLUTE, heightPixels / 2 - ivHeight / 2 - statusBarHeight);
        animationSet.addAnimation(translate);
        animationSet.setDuration(500);
        // Keeps the image at its final size and place after the 500 ms run instead of snapping
        // back.
        animationSet.setFillAfter(true);
    }

    public void setDeviceImg(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.curtainDialog);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_curtain_control, null);
        ButterKnife.bind(this, inflate);

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        statusBarHeight = getStatusBarHeight();
        ivWidth = BaseUtil.dp2px(getContext(), 150);
        ivHeight = BaseUtil.dp2px(getContext(), 150);
        DisplayMetrics metric = getResources().getDisplayMetrics();
        widthPixels = metric.widthPixels;
        heightPixels = metric.heightPixels;

        animationSet = new AnimationSet(true);

        String icon = "icon_" + this.imgUrl;
        // ResUtil is asked for the mipmap id named by the icon_ prefix plus imgUrl.
        int resourceID = ResUtil.getResourceID(getContext(), "mipmap", icon);
        ImageManager.loadResImage(getContext(), ivCurtain, resourceID);

        // setAnimation must follow the metric reads above. bindListener must follow setAnimation,
        // because the end listener attaches to whichever set animationSet holds at that moment.
        setAnimation();
        ivCurtain.setAnimation(animationSet);
        animationSet.start();
        bindListener();
        builder.setView(inflate);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    private void bindListener() {

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The buttons are revealed only once the image animation ends, and each then runs
                // its own fly-out from the centre.
                ivOn.setVisibility(View.VISIBLE);
                ivOff.setVisibility(View.VISIBLE);
                ivStop.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
                btnVisible(ivOn);
                btnVisible(ivOff);
                btnVisible(ivStop);
                btnVisible(ivMore);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controlCallback != null){
                    // Vibrates for 400 ms before forwarding the tap. When no callback is set, the
                    // tap does nothing.
                    vibrator.vibrate(400);
                    controlCallback.onStop();
                }
            }
        });

        ivOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controlCallback != null){
                    vibrator.vibrate(400);
                    controlCallback.onOn();
                }
            }
        });

        ivOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controlCallback != null) {
                    vibrator.vibrate(400);
                    controlCallback.onOff();
                }
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controlCallback != null){
                    // Unlike the other three buttons, more forwards the tap without vibrating.
                    controlCallback.onMore();
                }
            }
        });

        rlBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the backdrop closes the dialog, in addition to the outside-touch cancel
                // set in onCreateDialog.
                dismiss();
            }
        });

    }

    /**
     * Reads the platform dimension status_bar_height in pixels through its resource identifier.
     */
    private int getStatusBarHeight() {
        Resources resources = CurtainControlDialog.this.getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Makes the view appear to fly out from the screen centre. The start offset is the distance
     * from the view's on-screen top-left to the top-left of a 50 dp square centred on the screen,
     * and the animation ends at offset 0. With width 1080, px50 150 and location[0] 100, x1 = 540
     * - 75 - 100 = 365.
     */
    private void btnVisible(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int px50 = BaseUtil.dp2px(getContext(), 50);
        int x1 = widthPixels / 2 - px50 / 2 - location[0];
        int y1 = heightPixels / 2 - px50 / 2 - location[1];
        TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, x1, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, y1, Animation.ABSOLUTE, 0);
        translate.setDuration(300);
        view.setAnimation(translate);
        translate.start();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Returns early when this instance is already added, so a second show does not add it
        // again.
        if (isAdded()) return;
        super.show(fragmentManager, tag);
    }

    public interface OnCurtainControlCallback {
        void onOn();

        void onOff();

        void onStop();

        void onMore();
    }
}
