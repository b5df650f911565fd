/*
 * Lets the user choose a lamp state for a scene action and hands it back to the caller as a
 * SmartExecuteDeviceBean. A colour wheel, a seven-position preset slider, a colour-brightness
 * slider and a white-brightness slider all write one shared RGB and brightness state, and each one
 * resets the other sliders to match. Two dialogs pick either a transition type (colorMode) or a
 * built-in effect (controlMode), and picking one zeroes the other. On confirm, the current home's
 * gateway is looked up, and the two mode fields decide which LampCommand builder makes the command
 * returned through setResult.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.selectlamp;

import android.content.Intent;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.command.lamp.LampCommand;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.view.dialog.LampColorModeDialog;
import com.example.penn.gtjhome.view.dialog.LampControlModeDialog;
import com.example.penn.gtjhome.widget.ColorPickerView;
import com.xw.repo.BubbleSeekBar;

public class SelectLampActivity extends BaseTitleActivity {

    @BindView(R.id.cp)
    ColorPickerView cp;
    @BindView(R.id.iv_to_set_control_mode)
    ImageView ivToSetControlMode;
    @BindView(R.id.tv_control_mode)
    TextView tvControlMode;
    @BindView(R.id.rl_control_mode)
    RelativeLayout rlControlMode;
    @BindView(R.id.iv_to_set_color_mode)
    ImageView ivToSetColorMode;
    @BindView(R.id.tv_color_mode)
    TextView tvColorMode;
    @BindView(R.id.rl_color_mode)
    RelativeLayout rlColorMode;
    @BindView(R.id.bsb_color)
    BubbleSeekBar bsbColor;
    @BindView(R.id.bsb_color_brightness)
    BubbleSeekBar bsbColorBrightness;
    @BindView(R.id.bsb_white_brightness)
    BubbleSeekBar bsbWhiteBrightness;

    /**
     * Both dialogs are created once in preInitView and reused on every click. bindListener
     * attaches listeners to them, so it must run after preInitView.
     */
    private LampControlModeDialog controlModeDialog;
    private LampColorModeDialog colorModeDialog;
    private LampCommand lampCommand;
    /**
     * The lamp being configured, read from the launching intent. Its Zigbee MAC addresses every
     * command, and it seeds the result bean.
     */
    private Device device;
    /**
     * The current colour is held as 0-255 channels. The exact value (255,255,255) set by the white
     * slider marks white mode, which sends a brightness command instead of a colour command.
     * brightness is only set by the white slider.
     */
    private int red = 255, green = 0, blue = 0, brightness = 0;
    /**
     * Only the white slider sets this, and the wheel and colour-brightness slider clear it. The
     * preset slider leaves it alone, which is why confirm also checks the RGB triple.
     */
    private boolean whiteMode = false;
    //控制模式：0-无，1-七彩跳变模式， 2-七彩渐变模式，3-呼吸灯
    private int controlMode = 0;
    //控制类型：0-无，1-直接，2-渐变
    private int colorMode = 1;

    /**
     * Seeds the colour-brightness slider from the starting colour: red (255,0,0) has HSV value 1,
     * so the slider starts at its maximum.
     */
    @Override
    protected void preInitView() {
        setTitleName("彩灯状态");
        setTitleTvRight(R.string.app_common_sure);
        lampCommand = new LampCommand();
        device = getIntent().getParcelableExtra("smart_execute");
        controlModeDialog = LampControlModeDialog.newInstance();
        colorModeDialog = LampColorModeDialog.newInstance();
        float[] hsv = new float[3];
        Color.RGBToHSV(red, green, blue, hsv);
        bsbColorBrightness.setProgress(bsbColorBrightness.getMax() * hsv[2]);
    }

    @Override
    protected void initView() {
        // Matches the default colorMode of 1.
        tvColorMode.setText(R.string.devicedetail_lamp_control_mode_direct);
        // Replaces the slider's section labels with seven colour names at indices 0 to 6. The
        // preset listener maps the same indices to RGB triples.
        bsbColor.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                // Cleared first so only these seven entries remain.
                array.clear();
                array.put(0, getString(R.string.devicedetail_lamp_color_red));
                array.put(1, getString(R.string.devicedetail_lamp_color_orange));
                array.put(2, getString(R.string.devicedetail_lamp_color_yellow));
                array.put(3, getString(R.string.devicedetail_lamp_color_green));
                array.put(4, getString(R.string.devicedetail_lamp_color_blue));
                array.put(5, getString(R.string.devicedetail_lamp_color_cyan));
                array.put(6, getString(R.string.devicedetail_lamp_color_purple));
                return array;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        rlControlMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlModeDialog.show(getSupportFragmentManager(), "controlMode");
            }
        });

        // Going by the code, this dialog's choice is a transition type stored in colorMode. A
        // built-in effect can't coexist with it, so controlMode is reset.
        controlModeDialog.setOnSelectControlModeListener(new LampControlModeDialog.OnSelectControlModeListener() {
            @Override
            public void onSelectControlMode(String selectMode) {
                // parseInt throws NumberFormatException on a non-numeric string. Values other than
                // 1 or 2 are stored but leave the label unchanged.
                colorMode = Integer.parseInt(selectMode);
                controlMode = 0;
                tvControlMode.setText("");
                switch (colorMode) {
                    case 1:
                        tvColorMode.setText(R.string.devicedetail_lamp_control_mode_direct);
                        break;
                    case 2:
                        tvColorMode.setText(R.string.devicedetail_lamp_control_mode_gradual);
                        break;
                    default:
                        break;
                }
            }
        });

        rlColorMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorModeDialog.show(getSupportFragmentManager(), "colorMode");
            }
        });

        // This dialog stores an effect in controlMode. colorMode is zeroed, so confirm takes an
        // effect branch.
        colorModeDialog.setOnSelectColorModeListener(new LampColorModeDialog.OnSelectColorModeListener() {
            @Override
            public void onSelectColorMode(String saltusModeType, String saltusMode) {
                colorMode = 0;
                tvColorMode.setText("");
                // An unknown type string leaves controlMode unchanged after colorMode was already
                // cleared. If controlMode was 0, confirm then shows the select-mode toast.
                switch (saltusModeType) {
                    case "SALTUS_STEP":
                        controlMode = 1;
                        tvControlMode.setText(R.string.devicedetail_lamp_color_mode_jump);
                        break;
                    case "GRADUAL":
                        controlMode = 2;
                        tvControlMode.setText(R.string.devicedetail_lamp_color_mode_gradual);
                        break;
                    case "BREATH":
                        controlMode = 3;
                        tvControlMode.setText(R.string.devicedetail_lamp_color_mode_breathing);
                        break;
                    default:
                        break;
                }
            }
        });

        bsbColor.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            // Runs once the preset slider settles, and the integer progress is the section index.
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Each index gives a fixed RGB triple for the label at the same index. Any other
                // index keeps the previous colour.
                switch (progress) {
                    case 0:
                        red = 255;
                        green = 0;
                        blue = 0;
                        break;
                    case 1:
                        red = 255;
                        green = 165;
                        blue = 0;
                        break;
                    case 2:
                        red = 255;
                        green = 255;
                        blue = 0;
                        break;
                    case 3:
                        red = 0;
                        green = 255;
                        blue = 0;
                        break;
                    case 4:
                        red = 0;
                        green = 0;
                        blue = 255;
                        break;
                    case 5:
                        red = 6;
                        green = 82;
                        blue = 121;
                        break;
                    case 6:
                        red = 160;
                        green = 32;
                        blue = 240;
                        break;
                    default:
                        break;
                }
                // Resyncs the colour-brightness slider to the preset's HSV value. For example,
                // purple (160,32,240) has value 240/255, about 0.94 of the maximum.
                float[] hsv = new float[3];
                Color.RGBToHSV(red, green, blue, hsv);
                bsbColorBrightness.setProgress(bsbColorBrightness.getMax() * hsv[2]);
                // The white slider is zeroed, but whiteMode is not cleared here. No preset equals
                // (255,255,255), so confirm still sends a colour command.
                bsbWhiteBrightness.setProgress(0);
                // Breathing uses the current RGB, so it survives a colour change. The jump and
                // fade effects ignore RGB, so picking a colour drops back to plain colour mode.
                if (controlMode != 3) {
                    controlMode = 0;
                    tvControlMode.setText("");
                }
            }
        });

        bsbColorBrightness.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Acts only on release, and rescales the current colour to the chosen brightness
                // rather than replacing it.
                bsbWhiteBrightness.setProgress(0);
                whiteMode = false;
                float[] hsv = new float[3];
                Color.RGBToHSV(red, green, blue, hsv);
                // The slider position relative to its maximum becomes the HSV value channel, while
                // hue and saturation stay. At position 0 the colour becomes (0,0,0), whose hue and
                // saturation are 0, so raising the slider afterwards yields greys until a new
                // colour is picked.
                hsv[2] = progress / bubbleSeekBar.getMax();
                int color = Color.HSVToColor(hsv);
                red = Color.red(color);
                green = Color.green(color);
                blue = Color.blue(color);
                if (controlMode != 3) {
                    controlMode = 0;
                    tvControlMode.setText("");
                }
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
                // The white slider takes over: the colour-brightness slider is zeroed, and RGB is
                // forced to white so confirm sends a brightness command with this progress.
                bsbColorBrightness.setProgress(0);
                brightness = progress;
                red = green = blue = 255;
                whiteMode = true;
                // All effects are cleared, breathing included, because the white path only builds
                // a brightness command.
                controlMode = 0;
                tvControlMode.setText("");
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });

        cp.setColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int[] colors) {
                // Arrays with fewer than three entries are ignored and leave the state unchanged.
                if (colors.length >= 3) {
                    red = colors[0];
                    green = colors[1];
                    blue = colors[2];
                    whiteMode = false;
                    float[] hsv = new float[3];
                    Color.RGBToHSV(red, green, blue, hsv);
                    // Same resync as the preset slider, except that this path also clears
                    // whiteMode.
                    bsbColorBrightness.setProgress(bsbColorBrightness.getMax() * hsv[2]);
                    bsbWhiteBrightness.setProgress(0);
                    if (controlMode != 3) {
                        controlMode = 0;
                        tvControlMode.setText("");
                    }
                }
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either lookup fails, a toast is shown and the screen stays open with no
                // result set.
                Home curHome = HomeLocalDataSource.getInstance().getHome();
                if (curHome == null) {
                    ToastUtils.showToast("查询家庭失败");
                    return;
                }
                GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(curHome.id);
                if (gateWay == null) {
                    ToastUtils.showToast("查询网关失败");
                    return;
                }
                // The bean is built before the mode checks, so the missing-mode toast path simply
                // discards it.
                SmartExecuteDeviceBean emptySceneExecuteDevice = DeviceUtil.getEmptySceneExecuteDevice(device, gateWay.getZigbeeMac(), 1);
                // controlMode 0 means plain colour. colorMode must then be non-zero, and it is
                // passed to the builder as the transition type.
                if (controlMode == 0) {
                    if (colorMode == 0) {
                        ToastUtils.showToast("请先选择控制模式");
                        return;
                    }
                    // Both the flag and the exact white triple are required. A preset picked after
                    // the white slider changes RGB while whiteMode stays true, and that case falls
                    // to the colour command.
                    if (whiteMode && red == 255 && green == 255 && blue == 255) {
                        emptySceneExecuteDevice.setCmd(lampCommand.getChangeBrightnessCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(), colorMode, brightness));
                    } else {
                        emptySceneExecuteDevice.setCmd(lampCommand.getChangeColorCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(), colorMode, red, green, blue));
                    }
                    emptySceneExecuteDevice.setState(1);
                    emptySceneExecuteDevice.setStateDes("打开");
                } else if (controlMode == 3) {
                    // Breathing carries the current RGB but no colorMode.
                    emptySceneExecuteDevice.setCmd(lampCommand.getBreathModeCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(), red, green, blue));
                    emptySceneExecuteDevice.setState(1);
                    emptySceneExecuteDevice.setStateDes("呼吸灯");
                } else {
                    // controlMode can only be 1 or 2 here. These effects send no colour, and the
                    // description picks between the two effect labels.
                    emptySceneExecuteDevice.setCmd(lampCommand.getSpecificModeCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(), controlMode));
                    emptySceneExecuteDevice.setState(1);
                    emptySceneExecuteDevice.setStateDes(controlMode == 1 ? "七彩跳变" : "七彩渐变");
                }

                Intent intent = new Intent();
                // The caller reads the bean from the "device" extra after RESULT_OK.
                intent.putExtra("device", emptySceneExecuteDevice);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain every view id bound by the annotated fields.
        return R.layout.activity_select_lamp;
    }
}
