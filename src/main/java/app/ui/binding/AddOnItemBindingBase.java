/*
 * Holds the view references and the two bound variables for the full add-on card. The subclass
 * supplies setAddOn, setListener and the rebinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import app.addon.action.AddOnListener;

public abstract class AddOnItemBindingBase extends ViewDataBinding {
    public final android.widget.ImageView addOnImage;
    public final android.widget.ImageButton favoriteButton;
    public final android.widget.Button downloadButton;
    public final android.widget.ImageView shareIcon;
    public final com.willy.ratingbar.BaseRatingBar ratingBar;
    public final android.widget.TextView downloadCountView;
    /**
     * These public fields are written by the setters. Assigning them directly skips the dirty
     * bits, so the card is not redrawn.
     */
    public AddOnListener listener;
    public AddOn addOn;
    public abstract void setAddOn(AddOn addOn);
    public abstract void setListener(AddOnListener listener);

    public AddOnItemBindingBase(Object bindingComp, View view, int localFieldCount
        , android.widget.ImageView addOnImage
        , android.widget.ImageButton favoriteButton
        , android.widget.Button downloadButton
        , android.widget.ImageView shareIcon
        , com.willy.ratingbar.BaseRatingBar ratingBar
        , android.widget.TextView downloadCountView
        , View dividerView
        , android.widget.RelativeLayout headerLayout
        , CardView imageCard) {
        // The divider view, header layout and image card are received but not stored. Only the six
        // views assigned below are reachable through this class.
        super(bindingComp, view, localFieldCount);
        this.addOnImage = addOnImage;
        this.favoriteButton = favoriteButton;
        this.downloadButton = downloadButton;
        this.shareIcon = shareIcon;
        this.ratingBar = ratingBar;
        this.downloadCountView = downloadCountView;
    }
}
