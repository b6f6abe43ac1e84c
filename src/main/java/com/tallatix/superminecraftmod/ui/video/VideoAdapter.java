/*
 * Shows a mixed list of Video items and UnifiedNativeAd items. ListAdapter diffs each submitted
 * list through DIFF_CALLBACK. The view type of a position is the layout resource for its kind of
 * item, which onCreateViewHolder inflates and wraps in the matching BaseViewHolder subclass. When
 * only a video's favorite flag differs, the diff sends that flag as a payload, and the row swaps
 * its like icon instead of rebinding everything. Video rows report taps through
 * VideoClickListener, and a row tap opens the video only after the AdManager ad flow ends.
 */
package com.tallatix.superminecraftmod.ui.video;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import ads.AdListener;
import ads.AdManager;
import ads.NativeAdBinder;
import com.bumptech.glide.RequestManager;
import app.ui.helpers.TextFormatter;

import java.util.List;

public class VideoAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {

    public final RequestManager requestManager;
    public final VideoClickListener clickListener;

    /**
     * Items are matched by equals. The contents check then decides whether a matched pair needs
     * rebinding.
     */
    public static final DiffUtil.ItemCallback<Object> DIFF_CALLBACK = new DiffUtil.ItemCallback<Object>() {
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            if (oldItem instanceof Video && newItem instanceof Video) {
                // Videos compare through sameAs; every other pair falls back to equals.
                return ((Video) oldItem).sameAs((Video) newItem);
            } else if (oldItem instanceof UnifiedNativeAd && newItem instanceof UnifiedNativeAd) {
                return oldItem.equals(newItem);
            } else return oldItem.equals(newItem);
        }

        @Nullable
        @Override
        public Object getChangePayload(@NonNull Object oldItem, @NonNull Object newItem) {
            // Only the favorite flag changed: send it as payload for a partial rebind
            if (oldItem instanceof Video && newItem instanceof Video) {
                if (((Video) oldItem).sameExceptFavorite(
                        (Video) newItem)) {
                    // This Boolean reaches the payload overload of onBindViewHolder, which applies
                    // it through setFavorite.
                    return ((Video) newItem).isFavorite();
                }
            }
            // Returning null makes RecyclerView fully rebind the changed row.
            return null;
        }
    };

    public VideoAdapter(RequestManager requestManager, VideoClickListener clickListener) {
        super(DIFF_CALLBACK);
        this.requestManager = requestManager;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(final int position) {
        // The layout id doubles as the view type, so onCreateViewHolder can inflate it directly.
        // Any other kind of item falls back to the default type, which has no holder.
        Object item = getItem(position);
        if (item instanceof Video) return R.layout.item_video;
        if (item instanceof UnifiedNativeAd) return R.layout.item_admob_native_unified;
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_video) return new VideoVH(view);
        if (viewType == R.layout.item_admob_native_unified) {
            return new NativeAdVH(view);
        }
        // Reached only for a view type that matches neither layout.
        throw new IllegalStateException("viewType=" + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                 final int position,
                                 @NonNull final List<Object> payloads) {

        // Every holder this adapter creates is a BaseViewHolder, so the cast holds for both kinds
        // of row.
        final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

        if (payloads.isEmpty()) {
            // No payloads means a full change. The base class forwards to the two-argument
            // onBindViewHolder, which calls bind.
            super.onBindViewHolder(baseViewHolder, position, payloads);
        } else {
            // Payloads can pile up between layouts, so each Boolean is applied in order and the
            // last one decides the icon.
            for (Object payload : payloads) {
                if (payload instanceof Boolean) {
                    if (baseViewHolder instanceof VideoVH) {
                        ((VideoVH)baseViewHolder).setFavorite((Boolean) payload);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder,
                                 final int position) {
        ((BaseViewHolder) viewHolder).bind(getItem(position));
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(Object item);

    }

    public class VideoVH extends BaseViewHolder {

        @BindView(R.id.video_name_text)
        public TextView videoNameTextView;

        @BindView(R.id.fav_image)
        public ImageView favImageView;

        @BindView(R.id.duration_text)
        public TextView durationText;

        @BindView(R.id.imageView)
        public ImageView imageView;

        public VideoVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Taps on the whole row go to onClick. Taps on the favorite icon also reach onClick,
            // through the view binding.
            itemView.setOnClickListener(this::onClick);
        }

        @Override
        public void bind(Object item) {
            Video video = (Video) item;

            // The video url becomes the image's transition name, so the image can be passed as
            // sharedView to onVideoClick.
            ViewCompat.setTransitionName(imageView, video.getUrl());
            videoNameTextView.setText(video.getTitle());

            // The same bg drawable shows while loading and when loading fails. The image is
            // cropped to fill the view and cross-fades in.
            requestManager
                    .load(video.getImageUrl())
                    .centerCrop()
                    .placeholder(R.drawable.bg)
                    .error(R.drawable.bg)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);

            // parseDuration returns two numbers, printed as two zero-padded fields: (3, 7) shows
            // "03:07", while 125 prints in full as "125".
            Pair<Integer, Integer> time =
                    TextFormatter.parseDuration(video.getDuration());
            durationText.setText(String.format("%02d:%02d", time.first, time.second));

            boolean favorite = video.isFavorite();
            favImageView.setImageResource(favorite ? R.drawable.ic_like : R.drawable.ic_like_empty);
        }

        @OnClick(R.id.fav_image)
        public void onClick(View view) {
            final int position = getAdapterPosition();
            // The holder may already be detached from its row, and then the tap is ignored.
            if (position == RecyclerView.NO_POSITION) return;
            final Video video = (Video) getItem(position);
            // The view id tells the favorite icon apart from the row itself.
            if (view.getId() == R.id.fav_image) {
                clickListener.onFavoriteClick(video);
            } else {
                // The video opens once the ad flow is done
                AdManager.getInstance().showAd(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        clickListener.onVideoClick(video, imageView);
                    }

                    @Override
                    public void onAdClicked() {
                        clickListener.onVideoClick(video, imageView);
                    }

                    @Override
                    public void onAdFailed() {
                        // With no ad to show, the video opens at once.
                        clickListener.onVideoClick(video, imageView);
                    }
                });
            }
        }

        /**
         * The payload path uses this to change only the icon, with the same drawables that bind
         * uses.
         */
        public void setFavorite(boolean favorite) {
            favImageView.setImageResource(favorite ? R.drawable.ic_like : R.drawable.ic_like_empty);
        }
    }

    public class NativeAdVH extends BaseViewHolder {

        /**
         * Looked up once per holder and reused for every ad bound into this row.
         */
        public final UnifiedNativeAdView adView;

        public NativeAdVH(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
        }

        @Override
        public void bind(Object item) {
            NativeAdBinder.bind((UnifiedNativeAd) item, adView);
        }
    }

    public interface VideoClickListener {
        /**
         * sharedView is the row's thumbnail image.
         */
        void onVideoClick(Video video, View sharedView);

        void onFavoriteClick(Video video);
    }

}
