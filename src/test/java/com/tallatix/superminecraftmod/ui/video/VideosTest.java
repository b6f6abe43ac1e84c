/*
 * Covers the Videos tab of MainActivity, the VideoSorter ordering and the local VideoStore. The UI
 * test selects the fifth main tab and finds the VideosFragment once its list exists. It then
 * checks category tabs, rows, favourites, the sort dialog driven by a drag, and opening a video.
 * row and rowTexts lay the list out at a fixed 1080 by 4000 pixels before each read, so the rows
 * of these short lists have views. The other two tests call the sorter and the store directly,
 * using videos built by video, which places each one in category one.
 */
package com.tallatix.superminecraftmod.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.tabs.TabLayout;
import com.tallatix.superminecraftmod.AppTestBase;
import com.tallatix.superminecraftmod.MainActivity;
import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoCategory;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mods.core.data.local.dao.VideoStore;
import app.ui.helpers.TextFormatter;
import app.videos.VideoSorter;

public class VideosTest extends AppTestBase {

    /**
     * The Building titles in the page's initial order, ascending by title.
     */
    static final List<String> BUILDING = Arrays.asList(
            "Build a working elevator", "Five castle designs", "How to build a modern house");

    @Test
    public void videosPageShowsCategoriesSortsFavoritesAndOpensAVideo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(4).select();
        waitFor(() -> page(activity) != null);
        VideosFragment page = page(activity);
        RecyclerView list = page.recyclerView;

