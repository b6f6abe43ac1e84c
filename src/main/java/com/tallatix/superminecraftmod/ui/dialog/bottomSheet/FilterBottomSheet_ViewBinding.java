/*
 * Binds the title text and the row container of a FilterBottomSheet, and clears them on unbind.
 * With no root given, it searches the dialog window's decor view. A missing id or a view of the
 * wrong type makes the lookup fail. Because unbind nulls the target first, a second call throws
 * IllegalStateException.
 */
package com.tallatix.superminecraftmod.ui.dialog.bottomSheet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

public class FilterBottomSheet_ViewBinding implements Unbinder {
  public FilterBottomSheet target;

  public FilterBottomSheet_ViewBinding(FilterBottomSheet target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterBottomSheet_ViewBinding(FilterBottomSheet target, View source) {
    this.target = target;

    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'tvFilterTitle'", TextView.class);
    target.filterListLayout = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterListLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterTitle = null;
    target.filterListLayout = null;
  }
}
