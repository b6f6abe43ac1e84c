package app.addon.action;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

/**
 * Callbacks receive the add-on whose row was clicked: the row itself, or its share, download or
 * favourite button.
 */
public interface AddOnListener {
    void onDownloadClick(AddOn addOn);

    void onShareClick(AddOn addOn);

    void onAddOnClick(AddOn addOn);

    void onFavoriteToggled(AddOn addOn);
}
