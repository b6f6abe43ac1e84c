package com.tallatix.superminecraftmod.data.model;

/**
 * A category tab: the label shown and the key sent to the API (e.g. "mcworld").
 */
public class AddonCategory {
    public final String categoryName;
    public final String categoryKey;

    public AddonCategory(String categoryName, String categoryKey) {
        this.categoryName = categoryName;
        this.categoryKey = categoryKey;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryKey() {
        return categoryKey;
    }
}
