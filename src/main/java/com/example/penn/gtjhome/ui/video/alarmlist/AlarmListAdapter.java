/*
 * Shows EZ open SDK alarm records as rows in a RecyclerView. onBindListViewHolder fills each row
 * from the alarm at its position: a Glide image, a type label, the device name, the start time and
 * an unread dot. Each row also has a check mark that is shown only in edit mode and is selected
 * when the alarm id is in the checked-id list. The caller sets edit mode and sets or reads that
 * list, and the adapter only reads it. A private helper decrypts image bytes with a key stored per
 * device serial and loads the result on the main thread.
 */
package com.example.penn.gtjhome.ui.video.alarmlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.AESUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAlarmInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AlarmListAdapter extends BaseRVAdapter<EZAlarmInfo, AlarmListAdapter.AlarmViewHolder> {

    /**
     * Decides whether every row shows its check mark. setEditState redraws all rows because that
     * visibility is applied only at bind time.
     */
    private boolean isEditState = false;

    /**
     * The setter stores the caller's list itself and the getter returns that same list, so both
     * sides share one list. A null list leaves every check mark unselected.
     */
    private List<String> checkedAlarmIds = new ArrayList<>();

    private EZOpenSDK ezOpenSDK;

    public AlarmListAdapter(Context context) {
        super(context);
        ezOpenSDK = EZOpenSDK.getInstance();
    }

    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        notifyDataSetChanged();
    }

    public void setCheckedAlarmIds(List<String> checkedAlarmIds) {
        // Nothing is redrawn here, so rows pick up the new selection only when they are bound
        // again.
        this.checkedAlarmIds = checkedAlarmIds;
    }

    public List<String> getCheckedAlarmIds() {
        return checkedAlarmIds;
    }

    @Override
    public AlarmViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_alarm_list, parent, false);
        return new AlarmViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(AlarmViewHolder holder, int position) {
        EZAlarmInfo data = getData(position);
        //图片地址后拼接 ez 参数
        Glide.with(mContext)
               .load(data.getAlarmPicUrl()+"ez="+data.getDeviceSerial())
                .into(holder.ivAlarmImg);
        holder.tvTitle.setText(getAlarmType(data.getAlarmType()));
        holder.tvFrom.setText(data.getDeviceName());
        // Each space becomes a line break, so a start time made of a date and a time shows on two
        // lines.
        holder.tvTime.setText(data.getAlarmStartTime().replace(" ","\n"));
        // The dot is hidden only when isRead is exactly 1, and any other value shows it.
        holder.ivPoint.setVisibility(data.getIsRead() == 1 ? View.INVISIBLE : View.VISIBLE);
        holder.ivCheck.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        holder.ivCheck.setSelected(checkedAlarmIds != null && checkedAlarmIds.contains(data.getAlarmId()));
    }


    /**
     * 获取解密后图片
     */
    private void getAlarmDecryptImg(byte[] bytes, String deviceSerial, String key, ImageView imageView) {
        // The stored value for this device serial is AES-decrypted into a key. The SDK then
        // decrypts the image bytes with it, and the result is loaded into the view on the main
        // thread with the default alarm picture as placeholder. An error ends the stream without
        // touching the image view.
        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                String decryptKey = AESUtils.decrypt(SPUtil.getString(deviceSerial));
                byte[] decryptBytes = ezOpenSDK.decryptData(bytes, decryptKey);
                emitter.onNext(decryptBytes);
                emitter.onComplete();
            }
        }).compose(RxTransformer.observeOnToMain())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] decryptBytes) throws Exception {
                        ImageManager.loadBytesImage(
                                mContext, imageView, decryptBytes, key, R.mipmap.ic_alarm_default);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * Codes not listed here fall through to the generic alarm label.
     */
    private String getAlarmType(int type) {
        switch (type) {
            case 10000:
                return "人体感应事件";
            case 10015:
                return "人脸检测事件";
            case 10010:
                return "人体感应告警";
            case 10002:
                return "移动侦测告警";
            case 10004:
                return "门磁告警";
            default:
                return "告警";
        }
    }




    /**
     * The fields stay null until ButterKnife.bind runs in the constructor and fills them through
     * the generated binding.
     */
    static class AlarmViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.iv_alarm_img)
        ImageView ivAlarmImg;
        @BindView(R.id.iv_point)
        ImageView ivPoint;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.tv_time)
        TextView tvTime;

        AlarmViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
