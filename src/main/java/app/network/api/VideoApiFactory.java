package app.network.api;

import retrofit2.Retrofit;

public final class VideoApiFactory {

  /**
   * A null argument throws NullPointerException on the call to create.
   */
  public static VideoApi createVideoApi(Retrofit retrofit) {
    return retrofit.create(VideoApi.class);
  }
}
