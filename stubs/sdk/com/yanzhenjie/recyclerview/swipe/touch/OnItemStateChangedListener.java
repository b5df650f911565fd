// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe), which no registry serves:
// told when a row starts being dragged or swiped, and when it is released (idle).
package com.yanzhenjie.recyclerview.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemStateChangedListener {

    int ACTION_STATE_IDLE = 0;
    int ACTION_STATE_SWIPE = 1;
    int ACTION_STATE_DRAG = 2;

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
