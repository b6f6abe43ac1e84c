package app.addon.manager;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.viewmodel.AddOnsState;
import app.data.ApiRepository;

import f.p.d0;
import f.p.t;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Objects;

public class AddonManagerViewModel extends d0 {
    public t<List<UnifiedNativeAd>> adsLiveData = new t<>();
    public ApiRepository component;
    public CompositeDisposable disposables = new CompositeDisposable();
    public t<AddOnsState> listStateData = new t<>();
    public PublishSubject<String> queryRelay = PublishSubject.create();
    public t<String> searchText = new t<>();

    @Override
    public void b() {
        this.disposables.dispose();
    }

    public AddonManagerViewModel(ApiRepository component, Application application) {
        this.component = component;
        // switchMap drops the previous query's subscription. Only results for the latest submitted
        // query reach listStateData.
        this.disposables.add(this.queryRelay.switchMap(query -> {
            // Updated before loading, so currentQuery reflects the request even before results
            // arrive.
            this.searchText.b(query);
            // Subscription happens on the main thread, while results are delivered on an io
            // thread. listStateData is therefore updated off the main thread.
            return component.localDataSource.getAddOns(query).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread());
        }).doOnNext(list -> this.listStateData.a(AddOnsState.success(list))).subscribe());
        this.disposables.add(d.e.a.f_2.a(application).b.subscribe(ads -> this.adsLiveData.b(ads)));
    }

    public void submitQuery(String str) {
        this.queryRelay.onNext(str);
    }

    public void addFavorite(AddOn addOn) {
        // Adding the disposable lets clearing the view model cancel a pending toggle.
        this.component.localDataSource.toggleFavorite(addOn).subscribe(new CompletableObserver() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                AddonManagerViewModel.this.disposables.add(disposable);
            }

            @Override
            public void onError(Throwable throwable) {
                String message = throwable.getMessage();
                Objects.requireNonNull(message);
                Log.d("xxx", message);
            }
        });
    }

    public LiveData<AddOnsState> listStateLiveData() {
        return this.listStateData;
    }

    public LiveData<List<UnifiedNativeAd>> adsLiveDataGetter() {
        return this.adsLiveData;
    }

    /**
     * Null until the first query is submitted; the fragment uses this to pick the initial tab.
     */
    public String currentQuery() {
        return this.searchText.a();
    }
}
