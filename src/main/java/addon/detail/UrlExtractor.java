package addon.detail;

import com.mods.app.data.UnlockEvent;

import d.c.a.f.b;

/**
 * Holds no state, so one shared instance serves every keying of unlock events by their URL.
 */
public final class UrlExtractor implements b<UnlockEvent, String> {
  public static final UrlExtractor INSTANCE = new UrlExtractor();

  @Override public String apply(UnlockEvent event) {
    return event.url;
  }

  private UrlExtractor() {
  }
}
