/*
 * Abstract binding for the search screen. It exposes the search view, toolbar, result list,
 * refresh container, floating button and a constraint layout. The subclass resolves these views
 * from the inflated layout and passes them to the constructor, which stores them in public final
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import addon.search.AddonSearchViewModel;

public abstract class SearchFragmentBinding extends ViewDataBinding {
  public final ConstraintLayout constraintLayout;
  public final FloatingActionButton fab;
  public final RecyclerView recyclerView;
  public final MaterialSearchView searchView;
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final Toolbar toolbar;

  /**
   * The parameter order must match the casts in the subclass constructor; constraintLayout
   * receives the view whose id is empty_layout.
   */
  public SearchFragmentBinding(Object _bindingComponent,
      View _root, int _localFieldCount, AppBarLayout appBarLayout,
      ConstraintLayout constraintLayout, FloatingActionButton fab,
      ImageView imgEmpty, RecyclerView recyclerView,
      MaterialSearchView searchView, SwipeRefreshLayout swipeRefresh,
      TextView tvEmpty, Toolbar toolbar, FrameLayout toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefresh;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(AddonSearchViewModel viewModel);

}
