// Stand-in for ImageSelector's ISNav (com.yuyh.library.imgsel), which no registry serves: opens the
// picker (ISListActivity) for a result from an activity or an androidx fragment; the picked paths
// come back in the "result" extra, an ArrayList<String>.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {

    private static ISNav instance;

    public static ISNav getInstance() {
        if (instance == null) {
            synchronized (ISNav.class) {
                if (instance == null) {
                    instance = new ISNav();
                }
            }
        }
        return instance;
    }

    public void toListActivity(Object source, ISListConfig config, int reqCode) {
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            Intent intent = new Intent(activity, ISListActivity.class);
            intent.putExtra(ISListActivity.INTENT_CONFIG, config);
            activity.startActivityForResult(intent, reqCode);
        } else if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            Intent intent = new Intent(fragment.getActivity(), ISListActivity.class);
            intent.putExtra(ISListActivity.INTENT_CONFIG, config);
            fragment.startActivityForResult(intent, reqCode);
        } else {
            throw new IllegalArgumentException("source must be an Activity or a Fragment");
        }
    }
}
