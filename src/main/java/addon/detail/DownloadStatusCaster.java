/*
 * Casts each value to DownloadStatus, acting as the value function of the URL-to-status map; any
 * other type throws ClassCastException.
 */
package addon.detail;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;

import com.annimon.stream.function.Function;

public final class DownloadStatusCaster implements Function<Object, DownloadStatus> {
  public static final DownloadStatusCaster INSTANCE = new DownloadStatusCaster();

  @Override public DownloadStatus apply(Object item) {
    return (DownloadStatus) item;
  }

  private DownloadStatusCaster() {
  }
}
