/*
 * Connects a VideoAdapter.VideoVH to its row views. The constructor fills the name, image,
 * favorite-icon and duration fields from the source view and sends clicks on the favorite icon to
 * the holder's onClick. unbind reverses all of it.
 */
package com.tallatix.superminecraftmod.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

public class VideoAdapter$VideoVH_ViewBinding implements Unbinder {
  public VideoAdapter.VideoVH target;

  public View view7f0900d0;

  @UiThread
  public VideoAdapter$VideoVH_ViewBinding(final VideoAdapter.VideoVH target, View source) {
    this.target = target;

    View view;
    target.videoNameTextView = Utils.findRequiredViewAsType(source, R.id.video_name_text, "field 'videoNameTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The favorite view is looked up untyped first, so the same reference can be kept in
    // view7f0900d0 and receive the click listener after the cast.
    view = Utils.findRequiredView(source, R.id.fav_image, "field 'favImageView' and method 'onClick'");
    target.favImageView = Utils.castView(view, R.id.fav_image, "field 'favImageView'", ImageView.class);
    view7f0900d0 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.durationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'durationText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.VideoVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoNameTextView = null;
    target.imageView = null;
    target.favImageView = null;
    target.durationText = null;

    // The stored view lets unbind remove the listener, which still holds the old target.
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
  }
}
