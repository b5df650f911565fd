// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe), which no registry serves:
// the clicked menu item's row: its adapter position, and closeMenu() to close that row's menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final SwipeMenuLayout mMenuLayout;
    private final int mAdapterPosition;

    SwipeMenuBridge(SwipeMenuLayout menuLayout, int adapterPosition) {
        mMenuLayout = menuLayout;
        mAdapterPosition = adapterPosition;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mMenuLayout.smoothCloseMenu();
    }
}
