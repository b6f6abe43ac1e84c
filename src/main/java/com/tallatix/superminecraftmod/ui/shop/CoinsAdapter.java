/*
 * Shows a list of coin SKU strings in a RecyclerView: each row is inflated from item_coin and gets
 * its SKU as the name text, while the holder's views are looked up once, by ButterKnife, when the
 * holder is built.
 */
package com.tallatix.superminecraftmod.ui.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import java.util.List;

/**
 * Coin rows of the shop: one row per coin SKU.
 */
public class CoinsAdapter extends RecyclerView.Adapter<CoinsAdapter.VH> {
    /**
     * The list is kept as passed, not copied. After changing it, the owner must notify the adapter
     * so the row count and texts follow.
     */
    public final List<String> skus;

    public CoinsAdapter(List<String> skus) {
        this.skus = skus;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.textViewName.setText(skus.get(position));
    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    /**
     * View holder for coin rows. Its views are bound by CoinsAdapter$VH_ViewBinding.
     */
    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.coin_image_view) public ImageView imageViewCoins;
        @BindView(R.id.coin_name) public TextView textViewName;

        public VH(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. onBindViewHolder relies on textViewName
            // being set here.
            ButterKnife.bind(this, itemView);
        }
    }
}
