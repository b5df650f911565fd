/*
 * Screen for creating a home: the user sets a name through an edit dialog, picks a wallpaper key
 * from a horizontal list, and Save checks both before handing them to the view model. bindListener
 * attaches handlers to the dialog and adapter that initView creates, so those objects must exist
 * first. A loading dialog that cannot be cancelled covers the save. Both the success and error
 * callbacks dismiss it and close the screen.
 */
package com.example.penn.gtjhome.ui.home.addhome;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.ui.home.HomeConstant;
import com.example.penn.gtjhome.ui.home.homedetail.HomeWallpaperRVAdapater;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearHorizontalItemDecoration;
import com.example.penn.gtjhome.view.dialog.EditDialog;

import java.util.Arrays;

public class AddHomeActivity extends BaseTitleActivity {

    private EditDialog editDialog;

    @BindView(R.id.iv_set_room_name)
    ImageView ivSetRoomName;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;

    @BindView(R.id.rv_home_wallpaper)
    RecyclerView rvHomeWallpaper;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.tv_home_name)
    TextView tvHomeName;

    /**
     * Holds the currently selected wallpaper key, which Save reads back from here.
     */
    private HomeWallpaperRVAdapater wallpaperRVAdapater;

    private AddHomeViewModel viewModel;

    private LoadingDailog loadingDailog;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Back presses and outside touches cannot close it, so it stays up until dismissDialog or
        // onDestroy closes it.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_saving))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        setTitleName(R.string.home_add_title);
        editDialog = EditDialog.newInstance(getString(R.string.home_add_home_name));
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
        // The factory supplies the HomeRepository that AddHomeViewModel's constructor needs.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AddHomeViewModel.class);
    }

    @Override
    protected void bindListener() {
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                editDialog.dismiss();
                // The name exists only in this text view until Save reads it back. Confirming an
                // empty string blanks it, and Save then rejects it.
                tvHomeName.setText(content);
            }

            @Override
            public void cancel() {

            }
        });

        wallpaperRVAdapater.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same array loaded in initView, so position 2 selects
                // home_03.
                wallpaperRVAdapater.setSelectedWallpaper(HomeConstant.homeWallpapers[position]);
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty, so "   " shows the
                // need-name toast.
                String homeName = tvHomeName.getText().toString().trim();
                if (TextUtils.isEmpty(homeName)) {
                    ToastUtils.showToast(R.string.home_add_need_name);
                    return;
                }
                // TextUtils.isEmpty below treats both null and "" as no choice.
                String wallpaper = wallpaperRVAdapater.getSelectedWallpaper();
                if (TextUtils.isEmpty(wallpaper)) {
                    ToastUtils.showToast(R.string.home_add_need_wallpaper);
                    return;
                }
                loadingDailog.show();
                // mProvider comes from the base class and is passed through to the repository
                // unchanged.
                viewModel.addHome(homeName, wallpaper, mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        dismissDialog();
                        ToastUtils.showToast(R.string.home_add_success);
                        finish();
                    }

                    @Override
                    public void error(String msg) {
                        // On failure, the callback's message is shown and the screen still closes.
                        dismissDialog();
                        ToastUtils.showToast(msg);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * The callback can arrive after the activity is destroyed. The check skips touching the dialog
     * in that case.
     */
    private void dismissDialog() {
        if (!isDestroyed()) {
            if (loadingDailog.isShowing()) {
                loadingDailog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from staying attached to a destroyed activity's
        // window.
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_home;
    }
}
