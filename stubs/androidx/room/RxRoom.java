// Stand-in for androidx.room.RxRoom (room-rxjava2, not available here): the RxJava2 forms of a DAO query.
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

    /**
     * Runs the query on the database's query executor now and again each time one of the tables changes. A query
     * that answers null emits nothing that time.
     */
    public static <T> Observable<T> createObservable(RoomDatabase database, String[] tableNames, Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        return Observable.<Set<String>>create(source -> {
            ObservableEmitter<Set<String>> emitter = source.serialize();
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(Collections.<String>emptySet());
        })
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(tables -> Maybe.fromCallable(callable));
    }
}
