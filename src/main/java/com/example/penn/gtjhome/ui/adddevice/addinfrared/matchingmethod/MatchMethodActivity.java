/*
 * Shows two match options as images. Tapping the brand-match image opens AirConditionBrandActivity
 * and passes on the device parcel this screen was started with.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.matchingmethod;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.airconditionbrand.AirConditionBrandActivity;

public class MatchMethodActivity extends BaseTitleActivity {

    @BindView(R.id.iv_auto_match)
    ImageView ivAutoMatch;
    @BindView(R.id.iv_brand_match)
    ImageView ivBrandMatch;

    /**
     * Device parcel read from the "device" extra in preInitView; it is null if the intent has no
     * such extra.
     */
    private Device air;

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_method;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void preInitView() {
        air = getIntent().getParcelableExtra("device");
    }

    @Override
    protected void bindListener() {
        ivBrandMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AirConditionBrandActivity.class);
                intent.putExtra("device", air);
                // Started without a request code, so no result comes back to this screen.
                startActivity(intent);
            }
        });
        ivAutoMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
