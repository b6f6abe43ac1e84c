/*
 * Holds the state of one add-on's detail screen as LiveData for the UI. The first add-on passed to
 * setAddOn starts two database streams. One reloads that add-on by id. The other joins the
 * add-on's download list with live download statuses and saved unlocks, setting each download's
 * downloading and unlock flags. removeAmount requests run one after another against the download
 * repository; each success saves an unlock for its URL and reports through unlockResult. Native
 * ads from the shared binder are relayed as they arrive.
 */
package addon.detail;

import android.app.Application;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.data.ApiRepository;
import app.data.DownloadRepository;
import app.data.UnlockEvent;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import ads.NativeAdBinder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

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
 * and every subscription is held in disposables until onCleared().
 */
public class AddonDetailViewModel extends ViewModel {
  public final CompositeDisposable disposables = new CompositeDisposable();
  public ApiRepository repository;
  public MutableLiveData<AddOn> addOn = new MutableLiveData<>();
  public MutableLiveData<List<Download>> downloads = new MutableLiveData<>();
  /**
   * A BehaviorSubject replays the latest add-on, so the take(1) streams built in the constructor
   * still receive it when setAddOn runs later. Only that first add-on drives them.
   */
  public BehaviorSubject<AddOn> addOnSubject = BehaviorSubject.create();
  public MutableLiveData<List<UnifiedNativeAd>> nativeAds = new MutableLiveData<>();
  /**
   * Carries (url, amount) pairs from removeAmount() into the removal chain built in the
   * constructor.
   */
  public final PublishSubject<Pair<String, Long>> removeAmountSubject = PublishSubject.create();
  /**
   * True once a removal completes and its unlock save has been started, false when the removal
   * fails; postValue lets either come from any thread.
   */
  public MutableLiveData<Boolean> unlockResult = new MutableLiveData<>();