        // The server's categories become tabs; the first one's videos show, by title.
        waitFor(() -> rowTexts(list, R.id.video_name_text).equals(BUILDING));
        assertEquals(2, page.tabLayout.getTabCount());
        assertEquals("Building", page.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Redstone", page.tabLayout.getTabAt(1).getText().toString());
        // Row 2 is the third Building title, How to build a modern house.
        assertEquals("12:04", ((TextView) row(list, 2).findViewById(R.id.duration_text)).getText().toString());

        // The heart marks the video; the mark stays when the category is fetched again.
        row(list, 2).findViewById(R.id.fav_image).performClick();
        // The flag is read from the adapter's current list and not from the heart view, so the
        // condition holds once the changed item has been submitted.
        waitFor(() -> ((Video) page.videoAdapter.getCurrentList().get(2)).isFavorite());
        // Switching to Redstone and back makes the page load Building again, and that reload is
        // where the favourite must survive.
        page.tabLayout.getTabAt(1).select();
        waitFor(() -> rowTexts(list, R.id.video_name_text).equals(
                Arrays.asList("Automatic farm", "Hidden piston door", "Redstone basics")));
        page.tabLayout.getTabAt(0).select();
        waitFor(() -> rowTexts(list, R.id.video_name_text).equals(BUILDING));
        assertTrue(((Video) page.videoAdapter.getCurrentList().get(2)).isFavorite());
        assertFalse(((Video) page.videoAdapter.getCurrentList().get(0)).isFavorite());

        // Sort: drag "Title" below "Views", so views (descending) decide first.
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView sortList = dialog.findViewById(R.id.recyclerView);
        // The default key order; the first key is applied first.
        assertEquals(Arrays.asList("Title", "Views", "Duration"), rowTexts(sortList, R.id.text_field));
        View first = row(sortList, 0);
        View handle = first.findViewById(R.id.handle_view);
        // The centre of the handle in the list's coordinates: the row's offset in the list plus
        // the handle's offset in the row.
        float x = first.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        float rowHeight = first.getHeight();
        // A one-pixel move starts the drag, and a move of one row height plus a pixel carries
        // Title past Views, giving the order Views, Title, Duration.
        touch(sortList, MotionEvent.ACTION_DOWN, x, y);
        touch(sortList, MotionEvent.ACTION_MOVE, x, y + 1);
        touch(sortList, MotionEvent.ACTION_MOVE, x, y + rowHeight + 1);
        touch(sortList, MotionEvent.ACTION_UP, x, y + rowHeight + 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With views deciding first, the modern house video leads; the other two then fall back to
        // ascending title order.
        waitFor(() -> rowTexts(list, R.id.video_name_text).equals(Arrays.asList(
                "How to build a modern house", "Build a working elevator", "Five castle designs")));

        // A row opens the video's page.
        shadowOf(activity).clearNextStartedActivities();
        row(list, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertEquals("How to build a modern house",
                ((TextView) detail.findViewById(R.id.video_title)).getText().toString());
        assertEquals(SERVER.baseUrl + "videos/modern-house.html",
                shadowOf((WebView) detail.findViewById(R.id.video_web_view)).getLastLoadedUrl());
    }

    @Test
    public void sorterAppliesKeysInTurnAndComparesDurationsInSeconds() {
        // parseDuration returns minutes and seconds, and a part missing from the string comes back
        // as 0.
        assertEquals(new Pair<>(4, 13), TextFormatter.parseDuration("PT4M13S"));
        assertEquals(new Pair<>(0, 13), TextFormatter.parseDuration("PT13S"));
        assertEquals(new Pair<>(4, 0), TextFormatter.parseDuration("PT4M"));

        Video a = video("a", "A", 10L, "PT2M59S");
        Video b = video("b", "B", 10L, "PT3M5S");
        Video c = video("c", "C", 99L, "PT59S");
        Video d = video("d", "D", 10L, "PT3M5S");
        List<Video> videos = Arrays.asList(d, c, b, a);
        // Views first, ties broken by duration, then by title.
        assertEquals(Arrays.asList(c, b, d, a), VideoSorter.sortVideos(videos, Arrays.asList(
                new Pair<>(R.string.views, VideoSorter.SortOrder.DESCENDING),
                new Pair<>(R.string.duration, VideoSorter.SortOrder.DESCENDING),
                new Pair<>(R.string.title, VideoSorter.SortOrder.ASCENDING))));
        // Duration alone: 59 s < 2:59 < 3:05; equal durations keep their order.
        assertEquals(Arrays.asList(c, a, d, b), VideoSorter.sortVideos(videos, Arrays.asList(
                new Pair<>(R.string.duration, VideoSorter.SortOrder.ASCENDING),
                new Pair<>(R.string.views, VideoSorter.SortOrder.ASCENDING))));
        // The list passed in is unchanged after both calls, so sortVideos returns its ordering
        // without sorting its argument in place.
        assertEquals(Arrays.asList(d, c, b, a), videos);
        // An hour part counts into the minutes, so an hour-long video is the longest.
        assertEquals(new Pair<>(62, 3), TextFormatter.parseDuration("PT1H2M3S"));
        Video e = video("e", "E", 10L, "PT1H");
        assertEquals(Arrays.asList(e, b, a), VideoSorter.sortVideos(Arrays.asList(a, e, b), Arrays.asList(
                new Pair<>(R.string.duration, VideoSorter.SortOrder.DESCENDING))));
    }

    @Test
    public void storeKeepsFavoritesWhenACategoryIsStoredAgain() {
        VideoStore store = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).videoDao();
        // Both categories are stored first, then the videos, and only then is a marked as
        // favourite.
        store.insertCategories(Arrays.asList(new VideoCategory("one", "One"), new VideoCategory("two", "Two")));
        store.insertVideos(Arrays.asList(video("a", "A", 1L, "PT1M"), video("b", "B", 1L, "PT1M")));
        store.setFavorite("a", true);

        // Stored again as fetched (not favourite, new view count), and the same video in another category.
        store.insertVideos(Arrays.asList(video("a", "A", 5L, "PT1M"), video("b", "B", 5L, "PT1M")));
        // The arguments follow the order used by video: duration, two nulls, title, url, views,
        // category, favourite; this copy of a is in category two.
        store.insertVideos(Arrays.asList(new Video("PT1M", null, null, "A", "a", 5L, "two", false)));
        List<Video> one = store.observeVideos("one").blockingFirst();
        // Two rows, not four: storing category one again replaced its rows, and the copy in
        // category two does not appear here.
        assertEquals(2, one.size());
        for (Video v : one) {
            assertEquals(5L, (long) v.getViews());
            // Views come from the newest insert, while the mark on a survives and b stays
            // unmarked.
            assertEquals(v.getUrl().equals("a"), v.isFavorite());
        }
        // The copy in category two was inserted with false yet reads as favourite, so the mark set
        // on a applies to it as well.
        assertTrue(store.observeVideos("two").blockingFirst().get(0).isFavorite());
    }

    static Video video(String url, String title, Long views, String duration) {
        return new Video(duration, null, null, title, url, views, "one", false);
    }

    public static VideosFragment page(MainActivity activity) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            // The recyclerView check skips a VideosFragment whose view has not been created yet.
            if (fragment instanceof VideosFragment && ((VideosFragment) fragment).recyclerView != null) {
                return (VideosFragment) fragment;
            }
        }
        return null;
    }

    static void touch(RecyclerView list, int action, float x, float y) {
        // Each event lays the list out first, so row positions stay current while the drag moves
        // rows.
        layout(list);
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent sends the event through the list's own touch handling; down time and
        // event time are both the current uptime.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        // findViewByPosition returns null for a position without a laid-out view, and rowTexts
        // records that as a null entry.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Lays the list out and reads the text of the given view in each row, in adapter order. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // The loop stops at once while the list has no adapter, so the result is then an empty
        // list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            texts.add(row == null ? null : ((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
