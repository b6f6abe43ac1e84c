/*
 * Connects a SearchVideoActivity's toolbar, list, empty layout and search view fields to views
 * found by id, and clears them on unbind. The one-argument constructor searches the window's decor
 * view. The two-argument form searches a given root view.
 */
package com.tallatix.superminecraftmod.ui.video.search_video;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SearchVideoActivity_ViewBinding implements Unbinder {
    public SearchVideoActivity target;

    public SearchVideoActivity_ViewBinding(SearchVideoActivity target) {
        // The decor view holds the content only after setContentView, so binding must come after
        // the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public SearchVideoActivity_ViewBinding(SearchVideoActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The empty layout is a plain View, so no cast is needed.
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    }

    @Override
    public void unbind() {
        SearchVideoActivity target = this.target;
        // The target is cleared below, so a second unbind throws instead of clearing fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.toolbar = null;
        target.emptyLayout = null;
        target.searchView = null;
    }
}
