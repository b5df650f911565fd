/*
 * Hosts the main screen: a pager of four fragments switched by a bottom bar, plus a voice button
 * that opens a separate screen. preInitView reads the chosen home and schedules a one-second
 * delayed jump to a screen named in the launching intent, as sent from a push notification.
 * initView registers screen and network receivers, asks for notification permission if it is off
 * and shows the user agreement. initData builds the pages, passing in the home read in
 * preInitView, so that read must happen first. bindListener keeps tab selection, pager position
 * and status bar style in step. The global login flag is set on entry and cleared in onDestroy.
 */
package com.example.penn.gtjhome.ui.index;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseNormalActivity;
import com.example.penn.gtjhome.bean.JPushBean;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.receiver.NetWorkReceiver;
import com.example.penn.gtjhome.receiver.ScreenBroadcastReceiver;
import com.example.penn.gtjhome.ui.home.homemanage.HomeManageActivity;
import com.example.penn.gtjhome.ui.index.device.DeviceFragment;
import com.example.penn.gtjhome.ui.index.home.HomeFragment;
import com.example.penn.gtjhome.ui.index.mine.MineFragment;
import com.example.penn.gtjhome.ui.index.smart.SmartFragment;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.ui.usermessage.messagecategory.MessageCategoryActivity;
import com.example.penn.gtjhome.ui.usermessage.messagelist.MessageListActivity;
import com.example.penn.gtjhome.ui.voice.VoiceActivity;
import com.example.penn.gtjhome.util.NotificationsUtils;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.UserAgreementUtil;
import com.example.penn.gtjhome.widget.NoScrollViewPager;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends BaseNormalActivity {

    @BindView(R.id.vp_home)
    NoScrollViewPager vpHome;
    @BindView(R.id.ll_bottom_home)
    LinearLayout llBottomHome;
    @BindView(R.id.ll_bottom_device)
    LinearLayout llBottomDevice;
    @BindView(R.id.iv_bottom_voice)
    ImageView ivBottomVoice;
    @BindView(R.id.ll_bottom_smart)
    LinearLayout llBottomSmart;
    @BindView(R.id.ll_bottom_mine)
    LinearLayout llBottomMine;
    @BindView(R.id.ll_home_main)
    LinearLayout llHomeMain;
    private ScreenBroadcastReceiver screenBroadcastReceiver;
    private NetWorkReceiver netWorkReceiver;
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 makes the first
     * press always show the hint.
     */
    private long exitTime = 0;//记录点击时间
    /**
     * Set only by onNewIntent and used as the page to show.
     */
    private int homePosition = 0;//当前页面位置
    /**
     * May be null when the launching intent has no "selected_home" extra; it is passed unchanged
     * to the first page.
     */
    private Home home;

    @Override
    protected void preInitView() {
        // Cleared again in onDestroy.
        JZHomeApplication.isLogin = true;

        home = getIntent().getParcelableExtra("selected_home");

        // 延迟1秒后在主线程处理跳转
        ThreadPoolManager.instance()
                .schedule(new Runnable() {
                    @Override
                    public void run() {
                        // The scheduled task runs on a pool thread, so the jump is posted back to
                        // the UI thread before any activity is started.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toOtherActivity();
                            }
                        });
                    }
                }, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 跳转到其他页面
     */
    private void toOtherActivity() {
        // Both extras must be non-empty for any jump; a normal launch without them opens nothing
        // here.
        String otherActivity = getIntent().getStringExtra("otherActivity");
        String jPushStr = getIntent().getStringExtra("jPushStr");
        Gson gson = new Gson();
        // Only the video record case reads from this box.
        Box<Device> deviceBox = ObjectBox.get().boxFor(Device.class);
        if (!TextUtils.isEmpty(otherActivity) && !TextUtils.isEmpty(jPushStr)) {
            // 是从notification跳转过来的，打开Activity
            JPushBean jPushBean = gson.fromJson(jPushStr, JPushBean.class);
            // Maps the target name to a case number. An unknown name keeps -1, which matches no
            // case, so nothing opens; e.g. "HomeManageActivity" gives 2 and opens home management.
            int whichActivity = -1;
            switch (otherActivity) {
                case "MessageListActivity":
                    whichActivity = 1;
                    break;
                case "MessageRecordActivity":
                    whichActivity = 0;
                    break;
                case "HomeManageActivity":
                    whichActivity = 2;
                    break;
                case "MessageCategoryActivity":
                    whichActivity = 3;
                    break;
            }
            switch (whichActivity) {
                case 0:
                    // Content must hold a device id as decimal text; Long.parseLong throws
                    // NumberFormatException on other text, and this method does not catch it.
                    if (!TextUtils.isEmpty(jPushBean.getContent())) {
                        // 视频记录列表
                        Intent intent = new Intent(mContext, MessageRecordActivity.class);
                        long deviceId = Long.parseLong(jPushBean.getContent());
                        // Ids of 0 or less, or ids with no stored device, open nothing; e.g.
                        // content "15" opens the record list only if device 15 is in the box.
                        if (deviceId > 0) {
                            Device device = deviceBox.get(deviceId);
                            if (device != null) {
                                intent.putExtra("device", device);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case 1:
                    // Content is only checked for being non-empty; its value is not passed on, and
                    // the list always opens with message_type 2.
                    if (!TextUtils.isEmpty(jPushBean.getContent())) {
                        // 跳转通知列表
                        Intent accountIntent = new Intent(mContext, MessageListActivity.class);
                        accountIntent.putExtra("message_type", 2);
                        startActivity(accountIntent);
                    }
                    break;
                case 2:
                    // As in case 1, the content only gates the jump and is not passed to the
                    // screen.
                    if (!TextUtils.isEmpty(jPushBean.getContent())) {
                        // 跳转到家庭管理界面
                        startActivity(new Intent(mContext, HomeManageActivity.class));

                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(jPushBean.getContent())) {
                        // 跳转到消息分类界面
                        startActivity(new Intent(mContext, MessageCategoryActivity.class));

                    }
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        // Transparent bar matches the styling onPageSelected gives page 0, the page shown first.
        mImmersionBar.transparentStatusBar().init();

        screenBroadcastReceiver = new ScreenBroadcastReceiver();
        // Released through the matching unregister call in onDestroy.
        screenBroadcastReceiver.registerScreenBroadcastReceiver(mContext);

        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netWorkReceiver = new NetWorkReceiver();
        // Receives connectivity changes while this screen lives; unregistered in onDestroy.
        mContext.registerReceiver(netWorkReceiver, networkFilter);

        if (!NotificationsUtils.isNotificationEnabled(mContext)) {
            // Shown only when the app's notifications are off; cancel just closes the dialog,
            // confirm opens the app's system settings page.
            new SweetAlertDialog(mContext, 3)
                    .setTitleText(getString(R.string.home_notification_permission_title))
                    .setContentText(getString(R.string.home_notification_permission_content))
                    .setCancelText(getString(R.string.app_common_cancel))
                    .setConfirmText(getString(R.string.app_common_sure))
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();

                            Intent intent = new Intent();
                            // NEW_TASK lets the settings screen start in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // API 9 and above use the app details settings action with a package
                            // URI; older versions name the InstalledAppDetails component directly
                            // and pass the package name as an extra.
                            if (Build.VERSION.SDK_INT >= 9) {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= 8) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings",
                                        "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName",
                                        getPackageName());
                            }

                            startActivity(intent);
                        }
                    }).show();
        }

        // 显示用户使用协议
        UserAgreementUtil.showAgreement(this);

    }

    @Override
    protected void initData() {
        // List order fixes the page indexes used by the tab clicks, onPageSelected and
        // onNewIntent: 0 home, 1 device, 2 smart, 3 mine.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(HomeFragment.newInstance(home));
        fragmentList.add(DeviceFragment.newInstance());
        fragmentList.add(SmartFragment.newInstance());
        fragmentList.add(MineFragment.newInstance());
        HomeVPAdapter adapter = new HomeVPAdapter(getSupportFragmentManager(), fragmentList);
        vpHome.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page alive once created, since no page is more
        // than three away from another.
        vpHome.setOffscreenPageLimit(3);
        // The first page is not reached by a tab click, so its tab is marked selected here.
        llBottomHome.setSelected(true);
    }
    @Override
    protected boolean isInitBar() {
        // Returns false; this activity configures mImmersionBar itself in initView and
        // onPageSelected.
        return false;
    }
    @Override
    protected void bindListener() {
        // Each tab clears all tabs, marks itself and moves the pager; when the page actually
        // changes, onPageSelected also sets the status bar style.
        llBottomHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllNoSelected();
                llBottomHome.setSelected(true);
                vpHome.setCurrentItem(0);
            }
        });
        llBottomDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllNoSelected();
                llBottomDevice.setSelected(true);
                vpHome.setCurrentItem(1);
            }
        });
        llBottomSmart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllNoSelected();
                llBottomSmart.setSelected(true);
                vpHome.setCurrentItem(2);
            }
        });
        llBottomMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllNoSelected();
                llBottomMine.setSelected(true);
                vpHome.setCurrentItem(3);
            }
        });
        ivBottomVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VoiceActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On Lollipop and later the voice icon is shared with VoiceActivity as a scene
                    // transition keyed by the voice string; older versions start it plainly.
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(HomeActivity.this, ivBottomVoice, getString(R.string.voice)).toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });
        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setAllNoSelected();
                // Pages 0 and 3 get a transparent bar with light text, pages 1 and 2 a white bar
                // with dark text; the tab is reselected here so swipes and tab clicks end in the
                // same state.
                switch (i) {
                    case 0:
                        llBottomHome.setSelected(true);
                        mImmersionBar.statusBarDarkFont(false).transparentStatusBar().init();
                        break;
                    case 1:
                        llBottomDevice.setSelected(true);
                        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

                        break;
                    case 2:
                        llBottomSmart.setSelected(true);
                        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
                        break;
                    case 3:
                        llBottomMine.setSelected(true);
                        mImmersionBar.statusBarDarkFont(false).transparentStatusBar().init();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Clears only the four page tabs; the voice icon is not a tab and is left alone.
     */
    private void setAllNoSelected() {
        llBottomHome.setSelected(false);
        llBottomDevice.setSelected(false);
        llBottomSmart.setSelected(false);
        llBottomMine.setSelected(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit. E.g. a first press at t=10000 shows the hint and
            // stores 10000; a second at 11500 gives 1500, not over 2000, and exits, while one at
            // 12500 gives 2500 and shows the hint again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                //大于2000ms则认为是误操作，使用Toast进行提示
                ToastUtils.showToast("再按一次退出程序");
                //并记录下本次点击"返回键"的时刻，以便下次进行判断
                exitTime = System.currentTimeMillis();
            } else {
                //小于2000ms则认为是用户确实希望退出程序-调用System.exit()方法进行退出
                finish();
                // System.exit(0) after finish() ends the whole process, not just this screen.
                System.exit(0);
            }
            // The back press is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the flag set in preInitView, then releases both receivers registered in initView.
        JZHomeApplication.isLogin = false;
        screenBroadcastReceiver.unRegisterScreenBroadcastReceiver(mContext);
        unregisterReceiver(netWorkReceiver);//注销广播
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives 0, the home page; values follow the page order built in initData.
        homePosition = intent.getIntExtra("home_position", 0);
        vpHome.setCurrentItem(homePosition);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public int getLayoutId() {
        // Layout must contain every id bound in HomeActivity_ViewBinding.
        return R.layout.activity_home;
    }


}
