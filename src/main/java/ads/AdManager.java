package ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitials before an action and banners on the detail screen, through the Mobile Ads SDK.
 */
public class AdManager {

    private static AdManager instance;

    private InterstitialAd interstitialAd;

    private AdListener listener;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Called once at start-up: loads the first interstitial.
     */
    public void initialize(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ad_unit_interstitial));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                listener.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial if one is loaded; otherwise the listener hears onAdFailed at once.
     */
    public void showAd(AdListener listener) {
        if (interstitialAd.isLoaded()) {
            this.listener = listener;
            interstitialAd.show();
        } else {
            listener.onAdFailed();
        }
    }

    /**
     * Puts a banner of the given size into the container and loads it.
     */
    public void loadBanner(FrameLayout container, AdSize size, Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(activity.getString(R.string.ad_unit_banner));
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
