/*
 * Detail screen for one existing home, chosen by the home_id extra. It shows the name, room and
 * device counts and the selected wallpaper, and it supports renaming, changing the wallpaper and
 * deleting the home, plus opening room management and three sharing screens. preInitView reads the
 * id first, because initViewModel queries by it and every navigation intent forwards it. A
 * LiveData observer caches the first matching Home in the home field. Rename and wallpaper edits
 * change that cached object and send it through modifyHome, so they do nothing until the observer
 * has delivered a home, while deletion goes by id.
 */
package com.example.penn.gtjhome.ui.home.homedetail;

import android.content.Intent;
import android.text.TextUtils;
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
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.home.HomeConstant;
import com.example.penn.gtjhome.ui.home.share.SharedHomeActivity;
import com.example.penn.gtjhome.ui.home.shareother.OpenShareActivity;
import com.example.penn.gtjhome.ui.home.shareother.SharedOtherActivity;
import com.example.penn.gtjhome.ui.room.roomlist.RoomListActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearHorizontalItemDecoration;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;

import java.util.Arrays;
import java.util.List;

public class HomeDetailActivity extends BaseTitleActivity {

    /**
     * This is 0 when the extra is absent, and that 0 is still passed to every query and intent.
     */
    private long homeId;

    private EditDialog editDialog;

