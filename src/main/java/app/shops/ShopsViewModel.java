/*
 * Exposes a stored amount as LiveData and applies amounts pushed into a subject to the repository.
 * Reads come from getAmount, turned into a Flowable that keeps only the latest value and turns an
 * error into a final 0. Writes go through amountSubject, one at a time and in arrival order, via
 * AmountMapper. The write subscription lives in disposables, which onCleared disposes.
 */
package app.shops;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.ViewModel;

import app.data.DownloadRepository;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

 public class ShopsViewModel extends ViewModel {
    public final PublishSubject<Long> amountSubject;
    public final LiveData<Long> amount;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ShopsViewModel(DownloadRepository downloadRepository) {
        this.amountSubject = PublishSubject.create();

        Flowable<Long> flowable =
                downloadRepository.getAmount().onErrorReturnItem(0L).toFlowable(BackpressureStrategy.LATEST);
        this.amount = LiveDataReactiveStreams.fromPublisher(flowable);
        // Each pushed amount is added in order; errors are delayed until the end
        disposables.add(amountSubject.doOnNext(val -> Log.d("[ShopsVM]", "Add amount: " + val))
                .concatMapCompletableDelayError(new AmountMapper(downloadRepository), true)
                .subscribe());
    }

    @Override
    public void onCleared() {
        disposables.dispose();
    }
}
