/*
 * Runs the home, sharing, transfer and room jobs through the app's real screens under Robolectric.
 * Each job is then checked in three places: the cloud store, the local ObjectBox records, and what
 * the screens show. Each test makes its own accounts and seeds homes, rooms and gateways straight
 * into cloud.store, taking the store's lock. newProcess clears the app's singletons before every
 * test, and ShadowAMapLocationClient hands the app a location fix that the test chooses. The
 * helpers find rows, popups and dialogs and click them, then idle the main looper so the work
 * posted by a click has run before the next assertion.
 */
package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxChangeHomeEvent;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.home.HomeConstant;
import com.example.penn.gtjhome.ui.home.addhome.AddHomeActivity;
import com.example.penn.gtjhome.ui.home.homedetail.HomeDetailActivity;
import com.example.penn.gtjhome.ui.home.homemanage.HomeManageActivity;
import com.example.penn.gtjhome.ui.home.share.AddSharedActivity;
import com.example.penn.gtjhome.ui.home.share.SharedHomeActivity;
import com.example.penn.gtjhome.ui.home.shareother.OpenShareActivity;
import com.example.penn.gtjhome.ui.home.shareother.SharedOtherActivity;
import com.example.penn.gtjhome.ui.home.shareother.sharedUsers.SharedUserListActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.home.HomeViewModelFactory;
import com.example.penn.gtjhome.ui.index.mine.HomeManageRVAdapter;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.ui.room.roomdetail.RoomDetailActivity;
import com.example.penn.gtjhome.ui.room.roomicon.RoomIconActivity;
import com.example.penn.gtjhome.ui.room.roomlist.RoomListActivity;
import com.example.penn.gtjhome.ui.scene.scene.selectscenetype.SelectSceneTypeActivity;
import com.example.penn.gtjhome.ui.selectcommondevice.SelectCommonDeviceActivity;
import com.example.penn.gtjhome.ui.setting.SettingActivity;
import com.example.penn.gtjhome.ui.setting.transferhome.TransferHomeActivity;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.google.gson.JsonObject;
import com.yzq.zxinglibrary.encode.CodeCreator;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.HomeRoutes;
import stubs.cloud.UserRoutes;
import stubs.weather.WeatherServer;

