/*
 * Concrete binding for the reviews screen that resolves views and tracks dirty state, but binds no
 * data into them. The constructor asks mapBindings to place the views in a 12-slot array using the
 * id table, casts the slots into the base-class fields, and calls invalidateAll. executeBindings
 * only clears the dirty flags, so after the first pass hasPendingBindings reports false until
 * invalidateAll runs again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.willy.ratingbar.BaseRatingBar;

import app.addon.review.ReviewsViewModel;

public class ReviewsFragmentBindingImpl extends ReviewsFragmentBinding  {

    /**
     * Maps each layout view id to its slot; slot 0, which is read as the root layout, is not
     * listed.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fab, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.rating_bar, 4);
        sViewsWithIds.put(R.id.tv_rating, 5);
        sViewsWithIds.put(R.id.tv_write_review, 6);
        sViewsWithIds.put(R.id.load_error_view, 7);
        sViewsWithIds.put(R.id.tv_load_error, 8);
        sViewsWithIds.put(R.id.btn_retry, 9);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 10);
        sViewsWithIds.put(R.id.rv_review, 11);
    }

    // views
    public final CoordinatorLayout rootLayout;
    /**
     * Nonzero means a rebind is pending; invalidateAll sets it to 0x4 and executeBindings resets
     * it to 0.
     */
    public long mDirtyFlags = -1L;

    public ReviewsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ReviewsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast by the index the table gives its id; a view of another type at that id
        // would throw ClassCastException here.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[3]
                , (MaterialButton) bindings[9]
                , (FloatingActionButton) bindings[1]
                , (RelativeLayout) bindings[7]
                , (BaseRatingBar) bindings[4]
                , (RecyclerView) bindings[11]
                , (SwipeRefreshLayout) bindings[10]
                , (Toolbar) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so no data can be attached through the generic setter.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ReviewsViewModel viewModel) {
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock so that it cannot interleave with invalidateAll
            // setting it.
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
