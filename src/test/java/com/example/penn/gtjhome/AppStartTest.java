/*
 * Drives the app's start under Robolectric. Each test empties ObjectBox and SPUtil, opens
 * SplashActivity through Drive, takes the Intent the splash recorded, and opens that screen with
 * the same Intent. With nothing stored, the splash must lead to LoginActivity. With a linked User,
 * Home and last user id stored, it must lead to HomeActivity carrying that Home, whose pager holds
 * four shown tab fragments in a fixed order.
 */
package com.example.penn.gtjhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.device.DeviceFragment;
import com.example.penn.gtjhome.ui.index.home.HomeFragment;
import com.example.penn.gtjhome.ui.index.mine.MineFragment;
import com.example.penn.gtjhome.ui.index.smart.SmartFragment;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.ui.splash.SplashActivity;
import com.example.penn.gtjhome.util.sputil.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Stands;

/**
 * The start: the splash screen opens the login screen on a fresh install, and the home
 * screen with the selected home when a session is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs once, before any test and before the per-test clearing that also goes through
     * ObjectBoxSupport.
     */
    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        // JUnit runs this after every test, pass or fail, so screens opened by a failed test are
        // handed to Drive too.
        Drive.endScreens();
    }

    @Before
    public void cleanState() {
        // Both stores are emptied first: the first test depends on finding no session, and the
        // second stores exactly what it needs.
        ObjectBoxSupport.clear();
        SPUtil.clear();
    }

    private static Intent next(Activity activity) {
        // Robolectric records started activities instead of running them; this takes the next
        // recorded Intent, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void freshInstallOpensLogin() {
        Activity splash = Drive.open(SplashActivity.class, null);
        Intent next = next(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself after starting the next screen.
        assertTrue(splash.isFinishing());

        // The recorded Intent is reused, so LoginActivity gets the extras the splash put in.
        Activity login = Drive.open(LoginActivity.class, next);
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_account).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_password).getVisibility());
    }

    @Test
    public void storedSessionOpensHomeWithItsFourTabs() {
        Stands.start();
        // The three stored records are linked: the user's selected home id 3 is the Home stored
        // next, that Home's user relation targets id 7, and 7 is also saved under
        // "lasted_user_id".
        ObjectBoxSupport.putEverywhere(() -> {
            User user = new User();
            user.id = 7;
            user.setAccount("13800000007");
            user.setToken("token-7");
            user.setPassword("pw");
            user.setSelectedHomeId(3);
            return user;
        });
        ObjectBoxSupport.putEverywhere(() -> {
            Home home = new Home();
            home.id = 3;
            home.setName("我的家");
            home.user.setTargetId(7);
            return home;
        });
        SPUtil.putLong("lasted_user_id", 7);

        Activity splash = Drive.open(SplashActivity.class, null);
        Intent next = next(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Only the id of the Home carried in the "selected_home" extra is checked.
        Home selected = next.getParcelableExtra("selected_home");
        assertEquals(3, selected.id);

        Activity home = Drive.open(HomeActivity.class, next);
        ViewPager pager = home.findViewById(R.id.vp_home);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        List<Class<?>> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment tab = adapter.getItem(i);
            // The fragment from getItem must be the instance already added with a view, not a
            // fresh one.
            assertTrue(tab.getClass().getSimpleName() + " is shown", tab.isAdded() && tab.getView() != null);
            tabs.add(tab.getClass());
        }
        // The list is compared in pager order, so reordering the tabs fails this check.
        assertEquals(Arrays.asList(HomeFragment.class, DeviceFragment.class, SmartFragment.class, MineFragment.class), tabs);
    }
}
