/*
 * Binds the purchase dialog's list, pager, tabs and policy text, and wires three clicks: the close
 * button dismisses the dialog, while the terms and privacy links both open WebViewActivity with
 * the same title and address. DebouncingOnClickListener drops rapid repeat taps. The link handlers
 * read target.context, which PurchaseDialogFragment sets in onAttach and clears in onDetach. The
 * three clickable views are kept in fields so unbind can remove their listeners after clearing the
 * view fields.
 */
package com.tallatix.superminecraftmod.ui.dialog.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallatix.superminecraftmod.ui.WebViewActivity;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.tabs.TabLayout;

public class PurchaseDialogFragment_ViewBinding implements Unbinder {
  public PurchaseDialogFragment target;

  /**
   * The close button is kept so unbind can take its listener off.
   */
  public View view7f090075;

  public View view7f090205;

  public View view7f090200;

  public PurchaseDialogFragment_ViewBinding(final PurchaseDialogFragment target, View source) {
    this.target = target;

    View view;
    target.purchaseRv = Utils.findRequiredViewAsType(source, R.id.purchase_rv, "field 'purchaseRv'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
    view7f090075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_term, "method 'onPolicyClick'");
    view7f090205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target.context is null once the fragment is detached.
        WebViewActivity.start(target.context, "Term","https://policy-site.example/2020/05/privacy-policy.html/");
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onPolicyClick'");
    view7f090200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        WebViewActivity.start(target.context, "Term","https://policy-site.example/2020/05/privacy-policy.html/");
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.purchaseRv = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.tvPolicy = null;

    // Removing the listeners drops the anonymous classes that hold the fragment.
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
    view7f090205.setOnClickListener(null);
    view7f090205 = null;
    view7f090200.setOnClickListener(null);
    view7f090200 = null;
  }
}
