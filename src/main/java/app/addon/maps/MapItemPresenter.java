/*
 * Describes how a maps list row is bound on top of AddonListUpdater: it names the item and
 * native-ad layouts and fills a compact add-on binding with the add-on, its listener and a
 * favorite icon.
 */
package app.addon.maps;

import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.adapter.AddonListUpdater;
import app.addon.action.AddOnListener;
import app.ui.binding.AddOnCompactBindingBase;

public class MapItemPresenter extends AddonListUpdater {
    public MapItemPresenter(AddOnListener listener) {
        super(listener);
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, AddOn addOn, AddOnListener listener) {
        // Bindings of any other type are left untouched.
        if (viewDataBinding instanceof AddOnCompactBindingBase) {
            AddOnCompactBindingBase binding = (AddOnCompactBindingBase) viewDataBinding;
            binding.setAddOn(addOn);
            binding.setListener(listener);
        }
    }

    @Override
    public void bindFavorite(ViewDataBinding viewDataBinding, Boolean isFavorite) {
        // Expects an AddOnCompactBindingBase and a non-null flag; unlike bindItem, the cast here
        // has no type check.
        AddOnCompactBindingBase binding = (AddOnCompactBindingBase) viewDataBinding;
        binding.favoriteButton.setBackgroundResource(isFavorite ? R.drawable.ic_like : R.drawable.ic_like_empty);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_maps;
    }

    @Override
    public int getAdLayout() {
        return R.layout.item_admob_native_unified;
    }
}
