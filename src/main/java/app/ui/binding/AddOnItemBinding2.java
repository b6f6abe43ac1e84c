/*
 * Binds one AddOn to a list card: the title, the picture list, a rating bar fed from the stat's
 * average rate, and a download count from the stat's download entry. setAddOn and setListener
 * store their value, set a dirty bit and request a rebind. For a new add-on or a full refresh,
 * executeBindings walks the chain add-on, stat, rate and download, using zero and null defaults. A
 * click on the card root goes to the listener's onAddOnClick with the current add-on.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download_;
import com.tallatix.superminecraftmod.data.model.addon.Image;
import com.tallatix.superminecraftmod.data.model.addon.Rate;
import com.tallatix.superminecraftmod.data.model.addon.Stat;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.willy.ratingbar.BaseRatingBar;

import java.util.List;

import app.addon.action.AddOnListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.click.PositionClickListener;
import app.ui.click.PositionClickListener.ItemClickCallback;

public class AddOnItemBinding2 extends AddOnItemBaseBinding implements ItemClickCallback {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 5 of the mapped array is filled by looking up this id, and it becomes the base
        // class's count icon.
        sViewsWithIds.put(R.id.count_ic, 5);
    }

    public AddOnItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots are mapped: 0 card root, 1 image, 2 title, 3 download count, 4 rating bar and
        // 5 count icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base class
    private AddOnItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[3],
                (ImageView) bindings[5],
                (ImageView) bindings[1],
                (BaseRatingBar) bindings[4],
                (TextView) bindings[2]);

        this.downloadCountView.setTag(null);

        this.imageView.setTag(null);
        
        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag(null);

        this.ratingBar.setTag(null);

        this.titleView.setTag(null);

        setRootTag(root);

        // The 1 comes back as the callback id in onItemClick. It is created before invalidateAll
        // because the bit-4 pass installs it.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {

        long dirtyFlags;

        // The lock lets a setter that runs during this pass keep its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }

        AddOn addOn = this.addOn;

        double downloadCount = 0.0D;

        List<Image> images = null;

        double rateAvg = 0.0D;

        String title = null;

        Download_ download = null;

        Rate rate = null;

        Stat stat = null;

        // Mask 5 is bit 1 (setAddOn) plus bit 4 (invalidateAll); a change of listener alone (bit
        // 2) leaves the views as they are.
        long bitMask = dirtyFlags & 5L;

        if (bitMask != 0L) {

            if (addOn != null) {
                // read title
                title = addOn.getTitle();
                // read stat
                stat = addOn.getStat();
                // read images
                images = addOn.getImages();
            }
            // Any link in the chain may be null: a missing stat, rate or download leaves the
            // average or count at 0.0. Example: a stat with a rate but no download gives the real
            // average and a count of 0.0.
            if (stat != null) {
                // read rate
                rate = stat.getRate();
                // read download
                download = stat.getDownload();
            }
            if (rate != null) {
                // read rate.avg
                rateAvg = rate.getAvg();
            }
            if (download != null) {
                // read download.count
                downloadCount = download.getCount();
            }

        }

        if (bitMask != 0L) {

            Download_.setDownloadCountAddon(this.downloadCountView, downloadCount);

            AddOn.setItemImageAddon(this.imageView, images);

            Rate.setAddonItemRating(this.ratingBar, rateAvg);

            // this.titleView
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Bit 4 is set only by invalidateAll, so the click listener is attached on the forced pass,
        // not on each add-on change.
        if ((dirtyFlags & 4L) != 0) {
            this.cardRoot.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public void setAddOn(AddOn addOn) {
        this.addOn = addOn;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        // listener
        AddOnListener listener = this.listener;
        // addOn
        AddOn addOn = this.addOn;


        // Neither callbackId nor view is checked, because this binding creates only one click
        // listener. A null listener drops the click, and the add-on passed is null if setAddOn was
        // never called.
        boolean listenerJavaLangObjectNull = (listener) != (null);


        if (listenerJavaLangObjectNull) {
            listener.onAddOnClick(addOn);
        }
    }

    @Override
    public void setListener(AddOnListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Only bit 2 is set, so no view is rebound; the listener is read when a click arrives.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 goes to setAddOn and id 3 to setListener; any other id returns false, and a value
        // of the wrong type fails at the cast.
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
        // With a local field count of 0 nothing is observed, so this never requests a rebind.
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
            // This replaces any pending bits with 4, which lies within mask 5, so the next pass
            // rebinds every view and reattaches the click listener.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public final View.OnClickListener clickListener;
    public final CardView cardRoot;
    /**
     * The -1 initial value is replaced by 4 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
}