    @BindView(R.id.rl_home_name)
    RelativeLayout rlHomeName;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.tv_home_name)
    TextView tvHomeName;

    @BindView(R.id.tv_home_device_num)
    TextView tvHomeDeviceNum;
    @BindView(R.id.iv_to_room_manage)
    ImageView ivToRoomManage;
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;
    @BindView(R.id.rl_room_manage)
    RelativeLayout rlRoomManage;
    @BindView(R.id.rv_home_wallpaper)
    RecyclerView rvHomeWallpaper;
    @BindView(R.id.iv_to_share_home)
    ImageView ivToShareHome;
    @BindView(R.id.rl_home_shared)
    RelativeLayout rlHomeShared;
    @BindView(R.id.rl_home_mini_program_share)
    RelativeLayout rlHomeMiniProgramShare;
    @BindView(R.id.rl_home_open_share)
    RelativeLayout rlHomeOpenShare;

    /**
     * Latest Home delivered by the observer; it stays null until the first non-empty list arrives.
     */
    private Home home;

    private HomeDetailViewModel viewModel;

    private HomeWallpaperRVAdapater wallpaperRVAdapater;

    @Override
    protected void preInitView() {
        homeId = getIntent().getLongExtra("home_id", 0);
        setTitleName(R.string.home_detail_title);
        // The right-hand title text serves as the delete action wired in bindListener.
        setTitleTvRight(R.string.home_detail_delete);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        editDialog = EditDialog.newInstance(getString(R.string.home_detail_rename_home_name));
        rvHomeWallpaper.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        wallpaperRVAdapater = new HomeWallpaperRVAdapater(mContext);
        rvHomeWallpaper.addItemDecoration(
                new DividerLinearHorizontalItemDecoration(mContext, 8, R.color.divider_color));
        rvHomeWallpaper.setAdapter(wallpaperRVAdapater);
        // List positions equal indexes into HomeConstant.homeWallpapers, which the item click
        // handler relies on.
        wallpaperRVAdapater.addAll(Arrays.asList(HomeConstant.homeWallpapers));
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(HomeDetailViewModel.class);
        // The observer is tied to this activity's lifecycle and reruns on each change, refreshing
        // every field below.
        viewModel.getHomeLiveData(homeId).observe(this, new Observer<List<Home>>() {
            @Override
            public void onChanged(List<Home> homes) {
                // Only the first entry is used. A null or empty list leaves the cached home and
                // the views as they were.
                if (homes != null && homes.size() > 0) {
                    home = homes.get(0);
                    tvHomeName.setText(home.getName());
                    // Pre-fills the rename dialog with the current name so the user edits rather
                    // than retypes it.
                    editDialog.setEtContent(home.getName());

                    // A count of 0 is displayed as 3, while any other count is shown as is, so 5
                    // rooms reads 5.
                    int count = viewModel.getHomeRoomCount(home.id);
                    tvRoomNum.setText(String.format(getString(R.string.home_detail_room_num),
                            count == 0 ? 3 : count));

                    int deviceCount = viewModel.getHomeDeviceCount(home.id);
                    tvHomeDeviceNum.setText(String.format(getString(R.string.home_detail_device_num_content), deviceCount));
                    // Highlights the stored wallpaper key in the list.
                    wallpaperRVAdapater.setSelectedWallpaper(home.getImgUrl());
                }
            }
        });

        // A one-time lookup separate from the observer, and it shadows the home field. Its result
        // only decides the sharing rows and is not re-checked when the data changes.
        Home home = viewModel.getHome(homeId);

        // Sharing entries are hidden for unknown homes and for relation type 1
        if (home == null || home.getAppUserHomeRelation() == 1){
            rlHomeMiniProgramShare.setVisibility(View.GONE);
            rlHomeOpenShare.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener() {
        rlHomeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                // An empty name shows a toast and leaves the dialog open for another try.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_rename_empty);
                } else {
                    // If no home has loaded yet, confirm does nothing and the dialog stays open.
                    if (home != null) {
                        // The cached Home is changed in place and then passed whole to modifyHome.
                        home.setName(content);
                        viewModel.modifyHome(home, mProvider, new CommonCallback() {
                            @Override
                            public void success(String msg) {
                                ToastUtils.showToast(mContext, R.string.home_detail_modify_name_success);
                                // The dialog closes only on success, so after an error the user
                                // can retry from it.
                                editDialog.dismiss();
                            }

                            @Override
                            public void error(String msg) {
                                ToastUtils.showToast(mContext, R.string.home_detail_modify_name_error);
                            }
                        });
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });

        rlRoomManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RoomListActivity.class);
                // Room management receives the same id, which is 0 if this screen got none.
                intent.putExtra("home_id", homeId);
                startActivity(intent);
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation prompt: cancel just closes it, and confirm starts the delete.
                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.home_detail_delete_home_title))
                        .setContentText(getString(R.string.home_detail_delete_home_content))
                        .setCancelText(getString(R.string.app_common_cancel))
                        .setConfirmText(getString(R.string.app_common_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                // Deletion uses homeId rather than the cached home, so it works
                                // even before the observer has fired. Both outcomes close the
                                // prompt.
                                viewModel.deleteHome(homeId, new CommonCallback() {
                                    @Override
                                    public void success(String msg) {
                                        sDialog.cancel();
                                        ToastUtils.showToast(mContext, R.string.home_detail_delete_success);
                                        // The deleted home has nothing left to show, so the screen
                                        // closes.
                                        finish();
                                    }

                                    @Override
                                    public void error(String msg) {
                                        sDialog.cancel();
                                        // Falls back to the generic delete-error text when the
                                        // callback gives no message.
                                        if (TextUtils.isEmpty(msg)) {
                                            ToastUtils.showToast(mContext, R.string.home_detail_delete_error);
                                        } else {
                                            ToastUtils.showToast(mContext, msg);
                                        }
                                    }
                                });
                            }
                        })
                        .show();
            }
        });

        wallpaperRVAdapater.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored until a home has loaded, because the change is saved through
                // the cached object.
                if (home == null) {
                    return;
                }
                // The list highlight and the cached key change before the save result is known.
                // The error path only shows a toast.
                wallpaperRVAdapater.setSelectedWallpaper(HomeConstant.homeWallpapers[position]);
                home.setImgUrl(HomeConstant.homeWallpapers[position]);
                viewModel.modifyHome(home, mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        ToastUtils.showToast(mContext, R.string.home_detail_modify_imgurl_success);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(mContext, R.string.home_detail_modify_imgurl_error);
                    }
                });
            }
        });

        rlHomeShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sharing row is not among those hidden in initViewModel, so it opens for any
                // home.
                Intent intent = new Intent(mContext, SharedHomeActivity.class);
                intent.putExtra("home_id", homeId);
                startActivity(intent);
            }
        });

        rlHomeMiniProgramShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row and the next can only be tapped when initViewModel left them visible.
                Intent intent = new Intent(mContext, SharedOtherActivity.class);
                intent.putExtra("home_id", homeId);
                startActivity(intent);
            }
        });

        rlHomeOpenShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OpenShareActivity.class);
                intent.putExtra("home_id", homeId);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound in HomeDetailActivity_ViewBinding.
        return R.layout.activity_home_detail;
    }
}
