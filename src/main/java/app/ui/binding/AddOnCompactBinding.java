/*
 * Binds one AddOn to a compact card with a thumbnail, title, rating bar, favorite button and share
 * icon, and sends taps on the card to an AddOnListener. Each setter stores its value, ORs a bit
 * into dirtyFlags under the object lock and requests a rebind. executeBindings then takes and
 * clears those flags and redraws the views from whatever addOn holds at that moment. The three
 * click listeners are built once in the constructor and call onItemClick with a fixed id, so a
 * reused row needs only a new setAddOn, not new listeners.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Image;
import com.tallatix.superminecraftmod.data.model.addon.Rate;
import com.tallatix.superminecraftmod.data.model.addon.Stat;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import java.util.List;

import app.addon.action.AddOnListener;
import androidx.databinding.DataBindingComponent;
import app.binding.adapters.CommonBindingAdapters;

public class AddOnCompactBinding extends AddOnCompactBindingBase implements app.ui.click.PositionClickListener.ItemClickCallback {

    /**
     * Maps the ids of views that no expression updates to fixed slots in the bindings array. It is
     * filled once in the static block and shared by every instance.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final CardView cardView;
    public final android.widget.TextView titleView;
    public final android.view.View.OnClickListener favoriteClickListener;
    public final android.view.View.OnClickListener shareClickListener;
    public final android.view.View.OnClickListener cardClickListener;
    /**
     * The bits here differ from AddOnItemBinding: setAddOn sets 0x1, setListener sets 0x2 and
     * invalidateAll sets 0x4. A view pass runs on 0x1 or 0x4, hence the mask 0x5.
     */
    public long dirtyFlags = -1;

    // views without a binding expression, by their index in the bindings array
    static {
        viewIdMap.put(R.id.view, 6);
        viewIdMap.put(R.id.view_header, 7);
    }

    public AddOnCompactBinding(DataBindingComponent bindingComp, View view) {
        // mapBindings walks the view tree and returns an array of 8 slots. Tagged views and the
        // two ids from viewIdMap sit at fixed indexes, which the private constructor casts below.
        this(bindingComp, view, ViewDataBinding.mapBindings(bindingComp, view, 8, null, viewIdMap));
    }

    private AddOnCompactBinding(DataBindingComponent bindingComp, View view, Object[] bindings) {
        // The cast indexes must follow the base constructor's parameter order. Slots 6 and 7 are
        // passed on, but the base keeps no field for them.
        super(bindingComp, view, 0, (android.widget.ImageView) bindings[1]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (com.willy.ratingbar.BaseRatingBar) bindings[5]
                , (android.view.View) bindings[6]
                , (android.widget.RelativeLayout) bindings[7]
        );
        // Clears the tags that mapBindings used to find these views. setRootTag then links the
        // root view to this binding.
        this.thumbnail.setTag(null);
        this.favoriteButton.setTag(null);
        this.shareIcon.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.ratingBar.setTag(null);
        setRootTag(view);
        // click listeners report back through onItemClick with their callback id
        favoriteClickListener = new app.ui.click.PositionClickListener(this, 2);
        shareClickListener = new app.ui.click.PositionClickListener(this, 3);
        cardClickListener = new app.ui.click.PositionClickListener(this, 1);
        // Sets the full-rebind bit 0x4, so the first pass both draws the item and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void setAddOn(com.tallatix.superminecraftmod.data.model.addon.AddOn addOn) {
        this.addOn = addOn;
        // The flag is ORed under the same lock that executeBindings uses to read and clear it. A
        // setter that races a pass therefore leaves its bit for the next pass instead of losing
        // it.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same id 1 that setVariable routes to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setListener(AddOnListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id so the caller knows the variable does not belong to this
        // layout. A value of the wrong type throws ClassCastException at the cast.
        if (variableId == 1) {
            setAddOn((AddOn) variable);
        } else if (variableId == 3) {
            setListener((AddOnListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed local fields, so no field change ever asks for a
        // rebind here.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // dirtyFlags starts at -1, so a binding counts as pending until the first
            // executeBindings clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Takes a snapshot and resets the flags in one locked step. Bits set after this point
        // survive for the next pass.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        com.tallatix.superminecraftmod.data.model.addon.AddOn addOn = this.addOn;

        List<Image> addOnImages = null;
        Stat addOnStat = null;
        Rate statRate = null;
        String addOnTitle = null;
        boolean addOnIsFavorite = false;
        double statRateAvg = 0.0;
        Drawable androidIntToDrawableFavoriteButtonTemp = null;

        long addOnInDirtyFlags = dirtyFlagsLocal & 0x5L;
        // When addOn is null, every value keeps its default: null images and title, not favorite,
        // and rating 0.0. The views are cleared instead of keeping the previous item.
        if (addOnInDirtyFlags != 0) {
            if (addOn != null) {
                // read addOn.images
                addOnImages = addOn.getImages();
                // read addOn.stat
                addOnStat = addOn.getStat();
                // read addOn.title
                addOnTitle = addOn.getTitle();
                // read addOn.isFavorite()
                addOnIsFavorite = addOn.isFavorite();
            }

            if((dirtyFlagsLocal & 0x5L) != 0) {
                if(addOnIsFavorite) {
                        dirtyFlagsLocal |= 0x10L;
                }
                else {
                        dirtyFlagsLocal |= 0x8L;
                }
            }
            // A null stat or a null rate both fall back to an average of 0.0.
            if(addOnStat != null) {
                // read addOn.stat.rate
                statRate = addOnStat.getRate();
            }
            if(statRate != null) {
                // read addOn.stat.rate.avg
                statRateAvg = statRate.getAvg();
            }

                // For example, isFavorite true picks ic_like and false picks ic_like_empty. This
                // drawable is loaded only when bit 0x1 or 0x4 is set, so a listener-only change
                // skips it.
                androidIntToDrawableFavoriteButtonTemp = ViewDataBinding.getDrawableFromResource(favoriteButton, addOnIsFavorite? R.drawable.ic_like : R.drawable.ic_like_empty);
        }
        // Uses the same mask as the computing block, so views are written only with values
        // computed in this pass.
        if ((dirtyFlagsLocal & 0x5L) != 0) {
            AddOn.setItemImageAddon(this.thumbnail, addOnImages);
            this.favoriteButton.setBackground(androidIntToDrawableFavoriteButtonTemp);
            CommonBindingAdapters.setText(this.titleView, addOnTitle);
            Rate.setAddonItemRating(this.ratingBar, statRateAvg);
        }

    // Listeners are attached only on a full rebind, and the share listener goes on shareIcon. All
    // of them read addOn and listener at click time.
    if((dirtyFlagsLocal & 0x4L) != 0) {
            this.favoriteButton.setOnClickListener(this.favoriteClickListener);
            this.shareIcon.setOnClickListener(this.shareClickListener);
        this.cardView.setOnClickListener(this.cardClickListener);
    }
    }

    /**
     * Called by the PositionClickListener instances with the ids set in the constructor. A null
     * listener makes the tap do nothing, but a null addOn is still passed through. An unknown id
     * matches no case and is ignored.
     */
    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        boolean listenerJavaLangObjectNull = false;
        AddOnListener listener = null;
        AddOn addOn = null;

        switch(callbackId) {
            case 1:
                listener = this.listener;
                addOn = this.addOn;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onAddOnClick(addOn);
                }
                break;
            case 3:
                listener = this.listener;
                addOn = this.addOn;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onShareClick(addOn);
                }
                break;
            case 2:
                listener = this.listener;
                addOn = this.addOn;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onFavoriteToggled(addOn);
                }
                break;
        }
    }

    /**
     * Replaces the flags with 0x4 instead of ORing, because a full pass recomputes everything the
     * other bits cover.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
