/*
 * Keeps the view references for the skins screen's list layout: container, floating action button,
 * recycler view, swipe-to-refresh layout and tab layout. The card, image and empty text are
 * received but not stored. The subclass must provide setViewModel for a SkinViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.skins.SkinViewModel;

public abstract class FabRecyclerBindingBaseAlt extends ViewDataBinding {
    public final ConstraintLayout container;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab  ;
    public final androidx.recyclerview.widget.RecyclerView recyclerView  ;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh  ;
    public final com.google.android.material.tabs.TabLayout tabLayout;

    /**
     * The only variable this layout declares. What the subclass does with it decides whether
     * anything is bound.
     */
    public abstract void setViewModel(SkinViewModel viewModel);

    public FabRecyclerBindingBaseAlt(Object bindingComp, View view, int localFieldCount
        , CardView cardView
        , ConstraintLayout container
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
        , ImageView image
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , com.google.android.material.tabs.TabLayout tabLayout
        , TextView emptyText) {
        // The final view fields are set once here from the views the subclass found in its
        // bindings array.
        super(bindingComp, view, localFieldCount);
        this.container = container;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.tabLayout = tabLayout;
    }
}
