/*
 * Robolectric tests of the Mine tab's smart-speaker settings: which of an account's two homes each
 * assistant type controls, and adding, changing and deleting hotel DuerOS accounts. twoHomes
 * prepares a signed-in account with a second home on the cloud. The openAssistant, tap and save
 * helpers drive one assistant screen, and flag and hotel read the outcome back from the stub
 * cloud's store while holding its lock. The row helper finds a hotel account's list row through
 * the screen's adapter.
 */
package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.param.DuerosHotelParam;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.assistant.AssistantActivity;
import com.example.penn.gtjhome.ui.assistant.hotel.HotelDuerosActivity;
import com.example.penn.gtjhome.ui.assistant.hotel.HotelDuerosDialog;
import com.example.penn.gtjhome.ui.assistant.hotel.HotelDuerosRVAdapter;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.HomeRoutes;

/** Smart speakers — which homes each assistant controls, and the hotel DuerOS accounts. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerJobsTest {

    /** Mine's entry for each assistant type (0 Rokid, 1 AISpeak, 2 DuerOS, 3 Tmall). */
    private static final int[] ENTRIES = {R.id.rl_rokid_config, R.id.rl_sbk_config, R.id.rl_dueros_config, R.id.rl_tmall_config};
    /**
     * Indexed by the same assistant type as ENTRIES; each is a field name on the account's home
     * link record.
     */
    private static final String[] FLAGS = {"isRokid", "isAISpeak", "isDueros", "isTmall"};

    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        Drive.endScreens();
    }

    /** An account with its first home and a second one, signed in, on the Mine tab. */
    static HomeActivity twoHomes(String account) {
        // Drive.account creates the account with its first home; the second home is then added on
        // the cloud directly, under the store's lock.
        JsonObject user = Drive.account(account, "pw");
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            HomeRoutes.createHome(cloud, user, "别墅", "wallpaper_2");
        }
        HomeActivity home = Drive.signIn(account, "pw");
        // Waits until both homes are in the local store, because the assistant screens list
        // exactly these two.
        Drive.await("both homes stored", () -> ObjectBox.get().boxFor(Home.class).count() == 2);
        Drive.click(home, R.id.ll_bottom_mine);
        return home;
    }

    /** The assistant type's flag on the account's link to the named home. */
    static long flag(String account, String homeName, int type) {
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            // Finds the account's user id, then the link whose user matches and whose home, looked
            // up by the link's homeId, has the given name.
            long userId = CloudStore.num(cloud.store.first("users", u -> account.equals(CloudStore.str(u, "account"))), "id");
            JsonObject link = cloud.store.first("homeUsers", l -> CloudStore.num(l, "userId") == userId
                    && homeName.equals(CloudStore.str(cloud.store.get("homes", CloudStore.num(l, "homeId")), "name")));
            // The tests read 1 as chosen and 0 as not chosen.
            return CloudStore.num(link, FLAGS[type]);
        }
    }

    static AssistantActivity openAssistant(HomeActivity home, int type) {
        Drive.click(home, ENTRIES[type]);
        AssistantActivity screen = Drive.next(AssistantActivity.class);
        RecyclerView rows = screen.findViewById(R.id.rv_home);
        // Both homes have to be listed before any row is tapped.
        Drive.await("the homes", () -> rows.getAdapter().getItemCount() == 2);
        return screen;
    }

    static void tap(AssistantActivity screen, int position) {
        NbJobsTest.clickItem(screen.findViewById(R.id.rv_home), position);
    }

    static void save(AssistantActivity screen) {
        Drive.click(screen, R.id.tv_right);
        // The screen finishes only once the save is done, so the cloud flags can then be read.
        Drive.await("the save", screen::isFinishing);
    }

    @Test
    public void eachAssistantTakesAHome() {
        HomeActivity home = twoHomes("13800001241");
        // Each assistant type in turn takes the second home; the first home's flag must stay 0.
        for (int type = 0; type < 4; type++) {
            AssistantActivity screen = openAssistant(home, type);
            tap(screen, 1);
            assertTrue(ControlJobsTest.item(screen.findViewById(R.id.rv_home), 1).findViewById(R.id.iv_check).isSelected());
            save(screen);
            assertEquals(1, flag("13800001241", "别墅", type));
            assertEquals(0, flag("13800001241", "我的家", type));
        }
    }

    /** The choice rules: AISpeak controls one home at a time; a second tap undoes the first. */
    @Test
    public void aiSpeakTakesOneHomeAndASecondTapUndoes() {
        HomeActivity home = twoHomes("13800001242");
        AssistantActivity screen = openAssistant(home, 1);
        tap(screen, 0);
        // With AISpeak, tapping home 1 after home 0 leaves only home 1 chosen, as the flags show.
        tap(screen, 1);
        save(screen);
        assertEquals(0, flag("13800001242", "我的家", 1));
        assertEquals(1, flag("13800001242", "别墅", 1));

        screen = openAssistant(home, 0);
        tap(screen, 0);
        // With Rokid, the second tap on home 0 undoes the first, so only home 1 is saved.
        tap(screen, 0);
        tap(screen, 1);
        save(screen);
        assertEquals(0, flag("13800001242", "我的家", 0));
        assertEquals(1, flag("13800001242", "别墅", 0));
        // AISpeak's choice stays as it was
        assertEquals(1, flag("13800001242", "别墅", 1));
    }

    static Dialog hotelDialog(HotelDuerosActivity screen) {
        // Lets the looper attach the dialog fragment before it is looked up by its "hotel" tag.
        ShadowLooper.idleMainLooper();
        return ((HotelDuerosDialog) screen.getSupportFragmentManager().findFragmentByTag("hotel")).getDialog();
    }

    static JsonObject hotel(String cuid) {
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            JsonObject hotel = cloud.store.first("duerosHotels", h -> cuid.equals(CloudStore.str(h, "cuid")));
            // A copy is taken under the lock, so later store updates do not show through the
            // returned object, as the change step below relies on.
            return hotel == null ? null : hotel.deepCopy();
        }
    }

    /** The row showing the account (the list holds every hotel account the cloud has), or null. */
    static View row(HotelDuerosActivity screen, String cuid) {
        try {
            // Reads the screen's private adapter by field name; renaming that field breaks this
            // helper.
            Field field = HotelDuerosActivity.class.getDeclaredField("hotelDuerosRVAdapter");
            field.setAccessible(true);
            HotelDuerosRVAdapter adapter = (HotelDuerosRVAdapter) field.get(screen);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                DuerosHotelParam param = adapter.getData(i);
                if (cuid.equals(param.getCuid())) {
                    return ControlJobsTest.item(screen.findViewById(R.id.rv_hotel_assistant), i);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of being skipped.
            throw new AssertionError(e);
        }
    }

    @Test
    public void hotelDuerosAddChangeDelete() {
        HomeActivity home = twoHomes("13800001243");
        Drive.click(home, R.id.rl_dueros_hotel);
        HotelDuerosActivity screen = Drive.next(HotelDuerosActivity.class);

        // add: the speaker's id, the room, the hotel, the second home
        Drive.click(screen, R.id.tv_right);
        Dialog dialog = hotelDialog(screen);
        ((EditText) dialog.findViewById(R.id.et_duerox_id)).setText("cuid-1243");
        ((EditText) dialog.findViewById(R.id.et_room_number)).setText("801");
        ((EditText) dialog.findViewById(R.id.et_hotel_id)).setText("hotel-12");
        ((Spinner) dialog.findViewById(R.id.sp_home)).setSelection(1);
        dialog.findViewById(R.id.confirm_button).performClick();
        Drive.await("the account added and listed", () -> hotel("cuid-1243") != null && row(screen, "cuid-1243") != null);
        JsonObject added = hotel("cuid-1243");
        assertEquals("801", CloudStore.str(added, "roomNumber"));
        assertEquals("hotel-12", CloudStore.str(added, "hotelId"));
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            assertEquals("别墅", CloudStore.str(cloud.store.get("homes", CloudStore.num(added, "homeId")), "name"));
        }

        // change: the row opens the dialog filled in; a new room number
        row(screen, "cuid-1243").performClick();
        dialog = hotelDialog(screen);
        EditText room = dialog.findViewById(R.id.et_room_number);
        assertEquals("801", room.getText().toString());
        room.setText("902");
        dialog.findViewById(R.id.confirm_button).performClick();
        Drive.await("the room changed", () -> "902".equals(CloudStore.str(hotel("cuid-1243"), "roomNumber")));
        // The change must update the same record, keeping its id, and not add a new one.
        assertEquals(CloudStore.num(added, "id"), CloudStore.num(hotel("cuid-1243"), "id"));

        // delete: the row's swipe menu
        Drive.await("the list reloaded", () -> row(screen, "cuid-1243") != null);
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the swipe menu's delete button by its label text and taps the first match.
        row(screen, "cuid-1243").findViewsWithText(buttons,
                RuntimeEnvironment.getApplication().getString(R.string.scene_execute_delete), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Drive.await("the account deleted and the row gone", () -> hotel("cuid-1243") == null && row(screen, "cuid-1243") == null);
        assertNull(hotel("cuid-1243"));
    }
}
