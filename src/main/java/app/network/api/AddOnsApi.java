/*
 * Declares the Retrofit endpoints for add-ons: one lists add-ons using free-form query options,
 * and the other fetches the reviews of one add-on, each delivered as an RxJava Single.
 */
package app.network.api;

import com.tallatix.superminecraftmod.data.model.addon.AddOnsResult;
import com.tallatix.superminecraftmod.data.model.review.ReviewsResult;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AddOnsApi {

  @GET("/addons")
  Single<AddOnsResult> getAddOns(@QueryMap Map<String, String> options);

  /**
   * The add-on id fills the path segment, and skipFirst is sent as the start query parameter.
   */
  @GET("/addon/{id}/reviews")
  Single<ReviewsResult> getReviews(@Path("id") String addOnId, @Query("start") int skipFirst);
}
