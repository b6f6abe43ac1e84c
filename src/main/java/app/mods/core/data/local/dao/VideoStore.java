package app.mods.core.data.local.dao;

import androidx.paging.DataSource;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoCategory;

import io.reactivex.Observable;

import java.util.List;

public abstract class VideoStore {

    public abstract void insertCategories(List<VideoCategory> categories);

    public abstract Observable<List<VideoCategory>> observeCategories();

    // Stores new videos and refreshes known ones; a stored favorite flag is kept
    public abstract void insertVideos(List<Video> videos);

    public abstract Observable<List<Video>> observeVideos(String categoryUrl);

    // Sets the flag on every row of this video, in whichever categories it appears
    public abstract void setFavorite(String url, boolean favorite);

    // Videos whose title matches the LIKE pattern, one row per url, ordered by title
    public abstract DataSource.Factory<Integer, Video> searchVideos(String pattern);
}
