/*
 * Shows subscription options as rows, one per DownloadKey, in a raw-typed ListAdapter that casts
 * the items itself. Binding paints each row's background from the item's index and shows its tag
 * as the price once source is set. When the tag contains "TRY" it also shows a trial caption, and
 * the first SKU in BillingManager.downloadSkus gets a badge and an endless shake. Taps go through
 * VH, which passes the row's current item to onItemClick.
 */
package com.tallatix.superminecraftmod.ui.dialog.purchase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.addon.download.key.DownloadKey;
import app.billing.BillingManager;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public class PurchaseItemAdapter extends ListAdapter {

    /**
     * Receives the tapped DownloadKey; its return value is ignored.
     */
    public final Function1<DownloadKey, Void> onItemClick;

    public PurchaseItemAdapter(Function1<DownloadKey, Void> onItemClick) {
        // areContentsTheSame treats two items as equal only when index, tag and url all match. areItemsTheSame matches on url,
        // the SKU, alone.
        super(new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldObject, Object newObject) {
                DownloadKey oldItem = (DownloadKey) oldObject;
                DownloadKey newItem = (DownloadKey) newObject;
                return oldItem.index == newItem.index
                        && oldItem.tag.equals(newItem.tag)
                        && Objects.equals(oldItem.url, newItem.url);
            }

            @Override
            public boolean areItemsTheSame(Object oldObject, Object newObject) {
                DownloadKey oldItem = (DownloadKey) oldObject;
                DownloadKey newItem = (DownloadKey) newObject;
                return oldItem.url.equals(newItem.url);
            }
        });
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        VH holder = (VH) viewHolder;
        DownloadKey download = (DownloadKey) getCurrentList().get(position);
        // index is used as a drawable resource id for the row background.
        holder.purchaseBg.setBackgroundResource(download.index);
        // Until purchase details arrive, the price and title keep the layout's content.
        if (download.source != null) {
            holder.purchasePrice.setText(download.tag);
            if (download.tag.contains("TRY")) {
                holder.purchaseTitle.setVisibility(View.VISIBLE);
                holder.purchaseTitle.setText(" 3 day trial, cancel anytime");
            }
        }
        // Only the row whose url equals the first SKU gets the badge, and its shake repeats
        // forever after a 1000 ms start offset.
        if (download.url.equals(BillingManager.downloadSkus.get(0))) {
            holder.hotView.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtils.loadAnimation(holder.mainLayout.getContext(), R.anim.shake);
            shake.setRepeatCount(Animation.INFINITE);
            shake.setStartOffset(1000);
            holder.mainLayout.startAnimation(shake);
        }
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.main_layout) public RelativeLayout mainLayout;
        @BindView(R.id.hot_view) public CardView hotView;
        @BindView(R.id.purchase_bg) public ConstraintLayout purchaseBg;
        @BindView(R.id.purchase_title) public TextView purchaseTitle;
        @BindView(R.id.purchase_price) public TextView purchasePrice;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION occurs while the row is being removed or the data is being updated, and
            // such taps are dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            // get download item
            DownloadKey item = (DownloadKey) getCurrentList().get(position);
            onItemClick.invoke(item);
        }
    }
}
