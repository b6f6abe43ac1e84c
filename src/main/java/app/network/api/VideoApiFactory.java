package app.network.api;

import n.h0;

public final class VideoApiFactory {

  /**
   * A null argument throws NullPointerException on the call to a.
   */
  public static VideoApi createVideoApi(h0 retrofit) {
    return retrofit.a(VideoApi.class);
  }
}
