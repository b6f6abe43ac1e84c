package addon.detail;

import android.app.Application;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mods.app.data.ApiRepository;
import com.mods.app.data.DownloadRepository;
import com.mods.app.data.DownloadRepositoryImpl;
import com.mods.app.data.UnlockEvent;

import d.c.a.d_2;
import d.c.a.e_2;
import d.e.a.f_2;

import f.p.d0;
import f.p.t;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Detail screen state. setAddOn supplies the add-on, downloads carry downloading and unlock flags,
 * and every subscription is held in disposables until b().
 */
public class AddonDetailViewModel extends d0 {
  public final CompositeDisposable disposables = new CompositeDisposable();
  public ApiRepository repository;
  public t<AddOn> addOn = new t<>();
  public t<List<Download>> downloads = new t<>();
  public BehaviorSubject<AddOn> addOnSubject = BehaviorSubject.create();
  public t<List<UnifiedNativeAd>> nativeAds = new t<>();
  public final PublishSubject<Pair<String, Long>> removeAmountSubject = PublishSubject.create();
  public t<Boolean> unlockResult = new t<>();

  public AddonDetailViewModel(ApiRepository repository,
      DownloadRepository downloadRepository, Application application) {
    //Inject repository
    this.repository = repository;

    // Every add-on pushed through setAddOn is also handed to addOn, not just the first.
    disposables.add(addOnSubject.subscribe(addOn::b));

    //Get local downloading status and combine with unlock status
    Observable.combineLatest(
        addOnSubject.take(1)
            .flatMap(current -> repository.localSource.database.addOnDao()
                .getDownloadStatus()
                .map(downloads -> {
                  //Get downloading list from addon
                  List<Download> firstDownloads = current.getDownloads();

                  //Get map of download status
                  Map<String, DownloadStatus> statusByUrl = e_2.a(downloads)
                      .a(d_2.a(DownloadStatus::getUrl,
                          DownloadStatusCaster.INSTANCE));

                  //Find corresponding downloading status of each download
                  List<Download> result = e_2.a(firstDownloads)
                      .a(new DownloadingMapper(statusByUrl))
                      .g();

                  return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())),
        repository.localSource.database.addOnDao().getLocalUnlocks(),
        AddonDetailViewModel::mergeDownloads)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

        //Observe local download list updates
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<Download>>() {
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override public void onNext(List<Download> apply) {
            downloads.b(apply);
          }

          @Override public void onError(Throwable e) {
            Log.d("xxx", e.getMessage());
          }

          @Override public void onComplete() {

          }
        });

    //Load addon
    addOnSubject.take(1).flatMap(current -> {
      String id = current.getId();
      return repository.localSource.database.addOnDao().get(id);
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Observer<AddOn>() {
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override public void onNext(AddOn value) {
            addOn.b(value);
          }

          @Override public void onError(Throwable e) {
            Log.d("xxx", e.getMessage());
          }

          @Override public void onComplete() {

          }
        });

    //Remove amount
    disposables.add(removeAmountSubject.doOnNext(pair -> Log.d("xxx", "Remove amount: " + pair))
        .concatMapCompletableDelayError(pair -> {
          long removeAmount = pair.second;
          // Requires the DownloadRepositoryImpl implementation; any other DownloadRepository
          // throws ClassCastException here.
          return ((DownloadRepositoryImpl) downloadRepository).removeAmountCompletable(removeAmount)
              .doOnComplete(() -> {
            String url = pair.first;
            // The URL is unlocked only after the amount is removed; a failed removal reports false
            // and unlocks nothing.
            repository.unlock(new UnlockEvent(url, true));

            //Unlock result
            unlockResult.a(true);
          }).doOnError(e -> {
            //Unlock result
            unlockResult.a(false);
          });
        }, true)
        .subscribe());

    f_2 adBinder = f_2.a(application);
    disposables.add(adBinder.b.subscribe(ads -> {
      nativeAds.b(ads);
    }));
  }

  public void incrementDownloadCount() {
    repository.localSource.database.addOnDao().incrementDownloadCount(addOn.a());
  }

  /**
   * Mutates the given Download and returns the same instance rather than a copy.
   */
  public static Download applyDownloadingStatus(
      Map<String, DownloadStatus> statusByUrl, Download download) {
    DownloadStatus status = statusByUrl.get(download.getUrl());
    // A URL with no status entry counts as not downloading.
    boolean downloading = status == null ? false : status.isDownloading();
    download.setDownloading(downloading);
    return download;
  }

  /**
   * Combiner for the combineLatest above; runs again on each new status or unlock list.
   */
  public static List<Download> mergeDownloads(List<Download> downloads,
      List<UnlockEvent> unlocks) {
    //Map url by unlock event
    Map<String, UnlockEvent> unlockedUrls = e_2.a(unlocks)
        .a(d_2.a(UrlExtractor.INSTANCE, UnlockItemCaster.INSTANCE));

    //Set unlock status for each download
    return e_2.a(downloads).a(new UnlockMapper(unlockedUrls)).a(d_2.a());
  }

  public static Download applyUnlockStatus(Map<String, UnlockEvent> unlockedUrls,
      Download download) {
    // Unlocked means only that some unlock event has this URL; the event's fields are not checked.
    download.setUnLock(unlockedUrls.containsKey(download.getUrl()));
    return download;
  }

  public void setAddOn(AddOn addOn) {
    addOnSubject.onNext(addOn);
  }

  /**
   * Queues a removal; the URL is unlocked once that removal completes.
   */
  public void removeAmount(String url, long amount) {
    removeAmountSubject.onNext(new Pair<>(url, amount));
  }

  @Override public void b() {
    // A disposed CompositeDisposable disposes anything added later, so download() after this is
    // cut off at once.
    disposables.dispose();
  }

  public void download() {
    // Fails with NullPointerException when addOn.a() gives null.
    AddOn current = Objects.requireNonNull(this.addOn.a());
    repository.downloadAddOn(current)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposables::add)
        .subscribe();
  }

  public LiveData<AddOn> getAddOn() {
    return addOn;
  }

  public LiveData<List<Download>> getDownloads() {
    return downloads;
  }

  public LiveData<List<UnifiedNativeAd>> getNativeAds() {
    return nativeAds;
  }

  public LiveData<Boolean> getUnlockResult() {
    return unlockResult;
  }
}
