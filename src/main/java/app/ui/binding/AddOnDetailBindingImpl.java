/*
 * Concrete binding that copies the fields of one AddOn into the detail screen's views. A static
 * table maps view ids to slots in the array built by mapBindings, and the constructor casts those
 * slots into view fields before marking everything dirty. setAddOn stores the object, sets a dirty
 * bit and asks for a rebind. executeBindings later takes and clears the bits under the lock, reads
 * text, title, images, average rating and download count with null checks, and writes them into
 * the views through static binding adapters.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download_;
import com.tallatix.superminecraftmod.data.model.addon.Rate;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.willy.ratingbar.BaseRatingBar;

import addon.detail.AddonDetailViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AddOnDetailBindingImpl extends AddOnDetailBinding {

    /**
     * Maps each layout view id to its slot in the bindings array; slots 0 to 5, which hold the
     * root and the data-bound views, are not listed here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.main_layout, 7);
        sViewsWithIds.put(R.id.banner_layout_1, 8);
        sViewsWithIds.put(R.id.rate_view, 9);
        sViewsWithIds.put(R.id.count_ic, 10);
        sViewsWithIds.put(R.id.btn_write_review, 11);
        sViewsWithIds.put(R.id.rv_download_item, 12);
        sViewsWithIds.put(R.id.expandable_text, 13);
        sViewsWithIds.put(R.id.expand_collapse, 14);
        sViewsWithIds.put(R.id.media_view, 15);
        sViewsWithIds.put(R.id.banner_layout_2, 16);
    }

    // views
    public final CoordinatorLayout rootLayout;
    public final BaseRatingBar ratingBar;
    public final TextView titleView;
    public final TextView downloadCountView;
    /**
     * Bit set of pending updates: 0x1 marks a new AddOn, 0x4 marks a full invalidate, and zero
     * means nothing is pending. The starting -1 is replaced by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;

    public AddOnDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 is the size of the bindings array, one slot for each index from 0 to 16 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private AddOnDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[8]
                , (FrameLayout) bindings[16]
                , (TextView) bindings[11]
                , (ImageView) bindings[10]
                , (ImageButton) bindings[14]
                , (ExpandableTextView) bindings[5]
                , (TextView) bindings[13]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[9]
                , (RecyclerView) bindings[12]
                , (Toolbar) bindings[6]
        );
        this.expandableTextView.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.ratingBar = (BaseRatingBar) bindings[3];
        this.ratingBar.setTag(null);
        this.downloadCountView = (TextView) bindings[4];
        this.downloadCountView.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x4 and requests a rebind, so the first pass binds even before
        // any AddOn is set, showing null text and zero rating and count.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the add-on; every other id is refused with false.
        if (variableId == 1) {
            setAddOn((AddOn) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

    @Override
    public void setViewModel(AddonDetailViewModel viewModel) {
    }

    @Override
    public void setAddOn(AddOn addOn) {
        this.mAddOn = addOn;
        synchronized (this) {
            // Bit 0x1 records that the add-on changed; together with 0x4 it makes up the 0x5 mask
            // tested in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs listeners of property 1 before requestRebind schedules
        // executeBindings for a later frame.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a setAddOn that arrives during
        // binding sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddOn addOn = mAddOn;
        java.lang.String addOnText = null;
        java.lang.String addOnTitle = null;
        double displayRate = 0.0;
        double downloadCount = 0.0;
        com.tallatix.superminecraftmod.data.model.addon.Download_ addOnStatDownload = null;
        java.util.List<com.tallatix.superminecraftmod.data.model.addon.Image> addOnImages = null;
        com.tallatix.superminecraftmod.data.model.addon.Rate addOnStatRate = null;

        // Mask 0x5 covers both the add-on bit 0x1 and the invalidate bit 0x4, so either one
        // triggers a full read. Example: after the constructor and a setAddOn the flags are 0x5,
        // and 0x5 & 0x5 is nonzero.
        if ((dirtyFlags & 0x5L) != 0) {


            // Each step of the chain is null-checked, so a missing add-on, stat, rate or download
            // leaves its value at null or 0.0 instead of throwing.
            if (addOn != null) {
                // read addOn.text
                addOnText = addOn.getText();
                // read addOn.title
                addOnTitle = addOn.getTitle();
                // read addOn.stat
                com.tallatix.superminecraftmod.data.model.addon.Stat addOnStat = addOn.getStat();
                // read addOn.images
                addOnImages = addOn.getImages();


                if (addOnStat != null) {
                    // read addOn.stat.rate
                    addOnStatRate = addOnStat.getRate();
                    // read addOn.stat.download
                    addOnStatDownload = addOnStat.getDownload();
                }
            }


            if (addOnStatRate != null) {
                // read addOn.stat.rate.avg
                displayRate = addOnStatRate.getAvg();
            }
            if (addOnStatDownload != null) {
                // read addOn.stat.download.count
                downloadCount = addOnStatDownload.getCount();
            }
        }
        // Uses the same mask as above, so the five views are written only when the add-on changed
        // or a full invalidate is pending, and all five are updated together.
        if ((dirtyFlags & 0x5L) != 0) {

            AddOn.setDetailTextAddon(this.expandableTextView, addOnText);
            AddOn.setDetailMainImageAddon(this.imageView, addOnImages);
            TextViewBindingAdapter.setText(this.titleView, addOnTitle);
            Rate.setAddonDetailRating(this.ratingBar, displayRate);
            Download_.setDownloadCountAddon(this.downloadCountView, downloadCount);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