  public AddonDetailViewModel(ApiRepository repository,
      DownloadRepository downloadRepository, Application application) {
    //Inject repository
    this.repository = repository;

    // Mirrors every add-on given to setAddOn into the LiveData; BehaviorSubject delivers on the
    // caller's thread and setValue needs the main thread, so setAddOn must be called there.
    disposables.add(addOnSubject.subscribe(addOn::setValue));

    //Get local downloading status and combine with unlock status
    Observable.combineLatest(
        addOnSubject.take(1)
            .flatMap(current -> repository.localDataSource.database.addonDao()
                .observeDownloadStatuses()
                .map(statuses -> {
                  //Get downloading list from addon
                  List<Download> addOnDownloads = current.getDownloads();

                  //Get map of download status
                  Map<String, DownloadStatus> statusByUrl = Stream.of(statuses)
                      .collect(Collectors.toMap(DownloadStatus::getUrl,
                          DownloadStatusCaster.INSTANCE));

                  //Find corresponding downloading status of each download
                  return Stream.of(addOnDownloads)
                      .map(new DownloadingMapper(statusByUrl))
                      .toList();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())),
        repository.localDataSource.database.addonDao().observeUnlocks(),
        AddonDetailViewModel::mergeDownloads)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

        //Observe local download list updates
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<Download>>() {
          // Holding this subscription lets onCleared() stop both database streams; nothing arrives
          // before setAddOn, because the status side waits on addOnSubject.take(1).
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          // combineLatest emits only after both the status and unlock streams have emitted once,
          // then again whenever either changes. Example: statuses mark url a as downloading and
          // unlocks hold url b, so downloads a and b arrive as a downloading and locked, b idle
          // and unlocked.
          @Override public void onNext(List<Download> list) {
            downloads.setValue(list);
          }

          // An error ends the combined stream, so the list stops updating after it; only the
          // message is logged.
          @Override public void onError(Throwable e) {
            Log.d("xxx", e.getMessage());
          }

          @Override public void onComplete() {

          }
        });

    //Load addon
    addOnSubject.take(1).flatMap(current -> {
      // Only the first add-on's id is used; each emission of the DAO stream then replaces whatever
      // setAddOn put in the addOn LiveData.
      String id = current.getId();
      return repository.localDataSource.database.addonDao().observeAddOn(id);
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Observer<AddOn>() {
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override public void onNext(AddOn value) {
            addOn.setValue(value);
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
          // Removals run one at a time in arrival order; with delayError set, a failed removal
          // does not stop later pairs from being processed.
          long removeAmount = pair.second;
          return downloadRepository.removeAmount(removeAmount)
              .doOnComplete(() -> {
            // Runs only after removeAmount(amount) completes; the unlock for this URL is then
            // saved on the io scheduler, and that subscription is not kept in disposables.
            String url = pair.first;
            repository.saveUnlock(new UnlockEvent(url, true)).subscribeOn(Schedulers.io()).subscribe();

            //Unlock result
            unlockResult.postValue(true);
          }).doOnError(e -> {
            //Unlock result
            unlockResult.postValue(false);
          });
        }, true)
        .subscribe());

    // Each ad list the binder emits is copied into nativeAds.
    NativeAdBinder adBinder = NativeAdBinder.getInstance(application);
    disposables.add(adBinder.nativeAds.subscribe(ads -> {
      nativeAds.setValue(ads);
    }));
  }

  /**
   * Passes whatever add-on the addOn LiveData holds now, which is null until setAddOn or the
   * database stream has supplied one.
   */
  public void incrementDownloadCount() {
    repository.localDataSource.database.addonDao().incrementDownloadCount(addOn.getValue());
  }

  /**
   * Same as incrementDownloadCount(), using the DAO's decrement.
   */
  public void decrementDownloadCount() {
    repository.localDataSource.database.addonDao().decrementDownloadCount(addOn.getValue());
  }

  /**
   * Mutates and returns the same Download: the flag comes from the status stored under its URL,
   * and a URL with no status counts as not downloading.
   */
  public static Download applyDownloadingStatus(
      Map<String, DownloadStatus> statusByUrl, Download download) {
    DownloadStatus status = statusByUrl.get(download.getUrl());
    boolean downloading = status == null ? false : status.isDownloading();
    download.setDownloading(downloading);
    return download;
  }

  /**
   * Acts as the combineLatest combiner: builds a URL-to-event map from the unlocks and sets each
   * download's unlock flag from it, mutating the downloads in place.
   */
  public static List<Download> mergeDownloads(List<Download> downloads,
      List<UnlockEvent> unlocks) {
    //Map url by unlock event
    Map<String, UnlockEvent> unlockedUrls = Stream.of(unlocks)
        .collect(Collectors.toMap(UrlExtractor.INSTANCE, UnlockItemCaster.INSTANCE));

    //Set unlock status for each download
    return Stream.of(downloads).map(new UnlockMapper(unlockedUrls)).collect(Collectors.toList());
  }

  /**
   * Only the presence of the URL as a key counts; the event itself is not read. Example: with keys
   * {a}, download a gets true and download b gets false.
   */
  public static Download applyUnlockStatus(Map<String, UnlockEvent> unlockedUrls,
      Download download) {
    download.setUnLock(unlockedUrls.containsKey(download.getUrl()));
    return download;
  }

  /**
   * Only the first call starts the database streams; later calls update just the addOn LiveData.
   */
  public void setAddOn(AddOn addOn) {
    addOnSubject.onNext(addOn);
  }

  /**
   * Queues a removal; its outcome arrives later through getUnlockResult().
   */
  public void removeAmount(String url, long amount) {
    removeAmountSubject.onNext(new Pair<>(url, amount));
  }

  @Override public void onCleared() {
    // A disposed CompositeDisposable disposes anything added later, so toggleFavorite() after this is
    // cut off at once.
    disposables.dispose();
  }

  public void toggleFavorite() {
    // Fails with NullPointerException when addOn.getValue() gives null.
    AddOn current = Objects.requireNonNull(this.addOn.getValue());
    // doOnSubscribe puts the toggle's subscription in disposables, so onCleared() cancels a toggle
    // still in flight.
    repository.toggleFavorite(current)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposables::add)
        .subscribe();
  }

  /**
   * Read-only views of the LiveData fields for the UI.
   */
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
