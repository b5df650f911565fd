/*
 * Binds the seven HomeActivity view fields to views found by id in the activity's layout, and sets
 * them back to null on unbind. The constructor must run after the layout is in place, and unbind
 * can run only once per binding.
 */
package com.example.penn.gtjhome.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.NoScrollViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // Searching from the decor view covers the whole window, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type.
        target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", NoScrollViewPager.class);
        target.llBottomHome = Utils.findRequiredViewAsType(source, R.id.ll_bottom_home, "field 'llBottomHome'", LinearLayout.class);
        target.llBottomDevice = Utils.findRequiredViewAsType(source, R.id.ll_bottom_device, "field 'llBottomDevice'", LinearLayout.class);
        target.ivBottomVoice = Utils.findRequiredViewAsType(source, R.id.iv_bottom_voice, "field 'ivBottomVoice'", ImageView.class);
        target.llBottomSmart = Utils.findRequiredViewAsType(source, R.id.ll_bottom_smart, "field 'llBottomSmart'", LinearLayout.class);
        target.llBottomMine = Utils.findRequiredViewAsType(source, R.id.ll_bottom_mine, "field 'llBottomMine'", LinearLayout.class);
        target.llHomeMain = Utils.findRequiredViewAsType(source, R.id.ll_home_main, "field 'llHomeMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpHome = null;
        target.llBottomHome = null;
        target.llBottomDevice = null;
        target.ivBottomVoice = null;
        target.llBottomSmart = null;
        target.llBottomMine = null;
        target.llHomeMain = null;
    }
}
