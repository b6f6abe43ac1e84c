/*
 * Snapshot of the reviews screen that ReviewsViewModel publishes: the current reviews, a loading
 * flag and the error, if any.
 */
package app.addon.review;

import com.tallatix.superminecraftmod.data.model.review.Review;

import java.util.List;

public class ReviewsState {

    public Throwable error;
    public boolean loading;
    public List<Review> reviews;

    public ReviewsState(List<Review> reviews, boolean loading, Throwable error) {
        this.reviews = reviews;
        this.loading = loading;
        this.error = error;
    }
}
