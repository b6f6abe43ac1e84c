/*
 * Checks the video search screen, which MainActivity's search view opens and which matches videos
 * by title. The Videos tab is opened first and the test waits until its adapter holds three items.
 * The intent that the search starts then builds SearchVideoActivity, and later queries come from
 * that screen's own search view. search taps the toolbar's search item, types into the first child
 * of the given search view and submits with the keyboard's search action.
 */
package com.tallatix.superminecraftmod.ui.video.search_video;

import static com.tallatix.superminecraftmod.ui.video.VideosTest.page;
import static com.tallatix.superminecraftmod.ui.video.VideosTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.tallatix.superminecraftmod.AppTestBase;
import com.tallatix.superminecraftmod.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class SearchVideoTest extends AppTestBase {

    @Test
    public void searchFindsStoredVideosByTitleAndSearchesAgain() {
        // The Videos page stores the videos of the category it shows; its search opens this screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(4).select();
        // Waiting for all three Building rows means the category has loaded before the first
        // search runs.
        waitFor(() -> page(main) != null && page(main).videoAdapter.getItemCount() == 3);
        // Cleared so that the next started activity is the one the search starts.
        shadowOf(main).clearNextStartedActivities();
        search(main, main.searchView, "build");
        SearchVideoActivity activity = Robolectric.buildActivity(SearchVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Two of the three Building titles contain build, one of them as Build, so the match
        // ignores case; the results come in title order.
        waitFor(() -> rowTexts(activity.recyclerView, R.id.titleTextView).equals(
                Arrays.asList("Build a working elevator", "How to build a modern house")));
        assertEquals("build", activity.getSupportActionBar().getTitle().toString());
        // With results, the empty view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.emptyLayout.getVisibility());

        // A new query from the search view searches again.
        search(activity, activity.searchView, "castle");
        waitFor(() -> rowTexts(activity.recyclerView, R.id.titleTextView).equals(
                Collections.singletonList("Five castle designs")));
        assertEquals("castle", activity.getSupportActionBar().getTitle().toString());
        // Submitting the query also closes the search view.
        assertFalse(activity.searchView.isSearchOpen());

        // No match shows the empty view.
        search(activity, activity.searchView, "nether");
        // No stored title contains nether, so the adapter ends up empty.
        waitFor(() -> activity.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
    }

    static void search(Activity activity, MaterialSearchView searchView, String query) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // This cast relies on the search view's text box being its first child.
        EditText box = (EditText) searchView.getChildAt(0);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
