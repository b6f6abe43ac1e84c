/*
 * A stream mapper that marks each Download unlocked when its URL is a key of the map given at
 * construction, by delegating to applyUnlockStatus.
 */
package addon.detail;

import com.tallatix.superminecraftmod.data.model.addon.Download;
import app.data.UnlockEvent;

import com.annimon.stream.function.Function;

import java.util.Map;

public final class UnlockMapper implements Function<Download, Download> {

  private final Map<String, UnlockEvent> unlockedUrls;

  public UnlockMapper(Map<String, UnlockEvent> unlockedUrls) {
    this.unlockedUrls = unlockedUrls;
  }

  @Override public Download apply(Download item) {
    return AddonDetailViewModel.applyUnlockStatus(unlockedUrls, item);
  }
}
