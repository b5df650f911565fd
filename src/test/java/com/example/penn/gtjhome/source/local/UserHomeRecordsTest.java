/*
 * Checks UserLocalDataSource and HomeLocalDataSource against the store. Each test empties the
 * store and SPUtil, writes User and Home records through the two builders, and sets lasted_user_id
 * to choose the current user. It then reads the result back through the singletons. A user's
 * selectedHomeId chooses the home that getHome returns, with 0 meaning none selected.
 */
package com.example.penn.gtjhome.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.util.sputil.SPUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The user and home records kept across a login: UserLocalDataSource and
 * HomeLocalDataSource on the app's real BoxStore.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeRecordsTest {

    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    @Before
    public void cleanState() {
        ObjectBoxSupport.clear();
        // Removes any lasted_user_id left by another test; the null cases below rely on it being
        // absent.
        SPUtil.clear();
    }

    private static User user(long id, long selectedHomeId, String token) {
        User user = new User();
        user.id = id;
        // The account is built from the id, for example id 7 gives "13800007".
        user.setAccount("1380000" + id);
        user.setSelectedHomeId(selectedHomeId);
        user.setToken(token);
        return user;
    }

    private static Home home(long id, String name, long userId) {
        Home home = new Home();
        home.id = id;
        home.setName(name);
        // Links the home to its user by id alone, so a home can be written before its user exists,
        // as in the getHome test.
        home.user.setTargetId(userId);
        return home;
    }

    /** A login answer carries no selected home: updateUser must keep the one already stored. */
    @Test
    public void updateUserKeepsStoredSelectedHome() {
        ObjectBoxSupport.putEverywhere(() -> user(7, 3, "old"));
        SPUtil.putLong("lasted_user_id", 7);

        // The incoming record has selectedHomeId 0 and a new token; the token should replace the
        // stored one while selected home 3 stays.
        UserLocalDataSource.getInstance().updateUser(user(7, 0, "new"));

        User stored = UserLocalDataSource.getInstance().getUser();
        assertEquals("new", stored.getToken());
        assertEquals(3, stored.getSelectedHomeId());
    }

    /** getHome: null without a user, null while no home is selected, else the selected home. */
    @Test
    public void getHomeFollowsTheSelectedHomeOfTheLastUser() {
        ObjectBoxSupport.putEverywhere(() -> home(3, "我的家", 7));
        // Home 3 exists but lasted_user_id is unset, so there is no current user and the result is
        // null.
        assertNull(HomeLocalDataSource.getInstance().getHome());

        ObjectBoxSupport.putEverywhere(() -> user(7, 0, "t"));
        SPUtil.putLong("lasted_user_id", 7);
        // User 7 is current now, but selectedHomeId 0 still gives null.
        assertNull(HomeLocalDataSource.getInstance().getHome());

        // Id 7 is written again, now with selected home 3, so getHome resolves to home 3.
        ObjectBoxSupport.putEverywhere(() -> user(7, 3, "t"));
        assertEquals("我的家", HomeLocalDataSource.getInstance().getHome().getName());
    }

    /** getHomes lists the homes of the user named by lasted_user_id only; none without one. */
    @Test
    public void getHomesListsTheLastUsersHomes() {
        ObjectBoxSupport.putEverywhere(() -> user(7, 0, "t"));
        ObjectBoxSupport.putEverywhere(() -> user(8, 0, "t"));
        ObjectBoxSupport.putEverywhere(() -> home(3, "我的家", 7));
        ObjectBoxSupport.putEverywhere(() -> home(4, "父母家", 8));
        // With lasted_user_id unset, the result is null, not an empty list.
        assertNull(HomeLocalDataSource.getInstance().getHomes());

        SPUtil.putLong("lasted_user_id", 8);
        List<String> names = new ArrayList<>();
        for (Home home : HomeLocalDataSource.getInstance().getHomes()) {
            names.add(home.getName());
        }
        // Only home 4, which belongs to user 8, is listed; home 3 of user 7 is left out.
        assertEquals(java.util.Collections.singletonList("父母家"), names);
    }
}
