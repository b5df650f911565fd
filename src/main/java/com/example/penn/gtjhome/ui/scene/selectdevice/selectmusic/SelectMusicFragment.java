/*
 * Fragment that only supplies the fragment_select_music layout; its view, data and listener hooks
 * are left empty.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.selectmusic;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;

public class SelectMusicFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_music;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }


}
