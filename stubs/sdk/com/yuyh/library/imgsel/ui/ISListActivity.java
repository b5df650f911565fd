// Stand-in for ImageSelector's picker screen (com.yuyh.library.imgsel.ui.ISListActivity), which no
// registry serves. There is no gallery to pick from here, so the folder to pick from is handed in:
// the "folder" intent extra, or else ISListActivity.nextFolder (a static hook a test or the start
// command sets; it is used once and cleared). The activity finishes at once with RESULT_OK and, in
// the "result" extra, the paths of the folder's images (by name, at most maxNum, one unless
// multiSelect); with no folder or no image in it, it finishes with RESULT_CANCELED, as when the user
// backs out. needCrop is not applied: the picked files are returned as they are.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ISListActivity extends Activity {

    public static final String INTENT_CONFIG = "config";
    public static final String INTENT_RESULT = "result";
    public static final String INTENT_FOLDER = "folder";

    public static volatile String nextFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISListConfig config = (ISListConfig) getIntent().getSerializableExtra(INTENT_CONFIG);
        String folder = getIntent().getStringExtra(INTENT_FOLDER);
        if (folder == null) {
            folder = nextFolder;
            nextFolder = null;
        }
        ArrayList<String> result = new ArrayList<>();
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files != null) {
            Arrays.sort(files);
            int max = config == null ? 9 : (config.multiSelect ? config.maxNum : 1);
            for (File file : files) {
                if (result.size() >= max) {
                    break;
                }
                if (file.isFile() && isImage(file.getName())) {
                    result.add(file.getAbsolutePath());
                }
            }
        }
        if (result.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(INTENT_RESULT, result);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }
}
