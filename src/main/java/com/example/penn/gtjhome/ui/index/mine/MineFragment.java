/*
 * Builds the "mine" tab, which shows the user's profile, a horizontal list of homes and rows that
 * open settings, assistant, help, message and device screens. initView must create the home
 * adapter before bindListener attaches its item click. MineViewModel feeds two LiveData streams:
 * the first user fills the profile views, and each home-list change rebuilds the adapter two
 * seconds later. The room and device counts for each home are fetched from the view model during
 * that rebuild.
 */
package com.example.penn.gtjhome.ui.index.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.HomeDeleta;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.ui.assistant.AssistantActivity;
import com.example.penn.gtjhome.ui.assistant.hotel.HotelDuerosActivity;
import com.example.penn.gtjhome.ui.home.homedetail.HomeDetailActivity;
import com.example.penn.gtjhome.ui.home.homemanage.HomeManageActivity;
import com.example.penn.gtjhome.ui.nbdevice.NBDeviceListActivity;
import com.example.penn.gtjhome.ui.personalsetting.PersonalSettingActivity;
import com.example.penn.gtjhome.ui.setting.SettingActivity;
import com.example.penn.gtjhome.ui.usermessage.messagecategory.MessageCategoryActivity;
import com.example.penn.gtjhome.ui.web.WebActivity;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearHorizontalItemDecoration;
import com.example.penn.gtjhome.widget.CircleStrokeImageView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class MineFragment extends BaseFragment {

    @BindView(R.id.statusbar)
    View statusBar;
    @BindView(R.id.iv_avatar)
    CircleStrokeImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.rv_home_manage)
    RecyclerView rvHomeManage;
    @BindView(R.id.iv_to_home_manage)
    ImageView ivToHomeManage;
    @BindView(R.id.tv_short_msg_num)
    TextView tvShortMsgNum;
    @BindView(R.id.iv_to_short_msg_setting)
    ImageView ivToShortMsgSetting;
    @BindView(R.id.rl_nb_manage)
    RelativeLayout rlNBManage;
    @BindView(R.id.rl_message_record)
    RelativeLayout rlMessageRecord;
    @BindView(R.id.rl_rokid_config)
    RelativeLayout rlRokidConfig;
    @BindView(R.id.rl_sbk_config)
    RelativeLayout rlSbkConfig;
    @BindView(R.id.rl_dueros_config)
    RelativeLayout rlDuerosConfig;
    @BindView(R.id.rl_tmall_config)
    RelativeLayout rlTmallConfig;
    @BindView(R.id.rl_dueros_hotel)
    RelativeLayout rlDuerosHotel;
    @BindView(R.id.rl_help_document)
    RelativeLayout rlHelpDocument;

    private HomeManageRVAdapter homeManageRVAdapter;

    /**
     * Attaches an empty argument bundle, so the fragment reads no arguments.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void preInitView() {
        // ImmersionBar uses the statusBar view as the title bar so the content sits clear of the
        // system status bar.
        ImmersionBar.with(this).titleBar(statusBar).init();
    }

    @Override
    protected void initView() {
        // Homes scroll sideways and are separated by a decoration built with 4 and the divider
        // colour.
        rvHomeManage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        homeManageRVAdapter = new HomeManageRVAdapter(mContext);
        DividerLinearHorizontalItemDecoration dividerItemDecoration = new DividerLinearHorizontalItemDecoration(mContext,
                4, R.color.divider_color);
        rvHomeManage.addItemDecoration(dividerItemDecoration);
        rvHomeManage.setAdapter(homeManageRVAdapter);
    }

    @Override
    protected void initViewModel() {
        JZViewModelFactory.getInstance();
        // The view model is scoped to this fragment, so both observers below share one instance.
        MineViewModel mineViewModel = ViewModelProviders.of(this).get(MineViewModel.class);

        mineViewModel.getUserLiveData().observe(this, new Observer<List<User>>() {
            @Override
            public void onChanged(List<User> users) {
                // Only the first user is shown, and an empty or null list leaves the profile views
                // as they are.
                if(users != null && !users.isEmpty()){
                    initUser(users.get(0));
                }
            }
        });

        mineViewModel.getHomeLiveData().observe(this, new Observer<List<Home>>() {
            @Override
            public void onChanged(List<Home> homes) {
                //这里延迟2秒来更新UI
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rows are cleared and re-added without per-item notifications, then
                        // refreshed with one notifyDataSetChanged. A null list ends as an empty
                        // list.
                        homeManageRVAdapter.clearAll();
                        if (homes != null) {
                            for (Home home : homes) {
                                int deviceCount = mineViewModel.getHomeDeviceCount(home.id);
                                int roomCount = mineViewModel.getHomeRoomCount(home.id);
                                // Counts are packed as (home, deviceCount, roomCount), and the
                                // adapter reads them back through getDeviceSize and getRoomSize.
                                homeManageRVAdapter.addWithoutNotify(new HomeDeleta(home, deviceCount, roomCount));
                            }
                        }
                        homeManageRVAdapter.notifyDataSetChanged();
                    }
                }, 2000);
            }
        });

    }

    @Override
    protected void bindListener() {
        homeManageRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, HomeDetailActivity.class);
                // The clicked position indexes the adapter's current data, and only the home id is
                // passed on as "home_id".
                HomeDeleta homeDeleta = homeManageRVAdapter.getData(position);
                Home home = homeDeleta.getHome();
                intent.putExtra("home_id", home.id);
                startActivity(intent);
            }
        });

        ivToHomeManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomeManageActivity.class);
                startActivity(intent);
            }
        });

        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
            }
        });

        rlRokidConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssistantActivity.class);
                // The four assistant rows open the same activity, told apart only by
                // assistant_type 0, 1, 2 and 3.
                intent.putExtra("assistant_type", 0);
                startActivity(intent);
            }
        });

        rlSbkConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssistantActivity.class);
                intent.putExtra("assistant_type", 1);
                startActivity(intent);
            }
        });

        rlDuerosConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssistantActivity.class);
                intent.putExtra("assistant_type", 2);
                startActivity(intent);
            }
        });

        rlTmallConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssistantActivity.class);
                intent.putExtra("assistant_type", 3);
                startActivity(intent);
            }
        });

        rlDuerosHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HotelDuerosActivity.class);
                startActivity(intent);
            }
        });


        rlHelpDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("web_title", getString(R.string.app_common_help));
                // The help page is loaded from the app's bundled assets rather than from the
                // network.
                intent.putExtra("web_url", "file:///android_asset/help.html");
                startActivity(intent);
            }
        });


        rlMessageRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageCategoryActivity.class);
                startActivity(intent);
            }
        });


        rlNBManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NBDeviceListActivity.class);
                startActivity(intent);
            }
        });


        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalSettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Data arrives only through the LiveData observers in initViewModel, so there is nothing to
     * load here.
     */
    @Override
    protected void initData() {

    }

    private void initUser(User user) {
        tvNickname.setText(user.getNickName());
        tvPhone.setText(user.getAccount());
        // The avatar is loaded from the user's image URL, with the default avatar mipmap as the
        // placeholder.
        ImageManager.loadUrlImage(mContext, ivAvatar, user.getImgUrl(), R.mipmap.icon_default_avatar);
    }
}
