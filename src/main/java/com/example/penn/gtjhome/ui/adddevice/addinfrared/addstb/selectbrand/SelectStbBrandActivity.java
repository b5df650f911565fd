/*
 * Lists set-top-box brands loaded through AddStbViewModel and narrows the list with the adapter's
 * Filter as the user types. A pick opens CompareStbActivity with three extras: the brand id, the
 * provider id this screen received, and the forwarded Device. When that screen returns
 * RESULT_SUCCESS, this one returns the same code and finishes. initView must run before initData,
 * because the waiting dialog that initData shows is created in initView.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectbrand;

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
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.AddStbViewModel;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.comparestb.CompareStbActivity;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.List;

public class SelectStbBrandActivity extends BaseTitleActivity {
    @BindView(R.id.rv_provider)
    RecyclerView rvProvider;
    @BindView(R.id.et_brand_search)
    EditText etBrandSearch;
    private SelectStbBrandRvAdapter rvAdapter;
    private AddStbViewModel viewModel;
    private LoadingDailog waitDailog;
    @Override
    protected void initView() {
        // The dialog is created here rather than in preInitView, and it cannot be cancelled by the
        // user, so the load callbacks must dismiss it.
        waitDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        setTitleName("选择品牌");
        rvProvider.setLayoutManager(new LinearLayoutManager(mContext));
        DividerLinearItemDecoration divider = new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray)
                ;
        rvProvider.addItemDecoration(divider);
        rvAdapter = new SelectStbBrandRvAdapter(mContext);
        rvProvider.setAdapter(rvAdapter);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AddStbViewModel.class);
    }

    @Override
    protected void initData() {
        waitDailog.show();
        //获取机顶盒品牌列表
        viewModel.getStbBrandList(new EasyCommonCallback<List<AcBrand>>() {
            @Override
            public void success(List<AcBrand> datas, String msg) {
                // Replaces rather than appends the rows. The adapter's filter later copies
                // whatever rows are present here the first time it runs, and uses that copy as its
                // full list.
                rvAdapter.clearAll();
                rvAdapter.addAll(datas);
                waitDailog.dismiss();
            }

            @Override
            public void error(String msg) {
                // On failure the list stays as it was and the message is not shown; dismissing is
                // still required since the user cannot cancel the dialog.
                waitDailog.dismiss();
            }
        });
    }

    @Override
    protected void bindListener() {
        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, CompareStbActivity.class);
                // The id comes from the row at the clicked position, which after filtering is the
                // position in the narrowed list.
                intent.putExtra("brandid",rvAdapter.getData(position).getBrandid());
                // Falls back to 0 when this screen was started without a "providerid" extra, and
                // that value is forwarded as is.
                intent.putExtra("providerid",getIntent().getIntExtra("providerid",0));
                intent.putExtra("device",(Device) getIntent().getParcelableExtra("device"));
                // Request code 1 must match the check in onActivityResult for a success to
                // propagate.
                startActivityForResult(intent,1);
            }
        });
        etBrandSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. Android's Filter matches on a worker thread, drops
                // earlier requests that have not started yet, and publishes on the UI thread;
                // typing "ab" requests "a" and then "ab".
                rvAdapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etBrandSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“Enter”键
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Consumes Enter key events so they get no further handling. Actions that
                    // arrive without a KeyEvent, or with another key, return false and take the
                    // default path.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_SUCCESS from CompareStbActivity is passed up and this screen finishes, so the
        // picker chain unwinds to its start.
        if (requestCode==1&&resultCode==ResultCode.RESULT_SUCCESS){
            setResult(ResultCode.RESULT_SUCCESS);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_brand;
    }
}
