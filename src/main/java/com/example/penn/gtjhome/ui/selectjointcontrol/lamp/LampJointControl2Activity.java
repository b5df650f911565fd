/*
 * Lets the user pick a white brightness or a color for a lamp, then saves it as a joint control
 * between the two devices passed in the starting intent. initView reads the devices, way number
 * and mode, and shows only the controls that mode uses. The picker and the two bars keep red,
 * green, blue and whiteLight up to date. Pressing next fills a copy of the config slots for mode
 * 1, 2 or 5 and hands it to lampJointControl, which runs two view-model calls in order and closes
 * the screen with RESULT_OK once both succeed.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol.lamp;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.selectjointcontrol.SelectJointControlViewModel;
import com.example.penn.gtjhome.util.DataTypeUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.widget.ColorPickerView;
import com.xw.repo.BubbleSeekBar;

public class LampJointControl2Activity extends BaseTitleActivity {

    @BindView(R.id.cp)
    ColorPickerView cp;
    @BindView(R.id.bsb_color_brightness)
    BubbleSeekBar bsbColorBrightness;
    @BindView(R.id.ll_color_brightness)
    LinearLayout llColorBrightness;
    @BindView(R.id.bsb_white_brightness)
    BubbleSeekBar bsbWhiteBrightness;
    @BindView(R.id.ll_white_brightness)
    LinearLayout llWhiteBrightness;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private Device sourceDevice;
    private Device targetDevice;
    private int wayNumber;
    private SelectJointControlViewModel viewModel;
    /**
     * Current color, written by the picker and rescaled by the color brightness bar. Modes 2 and 5
     * send these values when next is pressed.
     */
    private int red;
    private int green;
    private int blue;
    /**
     * White brightness sent in mode 1. The value 255 matches the white bar, which starts at its
     * maximum.
     */
    private int whiteLight = 255;
    /**
     * Template of eight hex slots. Each send clones it and overwrites only the slots its mode
     * uses, so untouched slots stay FF.
     */
    private String[] configs = {"FF", "FF", "FF", "FF", "FF", "FF", "FF", "FF"};
    private int mode = 1;
    private int type = 1;
    private LoadingDailog loadingDailog;

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectJointControlViewModel.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleName("设置联控方式");

        // Neither back nor an outside touch can cancel this dialog, so it stays up until a
        // callback dismisses it.
        loadingDailog = new LoadingDailog.Builder(mContext).setMessage(getString(R.string.app_common_waiting)).setCancelable(false)
                .setCancelOutside(false).create();

        sourceDevice = (Device) getIntent().getParcelableExtra("sourceDevice");
        targetDevice = (Device) getIntent().getParcelableExtra("targetDevice");
        wayNumber = getIntent().getIntExtra("wayNumber", 1);
        mode = getIntent().getIntExtra("mode", 1);
        type = getIntent().getIntExtra("type", 1);

        // The mode decides which controls appear. Mode 1 shows only the white bar, mode 2 shows
        // the picker and the color bar, and any other mode shows only the picker.
        if (mode == 1) {
            llWhiteBrightness.setVisibility(View.VISIBLE);
            bsbWhiteBrightness.setProgress(bsbWhiteBrightness.getMax());
        } else if (mode == 2) {
            cp.setVisibility(View.VISIBLE);
            llColorBrightness.setVisibility(View.VISIBLE);
            bsbColorBrightness.setProgress(0);
        } else {
            cp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindListener() {
        cp.setColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int[] colors) {
                // Arrays with fewer than three entries are ignored, and the last color stays in
                // place.
                if (colors.length >= 3) {
                    red = colors[0];
                    green = colors[1];
                    blue = colors[2];
                    float[] hsvValues = new float[3];
                    // The HSV value is the largest channel divided by 255. Red 255, green 128,
                    // blue 0 gives a value of 1 and moves the bar to its maximum, while blue 51
                    // alone gives 0.2, a fifth of the bar.
                    Color.RGBToHSV(red, green, blue, hsvValues);
                    bsbColorBrightness.setProgress(bsbColorBrightness.getMax() * hsvValues[2]);
                }
            }
        });
        bsbColorBrightness.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            // Runs only on release. It keeps the current hue and saturation, replaces the value
            // with progress divided by the bar maximum, and writes the rebuilt color back into
            // red, green and blue.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                float[] hsvValues = new float[3];
                Color.RGBToHSV(red, green, blue, hsvValues);
                hsvValues[2] = progress / bubbleSeekBar.getMax();

                int hsvRGB = Color.HSVToColor(hsvValues);
                red = Color.red(hsvRGB);
                green = Color.green(hsvRGB);
                blue = Color.blue(hsvRGB);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
        bsbWhiteBrightness.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // whiteLight becomes 255 times the quotient of progress and the bar maximum, cut
                // to an int.
                float v = progress / bubbleSeekBar.getMax();
                whiteLight = (int) (255 * v);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cloning keeps configs at all FF, so a second press does not see slots set by the
                // first.
                String[] tempConfigs = configs.clone();

                // Mode 1 fills slots 3 to 5, ending with the white brightness, and uses add number
                // 1.
                if (mode == 1) {
                    tempConfigs[3] = "02";
                    tempConfigs[4] = "01";
                    tempConfigs[5] = DataTypeUtil.decimalToHex(whiteLight);

                    int targetAddNumber = 1;
                    lampJointControl(targetAddNumber, tempConfigs);

                } else if (mode == 2) {
                    // Mode 2 fills slots 3 to 7 with its codes and the current red, green and
                    // blue.
                    tempConfigs[3] = "03";
                    tempConfigs[4] = "01";
                    tempConfigs[5] = DataTypeUtil.decimalToHex(red);
                    tempConfigs[6] = DataTypeUtil.decimalToHex(green);
                    tempConfigs[7] = DataTypeUtil.decimalToHex(blue);

                    int targetAddNumber = 1;
                    lampJointControl(targetAddNumber, tempConfigs);

                } else if (mode == 5) {
                    tempConfigs[3] = "0B";
                    tempConfigs[4] = "05";
                    tempConfigs[5] = DataTypeUtil.decimalToHex(red);
                    tempConfigs[6] = DataTypeUtil.decimalToHex(green);
                    tempConfigs[7] = DataTypeUtil.decimalToHex(blue);
                    int targetAddNumber = 2;
                    lampJointControl(targetAddNumber, tempConfigs);
                }
            }
        });
    }

    /**
     * addJointControl runs first, and its success yields an index string. Only then does
     * configLampJointControl receive that index together with the way number, the add number and
     * the slots.
     */
    private void lampJointControl(int targetAddNumber, String[] tempConfigs) {

        loadingDailog.show();

        viewModel.addJointControl(sourceDevice, targetDevice, String.valueOf(wayNumber), String.valueOf(targetAddNumber),
                sourceDevice.getOdIndex(), mProvider, new CommonCallback<String>() {
                    @Override
                    public void success(String odIndex) {
                        // The index must be a decimal integer string, or Integer.parseInt throws.
                        viewModel.configLampJointControl(sourceDevice, targetDevice, Integer.parseInt(odIndex), wayNumber,
                                targetAddNumber, tempConfigs, new CommonCallback<String>() {
                                    @Override
                                    public void success(String jointControlIndex) {
                                        loadingDailog.dismiss();

                                        ToastUtils.showToast("绑定成功");
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void error(String errorMsg) {
                                        ToastUtils.showToast(errorMsg);
                                        loadingDailog.dismiss();

                                    }
                                });
                    }

                    // If the first step fails, the second never runs. The message is shown and the
                    // screen stays open so the user can try again.
                    @Override
                    public void error(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                        loadingDailog.dismiss();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lamp_joint_control2;
    }
}
