/*
 * Lists three meter types, each with the same three operators as children, in an expandable list
 * shown fully open. The tree is built from two label arrays. Each child carries its type and
 * operator indices, which AddNBDeviceActivity reads as its "type" and "operator" extras.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.content.Intent;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.ArrayList;

public class AddNBDeviceTypeActivity extends BaseTitleActivity {
    @BindView(R.id.rv_nb_device_type)
    RecyclerView rvNbDeviceType;
    private ExpandableNBDeviceTypeAdapter adapter;
    /**
     * Order must match AddNBDeviceActivity's types array, since only indices are passed on.
     */
    private String[] deviceTypes={"电表","水表","燃气表"};
    private String[] deviceOperator={"电信","移动","联通"};
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_nbdevice_type;
    }

    @Override
    protected void initView() {
        setTitleName("添加设备");
        ArrayList<MultiItemEntity> data=generateData();
        adapter=new ExpandableNBDeviceTypeAdapter(data);
        rvNbDeviceType.setLayoutManager(new LinearLayoutManager(mContext));
        rvNbDeviceType.addItemDecoration(new DividerLinearItemDecoration(mContext,DividerItemDecoration.VERTICAL, R.color.divider_gray));
        rvNbDeviceType.setAdapter(adapter);
        // Called after setAdapter so every operator row shows without tapping a type.
        adapter.expandAll();
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    /**
     * Builds a 3 by 3 tree. Child (i, j) holds the type and operator indices, so the water-meter
     * row for the third operator is (1, 2).
     */
    private ArrayList<MultiItemEntity> generateData() {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i=0;i<deviceTypes.length;i++){
            DeviceTypeItem item=new DeviceTypeItem(deviceTypes[i]);
            for (int j=0;j<deviceOperator.length;j++){
                DeviceOperatorItem subItem=new DeviceOperatorItem(i,j);
                item.addSubItem(subItem);
            }
            res.add(item);
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this list when a child started with SCAN_NB_IMEI returns RESULT_OK, so the user
        // goes back past it.
        if(requestCode== AddNBDeviceActivity.SCAN_NB_IMEI&&resultCode==RESULT_OK){
            finish();
        }

    }
}
