/*
 * Gives live data for the last signed-in user row, found by the id stored under "lasted_user_id".
 */
package com.example.penn.gtjhome.ui.index;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.db.entity.User_;
import com.example.penn.gtjhome.util.sputil.SPUtil;

import io.objectbox.Box;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

public class UserViewModel extends ViewModel {
    private ObjectBoxLiveData<User> userLiveData;

    public ObjectBoxLiveData<User> getHome() {
        Box<User> userBox = ObjectBox.get().boxFor(User.class);
        Query<User> query;
        long lastedUserId = SPUtil.getLong("lasted_user_id");
        // The query is built once per view model: later calls return the same live data even if
        // the stored id changes, and with no stored id (0) the result stays null until one is
        // saved.
        if (lastedUserId != 0 && userLiveData == null) {
            query = userBox.query().equal(User_.id, lastedUserId).build();
            // This live data runs the query again whenever the User box changes.
            userLiveData = new ObjectBoxLiveData<>(query);
        }

        return userLiveData;
    }

}
