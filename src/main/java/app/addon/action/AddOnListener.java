package app.addon.action;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

/**
 * Callbacks receive the add-on that was installed, updated, uninstalled or toggled.
 */
public interface AddOnListener {
    void onInstalled(AddOn addOn);

    void onUpdated(AddOn addOn);

    void onUninstalled(AddOn addOn);

    void onFavoriteToggled(AddOn addOn);
}
