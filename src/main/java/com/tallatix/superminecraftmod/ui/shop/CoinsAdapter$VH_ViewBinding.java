package com.tallatix.superminecraftmod.ui.shop;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

/**
 * ButterKnife binder for CoinsAdapter$VH. The source view must contain a coin_image_view
 * ImageView, or the required lookup fails.
 */
public class CoinsAdapter$VH_ViewBinding implements Unbinder {
    public CoinsAdapter$VH target;
    public View boundView;

    public CoinsAdapter$VH_ViewBinding(CoinsAdapter$VH target, View source) {
        ImageView imageViewCoins = Utils.findRequiredViewAsType(source, R.id.coin_image_view, "field 'imageViewCoins'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
