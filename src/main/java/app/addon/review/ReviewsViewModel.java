package app.addon.review;

import android.util.Log;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tallatix.superminecraftmod.data.model.review.Review;

import app.data.ApiRepository;

import com.annimon.stream.Stream;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;

public class ReviewsViewModel extends ViewModel {

    public PublishSubject<Pair<Integer, Boolean>> pageRequests2;
    public final CompositeDisposable disposables2;
    public MutableLiveData<ReviewsState> state;
    public BehaviorSubject<String> filterSubject;
    public PublishSubject<Object> refreshSubject;
    public ApiRepository repository2;

    public ReviewsViewModel(ApiRepository repository) {
        this.disposables2 = new CompositeDisposable();
        this.pageRequests2 = PublishSubject.create();
        this.state = new MutableLiveData<>();
        this.filterSubject = BehaviorSubject.create();
        this.refreshSubject = PublishSubject.create();

        this.repository2 = repository;

        // DROP discards page requests that arrive while the single in-flight request below is
        // still busy.
        this.pageRequests2.toFlowable(BackpressureStrategy.DROP).doOnNext(ignored -> {
            this.state.setValue(new ReviewsState(Collections.emptyList(), true, null));
        }).flatMap((myPage) -> {
            String filter;
            // Read at request time. This is null if setFilter was never called.
            filter = this.filterSubject.getValue();
            Integer page = myPage.first;

            return this.repository2.remote.api.getReviews(filter, page).toObservable()
            .map(th -> {
                return th.getData().getReviews();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> {
                this.state.setValue(new ReviewsState(Collections.emptyList(), true, null));
            }).doOnError(e -> {
                Log.d("xxx", String.valueOf(e.getMessage()));
                this.state.setValue(new ReviewsState(Collections.emptyList(), false, e));
            }).retryWhen(observable -> {
                // Each error waits for one refreshSubject signal, sent by getError(), before the
                // request is resubscribed.
                return observable.zipWith(this.refreshSubject, ThrowablePassThrough.INSTANCE);
            }).toFlowable(BackpressureStrategy.MISSING).map(arrayList -> {
                Boolean bool = myPage.second;
                return new Pair<>(arrayList, bool);
            });

        }, 1).toObservable().scan(Collections.<Review>emptyList(), (previousValue, nextPage) -> {
            List<Review> newValue = nextPage.first;
            boolean clear = nextPage.second;

            // clear=true replaces the accumulated list with this page. Otherwise the result is
            // built from both the previous and new lists.
            if(clear) {
                return newValue;
            } else {
                return Stream.concat(Stream.of(previousValue), Stream.of(newValue)).toList();
            }
        }).subscribe(new Observer<List<Review>> () {
            public void onSubscribe(Disposable disposable) {
                disposables2.add(disposable);
            }

            public void onNext(List<Review> addOnState) {
                state.setValue(new ReviewsState(addOnState,false,null));
            }

            // Errors are handled inside the flatMap, so nothing is expected here.
            public void onError(Throwable e) {

            }

            public void onComplete() {

            }
        });
    }

    public void setFilter(String filterName) {
        filterSubject.onNext(filterName);
    }

    public LiveData<ReviewsState> getAddOns() {
        return this.state;
    }

    @Override
    public void onCleared() {
        this.disposables2.dispose();
    }

    public void requestPage(int pageNumber, boolean clean) {
        this.pageRequests2.onNext(new Pair<>(pageNumber, clean));
    }

    /**
     * Retry trigger: it releases one errored request waiting in retryWhen.
     */
    public void getError() {
        this.refreshSubject.onNext(new Object());
    }
}
