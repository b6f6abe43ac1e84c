/*
 * Binds a constraint layout holding a tab bar, a recycler list and an empty-state panel. The
 * layout has no binding expressions, so each view is found once through viewIdMap and handed to
 * the base class. setViewModel ignores its AddonManagerViewModel, setVariable rejects every id,
 * and executeBindings only clears dirtyFlags. Callers fill the list and tabs themselves.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.addon.manager.AddonManagerViewModel;
import androidx.databinding.DataBindingComponent;

public class TabRecyclerBinding extends TabListBinding {

    /**
     * Maps the six non-root views to slots 1 to 6, since none has a binding expression.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1;

    // views without a binding expression, by their index in the bindings array
    static {
        viewIdMap.put(R.id.cardView, 1);
        viewIdMap.put(R.id.tab_layout, 2);
        viewIdMap.put(R.id.recyclerView, 3);
        viewIdMap.put(R.id.empty_layout, 4);
        viewIdMap.put(R.id.image, 5);
        viewIdMap.put(R.id.text_empty, 6);
    }

    public TabRecyclerBinding(DataBindingComponent bindingComp, View view) {
        // Requests 7 slots, with the root constraint layout at index 0.
        this(bindingComp, view, ViewDataBinding.mapBindings(bindingComp, view, 7, null, viewIdMap));
    }

    private TabRecyclerBinding(DataBindingComponent bindingComp, View view, Object[] bindings) {
        // The cast indexes must follow the base constructor's parameter order.
        super(bindingComp, view, 0, (CardView) bindings[1]
                , (ConstraintLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.google.android.material.tabs.TabLayout) bindings[2]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets 0x2 and requests a pass, which only resets the flags.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable can be set generically.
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
    public void setViewModel(AddonManagerViewModel viewModel) {
    }

    @Override
    public void executeBindings() {
        // Resetting the flags is the entire pass. Afterwards hasPendingBindings returns false
        // until invalidateAll runs again.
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
