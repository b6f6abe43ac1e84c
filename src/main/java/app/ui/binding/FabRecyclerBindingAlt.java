/*
 * Binds the same coordinator layout of tab bar, refreshable list, empty-state panel and floating
 * action button as the map screen's binding, but typed to take a SkinViewModel. The layout has no
 * binding expressions, so every view is looked up once through viewIdMap and exposed by the base
 * class. setViewModel ignores its argument, setVariable rejects every id, and executeBindings does
 * nothing beyond clearing dirtyFlags. Screen code must therefore set up the list, tabs and button
 * itself.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import androidx.databinding.DataBindingComponent;
import app.skins.SkinViewModel;

public class FabRecyclerBindingAlt extends FabRecyclerBindingBaseAlt {

    /**
     * Lists every non-root view by id, since no expression tags any of them.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final CoordinatorLayout rootLayout;
    public long dirtyFlags = -1;

    // views without a binding expression, by their index in the bindings array
    static {
        viewIdMap.put(R.id.fab, 1);
        viewIdMap.put(R.id.cardView, 2);
        viewIdMap.put(R.id.tab_layout, 3);
        viewIdMap.put(R.id.swipeRefreshLayout, 4);
        viewIdMap.put(R.id.recyclerView, 5);
        viewIdMap.put(R.id.empty_layout, 6);
        viewIdMap.put(R.id.image, 7);
        viewIdMap.put(R.id.text_empty, 8);
    }

    public FabRecyclerBindingAlt(DataBindingComponent bindingComp, View view) {
        // Requests 9 slots, with the root at index 0 and the eight listed views at 1 to 8.
        this(bindingComp, view, ViewDataBinding.mapBindings(bindingComp, view, 9, null, viewIdMap));
    }

    private FabRecyclerBindingAlt(DataBindingComponent bindingComp, View view, Object[] bindings) {
        // Keep the casts in step with the base parameter order. The card, image and empty text are
        // dropped by the base.
        super(bindingComp, view, 0, (CardView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
                , (ImageView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
                , (com.google.android.material.tabs.TabLayout) bindings[3]
                , (android.widget.TextView) bindings[8]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // The first pass requested here clears the initial -1 flags and sets nothing.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so nothing can be bound through the generic setter.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(SkinViewModel viewModel) {
    }

    @Override
    public void executeBindings() {
        // Resetting the flags is all that happens, so a requested rebind leaves every view
        // unchanged.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
