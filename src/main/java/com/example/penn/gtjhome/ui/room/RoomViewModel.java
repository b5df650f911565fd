/*
 * Holds room data for a screen: a live query over the locally stored rooms of one home, plus add,
 * modify and delete calls passed through to RoomRepository. getRoomLiveData builds its query only
 * once and then asks the repository to load the rooms for that home.
 */
package com.example.penn.gtjhome.ui.room;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.Room_;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.RoomRepository;
import com.example.penn.gtjhome.util.ToastUtils;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

public class RoomViewModel extends ViewModel {

	private RoomRepository mRoomRepository;
	private BoxStore boxStore;

	/**
	 * Built on the first getRoomLiveData call and reused after that, so later calls ignore the
	 * homeId they pass.
	 */
	private ObjectBoxLiveData<Room> roomLiveData;


	public RoomViewModel(RoomRepository mRoomRepository) {
		this.mRoomRepository = mRoomRepository;
		boxStore = ObjectBox.get();
	}

	public ObjectBoxLiveData<Room> getRoomLiveData(long homeId) {
		if (null == roomLiveData) {
			// A homeId of 0 falls back to the current home from HomeLocalDataSource; if there is
			// none, the query filters on home id 0.
			if (homeId == 0) {
				Home home = HomeLocalDataSource.getInstance().getHome();
				if (home != null) {
					homeId = home.id;
				}
			}
			Query<Room> roomQuery = boxStore.boxFor(Room.class)
					.query()
					.equal(Room_.homeIdX, homeId)
					.build();
			roomLiveData = new ObjectBoxLiveData<>(roomQuery);
			mRoomRepository.loadRooms((int) homeId);
		}
		return roomLiveData;
	}


	public void addRoom(long homeId, Room room, CommonCallback callback) {
		mRoomRepository.addRoom(homeId, room, callback);
	}

	public void modifyRoom(long homeId, Room room, CommonCallback callback) {
		mRoomRepository.modifyRoom(homeId, room, callback);
	}

	/**
	 * Success is ignored here; only a failure shows a toast, carrying the repository's message.
	 */
	public void deleteRoom(long homeId, long roomLocalId) {
		mRoomRepository.deleteRoom(homeId, roomLocalId, new CommonCallback() {
			@Override
			public void success(String msg) {

			}

			@Override
			public void error(String msg) {
				ToastUtils.showToast(msg);
			}
		});
	}
}
