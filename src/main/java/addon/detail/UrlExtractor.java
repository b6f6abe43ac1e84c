/*
 * Reads an unlock event's url field, which is the key unlock events are mapped by.
 */
package addon.detail;

import app.data.UnlockEvent;

import com.annimon.stream.function.Function;

public final class UrlExtractor implements Function<UnlockEvent, String> {
  public static final UrlExtractor INSTANCE = new UrlExtractor();

  @Override public String apply(UnlockEvent event) {
    return event.url;
  }

  private UrlExtractor() {
  }
}
