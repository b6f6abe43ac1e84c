/*
 * Binds one AddOn to an image card: the title, the picture list, a favorite button whose icon
 * follows isFavorite, and a download icon chosen from getDownloadedUrl. Each setter stores its
 * value, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock and writes only the views they cover. The card and favorite button
 * clicks arrive at onItemClick through two PositionClickListener instances, and the current addOn
 * goes to the listener.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Image;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import java.util.List;

import app.addon.action.AddOnListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.click.PositionClickListener;
import app.ui.click.PositionClickListener.ItemClickCallback;

public class AddOnImageBinding extends AddOnImageBaseBinding implements ItemClickCallback {

    /**
     * Slots 5 and 6 of the mapped view array are filled by looking up these view ids.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_image, 5);
        sViewsWithIds.put(R.id.image_layout, 6);
    }

    public final CardView cardRoot;
    public final ImageView downloadIcon;
    public final TextView titleView;

    /**
     * Bit 1 marks a new add-on, bit 2 a new listener and bit 4 a full refresh from invalidateAll;
     * the -1 keeps every bit set until the constructor replaces it with 4.
     */
    public long mDirtyFlags = -1L;

    public AddOnImageBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots are mapped: 0 card root, 1 image, 2 title, 3 favorite button, 4 download
        // icon, and 5 and 6 the views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base class
    private AddOnImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageButton) bindings[3],
                (RelativeLayout) bindings[6],
                (CardView) bindings[5]);

        this.image.setTag(null);

        this.favoriteButton.setTag(null);

        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag(null);

        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);

        this.downloadIcon = (ImageView) bindings[4];
        this.downloadIcon.setTag(null);

        setRootTag(root);

        // The ids 2 and 1 come back as the callback id in onItemClick and select which listener
        // method runs.
        this.favoriteClickListener = new PositionClickListener(this, 2);
        this.cardClickListener = new PositionClickListener(this, 1);
        // This call runs after both click listeners exist, because the bit-4 pass it schedules
        // attaches them.
        invalidateAll();
    }

    @Override
    public void executeBindings() {

        long dirtyFlags;

        // Taking and clearing the flags under the lock means a setter that runs during this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }

        AddOn addOn = this.addOn;

        int downloadedUrl = 0;

        Drawable favoriteButtonDrawable = null;

        int favoriteIconId = 0;

        List<Image> images = null;

        String title = null;

        Drawable downloadIconDrawable = null;

        int downloadIconIconId = 0;

        boolean favorite = false;

        // Mask 5 covers bits 1 and 4, so a new add-on or a full refresh updates the views; a
        // listener change alone (bit 2) does not, because onItemClick reads the listener at click
        // time.
        long bitMask = dirtyFlags & 5L;

        if (bitMask != 0L) {

            // With a null add-on the defaults hold: title null, images null, not a favorite and
            // downloadedUrl 0, giving the empty heart and the plain download icon.
            if (addOn != null) {
                // read title
                title = addOn.getTitle();
                // read favorite
                favorite = addOn.isFavorite();
                // read images
                images = addOn.getImages();
                // read downloadedUrl
                downloadedUrl = addOn.getDownloadedUrl();
            }

            if (bitMask != 0) {
                dirtyFlags |= favorite ? 16L : 8L;
            }

            if (favorite) {
                favoriteIconId = R.drawable.ic_like;
            } else {
                favoriteIconId = R.drawable.ic_like_empty;
            }

            favoriteButtonDrawable = getDrawableFromResource(this.favoriteButton, favoriteIconId);

            // Example: a downloadedUrl of 3 gives true and the accent download icon; 0 or any
            // negative value gives the plain one.
            boolean downloadedUrlInt0 = (downloadedUrl) > (0);

            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= downloadedUrlInt0 ? 64L : 32L;
            }

            if (downloadedUrlInt0) {
                downloadIconIconId = R.drawable.ic_ico_download_accent;
            } else {
                downloadIconIconId = R.drawable.ic_ico_download;
            }

            downloadIconDrawable = getDrawableFromResource(this.downloadIcon, downloadIconIconId);
        }

        if ((dirtyFlags & 5L) != 0) {

            AddOn.setItemImageAddon(this.image, images);

            // this.favoriteButton
            this.favoriteButton.setBackground(favoriteButtonDrawable);

            // this.titleView
            TextViewBindingAdapter.setText(this.titleView, title);

            // this.downloadIcon
            this.downloadIcon.setBackground(downloadIconDrawable);
        }
        // Only invalidateAll sets bit 4, so the listeners are attached on the forced pass and are
        // not reattached on each add-on change.
        if ((dirtyFlags & 4L) != 0) {
            this.favoriteButton.setOnClickListener(this.favoriteClickListener);
            this.cardRoot.setOnClickListener(this.cardClickListener);
        }

    }

    @Override
    public void setAddOn(AddOn addOn) {
        // The field is written before the flag is raised, so the pass that requestRebind schedules
        // sees the new add-on.
        this.addOn = addOn;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        // Callback id 1 is the card and 2 the favorite button; any other value is ignored. A null
        // listener drops the click in either case.
        switch(callbackId) {
            case 1: {
                // listener
                AddOnListener listener = this.listener;
                // addOn
                AddOn addOn = this.addOn;


                boolean listenerJavaLangObjectNull = (listener) != (null);


                if (listenerJavaLangObjectNull) {
                    listener.onAddOnClick(addOn);
                }
                break;
            }
            case 2: {
                // listener
                AddOnListener listener = this.listener;
                // addOn
                AddOn addOn = this.addOn;


                boolean listenerJavaLangObjectNull = (listener) != (null);


                if (listenerJavaLangObjectNull) {
                    listener.onFavoriteToggled(addOn);
                }
                break;
            }
        }
    }

    @Override
    public void setListener(AddOnListener listener) {
        // Only bit 2 is set, and executeBindings never tests it, so no view changes; the new
        // listener takes effect from the next click.
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 routes to setAddOn and id 3 to setListener, both returning true; other ids return
        // false. A value of the wrong type throws ClassCastException at the cast.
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
        // No observable fields are tracked (the local field count is 0), so a field change never
        // triggers a rebind.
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
            // This assigns rather than ORs, replacing any pending bits with 4; mask 5 includes bit
            // 4, so the next pass still rereads the add-on and rewrites every view.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public final View.OnClickListener favoriteClickListener;
    public final View.OnClickListener cardClickListener;
}
