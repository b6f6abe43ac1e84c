/*
 * Abstract binding for the reviews screen. It exposes typed references to the rating header, the
 * error area with its retry button, the refresh container, the review list, the toolbar and the
 * floating button. The subclass resolves these views from the inflated layout and passes them to
 * the constructor, which stores them in public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.willy.ratingbar.BaseRatingBar;

import app.addon.review.ReviewsViewModel;

public abstract class ReviewsFragmentBinding extends ViewDataBinding {
  public final MaterialButton retryButton;
  public final FloatingActionButton fab;
  public final RelativeLayout loadErrorLayout;
  public final BaseRatingBar ratingBar;
  public final RecyclerView reviewsRecyclerView;
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final Toolbar toolbar;
  public final TextView ratingText;
  public final TextView writeReviewText;

  /**
   * Parameters arrive in alphabetical order of the layout ids, matching the casts in the subclass.
   * The field names differ from the parameter names: rvReview becomes reviewsRecyclerView,
   * btnRetry becomes retryButton and loadErrorView becomes loadErrorLayout.
   */
  public ReviewsFragmentBinding(Object _bindingComponent,
      View _root, int _localFieldCount, AppBarLayout appbar,
      MaterialButton btnRetry, FloatingActionButton fab,
      RelativeLayout loadErrorView, BaseRatingBar ratingBar,
      RecyclerView rvReview, SwipeRefreshLayout swipeRefresh,
      Toolbar toolbar, TextView tvLoadError, TextView tvRating,
      TextView tvWriteReview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = btnRetry;
    this.fab = fab;
    this.loadErrorLayout = loadErrorView;
    this.ratingBar = ratingBar;
    this.reviewsRecyclerView = rvReview;
    this.swipeRefreshLayout = swipeRefresh;
    this.toolbar = toolbar;
    this.ratingText = tvRating;
    this.writeReviewText = tvWriteReview;
  }

  public abstract void setViewModel(ReviewsViewModel viewModel);

}
