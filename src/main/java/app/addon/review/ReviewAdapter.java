/*
 * Shows a list of reviews through ListAdapter, which diffs each submitted list on a background
 * thread using the id-and-equals callback below. Each row binds one review to an item_review data
 * binding held by ReviewViewHolder.
 */
package app.addon.review;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.review.Review;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.ui.binding.ReviewItemBindingBase;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

public class ReviewAdapter extends ListAdapter<Review, RecyclerView.ViewHolder> {

    /**
     * areItemsTheSame matches reviews by id, and areContentsTheSame compares them with equals. getId() must be non-null on the
     * old review.
     */
    public static final DiffUtil.ItemCallback<Review> REVIEW_DIFF_CALLBACK = new DiffUtil.ItemCallback<Review>() {
        @Override
        public boolean areItemsTheSame(Review oldReview, Review newReview) {
            return oldReview.getId().equals(newReview.getId());
        }

        @Override
        public boolean areContentsTheSame(Review oldReview, Review newReview) {
            return oldReview.equals(newReview);
        }
    };

    /**
     * Created from the first parent's context and reused for every later row.
     */
    public LayoutInflater inflater;

    public ReviewAdapter() {
        super(REVIEW_DIFF_CALLBACK);
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast holds; the row is bound to the
     * review at this position in the current list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ReviewViewHolder) holder).binding.setReview(getItem(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        ReviewItemBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.item_review, parent, false);
        return new ReviewViewHolder(binding);
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {

        public final ReviewItemBindingBase binding;

        public ReviewViewHolder(ReviewItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
