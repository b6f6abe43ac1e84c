/*
 * Abstract binding for a tabbed list screen with pull-to-refresh and a floating button. It keeps
 * the tab layout, list, refresh container, button and constraint layout in public final fields for
 * the screen code.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.ui.addonlist.DefaultAddOnsViewModel;

public abstract class TabsFragmentBinding extends ViewDataBinding {
  public final ConstraintLayout constraintLayout;
  public final FloatingActionButton fab;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final TabLayout tabLayout;

  /**
   * The subclass passes views in this parameter order, and it hands in the view with id
   * empty_layout as constraintLayout.
   */
  public TabsFragmentBinding(Object _bindingComponent,
      View _root, int _localFieldCount, CardView cardView,
      ConstraintLayout constraintLayout, FloatingActionButton fab,
      ImageView imgEmpty, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, TabLayout tabLayout,
      TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefresh;
    this.tabLayout = tabLayout;
  }

  public abstract void setViewModel(DefaultAddOnsViewModel viewModel);

}
