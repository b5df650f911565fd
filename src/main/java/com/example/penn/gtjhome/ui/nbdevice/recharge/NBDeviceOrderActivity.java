/*
 * Payment screen that shows an amount handed over in the launching intent and lets the user pick
 * one of two payment options. The amount is read in preInitView so initView can format it. The two
 * option rows act as a pair with one selected at a time, starting with the first.
 */
package com.example.penn.gtjhome.ui.nbdevice.recharge;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;

import java.text.DecimalFormat;

public class NBDeviceOrderActivity extends BaseTitleActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.rl_wx_pay)
    RelativeLayout rlWxPay;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout rlAliPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    private float amount;


    @Override
    protected void preInitView() {
        // Read as a float extra, matching the float put by the recharge screen; a missing extra
        // gives 0, shown as ￥0.00.
        amount = getIntent().getFloatExtra("amount", 0);
    }

    @Override
    protected void initView() {
        setTitleName("在线支付");
        // Two decimal places with at least one integer digit, so 5.0 shows as 5.00 and 0.5 as
        // 0.50.
        DecimalFormat amountFormat = new DecimalFormat("##0.00");
        tvAmount.setText("￥" + amountFormat.format(amount));
        rlWxPay.setSelected(true);
    }

    @Override
    protected void bindListener() {
        rlWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting one row always deselects the other, keeping exactly one choice active.
                rlWxPay.setSelected(true);
                rlAliPay.setSelected(false);
            }
        });
        rlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlWxPay.setSelected(false);
                rlAliPay.setSelected(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nbdevice_order;
    }

    @Override
    protected void initData() {

    }
}
