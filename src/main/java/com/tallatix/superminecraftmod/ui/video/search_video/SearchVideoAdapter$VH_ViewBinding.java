/*
 * Connects a search row holder's thumbnail and two text fields to views found by id in the row
 * layout, and clears them on unbind. Each lookup casts to the field's type and names the field for
 * the error raised when the id is missing.
 */
package com.tallatix.superminecraftmod.ui.video.search_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

public class SearchVideoAdapter$VH_ViewBinding implements Unbinder {
    public SearchVideoAdapter.VH target;

    public SearchVideoAdapter$VH_ViewBinding(SearchVideoAdapter.VH target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.viewsTextView = Utils.findRequiredViewAsType(source, R.id.viewsTextView, "field 'viewsTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchVideoAdapter.VH target = this.target;
        // Clearing the target makes a repeated unbind throw here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageView = null;
        target.titleTextView = null;
        target.viewsTextView = null;
    }
}
