/*
 * Runs paged add-on searches and exposes results and native ads as LiveData. Each change of query
 * or sort order builds new request parameters and switches to a fresh page stream, dropping the
 * previous one. That stream starts at the first page and then takes requestPage calls, fetching
 * one page at a time, saving the fetched add-ons to the local database and accumulating pages into
 * one list. No search runs until setQuery supplies a query, because combineLatest waits for both
 * subjects.
 */
package addon.search;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.AddOnsResult;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.data.ApiRepository;

import com.annimon.stream.Stream;
import ads.NativeAdBinder;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.BackpressureStrategy;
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
import java.util.List;
import java.util.Map;

public class AddonSearchViewModel extends ViewModel {
  public final CompositeDisposable disposables = new CompositeDisposable();
  public MutableLiveData<SearchResult> searchResult = new MutableLiveData<>();
  public MutableLiveData<List<UnifiedNativeAd>> nativeAds = new MutableLiveData<>();
  public ApiRepository repository;
  /**
   * Each pair is (start offset, reset); reset true makes the page replace the accumulated list
   * instead of being appended.
   */
  public PublishSubject<Pair<Integer, Boolean>> pageRequests = PublishSubject.create();
  /**
   * Starts as latest, so a query alone is enough to run the first search.
   */
  public BehaviorSubject<String> sortOrder = BehaviorSubject.createDefault("latest");
  public BehaviorSubject<String> queryText = BehaviorSubject.create();

  public AddonSearchViewModel(ApiRepository repository, Application application) {
    this.repository = repository;

    //Listen to sort order and query text changes
    Observable.combineLatest(queryText, sortOrder, (query, sort) -> {
      // Example: query stone with sort rate gives {sort=rate, q=stone}; the start offset is added
      // per page.
      Map<String, String> params = new HashMap<>();
      //Set sort order
      params.put("sort", sort);
      //Set query
      params.put("q", query);
      return params;
    }).switchMap(params -> {
      //Listen to load next page requests when sorting changes
      return pageRequests.startWith(new Pair<>(0, false))
          .toFlowable(BackpressureStrategy.DROP)
          .doOnNext(request -> {
            //Clear previous search result
            searchResult.setValue(new SearchResult(Collections.emptyList(), true, null));
          })
          .flatMap(request -> {
            //Set start
            Map<String, String> newParams = new HashMap<>(params);
            // The copy lets each page add its own start without changing the shared map;
            // requestPage(20, false) fetches with start=20. flatMap runs one fetch at a time, and
            // with DROP upstream, a request that arrives while a fetch runs is discarded together
            // with its clearing emission.
            newParams.put("start", request.first.toString());

            //Fetch from remote api
            return repository.fetchAddOns(newParams)
                .toObservable()
                .map(AddOnsResult::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::saveAddOns)
                // A failed fetch shows its error and ends only this request, so later queries,
                // sorts and pages search again.
                .doOnError(e -> searchResult.setValue(new SearchResult(Collections.emptyList(), false, e)))
                .onErrorResumeNext(Observable.empty())
                .toFlowable(BackpressureStrategy.MISSING)
                .map(addons -> new Pair<>(addons, request.second));
          }, 1)
          .toObservable()
          .scan(Collections.<AddOn>emptyList(), (list, item) -> {
            // scan emits its empty seed when each new search subscribes, then replaces or appends.
            // Example: with 20 items held, a next page of 20 with reset false gives 40, while
            // reset true gives just the new 20.
            List<AddOn> other = item.first;
            boolean reset = item.second;
            return reset ? other
                : Stream.concat(Stream.of(list), Stream.of(other)).toList();
          });
    }).subscribe(new Observer<List<AddOn>>() {
      @Override public void onSubscribe(Disposable d) {
        disposables.add(d);
      }

      // Every accumulated list, the empty seed included, is published with reset false; the
      // reset-true result is only the one set before each fetch.
      @Override public void onNext(List<AddOn> addons) {
        //Refresh result
        searchResultOf(AddonSearchViewModel.this).setValue(
            new SearchResult(addons, false, null));
      }

      // Fetch errors are caught inside each request, so this sees only errors not caught there,
      // and they end the search stream.
      @Override public void onError(Throwable e) {
        //Show error
        AddonSearchViewModel.this.searchResult.setValue(
            new SearchResult(Collections.emptyList(), false, e));

        Log.d("xxx", e.getMessage());
      }

      @Override public void onComplete() {
      }
    });

    // Each query that is emitted subscribes a new NativeAdsObserver to the binder's ads, and those
    // subscriptions go into disposables.
    disposables.add(queryText.doOnNext(query -> {
      NativeAdBinder adBinder = NativeAdBinder.getInstance(application);
      adBinder.nativeAds.subscribe(new NativeAdsObserver(this));
    }).subscribe());
  }

  /**
   * Asks for the page at offset start in the current search; it is dropped if a fetch is already
   * running.
   */
  public void requestPage(int start, boolean reset) {
    pageRequests.onNext(new Pair<>(start, reset));
  }

  /**
   * Inserts the fetched add-ons through the DAO on the io scheduler; the returned row ids are
   * ignored and a failure is only logged.
   */
  public final void saveAddOns(List<AddOn> addons) {
    repository.localDataSource.database.addonDao()
        .insertAddOns(addons)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<List<Long>>() {
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override public void onSuccess(List<Long> longs) {

          }

          @Override public void onError(Throwable e) {
            Log.d("xxx", e.getMessage());
          }
        });
  }

  @Override public void onCleared() {
    disposables.dispose();
  }

  /**
   * The first call starts searching; each later call restarts from the first page with the new
   * text.
   */
  public void setQuery(String query) {
    queryText.onNext(query);
  }

  public LiveData<List<UnifiedNativeAd>> getNativeAds() {
    return nativeAds;
  }

  public static MutableLiveData<SearchResult> searchResultOf(AddonSearchViewModel viewModel) {
    return viewModel.searchResult;
  }

  /**
   * @param order One of the value [latest, download, rate]
   */
  public void setSortOrder(String order) {
    // Each new order restarts the current query from the first page.
    this.sortOrder.onNext(order);
  }

  public LiveData<SearchResult> getSearchResult() {
    return searchResult;
  }

  public int getSortIndex() {
    // Maps the order to a position: latest 0, rate 1, download 2, and any other value 0.
    if (sortOrder.getValue().equals("latest")) {
      return 0;
    } else if (sortOrder.getValue().equals("rate")) {
      return 1;
    } else if (sortOrder.getValue().equals("download")) {
      return 2;
    }

    return 0;
  }
}
