package app.addons.core.data;

import android.content.Context;

import androidx.paging.DataSource;

import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoCategory;
import com.tallatix.superminecraftmod.data.model.video.VideoCategoryResponse;
import com.tallatix.superminecraftmod.data.model.video.VideoResponse;

import app.mods.core.data.local.dao.VideoStore;
import app.network.api.RetrofitClient;
import app.network.api.VideoApi;
import app.network.api.VideoApiFactory;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos come from the API and are kept in the local store, which the screens read; when the API
 * can't be reached, the stored ones are shown.
 */
public class LocalVideoRepository implements VideoRepository {

    /**
     * One shared instance; only the first getInstance call's context is used to build it.
     */
    public static LocalVideoRepository instance;

    public final VideoApi videoApi;
    public final VideoStore videoStore;

    public LocalVideoRepository(VideoApi videoApi, VideoStore videoStore) {
        this.videoApi = videoApi;
        this.videoStore = videoStore;
    }

    public static LocalVideoRepository getInstance(Context context) {
        if (instance == null) {
            instance = new LocalVideoRepository(
                    VideoApiFactory.createVideoApi(RetrofitClient.getRetrofit()),
                    AppDatabase.getInstance(context).videoDao());
        }
        return instance;
    }

    // The server's categories in its order, stored on the way; the stored ones if the fetch fails
    @Override
    public Single<List<VideoCategory>> getCategories() {
        return videoApi.getVideoCategories()
                .map(responses -> {
                    List<VideoCategory> categories = new ArrayList<>();
                    for (VideoCategoryResponse response : responses) {
                        categories.add(new VideoCategory(response.getUrl(), response.getTitle()));
                    }
                    videoStore.insertCategories(categories);
                    return categories;
                })
                .onErrorResumeNext(videoStore.observeCategories().firstOrError());
    }

    // Fetches the category's videos into the store, then follows the stored list (favorites
    // included); a failed fetch leaves the stored list as it was
    @Override
    public Observable<List<Video>> getVideos(VideoCategory category) {
        return videoApi.getVideos(category.getUrl())
                .doOnSuccess(responses -> {
                    List<Video> videos = new ArrayList<>();
                    for (VideoResponse response : responses) {
                        videos.add(new Video(response.getDuration(), response.getImageUrl(), response.getThumbnailUrl(),
                                response.getTitle(), response.getUrl(), response.getViews(), category.getUrl(), false));
                    }
                    videoStore.insertVideos(videos);
                })
                .ignoreElement()
                .doOnError(Throwable::printStackTrace)
                .onErrorComplete()
                .andThen(videoStore.observeVideos(category.getUrl()));
    }

    // Stored videos whose title contains the query
    @Override
    public DataSource.Factory<Integer, Video> searchVideos(String query) {
        return videoStore.searchVideos("%" + query + "%");
    }

    // Toggles the favorite: the stored flag becomes the opposite of the one this video shows
    public Completable toggleFavorite(Video video) {
        return Completable.fromAction(() -> videoStore.setFavorite(video.getUrl(), !video.isFavorite()));
    }
}
