package ads;

import android.content.Context;
import android.widget.TextView;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The native ads loaded for the lists, and how one is shown in an ad row. No ad network is linked into this build,
 * so the list stays empty: each subscriber gets the empty list at once.
 */
public class NativeAdBinder {

    private static NativeAdBinder instance;

    public final Observable<List<UnifiedNativeAd>> nativeAds =
            BehaviorSubject.createDefault(Collections.<UnifiedNativeAd>emptyList());

    public static NativeAdBinder getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdBinder();
        }
        return instance;
    }

    /**
     * Shows the ad's headline in the row's ad_headline and hands the ad to its view.
     */
    public static void bind(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        adView.setNativeAd(nativeAd);
    }
}
