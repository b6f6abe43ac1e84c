/*
 * Zip function for retryWhen that passes the error through and ignores the paired retry signal;
 * one shared instance, private constructor.
 */
package app.addon.review;

import io.reactivex.functions.BiFunction;

public final class ThrowablePassThrough implements BiFunction<Throwable, Object, Throwable> {
    public static final ThrowablePassThrough INSTANCE = new ThrowablePassThrough();

    private ThrowablePassThrough() {
    }

    @Override
    public final Throwable apply(Throwable e, Object o) {
        return e;
    }
}
