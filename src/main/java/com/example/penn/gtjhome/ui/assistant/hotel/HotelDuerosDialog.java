/*
 * A dialog fragment that edits one hotel record. It fills a home spinner from AssistantViewModel
 * and pre-fills its fields when a record was passed in through setHotelDueros. A code scan can
 * fill the cuid field. On confirm it checks the three text fields and hands a filled
 * DuerosHotelParam to the listener. The same instance is reused: show is ignored while the
 * fragment is already added, and dismiss clears the held record so the next opening starts empty.
 */
package com.example.penn.gtjhome.ui.assistant.hotel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.param.DuerosHotelParam;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.assistant.AssistantViewModel;
import com.example.penn.gtjhome.util.ToastUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.List;

public class HotelDuerosDialog extends DialogFragment {
    @BindView(R.id.et_hotel_id)
    EditText etHotelId;
    @BindView(R.id.et_room_number)
    EditText etRoomNumber;
    @BindView(R.id.et_duerox_id)
    EditText etDueroxId;
    @BindView(R.id.iv_scan_duerox)
    ImageView ivScanDuerox;
    @BindView(R.id.sp_home)
    Spinner spHome;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;
    /**
     * While this is null, the confirm button does nothing and the dialog stays open.
     */
    private OnSelectionClickListener onSelectionClickListener;
    private AssistantViewModel viewModel;
    /**
     * The spinner's data; each home's id becomes the record's homeId on confirm.
     */
    private List<Home> homes;
    /**
     * Null means add mode. A record set before show means edit mode, and dismiss resets it to
     * null.
     */
    private DuerosHotelParam param;
    /**
     * Matched in onActivityResult to recognise results coming back from the scanner screen.
     */
    private int REQUEST_CODE_SCAN = 111;

