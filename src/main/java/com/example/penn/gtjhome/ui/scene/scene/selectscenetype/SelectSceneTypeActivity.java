/*
 * Lets the user pick one of two kinds of scene or automation to create, with the labels and the
 * target screens chosen by the integer "type" extra. Type 0 (also the default when the extra is
 * missing) offers the two scene kinds, which both open SceneActivity with a "sceneType" of 0 or 1.
 * Any other type opens one of the two automation screens. Every launch uses the ADD request code,
 * and a RESULT_OK reply for it closes this chooser too, so a finished add returns past it.
 */
package com.example.penn.gtjhome.ui.scene.scene.selectscenetype;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.ui.scene.auto.AutoSceneActivity;
import com.example.penn.gtjhome.ui.scene.auto.combinedauto.CombinedAutoScene2Activity;
import com.example.penn.gtjhome.ui.scene.scene.SceneActivity;

public class SelectSceneTypeActivity extends BaseTitleActivity {

    /**
     * Request code shared by both launches and matched again in onActivityResult.
     */
    public static final int ADD = 1111;

    @BindView(R.id.rl_normal_scene)
    RelativeLayout rlNormalScene;
    @BindView(R.id.rl_combined_scene)
    RelativeLayout rlCombinedScene;

    @BindView(R.id.tv_option_1)
    TextView tvOption1;
    @BindView(R.id.tv_option_2)
    TextView tvOption2;

    /**
     * Mode read from the intent in initView and checked again at click time: 0 means scenes,
     * anything else means automation.
     */
    private int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_scene_type;
    }

    @Override
    protected void initView() {
        // The default of 0 makes a missing extra behave as scene mode.
        type = getIntent().getIntExtra("type", 0);
        if(type == 0){
            this.setTitleName("选择场景类型");
            tvOption1.setText("普通场景");
            tvOption2.setText("组合场景");
        }else if(type == 1){
            this.setTitleName("选择自动化类型");
            tvOption1.setText("普通自动化");
            tvOption2.setText("远程组合自动化");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        rlNormalScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 0 takes the scene branch, so every other value, not just 1, opens the
                // automation screens.
                if (type == 0) {
                    Intent intent = new Intent(mContext, SceneActivity.class);
                    intent.putExtra("sceneType", 0); //普通场景
                    startActivityForResult(intent, ADD);
                } else {
                    Intent intent = new Intent(mContext, AutoSceneActivity.class);
                    startActivityForResult(intent, ADD);
                }
            }
        });

        rlCombinedScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same split as the first option; only the "sceneType" value or the automation
                // screen differs.
                if(type == 0) {
                    Intent intent = new Intent(mContext, SceneActivity.class);
                    intent.putExtra("sceneType", 1); //组合场景
                    startActivityForResult(intent, ADD);
                }
                else
                {
                    Intent intent = new Intent(mContext, CombinedAutoScene2Activity.class);
                    startActivityForResult(intent, ADD);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child leaves the user on this chooser, so they can pick again.
        if (requestCode == ADD && resultCode == RESULT_OK) {
            finish();
        }
    }
}
