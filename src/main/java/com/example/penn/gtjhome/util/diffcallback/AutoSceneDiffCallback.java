/*
 * Supplies DiffUtil with the old and new automation-scene lists so a RecyclerView can apply
 * minimal updates. A null list counts as empty for sizing. Rows match by id and are redrawn only
 * when the name, execute state, image URL or trigger state differ.
 */
package com.example.penn.gtjhome.util.diffcallback;

import androidx.recyclerview.widget.DiffUtil;

import com.example.penn.gtjhome.db.entity.AutoScene;

import java.util.List;

public class AutoSceneDiffCallback extends DiffUtil.Callback {

    /**
     * Both lists are kept as passed in, and DiffUtil reads them by position while it computes the
     * diff, so they should not change until it finishes.
     */
    private List<AutoScene> oldAutoScenes;
    private List<AutoScene> newAutoScenes;

    public AutoSceneDiffCallback(List<AutoScene> oldAutoScenes, List<AutoScene> newAutoScenes) {
        this.oldAutoScenes = oldAutoScenes;
        this.newAutoScenes = newAutoScenes;
    }

    @Override
    public int getOldListSize() {
        if (oldAutoScenes == null) {
            return 0;
        }
        return oldAutoScenes.size();
    }

    @Override
    public int getNewListSize() {
        if (newAutoScenes == null) {
            return 0;
        }
        return newAutoScenes.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the id alone, so a scene whose fields all change but whose id stays the same
        // is reported as a content change, not a removal plus an insertion.
        return oldAutoScenes.get(oldItemPosition).id == newAutoScenes.get(newItemPosition).id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        AutoScene oldPosition = oldAutoScenes.get(oldItemPosition);
        AutoScene newPosition = newAutoScenes.get(newItemPosition);

        //名称相同
        if (!oldPosition.getName().equals(newPosition.getName())) {
            return false;
        }

        //动作相同
        if (!oldPosition.getExecuteDeviceState().equals(newPosition.getExecuteDeviceState())) {
            return false;
        }

        //图片相同
        if (!oldPosition.getImgUrl().equals(newPosition.getImgUrl())) {
            return false;
        }
        //触发条件相同
        if (!oldPosition.getTriggerDeviceState().equals(newPosition.getTriggerDeviceState())) {
            return false;
        }


        return true;
    }

}
