/*
 * Abstract base for the add-on list item binding. The constructor hands the binding component,
 * root and local field count to ViewDataBinding and keeps the download count, image, rating bar
 * and title views as final fields. Subclasses fill the shared add-on and listener by implementing
 * setAddOn and setListener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.willy.ratingbar.BaseRatingBar;

import app.addon.action.AddOnListener;

public abstract class AddOnItemBaseBinding extends ViewDataBinding {

    public AddOnItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView downloadCountView, ImageView countIcon,
                                ImageView imageView, BaseRatingBar ratingBar,
                                TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadCountView = downloadCountView;
        this.imageView = imageView;
        this.ratingBar = ratingBar;
        this.titleView = titleView;
    }

    public abstract void setAddOn(AddOn addOn);
    public abstract void setListener(AddOnListener listener);

    public final TextView downloadCountView;

    public final ImageView imageView;

    public final BaseRatingBar ratingBar;

    public final TextView titleView;

    /**
     * The subclass's executeBindings and its click handler read these fields.
     */
    public AddOn addOn;
    public AddOnListener listener;
}
