/*
 * Generic RecyclerView adapter that keeps a list of items of type T and an optional single header
 * view at adapter position 0. The final framework callbacks translate between adapter positions
 * and list positions, shifting by one when a header is set, and delegate to
 * onCreateListViewHolder, onBindListViewHolder and getListItemViewType. While binding, each item
 * view is tagged with its position and holder so the shared click and long-click listeners can
 * report them to the registered callbacks. The add methods notify the RecyclerView, while the
 * NoNotify/WithoutNotify variants and clearAll leave that to the caller.
 */
package com.example.penn.gtjhome.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRVAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    protected Context mContext;
    protected final Object mLock = new Object();
    protected LayoutInflater mLayoutInflater;
    protected OnItemClickListener onItemClickListener;
    protected onItemLongClickListener onItemLongClickListener;
    // 定义存储数据的不同View类型常量
    public static final int TYPE_HEADER = 11000;
    //头部试图
    private View headerView = null;

    public BaseRVAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置item的点击监听，其中的参数view为item的布局控件，pos为item在RecyclerView中的位置，从0开始！
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(onItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface onItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder viewHolder, int pos);
    }

    /**
     * 实现xml布局文件到view的转换以及将view送往ViewHolder的过程
     * viewType参数传入当前所在类型，由getItemViewType()得到
     * 每次需要view实例化时此方法就会被调用
     * xml文件需要在子类中指定进行填充,item内子控件的实例化在子类的ViewHolder中进行实现
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { //返回的ViewHolder是根据所在相应试图的布局定的
        // With no header set, a TYPE_HEADER request falls through to the subclass factory.
        if (viewType == TYPE_HEADER) {
            if (headerView != null) {
                return new HeaderViewHolder(headerView);
            }
        }
        return onCreateListViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 对itemView添加监听
        holder.itemView.setTag(R.id.tag_position_key, position);
        holder.itemView.setTag(R.id.tag_viewholder_key, holder);
        if (headerView != null) {
            // Position 0 is the header, which is shown as is. Other rows are shifted to list
            // positions, e.g. adapter position 3 binds list item 2.
            if (position != 0) {
                if (onItemClickListener != null) {
                    // Listeners are attached only if a callback is registered at bind time; a
                    // callback registered later applies only as rows are rebound.
                    holder.itemView.setOnClickListener(itemClickListener);
                }
                if (onItemLongClickListener != null) {
                    holder.itemView.setOnLongClickListener(itemLongClickListener);
                }
                onBindListViewHolder((VH) holder, getTruePosition(position));
            }
        } else {
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(itemClickListener);
            }
            if (onItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(itemLongClickListener);
            }
            onBindListViewHolder((VH) holder, position);
        }
    }

    @Override
    public final int getItemViewType(int position) { //返回的是相应item的类型
        if (headerView != null) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            return getListItemViewType(getTruePosition(position));
        }
        return getListItemViewType(position);
    }

    /**
     * The default delegates to RecyclerView.Adapter, which returns 0 for every position.
     */
    public int getListItemViewType(int position) { //列表item的类型，子类可重写
        return super.getItemViewType(position);
    }

    public int getTruePosition(int position) { // 去掉header后的位置
        return headerView != null ? position - 1 : position;
    }

    /**
     * 从列表中获得数据数量以决定RecyclerView展示消息的数量
     * 如若有变化，可在子类中进行
     */
    @Override
    public final int getItemCount() {
        // A nonzero getListItemCount is returned as the whole count. Otherwise the count is the
        // header slot plus the list size, e.g. a header and 5 items give 6.
        int headerCount = headerView == null ? 0 : 1;
        if (getListItemCount() != 0) {
            return getListItemCount();
        } else {
            return datas != null ? headerCount + datas.size() : headerCount;
        }
    }

    public abstract VH onCreateListViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindListViewHolder(VH vh, int position);

    private List<T> datas = new ArrayList<T>();

    /**
     * 得到数据列表
     */
    public List<T> getDatas() {
        return datas;
    }

    public T getData(int position) {
        return datas.get(position);
    }

    /**
     * Does not notify; call notifyDataSetChanged afterwards to refresh the view.
     */
    public void clearAll() {
        datas.clear();
    }


    public void addAllNoNotify(List<T> list) {
        datas.addAll(list);
    }

    public void addAll(List<T> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void add(T t) {
        datas.add(t);
        notifyDataSetChanged();
    }

    public void addWithoutNotify(T t) {
        datas.add(t);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only one header is kept; a second call replaces the first and refreshes the whole list.
     */
    public void addHeader(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag(R.id.tag_position_key);
            // A view not yet bound by this adapter has no position tag, so the click is ignored.
            if (tag == null) {
                return;
            }
            // 处理item的点击监听的回调
            int pos = (int) tag;
            onItemClickListener.onItemClick(view, pos);
        }
    };

    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            Object tag = view.getTag(R.id.tag_position_key);
            if (tag == null) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
            int pos = (int) tag;
            Object holder = view.getTag(R.id.tag_viewholder_key);
            if (holder == null) {
                return false;
            }
            onItemLongClickListener.onItemLongClick((RecyclerView.ViewHolder) holder, pos);
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }
    };

    /**
     * Subclasses return a nonzero value to override the count derived from the list.
     */
    public int getListItemCount() {
        return 0;
    }

}
