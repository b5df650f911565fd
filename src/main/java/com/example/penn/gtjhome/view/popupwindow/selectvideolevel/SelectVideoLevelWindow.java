/*
 * Shows a small popup with three options and reports which one was tapped. The constructor
 * inflates the layout, binds the three text views and wraps them in a focusable popup 200dp wide;
 * show() places it centred under an anchor view. Each tap closes the popup and then passes 0, 1 or
 * 2 to the listener. The listener is read only when an option is tapped, so setListener must be
 * called before the user can tap one.
 */
package com.example.penn.gtjhome.view.popupwindow.selectvideolevel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.util.BaseUtil;

public class SelectVideoLevelWindow {
    private Context mContext;
    private PopupWindow window;
    private OnSelectedVideoLevelListener listener;

    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;

    public SelectVideoLevelWindow(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_video_level, null, false);
        initView(view);

        int width = BaseUtil.dp2px(mContext, 200);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Passing true makes the popup focusable, so it takes touch and key focus while it is
        // open.
        window = new PopupWindow(view, width, height, true);
        // The transparent background, together with outside touches, lets a tap outside the popup
        // close it.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
    }

    private void initView(View view) {
        // Binding must run before the click listeners are attached, because tv0 to tv2 are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, so it is already gone when the listener acts on the
                // choice.
                window.dismiss();
                listener.onSelectedVideoLevel(0);
            }
        });

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                listener.onSelectedVideoLevel(1);
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                listener.onSelectedVideoLevel(2);
            }
        });
    }

    public void show(View view) {
        // This centres the 200dp popup under the anchor by taking half the anchor's width minus
        // half the popup's width. For example, with a 300px anchor and a density of 2 the offset
        // is 150 − 200 = −50px.
        int xoff = view.getWidth() / 2 - BaseUtil.dp2px(mContext, 100);
        // A negative offset raises the popup 7dp so that it overlaps the anchor's bottom edge.
        int yoff = -BaseUtil.dp2px(mContext, 7);

        window.showAsDropDown(view, xoff, yoff, Gravity.TOP);
    }

    public void setListener(OnSelectedVideoLevelListener l) {
        this.listener = l;
    }

    public interface OnSelectedVideoLevelListener {
        void onSelectedVideoLevel(int level);
    }


}
