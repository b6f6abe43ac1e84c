/*
 * Casts each value to UnlockEvent, acting as the value function when unlock events are mapped by
 * URL.
 */
package addon.detail;

import app.data.UnlockEvent;

import com.annimon.stream.function.Function;

public final class UnlockItemCaster implements Function<Object, UnlockEvent> {
  public static final UnlockItemCaster INSTANCE = new UnlockItemCaster();

  @Override public UnlockEvent apply(Object event) {
    return (UnlockEvent) event;
  }

  private UnlockItemCaster() {
  }
}
