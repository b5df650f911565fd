/*
 * Clears the stored password and token of the user whose id is saved as the last user in shared
 * preferences, then writes that user back to ObjectBox; if no user has that id, nothing changes.
 */
package com.example.penn.gtjhome.util;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.util.sputil.SPUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class LogoutUtil {
    public static void logout(){
        BoxStore boxStore = ObjectBox.get();
        long userid = SPUtil.getLong("lasted_user_id");

        Box<User> userBox = boxStore.boxFor(User.class);
        User user = userBox.get(userid);
        if(user!=null){
            user.setPassword("");
            user.setToken("");
            userBox.put(user);
        }
    }
}
