/*
 * Binds the image and caption views of an ImageSlideFragment from its inflated root and clears
 * them on unbind. A missing id or wrong view type makes the lookup fail. unbind nulls the target
 * before the fields, so calling it twice throws IllegalStateException.
 */
package com.tallatix.superminecraftmod.ui.dialog.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

public class ImageSlideFragment_ViewBinding implements Unbinder {
  public ImageSlideFragment target;

  public ImageSlideFragment_ViewBinding(ImageSlideFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSlideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
