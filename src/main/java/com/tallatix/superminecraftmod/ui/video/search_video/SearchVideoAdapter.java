/*
 * Shows a paged list of videos as rows, each with a thumbnail, a title and a view count. The
 * paging differ uses DIFF_CALLBACK to match rows between lists. Rows that are not loaded yet show
 * loading text. A tap goes through the ad manager's showAd, and the click listener opens the video
 * when the ad is closed or fails.
 */
package com.tallatix.superminecraftmod.ui.video.search_video;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import ads.AdListener;
import ads.AdManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import app.ui.helpers.TextFormatter;

import androidx.core.view.ViewCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

public class SearchVideoAdapter extends PagedListAdapter<Video, RecyclerView.ViewHolder> {
    /**
     * areContentsTheSame compares with equals and areItemsTheSame with sameAs. The list differ relies on both to match rows
     * between old and new lists.
     */
    public static final DiffUtil.ItemCallback<Video> DIFF_CALLBACK = new DiffUtil.ItemCallback<Video>() {
        @Override
        public boolean areContentsTheSame(Video oldItem, Video newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Video oldItem, Video newItem) {
            return oldItem.sameAs(newItem);
        }
    };
    /**
     * This callback is given to the adapter by the activity and runs once the ad step is over.
     */
    public final OnVideoClickListener clickListener;
    /**
     * The Glide request manager passed in loads thumbnails, so image loads follow the lifecycle of
     * the owner that created it.
     */
    public final RequestManager requestManager;

    public interface OnVideoClickListener {
        void onVideoClick(Video video, View view);
    }

    public SearchVideoAdapter(RequestManager requestManager, OnVideoClickListener listener) {
        super(DIFF_CALLBACK);
        this.requestManager = requestManager;
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because the RecyclerView adds it itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_video, parent, false);
        return new VH(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Video video = getItem(position);
        // The paged list gives null for a position it has not loaded yet; the image is cleared so
        // a recycled row does not keep an old thumbnail.
        if (video == null) {
            vh.titleTextView.setText(R.string.loading);
            vh.viewsTextView.setText(R.string.loading);
            vh.imageView.setImageDrawable(null);
        } else {
            // The thumbnail's transition name is the video's url, so each row has its own name for
            // the shared view passed on click.
            ViewCompat.setTransitionName(vh.imageView, video.getUrl());
            vh.titleTextView.setText(video.getTitle());
            // The bg drawable shows while the thumbnail loads and also replaces it if the load
            // fails.
            RequestBuilder<Drawable> requestBuilder = vh.getAdapter().requestManager.load(video.getThumbnailUrl()).centerCrop().placeholder(R.drawable.bg).error(R.drawable.bg);
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.into(vh.imageView);
            // The formatted count is followed by the word views.
            vh.viewsTextView.setText(TextFormatter.formatCount(video.getViews().longValue()) + " views");
        }
    }

    /**
     * The holder is an inner class so it can reach the enclosing adapter's items and click
     * listener.
     */
    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imageView)
        public ImageView imageView;

        @BindView(R.id.titleTextView)
        public TextView titleTextView;

        @BindView(R.id.viewsTextView)
        public TextView viewsTextView;

        public VH(View itemView) {
            super(itemView);
            // Binding fills the three view fields from this row before the click listener is set.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder with no adapter position drops the click.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The item is read at click time, so the video matches the row's current position.
            final Video video = SearchVideoAdapter.this.getItem(position);
            // Open the video once the ad step is over, whether it was shown or not
            AdManager.getInstance().showAd(new AdListener() {
                @Override
                public void onAdClosed() {
                    VH.this.getAdapter().clickListener.onVideoClick(video, VH.this.imageView);
                }

                @Override
                public void onAdFailed() {
                    VH.this.getAdapter().clickListener.onVideoClick(video, VH.this.imageView);
                }
            });
        }

        /**
         * Gives the holder's callbacks, including the anonymous ad listener, a named way to reach
         * the enclosing adapter.
         */
        final SearchVideoAdapter getAdapter() {
            return SearchVideoAdapter.this;
        }
    }
}
