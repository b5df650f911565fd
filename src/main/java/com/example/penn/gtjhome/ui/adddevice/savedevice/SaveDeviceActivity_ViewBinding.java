/*
 * Binds SaveDeviceActivity's seven view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Each lookup throws with the field's name if the id is missing or the
 * view has another type. unbind nulls every field and the target, so a second call throws
 * IllegalStateException.
 */
package com.example.penn.gtjhome.ui.adddevice.savedevice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;

public class SaveDeviceActivity_ViewBinding implements Unbinder {
    private SaveDeviceActivity target;

    public SaveDeviceActivity_ViewBinding(SaveDeviceActivity target) {
        // The decor view is the window's root, so the content layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public SaveDeviceActivity_ViewBinding(SaveDeviceActivity target, View source) {
        this.target = target;

        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
        target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
        target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
        target.sbSetCommon = Utils.findRequiredViewAsType(source, R.id.sb_set_common, "field 'sbSetCommon'", SwitchView.class);
        target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
        target.tvZigbeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_title, "field 'tvZigbeeTitle'", TextView.class);
        target.rlSelectRoom = Utils.findRequiredViewAsType(source, R.id.rl_select_room, "field 'rlSelectRoom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SaveDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDevice = null;
        target.etDeviceName = null;
        target.tvZigbeeMac = null;
        target.sbSetCommon = null;
        target.rvRoom = null;
        target.tvZigbeeTitle = null;
        target.rlSelectRoom = null;
    }
}
