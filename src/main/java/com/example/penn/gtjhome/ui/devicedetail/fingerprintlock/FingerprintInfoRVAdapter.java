/*
 * Shows a list of fingerprint records as RecyclerView rows. The base adapter calls
 * onCreateListViewHolder to inflate a row and build a holder, whose constructor binds the row's
 * views. It then calls onBindListViewHolder to fill that holder from the record at the position
 * with the name, number, a type label chosen from the id type code, and the scene name or a
 * placeholder.
 */
package com.example.penn.gtjhome.ui.devicedetail.fingerprintlock;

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
import com.example.penn.gtjhome.bean.FingerprintBean;

public class FingerprintInfoRVAdapter extends BaseRVAdapter<FingerprintBean, FingerprintInfoRVAdapter.FingerprintInfoViewHolder> {
    public FingerprintInfoRVAdapter(Context context) {
        super(context);
    }

    @Override
    public FingerprintInfoViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.item_fingerprint_info_rv,
                parent, false);
        return new FingerprintInfoViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(FingerprintInfoViewHolder holder, int position) {
        FingerprintBean data = getData(position);
        holder.tvFingerprintName.setText(data.getName());
        holder.tvNumber.setText(data.getNumber());
        // Only codes 01 to 04 set the type text; a null, empty or other code leaves the view
        // empty.
        holder.tvFingerprintType.setText("");
        // The check also keeps a null code out of the switch, which would throw on null.
        if(!TextUtils.isEmpty(data.getIdType())){
            switch (data.getIdType()){
                case "01":
                    holder.tvFingerprintType.setText(R.string.devicedetail_lock_user_type1);
                    break;
                case "02":
                    holder.tvFingerprintType.setText(R.string.devicedetail_lock_user_type2);
                    break;
                case "03":
                    holder.tvFingerprintType.setText(R.string.devicedetail_lock_user_type3);
                    break;
                case "04":
                    holder.tvFingerprintType.setText(R.string.devicedetail_lock_user_type4);
                    break;
            }
        }

        // Both branches set the text, so a recycled row never keeps an old scene name.
        if(!TextUtils.isEmpty(data.getSceneName())){
            holder.tvBindingScene.setText(data.getSceneName());
        }else{
            holder.tvBindingScene.setText(R.string.devicedetail_lock_scene_unbinding);
        }
    }

    static class FingerprintInfoViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_fingerprint_type)
        TextView tvFingerprintType;
        @BindView(R.id.tv_fingerprint_name)
        TextView tvFingerprintName;
        @BindView(R.id.iv_to_set_fingerprint)
        ImageView ivToSetFingerprint;
        @BindView(R.id.tv_binding_scene)
        TextView tvBindingScene;

        FingerprintInfoViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they stay non-private so the binding class
            // can assign them.
            ButterKnife.bind(this, itemView);
        }
    }
}
