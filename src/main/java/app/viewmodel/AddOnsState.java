/*
 * Carries a list of add-ons and a loading flag to the UI. loading() gives an empty list with
 * loading true, and success() gives the given list with loading false.
 */
package app.viewmodel;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import java.util.Collections;
import java.util.List;

public class AddOnsState {
    public List<AddOn> addOns;
    public boolean loading;

    public AddOnsState(List<AddOn> addOns, boolean loading, Throwable error) {
        this.addOns = addOns;
        this.loading = loading;
    }

    public static AddOnsState loading() {
        return new AddOnsState(
                Collections.<AddOn>emptyList(),
                true,
                null);
    }

    public static AddOnsState success(List<AddOn> addOns) {
        return new AddOnsState(addOns, false, null);
    }
}
