/*
 * Feeds DiffUtil the old and new scene lists. Null lists count as empty, rows match by id, and a
 * row is redrawn when its name, sort order, execute state, image URL or fixed time differ.
 */
package com.example.penn.gtjhome.util.diffcallback;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.example.penn.gtjhome.db.entity.Scene;

import java.util.List;

public class SceneDiffCallback extends DiffUtil.Callback {

    private List<Scene> oldScenes;
    private List<Scene> newScenes;

    public SceneDiffCallback(List<Scene> oldScenes, List<Scene> newScenes) {
        this.oldScenes = oldScenes;
        this.newScenes = newScenes;
    }

    @Override
    public int getOldListSize() {
        if (oldScenes == null) {
            return 0;
        }
        return oldScenes.size();
    }

    @Override
    public int getNewListSize() {
        if (newScenes == null) {
            return 0;
        }
        return newScenes.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Entries are dereferenced without a check, so each list must hold non-null scenes.
        return oldScenes.get(oldItemPosition).id == newScenes.get(newItemPosition).id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Scene oldScene = oldScenes.get(oldItemPosition);
        Scene newScene = newScenes.get(newItemPosition);

        //名称相同
        if (!oldScene.getName().equals(newScene.getName())) {
            return false;
        }

        //排序相同
        if (oldScene.getSort() != newScene.getSort()) {
            return false;
        }

        //动作相同
        if (!TextUtils.equals(oldScene.getExecuteDeviceState(), newScene.getExecuteDeviceState())) {
            return false;
        }

        //图片相同
        if (!oldScene.getImgUrl().equals(newScene.getImgUrl())) {
            return false;
        }

        //时间相同
        if (!TextUtils.equals(oldScene.getFixedTime(), newScene.getFixedTime())) {
            return false;
        }

        return true;
    }

}
