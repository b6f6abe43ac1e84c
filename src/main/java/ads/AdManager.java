package ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

/**
 * Interstitials before an action and banners on the detail screen. No ad network is linked into this build, so no ad
 * is ever loaded: showAd reports a failure at once (the caller goes on) and banner slots stay empty.
 */
public class AdManager {

    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Called once at start-up; with no ad network there is nothing to preload.
     */
    public void initialize(Context context) {
    }

    /**
     * Shows an interstitial if one is loaded. None ever is, so the listener hears onAdFailed.
     */
    public void showAd(AdListener listener) {
        listener.onAdFailed();
    }

    /**
     * Puts a banner of the given size into the container. With no ad to fill it, the container stays empty.
     */
    public void loadBanner(FrameLayout container, AdSize size, Activity activity) {
    }
}
