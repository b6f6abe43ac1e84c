package com.tallatix.superminecraftmod.data.model.addon;

import java.util.List;

/**
 * The answer of GET /addons: one page of add-ons.
 */
public class AddOnsResult {
    public List<AddOn> data;

    public List<AddOn> getData() {
        return data;
    }
}
