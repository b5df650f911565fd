package com.example.penn.gtjhome.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.device.DeviceFragment;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.ui.scene.sceneicon.SceneIconActivity;
import com.example.penn.gtjhome.ui.splash.SplashActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.Stands;
import stubs.cloud.CloudServer;
import stubs.cloud.UserRoutes;

/**
 * Runs the app as a user does: from SplashActivity, through the screens each started intent
 * opens, with the stand-ins up.
 */
public final class Drive {

    /** The screens opened through Drive that have not been ended yet. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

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

    /** Waits for the app to show this toast (a later toast may already have replaced it). */
    public static void awaitToast(String text) {
        await("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** The screens this test opened end (each job test's @After): none observes the store any more. */
    public static void endScreens() {
        for (ActivityController<? extends Activity> screen : opened) {
            Activity activity = screen.get();
            if (activity.getApplication() == RuntimeEnvironment.getApplication() && !activity.isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** A new install: the screens opened so far end, then the app's store is emptied. */
    public static void newInstall() {
        endScreens();
        ObjectBox.get().removeAllObjects();
    }

    /** The next activity the app started, opened the way Android would open it. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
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
        SplashActivity splash = open(SplashActivity.class, null);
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
        newInstall();
        Activity first = start();
        assertEquals(LoginActivity.class, first.getClass());
        type(first, R.id.et_account, account);
        type(first, R.id.et_password, password);
        click(first, R.id.tv_login);
        return next(HomeActivity.class);
    }

    /** The first fragment of this type on the screen, or in one of its fragments. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return (T) child;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Hands a finished child's result to the activity that started it for a result. */
    public static void result(Activity parent, Activity child) {
        await(child.getClass().getSimpleName() + " finished", child::isFinishing);
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A scene's icon: the one at this position of SceneIconActivity, saved and handed back. */
    public static void pickIcon(Activity scene, int position) {
        click(scene, R.id.rl_icon);
        SceneIconActivity icons = next(SceneIconActivity.class);
        RecyclerView grid = icons.findViewById(R.id.rv_scene_icon);
        await("the icons", () -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        click(icons, R.id.tv_save);
        result(scene, icons);
    }

    /** The device tab, its add button: the catalogue of devices to add. */
    public static SelectDeviceActivity selectDevice(HomeActivity home) {
        await("the home loaded", () -> HomeLocalDataSource.getInstance().getHome() != null);
        click(home, R.id.ll_bottom_device);
        await("the device tab", () -> deviceFragment(home) != null && deviceFragment(home).getView() != null);
        deviceFragment(home).getView().findViewById(R.id.iv_add).performClick();
        return next(SelectDeviceActivity.class);
    }

    public static Fragment deviceFragment(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** Taps a row of a list that is not laid out on a screen: the row as the adapter binds it. */
    @SuppressWarnings("unchecked")
    public static void tapRow(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a showing dialog with this text in it. */
    public static Dialog awaitDialog(String title) {
        Dialog[] found = new Dialog[1];
        await("dialog " + title, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), title) != null) {
                found[0] = dialog;
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static void clickText(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view showing exactly this text, in this view or under it, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
