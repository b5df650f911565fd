/*
 * Reads the home id once in preInitView and passes it unchanged to whichever of two screens the
 * user opens from its rows; it loads no data of its own.
 */
package com.example.penn.gtjhome.ui.home.shareother;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.ui.home.shareother.sharedUsers.SharedUserListActivity;

/**
 * 家庭开放分享
 * Entry to sharing a home through the WeChat mini-program: one row opens the share QR code
 * (SharedOtherActivity), the other the users who scanned it (SharedUserListActivity). Both get the
 * "home_id" this screen was given.
 */
public class OpenShareActivity extends BaseTitleActivity {

    @BindView(R.id.rl_share_qrcode)
    RelativeLayout rlShareQrcode;
    @BindView(R.id.rl_shared_users)
    RelativeLayout rlSharedUsers;

    private long homeId;

    @Override
    protected void preInitView() {
        // A missing extra gives 0, which is then passed on as is to both screens.
        homeId = getIntent().getLongExtra("home_id", 0);
    }

    @Override
    protected void initView() {
        setTitleName(R.string.open_share_title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        rlShareQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new screen without finishing this one, so going back lands
                // here again.
                Intent intent = new Intent(mContext, SharedOtherActivity.class);
                intent.putExtra("home_id", homeId);
                startActivity(intent);
            }
        });
        rlSharedUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same key this screen itself reads, so the id travels under one name through
                // both steps.
                Intent intent = new Intent(mContext, SharedUserListActivity.class);
                intent.putExtra("home_id", homeId);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_share;
    }
}
