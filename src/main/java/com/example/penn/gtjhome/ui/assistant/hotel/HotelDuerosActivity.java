/*
 * Lets the user list, add, edit and delete hotel records, each pairing a cuid with a hotel ID,
 * room number and home, through AssistantViewModel. Records load into a swipeable list on start.
 * The right title button opens HotelDuerosDialog empty, and tapping a row opens it holding that
 * row's record. On confirm, a record that has an id is modified and one without an id is added. A
 * swipe action deletes by id, and after each successful change the full list is reloaded under one
 * shared loading dialog.
 */
package com.example.penn.gtjhome.ui.assistant.hotel;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.param.DuerosHotelParam;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.ui.assistant.AssistantViewModel;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class HotelDuerosActivity extends BaseTitleActivity {

    /**
     * Package-visible so HotelDuerosActivity_ViewBinding can assign it from
     * R.id.rv_hotel_assistant.
     */
    @BindView(R.id.rv_hotel_assistant)
    SwipeMenuRecyclerView rvHotelAssistant;
    private HotelDuerosRVAdapter hotelDuerosRVAdapter;
    private AssistantViewModel viewModel;
    /**
     * One non-cancelable loading dialog shared by every request; outside taps and back do not
     * close it, so only the callbacks below dismiss it.
     */
    private LoadingDailog loadingDailog;
    /**
     * A single dialog instance is reused for both add and edit; whether it holds a record when
     * confirmed decides which request is sent.
     */
    private HotelDuerosDialog hotelAssistantDialog;

    /**
     * Creates the loading dialog, the edit dialog and the adapter that bindListener and initData
     * rely on, so it must run before them.
     */
    @Override
    protected void initView() {
        setTitleName("小度酒店版");
        setTitleTvRight(R.string.app_common_add);
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false).create();
        hotelAssistantDialog = HotelDuerosDialog.newInstance();
        rvHotelAssistant.setLayoutManager(new LinearLayoutManager(mContext));
        setSwipeMenu();
        rvHotelAssistant.addItemDecoration(new DividerLinearItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.divider_color));
        hotelDuerosRVAdapter = new HotelDuerosRVAdapter(mContext);
        rvHotelAssistant.setAdapter(hotelDuerosRVAdapter);
    }

    @Override
    protected void initViewModel() {
        // The ViewModel is scoped to this activity and built by the project's shared factory.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AssistantViewModel.class);
    }

    @Override
    protected void initData() {
        // Initial load; the list stays empty until this callback fills it.
        getHotelDueros();
    }

    @Override
    protected void bindListener() {
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens in add mode, because the dialog's dismiss cleared any record left from an
                // earlier edit.
                hotelAssistantDialog.show(getSupportFragmentManager(), "hotel");
            }
        });
        hotelAssistantDialog.setOnSelectionClickListener(new HotelDuerosDialog.OnSelectionClickListener() {
            @Override
            public void onSelectionSure(DuerosHotelParam param) {
                Log.d("TAG", param.toString());
                // The dialog builds new records with a null id, so a null id means add; an id kept
                // from a tapped row means modify.
                if (param.getId() != null) {
                    modifyHotelDueros(param);
                } else {
                    addHotelDueros(param);
                }
            }

            // Nothing to undo here; the dialog has already dismissed itself before calling this.
            @Override
            public void onSelectionCancel() {

            }
        });
        hotelDuerosRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // show only schedules the fragment transaction, so the record set on the next
                // lines is in place by the time onCreateDialog reads it to pre-fill the fields.
                hotelAssistantDialog.show(getSupportFragmentManager(), "hotel");
                DuerosHotelParam param = hotelDuerosRVAdapter.getData(position);
                hotelAssistantDialog.setHotelDueros(param);
            }
        });
    }

    /**
     * Gives every row a single right-side delete action, and handles a tap on it by deleting that
     * row's record by id.
     */
    private void setSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setText(R.string.scene_execute_delete);
                deleteItem.setTextSize(16);
                deleteItem.setTextColor(Color.WHITE);
                // The button is 70 dp wide, converted to pixels for the current screen density.
                deleteItem.setWidth(BaseUtil.dp2px(mContext, 70));
                // MATCH_PARENT makes the button fill the full height of the row.
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackgroundColor(Color.parseColor("#E20000"));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        rvHotelAssistant.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed first so it is not left open on a row the reload will
                // replace.
                menuBridge.closeMenu();
                // The adapter position doubles as the index into the adapter's data list.
                int adapterPosition = menuBridge.getAdapterPosition();
                DuerosHotelParam hotel = hotelDuerosRVAdapter.getData(adapterPosition);
                delHotelDueros(hotel.getId());
            }
        });
        rvHotelAssistant.setSwipeMenuCreator(swipeMenuCreator);
    }

    /**
     * On success the loading dialog is not dismissed here; it stays up through getHotelDueros,
     * whose callback dismisses it. On error it is dismissed at once and the list is left as it
     * was.
     */
    private void addHotelDueros(DuerosHotelParam param) {
        loadingDailog.show();
        viewModel.addHotelDueros(param, new CommonCallback() {
            @Override
            public void success(String message) {
                ToastUtils.showToast(message);
                getHotelDueros();
            }

            @Override
            public void error(String message) {
                ToastUtils.showToast(message);
                loadingDailog.dismiss();
            }
        });
    }

    /**
     * 所有添加过的hotel_dueros信息
     */
    private void getHotelDueros() {
        // If a change request already opened the loading dialog, this call leaves it showing, so
        // the user sees one continuous wait for the change and the reload.
        loadingDailog.show();
        viewModel.getHotelDueros(new EasyCommonCallback<List<DuerosHotelParam>>() {
            @Override
            public void success(List<DuerosHotelParam> params, String message) {
                // Clearing before adding replaces the list outright, so deleted records disappear
                // and an empty result leaves an empty list.
                hotelDuerosRVAdapter.clearAll();
                hotelDuerosRVAdapter.addAll(params);
                loadingDailog.dismiss();
            }

            @Override
            public void error(String message) {
                ToastUtils.showToast(message);
                loadingDailog.dismiss();
            }
        });
    }


    /**
     * 更新hotel_dueros数据
     */
    private void modifyHotelDueros(DuerosHotelParam param) {
        // Same pattern as addHotelDueros: a toast on either outcome, a reload after success, and
        // the loading dialog dismissed directly only on error.
        loadingDailog.show();
        viewModel.modifyHotelDueros(param, new CommonCallback() {
            @Override
            public void success(String message) {
                ToastUtils.showToast(message);
                getHotelDueros();
            }

            @Override
            public void error(String message) {
                ToastUtils.showToast(message);
                loadingDailog.dismiss();
            }
        });
    }

    /**
     * 删除hotel_dueros数据
     */
    private void delHotelDueros(long id) {
        // Deletes by the record's id; success reloads the list rather than removing the row
        // locally.
        loadingDailog.show();
        viewModel.delHotelDueros(id, new CommonCallback() {
            @Override
            public void success(String message) {
                ToastUtils.showToast(message);
                getHotelDueros();
            }

            @Override
            public void error(String message) {
                ToastUtils.showToast(message);
                loadingDailog.dismiss();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_assistant;
    }
}
