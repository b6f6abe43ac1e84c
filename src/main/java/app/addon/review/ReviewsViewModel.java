/*
 * Loads review pages for one add-on and publishes them as ReviewsState. requestPage pushes (start,
 * clear) pairs into one pipeline that fetches each page on the io scheduler and folds the results
 * into a running list: clear replaces it, otherwise the page is appended. A failed fetch posts an
 * error state and waits for retry() before running the same request again. setAddOnId must come
 * before the first requestPage, since the id is read when each request starts.
 */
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

    public PublishSubject<Pair<Integer, Boolean>> pageRequests;
    public final CompositeDisposable disposables;
    public MutableLiveData<ReviewsState> state;
    public BehaviorSubject<String> addOnIdSubject;
    public PublishSubject<Object> refreshSubject;
    public ApiRepository repository;

    public ReviewsViewModel(ApiRepository repository) {
        this.disposables = new CompositeDisposable();
        this.pageRequests = PublishSubject.create();
        this.state = new MutableLiveData<>();
        this.addOnIdSubject = BehaviorSubject.create();
        this.refreshSubject = PublishSubject.create();

        this.repository = repository;

        // flatMap runs one fetch at a time, and DROP discards any request made while a fetch is
        // active, including one waiting for retry(); such requests are lost, not queued, and post
        // no loading state.
        this.pageRequests.toFlowable(BackpressureStrategy.DROP).doOnNext(ignored -> {
            // Loading and error states carry an empty list; the accumulated reviews arrive only in
            // the next finished state.
            this.state.setValue(new ReviewsState(Collections.emptyList(), true, null));
        }).flatMap((request) -> {
            String addOnId;
            // Read at request time. This is null if setAddOnId was never called.
            addOnId = this.addOnIdSubject.getValue();
            Integer page = request.first;

            // The fetch runs on io and its result comes back on the main thread, where the
            // setValue calls below need to run.
            return this.repository.remote.api.getReviews(addOnId, page).toObservable()
            .map(result -> {
                return result.getData().getReviews();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> {
                this.state.setValue(new ReviewsState(Collections.emptyList(), true, null));
            }).doOnError(e -> {
                Log.d("xxx", String.valueOf(e.getMessage()));
                this.state.setValue(new ReviewsState(Collections.emptyList(), false, e));
            }).retryWhen(observable -> {
                // Each error waits for one refreshSubject signal, sent by retry(), before the
                // request is resubscribed.
                return observable.zipWith(this.refreshSubject, ThrowablePassThrough.INSTANCE);
            }).toFlowable(BackpressureStrategy.MISSING).map(reviews -> {
                // Tags each page with its request's clear flag so the scan below knows whether to
                // replace or append.
                return new Pair<>(reviews, request.second);
            });

        }, 1).toObservable().scan(Collections.<Review>emptyList(), (previousValue, nextPage) -> {
            // scan starts from an empty list: two appended pages of 10 give 20 reviews, and a
            // following clear page of 10 resets the list to those 10.
            List<Review> newValue = nextPage.first;
            boolean clear = nextPage.second;

            if(clear) {
                return newValue;
            } else {
                // Builds a new list, leaving previousValue unchanged.
                return Stream.concat(Stream.of(previousValue), Stream.of(newValue)).toList();
            }
        }).subscribe(new Observer<List<Review>> () {
            public void onSubscribe(Disposable disposable) {
                // This single subscription is disposed in onCleared, which ends the whole
                // pipeline.
                disposables.add(disposable);
            }

            public void onNext(List<Review> reviews) {
                state.setValue(new ReviewsState(reviews,false,null));
            }

            public void onError(Throwable e) {

            }

            public void onComplete() {

            }
        });
    }

    /**
     * BehaviorSubject keeps only the latest id; a change affects later requests, not a fetch
     * already built, including its retries.
     */
    public void setAddOnId(String addOnId) {
        addOnIdSubject.onNext(addOnId);
    }

    public LiveData<ReviewsState> getState() {
        return this.state;
    }

    @Override
    public void onCleared() {
        this.disposables.dispose();
    }

    /**
     * start is passed to the API as the page argument; clear set to true replaces the list with
     * the result.
     */
    public void requestPage(int start, boolean clear) {
        this.pageRequests.onNext(new Pair<>(start, clear));
    }

    /**
     * Each error of the running fetch is paired with one of these signals before the fetch
     * resubscribes; with no fetch running, nothing receives it.
     */
    public void retry() {
        this.refreshSubject.onNext(new Object());
    }
}
