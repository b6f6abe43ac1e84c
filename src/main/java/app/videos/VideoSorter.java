/*
 * Sorts videos by a list of (label resource, order) keys applied in priority order. comparatorFor
 * maps each pair to one of six fixed comparators, and chain joins them so that later keys only
 * break ties left by earlier ones. sortVideos returns a sorted copy and leaves the input list
 * unchanged. sortOptions pairs each of the three fields with an order.
 */
package app.videos;

import android.util.Log;

import androidx.core.util.Pair;

import app.ui.helpers.TextFormatter;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class VideoSorter {
    /**
     * Each label resource also serves as the key that comparatorFor switches on.
     */
    public static final List<Pair<Integer, SortOrder>> sortOptions =
            Collections.unmodifiableList(
                    Arrays.asList(
                            new Pair<>(R.string.title, SortOrder.ASCENDING),
                            new Pair<>(R.string.views, SortOrder.DESCENDING),
                            new Pair<>(R.string.duration, SortOrder.DESCENDING)));

    /**
     * Uses natural String order, which is case-sensitive, so uppercase letters sort before
     * lowercase ones.
     */
    public static final Comparator<Video> titleAscending = (v1, v2) -> v1.getTitle().compareTo(v2.getTitle());
    public static final Comparator<Video> titleDescending = Collections.reverseOrder(titleAscending);

    /**
     * getViews must return non-null for every video, because its compareTo is called directly.
     */
    public static final Comparator<Video> viewsAscending = (v1, v2) -> v1.getViews().compareTo(v2.getViews());
    public static final Comparator<Video> viewsDescending = Collections.reverseOrder(viewsAscending);

    // Durations are parsed into (minutes, seconds) and compared in seconds
    public static final Comparator<Video> durationAscending = (v1, v2) -> {
        Pair<Integer, Integer> d1 = TextFormatter.parseDuration(v1.getDuration());
        Pair<Integer, Integer> d2 = TextFormatter.parseDuration(v2.getDuration());

        // Example: (3, 5) gives 185 seconds and (2, 59) gives 179, so the three-minute video sorts
        // after the other one.
        return Integer.compare(d1.first * 60 + d1.second, d2.first * 60 + d2.second);
    };
    public static final Comparator<Video> durationDescending = Collections.reverseOrder(durationAscending);

    public enum SortOrder {
        ASCENDING, DESCENDING;

        @Override
        public String toString() {
            switch (this) {
                case ASCENDING:
                    return "Ascending";
                case DESCENDING:
                    return "Descending";
            }
            // Reached only by a constant that has no case above, which then falls back to its enum
            // name.
            return super.toString();
        }
    }

    public static Comparator<Video> comparatorFor(Pair<Integer, SortOrder> sort) {
        SortOrder method = sort.second;
        int res = sort.first;
        // Both the order and the resource must match a known case; any other pair throws
        // IllegalStateException.
        switch (method) {
            case ASCENDING:
                switch (res) {
                    case R.string.title:
                        return titleAscending;
                    case R.string.views:
                        return viewsAscending;
                    case R.string.duration:
                        return durationAscending;
                    default:
                        throw new IllegalStateException("Unexpected value: " + res);
                }
            case DESCENDING:
                switch (res) {
                    case R.string.title:
                        return titleDescending;
                    case R.string.views:
                        return viewsDescending;
                    case R.string.duration:
                        return durationDescending;
                    default:
                        throw new IllegalStateException("Unexpected value: " + res);
                }
            default:
                throw new IllegalStateException("Unexpected value: " + method);
        }
    }

    public static List<Video> sortVideos(List<Video> videos, List<Pair<Integer, SortOrder>> sorts) {
        List<Comparator<Video>> comparators = new ArrayList<>(sorts.size());

        for (Pair<Integer, SortOrder> sortOption : sorts) {
            comparators.add(comparatorFor(sortOption));
        }

        Iterator<Comparator<Video>> it = comparators.iterator();

        // An empty key list throws rather than returning the videos in their input order.
        if (!it.hasNext()) {
            throw new UnsupportedOperationException("Empty collection can't be reduced.");
        }

        Comparator<Video> comparator = it.next();

        while (it.hasNext()) {
            Comparator<Video> next = it.next();
            // Example: the keys [views descending, title ascending] order by view count first and
            // use the title only when view counts are equal.
            comparator = chain(comparator, next);
        }

        // Copies the list first, so the caller's list stays unsorted. Collections.sort is stable,
        // so videos that are equal on every key keep their input order.
        List<Video> sorted = new ArrayList<>(videos);
        Collections.sort(sorted, comparator);

        Log.d("&&&", "EXECUTE SORT " + Thread.currentThread().getName());

        return sorted;
    }

    /**
     * Consults second only when first returns 0, which makes first the higher-priority key.
     */
    public static <T> Comparator<T> chain(final Comparator<? super T> first, final Comparator<? super T> second) {
        return (a, b) -> {
            int res = first.compare(a, b);
            return res != 0 ? res : second.compare(a, b);
        };
    }
}
