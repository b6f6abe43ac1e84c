package com.tallatix.superminecraftmod.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

public class DownloadDialog_ViewBinding implements Unbinder {
  public DownloadDialog target;

  /**
   * findRequiredViewAsType throws if the source has no recyclerView of type RecyclerView. The
   * lookup happens before anything else in the constructor.
   */
  public DownloadDialog_ViewBinding(DownloadDialog target, View source) {
    RecyclerView recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
