/*
 * Feeds a list of Home records into popup rows, showing each home's name, whether it is shared,
 * and an arming state read from the home's locally stored gateway. The selected home id is held
 * here and set by the owning popup. Rows compare it with each home's id only at bind time, so the
 * list must be refreshed after the id changes.
 */
package com.example.penn.gtjhome.view.popupwindow.selecthome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;

public class SelectHomeAdapter extends BaseRVAdapter<Home, SelectHomeAdapter.HomeViewHolder> {

  /**
   * Starts at 0, so no row is highlighted until a real id is set, unless a home itself has id 0.
   */
  private long selectedHomeId = 0;

  public void setSelectedHomeId(long selectedHomeId) {
    this.selectedHomeId = selectedHomeId;
  }

  public long getSelectedHomeId() {
    return selectedHomeId;
  }

  public SelectHomeAdapter(Context context) {
    super(context);
  }

  @Override
  public HomeViewHolder onCreateListViewHolder(ViewGroup parent, int type) {
    View v = mLayoutInflater.inflate(R.layout.item_popup_select_home_rv, parent, false);
    return new HomeViewHolder(v);
  }

  @Override
  public void onBindListViewHolder(final HomeViewHolder holder, int position) {
    Home home = getData(position);
    //选中的加深显示
    holder.tvHomeName.setSelected(home.id == selectedHomeId);
    holder.tvHomeName.setText(home.getName());
    // A relation value of 0 hides the shared icon; INVISIBLE rather than GONE keeps the icon's
    // layout space.
    holder.ivShared.setVisibility(home.getAppUserHomeRelation() == 0 ? View.INVISIBLE : View.VISIBLE);
    //获取网关
    ObjectBox.get().boxFor(GateWay.class);
    // The gateway is looked up by home id on every bind. A home with no gateway, or with an empty
    // defend status, shows the arming icon unselected, and only the exact status "01" selects it.
    GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
    if (gateWay == null) {
      holder.ivIsArming.setSelected(false);
    } else {
      if (!TextUtils.isEmpty(gateWay.getDefendStatus())) {
        holder.ivIsArming.setSelected(gateWay.getDefendStatus().equals("01"));
      } else {
        holder.ivIsArming.setSelected(false);
      }
    }
  }

  static class HomeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_home_name) TextView tvHomeName;
    @BindView(R.id.iv_is_arming) ImageView ivIsArming;
    @BindView(R.id.iv_shared) ImageView ivShared;

    HomeViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
