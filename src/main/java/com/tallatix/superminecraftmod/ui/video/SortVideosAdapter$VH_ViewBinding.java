/*
 * Connects a SortVideosAdapter.VH to its row views. The constructor finds the handle, text and
 * spinner views inside the source view and stores them in the holder's fields. unbind later drops
 * those references and the holder itself.
 */
package com.tallatix.superminecraftmod.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class SortVideosAdapter$VH_ViewBinding implements Unbinder {
  public SortVideosAdapter.VH target;

  @UiThread
  public SortVideosAdapter$VH_ViewBinding(SortVideosAdapter.VH target, View source) {
    this.target = target;

    target.handleView = Utils.findRequiredViewAsType(source, R.id.handle_view, "field 'handleView'", ImageView.class);
    target.textFieldName = Utils.findRequiredViewAsType(source, R.id.text_field, "field 'textFieldName'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_sort, "field 'spinner'", MaterialSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortVideosAdapter.VH target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handleView = null;
    target.textFieldName = null;
    target.spinner = null;
  }
}
