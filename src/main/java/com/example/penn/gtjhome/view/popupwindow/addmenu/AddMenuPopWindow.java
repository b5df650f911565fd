/*
 * Builds a small drop-down menu of three text items in a PopupWindow and shows it under an anchor
 * view. The constructor inflates the layout, binds the items through ButterKnife and wires their
 * clicks, then wraps the view in a focusable window. Callers then call show. Each item closes the
 * window first: the room item forwards to the listener from setListener, and the other two start
 * an activity from the stored context.
 */
package com.example.penn.gtjhome.view.popupwindow.addmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.scene.scene.selectscenetype.SelectSceneTypeActivity;
import com.example.penn.gtjhome.util.BaseUtil;

public class AddMenuPopWindow {
    private Context mContext;
    private PopupWindow window;
    private OnAddRoomListener listener;

    @BindView(R.id.tv_addRoom)
    TextView tvAddRoom;
    @BindView(R.id.tv_addDivace)
    TextView tvAddDevice;
    @BindView(R.id.tv_addSmart)
    TextView tvAddSmart;

    public AddMenuPopWindow(Context context) {
        this.mContext = context;

        View popView = LayoutInflater.from(mContext).inflate(R.layout.popup_add_menu, null, false);

        initView(popView);

        // The window is 95 dp wide and its height wraps the content. The true argument makes it
        // focusable, so it receives key events such as Back.
        int w = BaseUtil.dp2px(mContext, 95);
        window = new PopupWindow(popView, w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable, even a transparent one, is what lets an outside touch
        // close the window on older Android versions; setOutsideTouchable alone may not do it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);

    }

    private void initView(View view) {
        ButterKnife.bind(this, view);
        tvAddRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // The listener is only assigned by setListener, so setListener must be called
                // before this item can be tapped.
                listener.onAddRoom();
            }
        });
        tvAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                mContext.startActivity(intent);
            }
        });
        tvAddSmart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(mContext, SelectSceneTypeActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    public void show(View v) {
        // 47 dp is about half the 95 dp width, so the popup's middle lines up with the anchor's
        // middle. For example, with a 100 px anchor at 2 px per dp, xOff = 50 - 94 = -44, and the
        // 190 px popup spans -44 to 146, centered near 50. The negative yOff pulls the popup 7 dp
        // up over the anchor's bottom edge.
        int xOff = (v.getWidth() / 2) - BaseUtil.dp2px(mContext, 47);
        int yOff = -BaseUtil.dp2px(mContext, 7);
        window.showAsDropDown(v, xOff, yOff);
    }

    public void setListener(OnAddRoomListener listener) {
        this.listener = listener;
    }

    public interface OnAddRoomListener {
        void onAddRoom();
    }
}
