package com.tallatix.superminecraftmod.ui.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

/**
 * ButterKnife binder for ShopsFragment. The source view must contain a coins_text_view TextView,
 * or the required lookup fails.
 */
public class ShopsFragment_ViewBinding implements Unbinder {
    public ShopsFragment target;

    public ShopsFragment_ViewBinding(ShopsFragment target, View source) {
        TextView textViewCoins = Utils.findRequiredViewAsType(source, R.id.coins_text_view, "field 'textViewCoins'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
