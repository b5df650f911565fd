// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe), which no registry serves:
// fills the left and right menus of each new row of the given view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
