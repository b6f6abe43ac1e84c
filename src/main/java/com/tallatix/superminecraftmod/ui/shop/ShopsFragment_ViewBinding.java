/*
 * Fills ShopsFragment's balance text and coin list fields from its inflated view, and clears both
 * on unbind. Lookups run in the constructor, and unbind may run only once.
 */
package com.tallatix.superminecraftmod.ui.shop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

/**
 * ButterKnife binder for ShopsFragment. The source view must contain a coins_text_view TextView,
 * and a coins_recycler RecyclerView, or the required lookup fails.
 */
public class ShopsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    public ShopsFragment target;

    public ShopsFragment_ViewBinding(ShopsFragment target, View source) {
        this.target = target;

        // The quoted field name goes into the exception message when the lookup fails.
        target.textViewCoins = Utils.findRequiredViewAsType(source, R.id.coins_text_view, "field 'textViewCoins'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coins_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShopsFragment target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewCoins = null;
        target.recyclerView = null;
    }
}
