/*
 * Fills the six view fields of ItemDownloadAdapter.ItemViewHolder by looking up views by id in a
 * row's layout, and clears them again in unbind. ButterKnife.bind in the holder's constructor
 * reaches this class by its name, and its constructor must run on the UI thread. unbind works only
 * once per binding.
 */
package com.tallatix.superminecraftmod.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

public class ItemDownloadAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ItemDownloadAdapter.ItemViewHolder target;

  @UiThread
  public ItemDownloadAdapter$ItemViewHolder_ViewBinding(ItemDownloadAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // class; the quoted text names the field in that error.
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_downloaded, "field 'ivDownload'", ImageView.class);
    target.ivUnlock = Utils.findRequiredViewAsType(source, R.id.iv_unlock, "field 'ivUnlock'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDownloadAdapter.ItemViewHolder target = this.target;
    // Nulling target before clearing the fields makes any second unbind call fail here rather than
    // pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDownload = null;
    target.ivDownload = null;
    target.ivUnlock = null;
    target.mainLayout = null;
    target.progressBar = null;
    target.ivDelete = null;
  }
}
