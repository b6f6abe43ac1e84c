/*
 * Abstract binding for a screen with a tab strip over a list, exposing the tab layout, recycler
 * view and constraint layout as public final fields set from views a subclass resolves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.addon.manager.AddonManagerViewModel;

public abstract class TabListBinding extends ViewDataBinding {
  public final ConstraintLayout constraintLayout;
  public final RecyclerView recyclerView;
  public final TabLayout tabLayout;

  /**
   * Called only by a subclass with views already found in the inflated layout; _localFieldCount
   * goes unchanged to the base class.
   */
  public TabListBinding(Object _bindingComponent,
      View _root, int _localFieldCount, CardView cardView,
      ConstraintLayout constraintLayout, ImageView imgEmpty,
      RecyclerView recyclerView, TabLayout tabLayout, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  public abstract void setViewModel(AddonManagerViewModel viewModel);

}
