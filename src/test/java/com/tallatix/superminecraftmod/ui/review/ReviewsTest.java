/*
 * Tests the reviews screen: paging, pull-to-refresh, how a review row is shown, a failed load with
 * retry, and the checks of the write-review dialog. open starts ReviewActivity through its start
 * method from a bare activity and builds it from the recorded intent. It returns the controller so
 * that a test can recreate the screen. shown counts reviews only once the view model's state has
 * stopped loading and the adapter holds as many items as the state, so conditions do not pass on a
 * half-updated list.
 */
package com.tallatix.superminecraftmod.ui.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.AppTestBase;
import com.tallatix.superminecraftmod.ui.dialog.WriteReviewDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;

import app.addon.review.ReviewsState;
import app.ui.binding.ReviewItemBinding;

public class ReviewsTest extends AppTestBase {

    static ActivityController<ReviewActivity> open(String addonId, double rate) {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ReviewActivity.start(detail, addonId, rate);
        // Returns the controller after setup, not the activity, because one test needs recreate on
        // it.
        return Robolectric.buildActivity(ReviewActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
    }

    /** The number of reviews the list shows once loading has ended, else -1. */
    static int shown(ReviewActivity activity) {
        ReviewsState state = activity.viewModel.getState().getValue();
        // A null state counts as still loading, which covers the moment before the view model has
        // posted anything.
        return state == null || state.loading || activity.adapter.getItemCount() != state.reviews.size()
                ? -1 : state.reviews.size();
    }

    @Test
    public void listsReviewsPageByPageAndRefreshes() throws Exception {
        ActivityController<ReviewActivity> screen = open("a01", 4.6);
        ReviewActivity activity = screen.get();
        // The header rounds the rate it was given: 4.6 shows as 5 out of 5, and the bar as five
        // full stars.
        assertEquals("5 out of 5", activity.binding.ratingText.getText().toString());
        assertEquals(5f, activity.binding.ratingBar.getRating(), 0f);

        // a01 has 12 reviews: a page of 10, then 2 more when the list is scrolled to its end.
        waitFor(() -> shown(activity) == 10);
        RecyclerView list = activity.binding.reviewsRecyclerView;
        // 100,000 pixels is far more than ten rows, so the scroll reaches the end of the list.
        list.scrollBy(0, 100_000);
        waitFor(() -> shown(activity) == 12);

        // Pull-to-refresh loads page 0 again in place of the list.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so it is made accessible before it is read
        // and the refresh is fired directly.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.binding.swipeRefreshLayout)).onRefresh();
        // Back to 10 rather than 14 or 12, so the refresh replaced the list with page 0 instead of
        // adding to it.
        waitFor(() -> shown(activity) == 10);

        // A row: author, date, text, stars and avatar of the first review.
        list.scrollToPosition(0);
        // After scrolling, position 0 has a view holder only once a layout pass has run, so the
        // test waits for it.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        ReviewItemBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Alex", row.authorName.getText().toString());
        // The expected date is built with the default locale's medium date style, so the check
        // holds in whatever locale the tests run.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(1624147200_000L)),
                row.dateText.getText().toString());
        assertEquals("Great, thanks!", row.contentText.getText().toString());
        assertEquals(5f, row.ratingBar.getRating(), 0f);
        // The avatar: the user's picture in place of the layout's own.
        Drawable.ConstantState placeholder = activity.getDrawable(R.drawable.bg).getConstantState();
        // Two drawables from the same resource share a constant state, so a different state shows
        // that the loaded picture has replaced the bg drawable.
        waitFor(() -> row.avatar.getDrawable() != null && row.avatar.getDrawable().getConstantState() != placeholder);

        // Turning the screen shows each review once.
        ReviewActivity turned = screen.recreate().get();
        waitFor(() -> shown(turned) != -1);
        // 10 matches the list before turning, after the refresh, so the rebuilt screen did not
        // append the reviews a second time.
        assertEquals(10, shown(turned));
    }

    @Test
    public void failedLoadShowsErrorViewAndRetryLoadsAgain() {
        // The unknown id is used to make the first load fail.
        ReviewActivity activity = open("no-such-addon", 0).get();
        waitFor(() -> activity.binding.loadErrorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.binding.swipeRefreshLayout.getVisibility());

        activity.binding.retryButton.performClick();
        // Checked right after the click, before any response arrives: the error layout is hidden
        // and the spinner runs, and the next wait shows that the new request failed again.
        assertEquals(View.INVISIBLE, activity.binding.loadErrorLayout.getVisibility());
        assertTrue(activity.binding.swipeRefreshLayout.isRefreshing());
        waitFor(() -> activity.binding.loadErrorLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void writeReviewRefusesEmptyFieldsThenShowsTheReview() {
        ReviewActivity activity = open("a01", 4.6).get();
        activity.binding.writeReviewText.performClick();
        WriteReviewDialog dialog = (WriteReviewDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // With both fields empty, the name is reported first; once a name is set, the empty
        // comment is reported next.
        dialog.btnSubmit.performClick();
        assertEquals(activity.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        dialog.edtName.setText("Kim");
        dialog.btnSubmit.performClick();
        assertEquals(activity.getString(R.string.empty_review), ShadowToast.getTextOfLatestToast());

        dialog.edtComment.setText("Nice map");
        dialog.ratingBar.setRating(4);
        dialog.btnSubmit.performClick();
        // idleFor moves the main looper's clock two seconds forward, so work posted with delays
        // within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, dialog.reviewResultLayout.getVisibility());
        assertEquals("Kim", dialog.tvReviewName.getText().toString());
        assertEquals("Nice map", dialog.tvReviewComment.getText().toString());
        assertEquals(4f, dialog.ratingBarResult.getRating(), 0f);
        // Once the review is shown, the submit button turns into OK, and clicking it again closes
        // the dialog.
        assertEquals("OK", dialog.btnSubmit.getText().toString());

        dialog.btnSubmit.performClick();
        assertFalse(dialog.isShowing());
    }
}
