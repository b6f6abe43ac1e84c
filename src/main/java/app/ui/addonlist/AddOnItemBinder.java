/*
 * Supplies the add-on list adapter with a row layout and a native ad layout, and binds each row's
 * add-on, its listener and the favorite icon.
 */
package app.ui.addonlist;

import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.adapter.AddonListUpdater;
import app.addon.action.AddOnListener;
import app.ui.binding.AddOnItemBindingBase;

public class AddOnItemBinder extends AddonListUpdater {

    public AddOnItemBinder(AddOnListener listener) {
        super(listener);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_addons;
    }

    @Override
    public int getAdLayout() {
        return R.layout.item_admob_native_unified;
    }

    @Override
    public void bindItem(ViewDataBinding binder, AddOn addOn, AddOnListener listener) {
        // A binding of any other type is skipped without an error.
        if (binder instanceof AddOnItemBindingBase) {
            AddOnItemBindingBase binding = (AddOnItemBindingBase) binder;
            binding.setAddOn(addOn);
            binding.setListener(listener);
        }
    }

    /**
     * Unlike bindItem, this casts without checking. It must only get add-on item bindings, because any
     * other type throws ClassCastException.
     */
    @Override
    public void bindFavorite(ViewDataBinding binder, Boolean isFavorite) {
        AddOnItemBindingBase binding = (AddOnItemBindingBase) binder;
        // A favorite shows the filled like drawable and anything else the empty one. A null
        // isFavorite throws when it is unboxed.
        binding.favoriteButton.setBackgroundResource(isFavorite ? R.drawable.ic_like : R.drawable.ic_like_empty);
    }
}
