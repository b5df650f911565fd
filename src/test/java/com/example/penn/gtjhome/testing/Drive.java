package com.example.penn.gtjhome.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.ui.splash.SplashActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.Stands;
import stubs.cloud.CloudServer;
import stubs.cloud.UserRoutes;

/**
 * Runs the app as a user does: from SplashActivity, through the screens each started intent
 * opens, with the stand-ins up.
 */
public final class Drive {

    private Drive() {
    }

    public static CloudServer cloud() {
        return Stands.cloud();
    }

    /** Waits for background work (Rx io threads, ObjectBox transactions, the stand-ins). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, opened the way Android would open it. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app to start an activity of this type, then opens it. */
    public static <T extends Activity> T next(Class<T> type) {
        final Intent[] started = new Intent[1];
        await("start of " + type.getSimpleName(), () -> {
            Intent intent = nextIntent();
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                intent = nextIntent();
            }
            started[0] = intent;
            return intent != null;
        });
        return open(type, started[0]);
    }

    /** Starts the app from its launcher and opens the screen the splash hands on to. */
    public static Activity start() {
        Stands.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash screen opened nothing", intent);
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** An account present on the cloud stand-in, as one registered through the app. */
    public static JsonObject account(String account, String password) {
        return UserRoutes.createAccount(cloud(), account, password);
    }

    /**
     * A new install: the user logs in on the login screen with an account the cloud has, and
     * the home screen opens.
     */
    public static HomeActivity signIn(String account, String password) {
        ObjectBox.get().removeAllObjects();
        Activity first = start();
        assertEquals(LoginActivity.class, first.getClass());
        type(first, R.id.et_account, account);
        type(first, R.id.et_password, password);
        click(first, R.id.tv_login);
        return next(HomeActivity.class);
    }
}
