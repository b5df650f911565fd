/*
 * Robolectric tests of the user's messages. Messages are seeded into the stub cloud store and the
 * user signs in. The first test walks from the bottom "mine" tab through the message categories to
 * a message list and checks which messages are listed and in what order. The second test opens
 * four screens with the "isCloseMessage" extra and checks which intents each one queues on
 * recreation and on destruction. Every test opens screens through Drive, and endScreens runs after
 * each test.
 */
package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.UserMessageBean;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.home.homemanage.HomeManageActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.ui.usermessage.messagecategory.MessageCategoryActivity;
import com.example.penn.gtjhome.ui.usermessage.messagelist.MessageListActivity;
import com.example.penn.gtjhome.ui.usermessage.messagelist.MessageListRVAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import stubs.cloud.CloudStore;

/** The user's messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @BeforeClass
    public static void objectBox() {
        // Runs once before any test in the class, so every test here depends on ObjectBox support
        // being available.
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        Drive.endScreens();
    }

    /** A message the cloud keeps for the user (it writes them on the events it sees). */
    static void message(JsonObject user, int type, String title) {
        JsonObject message = new JsonObject();
        // The account JSON's "id" is read as a long and becomes the message's userId, which ties
        // the message to that signed-in user.
        message.addProperty("userId", user.get("id").getAsLong());
        message.addProperty("messageType", type);
        message.addProperty("title", title);
        // The content is derived from the title: "系统通知一" gives "系统通知一的内容".
        message.addProperty("content", title + "的内容");
        // Every seeded message carries this same lrrq string.
        message.addProperty("lrrq", "1714528800000");
        CloudStore store = Drive.cloud().store;
        // The insert holds the store's monitor, so it cannot interleave with other code that
        // synchronizes on the same store object.
        synchronized (store) {
            store.insert("messages", message);
        }
    }

    @Test
    public void messagesOfACategory() {
        JsonObject user = Drive.account("13800001221", "pw1221");
        message(user, 0, "系统通知一");
        message(user, 0, "系统通知二");
        // This type-2 message must stay out of the first category's list, which the wait for
        // exactly two items checks.
        message(user, 2, "家庭共享");
        HomeActivity home = Drive.signIn("13800001221", "pw1221");
        Drive.click(home, R.id.ll_bottom_mine);
        Drive.click(home, R.id.rl_message_record);
        MessageCategoryActivity categories = Drive.next(MessageCategoryActivity.class);
        // Opens category position 0 with the item-click helper from NbJobsTest.
        NbJobsTest.clickItem(categories.findViewById(R.id.rv_message_category), 0);
        MessageListActivity list = Drive.next(MessageListActivity.class);
        RecyclerView messages = list.findViewById(R.id.rv_message_list);
        // The list can fill after the screen opens, so the test polls until the adapter holds
        // exactly two items before reading them.
        Drive.await("the messages", () -> messages.getAdapter().getItemCount() == 2);
        List<UserMessageBean> shown = ((MessageListRVAdapter) messages.getAdapter()).getDatas();
        // The list shows messages in reverse order of insertion: "系统通知二" was seeded second but is
        // listed first.
        assertEquals("系统通知二", shown.get(0).getTitle());
        assertEquals("系统通知一", shown.get(1).getTitle());
    }

    /**
     * A screen opened from a message while the app was closed opens the home screen when it
     * closes, not when a configuration change recreates it.
     */
    @Test
    public void closedAppScreensOpenHomeOnlyWhenTheyClose() {
        Drive.account("13800001222", "pw1222");
        Drive.signIn("13800001222", "pw1222");
        for (Class<? extends Activity> type : Arrays.asList(MessageCategoryActivity.class, MessageListActivity.class,
                MessageRecordActivity.class, HomeManageActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("isCloseMessage", true);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            // Drains the intents queued while the screen was set up, so the next two checks see
            // only what recreate and destroy add.
            while (Drive.nextIntent() != null) {
            }
            screen.recreate();
            // A recreate must queue no intent at all, and the class name labels the failure.
            assertNull(type.getSimpleName(), Drive.nextIntent());
            screen.pause().stop().destroy();
            // Destroying the screen must queue an intent whose component is HomeActivity.
            assertEquals(HomeActivity.class.getName(), Drive.nextIntent().getComponent().getClassName());
        }
    }
}
