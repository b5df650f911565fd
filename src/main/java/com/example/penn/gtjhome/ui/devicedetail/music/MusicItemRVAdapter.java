/*
 * Lists music or voice entries for one device, colors the selected entry and splits music titles
 * into name and author. A row still showing a placeholder title makes the adapter ask the device
 * for the real name. A task on the thread pool waits briefly, then sends a request carrying the
 * row's position. The gateway MAC, device MAC and room id given at construction address every such
 * request.
 */
package com.example.penn.gtjhome.ui.devicedetail.music;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.MusicItemBean;
import com.example.penn.gtjhome.command.music.MusicCommand;
import com.example.penn.gtjhome.util.DataTypeUtil;
import com.example.penn.gtjhome.util.ThreadPoolManager;

public class MusicItemRVAdapter extends BaseRVAdapter<MusicItemBean, MusicItemRVAdapter.MusicItemViewHolder> {
    /**
     * Also picks which placeholder title and which request onBindListViewHolder uses.
     */
    private int type = 0;//0:歌曲列表，1：语音列表
    private String gatewayMac;
    private String deviceMac;
    private String roomId;

    public MusicItemRVAdapter(Context context, int type, String gatewayMac, String deviceMac, String roomId) {
        super(context);
        this.type = type;
        this.gatewayMac = gatewayMac;
        this.deviceMac = deviceMac;
        this.roomId = roomId;
    }

    @Override
    public MusicItemViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_music_item, parent, false);
        MusicItemViewHolder viewHolder = new MusicItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindListViewHolder(MusicItemViewHolder holder, final int position) {
        final MusicItemBean data = getData(position);

        // Selected rows use the same red for both texts; unselected rows use two different greys.
        holder.tvName.setTextColor(data.isSelected() ? Color.parseColor("#CF2319") : Color.parseColor("#848486"));
        holder.tvAuthor.setTextColor(data.isSelected() ? Color.parseColor("#CF2319") : Color.parseColor("#535455"));

        // Music titles split on '-', so "Artist-Song" shows "Song" as the name and "-Artist" as
        // the author. A title without '-' goes to the else branch and is shown whole.
        String[] split = data.getTitle().split("-");
        if (type == 0 && split.length > 1) {
            holder.tvName.setText(split[1]);
            holder.tvAuthor.setText("-" + split[0]);
        } else {
            holder.tvName.setText(data.getTitle());
            holder.tvAuthor.setText("");
        }
        // Each bind of a row whose title equals the placeholder queues another request, so
        // rebinding the same row can send it again.
        if (type == 0 && "未知歌手-未知歌曲".equals(data.getTitle())) {
            ThreadPoolManager.instance().execute(new Runnable() {
                @Override
                public void run() {
                    // The title is checked again on the worker thread, because it may have been
                    // filled in, or the list emptied, between queueing and running.
                    if (getDatas().size() > 0 && "未知歌手-未知歌曲".equals(data.getTitle())) {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The position is turned into hex and sized to 2 bytes by setBytesLen. The
                        // voice branch below sends the position as bytes without that sizing, and
                        // it waits 500 ms instead of 250.
                        MusicCommand.getMusicName(gatewayMac, deviceMac, roomId, DataTypeUtil.setBytesLen(DataTypeUtil.decimalToHex(position), 2, false));
                    }
                }
            });
        } else if (type == 1 && "未知语音".equals(data.getTitle())) {
            ThreadPoolManager.instance().execute(new Runnable() {
                @Override
                public void run() {
                    if (getDatas().size() > 0 && "未知语音".equals(data.getTitle())) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        MusicCommand.getVoiceName(gatewayMac, deviceMac, roomId, DataTypeUtil.hexStringToByte(DataTypeUtil.decimalToHex(position)));
                    }
                }
            });
        }
    }

    static class MusicItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_author)
        TextView tvAuthor;

        MusicItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
