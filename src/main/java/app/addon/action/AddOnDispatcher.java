/*
 * Static click-dispatch methods that each take a listener and an add-on; every body is empty, so
 * calls have no effect.
 */
package app.addon.action;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

public final class AddOnDispatcher {

    public static void dispatchDownloadClick(AddOnListener listener, AddOn addOn) {

    }

    public static void dispatchShareClick(AddOnListener listener, AddOn addOn) {

    }

    public static void dispatchAddOnClick(AddOnListener listener, AddOn addOn) {

    }
}
