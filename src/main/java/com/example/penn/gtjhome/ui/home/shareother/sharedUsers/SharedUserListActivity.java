/*
 * Shows the users of one home as two lists in one container and switches between them by hiding
 * and showing. Each list is a SharedUserListFragment: status 0 goes with the tvEnable tab and
 * status 1 with the tvDisable tab. The right title text turns edit mode on and off for the visible
 * fragment, which currentFragment tracks. The second right title text is select-all, and it is
 * visible only while editing. isEdit blocks tab switches during editing. After a successful status
 * change the fragment calls editComplete, which leaves edit mode and reloads both lists.
 */
package com.example.penn.gtjhome.ui.home.shareother.sharedUsers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;

public class SharedUserListActivity extends BaseTitleActivity implements SharedUserListFragment.EditStateListener {
    @BindView(R.id.tv_enable)
    TextView tvEnable;
    @BindView(R.id.tv_disable)
    TextView tvDisable;
    @BindView(R.id.container)
    FrameLayout container;
    private SharedUserListFragment enableFragment;
    private SharedUserListFragment disableFragment;
    private SharedUserListFragment currentFragment;

    private long homeId;
    private boolean isEdit=false;//是否是编辑状态

    @Override
    protected void preInitView() {
        // homeId falls back to 0 when the intent has no "home_id" extra, and it is passed
        // unchanged to both fragments.
        homeId = getIntent().getLongExtra("home_id", 0);
        setTitleName("已扫码用户");
        setTitleTvRight(R.string.app_common_edit);
        setTitleTvRight2(R.string.app_common_all_select);
        // Select-all stays hidden until the edit text is tapped, because it acts only on a
        // fragment that is in edit mode.
        setTitleTvRight2Visibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvEnable.setSelected(true);
        tvDisable.setSelected(false);

        // After the activity is recreated, the fragment manager still holds the fragments under
        // these tags, so reusing them keeps a second copy from being added to the container.
        enableFragment = (SharedUserListFragment) getSupportFragmentManager().findFragmentByTag("enable");
        disableFragment = (SharedUserListFragment) getSupportFragmentManager().findFragmentByTag("disable");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (enableFragment == null) {
            enableFragment = SharedUserListFragment.newInstance(homeId, 0);
            transaction.add(R.id.container, enableFragment, "enable");
        }
        if (disableFragment == null) {
            disableFragment = SharedUserListFragment.newInstance(homeId, 1);
            transaction.add(R.id.container, disableFragment, "disable");
        }
        // Hide and show run whether the fragments were reused or new, so the enable tab is always
        // the one shown, matching the tab selection set above.
        transaction.hide(disableFragment);
        transaction.show(enableFragment);
        transaction.commit();
        // currentFragment must always be the shown fragment, because the edit, complete and
        // select-all handlers all call into it.
        currentFragment = enableFragment;
    }

    @Override
    protected void bindListener() {
        tvEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab taps are ignored while editing, so edit mode can never stay active on a
                // hidden fragment.
                if (isEdit)return;
                tvEnable.setSelected(true);
                tvDisable.setSelected(false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(disableFragment);
                transaction.show(enableFragment).commit();
                currentFragment = enableFragment;
            }
        });
        tvDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit)return;
                tvEnable.setSelected(false);
                tvDisable.setSelected(true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(enableFragment);
                transaction.show(disableFragment).commit();
                currentFragment = disableFragment;
            }
        });
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEdit still holds the old state here, so true means "complete" was tapped and
                // false means "edit" was tapped; it is flipped only after the branch.
                if (isEdit){
                    setTitleTvRight(R.string.app_common_edit);
                    setTitleTvRight2Visibility(View.GONE);
                    currentFragment.cancelEditState();
                }else{
                    setTitleTvRight(R.string.app_common_complete);
                    setTitleTvRight2Visibility(View.VISIBLE);
                    currentFragment.editState();
                }
                isEdit=!isEdit;
            }
        });
        setTitleTvRight2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all toggles: see SharedUserListFragment.allSelect for how a second tap
                // clears the selection.
                currentFragment.allSelect();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_user_list;
    }

    /**
     * The fragment calls this after the server accepted a status change, and this can happen only
     * in edit mode because the bottom button is hidden otherwise. Since isEdit is true here,
     * flipping it sets it to false. Both fragments are then refreshed from page 0, so each list
     * shows the statuses now on the server.
     */
    @Override
    public void editComplete() {
        setTitleTvRight(R.string.app_common_edit);
        setTitleTvRight2Visibility(View.GONE);
        currentFragment.cancelEditState();
        isEdit=!isEdit;
        disableFragment.refresh();
        enableFragment.refresh();
    }

}
