package app.network.api;

import com.tallatix.superminecraftmod.data.model.addon.AddOnsResult;
import com.tallatix.superminecraftmod.data.model.review.ReviewsResult;

import io.reactivex.Single;

import java.util.Map;

import n.o0.o;
import n.o0.p;
import n.o0.q;

/**
 * Each call returns an RxJava Single, so a subscriber gets one response or one error.
 */
public interface AddOnsApi {

  @n.o0.d_2("/addons")
  Single<AddOnsResult> getAddOns(@q Map<String, String> options);

  @n.o0.d_2("/addon/{id}/reviews")
  Single<ReviewsResult> getReviews(@o("id") String url, @p("start") int skipFirst);
}
