/*
 * Fills a spinner from the own-home list that the view model reads from the local store,
 * preselects the home named by the incoming id, and on confirm sends the chosen home and the typed
 * account to the repository. The transfer callback then reloads the home list, and the screen
 * finishes when that reload ends, whether it succeeds or fails. initData uses the view model, so
 * initViewModel must have run before it.
 */
package com.example.penn.gtjhome.ui.setting.transferhome;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.remote.HomeRemoteDataSource;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 转移家庭
 * Hands one of the user's own homes to another account. The home opens at the one passed under
 * "home_id" and can be changed in the list; the receiving account is typed in. After the server
 * accepts, the home list is reloaded so the local store drops the transferred home, then the
 * screen closes.
 */
public class TransferHomeActivity extends BaseTitleActivity {

    @BindView(R.id.sp_home)
    Spinner spHome;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private TransferHomeViewModel viewModel;

    private long homeId;

    /**
     * Backs the spinner: index i here is item i in the spinner, which lets the click handler map
     * the selected position back to a home.
     */
    private List<Home> ownHomes = new ArrayList<>();

    @Override
    protected void preInitView() {
        homeId = getIntent().getLongExtra("home_id", 0);
    }

    @Override
    protected void initView() {
        setTitleName(R.string.setting_transfer_home);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(TransferHomeViewModel.class);
    }

    @Override
    protected void initData() {
        // A null result, which happens when no user is stored, leaves the list empty instead of
        // failing.
        List<Home> homes = viewModel.getOwnHomes();
        if (homes != null) {
            ownHomes.addAll(homes);
        }
        List<String> homeNames = new ArrayList<>();
        // Falls back to the first home when the id matches none; for example, own homes with ids 5
        // and 9 and a homeId of 9 give selected 1.
        int selected = 0;
        for (int i = 0; i < ownHomes.size(); i++) {
            homeNames.add(ownHomes.get(i).getName());
            if (ownHomes.get(i).id == homeId) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, homeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHome.setAdapter(adapter);
        // Selection is skipped on an empty list, where no position exists.
        if (!ownHomes.isEmpty()) {
            spHome.setSelection(selected);
        }
    }

    @Override
    protected void bindListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the get below: with no homes the spinner reports position -1, which
                // ownHomes.get would reject.
                if (ownHomes.isEmpty()) {
                    ToastUtils.showToast(mContext, "没有可转移的家庭");
                    return;
                }
                // Trimmed so that an account made only of spaces counts as empty.
                String account = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(mContext, "请输入接收家庭的账号");
                    return;
                }
                Home home = ownHomes.get(spHome.getSelectedItemPosition());
                BaseUtil.hintKb(TransferHomeActivity.this);
                viewModel.transferHome(home.id, account, home.getName(), new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        ToastUtils.showToast(mContext, "家庭转移成功");
                        // Reloads so the stored list no longer holds the moved home; the screen
                        // closes only after this finishes, either way.
                        viewModel.loadHomes(new HomeRemoteDataSource.LoadHomeListener() {
                            @Override
                            public void loadSuccess(List<Home> data) {
                                finish();
                            }

                            @Override
                            public void loadError() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void error(String msg) {
                        // On failure the screen stays open with the input kept, so the user can
                        // correct the account and retry.
                        ToastUtils.showToast(mContext, msg);
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_home;
    }
}