/**
 * Homes, sharing a home (with an account, or with WeChat users by the mini-program's QR code),
 * handing a home to another account, rooms, and the home screen: each job from the start, as a
 * new user runs it, against the cloud stand-in (and the weather stand-in); then the rules they
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeJobsTest.ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class HomeJobsTest {

    /**
     * The password every account in this class is created with and signs in with.
     */
    private static final String PW = "pw0006";

    /**
     * The server taken from Drive, whose request log records the app's calls in these tests; the
     * helpers seed and read its store directly.
     */
    private final CloudServer cloud = Drive.cloud();

    @BeforeClass
    public static void objectBox() {
        // Runs once per class, before any test, since every job reads or writes ObjectBox records.
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        // Closes the screens Drive opened, so activities from one test do not linger into the
        // next.
        Drive.endScreens();
    }

    @Before
    public void newProcess() throws Exception {
        // the data-source, repository and view-model-factory singletons would keep the store of
        // the first test (each test's application opens its own)
        for (String name : Arrays.asList("local.UserLocalDataSource", "local.HomeLocalDataSource",
                "local.RoomLocalDataSource", "local.DeviceLocalDataSource", "local.GatewayLocalDataSource",
                "local.SceneLocalDataSource", "local.AutoSceneLocalDataSource", "repository.HomeRepository",
                "repository.RoomRepository", "repository.DeviceRepository", "repository.GatewayRepository",
                "repository.SceneRepository", "repository.AutoSceneRepository")) {
            // Each name resolves under com.example.penn.gtjhome.source; a renamed class or field
            // makes forName or getDeclaredField throw, and the test fails here. Setting the static
            // INSTANCE to null clears the singleton that held the earlier store.
            Field field = Class.forName("com.example.penn.gtjhome.source." + name).getDeclaredField("INSTANCE");
            field.setAccessible(true);
            field.set(null, null);
        }
        HomeViewModelFactory.destroyInstance();
        JZViewModelFactory.destroyInstance();
        // Clears any fix a previous test set, so a test that sets none gets no location.
        ShadowAMapLocationClient.fix = null;
    }

    // ---- the jobs, from the start ----

    /** Add a home, rename it and delete it; the list, the Home records and the home screen follow. */
    @Test
    public void manageHomes_addRenameDelete() {
        String me = "13700060101";
        // The returned cloud record of the user is what cloudHome and storedUser look things up by
        // later.
        JsonObject user = Drive.account(me, PW);
        HomeActivity home = Drive.signIn(me, PW);
        // A new account starts with one home, and the screen shows it once sign-in finishes.
        awaitTitle(home, "我的家");

        Drive.click(home, R.id.ll_title);
        // The title opens the home popup, whose home management entry leads to the list of own
        // homes.
        click(popup().findViewById(R.id.ll_home_manage));
        HomeManageActivity manage = Drive.next(HomeManageActivity.class);
        Drive.click(manage, R.id.iv_right);
        AddHomeActivity add = Drive.next(AddHomeActivity.class);
        Drive.click(add, R.id.tv_save);
        // Saving without a name is refused with a toast, before any request.
        assertEquals(add.getString(R.string.home_add_need_name), ShadowToast.getTextOfLatestToast());
        Drive.click(add, R.id.rl_set_name);
        editDialog("度假屋");
        // Wallpaper position 1 must come back on the cloud record as
        // HomeConstant.homeWallpapers[1].
        click(item(add.findViewById(R.id.rv_home_wallpaper), 1));
        Drive.click(add, R.id.tv_save);
        Drive.await("the new home on the cloud", () -> cloudHome(user, "度假屋") != null);
        assertEquals(HomeConstant.homeWallpapers[1], CloudStore.str(cloudHome(user, "度假屋"), "imgUrl"));
        Drive.await("the new home in the list", () -> count(manage, R.id.rv_own_home) == 2);
        assertEquals(2, homePopupCount(home));
        // The local Home record is keyed by the cloud id, so the same number finds it in both
        // stores.
        long homeId = CloudStore.num(cloudHome(user, "度假屋"), "id");
        assertNotNull(ObjectBox.get().boxFor(Home.class).get(homeId));

        // Row 1 of the own-home list is the home just added, after the starting one.
        click(item(manage.findViewById(R.id.rv_own_home), 1));
        HomeDetailActivity detail = Drive.next(HomeDetailActivity.class);
        Drive.click(detail, R.id.rl_home_name);
        editDialog("海边小屋");
        Drive.await("the rename on the cloud", () -> cloudHome(user, "海边小屋") != null);
        // The rename must reach the local record as well as the cloud before the detail screen
        // shows it.
        Drive.await("the rename stored", () -> "海边小屋".equals(ObjectBox.get().boxFor(Home.class).get(homeId).getName()));
        Drive.await("the rename shown", () -> "海边小屋".equals(text(detail, R.id.tv_home_name)));

        Drive.click(detail, R.id.tv_right);
        confirm("确定");
        // The detail screen closes only after the delete is done, so the cloud and local checks
        // after it need no waiting.
        Drive.await("the detail screen closing", detail::isFinishing);
        assertNull(cloud.store.get("homes", homeId));
        Drive.await("the home gone from the list", () -> count(manage, R.id.rv_own_home) == 1);
        assertNull(ObjectBox.get().boxFor(Home.class).get(homeId));
        // The home popup counts the homes again, falling from two to one.
        assertEquals(1, homePopupCount(home));
    }

    /** Switching the current home stores it, tells the app and subscribes its gateway's topics. */
    @Test
    public void switchHome_storesItAndSubscribesItsGateway() {
        String me = "13700060201";
        JsonObject user = Drive.account(me, PW);
        JsonObject villa = HomeRoutes.createHome(cloud, user, "别墅", "home_02");
        // The second home gets a gateway, so switching to it gives the app a gateway whose topics
        // it can subscribe.
        gateway(villa, "00124B0006020001");
        List<Long> changes = new ArrayList<>();
        // Collects the home id of every change event posted on RxBus; the finally block disposes
        // the subscription so it ends with this test.
        Disposable listener = RxBus.getRxBus().toFlowable(RxChangeHomeEvent.class).subscribe(e -> changes.add(e.getHomeId()));
        try {
            // Signs in through MqttSupport, whose awaitSubscribed checks the topics at the end.
            HomeActivity home = MqttSupport.signIn(me, PW);
            awaitTitle(home, "我的家");

            Drive.click(home, R.id.ll_title);
            // Popup row 1 is the second home, the one with the gateway.
            click(item(popup().findViewById(R.id.rv_home), 1));
            awaitTitle(home, "别墅");
            long villaId = CloudStore.num(villa, "id");
            // The selected home id is stored on the local User record.
            assertEquals(villaId, storedUser(user).getSelectedHomeId());
            // Only the last event is checked, so any change posted before the switch does not
            // matter.
            assertEquals(Long.valueOf(villaId), changes.get(changes.size() - 1));
            MqttSupport.awaitSubscribed("00124B0006020001");
            // The gateway's MAC is subscribed both as is and with the suffix added.
            MqttSupport.awaitSubscribed("00124B0006020001_Fhwise");
        } finally {
            listener.dispose();
        }
    }

    /** Share a home with another account by SMS code; that account sees it shared and leaves it. */
    @Test
    public void shareHomeWithAccount_thenTheOtherAccountLeaves() {
        String owner = "13700060301";
        String friend = "13700060302";
        JsonObject user = Drive.account(owner, PW);
        JsonObject other = Drive.account(friend, PW);
        // The owner's starting home is the one that gets shared.
        long homeId = CloudStore.num(cloudHome(user, "我的家"), "id");
        HomeActivity home = Drive.signIn(owner, PW);
        awaitTitle(home, "我的家");

        HomeDetailActivity detail = homeDetail(home, 0);
        Drive.click(detail, R.id.rl_home_shared);
        SharedHomeActivity shared = Drive.next(SharedHomeActivity.class);
        Drive.click(shared, R.id.tv_right);
        // The shared-users screen starts the add screen for a result. The test opens that screen
        // from the same intent and, at the end, feeds the result back.
        Intent addIntent = shadowOf(shared).getNextStartedActivityForResult().intent;
        AddSharedActivity add = Drive.open(AddSharedActivity.class, addIntent);
        Drive.type(add, R.id.et_account, friend);
        Drive.click(add, R.id.tv_get_verification);
        // Waits until the cloud has issued a code for the friend's number, then types that code.
        Drive.await("the SMS code", () -> UserRoutes.smsCode(cloud, friend) != null);
        Drive.type(add, R.id.et_verification, UserRoutes.smsCode(cloud, friend));
        Drive.click(add, R.id.tv_sure);
        Drive.await("the share accepted", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The cloud now links the friend to the home with relation 1.
        assertEquals(1, CloudStore.num(HomeRoutes.linkOf(cloud, other, homeId), "relation"));
        // Handing the OK result back to the shared-users screen makes it reload and list the
        // friend.
        shadowOf(shared).receiveResult(addIntent, Activity.RESULT_OK, null);
        Drive.await("the shared account listed", () -> count(shared, R.id.rv_shared) == 1);

        HomeActivity friendHome = Drive.signIn(friend, PW);
        awaitTitle(friendHome, "我的家");
        Drive.click(friendHome, R.id.ll_title);
        click(popup().findViewById(R.id.ll_home_manage));
        HomeManageActivity manage = Drive.next(HomeManageActivity.class);
        Drive.await("the shared home listed", () -> count(manage, R.id.rv_shared_home) == 1);
        // The friend's local copy of the home carries relation 1 too.
        assertEquals(1, ObjectBox.get().boxFor(Home.class).get(homeId).getAppUserHomeRelation());
        // A long press on the shared row asks to leave the home, and the dialog is confirmed.
        item(manage.findViewById(R.id.rv_shared_home), 0).performLongClick();
        confirm("确定");
        Drive.await("leaving the shared home", () -> HomeRoutes.linkOf(cloud, other, homeId) == null);
        Drive.await("the shared home gone", () -> count(manage, R.id.rv_shared_home) == 0);
        // Leaving removes the home from the friend's local records as well as the cloud link.
        assertNull(ObjectBox.get().boxFor(Home.class).get(homeId));
    }

    /**
     * A mini-program QR code for the chosen time; a WeChat user who opens it is listed and
     * is barred from the home.
     */
    @Test
    public void shareByQrCode_thenBarTheWeChatUser() throws Exception {
        String me = "13700060401";
        JsonObject user = Drive.account(me, PW);
        long homeId = CloudStore.num(cloudHome(user, "我的家"), "id");
        HomeActivity home = Drive.signIn(me, PW);
        awaitTitle(home, "我的家");

        HomeDetailActivity detail = homeDetail(home, 0);
        Drive.click(detail, R.id.rl_home_open_share);
        OpenShareActivity open = Drive.next(OpenShareActivity.class);
        Drive.click(open, R.id.rl_share_qrcode);
        SharedOtherActivity qr = Drive.next(SharedOtherActivity.class);
        // On opening, the QR screen asks for a token for 1800 s, 30 minutes; the request path
        // carries the home id and the seconds.
        Drive.await("a token for 30 minutes", () -> cloud.requests().contains("POST wx/token/" + homeId + "/1800"));
        Drive.click(qr, R.id.rl_select_share_time);
        Dialog times = ShadowDialog.getLatestDialog();
        ((WheelView) times.findViewById(R.id.wv_second)).setCurrentItem(1);
        // Wheel item 1 chooses one hour, and confirming requests a token for 3600 s.
        click(times.findViewById(R.id.confirm_button));
        Drive.await("a token for an hour", () -> cloud.requests().contains("POST wx/token/" + homeId + "/3600"));
        assertEquals("1小时", text(qr, R.id.tv_time));
        // Takes the entry at index 1 of this home's tokens, after the one issued for the default
        // 30 minutes.
        JsonObject token = cloud.store.where("wxTokens", t -> CloudStore.num(t, "homeId") == homeId).get(1);
        String url = "https://miniapp.vendor.example/smarthome-api-wx/miniprogram?token=" + CloudStore.str(token, "token");
        // Polls until the image shows the QR code of this token's URL, drawn at the image's own
        // size.
        Drive.await("the QR code of the new token", () -> showsQrCode(qr.findViewById(R.id.iv_qrcode), url));
        assertTrue(text(qr, R.id.tv_qrcode_expire_time).endsWith("失效"));

        // a WeChat user opens the QR code; the mini-program joins them to the home
        String join = url.replace("https://miniapp.vendor.example/", System.getProperty("gtjhome.api.url"))
                + "&nickName=" + URLEncoder.encode("小明", "UTF-8") + "&avatarUrl=";
        // Calls the join route directly over HTTP, with the gtjhome.api.url property as the prefix
        // in place of the QR's host part. The nickname is URL-encoded and the avatar is left
        // empty. The JSON reply must report success.
        assertTrue(get(join).contains("\"success\":true"));

        // The open-share screen is still open beneath the QR screen, so its users entry can be
        // clicked.
        Drive.click(open, R.id.rl_shared_users);
        SharedUserListActivity users = Drive.next(SharedUserListActivity.class);
        // The fragments tagged enable and disable hold the allowed and the barred users.
        View allowed = fragmentView(users, "enable");
        View barred = fragmentView(users, "disable");
        Drive.await("the WeChat user listed", () -> count(allowed, R.id.rv_shared_users) == 1);
        Drive.click(users, R.id.tv_right);
        // After the right title button, the row is selected and tv_btn moves that user to the
        // barred list.
        click(item(allowed.findViewById(R.id.rv_shared_users), 0));
        click(allowed.findViewById(R.id.tv_btn));
        Drive.await("the user barred", () -> count(barred, R.id.rv_shared_users) == 1 && count(allowed, R.id.rv_shared_users) == 0);
        // Barring sets the status of the user's cloud record to 1.
        assertEquals(1, CloudStore.num(cloud.store.first("wxShareUsers", u -> CloudStore.num(u, "homeId") == homeId), "status"));
    }

    /** Setting → transfer the current home to another account; it leaves this account. */
    @Test
    public void transferHome_movesItToTheOtherAccount() {
        String me = "13700060501";
        String receiver = "13700060502";
        JsonObject user = Drive.account(me, PW);
        JsonObject other = Drive.account(receiver, PW);
        // A second home is added because a transfer is refused when the account has only one home.
        HomeRoutes.createHome(cloud, user, "公寓", "home_03");
        // The home transferred is the current one, the starting home.
        long homeId = CloudStore.num(cloudHome(user, "我的家"), "id");
        HomeActivity home = Drive.signIn(me, PW);
        awaitTitle(home, "我的家");

        TransferHomeActivity transfer = openTransfer(home, receiver);
        Drive.click(transfer, R.id.tv_sure);
        Drive.await("the transfer done", transfer::isFinishing);
        assertTrue(HomeRoutes.owns(cloud, other, homeId));
        assertNull(HomeRoutes.linkOf(cloud, user, homeId));
        // The local User then keeps only the other home, and the title switches to it.
        assertEquals(Arrays.asList("公寓"), homeNames(storedUser(user).homes));
        awaitTitle(home, "公寓");
    }

    /** A transfer the cloud doesn't answer: the screen shows the error and stays; the home stays. */
    @Test
    public void transferHome_failureIsShown() {
        String me = "13700060503";
        JsonObject user = Drive.account(me, PW);
        Drive.account("13700060504", PW);
        HomeRoutes.createHome(cloud, user, "公寓", "home_03");
        long homeId = CloudStore.num(cloudHome(user, "我的家"), "id");
        HomeActivity home = Drive.signIn(me, PW);
        awaitTitle(home, "我的家");

        TransferHomeActivity transfer = openTransfer(home, "13700060504");
        // With the handler for this route removed, the request comes back with an error, and the
        // toast begins with HTTP 404.
        cloud.on("api/user/transferHome.do", null);
        try {
            Drive.click(transfer, R.id.tv_sure);
            Drive.await("the error shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 404"));
        } finally {
            // Registers HomeRoutes again, even when the wait fails, so the route answers again
            // after this test.
            HomeRoutes.register(cloud);
        }
        assertFalse(transfer.isFinishing());
        // The failed call leaves the screen open and the cloud ownership unchanged.
        assertTrue(HomeRoutes.owns(cloud, user, homeId));
    }

    /** Setting → transfer the current home, confirmed, with the receiving account typed in. */
    private static TransferHomeActivity openTransfer(HomeActivity home, String receiver) {
        Drive.click(home, R.id.tv_setting);
        SettingActivity setting = Drive.next(SettingActivity.class);
        Drive.click(setting, R.id.rl_transfer_home);
        // A confirm dialog comes before the transfer screen opens.
        confirm("转移");
        TransferHomeActivity transfer = Drive.next(TransferHomeActivity.class);
        Drive.type(transfer, R.id.et_account, receiver);
        return transfer;
    }

    /** Add a room with a name and an icon, rename it, delete it; the home screen's room tabs follow. */
    @Test
    public void rooms_addRenameDelete() {
        String me = "13700060601";
        JsonObject user = Drive.account(me, PW);
        long homeId = CloudStore.num(cloudHome(user, "我的家"), "id");
        // The room is seeded before sign-in, so the app loads it as the first room tab.
        room(homeId, "客厅", "room_01");
        HomeActivity home = Drive.signIn(me, PW);
        awaitTitle(home, "我的家");
        Drive.await("the room tab", () -> roomTabs(home).equals(Arrays.asList("客厅")));

        Drive.click(home, R.id.tv_room_device_manage);
        click(popup().findViewById(R.id.ll_room_manage));
        RoomListActivity list = Drive.next(RoomListActivity.class);
        Drive.click(list, R.id.iv_right);
        RoomDetailActivity detail = Drive.next(RoomDetailActivity.class);
        Drive.click(detail, R.id.rl_set_name);
        editDialog("书房");
        Drive.click(detail, R.id.rl_device_room_img);
        // The icon picker is started for a result. The test opens it from that intent, saves icon
        // position 2 and passes its result code and intent back to the detail screen.
        Intent iconIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        RoomIconActivity icon = Drive.open(RoomIconActivity.class, iconIntent);
        click(item(icon.findViewById(R.id.rv_room_icon), 2));
        Drive.click(icon, R.id.tv_save);
        shadowOf(detail).receiveResult(iconIntent, shadowOf(icon).getResultCode(), shadowOf(icon).getResultIntent());
        Drive.click(detail, R.id.tv_save);
        Drive.await("the room on the cloud", () -> cloudRoom(homeId, "书房") != null);
        // Icon position 2 is stored on the cloud room as room_03.
        assertEquals("room_03", CloudStore.str(cloudRoom(homeId, "书房"), "imgUrl"));
        long roomId = CloudStore.num(cloudRoom(homeId, "书房"), "id");
        // The list then holds the seeded room and the new one, and the room tabs follow in the
        // same order.
        Drive.await("the room listed", () -> count(list, R.id.rv_room) == 2);
        Drive.await("the room tab", () -> roomTabs(home).equals(Arrays.asList("客厅", "书房")));

        click(item(list.findViewById(R.id.rv_room), 1));
        RoomDetailActivity rename = Drive.next(RoomDetailActivity.class);
        Drive.click(rename, R.id.rl_set_name);
        editDialog("儿童房");
        Drive.click(rename, R.id.tv_save);
        // The rename is found by the room's cloud id, since the name has changed.
        Drive.await("the rename on the cloud", () -> "儿童房".equals(CloudStore.str(cloud.store.get("rooms", roomId), "name")));
        Drive.await("the renamed tab", () -> roomTabs(home).equals(Arrays.asList("客厅", "儿童房")));

        // Deleting through the row's swipe menu removes the room from the cloud, from the list and
        // from ObjectBox.
        swipeDelete(list, 1);
        Drive.await("the room deleted on the cloud", () -> cloud.store.get("rooms", roomId) == null);
        Drive.await("the room gone from the list", () -> count(list, R.id.rv_room) == 1);
        assertNull(ObjectBox.get().boxFor(Room.class).get(roomId));
    }

    /** A city whose weather comes without a forecast: the city and temperature show, no weather. */
    @Test
    public void homeScreen_weatherWithoutAForecast() {
        String me = "13700060702";
        Drive.account(me, PW);
        // The city's report carries a temperature but leaves both forecast fields null.
        WeatherServer.get().report("舟山市", 18, null, null);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setProvince("浙江省");
        fix.setCity("舟山市");
        // The location shadow delivers this fix when the app starts locating.
        ShadowAMapLocationClient.fix = fix;
        HomeActivity home = Drive.signIn(me, PW);

        // The city text is polled because the weather arrives after the location fix, not at
        // sign-in.
        Drive.await("the weather", () -> "舟山市".equals(text(home, R.id.tv_address)));
        String none = home.getString(R.string.home_weather_no);
        // With no forecast, both the weather and the quality field show the same no-weather
        // string, while the temperature still shows.
        assertEquals(none, text(home, R.id.tv_weather));
        assertTrue(text(home, R.id.tv_tem).startsWith("18"));
        assertEquals(none, text(home, R.id.tv_quality));
    }

    /**
     * The home screen: the home's name, the weather of the city the location gives, the four
     * tabs, the add menu and the common-device menu opening their screens.
     */
    @Test
    public void homeScreen_weatherTabsAndMenus() {
        String me = "13700060701";
        JsonObject user = Drive.account(me, PW);
        long homeId = CloudStore.num(cloudHome(user, "我的家"), "id");
        // The room's id is checked later as the extra passed to the common-device screen.
        long roomId = CloudStore.num(room(homeId, "卧室", "room_02"), "id");
        WeatherServer.get().report("杭州市", 26, "多云", "东南风");
        AMapLocation fix = new AMapLocation("lbs");
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        ShadowAMapLocationClient.fix = fix;
        HomeActivity home = Drive.signIn(me, PW);
        awaitTitle(home, "我的家");

        Drive.await("the weather", () -> "杭州市".equals(text(home, R.id.tv_address)));
        assertEquals("多云", text(home, R.id.tv_weather));
        assertTrue(text(home, R.id.tv_tem).startsWith("26"));
        assertEquals("东南风", text(home, R.id.tv_quality));

        ViewPager pages = home.findViewById(R.id.vp_home);
        // Clicking device, smart, mine and home in turn gives pages 1, 2, 3 and then 0, since (3 +
        // 1) % 4 is 0.
        int[] tabs = {R.id.ll_bottom_device, R.id.ll_bottom_smart, R.id.ll_bottom_mine, R.id.ll_bottom_home};
        for (int i = 0; i < tabs.length; i++) {
            Drive.click(home, tabs[i]);
            assertEquals((i + 1) % 4, pages.getCurrentItem());
        }

        Drive.click(home, R.id.iv_add);
        click(popup().findViewById(R.id.tv_addRoom));
        RoomDetailActivity addRoom = Drive.next(RoomDetailActivity.class);
        // The add-room item opens the room screen for the current home.
        assertEquals(homeId, addRoom.getIntent().getLongExtra("home_id", 0));
        Drive.click(home, R.id.iv_add);
        click(popup().findViewById(R.id.tv_addDivace));
        assertNotNull(Drive.next(SelectDeviceActivity.class));
        Drive.click(home, R.id.iv_add);
        click(popup().findViewById(R.id.tv_addSmart));
        assertNotNull(Drive.next(SelectSceneTypeActivity.class));

        // The popup is opened again on each try, because one built before the room loaded would
        // stay empty.
        Drive.await("the room in the common-device menu", () -> {
            Drive.click(home, R.id.tv_room_device_manage);
            return count(popup(), R.id.rv_room) == 1;
        });
        click(item(popup().findViewById(R.id.rv_room), 0));
        SelectCommonDeviceActivity common = Drive.next(SelectCommonDeviceActivity.class);
        // The chosen room's id and name travel to the common-device screen as extras.
        assertEquals(roomId, common.getIntent().getLongExtra("select_common_device_room_id", 0));
        assertEquals("卧室", common.getIntent().getStringExtra("select_common_device_room_name"));
        Drive.click(home, R.id.tv_room_device_manage);
        click(popup().findViewById(R.id.ll_room_manage));
        // Room management opens for the current home.
        assertEquals(homeId, Drive.next(RoomListActivity.class).getIntent().getLongExtra("home_id", 0));
    }

    // ---- the rules the jobs rest on ----

    /**
     * A home shared with the user: the home screen keeps its add menu, room menu and arming to
     * the owner; home management lists it apart, where a tap opens no detail screen (leaving it
     * is the long press of shareHomeWithAccount_thenTheOtherAccountLeaves).
     */
    @Test
    public void sharedHome_isReadOnlyForTheUserItIsSharedWith() {
        String owner = "13700060801";
        String me = "13700060802";
        JsonObject ownerUser = Drive.account(owner, PW);
        JsonObject user = Drive.account(me, PW);
        JsonObject theirs = cloudHome(ownerUser, "我的家");
        // The owner's home record gets a distinct name, then the user is linked to it with
        // relation 1.
        theirs.addProperty("name", "朋友家");
        HomeRoutes.link(cloud, theirs, user, 1);
        HomeActivity home = Drive.signIn(me, PW);
        awaitTitle(home, "我的家");

        Drive.click(home, R.id.ll_title);
        // Row 1 of the popup is the home shared with this user.
        click(item(popup().findViewById(R.id.rv_home), 1));
        awaitTitle(home, "朋友家");
        Drive.click(home, R.id.iv_add);
        // The add menu, the room menu and arming each show a refusal toast instead of acting.
        assertEquals("没有操作权限", ShadowToast.getTextOfLatestToast());
        Drive.click(home, R.id.tv_room_device_manage);
        assertEquals("没有操作权限", ShadowToast.getTextOfLatestToast());
        Drive.click(home, R.id.ll_airming);
        assertEquals("共享家庭没有此权限", ShadowToast.getTextOfLatestToast());

        Drive.click(home, R.id.ll_title);
        click(popup().findViewById(R.id.ll_home_manage));
        HomeManageActivity manage = Drive.next(HomeManageActivity.class);
        // Own and shared homes appear in separate lists, one row each.
        Drive.await("the homes listed apart", () -> count(manage, R.id.rv_own_home) == 1 && count(manage, R.id.rv_shared_home) == 1);
        // Drains the intents started so far, so the check after the tap sees only what the tap
        // starts.
        while (Drive.nextIntent() != null) {
            // screens opened so far
        }
        click(item(manage.findViewById(R.id.rv_shared_home), 0));
        // A tap on a shared home starts no screen.
        assertNull(Drive.nextIntent());
    }

    /**
     * The selected home is kept when the user logs out and in again; deleting the current home
     * makes the first remaining home current; the last home is neither deleted nor transferred.
     */
    @Test
    public void selectedHome_keptAcrossLogin_deletingItFallsBack_lastHomeKept() {
        String me = "13700060901";
        JsonObject user = Drive.account(me, PW);
        long firstId = CloudStore.num(cloudHome(user, "我的家"), "id");
        long studioId = CloudStore.num(HomeRoutes.createHome(cloud, user, "工作室", "home_04"), "id");
        HomeActivity home = Drive.signIn(me, PW);
        awaitTitle(home, "我的家");
        Drive.click(home, R.id.ll_title);
        click(item(popup().findViewById(R.id.rv_home), 1));
        // The second home becomes current before logging out.
        awaitTitle(home, "工作室");

        Drive.click(home, R.id.tv_setting);
        SettingActivity setting = Drive.next(SettingActivity.class);
        Drive.click(setting, R.id.tv_logout);
        confirm("确定");
        LoginActivity login = Drive.next(LoginActivity.class);
        // Pauses, stops and destroys the home and setting screens as a cleared task would, so the
        // next HomeActivity is a new one.
        clearTask(home, setting);
        Drive.type(login, R.id.et_account, me);
        Drive.type(login, R.id.et_password, PW);
        Drive.click(login, R.id.tv_login);
        HomeActivity again = Drive.next(HomeActivity.class);
        // After logging in again, the second home is current once more, and the stored User
        // agrees.
        awaitTitle(again, "工作室");
        assertEquals(studioId, storedUser(user).getSelectedHomeId());

        // The detail is reached through MineFragment's list this time, not through home
        // management.
        HomeDetailActivity detail = mineHomeDetail(again, "工作室");
        Drive.click(detail, R.id.tv_right);
        confirm("确定");
        Drive.await("the home deleted", detail::isFinishing);
        awaitTitle(again, "我的家");
        // Deleting the current home makes the first remaining one current, both on screen and on
        // the stored User.
        assertEquals(firstId, storedUser(user).getSelectedHomeId());

        // one home left: it is not deleted, nor transferred
        int deletes = countRequests("POST api/home/delete.do");
        // The delete requests are counted before the attempt, to show that the last home's delete
        // never reaches the cloud.
        HomeDetailActivity last = mineHomeDetail(again, "我的家");
        Drive.click(last, R.id.tv_right);
        confirm("确定");
        assertEquals("至少要保留一个家庭", ShadowToast.getTextOfLatestToast());
        Drive.click(again, R.id.tv_setting);
        Drive.click(Drive.next(SettingActivity.class), R.id.rl_transfer_home);
        // Transfer is refused as well, with a toast, before its screen opens.
        assertEquals("至少需要两个家庭才能转移", ShadowToast.getTextOfLatestToast());
        assertEquals(deletes, countRequests("POST api/home/delete.do"));
    }

    /**
     * What is refused before anything reaches the cloud, or by it: deleting a home with a
     * gateway, deleting the last room, sharing with a wrong SMS code.
     */
    @Test
    public void refusals_gatewayHomeLastRoomWrongCode() {
        String me = "13700061001";
        String friend = "13700061002";
        JsonObject user = Drive.account(me, PW);
        JsonObject other = Drive.account(friend, PW);
        long homeId = CloudStore.num(cloudHome(user, "我的家"), "id");
        room(homeId, "客厅", "room_01");
        // The home with a gateway is own-home position 1, after the starting home.
        gateway(HomeRoutes.createHome(cloud, user, "老房子", "home_02"), "00124B0006100001");
        HomeActivity home = Drive.signIn(me, PW);
        awaitTitle(home, "我的家");

        int homeDeletes = countRequests("POST api/home/delete.do");
        HomeDetailActivity gatewayHome = homeDetail(home, 1);
        Drive.click(gatewayHome, R.id.tv_right);
        confirm("确定");
        assertEquals("家庭下还有网关，请先解绑网关", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any request, so the count of delete requests stays the same.
        assertEquals(homeDeletes, countRequests("POST api/home/delete.do"));

        Drive.click(home, R.id.tv_room_device_manage);
        click(popup().findViewById(R.id.ll_room_manage));
        RoomListActivity list = Drive.next(RoomListActivity.class);
        Drive.await("the room listed", () -> count(list, R.id.rv_room) == 1);
        int roomDeletes = countRequests("POST api/room/delete.do");
        // Deleting the only room is refused in the app, and no delete request is made.
        swipeDelete(list, 0);
        assertEquals("至少保留一个房间", ShadowToast.getTextOfLatestToast());
        assertEquals(roomDeletes, countRequests("POST api/room/delete.do"));

        HomeDetailActivity detail = homeDetail(home, 0);
        Drive.click(detail, R.id.rl_home_shared);
        SharedHomeActivity shared = Drive.next(SharedHomeActivity.class);
        Drive.click(shared, R.id.tv_right);
        AddSharedActivity add = Drive.open(AddSharedActivity.class, shadowOf(shared).getNextStartedActivityForResult().intent);
        Drive.type(add, R.id.et_account, friend);
        Drive.click(add, R.id.tv_get_verification);
        Drive.await("the SMS code", () -> UserRoutes.smsCode(cloud, friend) != null);
        // Types a code that surely differs from the one issued: 111111 if the issued code is
        // 000000, otherwise 000000.
        Drive.type(add, R.id.et_verification, "000000".equals(UserRoutes.smsCode(cloud, friend)) ? "111111" : "000000");
        Drive.click(add, R.id.tv_sure);
        Drive.awaitToast("验证码错误");
        assertFalse(add.isFinishing());
        // The wrong code leaves the add screen open and creates no link on the cloud.
        assertNull(HomeRoutes.linkOf(cloud, other, homeId));
    }

    // ---- helpers ----

    private void awaitTitle(HomeActivity home, String name) {
        // Polls the title text, since switching and loading homes finish after the click.
        Drive.await("the home screen showing " + name, () -> name.equals(text(home, R.id.tv_title)));
    }

    /** HomeFragment's popup → home management → the own home at this position → its detail screen. */
    private HomeDetailActivity homeDetail(HomeActivity home, int position) {
        Drive.click(home, R.id.ll_title);
        click(popup().findViewById(R.id.ll_home_manage));
        HomeManageActivity manage = Drive.next(HomeManageActivity.class);
        // Waits for at least position + 1 rows, so the row at that position exists to be clicked.
        Drive.await("the own homes", () -> count(manage, R.id.rv_own_home) > position);
        click(item(manage.findViewById(R.id.rv_own_home), position));
        return Drive.next(HomeDetailActivity.class);
    }

    /** MineFragment's list of homes (it shows them 2 s after they change) → this home's detail screen. */
    private HomeDetailActivity mineHomeDetail(HomeActivity home, String name) {
        RecyclerView homes = home.findViewById(R.id.rv_home_manage);
        int[] position = {-1};
        Drive.await("MineFragment listing " + name, () -> {
            // Each poll advances the main looper by 2 s, because the fragment shows its list that
            // long after a change.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            HomeManageRVAdapter adapter = (HomeManageRVAdapter) homes.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // A one-element array lets the lambda keep the match; if names repeat, the last
                // matching row wins.
                if (name.equals(adapter.getData(i).getHome().getName())) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        click(item(homes, position[0]));
        return Drive.next(HomeDetailActivity.class);
    }

    private JsonObject cloudHome(JsonObject user, String name) {
        synchronized (cloud.store) {
            // Follows every homeUsers link of the user, owned or shared, since the relation is not
            // filtered. Returns null when no linked home has this name.
            for (JsonObject link : cloud.store.where("homeUsers", l -> CloudStore.num(l, "userId") == CloudStore.num(user, "id"))) {
                JsonObject home = cloud.store.get("homes", CloudStore.num(link, "homeId"));
                if (home != null && name.equals(CloudStore.str(home, "name"))) {
                    return home;
                }
            }
            return null;
        }
    }

    private JsonObject cloudRoom(long homeId, String name) {
        synchronized (cloud.store) {
            // Returns the first room of the home with this name, or null when there is none.
            return cloud.store.first("rooms", r -> CloudStore.num(r, "homeId") == homeId && name.equals(CloudStore.str(r, "name")));
        }
    }

    /** A room the home already has on the cloud. */
    private JsonObject room(long homeId, String name, String icon) {
        JsonObject room = new JsonObject();
        room.addProperty("name", name);
        room.addProperty("imgUrl", icon);
        room.addProperty("homeId", homeId);
        // The creation time is written in milliseconds.
        room.addProperty("createTime", System.currentTimeMillis());
        synchronized (cloud.store) {
            // insert returns the stored record, whose id the tests read back.
            return cloud.store.insert("rooms", room);
        }
    }

    /** A gateway the home already has on the cloud. */
    private void gateway(JsonObject home, String zigbeeMac) {
        JsonObject gateway = new JsonObject();
        gateway.addProperty("homeId", CloudStore.num(home, "id"));
        gateway.addProperty("zigbeeMac", zigbeeMac);
        gateway.addProperty("name", "网关");
        gateway.addProperty("defendStatus", "02");
        // Inserted under the store's lock, like the other seeding helpers.
        synchronized (cloud.store) {
            cloud.store.insert("gateways", gateway);
        }
    }

    private User storedUser(JsonObject user) {
        // The local User is found by the cloud user's id.
        return ObjectBox.get().boxFor(User.class).get(CloudStore.num(user, "id"));
    }

    private static List<String> homeNames(List<Home> homes) {
        List<String> names = new ArrayList<>();
        for (Home home : homes) {
            names.add(home.getName());
        }
        return names;
    }

    private int countRequests(String request) {
        // Counts only exact matches of method and path, such as POST api/home/delete.do.
        int n = 0;
        for (String r : cloud.requests()) {
            if (r.equals(request)) {
                n++;
            }
        }
        return n;
    }

    /** What FLAG_ACTIVITY_CLEAR_TASK does to the screens below a new task's first one. */
    private static void clearTask(Activity... activities) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : activities) {
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
        }
        // Runs the work the lifecycle calls posted, before the login screen is used.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int id) {
        return count(activity.getWindow().getDecorView(), id);
    }

    private static int count(View root, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        // A list with no adapter yet counts as 0 rows, so awaits can poll before the list is set
        // up.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static void click(View view) {
        assertNotNull(view);
        // Fails at once on a missing view, then idles the looper so the click's posted work has
        // run before the caller goes on.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row view at a position, laid out if its list has not been yet (popup windows). */
    private static View item(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // The first retry scrolls to the row and idles the looper, for rows not yet bound.
            rv.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            holder = rv.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) {
            // Popup lists may never be laid out, so the second retry measures at 1080 wide and up
            // to 1920 tall, then lays the list out.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            holder = rv.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The content of the popup window shown last. */
    private static View popup() {
        // Reads the popup window that was shown last, through the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static int homePopupCount(HomeActivity home) {
        Drive.click(home, R.id.ll_title);
        View content = popup();
        int n = count(content, R.id.rv_home);
        // Dismisses the popup once counted, so the screen is left without it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        return n;
    }

    /** Types into the app's EditDialog shown last and confirms. */
    private static void editDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText(text);
        // Clicking confirm also idles the looper, so the dialog's result has run on return.
        click(dialog.findViewById(R.id.confirm_button));
    }

    /** Clicks the button with this text in the dialog shown last (SweetAlertDialog). */
    private static void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Finds the button by its text anywhere in the dialog's view tree.
        View view = withText(dialog.getWindow().getDecorView(), button);
        assertNotNull("no button " + button, view);
        click(view);
    }

    private static View withText(View view, String text) {
        // Searches depth first and returns the first view whose text matches exactly, in child
        // order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row's swipe-menu "删除" item, as a user swipes the row and taps it. */
    private static void swipeDelete(RoomListActivity list, int position) {
        // Finds the delete item inside the row's own view tree and clicks it, without a swipe
        // gesture.
        click(withText(item(list.findViewById(R.id.rv_room), position), "删除"));
    }

    private static List<String> roomTabs(HomeActivity home) {
        ViewPager rooms = home.findViewById(R.id.vp_room);
        List<String> titles = new ArrayList<>();
        // With no adapter yet, the result is an empty list, so awaits can poll before the tabs
        // exist.
        if (rooms.getAdapter() != null) {
            for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
                titles.add(String.valueOf(rooms.getAdapter().getPageTitle(i)));
            }
        }
        return titles;
    }

    private static View fragmentView(SharedUserListActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tags passed in the tests are enable and disable.
        return fragment.getView();
    }

    /** Whether the image shows the QR code of this text, as the app's QR library draws it. */
    private static boolean showsQrCode(ImageView image, String text) {
        // Until a bitmap drawable is set, the result is false, so an await keeps polling.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Draws the expected code with the same library at the image's size and compares the
        // pixels.
        return shown.sameAs(CodeCreator.createQRCode(text, image.getWidth(), image.getHeight(), null));
    }

    private static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the stream, then decodes the bytes as
            // UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Stands in for the AMap location client in these tests: the SDK gets its fix from AMap's
     * location servers, which a test can't reach. The listener the app sets gets the fix the test
     * gives (where the device is), on the main thread, each time the app starts locating; with
     * none given, no fix comes, as on a device without one.
     */
    @Implements(AMapLocationClient.class)
    public static class ShadowAMapLocationClient {

        /**
         * Static, so a test can set it before the app creates its client; newProcess resets it.
         */
        static AMapLocation fix;

        /**
         * The listener the app set on this client, kept so startLocation can answer it.
         */
        private AMapLocationListener listener;

        /**
         * Nothing runs here, so no part of the SDK's own setup takes place.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        /**
         * The options are ignored, since every fix comes from the test.
         */
        @Implementation
        protected void setLocationOption(AMapLocationClientOption option) {
        }

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void startLocation() {
            // The fix is read when locating starts, and nothing is sent while either the fix or
            // the listener is missing.
            AMapLocation location = fix;
            if (location != null && listener != null) {
                // Posting to the main looper delivers the fix on the next idle, after
                // startLocation returns, as a real answer would arrive.
                new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
            }
        }

        /**
         * Stopping does nothing, so a fix already posted is still delivered.
         */
        @Implementation
        protected void stopLocation() {
        }
    }
}
