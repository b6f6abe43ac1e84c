package addon.detail;

import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.mods.app.data.UnlockEvent;

import d.c.a.f.b;

import java.util.Map;

/**
 * Sets each Download's unlock flag from the URL map, changing the Download in place.
 */
public final class UnlockMapper implements b<Download, Download> {

  private final Map<String, UnlockEvent> unlockedUrls;

  public UnlockMapper(Map<String, UnlockEvent> unlockedUrls) {
    this.unlockedUrls = unlockedUrls;
  }

  @Override public Download apply(Download item) {
    return AddonDetailViewModel.applyUnlockStatus(unlockedUrls, item);
  }
}
