/*
 * Connects a VideosFragment's view fields to views found by id under a given root view, and clears
 * them again on unbind. The constructor fills every field once, and unbind can then run only once,
 * because it clears the stored target that it checks first.
 */
package com.tallatix.superminecraftmod.ui.video;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class VideosFragment_ViewBinding implements Unbinder {
    public VideosFragment target;

    public VideosFragment_ViewBinding(VideosFragment target, View source) {
        this.target = target;
        // Each lookup searches the source view by id and casts the result to the field's type; the
        // quoted text names the field for the error raised when no view has that id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        // The empty layout is kept as a plain View, so it is looked up without a type cast.
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        VideosFragment target = this.target;
        // A second unbind finds the target already cleared below and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.progressBar = null;
        target.fab = null;
        target.emptyLayout = null;
        target.tabLayout = null;
    }
}
