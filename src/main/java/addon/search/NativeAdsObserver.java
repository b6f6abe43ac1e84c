package addon.search;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Feeds ad lists into the search view model; subscriptions go into its disposables so onCleared() ends
 * them.
 */
public class NativeAdsObserver implements Observer<List<UnifiedNativeAd>> {

  public final AddonSearchViewModel viewModel;

  public NativeAdsObserver(AddonSearchViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onSubscribe(Disposable d) {
    viewModel.disposables.add(d);
  }

  @Override
  public void onNext(List<UnifiedNativeAd> ads) {
    viewModel.nativeAds.setValue(ads);
  }

  @Override
  public void onError(Throwable e) {
  }

  @Override
  public void onComplete() {
  }
}
