/*
 * Passes the error on when it is zipped with a retry signal, so each retry emission lets a failed
 * fetch resubscribe once.
 */
package app.viewmodel;

import io.reactivex.functions.BiFunction;

public final class ErrorSelector implements BiFunction<Throwable, Object, Throwable> {
    public static final ErrorSelector INSTANCE = new ErrorSelector();

    private ErrorSelector() {
    }

    @Override
    public Throwable apply(Throwable throwable, Object noop) throws Exception {
        return throwable;
    }
}
