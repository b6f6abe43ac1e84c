/*
 * Binds one Review to a card: its text, its rating as an int, its time through
 * Review.setReviewTime, and the user's name and avatar URL. setReview stores the review in the
 * review field, sets bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings
 * runs when either bit is set. It reads the review, the user and the profile picture with null
 * checks before writing all five views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.review.ProfilePicture;
import com.tallatix.superminecraftmod.data.model.review.Review;
import com.tallatix.superminecraftmod.data.model.review.User;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.card.MaterialCardView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.willy.ratingbar.BaseRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ReviewItemBinding extends ReviewItemBindingBase {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 6 and 7 of the mapped array, which the base class receives as a
        // TextView and an ImageButton.
        sViewsWithIds.put(R.id.expandable_text, 6);
        sViewsWithIds.put(R.id.expand_collapse, 7);
    }

    public final MaterialCardView cardRoot;
    public final BaseRatingBar ratingBar;

    public long mDirtyFlags = -1L;

    public ReviewItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots are mapped; slot 0 (card root) and slot 4 (rating bar) are kept here, and
        // the constructor passes the others to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base class
    private ReviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageButton) bindings[7], (ExpandableTextView) bindings[5], (TextView) bindings[6],
                (CircleImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);

        this.contentText.setTag(null);
        this.avatar.setTag(null);

        this.cardRoot = (MaterialCardView) bindings[0];
        this.cardRoot.setTag(null);

        this.ratingBar = (BaseRatingBar) bindings[4];
        this.ratingBar.setTag(null);

        this.authorName.setTag(null);
        this.dateText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {

        long dirtyFlags;

        synchronized (this) {
            // Clearing under the lock keeps a bit set by a concurrent setReview for the next pass.
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }

        Review review = this.review;

        String avatarUrl = null;

        Integer rate = null;

        int rating = 0;

        User user = null;

        double time = 0.0D;

        String text = null;

        String userUsername = null;

        // Mask 3 is bit 1 (setReview) plus bit 2 (invalidateAll), the only two bits this binding
        // uses.
        long bitMask = dirtyFlags & 3L;

        if (bitMask != 0L) {

            if (review != null) {
                // read rate
                rate = review.getRate();
                // read user
                user = review.getUser();
                // read time
                time = review.getTime();
                // read text
                text = review.getText();
            }

            // A null rate leaves rating at 0; a rate of 4 gives 4.
            if (rate != null) {
                // read rate.intValue()
                rating = rate.intValue();
            }

            ProfilePicture userProfilePicture = null;

            // Without a user, both the name and the avatar URL stay null; a user with no profile
            // picture keeps the name but gets a null URL.
            if (user != null) {
                // read user.getUsername()
                userUsername = user.getUsername();
                // read user.getProfilePicture()
                userProfilePicture = user.getProfilePicture();
            }

            if (userProfilePicture != null) {
                // read user.getProfilePicture().getUrl()
                avatarUrl = userProfilePicture.getUrl();
            }

        }

        if (bitMask != 0L) {

            // this.contentText
            this.contentText.setText(text);

            // this.avatar
            ProfilePicture.setAvatarUserReview(this.avatar, avatarUrl);

            Review.setReviewRating(this.ratingBar, rating);

            Review.setReviewTime(this.dateText, time);

            // this.authorName
            TextViewBindingAdapter.setText(this.authorName, userUsername);
        }

    }

    @Override
    public void setReview(Review review) {
        this.review = review;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Property id 2 is the same id that setVariable routes to setReview.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 2 is accepted; a value that is not a Review fails at the cast.
        if (variableId == 2) {
            setReview((Review) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the count is 0), so changes inside a review are not picked up
        // until setReview is called again.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies within mask 3, so a full refresh rereads the review and rewrites every
            // view; until this runs, the initial -1 also counts as pending.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
