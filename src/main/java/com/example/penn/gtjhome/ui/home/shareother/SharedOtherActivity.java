/*
 * Shows a QR code and a WeChat mini-program share that carry a server token for one home, with a
 * chosen lifetime. It can also save that QR card to the gallery. initView reads the home id from
 * the intent and requests the first token. Tapping the QR code, or confirming a new lifetime,
 * requests a fresh one. getWxToken numbers its requests so that only the newest response updates
 * token, the QR image and the expiry text. Sharing needs a non-empty token. Saving needs storage
 * permission, then renders llQrcodeContainer to a bitmap, writes a PNG, inserts it into MediaStore
 * and broadcasts a media scan.
 */
package com.example.penn.gtjhome.ui.home.shareother;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.view.dialog.SelectTime2Dialog;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.encode.CodeCreator;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 分享给其他人
 */
public class SharedOtherActivity extends BaseTitleActivity {

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_qrcode_expire_time)
    TextView tvQrcodeExpireTime;
    @BindView(R.id.ll_qrcode_container)
    LinearLayout llQrcodeContainer;
    @BindView(R.id.iv_select_time)
    ImageView ivSelectTime;
    @BindView(R.id.rl_select_share_time)
    RelativeLayout rlSelectShareTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_to_mini_program)
    TextView tvToMiniProgram;
    @BindView(R.id.tv_save_qrcode)
    TextView tvSaveQrcode;

    /**
     * Read from the "home_id" intent extra, or 0 when absent, and sent with every token request.
     */
    private long homeId;
    /**
     * Stays empty until a token request succeeds; the share button checks this before building its
     * parameters.
     */
    private String token = "";
    private SelectTime2Dialog selectTimeDialog;
    /**
     * times and timesInt are parallel by index: the labels are shown in the dialog and the values
     * are lifetimes in seconds, e.g. position 1 gives "1小时" and 3600.
     */
    private String[] times = {"30分钟", "1小时", "2小时", "4小时", "8小时", "12小时", "1天"};
    private int[] timesInt = {1800, 3600, 7200, 14400, 28800, 43200, 86400};
    /**
     * Lifetime in seconds, equal to timesInt[0], used until the user confirms another choice.
     */
    private long expire = 1800;
    private LoadingDailog loadingDailog;
    /**
     * Incremented by each getWxToken call; a response whose captured number no longer matches is
     * dropped.
     */
    private int tokenRequestSeq;

    @Override
    protected void initView() {
        setTitleName("分享到小程序");
        // Not cancelable, so it stays up until the save path dismisses it on denial, on write
        // failure or after the write.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_saving))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        homeId = getIntent().getLongExtra("home_id", 0);
        // The first request uses the default 1800-second lifetime.
        getWxToken();
    }

    @Override
    protected void bindListener() {
        ivQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the QR code requests a new token with the current lifetime.
                getWxToken();
            }
        });
        rlSelectShareTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTimeDialog = SelectTime2Dialog.newInstance(times);
                selectTimeDialog.setConfirmCallback(new SelectTime2Dialog.ConfirmCallback() {
                    @Override
                    public void confirm(int position) {
                        tvTime.setText(times[position]);
                        // expire must be set before getWxToken, because the request reads it.
                        expire = timesInt[position];
                        getWxToken();
                    }
                });
                selectTimeDialog.show(getSupportFragmentManager(), "time");
            }
        });
        tvToMiniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No token exists until a request has succeeded, so a share would carry an empty
                // value.
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.showToast(mContext, "请先刷新二维码获取分享token");
                    return;
                }
                ShareParams shareParams = new ShareParams();
                // 10: 小程序分享类型
                shareParams.setShareType(10);
                shareParams.setTitle("智能家居控制系统给你分享了家庭");
                shareParams.setText("给你分享家庭");
                shareParams.setUrl("http://www.vendor.example/");
                shareParams.setMiniProgramWithShareTicket(false);
                shareParams.setMiniProgramType(0);
                shareParams.setMiniProgramImageData(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
                // The token travels to the mini program as a query parameter of the page path.
                shareParams.setMiniProgramPath("pages/first-page/first-page?token=" + token);
                shareParams.setMiniProgramUserName("YOUR_MINI_PROGRAM_USERNAME");
                JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.showToast(mContext, "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                        ToastUtils.showToast(mContext, "分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.showToast(mContext, "分享取消");
                    }
                });
            }
        });
        tvSaveQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before the permission request, so each branch must dismiss it; the granted
                // branch does so inside saveImageToGallery.
                loadingDailog.show();
                AndPermission.with(mContext)
                        .runtime()
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .onGranted(permissions -> {
                            // Captures the whole container, so the saved image includes the expiry
                            // text as well as the QR code.
                            Bitmap bitmap = loadBitmapFromView(llQrcodeContainer);
                            saveImageToGallery(mContext, bitmap);
                        })
                        .onDenied(permissions -> {
                            loadingDailog.dismiss();
                            ToastUtils.showToast(mContext, "将二维码保存到相册需要写文件权限");
                        })
                        .start();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_other;
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests a token for homeId and expire, then on success stores it, redraws the QR code and
     * shows when it expires; other outcomes show a toast.
     */
    private void getWxToken() {
        // Example: two quick taps make seq 1 and 2; if response 1 arrives after the second call,
        // tokenRequestSeq is 2, so response 1 is ignored.
        final int seq = ++tokenRequestSeq;
        // Captured so the expiry text uses the lifetime this request was sent with, even if expire
        // changes before the response arrives.
        final long requestExpire = expire;
        RetrofitClient.getApiService()
                .getWxToken(homeId, expire)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> response) throws Exception {
                        // Only the latest request may update token and the QR code.
                        if (seq != tokenRequestSeq) {
                            return;
                        }
                        if (response.isSuccess()) {
                            token = response.getDataObject();
                            // post queues the drawing on the view's message queue, so the width
                            // and height are read when it runs, not during the response callback.
                            ivQrcode.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The QR bitmap is sized to the image view and encodes a URL
                                    // that ends with the token.
                                    Bitmap bitmap = CodeCreator.createQRCode("https://miniapp.vendor.example/smarthome-api-wx/miniprogram?token=" + response.getDataObject(), ivQrcode.getWidth(), ivQrcode.getHeight(), null);
                                    ivQrcode.setImageBitmap(bitmap);
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
                                    // Expiry is now plus requestExpire seconds, converted to
                                    // milliseconds; e.g. 3600 gives a time one hour ahead, shown
                                    // to the minute.
                                    String time = simpleDateFormat.format(new Date(System.currentTimeMillis() + requestExpire * 1000));
                                    tvQrcodeExpireTime.setText("该二维码" + time + "失效");
                                }
                            });
                            ToastUtils.showToast(mContext, "二维码刷新成功");
                        } else {
                            // On a failed response the previous token and QR code are kept.
                            ToastUtils.showToast(mContext, response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error the token and QR code are left unchanged.
                        ToastUtils.showToast(mContext, "获取二维码发生错误");
                    }
                }));
    }

    //将xml中的view截屏为bitmap
    private Bitmap loadBitmapFromView(View view) {
        // Uses the view's current size, so the view must already be laid out; Bitmap.createBitmap
        // rejects a zero width or height.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(newb);
        // The white fill keeps transparent areas of the layout from staying transparent in the
        // PNG.
        c.drawColor(Color.WHITE);
        // Puts the view's bounds at (0,0,w,h) so that draw() lands at the canvas origin whatever
        // its position in the parent; the original bounds are restored afterwards.
        int l = view.getLeft();
        int t = view.getTop();
        view.layout(0, 0, w, h);
        view.draw(c);
        view.layout(l, t, l + w, t + h);
        return newb;
    }

    /**
     * 保存图片到图库
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "zjsh_img");
        // mkdir creates only this last directory; if it cannot be made, opening the file below
        // fails and saved stays false.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp name keeps successive saves from overwriting each other.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        // Stays false if opening or writing throws, or if compress reports failure.
        boolean saved = false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean compressed = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            saved = compressed;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An early return skips the gallery insert and the scan broadcast when the PNG was not
        // written.
        if (!saved) {
            loadingDailog.dismiss();
            ToastUtils.showToast(mContext, "保存失败");
            return;
        }
        // Reached only when the write succeeded; the gallery insert below may still fail.
        loadingDailog.dismiss();
        // 其次把文件插入到系统图库
        try {
            // Throws FileNotFoundException when the file cannot be read, which leads to the
            // failure toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            // Reached only when insertImage returns without throwing.
            ToastUtils.showToast(mContext, "保存成功");
        } catch (FileNotFoundException e) {
            // The file remains on storage even when the gallery insert fails.
            ToastUtils.showToast(mContext, "保存失败");
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
    }
}
