/*
 * Reads and updates the signed-in User through an ObjectBox box. The user is found by the id
 * stored under the "lasted_user_id" preference key. getHomes returns that user's homes relation.
 */
package com.example.penn.gtjhome.source.local;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.LocalDataSource;
import com.example.penn.gtjhome.util.sputil.SPUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

public class UserLocalDataSource extends LocalDataSource {

    private static volatile UserLocalDataSource INSTANCE;

    private Box<User> userBox;

    private UserLocalDataSource(BoxStore boxStore) {
        super(boxStore);
        userBox = boxStore.boxFor(User.class);
    }

    /**
     * Builds the single instance lazily on first call, using ObjectBox.get(). The volatile field
     * and the second null check inside the lock stop racing threads from creating two instances.
     */
    public static UserLocalDataSource getInstance() {
        if (INSTANCE == null) {
            synchronized (UserLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserLocalDataSource(ObjectBox.get());
                }
            }
        }
        return INSTANCE;
    }

    public User getUser() {
        long userId = SPUtil.getLong("lasted_user_id");
        // Any stored id that is not above zero gives null without reading the box.
        if (userId>0){
            return userBox.get(userId);
        }
        return null;
    }

    public void updateUser(User user) {
        // Copies over the selectedHomeId already stored for this id, so an update through this
        // method never changes the selected home.
        long selectedHomeId = userBox.get(user.id).getSelectedHomeId();
        user.setSelectedHomeId(selectedHomeId);
        userBox.put(user);
    }

    public List<Home> getHomes() {
        long userId = SPUtil.getLong("lasted_user_id");
        if (userId==0){
            return null;
        }
        User user = userBox.get(userId);
        return user.homes;
    }
}
