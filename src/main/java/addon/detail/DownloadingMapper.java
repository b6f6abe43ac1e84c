/*
 * A stream mapper that applies the statuses it was built with to each Download through
 * applyDownloadingStatus, which sets the downloading flag on the same object and returns it.
 */
package addon.detail;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.Download;

import com.annimon.stream.function.Function;

import java.util.Map;

public final class DownloadingMapper implements Function<Download, Download> {
  private final Map<String, DownloadStatus> statusByUrl;

  public DownloadingMapper(Map<String, DownloadStatus> statusByUrl) {
    this.statusByUrl = statusByUrl;
  }

  @Override public Download apply(Download item) {
    return AddonDetailViewModel.applyDownloadingStatus(statusByUrl, item);
  }
}
