/*
 * Builds the rows the list shows from the add-ons and the loaded native ads, diffs them against
 * the rows on screen and dispatches only the changes to the RecyclerView. setNativeAds reuses the
 * last add-ons, so ads that arrive later are slotted in without refetching anything. Each row is
 * bound in one of two ways: add-on rows through the subclass's data binding, with a favorite-only
 * path driven by RowDiff's payload, and ad rows through NativeAdBinder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ads.NativeAdBinder;
import app.addon.action.AddOnListener;

/**
 * List adapter of add-on rows with a native ad row after every AD_INTERVAL add-on rows (when ads
 * have loaded). Subclasses pick the layouts and bind a row; a change of only the favorite flag
 * reaches bindFavorite as a Boolean payload, so the rest of the row is not bound again.
 */
public abstract class AddonListUpdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Add-on rows per ad slot: an ad goes before add-on 5, 10, 15 and so on, and never before the
     * first add-on.
     */
    private static final int AD_INTERVAL = 5;
    private static final int TYPE_ADDON = 0;
    private static final int TYPE_AD = 1;

    /**
     * Handed to bindItem for every add-on row.
     */
    private final AddOnListener listener;
    // The add-ons last given to setItems, and the ads mixed in between them.
    private List<AddOn> addOns = new ArrayList<>();
    public List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    // What the list shows: AddOn and UnifiedNativeAd items.
    private List<Object> rows = new ArrayList<>();

    public AddonListUpdater(AddOnListener listener) {
        this.listener = listener;
    }

    public abstract void bindItem(ViewDataBinding binding, AddOn addOn, AddOnListener listener);

    public abstract void bindFavorite(ViewDataBinding binding, Boolean isFavorite);

    public abstract int getItemLayout();

    public abstract int getAdLayout();

    /**
     * Example with 12 add-ons and 2 ads: ads[0] goes before add-on 5, since (5/5-1)%2 = 0, and
     * ads[1] before add-on 10, since (10/5-1)%2 = 1, giving 14 rows. With no ads, the rows are
     * just the add-ons.
     */
    public void setItems(List<AddOn> addOns, List<UnifiedNativeAd> ads) {
        List<Object> newRows = new ArrayList<>();
        for (int i = 0; i < addOns.size(); i++) {
            if (i > 0 && i % AD_INTERVAL == 0 && !ads.isEmpty()) {
                // Cycles through the loaded ads.
                newRows.add(ads.get((i / AD_INTERVAL - 1) % ads.size()));
            }
            newRows.add(addOns.get(i));
        }
        // The diff is taken against the old rows before the fields are replaced. The fields are
        // then replaced before dispatch, because the adapter callbacks that dispatch triggers read
        // rows at the new positions.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new RowDiff(rows, newRows));
        this.addOns = addOns;
        this.nativeAds = ads;
        this.rows = newRows;
        result.dispatchUpdatesTo(this);
    }

    /**
     * Keeps the current add-ons and re-slots the given ads. Before the first setItems call, addOns
     * is empty, so this produces no rows.
     */
    public void setNativeAds(List<UnifiedNativeAd> ads) {
        setItems(addOns, ads);
    }

    // The add-on rows only, ads left out: the offset of the next page.
    public int getAddOnCount() {
        return addOns.size();
    }

    @Override
    public int getItemCount() {
        // Counts ad rows too; getAddOnCount gives add-ons only.
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof UnifiedNativeAd ? TYPE_AD : TYPE_ADDON;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            // Ad layouts are inflated without data binding. Their root must be a
            // UnifiedNativeAdView, because onBindViewHolder casts itemView to one.
            return new AdViewHolder(inflater.inflate(getAdLayout(), parent, false));
        }
        // Add-on layouts go through DataBindingUtil, so the holder keeps the binding that bindItem
        // and bindFavorite write to.
        return new ItemViewHolder(DataBindingUtil.inflate(inflater, getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ViewDataBinding binding = ((ItemViewHolder) holder).binding;
            bindItem(binding, (AddOn) rows.get(position), listener);
            // Applies the bindings now rather than at the next frame, so a recycled row does not
            // briefly show the previous add-on.
            binding.executePendingBindings();
        } else {
            NativeAdBinder.bind((UnifiedNativeAd) rows.get(position), (UnifiedNativeAdView) holder.itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads come from RowDiff.getChangePayload. An empty list means a full rebind, and ad
        // rows are always fully rebound.
        if (payloads.isEmpty() || !(holder instanceof ItemViewHolder)) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload : payloads) {
            // Payloads of other types are ignored. If several Booleans are batched together, the
            // last one applied wins.
            if (payload instanceof Boolean) {
                bindFavorite(((ItemViewHolder) holder).binding, (Boolean) payload);
            }
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public ItemViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Add-ons match by id, ads by identity. Add-ons that differ only in the favorite flag give
     * the new flag as payload.
     */
    private static class RowDiff extends DiffUtil.Callback {
        public final List<Object> oldRows;
        public final List<Object> newRows;

        public RowDiff(List<Object> oldRows, List<Object> newRows) {
            this.oldRows = oldRows;
            this.newRows = newRows;
        }

        @Override
        public int getOldListSize() {
            return oldRows.size();
        }

        @Override
        public int getNewListSize() {
            return newRows.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Add-ons with equal ids, including two null ids, count as the same row, so a favorite
            // copy keeps its position. An ad and an add-on never match, because they are compared
            // by identity.
            Object oldRow = oldRows.get(oldPosition);
            Object newRow = newRows.get(newPosition);
            if (oldRow instanceof AddOn && newRow instanceof AddOn) {
                return Objects.equals(((AddOn) oldRow).getId(), ((AddOn) newRow).getId());
            }
            return oldRow == newRow;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            Object oldRow = oldRows.get(oldPosition);
            Object newRow = newRows.get(newPosition);
            if (oldRow instanceof AddOn && newRow instanceof AddOn) {
                AddOn oldAddOn = (AddOn) oldRow;
                AddOn newAddOn = (AddOn) newRow;
                // Unchanged only when every compared field and the favorite flag match; otherwise
                // DiffUtil goes on to ask getChangePayload.
                return sameExceptFavorite(oldAddOn, newAddOn) && oldAddOn.isFavorite() == newAddOn.isFavorite();
            }
            return oldRow == newRow;
        }

        @Override
        public Object getChangePayload(int oldPosition, int newPosition) {
            Object oldRow = oldRows.get(oldPosition);
            Object newRow = newRows.get(newPosition);
            // Reached only for rows that are the same but changed. A Boolean payload updates just
            // the favorite through bindFavorite, while null makes RecyclerView rebind the whole
            // row.
            if (oldRow instanceof AddOn && newRow instanceof AddOn && sameExceptFavorite((AddOn) oldRow, (AddOn) newRow)) {
                return ((AddOn) newRow).isFavorite();
            }
            return null;
        }

        // Copies made by AddOn.copyFavorite/copyDownloaded share the title, stat and image list.
        private static boolean sameExceptFavorite(AddOn oldAddOn, AddOn newAddOn) {
            // Stat and images are compared by reference, so a refetched add-on whose objects are
            // equal but new counts as changed and gets a full rebind.
            return oldAddOn.getDownloadedUrl() == newAddOn.getDownloadedUrl()
                    && Objects.equals(oldAddOn.getTitle(), newAddOn.getTitle())
                    && oldAddOn.getStat() == newAddOn.getStat()
                    && oldAddOn.getImages() == newAddOn.getImages();
        }
    }
}
