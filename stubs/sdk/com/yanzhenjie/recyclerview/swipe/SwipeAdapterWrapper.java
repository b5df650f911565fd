// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe), which no registry serves:
// wraps the app's adapter. Each new row whose creator gives it menu items is put into a
// SwipeMenuLayout, which then becomes the holder's itemView (as in the library, set by reflection),
// so the app's adapter keeps binding its own holders. Changes the app's adapter announces are
// passed on.
package com.yanzhenjie.recyclerview.swipe;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

class SwipeAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SwipeMenuRecyclerView mRecyclerView;
    private final RecyclerView.Adapter mAdapter;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(fromPosition, toPosition);
        }
    };

    SwipeAdapterWrapper(SwipeMenuRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(mObserver);
    }

    RecyclerView.Adapter getOriginAdapter() {
        return mAdapter;
    }

    void release() {
        mAdapter.unregisterAdapterDataObserver(mObserver);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = mAdapter.onCreateViewHolder(parent, viewType);
        SwipeMenuCreator creator = mRecyclerView.mSwipeMenuCreator;
        if (creator == null) {
            return viewHolder;
        }
        SwipeMenu leftMenu = new SwipeMenu(SwipeMenuRecyclerView.LEFT_DIRECTION);
        SwipeMenu rightMenu = new SwipeMenu(SwipeMenuRecyclerView.RIGHT_DIRECTION);
        creator.onCreateMenu(leftMenu, rightMenu, viewType);
        if (!leftMenu.hasMenuItems() && !rightMenu.hasMenuItems()) {
            return viewHolder;
        }

        ViewGroup.LayoutParams contentParams = viewHolder.itemView.getLayoutParams();
        SwipeMenuLayout menuLayout = new SwipeMenuLayout(parent.getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (contentParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) contentParams;
            layoutParams.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        menuLayout.setLayoutParams(layoutParams);
        menuLayout.setContentView(viewHolder.itemView);
        menuLayout.setMenus(leftMenu, rightMenu, viewHolder, mRecyclerView);
        try {
            Field itemView = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
            itemView.setAccessible(true);
            itemView.set(viewHolder, menuLayout);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot put the swipe menu into the row", e);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        mAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        mAdapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return mAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        mAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }
}
