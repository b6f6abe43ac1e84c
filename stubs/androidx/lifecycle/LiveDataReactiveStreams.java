// Stand-in for androidx.lifecycle.LiveDataReactiveStreams (lifecycle-reactivestreams, not available here).
package androidx.lifecycle;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

public class LiveDataReactiveStreams {

    /**
     * A LiveData that is subscribed to the publisher while it has active observers and holds its latest item. Errors
     * are not handled here: they go to RxJava's error handler.
     */
    public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
        return new LiveData<T>() {
            private Disposable subscription;

            @Override
            protected void onActive() {
                subscription = Flowable.fromPublisher(publisher).subscribe(this::postValue);
            }

            @Override
            protected void onInactive() {
                subscription.dispose();
            }
        };
    }
}
