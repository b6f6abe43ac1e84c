/*
 * Loads add-ons page by page for a category and sort, merges the pages into one list, and marks
 * favorites and downloads from the local database. The result is published as AddOnsState
 * LiveData. The fragment pushes category, sort and page requests through changeCategory, setSort
 * and requestPage, and any change of category or sort restarts paging at start 0. If a fetch fails
 * before any non-empty list has loaded, the model switches to local mode. In local mode,
 * searchSubject drives searches of stored add-ons, and remote paging and sorting are ignored.
 * Every subscription goes into one CompositeDisposable, which is released in onCleared.
 */
package app.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.AddOnsResult;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ads.NativeAdBinder;
import app.data.ApiRepository;
import app.ui.helpers.Singleton;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class BaseAddOnsViewModel extends ViewModel {

    public final CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<AddOnsState> addOnsResult = new MutableLiveData<>();
    public MutableLiveData<List<UnifiedNativeAd>> nativeAds = new MutableLiveData<>();
    public MutableLiveData<Throwable> error = new MutableLiveData<>();
    /**
     * Has no initial value, so the remote pipeline stays idle until changeCategory first emits.
     */
    public BehaviorSubject<String> categorySubject = BehaviorSubject.create();
    /**
     * Starts at latest, so only a category is needed to trigger the first load. Its values are
     * sent as the sort parameter.
     */
    public BehaviorSubject<String> sortSubject = BehaviorSubject.createDefault("latest");
    public MutableLiveData<String> query = new MutableLiveData<>();

    /**
     * Each pair is a start offset and a refresh flag. With refresh true, the page replaces the
     * list instead of being appended.
     */
    public PublishSubject<Pair<Integer, Boolean>> pageRequests = PublishSubject.create();
    /**
     * Each emission lets one failed fetch resubscribe, through retryWhen and ErrorSelector.
     */
    public PublishSubject<Object> retrySignal = PublishSubject.create();
    public PublishSubject<String> searchSubject = PublishSubject.create();
    /**
     * True once the model has fallen back to stored add-ons. While it is true, setSort and
     * requestPage do nothing and remote results are not published.
     */
    public BehaviorSubject<Boolean> localModeSubject = BehaviorSubject.createDefault(false);
    public MutableLiveData<Boolean> localModeLiveData = new MutableLiveData<>();
    public final PublishSubject<Singleton> emptySubject = PublishSubject.create();

    public ApiRepository repository;
    public int page;
    /**
     * Set by the first non-empty list from the remote pipeline. It decides whether a fetch error
     * falls back to local mode or is published as an error.
     */
    public boolean hasLoaded = false;
    /**
     * Once true, changeCategory sends categories to the local search stream instead of
     * categorySubject. This class only ever sets it to true.
     */
    public boolean searchEnabled = false;

    public BaseAddOnsViewModel(ApiRepository repository, Application app) {
        this.repository = repository;

        // Native ad lists are throttled to at most one every three seconds, keeping the latest,
        // and are delivered on the main thread.
        disposables.add(
                NativeAdBinder.getInstance(app)
                        .nativeAds
                        .throttleLatest(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(unifiedNativeAds -> nativeAds.setValue(unifiedNativeAds))
        );

        // The remote pipeline combines the paged list with the favorite and downloaded id lists. A
        // change in either id list reruns markStatus and republishes the list without a new fetch.
        Observable.combineLatest(
                Observable.combineLatest(
                        categorySubject,
                        sortSubject,
                        (c, s) -> {
                            // The query value is read when category or sort changes, not once per
                            // page.
                            Map<String, String> params = new HashMap<>();
                            params.put("cat", c);
                            params.put("sort", s);
                            params.put("q", getSearchQuery());
                            return params;
                        }
                )
                        .switchMap(params -> {
                            // flatMap runs one fetch at a time (maxConcurrency 1), and DROP
                            // backpressure discards page requests that arrive while a fetch runs
                            // instead of queuing them. startWith makes each new category or sort
                            // load start 0 at once.
                            Observable localSubject =
                                    pageRequests
                                            .startWith(new Pair<>(0, false)) /*trigger initial page load*/
                                            .toFlowable(BackpressureStrategy.DROP)
                                            .flatMap(s -> {
                                                        // Copies the shared params so that each request adds
                                                        // its own start, for example start=20 for the page
                                                        // after 20 add-ons.
                                                        Map<String, String> requestParams = new HashMap<>(params);
                                                        requestParams.put("start", s.first.toString());
                                                        Log.d("xxx", requestParams.toString());
                                                        // Each fetch sets the loading state on subscribe and
                                                        // saves the page to the database before the page
                                                        // reaches scan.
                                                        return repository.fetchAddOns(requestParams)
                                                                .toObservable()
                                                                .map(AddOnsResult::getData)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .doOnSubscribe(d -> addOnsResult.setValue(AddOnsState.loading()))
                                                                .doOnNext(this::saveAddOns)
                                                                .doOnError(throwable -> {
                                                                    // Nothing loaded yet: fall back to the locally stored add-ons
                                                                    if (!hasLoaded) {
                                                                        // Hands the current category to the local search
                                                                        // stream. The remote fetch still waits in retryWhen
                                                                        // for a retry signal.
                                                                        searchSubject.onNext(categorySubject.getValue());
                                                                        localModeSubject.onNext(true);
                                                                        searchEnabled = true;
                                                                    } else {
                                                                        // Once data has loaded, errors go to the error
                                                                        // LiveData, where the fragment shows a retry dialog.
                                                                        error.setValue(throwable);
                                                                        Log.d("xxx", throwable.getMessage());
                                                                    }
                                                                })
                                                                .retryWhen(errors -> errors.zipWith(retrySignal, ErrorSelector.INSTANCE))
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .doOnNext(m -> {
                                                                    // An empty page still reaches scan. This signal also
                                                                    // stops the UI's refresh spinner.
                                                                    if (m.isEmpty()) {
                                                                        emptySubject.onNext(Singleton.INSTANCE);
                                                                    }
                                                                })
                                                                .toFlowable(BackpressureStrategy.MISSING)
                                                                .map(k -> {
                                                                    // Tags the page with its request's refresh flag for
                                                                    // scan.
                                                                    return new Pair<>(k, s.second);
                                                                });
                                                    }, 1)
                                            .toObservable()
                                            // a refresh replaces the list, any other page is appended
                                            .scan(Collections.<AddOn>emptyList(), (acc, value) -> {
                                                List<AddOn> defaultAddOns = value.first;

                                                // Example: an accumulated 20 add-ons plus a
                                                // non-refresh page of 20 gives 40. With refresh
                                                // true, the result is the new 20 alone.
                                                if (value.second) {
                                                    return defaultAddOns;
                                                } else {
                                                    return Stream.concat(Stream.of(acc), Stream.of(defaultAddOns))
                                                            .toList();
                                                }
                                            })
                                            // the seed is no answer of the server
                                            .skip(1);
                            return localSubject;
                        }), repository.localDataSource.database.addonDao().observeFavoriteIds(),
                repository.localDataSource.database.addonDao().observeDownloadedIds(), BaseAddOnsViewModel::markStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AddOn>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in disposables so that onCleared stops the pipeline.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<AddOn> addOns) {
                        // An empty list is shown too: a category without add-ons shows the empty
                        // view, not the list of the category before.
                        if (!localModeSubject.getValue()) {
                            // Skipped in local mode so that remote results cannot overwrite the
                            // local search results.
                            addOnsResult.setValue(AddOnsState.success(addOns));
                        }
                        // Only a non-empty list counts as loaded, so an empty first page still
                        // allows the fallback to local mode.
                        if (!addOns.isEmpty()) {
                            hasLoaded = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Mirrors localModeSubject into LiveData, including its initial false. The fragment uses
        // it to turn off pull-to-refresh in local mode.
        disposables.add(localModeSubject.doOnNext(localMode -> localModeLiveData.setValue(localMode)).subscribe());

        // The current category also becomes the query value, which the fragment checks to see
        // whether a category has been chosen.
        disposables.add(categorySubject.doOnNext(category -> query.setValue(category)).subscribe());


        // In the local stream, each category sent to searchSubject resets page to 0 and switches
        // to a new database search, dropping the previous one.
        searchSubject
                .doOnNext(s -> {
                    query.setValue(s);
                    page = 0;
                })
                .switchMap(this::loadAddOns)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AddOn>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<AddOn> addOns) {
                        // Results are shown only in local mode. page is 0 here because each new
                        // search resets it.
                        if (localModeSubject.getValue()) {
                            if (page == 0) {
                                addOnsResult.setValue(AddOnsState.success(addOns));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("xxx", e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores a fetched page in the database for its side effect. Errors are only logged.
     */
    public final void saveAddOns(List<AddOn> addOns) {

        repository.localDataSource.database.addonDao().insertAddOns(addOns)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Long>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("xxx", e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<Long> longs) {

                    }
                });
    }

    public final Observable<List<AddOn>> loadAddOns(String category) {
        // The category key is used as the only type, except all, which searches both mcworld and
        // mcpack.
        String[] types = new String[]{category};
        if (category.equals("all")) {
            types = new String[]{"mcworld", "mcpack"};
        }

        // The search query is placed between percent signs; for example, wood gives %wood%.
        String pattern = "%" + getSearchQuery() + "%";

        return repository.localDataSource.database.addonDao().searchAddOns(types, pattern)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addOnsResult.setValue(AddOnsState.loading()));
    }

    /**
     * Builds sets from the id lists for lookups. Each add-on whose id is a favorite goes through
     * copyFavorite(true), and every add-on gets copyDownloaded with 1 if its id is downloaded,
     * else 0. Example: with favorites {a} and downloads {b}, a gets copyFavorite(true) and
     * copyDownloaded(0), b gets copyDownloaded(1), and c gets copyDownloaded(0).
     */
    public static List<AddOn> markStatus(List<AddOn> addOns, List<String> favIds, List<String> installedIds) {
        Set<String> favorites = new HashSet<>(favIds);
        Set<String> installed = new HashSet<>(installedIds);

        return Stream.of(addOns).map(addOn -> {

            if (favorites.contains(addOn.getId())) {
                AddOn withFav = addOn.copyFavorite(true);
                if (installed.contains(addOn.getId())) {
                    return withFav.copyDownloaded(1);
                } else {
                    return withFav.copyDownloaded(0);
                }
            } else {
                if (installed.contains(addOn.getId())) {
                    return addOn.copyDownloaded(1);
                } else {
                    return addOn.copyDownloaded(0);
                }
            }
        }).collect(Collectors.toList());
    }

    @Override
    public void onCleared() {
        // dispose, unlike clear, also disposes anything added afterwards.
        disposables.dispose();
    }

    /**
     * Supplies the q parameter and the local search pattern.
     */
    public abstract String getSearchQuery();

    public LiveData<AddOnsState> getAddOns() {
        return addOnsResult;
    }

    public LiveData<Throwable> getError() {
        return error;
    }

    public Observable<Singleton> getEmptyEvents() {
        return emptySubject;
    }

    /**
     * Before the fallback, a category leaves local mode and goes to the remote pipeline. After the
     * fallback, it goes to the local search stream.
     */
    public void changeCategory(String category) {
        if (!searchEnabled) {
            localModeSubject.onNext(false);
            categorySubject.onNext(category);
        } else {
            searchSubject.onNext(category);
        }
    }

    public LiveData<List<UnifiedNativeAd>> getNativeAds() {
        return nativeAds;
    }

    public void setSort(String sort) {
        if (!localModeSubject.getValue()) {
            sortSubject.onNext(sort);
        }
    }

    /**
     * Null until a category or search has been set.
     */
    public String getQuery() {
        return query.getValue();
    }

    /**
     * Maps the current sort back to a filter sheet index: latest 0, rate 1, download 2, and
     * anything else 0.
     */
    public int getSortIndex() {
        if (sortSubject.getValue().equals("latest")) {
            return 0;
        } else if (sortSubject.getValue().equals("rate")) {
            return 1;
        } else if (sortSubject.getValue().equals("download")) {
            return 2;
        }
        return 0;
    }

    public LiveData<Boolean> getLocalModeLiveData() {
        return localModeLiveData;
    }

    /**
     * Dropped in local mode, where remote pages are not shown.
     */
    public void requestPage(int start, boolean refresh) {
        if (!localModeSubject.getValue()) {
            pageRequests.onNext(new Pair<>(start, refresh));
        }
    }

    /**
     * Only errors are acted on, and only by logging.
     */
    public void toggleFavorite(AddOn addOn) {
        repository.localDataSource.toggleFavorite(addOn)
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("xxx", e.getMessage());
                    }
                });

    }

    /**
     * Lets a fetch that failed after data had loaded run again through retryWhen.
     */
    public void retry() {
        retrySignal.onNext(new Object());
    }
}
