/*
 * Binds a purchase row's root layout, badge card, background, title and price views into a
 * PurchaseItemAdapter.VH, and clears them on unbind. Every lookup uses ButterKnife's
 * findRequiredViewAsType, which fails when the row layout lacks the id or holds a view of another
 * type. The target is nulled before the fields are, so a second unbind throws
 * IllegalStateException.
 */
package com.tallatix.superminecraftmod.ui.dialog.purchase;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

public class PurchaseItemAdapter$VH_ViewBinding implements Unbinder {
  public PurchaseItemAdapter.VH target;

  public PurchaseItemAdapter$VH_ViewBinding(PurchaseItemAdapter.VH target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.hotView = Utils.findRequiredViewAsType(source, R.id.hot_view, "field 'hotView'", CardView.class);
    target.purchaseBg = Utils.findRequiredViewAsType(source, R.id.purchase_bg, "field 'purchaseBg'", ConstraintLayout.class);
    target.purchaseTitle = Utils.findRequiredViewAsType(source, R.id.purchase_title, "field 'purchaseTitle'", TextView.class);
    target.purchasePrice = Utils.findRequiredViewAsType(source, R.id.purchase_price, "field 'purchasePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseItemAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.hotView = null;
    target.purchaseBg = null;
    target.purchaseTitle = null;
    target.purchasePrice = null;
  }
}
