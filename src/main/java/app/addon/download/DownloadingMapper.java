/*
 * Stream mapping step that sets each Download's downloading flag from a url-keyed status map and
 * returns that same Download rather than a copy.
 */
package app.addon.download;

import com.tallatix.superminecraftmod.data.model.addon.Download;

import com.annimon.stream.function.Function;

import java.util.Map;

public final class DownloadingMapper implements Function {
    private final Map map;

    public DownloadingMapper(Map map) {
        this.map = map;
    }

    @Override
    public final Object apply(Object obj) {
        Map map = this.map;
        Download download = (Download) obj;
        DownloadViewModel.applyDownloadStatus(map, download);
        return download;
    }
}
