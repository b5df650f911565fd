/*
 * Drop-down menu with recharge, history order and delete entries for a device detail screen. The
 * constructor inflates the menu layout, binds its three text views and wires their clicks, then
 * wraps the view in a focusable PopupWindow 95 dp wide. show places the popup under an anchor
 * view. Each click dismisses the popup first and then calls the OnClickMenuListener set through
 * setListener, if one is set.
 */
package com.example.penn.gtjhome.ui.nbdevice.nbmenu;

import android.content.Context;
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
import com.example.penn.gtjhome.util.BaseUtil;

public class NBDetailMenuPopWindow {

    private Context mContext;
    private PopupWindow window;

    public NBDetailMenuPopWindow(Context context) {
        this.mContext = context;
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_nb_device_detail_menu, null, false);

        // Click handlers are attached before window is assigned; this works because they read
        // window only when clicked, after the constructor has finished.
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
        tvHistoryOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // The popup is dismissed even when no listener has been set.
                if (listener == null) return;
                listener.onHistoryOderClick();
            }
        });
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (listener == null) return;
                listener.onRechargeClick();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (listener == null) return;
                listener.onDeleteDeviceClick();
            }
        });
    }

    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_history_order)
    TextView tvHistoryOrder;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    public void show(View v) {
        // 获取坐标信息
        int width = v.getWidth();
        //xOff=mw/2-addBt宽/2- pw宽/2+addBt偏移（自己调整）
        int xOff = width / 2 - BaseUtil.dp2px(mContext, 47);
        // A negative offset lifts the popup so it overlaps the anchor's bottom edge slightly.
        int yOff = -BaseUtil.dp2px(mContext, 7);
        window.showAsDropDown(v, xOff, yOff);
    }

    public interface OnClickMenuListener {
        void onRechargeClick();

        void onHistoryOderClick();

        void onDeleteDeviceClick();
    }

    /**
     * Null until setListener is called; each click handler checks it at the moment of the click.
     */
    private OnClickMenuListener listener;

    public void setListener(OnClickMenuListener listener) {
        this.listener = listener;
    }
}
