/*
 * Configures the shared add-on list adapter for search results: it supplies the row and native ad
 * layouts and binds each add-on and the listener into its row.
 */
package addon.search;

import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import app.adapter.AddonListUpdater;
import app.addon.action.AddOnListener;
import app.ui.binding.AddOnItemBaseBinding;

public class AddonSearchAdapter extends AddonListUpdater {

  public AddonSearchAdapter(AddOnListener listener) {
    super(listener);
  }

  @Override
  public void bindItem(ViewDataBinding binding, AddOn addon, AddOnListener listener) {
    // Only AddOnItemBaseBinding rows get the add-on and listener; any other binding passed here is
    // left as it is.
    if (binding instanceof AddOnItemBaseBinding) {
      AddOnItemBaseBinding b = (AddOnItemBaseBinding) binding;
      b.setAddOn(addon);
      b.setListener(listener);
    }
  }

  /**
   * Search rows have no favorite button, so a favorite change leaves the row as it is.
   */
  @Override public void bindFavorite(ViewDataBinding binding, Boolean isFavorite) {
    //Empty implementation
  }

  @Override public int getItemLayout() {
    return R.layout.item_search_addon;
  }

  @Override public int getAdLayout() {
    return R.layout.item_admob_native_unified_normal;
  }
}
