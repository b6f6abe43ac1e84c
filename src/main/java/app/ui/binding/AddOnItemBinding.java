/*
 * Binds one AddOn to a full list card showing an image, title, rating, download count, favorite
 * button, share icon and a download button styled by download state. Taps go to an AddOnListener.
 * Setters store the value, OR a bit into dirtyFlags under the lock and request a rebind.
 * executeBindings takes and clears the flags, recomputes every display value from the current
 * addOn and writes them to the views. Four click listeners made in the constructor call
 * onItemClick with fixed ids, and onItemClick reads addOn and listener at the time of the tap.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download_;
import com.tallatix.superminecraftmod.data.model.addon.Image;
import com.tallatix.superminecraftmod.data.model.addon.Rate;
import com.tallatix.superminecraftmod.data.model.addon.Stat;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import java.util.List;

import app.addon.action.AddOnListener;
import androidx.databinding.DataBindingComponent;
import app.binding.adapters.CommonBindingAdapters;

public class AddOnItemBinding extends AddOnItemBindingBase implements app.ui.click.PositionClickListener.ItemClickCallback {

    /**
     * Ids of views that no expression updates, placed at slots 8 to 10 of the bindings array.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final CardView cardView;
    public final android.widget.TextView titleView;
    public final android.view.View.OnClickListener shareClickListener;
    public final android.view.View.OnClickListener downloadClickListener;
    public final android.view.View.OnClickListener favoriteClickListener;
    public final android.view.View.OnClickListener cardClickListener;
    /**
     * setListener sets bit 0x1, setAddOn sets 0x2 and invalidateAll sets 0x4. A view pass runs when
     * 0x2 or 0x4 is set.
     */
    public long dirtyFlags = -1;

    // views without a binding expression, by their index in the bindings array
    static {
        viewIdMap.put(R.id.view_image, 8);
        viewIdMap.put(R.id.view, 9);
        viewIdMap.put(R.id.view_header, 10);
    }

    public AddOnItemBinding(DataBindingComponent bindingComp, View view) {
        // Requests 11 slots: index 0 is the root card, 1 to 7 are the bound views, and 8 to 10
        // come from viewIdMap.
        this(bindingComp, view, ViewDataBinding.mapBindings(bindingComp, view, 11, null, viewIdMap));
    }

    private AddOnItemBinding(DataBindingComponent bindingComp, View view, Object[] bindings) {
        // The cast indexes must follow the base constructor's parameter order. Slots 8, 9 and 10
        // are handed on, but the base stores none of them.
        super(bindingComp, view, 0, (android.widget.ImageView) bindings[1]
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.Button) bindings[7]
                , (android.widget.ImageView) bindings[3]
                , (com.willy.ratingbar.BaseRatingBar) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[9]
                , (android.widget.RelativeLayout) bindings[10]
                , (CardView) bindings[8]
        );
        // Clears the tags that mapBindings used to locate each view before the root is tagged with
        // this binding.
        this.addOnImage.setTag(null);
        this.favoriteButton.setTag(null);
        this.downloadButton.setTag(null);
        this.shareIcon.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.ratingBar.setTag(null);
        this.downloadCountView.setTag(null);
        setRootTag(view);
        // click listeners report back through onItemClick with their callback id
        shareClickListener = new app.ui.click.PositionClickListener(this, 2);
        downloadClickListener = new app.ui.click.PositionClickListener(this, 4);
        favoriteClickListener = new app.ui.click.PositionClickListener(this, 3);
        cardClickListener = new app.ui.click.PositionClickListener(this, 1);
        // Sets bit 0x4, so the first pass draws the item and attaches all four click listeners.
        invalidateAll();
    }

    @Override
    public void setAddOn(com.tallatix.superminecraftmod.data.model.addon.AddOn addOn) {
        this.addOn = addOn;
        // The bit is ORed under the lock that executeBindings uses to swap the flags out, so it is
        // never lost between passes.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setListener(AddOnListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the add-on and id 3 is the listener. Any other id returns false, and a value of
        // the wrong type throws ClassCastException.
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
        // No observed fields are registered, so there is never anything to react to here.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial value -1 keeps a binding pending until the first pass has run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Reading and zeroing the flags together means changes made during the pass are kept for a
        // later one.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        com.tallatix.superminecraftmod.data.model.addon.AddOn addOn = this.addOn;

        List<Image> addOnImageImages = null;
        Download_ statDownload = null;
        boolean addOnIsFavorite = false;
        Drawable androidIntToDrawableFavoriteButtonTemp = null;
        String addOnTitle = null;
        Stat addOnStat = null;
        Rate statRate = null;
        int addOnDownloadedUrl = 0;
        double downloadsCount = 0.0;
        double addOnStatRateAvg = 0.0;
        boolean addOnDownloadedUrlLessEqualsZeroBooleanFalse = false;
        String downloadButtonText = null;
        Drawable downloadButtonDrawableEnd = null;
        int downloadButtonTextColor = 0;
        Drawable downloadButtonBackground = null;
        int downloadButtonDrawablePadding = 0;

        // Bit 0x1 alone (a listener change) skips this block, because nothing shown depends on the
        // listener.
        long addOnInDirtyFlags = dirtyFlagsLocal & 0x6L;
        if (addOnInDirtyFlags != 0) {
            // When addOn is null, the defaults apply: no images, no title, not favorite, and
            // downloadedUrl 0, which gives the not-downloaded button style.
            if (addOn != null) {
                // read addOn.images
                addOnImageImages = addOn.getImages();
                // read addOn.title
                addOnTitle = addOn.getTitle();
                // read addOn.stat
                addOnStat = addOn.getStat();
                // read addOn.isFavorite()
                addOnIsFavorite = addOn.isFavorite();
                // read addOn.downloadedUrl
                addOnDownloadedUrl = addOn.getDownloadedUrl();
            }

            if((dirtyFlagsLocal & 0x6L) != 0) {
                if(addOnIsFavorite) {
                        dirtyFlagsLocal |= 0x400L;
                }
                else {
                        dirtyFlagsLocal |= 0x200L;
                }
            }
            // When stat is null, both rate and download stay null, and the average and count below
            // become 0.0.
            if(addOnStat != null) {
                // read addOn.stat.rate
                statRate = addOnStat.getRate();
                // read addOn.stat.download
                statDownload = addOnStat.getDownload();
            }

                androidIntToDrawableFavoriteButtonTemp = ViewDataBinding.getDrawableFromResource(favoriteButton, addOnIsFavorite? R.drawable.ic_like : R.drawable.ic_like_empty);

                // Despite the variable name, this is true when downloadedUrl is above zero. A
                // value of 1 gives the downloaded style; 0 or any negative value gives the
                // download style.
                addOnDownloadedUrlLessEqualsZeroBooleanFalse = (addOnDownloadedUrl) > (0);
            if((dirtyFlagsLocal & 0x6L) != 0) {
                if(addOnDownloadedUrlLessEqualsZeroBooleanFalse) {
                        dirtyFlagsLocal |= 0x10L;
                        dirtyFlagsLocal |= 0x40L;
                        dirtyFlagsLocal |= 0x100L;
                        dirtyFlagsLocal |= 0x1000L;
                        dirtyFlagsLocal |= 0x4000L;
                }
                else {
                        dirtyFlagsLocal |= 0x8L;
                        dirtyFlagsLocal |= 0x20L;
                        dirtyFlagsLocal |= 0x80L;
                        dirtyFlagsLocal |= 0x800L;
                        dirtyFlagsLocal |= 0x2000L;
                }
            }

                // read addOn.stat.rate.avg
                addOnStatRateAvg = (statRate != null) ? statRate.getAvg() : 0.0;

                // read addOn.stat.download.count
                downloadsCount = (statDownload != null) ? statDownload.getCount() : 0.0;

                // For example, downloadedUrl 3 yields the downloaded text, the check icon at the
                // end, white text, padding 10 and the filled background. downloadedUrl 0 yields
                // the download text, an empty end drawable, accent yellow text, padding 0 and the
                // bordered background.
                downloadButtonText = downloadButton.getResources().getString(addOnDownloadedUrlLessEqualsZeroBooleanFalse ? R.string.downloaded : R.string.download);

                downloadButtonDrawableEnd = ViewDataBinding.getDrawableFromResource(downloadButton, addOnDownloadedUrlLessEqualsZeroBooleanFalse ? R.drawable.ic_ico_check_2 : R.drawable.empty_drawable);
                downloadButtonTextColor = ViewDataBinding.getColorFromResource(downloadButton, addOnDownloadedUrlLessEqualsZeroBooleanFalse ? android.R.color.white : R.color.accent_yellow_color);
                // The value goes straight to setCompoundDrawablePadding, which takes pixels.
                downloadButtonDrawablePadding = addOnDownloadedUrlLessEqualsZeroBooleanFalse ? 10 : 0;

                if(addOnDownloadedUrlLessEqualsZeroBooleanFalse) {
                    downloadButtonBackground = ViewDataBinding.getDrawableFromResource(downloadButton, R.drawable.background_fill_solid);
                } else {
                    downloadButtonBackground = ViewDataBinding.getDrawableFromResource(downloadButton, R.drawable.background_border_solid);
                }
        }
        // Views are written only when bit 0x2 or 0x4 is set, matching the block that computed
        // these values.
        if ((dirtyFlagsLocal & 0x6L) != 0) {
            AddOn.setItemImageAddon(this.addOnImage, addOnImageImages);
            this.favoriteButton.setBackground(androidIntToDrawableFavoriteButtonTemp);
            this.downloadButton.setBackground(downloadButtonBackground);
            CommonBindingAdapters.setText(this.downloadButton, downloadButtonText);
            this.downloadButton.setTextColor(downloadButtonTextColor);
            // The end drawable is handed to setIntrinsicBounds first, because
            // setCompoundDrawablesRelative draws each drawable with the bounds it already has.
            CommonBindingAdapters.setIntrinsicBounds(downloadButtonDrawableEnd);
            // Reads the current start, top and bottom drawables so that only the end slot is
            // replaced.
            Drawable[] downloadButtonDrawables = this.downloadButton.getCompoundDrawablesRelative();
            this.downloadButton.setCompoundDrawablesRelative(downloadButtonDrawables[0], downloadButtonDrawables[1], downloadButtonDrawableEnd, downloadButtonDrawables[3]);
            this.downloadButton.setCompoundDrawablePadding(downloadButtonDrawablePadding);
            CommonBindingAdapters.setText(this.titleView, addOnTitle);
            Rate.setAddonItemRating(this.ratingBar, addOnStatRateAvg);
            Download_.setDownloadCountAddon(this.downloadCountView, downloadsCount);
        }

    // Listeners are attached only on a full rebind. They read addOn and listener when tapped, so
    // later setter calls need no reattachment.
    if((dirtyFlagsLocal & 0x4L) != 0) {
            this.favoriteButton.setOnClickListener(this.favoriteClickListener);
            this.downloadButton.setOnClickListener(this.downloadClickListener);
            this.shareIcon.setOnClickListener(this.shareClickListener);
        this.cardView.setOnClickListener(this.cardClickListener);
    }
    }

    /**
     * Dispatches a tap by the id given in the constructor: 1 opens the add-on, 2 shares, 3 toggles
     * favorite and 4 downloads. A null listener makes the tap do nothing, while a null addOn is
     * still passed on.
     */
    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        boolean listenerJavaLangObjectNull = false;
        AddOn addOn = null;
        AddOnListener listener = null;

        switch(callbackId) {
            case 1:
                addOn = this.addOn;
                listener = this.listener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onAddOnClick(addOn);
                }
                break;
            case 2:
                addOn = this.addOn;
                listener = this.listener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onShareClick(addOn);
                }
                break;
            case 3:
                addOn = this.addOn;
                listener = this.listener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onFavoriteToggled(addOn);
                }
                break;
            case 4:
                addOn = this.addOn;
                listener = this.listener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onDownloadClick(addOn);
                }
                break;
        }
    }

    /**
     * Overwrites all flags with 0x4, because a full pass covers what bits 0x1 and 0x2 would.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
