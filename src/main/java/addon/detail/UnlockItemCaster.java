package addon.detail;

import com.mods.app.data.UnlockEvent;

import d.c.a.f.b;

/**
 * Unchecked cast; a non-UnlockEvent element throws ClassCastException.
 */
public final class UnlockItemCaster implements b<Object, UnlockEvent> {
  public static final UnlockItemCaster INSTANCE = new UnlockItemCaster();

  @Override public UnlockEvent apply(Object event) {
    return (UnlockEvent) event;
  }

  private UnlockItemCaster() {
  }
}
