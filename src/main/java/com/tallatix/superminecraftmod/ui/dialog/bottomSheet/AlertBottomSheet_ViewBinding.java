/*
 * Binds the five views of an AlertBottomSheet's layout to its public fields and clears them again.
 * The one-argument constructor searches the dialog window's decor view, while the two-argument one
 * searches any given root. Each lookup goes through ButterKnife's findRequiredViewAsType, which
 * fails when the id is absent or the view has another type. unbind nulls the target before
 * clearing the fields, so a second call throws IllegalStateException.
 */
package com.tallatix.superminecraftmod.ui.dialog.bottomSheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.button.MaterialButton;

public class AlertBottomSheet_ViewBinding implements Unbinder {
  public AlertBottomSheet target;

  public AlertBottomSheet_ViewBinding(AlertBottomSheet target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertBottomSheet_ViewBinding(AlertBottomSheet target, View source) {
    this.target = target;

    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    target.tvMess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'tvMess'", TextView.class);
    target.ivAlert = Utils.findRequiredViewAsType(source, R.id.iv_alert, "field 'ivAlert'", ImageView.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", MaterialButton.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and nulling the field first is what makes a repeated unbind
    // fail instead of silently passing.
    AlertBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlert = null;
    target.tvMess = null;
    target.ivAlert = null;
    target.btnNegative = null;
    target.btnPositive = null;
  }
}
