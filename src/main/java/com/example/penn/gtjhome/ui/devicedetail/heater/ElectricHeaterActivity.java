/*
 * Shows one electric heater's details and controls. It keeps a parsed ActionBean holding
 * temperature, mode, switch state and timer in step with the stored Device row. preInitView reads
 * the Device from the intent, and it must run before initViewModel, which reads device.id to
 * observe that device's LiveData and then requests the heater status by ZigBee MAC. Each emission
 * replaces device, refills the views and rebuilds actionBean, filling defaults for absent fields.
 * The handlers in bindListener read actionBean and device, send a command through the view model,
 * and on success write the changed action back into device as JSON and persist it with
 * updateDevice. Room, rename and delete are refused when there is no current home or its user
 * relation equals 1.
 */
package com.example.penn.gtjhome.ui.devicedetail.heater;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.DataTypeUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.view.dialog.SceneTimingDialog;
import com.example.penn.gtjhome.widget.BaselineTextView;
import com.example.widget.sweetdialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ElectricHeaterActivity extends BaseTitleActivity {

  @BindView(R.id.iv_device)
  ImageView ivDevice;
  @BindView(R.id.ll_add_tem)
  LinearLayout llAddTem;
  @BindView(R.id.ll_minus_tem)
  LinearLayout llMinusTem;
  @BindView(R.id.iv_offline_close)
  ImageView ivOfflineClose;
  @BindView(R.id.tv_last_report_time)
  TextView tvLastReportTime;
  @BindView(R.id.rl_offline_hint)
  RelativeLayout rlOfflineHint;
  /**
   * Replaced by every non-empty LiveData emission, so handlers act on the latest stored copy
   * rather than the intent's.
   */
  private Device device;
  private DeviceDetailViewModel viewModel;
  private EditDialog editDialog;
  @BindView(R.id.iv_to_set_name)
  ImageView ivToSetName;
  @BindView(R.id.tv_device_name)
  TextView tvDeviceName;
  @BindView(R.id.rl_set_name)
  RelativeLayout rlSetName;
  @BindView(R.id.tv_room_name)
  TextView tvRoomName;
  @BindView(R.id.rl_device_room)
  RelativeLayout rlDeviceRoom;
  @BindView(R.id.tv_zigbee_mac)
  TextView tvZigbeeMac;
  @BindView(R.id.rl_timing)
  RelativeLayout rlTiming;
  @BindView(R.id.btn_open_close)
  Button btnOpenClose;
  @BindView(R.id.ll)
  LinearLayout ll;
  @BindView(R.id.tv_tem)
  BaselineTextView tvTem;
  @BindView(R.id.tv_timing)
  TextView tvTiming;
  /**
   * Parsed from device.getActions() on each emission. It stays null until the first non-empty
   * emission, which is why the control handlers return early on null.
   */
  private ActionBean actionBean;
  @BindView(R.id.iv_to_set_room)
  ImageView ivToSetRoom;

  @Override
  protected void preInitView() {
    // Reads the parcelable under the "device" key. A missing extra leaves device null, and
    // initViewModel then fails on device.id.
    device = getIntent().getParcelableExtra("device");
  }

  @Override
  protected void initView() {
    // Created once here so the observer can keep its text in sync with the current name and
    // bindListener can attach its callback.
    editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
    setTitleName(R.string.devicedetail_heater);
    setTitleTvRight(R.string.devicedetail_device_delete);
  }

  @Override
  protected void initViewModel() {
    viewModel = ViewModelProviders
        .of(this, JZViewModelFactory.getInstance())
        .get(DeviceDetailViewModel.class);
    // An empty or null list is ignored, leaving the last shown state and actionBean untouched.
    viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
      @Override
      public void onChanged(List<Device> devices) {
        if (devices != null && !devices.isEmpty()) {
          device = devices.get(0);
          //设置图片
          String imgUrl = "icon_" + device.getImgUrl();
          // The mipmap name is "icon_" plus the device's image name, so an image name "heater"
          // resolves the resource icon_heater.
          int resourceID = ResUtil.getResourceID(mContext, "mipmap", imgUrl);
          ImageManager.loadResImage(mContext, ivDevice, resourceID);

          tvDeviceName.setText(device.getName());
          editDialog.setEtContent(device.getName());
          tvZigbeeMac.setText(device.getZigbeeMac());
          tvRoomName.setText(device.getRoomName());
          //设置最后上报时间
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
          // getSwitchTime() is used as epoch milliseconds for the last report time.
          String time = sdf.format(new Date(device.getSwitchTime()));
          tvLastReportTime.setText(time);
          //设备离线提示
          if (device.getNowTime() - device.getSwitchTime() > 3600000L) {
            //离线
            rlOfflineHint.setVisibility(View.VISIBLE);
          } else {
            // The device counts as online when nowTime minus switchTime is at most 3600000 ms, one
            // hour. For example, a gap of 3600001 shows the offline hint.
            rlOfflineHint.setVisibility(View.GONE);
            // When the hint's tag holds true, the reconnect toast shows once and the tag is reset
            // to false so later emissions stay silent.
            if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
              rlOfflineHint.setTag(false);
              ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
            }
          }
          String actions = device.getActions();
          // Gson returns null for null or empty JSON, which takes the branch that builds a fully
          // defaulted bean.
          actionBean = mGson.fromJson(actions, ActionBean.class);
          // The defaults are temperature "26", mode "01" (manual), switch "02" (off) and time
          // "00:00". They let the equals and parseInt calls below and in the handlers run without
          // null checks.
          if (actionBean == null) {
            actionBean = new ActionBean();
            actionBean.setTemperature("26");
            actionBean.setMode("01");
            actionBean.setSwitchState("02");
            actionBean.setTime("00:00");
          } else {
            if (TextUtils.isEmpty(actionBean.getTemperature())) {
              actionBean.setTemperature("26");
            }

            if (TextUtils.isEmpty(actionBean.getMode())) {
              actionBean.setMode("01");
            }

            if (TextUtils.isEmpty(actionBean.getSwitchState())) {
              actionBean.setSwitchState("02");
            }

            if (TextUtils.isEmpty(actionBean.getTime())) {
              actionBean.setTime("00:00");
            }
          }

          tvTem.setText(actionBean.getTemperature());

          // Modes other than "03" and "01" leave tvTiming unchanged.
          if (actionBean.getMode().equals("03")) {
            //计时
            String time1 = actionBean.getTime();
            // "2:05" splits to hour 2 and minute 5, showing "2时5分自动关机". The time is only parsed
            // when it contains a colon.
            if (time1.contains(":")) {
              String[] s = time1.split(":");
              int hour = Integer.parseInt(s[0]);
              int minute = Integer.parseInt(s[1]);
              tvTiming.setText(hour + "时" + minute + "分自动关机");
            }
          } else if (actionBean.getMode().equals("01")) {
            //手动 隐藏计时
            tvTiming.setText("");
          }

          // "01" means on: the button then offers closing and is selected. Any other value offers
          // opening.
          if (actionBean.getSwitchState().equals("01")) {
            btnOpenClose.setText(R.string.devicedetail_air_condition_close);
            btnOpenClose.setSelected(true);
          } else {
            btnOpenClose.setText(R.string.devicedetail_air_condition_open);
            btnOpenClose.setSelected(false);
          }
        }
      }
    });

    viewModel.getHeaterStatus(device.getZigbeeMac());

  }

  @Override
  protected void initData() {

  }

  @Override
  protected void bindListener() {
    // Changing the room opens SelectRoomActivity with the current device. Nothing is updated here.
    rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //切换房间
        Home currentHome = viewModel.getCurrentHome();
        // Same permission gate as rename and delete: no current home, or relation value 1, gets a
        // no-permission toast.
        if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
          ToastUtils.showToast(R.string.app_common_no_permission);
          return;
        }

        if (device != null) {
          Intent intent = new Intent(mContext, SelectRoomActivity.class);
          intent.putExtra("device",device);
          startActivity(intent);
        }
      }
    });

    // The right title text acts as delete and asks for confirmation before calling deleteDevice.
    setTitleTvRightClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //判断是否是访客
        Home currentHome = viewModel.getCurrentHome();
        if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
          ToastUtils.showToast(R.string.app_common_no_permission);
          return;
        }

        //删除设备
        new SweetAlertDialog(mContext, 3)
            .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
            .setContentText(getString(R.string.devicedetail_delete_device_sure_content))
            .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
            .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
            .showCancelButton(true)
            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
              @Override
              public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
              }
            })
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
              @Override
              public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                if (device != null) {
                  // On success the activity finishes. On error the server message is preferred,
                  // with the generic delete-error string used when the message is empty.
                  viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                      ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                      finish();
                    }

                    @Override
                    public void error(String msg) {
                      if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(msg);
                      } else {
                        ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                      }
                    }
                  });
                }
              }
            })
            .show();

      }
    });

    rlSetName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //判断是否是访客
        Home currentHome = viewModel.getCurrentHome();
        if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
          ToastUtils.showToast(R.string.app_common_no_permission);
          return;
        }
        //设置名称
        editDialog.show(getSupportFragmentManager(), "edit");
      }
    });

    // Empty names are rejected before any request, and the dialog stays open.
    editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
      @Override
      public void confirm(String newName) {
        if (TextUtils.isEmpty(newName)) {
          ToastUtils.showToast(R.string.devicedetail_rename_empty);
        } else {
          if (device != null) {
            // The new name is written into device before the request. The previous name is put
            // back if the request fails.
            final String oldName = device.getName();
            device.setName(newName);
            viewModel.modifyInfraredDevice(device, new CommonCallback() {
              @Override
              public void success(String msg) {
                if (TextUtils.isEmpty(msg)) {
                  ToastUtils.showToast(R.string.devicedetail_rename_success);
                } else {
                  ToastUtils.showToast(msg);
                }

                // The dialog is dismissed only on success. On error it stays open so the name can
                // be retried.
                editDialog.dismiss();
              }

              @Override
              public void error(String msg) {
                device.setName(oldName);
                if (TextUtils.isEmpty(msg)) {
                  ToastUtils.showToast(R.string.devicedetail_rename_error);
                } else {
                  ToastUtils.showToast(msg);
                }
              }
            });
          }
        }
      }

      @Override
      public void cancel() {

      }
    });

    llAddTem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (actionBean == null) {
          return;
        }
        // Temperature changes are refused unless switch state is "01".
        String switchState = actionBean.getSwitchState();
        if (!switchState.equals("01")) {
          ToastUtils.showToast("设备已关机，请先打开设备");
          return;
        }

        String tem1 = actionBean.getTemperature();
        int tem = Integer.parseInt(tem1);
        // Raises are bounded at 35. Stored "35" sends nothing, and stored "34" sends 35.
        if (tem < 35) {
          tem += 1;
          // Nothing is written locally until the device confirms. The error callback leaves
          // actionBean and the database unchanged.
          viewModel.setHeaterTemp(device.getZigbeeMac(), tem, new CommonCallback() {
            @Override
            public void success(String msg) {
              // Success stores the value that was sent. For example, stored "26" sends 27 and
              // then stores "27".
              String tem2 = tem1;
              int temp = Integer.parseInt(tem2);
              actionBean.setTemperature(String.valueOf(temp + 1));

              device.setActions(mGson.toJson(actionBean));
              //更新数据库
              viewModel.updateDevice(device);
            }

            @Override
            public void error(String msg) {

            }
          });

        }
      }
    });

    llMinusTem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (actionBean == null) {
          return;
        }
        String switchState = actionBean.getSwitchState();
        if (!switchState.equals("01")) {
          ToastUtils.showToast("设备已关机，请先打开设备");
          return;
        }

        String tem1 = actionBean.getTemperature();
        int tem = Integer.parseInt(tem1);
        // Lowers are bounded at 5. Stored "5" sends nothing, and stored "6" sends 5.
        if (tem > 5) {
          tem -= 1;
          viewModel.setHeaterTemp(device.getZigbeeMac(), tem, new CommonCallback() {
            @Override
            public void success(String msg) {
              String tem2 = tem1;
              int temp = Integer.parseInt(tem2);
              actionBean.setTemperature(String.valueOf(temp - 1));

              device.setActions(mGson.toJson(actionBean));
              //更新数据库
              viewModel.updateDevice(device);
            }

            @Override
            public void error(String msg) {

            }
          });
        }
      }
    });

    btnOpenClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //控制
        if (actionBean == null) {
          return;
        }
        // Sends the opposite of the current state: "01" sends open=false, anything else sends
        // open=true.
        boolean open = !actionBean.getSwitchState().equals("01");
        viewModel.switchHeater(device.getZigbeeMac(), open, new CommonCallback() {
          @Override
          public void success(String msg) {
            // On success the stored state flips. "01" becomes "02", and any other value becomes
            // "01", matching the open flag sent above.
            actionBean.setSwitchState(actionBean.getSwitchState().equals("01")?"02":"01");
            device.setActions(mGson.toJson(actionBean));
            //更新数据库
            viewModel.updateDevice(device);
          }

          @Override
          public void error(String msg) {

          }
        });
      }
    });

    // Timing is only offered while the heater is on, like the temperature controls.
    rlTiming.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (actionBean == null) {
          return;
        }
        String switchState = actionBean.getSwitchState();
        if (!switchState.equals("01")) {
          ToastUtils.showToast("设备已关机，请先打开设备");
          return;
        }

        //计时
        SceneTimingDialog dialog = SceneTimingDialog.newInstance();
        dialog.setConfirmCallback(new SceneTimingDialog.ConfirmCallback() {
          @Override
          public void callback(String hourText, String minuteText) {
            // An hour text of "FF" selects manual mode. Anything else is parsed as decimal hour
            // and minute numbers.
            if (hourText.equals("FF")) {
              //手动
              viewModel.setHeaterManualMode(device.getZigbeeMac(), new CommonCallback() {
                @Override
                public void success(String msg) {
                  actionBean.setMode("01");
                  device.setActions(mGson.toJson(actionBean));
                  //更新数据库
                  viewModel.updateDevice(device);
                }

                @Override
                public void error(String msg) {

                }
              });
            } else {
              //计时
              int hour = Integer.parseInt(hourText);
              int minute = Integer.parseInt(minuteText);
              // hour and minute are captured by the callback, so success stores exactly what was
              // sent. For example, 1 and 5 give mode "03" and time "1:05".
              viewModel.setHeaterTimedMode(device.getZigbeeMac(), hour, minute, new CommonCallback() {
                @Override
                public void success(String msg) {
                  actionBean.setMode("03");
                  // Stored as "h:mm", the form the observer reads back.
                  actionBean.setTime(hour + ":" + String.format("%02d", minute));
                  device.setActions(mGson.toJson(actionBean));
                  //更新数据库
                  viewModel.updateDevice(device);
                }

                @Override
                public void error(String msg) {

                }
              });
            }
          }
        });

        dialog.show(getSupportFragmentManager(), "timing");
      }
    });

    // Hides the offline hint for now. The next emission sets its visibility again from the
    // one-hour check.
    ivOfflineClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        rlOfflineHint.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_electric_heater;
  }

}
