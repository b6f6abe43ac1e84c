package app.network.api;

import com.tallatix.superminecraftmod.data.model.video.VideoCategoryResponse;
import com.tallatix.superminecraftmod.data.model.video.VideoResponse;

import io.reactivex.Single;

import java.util.List;

import n.o0.o;

/**
 * These paths have no leading slash, unlike AddOnsApi; each list arrives as one Single emission.
 */
public interface VideoApi {

  @n.o0.d_2("main.json")
  Single<List<VideoCategoryResponse>> getVideoCategories();

  @n.o0.d_2("{url}")
  Single<List<VideoResponse>> getVideos(@o("url") String url);
}
