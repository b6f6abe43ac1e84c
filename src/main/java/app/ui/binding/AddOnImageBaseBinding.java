/*
 * Abstract base for the add-on image card binding. The constructor hands the binding component,
 * root and local field count to ViewDataBinding and keeps the image and favorite button views as
 * final fields. Subclasses implement setAddOn and setListener, which fill the public addOn and
 * listener fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import app.addon.action.AddOnListener;

public abstract class AddOnImageBaseBinding extends ViewDataBinding {

    public AddOnImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView image, ImageButton favoriteButton,
                                 RelativeLayout imageLayout, CardView viewImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.favoriteButton = favoriteButton;
    }

    public abstract void setAddOn(AddOn addOn);

    public abstract void setListener(AddOnListener listener);

    public final ImageView image;

    public final ImageButton favoriteButton;

    /**
     * The subclass's executeBindings and click handler read these fields; writing them directly
     * skips the dirty bit and the rebind that the setters request.
     */
    public AddOn addOn;
    public AddOnListener listener;
}
