package ads;

/**
 * What happens after AdManager.showAd: the ad was closed, could not be shown, or was clicked. Each caller overrides
 * the ones it needs.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailed() {
    }

    public void onAdClicked() {
    }
}