    /**
     * The arguments bundle is empty; the record to edit is passed later through setHotelDueros,
     * not through the arguments.
     */
    public static HotelDuerosDialog newInstance() {
        Bundle args = new Bundle();
        HotelDuerosDialog fragment = new HotelDuerosDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSelectionClickListener(OnSelectionClickListener onSelectionClickListener) {
        this.onSelectionClickListener = onSelectionClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 获取AlertDialog中用来自定义View的控件
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The layout is inflated with no parent because AlertDialog hosts it through setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_hotel_assistant, null);
        // This runs on every showing, so the view fields always point at the newly inflated layout
        // before they are used below.
        ButterKnife.bind(this, view);
        // 取出家庭数据
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AssistantViewModel.class);
        // Homes are read synchronously from the ViewModel, which is scoped to this fragment, not
        // to the activity.
        homes = viewModel.getHomes();
        HotelAssistantHomeAdapter adapter = new HotelAssistantHomeAdapter(homes);
        spHome.setAdapter(adapter);
        // homes 不为空时默认选第一个
        if (homes.size() > 0) {
            spHome.setSelection(0, true);
        }
        // 编辑时回填已有数据
        if (param != null) {
            etDueroxId.setText(param.getCuid());
            etHotelId.setText(param.getHotelId());
            etRoomNumber.setText(param.getRoomNumber());
            // Finds the spinner index of the record's home. For example, with home ids [3, 7, 9]
            // and homeId 7, index 1 is selected; if no id matches, the default selection of index
            // 0 stays.
            for (int i = 0; i < homes.size(); i++) {
                if (homes.get(i).id == param.getHomeId()) {
                    spHome.setSelection(i, true);
                    break;
                }
            }
        }
        bindListener();
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // setCancelable on the fragment stops the back key from closing the dialog, and the next
        // line blocks outside taps, so only the two buttons close it.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void bindListener() {
        ivScanDuerox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan screen is started from the fragment, so its result comes back to this
                // fragment's onActivityResult.
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // ZxingConfig是扫码配置类
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);//是否播放扫描声音
                config.setShake(true);//是否震动
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setReactColor(R.color.app_color);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.app_color);//设置扫描框边框颜色
                config.setFullScreenScan(true);//是否全屏扫描
                intent.putExtra("zxingConfig", config);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs first and clears param; the cancel callback receives nothing, so
                // nothing is lost.
                dismiss();
                if (onSelectionClickListener == null) {
                    return;
                }
                onSelectionClickListener.onSelectionCancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectionClickListener == null) {
                    return;
                }
                // The fields are checked in order: cuid, then room number, then hotel ID. The
                // first trimmed field that is empty shows a toast and returns, leaving the dialog
                // open with its input intact.
                String cuid = etDueroxId.getText().toString().trim();
                if (TextUtils.isEmpty(cuid)) {
                    ToastUtils.showToast("请扫码或者输入小度ID");
                    return;
                }
                String roomNumber = etRoomNumber.getText().toString().trim();
                if (TextUtils.isEmpty(roomNumber)) {
                    ToastUtils.showToast("请输入酒店房间号");
                    return;
                }
                String hotelId = etHotelId.getText().toString().trim();
                if (TextUtils.isEmpty(hotelId)) {
                    ToastUtils.showToast("请输入酒店ID");
                    return;
                }
                if (param == null) {
                    // getSelectedItemId returns the adapter's getItemId, which is the selected
                    // home's id. With no homes, nothing is selected and AdapterView.INVALID_ROW_ID
                    // is passed instead.
                    param = new DuerosHotelParam(null, cuid, roomNumber, spHome.getSelectedItemId(), hotelId);
                } else {
                    param.setCuid(cuid);
                    param.setRoomNumber(roomNumber);
                    param.setHomeId(spHome.getSelectedItemId());
                    param.setHotelId(hotelId);
                }
                // The listener gets the record before dismiss nulls the field; nulling the field
                // does not affect the reference already handed over.
                onSelectionClickListener.onSelectionSure(param);
                dismiss();
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Adding an already-added fragment again throws IllegalStateException, so a repeated tap
        // while the dialog is open is ignored.
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the record after every close keeps an edited record from pre-filling a later
        // add.
        param = null;
    }

    /**
     * Must be called before onCreateDialog runs; the activity calls it right after show, which
     * works because show's transaction is applied later.
     */
    public void setHotelDueros(DuerosHotelParam param) {
        this.param = param;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码/条码回传
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SCAN) {
            if (data != null) {
                // The scanned text is read from the scanner library's "codedContent" extra and
                // replaces whatever the cuid field held.
                String content = data.getStringExtra("codedContent");
                etDueroxId.setText(content);
            }
        }
    }


    /**
     * Confirm receives the filled record; cancel is called after the dialog has already dismissed
     * itself.
     */
    public interface OnSelectionClickListener {
        void onSelectionSure(DuerosHotelParam param);

        void onSelectionCancel();
    }


    /**
     * Spinner adapter over the homes list; its item ids are home ids, and the confirm handler
     * stores them as homeId.
     */
    class HotelAssistantHomeAdapter extends BaseAdapter {
        private List<Home> homes;

        public HotelAssistantHomeAdapter(List<Home> homes) {
            this.homes = homes;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty spinner.
            return homes == null ? 0 : homes.size();
        }

        @Override
        public Object getItem(int position) {
            return homes == null ? null : homes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return homes.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New rows get their holder through the ViewHolder constructor, which stores it as the
            // view tag. The tag is then read for both new and recycled views, so both paths end
            // with a valid holder.
            if (convertView == null) {
                convertView = View.inflate(getContext(), android.R.layout.simple_list_item_1, null);
                viewHolder = new ViewHolder(convertView);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.tv.setText(homes.get(position).getName());
            return convertView;
        }
    }

    /**
     * Holds the row's text view and attaches itself to the row as its tag, which getView reads
     * back.
     */
    class ViewHolder {
        TextView tv;

        public ViewHolder(View view) {
            tv = view.findViewById(android.R.id.text1);
            view.setTag(this);
        }
    }
}
