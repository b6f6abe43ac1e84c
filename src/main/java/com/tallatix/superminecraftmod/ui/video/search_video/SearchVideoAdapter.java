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

import d.d.a.p.p.e.DrawableTransitionOptions;
import com.ads.core.AdListener;
import com.ads.core.AdManager;
import com.app.core.GlideRequest;
import com.app.core.GlideRequests;
import app.ui.helpers.TextFormatter;

import f.i.l.ViewCompat;
import f.s.PagedListAdapter;
import f.t.e.DiffUtil;

public class SearchVideoAdapter extends PagedListAdapter<Video, RecyclerView.c0> {
    /**
     * a compares with equals and b with sames. The list differ relies on both to match rows
     * between old and new lists.
     */
    public static final DiffUtil.ItemCallback<Video> DIFF_CALLBACK = new DiffUtil.ItemCallback<Video>() {
        @Override
        public boolean a(Video oldItem, Video newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean b(Video oldItem, Video newItem) {
            return oldItem.sames(newItem);
        }
    };
    public final OnVideoClickListener clickListener;
    public final GlideRequests requestManager;

    public interface OnVideoClickListener {
        void onVideoClick(Video video, View view);
    }

    public SearchVideoAdapter(GlideRequests requestManager, OnVideoClickListener listener) {
        super(DIFF_CALLBACK);
        this.requestManager = requestManager;
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.c0 onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_video, parent, false);
        return new VH(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.c0 holder, int position) {
        VH vh = (VH) holder;
        Video video = (Video) a(position);
        // A null item is a row not yet loaded. It shows loading text and clears the image, so a
        // recycled row doesn't keep another video's thumbnail.
        if (video == null) {
            vh.titleTextView.setText(R.string.loading);
            vh.viewsTextView.setText(R.string.loading);
            vh.imageView.setImageDrawable(null);
        } else {
            ViewCompat.a(vh.imageView, video.getUrl());
            vh.titleTextView.setText(video.getTitle());
            // The same bg drawable covers both loading and failed thumbnail loads.
            GlideRequest<Drawable> requestBuilder = vh.getAdapter().requestManager.load(video.getThumbnailUrl()).centerCrop().placeholder(R.drawable.bg).error(R.drawable.bg);
            requestBuilder.transition(DrawableTransitionOptions.a());
            requestBuilder.into(vh.imageView);
            // The view count is unboxed with longValue(), so a null count throws here.
            vh.viewsTextView.setText(TextFormatter.formatCount(video.getViews().longValue()) + " views");
        }
    }

    public class VH extends RecyclerView.c0 implements View.OnClickListener {
        @BindView(R.id.imageView)
        public ImageView imageView;

        @BindView(R.id.titleTextView)
        public TextView titleTextView;

        @BindView(R.id.viewsTextView)
        public TextView viewsTextView;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // -1 means the holder has no adapter position, so the click is dropped.
            int position = getAdapterPosition();
            if (position == -1) {
                return;
            }
            final Video video = (Video) SearchVideoAdapter.this.a(position);
            // Open the video once the ad step is over, whether it was shown or not
            AdManager.getInstance().show(new AdListener() {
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

        final SearchVideoAdapter getAdapter() {
            return SearchVideoAdapter.this;
        }
    }
}
