/*
 * Loads the add-ons for a category query, plus the native ads, for the add-on manager screen. Each
 * query sent through submitQuery is stored in searchText and loaded from the local data source.
 * switchMap drops a pending load when a newer query arrives, and each result list is posted as a
 * success AddOnsState. Native ads from the shared binder go to adsLiveData, and every subscription
 * is disposed in onCleared.
 */
package app.addon.manager;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.viewmodel.AddOnsState;
import app.data.ApiRepository;
import ads.NativeAdBinder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class AddonManagerViewModel extends ViewModel {
    public MutableLiveData<List<UnifiedNativeAd>> adsLiveData = new MutableLiveData<>();
    public ApiRepository repository;
    public CompositeDisposable disposables = new CompositeDisposable();
    public MutableLiveData<AddOnsState> listStateData = new MutableLiveData<>();
    public PublishSubject<String> querySubject = PublishSubject.create();
    public MutableLiveData<String> searchText = new MutableLiveData<>();

    @Override
    public void onCleared() {
        this.disposables.dispose();
    }

    public AddonManagerViewModel(ApiRepository repository, Application application) {
        this.repository = repository;
        this.disposables.add(this.querySubject.switchMap(query -> {
            // setValue runs on the thread that called submitQuery, so queries must come from the
            // main thread; currentQuery reads this value back.
            this.searchText.setValue(query);
            // The query runs on an io thread and its results are delivered on the main thread.
            return repository.localDataSource.loadCategory(query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }).doOnNext(list -> this.listStateData.postValue(AddOnsState.success(list)))
                .subscribe(list -> { }, throwable -> Log.d("xxx", String.valueOf(throwable.getMessage()))));
        // setValue here relies on the ad stream emitting on the main thread.
        this.disposables.add(NativeAdBinder.getInstance(application).nativeAds.subscribe(ads -> this.adsLiveData.setValue(ads)));
    }

    public void submitQuery(String query) {
        this.querySubject.onNext(query);
    }

    public void toggleFavorite(AddOn addOn) {
        // A failed toggle is only logged and never retried; its subscription joins disposables so
        // it ends with the view model.
        this.repository.localDataSource.toggleFavorite(addOn).subscribe(new CompletableObserver() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                AddonManagerViewModel.this.disposables.add(disposable);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("xxx", String.valueOf(throwable.getMessage()));
            }
        });
    }

    public LiveData<AddOnsState> getAddOns() {
        return this.listStateData;
    }

    public LiveData<List<UnifiedNativeAd>> getNativeAds() {
        return this.adsLiveData;
    }

    /**
     * Null until the first query has been submitted.
     */
    public String currentQuery() {
        return this.searchText.getValue();
    }
}
