/*
 * Keeps a home's rooms in the local database in step with the remote service, using the stored
 * user's token for each remote call. Add and modify re-fetch the whole room list from the server
 * after success, while delete removes the single room locally. In both cases the caller's callback
 * follows the local step. All four data sources are injected through getInstance, and only the
 * first call's arguments are kept.
 */
package com.example.penn.gtjhome.source.repository;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.DeviceLocalDataSource;
import com.example.penn.gtjhome.source.local.RoomLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.remote.RoomRemoteDataSource;

import java.util.List;

public class RoomRepository {
    private UserLocalDataSource mUserLocalDataSource;
    private DeviceLocalDataSource mDeviceLocalDataSource;
    private RoomLocalDataSource mLocalDataSource;
    private RoomRemoteDataSource mRemoteDataSource;

    private volatile static RoomRepository INSTANCE=null;
    private RoomRepository(RoomLocalDataSource localDataSource, RoomRemoteDataSource remoteDataSource, UserLocalDataSource userLocalDataSource, DeviceLocalDataSource deviceLocalDataSource){
        mLocalDataSource=localDataSource;
        mRemoteDataSource=remoteDataSource;
        mUserLocalDataSource=userLocalDataSource;
        mDeviceLocalDataSource=deviceLocalDataSource;
    }

    public static RoomRepository getInstance(RoomLocalDataSource localDataSource, RoomRemoteDataSource remoteDataSource, UserLocalDataSource userLocalDataSource, DeviceLocalDataSource deviceLocalDataSource){
        if(INSTANCE==null){
            // Synchronises on HomeRepository.class, the monitor shared with the other
            // repositories' getInstance.
            synchronized (HomeRepository.class){
                if(INSTANCE==null){
                    INSTANCE=new RoomRepository(localDataSource,remoteDataSource,userLocalDataSource, deviceLocalDataSource);
                }
            }
        }
        return INSTANCE;
    }

    //获取网络数据并保存到本地
    public void loadRooms(final int homeId){
        //获取房间列表，从网络取数据
        User user= mUserLocalDataSource.getUser();
        if(user!=null){
            // The fetch is fire-and-forget: nothing is returned or signalled to a caller, and on
            // error the local rooms stay unchanged.
            mRemoteDataSource.loadRemoteRooms(homeId, user.getToken(), new RoomRemoteDataSource.LoadSuccessListener() {
                @Override
                public void loadSuccess(List<Room> rooms) {
                    //网络获取到数据后，保存到本地
                    mLocalDataSource.saveRooms(homeId,rooms);
                }

                @Override
                public void loadError() {
                }
            });
        }
    }

    //获取数据库房间列表
    public List<Room> getLocalRooms() {
        User user=mUserLocalDataSource.getUser();
        // Returns null when no user is stored or the selected home id is 0 or negative, so callers
        // must handle null as well as an empty list.
        if(user!=null&&user.getSelectedHomeId()>0){
            return mLocalDataSource.getRooms(user.getSelectedHomeId());
        }
        return null;
    }

    //添加房间
    public void addRoom(final long homeId, Room room, final CommonCallback callback) {
        User user=mUserLocalDataSource.getUser();
        // homeId must be positive. Otherwise, or with no stored user, the callback gets error with
        // an empty message and no request is sent.
        if(user!=null&&homeId>0){
            mRemoteDataSource.addRoom(user.getToken(), homeId, room.getName(), room.getImgUrl(), new CommonCallback() {
                @Override
                public void success(String msg) {
                    //添加成功之后刷新列表，保存在数据库中
                    loadRooms((int) homeId);
                    // homeId was narrowed to int for loadRooms, and that reload is not awaited, so
                    // success can fire before the new rooms are saved.
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }else{
            callback.error("");
        }
    }

    //修改房间信息
    public void modifyRoom(final long homeId, final Room room, final CommonCallback callback) {
        User user=mUserLocalDataSource.getUser();
        if(user!=null){
            // The room is identified by room.id; homeId is used only to reload that home's rooms
            // afterwards. With no stored user, nothing is sent and the callback is never called.
            mRemoteDataSource.modifyRoom(user.getToken(), room.id, room.getName(), room.getImgUrl(), new CommonCallback() {
                @Override
                public void success(String msg) {
                    loadRooms((int) homeId);
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    //删除房间
    public void deleteRoom( final long homeId,  final long roomId,  final CommonCallback callback) {
        User user=mUserLocalDataSource.getUser();
        if(user!=null){
            mRemoteDataSource.deleteRoom(user.getToken(), roomId, new CommonCallback() {
                @Override
                public void success(String msg) {
                    //删除成功后删除数据库中房间信息
                    mLocalDataSource.deleteRoom(homeId,roomId);
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    /**
     * Writes the given rooms for a home straight to the local store, with no remote call.
     */
    public void saveRoom(long homeId, List<Room> rooms) {
        mLocalDataSource.saveRooms(homeId,rooms);
    }
}
