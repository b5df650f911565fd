/*
 * Drop-down menu for the device list, with an add-device entry and a recharge entry. Construction
 * inflates the layout, binds the two text views, wires their clicks and wraps the view in a
 * focusable PopupWindow 95 dp wide. show positions the popup under an anchor view. Adding a device
 * opens AddNBDeviceTypeActivity using the context passed to the constructor; recharge only closes
 * the menu.
 */
package com.example.penn.gtjhome.ui.nbdevice.nbmenu;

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
import com.example.penn.gtjhome.ui.nbdevice.AddNBDeviceTypeActivity;
import com.example.penn.gtjhome.util.BaseUtil;

public class NBMenuPopWindow {
    @BindView(R.id.tv_add_nb_device)
    TextView tvAddNBDevice;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;

    private Context mContext;
    private PopupWindow window;

    public NBMenuPopWindow(Context context) {
        this.mContext = context;
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_nb_device_menu, null, false);

        // The handlers read window only when clicked, so binding them before window is assigned
        // still works.
        initView(contentView);
        int width = BaseUtil.dp2px(mContext, 95);
        window = new PopupWindow(contentView, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置点击外部消失
        window.setOutsideTouchable(true);
        //设置能触屏
        window.setTouchable(true);
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);
        tvAddNBDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加设备
                Intent intent = new Intent(mContext, AddNBDeviceTypeActivity.class);
                mContext.startActivity(intent);
                // Dismissed after startActivity, so the menu closes once the new screen has been
                // requested.
                window.dismiss();
            }
        });
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    public void show(View v) {
        // 获取坐标信息
        int width = v.getWidth();
        //xOff=mw/2-addBt宽/2- pw宽/2+addBt偏移（自己调整）
        int xOff = width / 2 - BaseUtil.dp2px(mContext, 47);
        int yOff = -BaseUtil.dp2px(mContext, 7);
        window.showAsDropDown(v, xOff, yOff);
    }
}
