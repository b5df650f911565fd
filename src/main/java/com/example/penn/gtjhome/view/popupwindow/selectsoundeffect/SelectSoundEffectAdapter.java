/*
 * Lists sound effect names as plain text rows and colours the row whose text equals the current
 * sound effect. The current value starts empty and is set by the window. Matching is by string
 * equality, so duplicate names would all be highlighted.
 */
package com.example.penn.gtjhome.view.popupwindow.selectsoundeffect;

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

public class SelectSoundEffectAdapter extends BaseRVAdapter<String, SelectSoundEffectAdapter.SoundEffectViewHolder> {

  private String soundEffect = "";

  public SelectSoundEffectAdapter(Context context) {
    super(context);
  }

  @Override public SoundEffectViewHolder onCreateListViewHolder(ViewGroup viewGroup, int i) {
    View v = mLayoutInflater.inflate(R.layout.item_select_sound_effect, viewGroup, false);
    return new SoundEffectViewHolder(v);
  }

  @Override public void onBindListViewHolder(final SoundEffectViewHolder holder, int position) {
    holder.tvSoundEffect.setText(getData(position));
    // The matching row gets colour "#9646fd" and every other row gets "#666666". equals is called
    // on the stored value, so setSoundEffect must not be given null.
    holder.tvSoundEffect.setTextColor(Color.parseColor(soundEffect.equals(getData(position))?"#9646fd":"#666666"));
  }

  public void setSoundEffect(String soundEffect){
    this.soundEffect=soundEffect;
  }

  static class SoundEffectViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_sound_effect) TextView tvSoundEffect;

    SoundEffectViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }
}
