/*
 * Lets the user pick a TV brand. The screen loads the brand list through AddTvViewModel into
 * SelectTvBrandRvAdapter and filters it as text is typed in the search box. A tap opens
 * CompareTvActivity with the chosen brand id and the device passed in by this screen's caller.
 * initView creates the wait dialog and the adapter that initData and bindListener then use, so it
 * has to run before them. A success result from the compare screen is passed on to this screen's
 * caller.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addbltv;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.blbean.AcBrand;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.List;

/**
 * 选择电视品牌
 */
public class SelectTvBrandActivity extends BaseTitleActivity {

    @BindView(R.id.rv_provider)
    RecyclerView rvProvider;
    @BindView(R.id.et_brand_search)
    EditText etBrandSearch;

    /**
     * Holds the brands shown in the list; its filter replaces the shown data with the matches for
     * the search text.
     */
    private SelectTvBrandRvAdapter rvAdapter;

    private AddTvViewModel viewModel;
    /**
     * The dialog cannot be cancelled by back or by an outside tap, so only the load callbacks in
     * initData close it.
     */
    private LoadingDailog waitDailog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_brand;
    }

    @Override
    protected void initView() {
        waitDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();

        setTitleName("选择品牌");
        rvProvider.setLayoutManager(new LinearLayoutManager(mContext));
        rvProvider.addItemDecoration(new DividerLinearItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.divider_gray));
        rvAdapter = new SelectTvBrandRvAdapter(mContext);
        rvProvider.setAdapter(rvAdapter);
    }

    @Override
    protected void initViewModel() {
        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so the same instance
        // is returned while the activity lives.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AddTvViewModel.class);
    }

    @Override
    protected void initData() {
        waitDailog.show();
        // The dialog is shown before the request, and both callbacks dismiss it; on error the list
        // is left as it was.
        viewModel.getTvBrandList(new EasyCommonCallback<List<AcBrand>>() {
            @Override
            public void success(List<AcBrand> data, String msg) {
                // Clearing before adding replaces the list rather than appending to it if the load
                // runs again.
                rvAdapter.clearAll();
                rvAdapter.addAll(data);
                waitDailog.dismiss();
            }

            @Override
            public void error(String msg) {
                waitDailog.dismiss();
            }
        });
    }

    @Override
    protected void bindListener() {
        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, CompareTvActivity.class);
                // position indexes the adapter's current data, which may be a filtered subset, so
                // the brand id is the one shown in the tapped row.
                intent.putExtra("brandid", rvAdapter.getData(position).getBrandid());
                // The device extra this screen received is forwarded unchanged; request code 1 is
                // the value onActivityResult checks.
                intent.putExtra("device", (Device) getIntent().getParcelableExtra("device"));
                startActivityForResult(intent, 1);
            }
        });

        etBrandSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters on the whole current text. The filter runs off the UI thread
                // and applies its result later, so the list can lag behind fast typing.
                rvAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning true consumes a hardware Enter key press so the field does not act on it;
        // every other editor action returns false and keeps its default handling.
        etBrandSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME action buttons deliver no key event
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result RESULT_SUCCESS from the compare screen is passed up and this screen closes, so the
        // flow returns to the caller in one step. Other results leave this screen open.
        if (requestCode == 1 && resultCode == ResultCode.RESULT_SUCCESS) {
            setResult(ResultCode.RESULT_SUCCESS);
            finish();
        }
    }
}
