/*
 * Lets the user pick one of 33 scene panel button icons from a five-column grid and returns the
 * chosen code to the caller. preInitView reads the current code from the "scene_icon" extra.
 * initView fills the grid and preselects that code if it is one of the 33. initData attaches the
 * click handler to the adapter built in initView, so initView must run first. Each click moves the
 * highlight and updates the preview. Save returns the current code as the "img" extra with
 * RESULT_OK and closes.
 */
package com.example.penn.gtjhome.ui.devicedetail.scenepanel;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 选择场景面板按钮图标
 */
public class UPanelImgActivity extends BaseTitleActivity {

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_selected_icon)
    ImageView ivSelectedIcon;
    @BindView(R.id.tv_selected_icon)
    TextView tvSelectedIcon;
    @BindView(R.id.rv_scene_icon)
    RecyclerView rvSceneIcon;

    private UPaneButtonIconRVAdapter uPanelButtonIconRvAdapter;
    /**
     * Holds the code that will be returned; preInitView overwrites the default with the extra, and
     * getStringExtra gives null when the extra is absent.
     */
    private String buttonIcon = "01";

    @Override
    public int getLayoutId() {
        return R.layout.activity_upanel_img;
    }

    @Override
    protected void preInitView() {
        setTitleName(R.string.scene_select_icon);
        buttonIcon = getIntent().getStringExtra("scene_icon");
    }

    @Override
    protected void initView() {
        // Five columns, so the 33 icons fill six full rows and a seventh row of three.
        rvSceneIcon.setLayoutManager(new GridLayoutManager(mContext, 5));
        uPanelButtonIconRvAdapter = new UPaneButtonIconRVAdapter(mContext);
        rvSceneIcon.addItemDecoration(new DividerGridItemDecoration(mContext, 6, R.color.divider_color));
        rvSceneIcon.setAdapter(uPanelButtonIconRvAdapter);

        List<String> list = new ArrayList<>();
        // Codes are two digits with a leading zero below 10: 1 gives "01", 9 gives "09", 10 gives
        // "10", up to "33". They must match the suffix of the mipmap icon names.
        for (int i = 1; i <= 33; i++) {
            String s = String.valueOf(i);
            if (s.length() == 1) {
                s = "0" + s;
            }
            list.add(s);
        }
        uPanelButtonIconRvAdapter.addAll(list);

        // 回显选中图标
        if (list.contains(buttonIcon)) {
            String iconName = "icon_panel_button_" + buttonIcon;
            int resourceID = ResUtil.getResourceID(mContext, "mipmap", iconName);
            ImageManager.loadResImage(mContext, ivSelectedIcon, resourceID);
            // The list index is the adapter position, for example "05" is at index 4.
            int indexOf = list.indexOf(buttonIcon);
            uPanelButtonIconRvAdapter.setSelectedPosition(indexOf);
        }
    }

    @Override
    protected void initData() {
        uPanelButtonIconRvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                uPanelButtonIconRvAdapter.setSelectedPosition(position);
                // A full refresh rebinds every cell, so the previously selected cell loses its
                // highlight as well.
                uPanelButtonIconRvAdapter.notifyDataSetChanged();
                // The code is read from the adapter at the clicked position, so what is returned
                // always matches the highlighted cell.
                buttonIcon = uPanelButtonIconRvAdapter.getData(position);
                String iconName = "icon_panel_button_" + buttonIcon;
                int resourceID = ResUtil.getResourceID(mContext, "mipmap", iconName);
                ImageManager.loadResImage(mContext, ivSelectedIcon, resourceID);
                tvSelectedIcon.setText(DeviceUtil.getScenePanelButtonName(buttonIcon));
            }
        });
    }

    @Override
    protected void bindListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // If no item was clicked, this returns the code that came in, which may be null.
                intent.putExtra("img", buttonIcon);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }
}
