/*
 * Shows a dialog that cannot be cancelled, until the user agrees once. An SPUtil flag is checked
 * first; only the agree button sets it, and nothing here clears it. The message wraps the two
 * agreement titles in book-title marks, and each becomes a clickable span that opens its page in
 * WebActivity. Disagreeing dismisses the dialog and finishes the calling activity.
 */
package com.example.penn.gtjhome.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.ui.web.WebActivity;
import com.example.penn.gtjhome.util.sputil.SPUtil;

/**
 * 用户协议和隐私政策的弹窗
 *
 * Shown until the user agrees once; the choice is kept in SPUtil. Disagreeing closes the calling
 * screen. The two titles in the text open the agreements in WebActivity, as on the login screen.
 */
public class UserAgreementUtil {

    private static final String SP_AGREE = "user_agreement_agreed";

    public static void showAgreement(final Activity activity) {
        // The default is false, so a fresh install, or any install where the flag was never
        // written, sees the dialog.
        if (SPUtil.getBoolean(SP_AGREE, false)) {
            return;
        }
        String userAgreement = "《" + activity.getString(R.string.register_user_agreement) + "》";
        String privacyAgreement = "《" + activity.getString(R.string.register_privacy_agreement) + "》";
        String content = "感谢您使用智能家居！我们非常重视您的个人信息和隐私保护。使用前请您仔细阅读"
                + userAgreement + "和" + privacyAgreement + "，点击“同意”即表示您已阅读并同意全部条款。";
        SpannableString string = new SpannableString(content);
        // Span ranges come from indexOf on the composed text. It finds the titles built just
        // above, and each span also covers the book-title marks around its title.
        int userStart = content.indexOf(userAgreement);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Both spans open WebActivity through toWeb while the dialog stays open behind it.
                toWeb(activity, activity.getString(R.string.register_user_agreement), "file:///android_asset/useragreement.html");
            }
        }, userStart, userStart + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyStart = content.indexOf(privacyAgreement);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toWeb(activity, activity.getString(R.string.register_privacy_agreement), "file:///android_asset/privacyagreement.html");
            }
        }, privacyStart, privacyStart + privacyAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.register_user_agreement) + "和" + activity.getString(R.string.register_privacy_agreement))
                .setMessage(string)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before the dialog is dismissed, so every later call
                        // returns at the first check.
                        SPUtil.putBoolean(SP_AGREE, true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Finishing the calling activity means the user cannot go on past it
                        // without agreeing.
                        activity.finish();
                    }
                })
                .create();
        dialog.show();
        // The message view exists only after show(); without a movement method the links do not
        // react to taps.
        TextView message = dialog.findViewById(android.R.id.message);
        // The lookup returns null if the dialog's layout has no standard message view. Then the
        // text still shows, but the links do not respond.
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void toWeb(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }
}
