/*
 * Pops up a control overlay whose device icon grows and glides from the touched point to the
 * middle of the screen; four buttons then slide out from the centre and forward taps to a
 * callback. Callers must set the touch point, icon name and callback before show, because
 * onCreateDialog reads them once while it measures the screen, loads the icon and builds the
 * animation. The buttons are revealed when the icon animation ends. Tapping the background or
 * outside the dialog, or pressing back, dismisses it.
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

public class AcControlDialog extends DialogFragment {

    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.center)
    View center;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    private OnAcControlCallback controlCallback;
    /**
     * Touch point in pixels from setPosition; it is read only when the animation is built, so it
     * must be set before show.
     */
    private int x, y;
    private int statusBarHeight = 0;
    /**
     * Rebuilt on every setAnimation call; bindListener attaches its end listener to the current
     * instance, so setAnimation must run first.
     */
    private AnimationSet animationSet;
    private String imgUrl = "";
    //动画的宽度
    private int ivWidth = 0;
    private int ivHeight = 0;
    //手机屏幕宽度
    private int widthPixels = 0;
    private int heightPixels = 0;
    /**
     * Scales from 30% to full size, pivoting on the view's top-left corner, so the icon grows down
     * and to the right while it moves.
     */
    private ScaleAnimation scale = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);

    public static AcControlDialog newInstance() {
        Bundle args = new Bundle();
        AcControlDialog fragment = new AcControlDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setControlCallback(OnAcControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    public void setPosition(int touchX, int touchY) {
        x = touchX;
        y = touchY;
    }

    private Vibrator vibrator;

    /**
     * Reads the screen and icon sizes and statusBarHeight, which stay zero until onCreateDialog
     * fills them, so an earlier call aims the icon at the origin.
     */
    public void setAnimation() {
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scale);
        // Offsets are pixels relative to the view's own position; the end point centres an ivWidth
        // by ivHeight view, and statusBarHeight is taken off both y values. With a 1080 by 1920
        // screen, a 450 px icon and a 72 px status bar, it ends at 540-225=315, 960-225-72=663.
        TranslateAnimation translateAnim = new TranslateAnimation(Animation.ABSOLUTE, x,
                Animation.ABSOLUTE, widthPixels / 2 - ivWidth / 2,
                Animation.ABSOLUTE, y - statusBarHeight,
                Animation.ABSOLUTE, heightPixels / 2 - ivHeight / 2 - statusBarHeight);
        animationSet.addAnimation(translateAnim);
        // Duration set on the set applies to both children; fill-after keeps the icon at its final
        // size and place.
        animationSet.setDuration(500);
        animationSet.setFillAfter(true);
    }

    public void setDeviceImg(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.curtainDialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ac_control, null);

        ButterKnife.bind(this, dialogView);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        statusBarHeight = getStatusBarHeight();
        ivWidth = BaseUtil.dp2px(getContext(), 150);
        ivHeight = BaseUtil.dp2px(getContext(), 150);

        //获取屏幕分辩率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;

        // The icon is a mipmap resource looked up by the name icon_ followed by the value passed
        // to setDeviceImg.
        String Imgname = "icon_" + imgUrl;
        int resourceID = ResUtil.getResourceID(getContext(), "mipmap", Imgname);
        ImageManager.loadResImage(getContext(), ivDevice, resourceID);

        // Built only after the sizes above are known, then attached to the device icon and
        // started.
        setAnimation();
        ivDevice.setAnimation(animationSet);
        animationSet.start();

        //设置监听事件
        bindListener();

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    private void bindListener() {

        // The buttons appear only when the icon animation ends, each sliding in from the screen
        // centre.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivAdd.setVisibility(View.VISIBLE);
                ivReduce.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
                ivSwitch.setVisibility(View.VISIBLE);
                btnVisible(ivAdd);
                btnVisible(ivReduce);
                btnVisible(ivSwitch);
                btnVisible(ivMore);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback a tap does nothing, not even vibrate; add, reduce and switch
                // vibrate for 400 ms before notifying, while more notifies without vibrating.
                if (null == controlCallback) return;
                vibrator.vibrate(400);
                controlCallback.onAdd();
            }
        });
        ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == controlCallback) return;
                vibrator.vibrate(400);
                controlCallback.onReduce();
            }
        });
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == controlCallback) return;
                vibrator.vibrate(400);
                controlCallback.onSwitch();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == controlCallback) return;
                controlCallback.onMore();
            }
        });

        rlBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Reads the platform dimension status_bar_height; if the platform lacks it, the id is 0 and
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    private int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * Slides a button in 300 ms from a 50 dp square centred on the screen back to its own place;
     * the start offset is that centre spot minus the button's on-screen location. On a 1080 px
     * wide screen, with 50 dp at 150 px and the button at x 100, left is 540-75-100=365.
     */
    private void btnVisible(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //获得手机屏幕的宽度和高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int left = screenWidth / 2 - BaseUtil.dp2px(getContext(), 50) / 2 - location[0];
        int y = screenHeight / 2 - BaseUtil.dp2px(getContext(), 50) / 2 - location[1];
        TranslateAnimation translateAnim = new TranslateAnimation(Animation.ABSOLUTE, left, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, y, Animation.ABSOLUTE, 0);
        translateAnim.setDuration(300);
        view.setAnimation(translateAnim);
        translateAnim.start();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Ignores a repeated call while this instance is already added.
        if (isAdded()) {
            return;
        }

        super.show(manager, tag);
    }

    /**
     * Button actions; none of them closes the overlay, since only the background handler calls
     * dismiss.
     */
    public interface OnAcControlCallback {
        void onAdd();

        void onReduce();

        void onSwitch();

        void onMore();

    }
}
