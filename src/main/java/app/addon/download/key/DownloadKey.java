/*
 * Value key made of a source, url, index and tag; equals and hashCode both use all four, so it can
 * key hash maps.
 */
package app.addon.download.key;

import d.b.a.a.a0;

import java.util.Objects;

public class DownloadKey {
    /**
     * Although not final, index counts in equals and hashCode, so it must not change while the key
     * is in a hash-based collection.
     */
    public int index;
    public final a0 source;
    public final String tag;
    public final String url;

    public DownloadKey(a0 source, String url, int index, String tag) {
        this.source = source;
        this.url = url;
        this.index = index;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a DownloadKey.
        if (obj == null || DownloadKey.class != obj.getClass()) {
            return false;
        }
        DownloadKey downloadKey = (DownloadKey) obj;
        if (this.index == downloadKey.index && this.tag.equals(downloadKey.tag) && Objects.equals(this.source, downloadKey.source) && Objects.equals(this.url, downloadKey.url)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.source, this.url, Integer.valueOf(this.index), this.tag});
    }
}
