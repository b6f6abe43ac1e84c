/*
 * Key function that keys UnlockEvents by their url field; any other input type throws
 * ClassCastException.
 */
package app.addon.download;

import app.data.UnlockEvent;

import com.annimon.stream.function.Function;

public final class UrlExtractor implements Function {
    public static final UrlExtractor INSTANCE = new UrlExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((UnlockEvent) obj).url;
    }

    private UrlExtractor() {
    }
}
