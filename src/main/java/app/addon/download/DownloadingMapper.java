package app.addon.download;

import com.tallatix.superminecraftmod.data.model.addon.Download;

import d.c.a.f.b;

import java.util.Map;

public final class DownloadingMapper implements b {
    private final Map map;

    public DownloadingMapper(Map map) {
        this.map = map;
    }

    @Override
    public final Object apply(Object obj) {
        Map map = this.map;
        Download download = (Download) obj;
        // Sets the downloading flag in place from the status map and returns the same Download
        // instance.
        DownloadViewModel.applyDownloadStatus(map, download);
        return download;
    }
}
