/*
 * Shows a drop-down list of devices in a 150 dp wide PopupWindow and reports the device the user
 * taps. The constructor builds the RecyclerView with a SelectDeviceLogAdapter and then creates the
 * window. setListener supplies the callback, setDevices fills the list and adjusts the height, and
 * show places the popup under an anchor view. A tap reads the device, refreshes the list, calls
 * the listener and closes the window.
 */
package com.example.penn.gtjhome.view.popupwindow.selectdevicelog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.List;

public class SelectDeviceLogPopupWindow {
    private Context mContext;

    private PopupWindow window;
    private SelectDeviceLogAdapter adapter;
    private OnSelectedDeviceListener listener;

    public SelectDeviceLogPopupWindow(Context context) {
        this.mContext = context;
        this.listener = listener;
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_device, null, false);

        initView(popView);

        int w = BaseUtil.dp2px(mContext, 150);
        // The window is focusable and its height wraps the content at first; setDevices may later
        // fix the height.
        window = new PopupWindow(popView, w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even a transparent one, lets an outside touch close the window on
        // older Android versions.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
    }

    private void initView(View parent) {
        RecyclerView recyclerView = (RecyclerView) parent.findViewById(R.id.rv_device);

        recyclerView.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray3));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SelectDeviceLogAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The device is read at the tapped position before notifyDataSetChanged.
                // setListener must have been called by this point, since that is the only place
                // the listener is assigned.
                Device device = adapter.getData(position);
                adapter.notifyDataSetChanged();
                listener.onSelectedDevice(device);
                window.dismiss();
            }
        });
    }

    /**
     * datas must not be null, because its size is read after addAll. More than 10 devices cap the
     * height at 280 dp so the list scrolls; 10 or fewer wrap the content. For example, 11 devices
     * give 280 dp and 10 give their natural height.
     */
    public void setDevices(List<Device> datas) {
        adapter.clearAll();
        adapter.addAll(datas);
        int h = BaseUtil.dp2px(mContext, 280);
        if (datas.size() > 10) {
            window.setHeight(h);
        } else {
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(View v) {
        // 75 dp is half the 150 dp width, so the popup is centered under the anchor. The negative
        // yOff lifts it 7 dp so it overlaps the anchor's bottom edge.
        int xOff = (v.getWidth() / 2) - BaseUtil.dp2px(mContext, 75);
        int yOff = -BaseUtil.dp2px(mContext, 7);
        window.showAsDropDown(v, xOff, yOff);
    }

    public void setListener(OnSelectedDeviceListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedDeviceListener {
        void onSelectedDevice(Device device);
    }
}
