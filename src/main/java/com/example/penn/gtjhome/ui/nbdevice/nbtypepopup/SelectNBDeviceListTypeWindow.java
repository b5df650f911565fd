/*
 * Wraps a focusable PopupWindow that lists type codes in a RecyclerView and reports the tapped
 * one. The caller fills it with setDeviceListTypes, registers a listener with setListener, and
 * calls show to drop it below an anchor view. A tap passes the code at that position to the
 * listener and then closes the popup. The adapter and window are both created in the constructor,
 * so every public method can be called right after construction.
 */
package com.example.penn.gtjhome.ui.nbdevice.nbtypepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.List;

public class SelectNBDeviceListTypeWindow {
    private Context mContext;
    private PopupWindow window;
    private RecyclerView rvDeviceListType;
    private SelectNBDeviceListTypeAdapter adapter;
    private OnSelectedDeviceTypeListener listener;

    public SelectNBDeviceListTypeWindow(Context mContext) {
        this.mContext = mContext;
        // Inflated with a null parent because the popup window, not an existing view hierarchy,
        // will host this view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_nb_device_list_type, null, false);
        initView(view);
        int width = BaseUtil.dp2px(mContext, 200);
        // Full width and content height; the true flag makes the popup focusable so it takes key
        // and touch focus while shown.
        window = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set so that touches outside the popup and the back
        // key can dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
    }

    private void initView(View view) {
        rvDeviceListType = view.findViewById(R.id.rv_device_list_type);
        rvDeviceListType.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray3));
        rvDeviceListType.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SelectNBDeviceListTypeAdapter(mContext);
        rvDeviceListType.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener is optional; without one a tap still dismisses the popup.
                if (listener != null) {
                    listener.onSelectedDeviceType(adapter.getData(position));
                }
                window.dismiss();
            }
        });
    }

    //设置列表
    public void setDeviceListTypes(List<Integer> types) {
        // Replaces the rows rather than appending, so repeated calls do not accumulate entries.
        adapter.clearAll();
        adapter.addAll(types);
        int maxHeight = BaseUtil.dp2px(mContext, 300);
        // Up to six rows the popup wraps its content; with seven or more it is capped at 300dp and
        // the list scrolls inside it.
        if (types.size() > 6) {
            window.setHeight(maxHeight);
        } else {
            window.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setListener(OnSelectedDeviceTypeListener listener) {
        this.listener = listener;
    }

    //刷新列表
    public void refresh(){
        adapter.notifyDataSetChanged();
    }

    public void show(View v) {
        // Drops below v with a 10 pixel vertical offset.
        window.showAsDropDown(v, 0, 10);
    }

    public interface OnSelectedDeviceTypeListener {
        void onSelectedDeviceType(int type);
    }
}
