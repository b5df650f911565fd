/*
 * Wraps the server's room endpoints for a house: loading the room list, and adding, renaming and
 * deleting rooms. Each method calls the Retrofit API service with a caller-supplied token and
 * composes the stream with RxTransformer.observeOnToMain(). It then maps the BaseResponse to a
 * listener or CommonCallback. Mutations report only the server's message, not the returned
 * Boolean. Transport failures pass through an ErrorConsumer that wraps the inner consumer. The
 * class is a lazily created singleton with no per-request state.
 */
package com.example.penn.gtjhome.source.remote;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RoomRemoteDataSource {

    /**
     * Volatile makes the double-checked locking in getInstance publish the instance safely across
     * threads.
     */
    private static volatile RoomRemoteDataSource INSTANCE;

    public static RoomRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            synchronized (RoomRemoteDataSource.class) {
                if (INSTANCE == null)
                    INSTANCE = new RoomRemoteDataSource();
            }
        }
        return INSTANCE;
    }

    private RoomRemoteDataSource() {
    }

    /**
     * The long houseId is narrowed to int for the API, and values beyond int range wrap:
     * 4294967297L becomes 1. The token is the second argument here, but the first in addRoom,
     * modifyRoom and deleteRoom.
     */
    public void loadRemoteRooms(long houseId, String token, final LoadSuccessListener listener) {
        RetrofitClient.getApiService().listRoom((int) houseId, token)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<Room>>>() {
                    @Override
                    public void response(BaseResponse<List<Room>> listBaseResponse) throws Exception {
                        // Both a success flag and a non-null list are required. Otherwise
                        // loadError is called, and it carries no message, so the server's reason
                        // is lost.
                        if (listBaseResponse.isSuccess() && listBaseResponse.getDataObject() != null) {
                            listener.loadSuccess(listBaseResponse.getDataObject());
                        } else {
                            listener.loadError();
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }


    /**
     * The Boolean data in the response is ignored. Success or failure is decided by isSuccess()
     * alone, and only the message is forwarded.
     */
    public void addRoom(String token, long houseId, String roomName, String remark, final CommonCallback callback) {
        RetrofitClient.getApiService().addRoom(token, houseId, roomName, remark)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable's message is forwarded as it is and may be null, so
                        // callers should not assume non-empty error text.
                        callback.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * Keyed by roomId rather than houseId. Both roomName and remark are always sent, so a caller
     * changing only one must pass the current value of the other.
     */
    public void modifyRoom(String token, long roomId, String roomName, String remark, final CommonCallback callback) {
        RetrofitClient.getApiService().modifyRoom(token, roomId, roomName, remark)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * Follows the same success and error mapping as addRoom and modifyRoom, keyed only by token
     * and roomId.
     */
    public void deleteRoom(String token, long roomId, final CommonCallback callback) {
        RetrofitClient.getApiService().deleteRoom(token, roomId)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * Callback for loadRemoteRooms. loadSuccess always gets a non-null list, and loadError signals
     * only that the response was unsuccessful or had no list.
     */
    public interface LoadSuccessListener {
        void loadSuccess(List<Room> rooms);

        void loadError();
    }

}
