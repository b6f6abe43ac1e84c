package ads;

import android.content.Context;
import android.widget.TextView;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The native ads loaded for the lists, and how one is shown in an ad row. Each subscriber gets the ads loaded so far
 * at once (an empty list before the first one), then the grown list after each new ad.
 */
public class NativeAdBinder {

    private static NativeAdBinder instance;

    private final BehaviorSubject<List<UnifiedNativeAd>> loadedAds =
            BehaviorSubject.createDefault(Collections.<UnifiedNativeAd>emptyList());

    public final Observable<List<UnifiedNativeAd>> nativeAds = loadedAds;

    private NativeAdBinder(Context context) {
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.ad_unit_native))
                .forUnifiedNativeAd(nativeAd -> {
                    List<UnifiedNativeAd> ads = new ArrayList<>(loadedAds.getValue());
                    ads.add(nativeAd);
                    loadedAds.onNext(ads);
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static NativeAdBinder getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdBinder(context);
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
