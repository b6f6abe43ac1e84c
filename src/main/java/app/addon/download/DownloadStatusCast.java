/*
 * Identity function for raw stream pipelines: returns its argument cast to DownloadStatus, so any
 * other type throws ClassCastException.
 */
package app.addon.download;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;

import com.annimon.stream.function.Function;

public final class DownloadStatusCast implements Function {
    public static final DownloadStatusCast INSTANCE = new DownloadStatusCast();

    private DownloadStatusCast() {
    }

    @Override
    public final Object apply(Object obj) {
        return (DownloadStatus) obj;
    }
}
