/*
 * Holds the view references and the two bound variables shared by the compact add-on card. The
 * subclass supplies setAddOn, setListener and the rebind logic.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import app.addon.action.AddOnListener;

public abstract class AddOnCompactBindingBase extends ViewDataBinding {
    public final android.widget.ImageView thumbnail;
    public final android.widget.ImageButton favoriteButton;
    public final com.willy.ratingbar.BaseRatingBar ratingBar;
    public final android.widget.ImageView shareIcon;
    /**
     * addOn and listener are public. Writing them directly instead of through the setters marks
     * nothing dirty, so no redraw follows.
     */
    public AddOn addOn;
    public AddOnListener listener;
    public abstract void setAddOn(AddOn addOn);
    public abstract void setListener(AddOnListener listener);

    public AddOnCompactBindingBase(Object bindingComp, View view, int localFieldCount
        , android.widget.ImageView thumbnail
        , android.widget.ImageButton favoriteButton
        , android.widget.ImageView shareIcon
        , com.willy.ratingbar.BaseRatingBar ratingBar
        , View dividerView
        , android.widget.RelativeLayout headerLayout) {
        // The divider view and header layout are accepted but not stored, so these two views are
        // reachable only through the layout itself.
        super(bindingComp, view, localFieldCount);
        this.thumbnail = thumbnail;
        this.favoriteButton = favoriteButton;
        this.shareIcon = shareIcon;
        this.ratingBar = ratingBar;
    }
}
