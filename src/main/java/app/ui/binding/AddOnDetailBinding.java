/*
 * Abstract data-binding class for the add-on detail screen. It keeps typed references to the
 * layout's views that other code reaches, plus the AddOn currently bound. The subclass resolves
 * the inflated views, passes them to this constructor, and implements the two setters that feed
 * data into the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import addon.detail.AddonDetailViewModel;

public abstract class AddOnDetailBinding extends ViewDataBinding {
  public final FrameLayout bannerLayout1;
  public final FrameLayout bannerLayout2;
  public final TextView writeReviewButton;
  public final ExpandableTextView expandableTextView;
  public final ImageView imageView;
  public final LinearLayout mainLayout;
  public final LinearLayout mediaLayout;
  public final LinearLayout ratingLayout;
  public final RecyclerView recyclerView;
  public final Toolbar toolbar;
  /**
   * Holds the last AddOn passed to setAddOn, which may be null; the subclass reads it each time
   * the bindings run.
   */
  public AddOn mAddOn;

  /**
   * Called by the subclass with views already looked up from the inflated layout. The parameter
   * order must match the casts there, and _localFieldCount goes unchanged to the base class, which
   * the subclass sets to 0.
   */
  public AddOnDetailBinding(Object _bindingComponent,
      View _root, int _localFieldCount, FrameLayout bannerLayout1,
      FrameLayout bannerLayout2, TextView writeReviewButton,
      ImageView countIcon, ImageButton expandCollapse,
      ExpandableTextView expandableTextView, TextView expandableText,
      ImageView imageView, LinearLayout mainLayout, LinearLayout mediaLayout,
      LinearLayout ratingLayout, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLayout1 = bannerLayout1;
    this.bannerLayout2 = bannerLayout2;
    this.writeReviewButton = writeReviewButton;
    this.expandableTextView = expandableTextView;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
    this.mediaLayout = mediaLayout;
    this.ratingLayout = ratingLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(AddonDetailViewModel viewModel);

  public abstract void setAddOn(AddOn addOn);

}
