/*
 * Binds add-on rows for the skins list on top of AddonListUpdater and names the layouts it
 * inflates. bindItem sets the add-on and click listener only when the binding is an
 * AddOnImageBaseBinding, and does nothing otherwise. bindFavorite picks the filled or empty like
 * drawable from the flag. The fragment passes itself as the listener, so row clicks reach its
 * AddOnListener methods.
 */
package app.skins;

import androidx.databinding.ViewDataBinding;

import app.adapter.AddonListUpdater;
import app.ui.binding.AddOnImageBaseBinding;
import app.addon.action.AddOnListener;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

public class SkinItemBinder extends AddonListUpdater {

    public SkinItemBinder(AddOnListener listener) {
        super(listener);
    }

    @Override
    public void bindItem(ViewDataBinding binding, AddOn addOn, AddOnListener listener) {
        if (binding instanceof AddOnImageBaseBinding) {
            AddOnImageBaseBinding itemBinding = (AddOnImageBaseBinding) binding;
            itemBinding.setAddOn(addOn);
            itemBinding.setListener(listener);
        }
    }

    /**
     * Casts without checking, so any other binding type throws ClassCastException. A null
     * isFavorite throws on unboxing.
     */
    @Override
    public void bindFavorite(ViewDataBinding binding, Boolean isFavorite) {
        ((AddOnImageBaseBinding) binding).favoriteButton.setBackgroundResource(
                isFavorite ? R.drawable.ic_like : R.drawable.ic_like_empty);
    }

    /**
     * The layout for add-on rows; getAdLayout supplies the separate layout used for native ad
     * rows.
     */
    @Override
    public int getItemLayout() {
        return R.layout.item_skins;
    }

    @Override
    public int getAdLayout() {
        return R.layout.item_admob_native_unified;
    }
}
