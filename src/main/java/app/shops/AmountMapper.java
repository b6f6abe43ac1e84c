/*
 * Wraps DownloadRepository.addAmount as an RxJava Function, unboxing each value to long and
 * returning whatever addAmount gives back.
 */
package app.shops;

import app.data.DownloadRepository;

import io.reactivex.functions.Function;

public final class AmountMapper implements Function {
    private final DownloadRepository source;

    public AmountMapper(DownloadRepository source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object x) {
        return source.addAmount((long) x);
    }
}
