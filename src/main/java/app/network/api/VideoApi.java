/*
 * Declares two Retrofit GET endpoints that return lists as RxJava Singles: a fixed category file,
 * and a video list at a relative path the caller gives.
 */
package app.network.api;

import com.tallatix.superminecraftmod.data.model.video.VideoCategoryResponse;
import com.tallatix.superminecraftmod.data.model.video.VideoResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VideoApi {

  @GET("main.json")
  Single<List<VideoCategoryResponse>> getVideoCategories();

  @GET("{url}")
  Single<List<VideoResponse>> getVideos(@Path("url") String url);
}
