package com.tallatix.superminecraftmod.ui.shop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for coin rows. It declares no fields of its own.
 */
public class CoinsAdapter$VH extends RecyclerView.ViewHolder {
    protected CoinsAdapter$VH() {
        super(null);
    }

}
