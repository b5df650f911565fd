// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe), which no registry serves:
// a row with a swipe menu. The row's own view fills it; the left menu's item views sit just off its
// left edge and the right menu's just off its right edge. A horizontal drag scrolls a menu into
// view (it stays open when dragged past half its width); a click on an item reports it through the
// SwipeMenuItemClickListener with a SwipeMenuBridge.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuLayout extends ViewGroup {

    private View mContentView;
    private LinearLayout mLeftMenuView;
    private LinearLayout mRightMenuView;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownScrollX;
    private boolean mDragging;
    private boolean mCloseOnUp;

    public SwipeMenuLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setContentView(View contentView) {
        mContentView = contentView;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    void setMenus(SwipeMenu leftMenu, SwipeMenu rightMenu, RecyclerView.ViewHolder holder,
                  SwipeMenuRecyclerView recyclerView) {
        mLeftMenuView = createMenuView(leftMenu, holder, recyclerView);
        mRightMenuView = createMenuView(rightMenu, holder, recyclerView);
        addView(mLeftMenuView);
        addView(mRightMenuView);
    }

    private LinearLayout createMenuView(SwipeMenu menu, final RecyclerView.ViewHolder holder,
                                        final SwipeMenuRecyclerView recyclerView) {
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (SwipeMenuItem item : menu.getMenuItems()) {
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundColor(item.getBackgroundColor());
            itemView.setText(item.getText());
            itemView.setTextColor(item.getTextColor());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwipeMenuItemClickListener listener = recyclerView.mSwipeMenuItemClickListener;
                    if (listener != null) {
                        listener.onItemClick(new SwipeMenuBridge(SwipeMenuLayout.this, holder.getAdapterPosition()));
                    }
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
        return menuView;
    }

    /**
     * In this stub the menu jumps shut at once; the library's smoothCloseMenu animates the close
     * with a scroller.
     */
    void smoothCloseMenu() {
        scrollTo(0, 0);
    }

    private boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = mContentView.getLayoutParams();
        int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
        mContentView.measure(widthMeasureSpec, contentHeightSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mContentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        setMeasuredDimension(width, height);
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mLeftMenuView.measure(menuWidthSpec, menuHeightSpec);
        mRightMenuView.measure(menuWidthSpec, menuHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mContentView.layout(0, 0, width, height);
        mLeftMenuView.layout(-mLeftMenuView.getMeasuredWidth(), 0, 0, height);
        mRightMenuView.layout(width, 0, width + mRightMenuView.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mDragging = false;
                // A touch on the row while its menu is open only closes the menu.
                mCloseOnUp = isMenuOpen() && ev.getX() + getScrollX() >= 0
                        && ev.getX() + getScrollX() <= getWidth();
                return mCloseOnUp;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            default:
                return mDragging;
        }
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                && (mLeftMenuView.getChildCount() > 0 || mRightMenuView.getChildCount() > 0)) {
            mDragging = true;
            mCloseOnUp = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mDragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startDragIfNeeded(ev)) {
                    cancelPress(ev);
                }
                if (mDragging) {
                    int scrollX = (int) (mDownScrollX - (ev.getX() - mDownX));
                    scrollX = Math.max(-mLeftMenuView.getMeasuredWidth(),
                            Math.min(mRightMenuView.getMeasuredWidth(), scrollX));
                    scrollTo(scrollX, 0);
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int scrollX = getScrollX();
                    // Whether the menu stays open depends only on how far the row was dragged:
                    // past half the menu's width keeps it open. The scroll then jumps there. The
                    // library also weighs the fling speed and animates the settle.
                    if (scrollX > 0 && scrollX > mRightMenuView.getMeasuredWidth() / 2) {
                        scrollTo(mRightMenuView.getMeasuredWidth(), 0);
                    } else if (scrollX < 0 && -scrollX > mLeftMenuView.getMeasuredWidth() / 2) {
                        scrollTo(-mLeftMenuView.getMeasuredWidth(), 0);
                    } else {
                        smoothCloseMenu();
                    }
                    return true;
                }
                if (mCloseOnUp) {
                    mCloseOnUp = false;
                    cancelPress(ev);
                    smoothCloseMenu();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void cancelPress(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
