// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView), which
// no registry serves. A RecyclerView whose adapter is wrapped so that each row shows the menu items
// its SwipeMenuCreator gives (see SwipeMenuLayout), reported through the
// SwipeMenuItemClickListener. With long-press drag enabled an ItemTouchHelper moves rows: each move
// goes to the OnItemMoveListener, and the drag start and release to the OnItemStateChangedListener.
// getAdapter() returns the app's own adapter.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

/**
 * This stub does not override touch handling, so an open row stays open when another row is
 * touched or swiped. The library's SwipeMenuRecyclerView closes the row that was open before.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    SwipeMenuCreator mSwipeMenuCreator;
    SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private SwipeAdapterWrapper mAdapterWrapper;
    private ItemTouchCallback mItemTouchCallback;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator menuCreator) {
        mSwipeMenuCreator = menuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener menuItemClickListener) {
        mSwipeMenuItemClickListener = menuItemClickListener;
    }

    public void setLongPressDragEnabled(boolean canDrag) {
        initializeItemTouchHelper();
        mItemTouchCallback.longPressDragEnabled = canDrag;
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        initializeItemTouchHelper();
        mItemTouchCallback.onItemMoveListener = onItemMoveListener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener onItemStateChangedListener) {
        initializeItemTouchHelper();
        mItemTouchCallback.onItemStateChangedListener = onItemStateChangedListener;
    }

    private void initializeItemTouchHelper() {
        if (mItemTouchCallback == null) {
            mItemTouchCallback = new ItemTouchCallback();
            new ItemTouchHelper(mItemTouchCallback).attachToRecyclerView(this);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapterWrapper != null) {
            mAdapterWrapper.release();
            mAdapterWrapper = null;
        }
        if (adapter != null) {
            mAdapterWrapper = new SwipeAdapterWrapper(this, adapter);
        }
        super.setAdapter(mAdapterWrapper);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapterWrapper == null ? null : mAdapterWrapper.getOriginAdapter();
    }

    private static class ItemTouchCallback extends ItemTouchHelper.Callback {
        boolean longPressDragEnabled;
        OnItemMoveListener onItemMoveListener;
        OnItemStateChangedListener onItemStateChangedListener;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            int dragFlags;
            if (layoutManager instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (layoutManager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder srcHolder, ViewHolder targetHolder) {
            return onItemMoveListener != null && onItemMoveListener.onItemMove(srcHolder, targetHolder);
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
            if (onItemMoveListener != null) {
                onItemMoveListener.onItemDismiss(viewHolder);
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDragEnabled;
        }

        /**
         * Swipe-to-dismiss is always off in this stub, and the swipe flags are zero, so onSwiped
         * never runs. The library's SwipeMenuRecyclerView can turn it on with
         * setItemViewSwipeEnabled.
         */
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            if (onItemStateChangedListener != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                onItemStateChangedListener.onSelectedChanged(viewHolder, actionState);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (onItemStateChangedListener != null) {
                onItemStateChangedListener.onSelectedChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
            }
        }
    }
}
