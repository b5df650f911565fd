// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves. It sets only what a
// plain activity can through its window: the status bar colour (transparent by default, as in the
// library), dark status bar icons, whether the content fits the system windows, and the extra status
// bar height of a title bar view. Every chain method returns this.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class ImmersionBar {

    private final Activity mActivity;
    private final Window mWindow;
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mDarkFont = false;
    private float mStatusBarAlpha = 0.0f;
    private boolean mFits = false;
    private boolean mFitsSet = false;
    private View mTitleBarView;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.requireActivity());
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    /**
     * Takes a colour resource id, as the library does.
     */
    public ImmersionBar statusBarColor(int statusBarColor) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0.0f);
    }

    /**
     * The alpha darkens the bar colour only where dark icons are not supported (before API 23).
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mStatusBarAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        mFitsSet = true;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        mTitleBarView = view;
        return this;
    }

    public void init() {
        int color = mStatusBarColor;
        // Below API 23 the stub only darkens the bar colour by the alpha, while the library also
        // turns the icons dark through the MIUI and Flyme vendor calls.
        if (mDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && mStatusBarAlpha > 0) {
            float a = mStatusBarAlpha;
            color = Color.argb(Math.max(Color.alpha(color), (int) (a * 255)),
                    (int) (Color.red(color) * (1 - a)),
                    (int) (Color.green(color) * (1 - a)),
                    (int) (Color.blue(color) * (1 - a)));
        }
        // Only the status bar is set here; the navigation bar keeps whatever colour and flags the
        // window already has, whereas the library's init styles it too.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.setStatusBarColor(color);

        View decorView = mWindow.getDecorView();
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(uiFlags);

        if (mFitsSet) {
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            View root = content == null ? null : content.getChildAt(0);
            if (root != null) {
                root.setFitsSystemWindows(mFits);
                if (root instanceof ViewGroup) {
                    ((ViewGroup) root).setClipToPadding(true);
                }
                root.requestApplyInsets();
            }
        }

        if (mTitleBarView != null) {
            int statusBarHeight = getStatusBarHeight();
            ViewGroup.LayoutParams lp = mTitleBarView.getLayoutParams();
            if (lp != null && lp.height >= 0) {
                lp.height += statusBarHeight;
                mTitleBarView.setLayoutParams(lp);
            }
            mTitleBarView.setPadding(mTitleBarView.getPaddingLeft(),
                    mTitleBarView.getPaddingTop() + statusBarHeight,
                    mTitleBarView.getPaddingRight(), mTitleBarView.getPaddingBottom());
        }
    }

    public void destroy() {
        mTitleBarView = null;
    }

    private int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
