/*
 * Screen for creating or editing one room's name and icon. preInitView builds a Room from intent
 * extras, initView shows its name and icon and creates the rename dialog, and bindListener wires
 * renaming through that dialog, icon picking through RoomIconActivity, and saving through
 * RoomViewModel. Edits change only the in-memory room until save, which calls modifyRoom when the
 * id is positive and addRoom otherwise, and closes the screen on success.
 */
package com.example.penn.gtjhome.ui.room.roomdetail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.ui.room.RoomViewModel;
import com.example.penn.gtjhome.ui.room.roomicon.RoomIconActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.view.dialog.EditDialog;

public class RoomDetailActivity extends BaseTitleActivity {
	@BindView(R.id.iv_set_room_name)
	ImageView ivSetRoomName;
	@BindView(R.id.tv_room_name)
	TextView tvRoomName;
	@BindView(R.id.rl_set_name)
	RelativeLayout rlSetName;
	@BindView(R.id.iv_to_set_room_img)
	ImageView ivToSetRoomImg;
	@BindView(R.id.iv_room_img)
	ImageView ivRoomImg;
	@BindView(R.id.rl_device_room_img)
	RelativeLayout rlDeviceRoomImg;
	@BindView(R.id.tv_save)
	TextView tvSave;
	private EditDialog editDialog;
	private Room room;

	private RoomViewModel viewModel;

	private long homeId;

	@Override
	protected void preInitView() {
		room = new Room();
		Intent intent = getIntent();
		// A missing or zero room_id leaves a blank Room, so save takes the add path; the name and
		// image url extras are read only when an id is given.
		if (intent.getLongExtra("room_id", 0) > 0) {
			room.id = intent.getLongExtra("room_id", 0);
			room.setName(intent.getStringExtra("room_name"));
			room.setImgUrl(intent.getStringExtra("room_imgurl"));
		}
		// Forwarded unchanged to addRoom and modifyRoom; a missing extra yields 0.
		homeId = intent.getLongExtra("home_id", 0);
	}

	@Override
	protected void initView() {
		setTitleName(R.string.room_detail_title);
		// bindListener sets a callback on this dialog, so the dialog must exist before listeners
		// are bound.
		editDialog = EditDialog.newInstance(getString(R.string.room_detail_reset_name_title));
		editDialog.setEtContent(room.getName());
		tvRoomName.setText(room.getName());
		// Icons are mipmap resources named icon_ plus the image url; for example, url bed resolves
		// to mipmap icon_bed, while a new room's null url gives icon_null.
		String icon_name = "icon_" + room.getImgUrl();
		int img_resource = ResUtil.getResourceID(mContext, "mipmap", icon_name);
		ImageManager.loadResImage(mContext, ivRoomImg, img_resource);
	}

	@Override
	protected void initViewModel() {
		// A factory is needed because RoomViewModel has no no-argument constructor.
		viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(RoomViewModel.class);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListener() {
		rlDeviceRoomImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RoomIconActivity.class);
				// Sends the current icon under roomicon; the picked icon returns as room_icon_back
				// in onActivityResult.
				intent.putExtra("roomicon", room.getImgUrl());
				// Request code ROOM_ROOMICON is matched in onActivityResult; change both together.
				startActivityForResult(intent, Constant.RequestCode.ROOM_ROOMICON);
			}
		});

		rlSetName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editDialog.show(getSupportFragmentManager(), "edit");
			}
		});

		editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
			@Override
			public void confirm(String newName) {
				// Empty names are rejected with a toast, and the dialog stays open.
				if (TextUtils.isEmpty(newName)) {
					ToastUtils.showToast(R.string.devicedetail_rename_empty);
					return;
				}
				if (null != room) {
					BaseUtil.hintKb(RoomDetailActivity.this);
					room.setName(newName);
					// Keeps the dialog's text in step so reopening it shows the new name; nothing
					// is stored until save.
					editDialog.setEtContent(room.getName());
					tvRoomName.setText(newName);
					editDialog.dismiss();
				}
			}

			@Override
			public void cancel() {

			}
		});

		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both a name and an icon are required, so a new room must have both set on this
				// screen before it can be saved.
				if (TextUtils.isEmpty(room.getName())) {
					ToastUtils.showToast(R.string.room_detail_need_name);
					return;
				}
				if (TextUtils.isEmpty(room.getImgUrl())) {
					ToastUtils.showToast(R.string.room_detail_need_img);
					return;
				}
				if (room.id > 0) {
					viewModel.modifyRoom(homeId, room, new CommonCallback() {
						@Override
						public void success(String msg) {
							ToastUtils.showToast(R.string.room_detail_save_success);
							// The screen finishes only on success, so a failed save leaves the
							// edits in place for another try.
							finish();
						}

						@Override
						public void error(String msg) {
							ToastUtils.showToast(R.string.room_detail_save_error);
						}
					});
				} else {
					viewModel.addRoom(homeId, room, new CommonCallback() {
						@Override
						public void success(String msg) {
							ToastUtils.showToast(R.string.room_detail_add_success);
							finish();
						}

						@Override
						public void error(String msg) {
							ToastUtils.showToast(R.string.room_detail_add_error);
						}
					});
				}
			}
		});
	}


	@Override
	public int getLayoutId() {
		return R.layout.activity_room_detail;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constant.RequestCode.ROOM_ROOMICON) {
			// Only RESULT_OK updates the icon; cancelling the picker keeps the previous one.
			if (resultCode == Activity.RESULT_OK) {
				// If data were null on RESULT_OK, this call would throw a NullPointerException.
				String img_url = data.getStringExtra("room_icon_back");
				//加载图片
				String icon_name = "icon_" + img_url;
				int img_resource = ResUtil.getResourceID(mContext, "mipmap", icon_name);
				ImageManager.loadResImage(mContext, ivRoomImg, img_resource);
				// The chosen icon is shown at once but kept only in room until the save button
				// sends it.
				room.setImgUrl(img_url);
			}
		}
	}

}
