/*
 * Shows one row per provisioning result, with the row text built from the device's BSSID, and
 * tracks a single selected row. A tap stores the tapped position and redraws every row, so only
 * that row's check image is selected. The click is then handed to the listener inherited from the
 * base adapter, if one is set.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.espressif.iot.esptouch.IEsptouchResult;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;

public class SearchWifiDeviceRvAdapter extends BaseRVAdapter<IEsptouchResult, SearchWifiDeviceRvAdapter.ScanGatewayViewHolder> {

  /**
   * Position of the selected row, or -1 while no row has been tapped, which leaves every check
   * image unselected.
   */
  private int selectedPosition = -1;

  public SearchWifiDeviceRvAdapter(Context mContext) {
    super(mContext);
  }

  @Override
  public ScanGatewayViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
    View view = mLayoutInflater.inflate(R.layout.item_search_wifi_device_rv, parent, false);
    return new ScanGatewayViewHolder(view);
  }


  @Override
  public void onBindListViewHolder(ScanGatewayViewHolder holder, final int position) {
    IEsptouchResult result = getData(position);
    String bssid = result.getBssid();
    // With an empty BSSID the row text is left as it was.
    if (!TextUtils.isEmpty(bssid)) {
      // Keeps the last six characters, so a BSSID of "18fe34a1b2c3" yields "a1b2c3", which fills
      // the format string's placeholder.
      String mac = bssid.substring(bssid.length() - 6, bssid.length());
      holder.tvWifiDevice.setText(String.format(mContext.getString(R.string.adddevice_search_wifi_device_finded), mac));
    }
    holder.ivCheck.setSelected(selectedPosition == position);

    // The listener captures the position given at bind time, so a click reports the row's index in
    // the data as of its last bind.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedPosition = position;
        // A full refresh is used so that the previously selected row also rebinds and loses its
        // check.
        notifyDataSetChanged();
        if (null != onItemClickListener) {
          onItemClickListener.onItemClick(v, position);
        }
      }
    });


  }


  /**
   * Bound by ButterKnife in the constructor, so both views are set before the adapter uses the
   * holder.
   */
  static class ScanGatewayViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_wifi_device)
    TextView tvWifiDevice;
    @BindView(R.id.iv_check)
    ImageView ivCheck;

    ScanGatewayViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
