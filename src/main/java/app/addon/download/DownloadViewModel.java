/*
 * Builds the list of downloads shown for one add-on and handles spending an amount to unlock one.
 * The first AddOn pushed into addonSubject is paired with the stored download statuses and then
 * with the stored unlock events. Each Download is marked in place as downloading and unlocked, and
 * the list goes to downloadsLive on the main thread. A second pipeline takes url/amount pairs from
 * removeAmountSubject, runs them one at a time, saves an unlock on success and reports the outcome
 * through removeResult. Both subscriptions end in onCleared.
 */
package app.addon.download;

import android.util.Log;
import android.util.Pair;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;

import app.data.ApiRepository;
import app.data.DownloadRepository;
import app.data.UnlockEvent;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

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

public class DownloadViewModel extends ViewModel {
    /**
     * Only the first pushed AddOn is used, because of take(1), and combineLatest emits nothing
     * until it and the unlock stream have both produced a value.
     */
    public BehaviorSubject<AddOn> addonSubject = BehaviorSubject.create();
    public CompositeDisposable disposables = new CompositeDisposable();
    public MutableLiveData<List<Download>> downloadsLive = new MutableLiveData<>();
    public final PublishSubject<Pair<String, Long>> removeAmountSubject = PublishSubject.create();
    public MutableLiveData<Boolean> removeResult = new MutableLiveData<>();

    public static Download applyDownloadStatus(Map map, Download download) {
        // A url with no status, such as one never downloaded, gives null and counts as not
        // downloading.
        DownloadStatus downloadStatus = (DownloadStatus) map.get(download.getUrl());
        download.setDownloading(downloadStatus == null ? false : downloadStatus.isDownloading());
        return download;
    }

    public static Download applyUnlockState(Map map, Download download) {
        // Only the presence of the url matters; the UnlockEvent stored for it is not read, so any
        // event for that url unlocks it.
        download.setUnLock(map.containsKey(download.getUrl()));
        return download;
    }

    public static List<Download> applyUnlocks(List<Download> list, List<UnlockEvent> unlocks) {
        // Keys each unlock event by its url; the Downloads are changed in place and gathered into
        // a new list.
        Map map = (Map) Stream.of(unlocks).collect(Collectors.toMap(UrlExtractor.INSTANCE, UnlockEventCast.INSTANCE));
        return (List<Download>) Stream.of(list).map(new UnlockMapper(map)).collect(Collectors.toList());
    }

    public DownloadViewModel(ApiRepository repository, DownloadRepository downloadRepository) {
        // Combines the add-on's downloads with their stored download status and unlock state
        Observable.combineLatest(this.addonSubject.take(1L)
                .flatMap(addOn -> repository.localDataSource.database.addonDao().observeDownloadStatuses()
                        .map(statuses -> withDownloadStatus(addOn, statuses))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())),
                repository.localDataSource.database.addonDao().observeUnlocks(), DownloadViewModel::applyUnlocks)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Download>>() {
            @Override
            public void onNext(List<Download> list) {
                DownloadViewModel.this.downloadsLive.setValue(list);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                DownloadViewModel.this.disposables.add(disposable);
            }

            @Override
            public void onError(Throwable throwable) {
                String message = throwable.getMessage();
                Log.d("xxx", String.valueOf(message));
            }

            @Override
            public void onComplete() {
            }
        });
        // Each pair holds a url and an amount; concatMap runs removals one after another, and
        // delayError lets later pairs still run after one fails.
        this.disposables.add(this.removeAmountSubject.doOnNext(pair -> Log.d("xxx", "Remove amount: " + pair))
                .concatMapCompletableDelayError(pair -> {
                    long amount = pair.second;
                    return downloadRepository.removeAmount(amount).doOnComplete(() -> {
                        // The unlock is saved on an io thread without waiting for it, so
                        // removeResult becomes true before the save finishes.
                        repository.saveUnlock(new UnlockEvent(pair.first, true)).subscribeOn(Schedulers.io()).subscribe();
                        // postValue is used because the thread this completion runs on is not
                        // fixed here.
                        this.removeResult.postValue(true);
                    }).doOnError(error -> this.removeResult.postValue(false));
                }, true).subscribe());
    }

    /**
     * Changes the add-on's own Download objects, setting each downloading flag from the status
     * with the same url, and returns them in a new list.
     */
    public List withDownloadStatus(AddOn addOn, List statuses) {
        List<Download> downloads = addOn.getDownloads();
        Map map = (Map) Stream.of(statuses).collect(Collectors.toMap(DownloadStatus::getUrl, DownloadStatusCast.INSTANCE));
        return Stream.of(downloads).map(new DownloadingMapper(map)).toList();
    }

    @Override
    public void onCleared() {
        this.disposables.dispose();
    }
}
