/*
 * Binds a row holder's tvHomeName and ivCheck to the views with ids tv_home_name and iv_check
 * inside the row's view. unbind releases the holder and clears both fields.
 */
package com.example.penn.gtjhome.ui.assistant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AssistantRVAdapter$AssistantViewHolder_ViewBinding implements Unbinder {
  private AssistantRVAdapter.AssistantViewHolder target;

  @UiThread
  public AssistantRVAdapter$AssistantViewHolder_ViewBinding(AssistantRVAdapter.AssistantViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws an IllegalStateException naming the quoted field if the row layout lacks
    // the id or the view has another type.
    target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantRVAdapter.AssistantViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeName = null;
    target.ivCheck = null;
  }
}
