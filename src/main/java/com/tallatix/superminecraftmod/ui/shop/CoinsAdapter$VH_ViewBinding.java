/*
 * Fills a coin row holder's image and name fields from its item view, and clears them again on
 * unbind. The constructor does all lookups at once, and unbind can run only once per binder.
 */
package com.tallatix.superminecraftmod.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

/**
 * ButterKnife binder for CoinsAdapter$VH. The source view must contain a coin_image_view
 * ImageView and a coin_name TextView, or the required lookup fails.
 */
public class CoinsAdapter$VH_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    public CoinsAdapter.VH target;
    public View boundView;

    public CoinsAdapter$VH_ViewBinding(CoinsAdapter.VH target, View source) {
        this.target = target;

        // The quoted field name goes into the exception message when the view is missing or has
        // the wrong type.
        target.imageViewCoins = Utils.findRequiredViewAsType(source, R.id.coin_image_view, "field 'imageViewCoins'", ImageView.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'textViewName'", TextView.class);
    }

    @Override
    public void unbind() {
        CoinsAdapter.VH target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewCoins = null;
        target.textViewName = null;
    }
}
