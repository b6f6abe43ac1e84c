/*
 * Toggles a video's favorite flag as an RxJava Function. The repository must actually be a
 * LocalVideoRepository, or the cast throws ClassCastException on the first item.
 */
package app.videos;

import app.addons.core.data.LocalVideoRepository;
import app.addons.core.data.VideoRepository;

import com.tallatix.superminecraftmod.data.model.video.Video;

import io.reactivex.functions.Function;

public final class VideoMapper implements Function {
    private final VideoRepository repository;

    public VideoMapper(VideoRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object x) {
        return ((LocalVideoRepository) repository).toggleFavorite((Video) x);
    }
}
