/*
 * Holds the view references and the bound Review for a review row: avatar, author name, expandable
 * content text and date. The constructor takes six views but stores four. The expand/collapse
 * button and the inner expandable text view are not kept. The subclass supplies setReview.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.review.Review;

public abstract class ReviewItemBindingBase extends ViewDataBinding {
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    public final android.widget.TextView authorName;
    public final com.ms.square.android.expandabletextview.ExpandableTextView contentText;
    public final android.widget.TextView dateText;
    /**
     * Public and writable. Assigning it directly, rather than through setReview, triggers no
     * rebind in this class.
     */
    public Review review;
    public abstract void setReview(Review review);

    public ReviewItemBindingBase(Object bindingComp, View view, int localFieldCount
        , android.widget.ImageButton expandCollapse
        , com.ms.square.android.expandabletextview.ExpandableTextView contentText
        , android.widget.TextView expandableText
        , de.hdodenhof.circleimageview.CircleImageView avatar
        , android.widget.TextView authorName
        , android.widget.TextView dateText) {
        super(bindingComp, view, localFieldCount);
        this.contentText = contentText;
        this.avatar = avatar;
        this.authorName = authorName;
        this.dateText = dateText;
    }
}
