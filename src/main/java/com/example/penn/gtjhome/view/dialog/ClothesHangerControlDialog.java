/*
 * Shows a full-screen control panel for a clothes hanger device. The caller supplies a start
 * point, a device image key and a callback, then shows the fragment. onCreateDialog inflates and
 * binds the layout and measures the status bar, the 150dp image size and the screen; only after
 * that does it build the animation that grows the device image from the given point to the screen
 * centre. When that animation ends, the six control buttons become visible and each flies out from
 * the centre to its own place. Taps forward to the callback, and a tap on the background closes
 * the dialog.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class ClothesHangerControlDialog extends DialogFragment {
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.center)
    View center;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_light_on)
    ImageView ivLightOn;
    @BindView(R.id.iv_light_off)
    ImageView ivLightOff;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_stop)
    ImageView ivStop;
    @BindView(R.id.iv_down)
    ImageView ivDown;

    /**
     * Filled in onCreateDialog and subtracted from both y values of the device image's
     * translation, so a screen y passed to setPosition is shifted up by the status bar height.
     */
    private int statusBarHeight = 0;
    /**
     * Key set by setDeviceImg; onCreateDialog prefixes it with icon_ and resolves the result by
     * name as a mipmap resource.
     */
    private String imgUrl = "";
    /**
     * Built once per instance by the initializer block below and reused by every setAnimation
     * call.
     */
    private ScaleAnimation scale;
    private AnimationSet animationSet;
    /**
     * Start point of the device image in pixels, set by setPosition; both stay 0 if setPosition is
     * not called before the dialog is created.
     */
    private int x,y;
    /**
     * Size of the device image in pixels (150dp each way), used to centre it on the screen.
     */
    private int ivWidth = 0,ivHeight = 0;
    private int widthPixels = 0,heightPixels = 0;

    /**
     * May be null; each button handler checks it at tap time and does nothing without it.
     */
    private OnClothesHangerControlCallback controlCallback;

    private Vibrator vibrator;

    public static ClothesHangerControlDialog newInstance(){
        Bundle bundle = new Bundle();
        ClothesHangerControlDialog dialog = new ClothesHangerControlDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setControlCallback(OnClothesHangerControlCallback controlCallback){
        this.controlCallback = controlCallback;
    }

    /**
     * Call before show: onCreateDialog bakes these values into the translate animation, so a later
     * call does not move an animation that is already built.
     */
    public void setPosition(int x,int y){
        this.x = x;
        this.y = y;
    }

    // 创建缩放动画
    {
        // Grows from 30% to full size in both axes, pivoting on the view's top-left corner (0f
        // relative to self), so the translation alone decides where the image lands.
        scale = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
    }

    /**
     * Combines the shared scale with a move from (x, y - statusBarHeight) to the centred spot,
     * using sizes that onCreateDialog must measure first, or the target is computed from zeros.
     * Example: a 1080x1920 screen, a 450px image and a 72px status bar give a target of (540 -
     * 225, 960 - 225 - 72) = (315, 663).
     */
    public void setAnimation(){
        // true makes the scale and translate children share the set's interpolator.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scale);
        // 创建平移动画
        TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, x, Animation.ABSOLUTE,
                widthPixels / 2 - ivWidth / 2 , Animation.ABSOLUTE, y - statusBarHeight, Animation.ABSOLUTE, heightPixels / 2 - ivHeight / 2 - statusBarHeight);

        animationSet.addAnimation(translate);
        animationSet.setDuration(500);
        // Keeps the image at its end size and place after the 500 ms run instead of snapping back.
        animationSet.setFillAfter(true);
    }

    public void setDeviceImg(String imgUrl){
        this.imgUrl = imgUrl;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.curtainDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_clothes_hanger_control,null);
        // Fills the @BindView fields from contentView; every later line that touches a view relies
        // on this.
        ButterKnife.bind(this,contentView);

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Measured before setAnimation, which reads statusBarHeight, ivWidth, ivHeight,
        // widthPixels and heightPixels.
        statusBarHeight = getStatusBarHeight();

        ivWidth = BaseUtil.dp2px(getContext(),150);
        ivHeight = BaseUtil.dp2px(getContext(),150);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;

        String drawable = "icon_" + imgUrl ;
        int id = ResUtil.getResourceID(getContext(), "mipmap",drawable);

        ImageManager.loadResImage(getContext(),ivDevice,id);
        setAnimation();
        ivDevice.setAnimation(animationSet);
        animationSet.start();

        // Attaches the end listener to animationSet, so it has to run after setAnimation has
        // created the set.
        bindListener();

        builder.setView(contentView);
        AlertDialog dialog = builder.create();
        // Back presses and touches outside close it, in addition to the background click handler.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void bindListener() {
        // Reveals the six buttons only once the device image has finished moving, then starts each
        // button's fly-out from the screen centre.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
                ivStop.setVisibility(View.VISIBLE);
                ivLightOff.setVisibility(View.VISIBLE);
                ivLightOn.setVisibility(View.VISIBLE);
                btnVisible(ivUp);
                btnVisible(ivDown);
                btnVisible(ivStop);
                btnVisible(ivMore);
                btnVisible(ivLightOff);
                btnVisible(ivLightOn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

        // Up, down, stop, light on and light off all vibrate for 400 ms and then forward; without
        // a callback they neither vibrate nor forward.
        ivUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(controlCallback != null){
                    vibrator.vibrate(400);
                    controlCallback.onUp();
                }
            }
        });

        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(controlCallback != null){
                    vibrator.vibrate(400);
                    controlCallback.onDown();
                }
            }
        });

        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(controlCallback != null){
                    vibrator.vibrate(400);
                    controlCallback.onStop();
                }
            }
        });

        // The more button forwards without vibrating.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(controlCallback != null){
                    controlCallback.onMore();
                }
            }
        });

        ivLightOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(controlCallback != null){
                    vibrator.vibrate(400);
                    controlCallback.onLightOn();
                }
            }
        });

        ivLightOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(controlCallback != null){
                    vibrator.vibrate(400);
                    controlCallback.onLightOff();
                }
            }
        });

        // Dismisses whether or not a callback is set.
        rlBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    // 获取状态栏高度
    private int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension by name; if that lookup returns 0,
        // getDimensionPixelSize throws Resources.NotFoundException.
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height","dimen","android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * Moves v from the screen centre back to its laid-out place. The start offset is the centre
     * minus half of a 50dp button minus v's screen position, and the end offset is 0. Example: on
     * a 1080x1920 screen, with a 150px button at (100, 1500), the start offset is (540 - 75 - 100,
     * 960 - 75 - 1500) = (365, -615), and the move runs for 300 ms.
     */
    private void btnVisible(View v){
        int lct[] = new int[2];

        // 获取view控件在屏幕中的位置
        v.getLocationOnScreen(lct);

        //获取自适应分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        int width = 50;
        int width_px = BaseUtil.dp2px(getContext(),width);

        // 创建平移动画
        TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, widthPixels / 2 - width_px / 2 - lct[0], Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, heightPixels / 2 - width_px / 2 - lct[1], Animation.ABSOLUTE, 0f);
        translate.setDuration(300);
        v.setAnimation(translate);
        translate.start();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Skips the call while the fragment is already added, so repeated show calls do not add it
        // a second time.
        if (!isAdded()){
            super.show(manager, tag);
        }
    }

    /**
     * 晾衣架控制回调
     */
    public interface OnClothesHangerControlCallback{
        void onUp();//上升

        void onDown();//下落

        void onStop();//停止

        void onMore();//更多控制

        void onLightOn();//开灯

        void onLightOff();//关灯
    }

}
