/*
 * Concrete binding for the search screen that resolves views into an 11-slot array and tracks
 * dirty state, but writes no data into views. The constructor builds the array with mapBindings
 * from the id table and casts each slot to its expected type for the base class. It then calls
 * invalidateAll, which marks the binding dirty and requests a rebind, and executeBindings only
 * clears that flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import addon.search.AddonSearchViewModel;

public class SearchFragmentBindingImpl extends SearchFragmentBinding  {

    /**
     * Slots 1 to 10 come from this table, and slot 0 holds the root coordinator layout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar_container, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.search_view, 4);
        sViewsWithIds.put(R.id.fab, 5);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.empty_layout, 8);
        sViewsWithIds.put(R.id.image, 9);
        sViewsWithIds.put(R.id.text_empty, 10);
    }

    // views
    public final CoordinatorLayout rootLayout;
    /**
     * Pending-update flag: invalidateAll sets 0x2, executeBindings sets 0, and hasPendingBindings
     * tests for nonzero.
     */
    public long mDirtyFlags = -1L;

    public SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the array size, the highest index in the table, 10, plus one.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on the table; for example empty_layout maps to 8, so bindings[8] must be
        // a ConstraintLayout.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[8]
                , (FloatingActionButton) bindings[5]
                , (ImageView) bindings[9]
                , (RecyclerView) bindings[7]
                , (MaterialSearchView) bindings[4]
                , (SwipeRefreshLayout) bindings[6]
                , (TextView) bindings[10]
                , (Toolbar) bindings[3]
                , (FrameLayout) bindings[2]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted, and every id returns false.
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
    public void setViewModel(AddonSearchViewModel viewModel) {
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is written into the views; clearing the flag only ends the pending state.
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
