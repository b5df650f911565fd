/*
 * Shows the device's picture and, for users allowed to edit, opens the device selection screen to
 * pick a new one. updateDevice keeps the device and turns its image name into a mipmap resource. A
 * tap checks the current home's relation, then starts the selection activity with the device
 * attached.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class DeviceImgController extends DeviceController {

    private ImageView ivDevice;
    private Device device;

    public DeviceImgController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void initView(ViewGroup container) {
        View view = mLayoutInflater.inflate(R.layout.layout_device_img,container,true);
        ivDevice = view.findViewById(R.id.iv_device);
        bindListener();
    }

    @Override
    public void updateDevice(Device device) {
        this.device = device;
        // The resource name is "icon_" plus the device's image value, so "light" is looked up as
        // mipmap "icon_light". A null value gives "icon_null".
        String imgName = "icon_"+device.getImgUrl();
        int resourceID = ResUtil.getResourceID(mContext, "mipmap", imgName);
        ImageManager.loadResImage(mContext,ivDevice,resourceID);
    }

    @Override
    public void bindListener() {
        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                // Refused when there is no current home, or when the user's relation to it is 1.
                if(currentHome == null || currentHome.getAppUserHomeRelation() == 1){
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                    // start select device img activity
                Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                // The "img" flag and the device under "img_back" are the extras the selection
                // screen is started with.
                intent.putExtra("img",true);
                intent.putExtra("img_back",device);
                mContext.startActivity(intent);
            }
        });
    }
}
