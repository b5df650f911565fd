// Stand-in for the zxing scanner library's CaptureActivity (com.yzq.zxinglibrary.android), which no
// registry serves. There is no camera to scan with here, so the scanned text is handed in: the
// "codedContent" intent extra, or else CaptureActivity.nextCodedContent (a static hook a test or the
// start command sets; it is used once and cleared). With a text the activity finishes at once with
// RESULT_OK and the text in the "codedContent" extra, as the library returns a scan; without one it
// finishes with RESULT_CANCELED, as when the user backs out. The "zxingConfig" extra is accepted and
// not needed.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {

    public static volatile String nextCodedContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra(Constant.CODED_CONTENT);
        if (content == null) {
            content = nextCodedContent;
            nextCodedContent = null;
        }
        if (content != null) {
            Intent data = new Intent();
            data.putExtra(Constant.CODED_CONTENT, content);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
