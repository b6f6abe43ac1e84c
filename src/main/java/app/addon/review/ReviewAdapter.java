package app.addon.review;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.review.Review;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.ui.binding.ReviewItemBindingBase;

import f.t.e.l_2;
import f.t.e.w;

public class ReviewAdapter extends w<Review, RecyclerView.ViewHolder> {

    /**
     * b matches reviews by id, and a compares them with equals. getId() must be non-null on the
     * old review.
     */
    public static final l_2.d_2<Review> REVIEW_DIFF_CALLBACK = new l_2.d_2<Review>() {
        @Override
        public boolean b(Review oldReview, Review newReview) {
            return oldReview.getId().equals(newReview.getId());
        }

        @Override
        public boolean a(Review oldReview, Review newReview) {
            return oldReview.equals(newReview);
        }
    };

    public LayoutInflater inflater;

    public ReviewAdapter() {
        super(REVIEW_DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ReviewViewHolder) holder).binding.setReview(a_4.a().get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created once from the first parent's context, then reused for every row.
        if(inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        ReviewItemBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.item_review, parent, false);
        return new ReviewViewHolder(binding);
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {

        public final ReviewItemBindingBase binding;

        public ReviewViewHolder(ReviewItemBindingBase binding) {
            super(binding.d);
            this.binding = binding;
        }
    }


}
