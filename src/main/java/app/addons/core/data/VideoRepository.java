/*
 * Supplies video categories as a one-shot Single, a category's videos as an Observable of lists,
 * and title search as a paging DataSource factory.
 */
package app.addons.core.data;

import androidx.paging.DataSource;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoCategory;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface VideoRepository {

    Single<List<VideoCategory>> getCategories();

    Observable<List<Video>> getVideos(VideoCategory category);

    DataSource.Factory<Integer, Video> searchVideos(String query);
}
