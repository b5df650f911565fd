/*
 * Icon picker for a scene. It lists 46 fixed names, scene_01 to scene_46, in a five-column grid
 * and shows a large preview of the current choice. Each name maps to a mipmap resource called
 * "icon_" plus the name. The chosen name lives in sceneIcon, which starts as the "scene_icon"
 * extra read in preInitView, changes on each grid tap and goes back to the caller under the same
 * extra key when Save is tapped.
 */
package com.example.penn.gtjhome.ui.scene.sceneicon;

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
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SceneIconActivity extends BaseTitleActivity {

    @BindView(R.id.iv_selected_icon)
    ImageView ivSelectedIcon;
    @BindView(R.id.rv_scene_icon)
    RecyclerView rvSceneIcon;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private SceneIconRVAdapter sceneIconRVAdapter;
    /**
     * Saving without tapping any icon returns the incoming value unchanged, which may be null if
     * the caller sent no extra.
     */
    private String sceneIcon = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_icon;
    }

    @Override
    protected void preInitView() {
        setTitleName(R.string.scene_select_icon);
        sceneIcon = getIntent().getStringExtra("scene_icon");
    }

    @Override
    protected void initView() {
        rvSceneIcon.setLayoutManager(new GridLayoutManager(mContext, 5));
        sceneIconRVAdapter = new SceneIconRVAdapter(mContext);
        rvSceneIcon.addItemDecoration(new DividerGridItemDecoration(mContext, 4, R.color.divider_color));
        rvSceneIcon.setAdapter(sceneIconRVAdapter);

        List<String> datas = new ArrayList<>();
        // Pads one-digit numbers to two: 7 becomes "07" and "scene_07", while 12 stays "12" and
        // gives "scene_12".
        for (int i = 1; i <= 46; i++) {
            String str = String.valueOf(i);
            if (str.length() == 1) {
                str = "0" + str;
            }
            datas.add("scene_" + str);
        }
        sceneIconRVAdapter.addAll(datas);
        // Only a name from the list is preselected; a null or unknown incoming name leaves no row
        // selected and the preview empty.
        if (datas.contains(sceneIcon)) {
            String iconStr = "icon_" + sceneIcon;
            int resID = ResUtil.getResourceID(mContext, "mipmap", iconStr);
            ImageManager.loadResImage(mContext, ivSelectedIcon, resID);
            // The index in datas is used as the adapter position, matching the list just passed to
            // addAll.
            int position = datas.indexOf(sceneIcon);
            sceneIconRVAdapter.setSelectedPosition(position);
        }
    }

    @Override
    protected void initData() {
        sceneIconRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // setSelectedPosition only stores the index; the full refresh rebinds the rows so
                // both the old and new selections redraw.
                sceneIconRVAdapter.setSelectedPosition(position);
                sceneIconRVAdapter.notifyDataSetChanged();
                // Reads the name back from the adapter, so the saved value is always one of the
                // listed names after any tap.
                sceneIcon = sceneIconRVAdapter.getData(position);
                String iconStr = "icon_" + sceneIcon;
                int resID = ResUtil.getResourceID(mContext, "mipmap", iconStr);
                ImageManager.loadResImage(mContext, ivSelectedIcon, resID);
            }
        });
    }

    @Override
    protected void bindListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result carries the icon name, not a resource id; the caller resolves it
                // itself.
                intent.putExtra("scene_icon", sceneIcon);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
