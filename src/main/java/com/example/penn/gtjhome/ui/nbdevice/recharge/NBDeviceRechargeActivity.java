/*
 * Recharge screen for one device: shows its picture and name, offers a spinner of service periods,
 * and prices the chosen period from a fixed monthly price and discount. calculateAmount runs once
 * during initView and again on every spinner selection, keeping amount and the two price labels
 * current. Tapping the pay button opens the payment screen with the latest amount. The device must
 * be read in preInitView because initView uses it.
 */
package com.example.penn.gtjhome.ui.nbdevice.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

import java.text.DecimalFormat;

public class NBDeviceRechargeActivity extends BaseTitleActivity {
    @BindView(R.id.tv_recharge_amount)
    TextView tvRechargeAmount;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.rl_settlement)
    RelativeLayout rlSettlement;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_discount_amount)
    TextView tvDiscountAmount;
    @BindView(R.id.iv_device_img)
    ImageView ivDeviceImg;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    /**
     * Set from the "device" parcelable extra; initView reads its image and name without a null
     * check, so any launcher must supply it.
     */
    private Device device;
    //每个月的费用
    private float unitPrice = 10f;
    //折扣如7折
    private int discount = 5;
    //实付
    private float amount;
    //原费用减去折扣费用
    private float discountAmount;
    /**
     * Shared two-decimal formatter for every money label on this screen.
     */
    DecimalFormat amountFormat = new DecimalFormat("##0.00");
    @BindView(R.id.sp_time)
    AppCompatSpinner spTime;
    /**
     * Labels and month counts are parallel arrays: spinner position i shows times[i] and prices
     * months[i] months, so both must keep the same length and order.
     */
    private String[] times = {"1月", "3月", "6月", "1年", "3年", "5年", "10年"};
    private int[] months = {1, 3, 6, 12, 36, 60, 120};


    @Override
    protected void preInitView() {
        device = getIntent().getParcelableExtra("device");
    }

    @Override
    protected void initView() {
        setTitleName("充值订单");
        tvUnitPrice.setText("￥" + amountFormat.format(unitPrice));
        tvDiscount.setText(discount + "折");
        // The image name is "icon_" followed by the device's image field, resolved by name as a
        // mipmap resource.
        String resName = "icon_" + device.getImgUrl();
        int resId = ResUtil.getResourceID(mContext, "mipmap", resName);
        ImageManager.loadResImage(mContext, ivDeviceImg, resId);
        tvDeviceName.setText(device.getName());

        // The same row layout serves the closed spinner and its drop-down list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                R.layout.item_nb_recharge_time, times);
        adapter.setDropDownViewResource(R.layout.item_nb_recharge_time);
        spTime.setAdapter(adapter);

        //初始价格
        calculateAmount();
    }

    @Override
    protected void bindListener() {
        spTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recalculates on each selection, including the one the spinner reports after its
                // adapter is set.
                calculateAmount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NBDeviceOrderActivity.class);
                // amount is a float, so the payment screen must read it with getFloatExtra.
                intent.putExtra("amount", amount);
                startActivity(intent);
            }
        });
    }

    //计算支付费用
    private void calculateAmount() {
        // Price is months times monthly price times discount over ten; for "3月" at position 1 that
        // is 3 × 10 × 0.5 = 15.00.
        amount = months[spTime.getSelectedItemPosition()] * unitPrice * ((float) discount / 10);
        tvRechargeAmount.setText("￥" + amountFormat.format(amount));
        // The saving is the rest of the full price: 3 × 10 × (1 − 0.5) = 15.00, so paid plus saved
        // always equals the undiscounted total.
        discountAmount = months[spTime.getSelectedItemPosition()] * unitPrice * (1 - (float) discount / 10);
        tvDiscountAmount.setText("已优惠" + "￥" + amountFormat.format(discountAmount));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nbdevice_recharge;
    }

    @Override
    protected void initData() {

    }
}
