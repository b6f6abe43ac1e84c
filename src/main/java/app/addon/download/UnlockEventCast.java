/*
 * Identity function returning its argument cast to UnlockEvent; it is the value mapper when unlock
 * events are keyed by url.
 */
package app.addon.download;

import app.data.UnlockEvent;

import com.annimon.stream.function.Function;

public final class UnlockEventCast implements Function {
    public static final UnlockEventCast INSTANCE = new UnlockEventCast();

    private UnlockEventCast() {
    }

    @Override
    public final Object apply(Object obj) {
        return (UnlockEvent) obj;
    }
}
