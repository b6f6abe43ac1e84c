/*
 * Stream mapping step that marks each Download as unlocked when its url is a key in the given map,
 * and returns that same Download.
 */
package app.addon.download;

import com.tallatix.superminecraftmod.data.model.addon.Download;

import com.annimon.stream.function.Function;

import java.util.Map;

public final class UnlockMapper implements Function {
    private final Map map;

    public UnlockMapper(Map map) {
        this.map = map;
    }

    @Override
    public final Object apply(Object obj) {
        Map map = this.map;
        Download download = (Download) obj;
        DownloadViewModel.applyUnlockState(map, download);
        return download;
    }
}
