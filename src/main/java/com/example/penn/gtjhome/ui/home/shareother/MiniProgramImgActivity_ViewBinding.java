/*
 * Fills MiniProgramImgActivity's image-view field from the inflated layout and empties it again on
 * unbind.
 */
package com.example.penn.gtjhome.ui.home.shareother;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import android.graphics.Bitmap;
import android.widget.ImageView;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.yzq.zxinglibrary.encode.CodeCreator;

/**
 * Assigns the views of MiniProgramImgActivity's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class MiniProgramImgActivity_ViewBinding implements Unbinder {
  private MiniProgramImgActivity target;

  public MiniProgramImgActivity_ViewBinding(MiniProgramImgActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or has one of another type, so a layout
    // change fails at bind time.
    target.ivMiniProgram = Utils.findRequiredViewAsType(source, R.id.iv_mini_program, "field 'ivMiniProgram'", ImageView.class);
  }

  @Override
  public void unbind() {
    MiniProgramImgActivity target = this.target;
    // A second unbind throws, because the target reference is dropped before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMiniProgram = null;
  }
}
