// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe), which no registry serves:
// told when a swipe menu item is clicked.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
