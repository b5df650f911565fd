/*
 * Coordinates homes between a local store and a remote service for the signed-in user. Reads go
 * straight to the local source. Writes go to the remote source first and touch local data only
 * after the remote callback reports success. Each remote operation reads the current user from
 * UserLocalDataSource to get its token, and sometimes its id. When no user is stored, the method
 * returns without calling the remote source or the caller's callback. One instance is created
 * lazily and shared, so its data sources are fixed by the first getInstance call.
 */
package com.example.penn.gtjhome.source.repository;

import android.util.Log;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.remote.HomeRemoteDataSource;
import com.example.penn.gtjhome.util.ToastUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class HomeRepository {
    private HomeLocalDataSource mLocalDataSource;
    private HomeRemoteDataSource mRemoteDataSource;
    private UserLocalDataSource userLocalDataSource;

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static HomeRepository INSTANCE=null;
    private HomeRepository(HomeLocalDataSource localDataSource, HomeRemoteDataSource remoteDataSource){
        mLocalDataSource=localDataSource;
        mRemoteDataSource=remoteDataSource;
        userLocalDataSource=UserLocalDataSource.getInstance();
    }

    /**
     * Only the arguments of the first call are used; later calls return the existing instance and
     * ignore what they pass.
     */
    public static HomeRepository getInstance(HomeLocalDataSource localDataSource, HomeRemoteDataSource remoteDataSource){
        if(INSTANCE==null){
            synchronized (HomeRepository.class){
                if(INSTANCE==null){
                    INSTANCE=new HomeRepository(localDataSource,remoteDataSource);
                }
            }
        }
        return INSTANCE;
    }

    //获取该用户拥有的家庭，从本地获取
    public List<Home> getOwnHome(){
        return mLocalDataSource.getOwnHomes();
    }

    //根据id获取家庭，从本地获取
    public Home getHomeById(long id) {
        return mLocalDataSource.getHomeById(id);
    }

    //获取所有家庭列表
    //返回该用户下的所有家庭数据列表，获取的是远程端数据，需要修改本地数据
    public void loadHomes(final HomeRemoteDataSource.LoadHomeListener loadSuccessListener){
        // If no user is stored, nothing is loaded and neither listener method is ever called.
        User user=userLocalDataSource.getUser();
        if(user!=null){
            Log.d("HOME--",String.valueOf(user.id));
            //网络获取数据
            mRemoteDataSource.loadRemoteHomes(user.id,user.getToken(), new HomeRemoteDataSource.LoadHomeListener() {
                @Override
                public void loadSuccess(List<Home> homes) {
                    //本地保存获取到的网络数据
                    mLocalDataSource.saveHomes(homes);
                    // The homes were saved locally just before this call, so a listener that reads
                    // the local source here already sees the new list.
                    loadSuccessListener.loadSuccess(homes);
                }

                @Override
                public void loadError() {
                    loadSuccessListener.loadError();
                }
            });
        }
    }

    //添加家庭并刷新数据,网络端
    public void addHome(String name, String address, LifecycleProvider<ActivityEvent> lifecycleProvider, final CommonCallback callback) {
        User user=userLocalDataSource.getUser();
        if(user!=null){
            // The user id is narrowed from long to int for this request.
            mRemoteDataSource.addHome(user.getToken(), (int) user.id, name, address, lifecycleProvider, new CommonCallback() {
                @Override
                public void success(String msg) {
                    //添加成功后去服务器获取数据并保存到本地
                    loadHomes(new HomeRemoteDataSource.LoadHomeListener() {
                        @Override
                        public void loadSuccess(List<Home> homes) {

                        }

                        @Override
                        public void loadError() {

                        }
                    });
                    // The loadHomes refresh started just above ignores both outcomes and is not
                    // awaited, so this success can reach the caller before the reloaded list is
                    // saved.
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    //修改家庭并刷新数据
    public void modifyHome(final Home home, LifecycleProvider<ActivityEvent> lifecycleProvider, final CommonCallback callback) {
        User user=userLocalDataSource.getUser();
        if(user!=null){
            // The local copy is written from the same Home object sent to the server, not from a
            // server reply, and only on success.
            mRemoteDataSource.modifyHome(user.getToken(), home, lifecycleProvider, new CommonCallback() {
                @Override
                public void success(String msg) {
                    //修改成功后保存到本地
                    mLocalDataSource.saveHome(home);
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    //删除家庭
    public void deleteHome(final long homeId, final CommonCallback callback) {
        //删除家庭时如果家庭下有网关，不能删除
        GateWay gateWay=GatewayLocalDataSource.getInstance().getGateWay(homeId);
        // Checks run in order: a gateway bound to this home, then the local home count, then the
        // remote delete. A failed check shows a toast and returns, and callback receives neither
        // success nor error.
        if(gateWay!=null){
            ToastUtils.showToast(R.string.home_detail_delete_home_cant_gateway);
            return;
        }
        //先本地判断家庭数,数据库数据同步
        List<Home> homeList= mLocalDataSource.getHomes();
        // A null list skips this check. With exactly one home, deletion is refused, so the last
        // home can't be removed here.
        if(homeList!=null&&homeList.size()<=1){
            ToastUtils.showToast(R.string.home_detail_delete_home_cant_only);
            return;
        }

        User user=userLocalDataSource.getUser();
        if(user!=null){
            mRemoteDataSource.deleteHome(user.getToken(), homeId, new CommonCallback() {
                @Override
                public void success(String msg) {
                    // The caller is notified before the local row is removed, so work done inside
                    // success still finds the home in the local source.
                    callback.success(msg);
                    //删除本地对应家庭数据
                    mLocalDataSource.deleteHome(homeId);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    /**
     * Passes the caller's listener straight through; no local data is read or written.
     */
    public void getSharedHome(String homeId, final HomeRemoteDataSource.OnGetSharedHomeListener listener) {
        User user=userLocalDataSource.getUser();
        if(user!=null){
            mRemoteDataSource.getSharedHome(user.getToken(), homeId, listener);
        }
    }

    public void deleteShareAccount(final String homeId, final String account, final int masterOrSelf, final CommonCallback callback) {
        User user=userLocalDataSource.getUser();
        if(user!=null){
            mRemoteDataSource.deleteShareAccount(user.getToken(), homeId, account, masterOrSelf, new CommonCallback() {
                @Override
                public void success(String msg) {
                    callback.success(msg);
                    //删除自己是,根据创建者的家庭编号删除本地创建的家庭，若是删除他人是，不处理本地数据
                    if(masterOrSelf==1){
                        // Any other masterOrSelf value leaves local data as is. homeId must parse
                        // as a long, or this throws after success was already reported.
                        mLocalDataSource.deleteHome(Long.parseLong(homeId));
                    }
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    /**
     * Forwards the callback unchanged, so no local home data is updated after sharing; the user id
     * is narrowed to int.
     */
    public void sharedOtherAccount(String homeId, String account, String level, CommonCallback callback) {
        User user=userLocalDataSource.getUser();
        if(user!=null){
            mRemoteDataSource.sharedOtherAccount(user.getToken(), (int) user.id, homeId, account, level, callback);
        }
    }

    /**
     * Like sharedOtherAccount, this hands the callback directly to the remote source and changes
     * no local home data.
     */
    public void transferHome(long homeId, String account, String homeName, CommonCallback callback) {
        User user=userLocalDataSource.getUser();
        if(user!=null){
            mRemoteDataSource.transferHome(user.getToken(), (int) user.id, homeId, account, homeName, callback);
        }
    }
}
