/*
 * Immutable snapshot of a video list screen: its items, a loading flag, an error, and whether to
 * scroll to the top. equals and hashCode both cover all four fields, so two states built from
 * equal parts compare equal.
 */
package app.videos;

import java.util.List;
import java.util.Objects;

public class VideoListState {
    public final List<Object> items;
    public final boolean loading;
    public final Throwable error;
    public final boolean scrollToTop;

    public VideoListState(List<Object> items, boolean loading, Throwable error, boolean scrollToTop) {
        this.items = items;
        this.loading = loading;
        this.error = error;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || VideoListState.class != obj.getClass())
            return false;

        VideoListState that = (VideoListState) obj;
        return this.loading == that.loading
                && this.scrollToTop == that.scrollToTop
                && items.equals(that.items)
                && Objects.equals(this.error, that.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items, loading, error, scrollToTop);
    }
}
