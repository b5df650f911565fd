/*
 * Renders a two-level list in which DeviceTypeItem rows expand or collapse their children and
 * DeviceOperatorItem rows open the device-adding screen. Each entity's getItemType picks the
 * layout registered in the constructor. convert then casts the entity to the class that matches
 * that view type, so every item must report the right level.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.penn.gtjhome.R;

import java.util.List;

public class ExpandableNBDeviceTypeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public ExpandableNBDeviceTypeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_nb_device_type);
        addItemType(TYPE_LEVEL_1, R.layout.item_nb_device_operator);

    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // The view type alone drives the cast, so a level-0 code on any class other than
        // DeviceTypeItem would fail here.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final DeviceTypeItem typeItem = (DeviceTypeItem) item;
                helper.setText(R.id.tv_type_name, typeItem.getDeviceType());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing
                        // earlier groups shifts positions after binding.
                        int pos = helper.getAdapterPosition();
                        if (typeItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final DeviceOperatorItem operatorItem = (DeviceOperatorItem) item;
                helper.setText(R.id.tv_type_name, operatorItem.getOperatorName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type and operator extras carry this row's codes. The result comes
                        // back to the host activity under request code 1111, which needs mContext
                        // to be an AddNBDeviceTypeActivity.
                        Intent intent = new Intent(mContext, AddNBDeviceActivity.class);
                        intent.putExtra("type", operatorItem.getType());
                        intent.putExtra("operator", operatorItem.getOperator());
                        ((AddNBDeviceTypeActivity) mContext).startActivityForResult(intent, 1111);
                    }
                });
                break;
        }
    }
}
