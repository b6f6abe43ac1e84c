/*
 * Drives the add-on search screen from start to finish and reads the loaded add-ons through the
 * view model's search result. Each test starts AddonSearchActivity from a bare activity with a
 * query, then builds it from the intent that start recorded. The shown helper returns null until
 * loading has ended and the adapter holds exactly the result's items, so each waitFor condition
 * compares only a settled list. The search helper drives the toolbar's search item and the search
 * view's text box as a user would. The layout helper gives the list a fixed size so that row can
 * find view holders.
 */
package com.tallatix.superminecraftmod.ui.addon.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.AppTestBase;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.tallatix.superminecraftmod.ui.dialog.bottomSheet.FilterBottomSheet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import addon.search.SearchResult;
import app.ui.binding.AddOnItemBaseBinding;
import server.ApiServer;

public class AddonSearchTest extends AppTestBase {

    @Test
    public void searchesSortsPagesRefreshesAndOpensDetail() throws Exception {
        // AddonSearchActivity.start needs a context that can start activities; the shadow of this
        // plain activity records the intent, and that intent builds the screen under test.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AddonSearchActivity.start(main, "a");
        AddonSearchActivity activity = Robolectric.buildActivity(AddonSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.binding.recyclerView;

        // "a" is in 11 titles: a first page of 10 (newest first), the 11th when the list is scrolled to its end.
        assertEquals("a", activity.getSupportActionBar().getTitle());
        List<String> expected = ids("a01", "a02", "a03", "a04", "a05", "a06", "a07", "a08", "a09", "a10");
        // expected is the mutable list that ids returns, so adding a11 below changes the very list
        // the later condition compares against.
        waitFor(() -> Objects.equals(shown(activity), expected));
        // An unmeasured list has no view holders, so row would get null from
        // findViewHolderForAdapterPosition without this pass.
        layout(list);
        assertEquals("Sky Islands Survival Map", row(list, 0).titleView.getText().toString());
        // 100,000 pixels is far more than ten rows, so the scroll lands at the end of the list.
        list.scrollBy(0, 100_000);
        expected.add("a11");
        waitFor(() -> Objects.equals(shown(activity), expected));

        // Refresh loads page 0 again in place of the list.
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field(
                SwipeRefreshLayout.class, "mListener").get(activity.binding.swipeRefreshLayout);
        // SwipeRefreshLayout offers no public way to fire its listener, so the listener is read
        // from the private mListener field and called directly in place of a pull gesture.
        pull.onRefresh();
        // subList(0, 10) holds a01 to a10, and a11 is missing, which shows that the refresh
        // replaced the list instead of adding page 0 to it.
        waitFor(() -> Objects.equals(shown(activity), expected.subList(0, 10)));

        // A new query from the screen's search view.
        search(activity, "map");
        // The title follows the submitted query, not the query the screen was started with.
        assertEquals("map", activity.getSupportActionBar().getTitle());
        waitFor(() -> Objects.equals(shown(activity), ids("a01", "a03", "a06", "a08", "a10")));

        // The sort sheet: Top Rated.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        ((FilterBottomSheet) ShadowDialog.getLatestDialog()).itemViews.get(1).performClick();
        // The same five ids in a new order, so the second sheet item re-sorted the map query
        // instead of searching again from a.
        waitFor(() -> Objects.equals(shown(activity), ids("a08", "a01", "a10", "a03", "a06")));

        // A row opens the detail of its add-on.
        list.scrollToPosition(0);
        // The list was scrolled to its end earlier, so it must be scrolled back and laid out again
        // before position 0 has a view holder.
        layout(list);
        row(list, 0).getRoot().performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddonDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 0 of the Top Rated order is a08, not a01, so the detail intent carries the
        // add-on of the clicked row.
        assertEquals("a08", ((AddOn) detail.getParcelableExtra("com.tallatix.superminecraftmod.ui.detailItem.addon")).getId());

        // No match: the empty view in place of the list.
        search(activity, "zzz");
        // With no match, shown returns an empty list instead of null, so the empty-view check can
        // join the same condition.
        waitFor(() -> Objects.equals(shown(activity), ids()) && activity.binding.constraintLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    /** A search that fails (the server is down) shows its error; the next query searches again. */
    @Test
    public void aFailedSearchLeavesLaterSearchesWorking() throws Exception {
        // The port is kept so that the second server started below listens on the same port as the
        // one stopped here.
        int port = freePort();
        ApiServer server = useServer(ApiServer.start(port));
        try {
            // The server is stopped before the screen opens, so the first search, for a, cannot
            // reach a server.
            server.stop();
            Activity main = Robolectric.buildActivity(Activity.class).setup().get();
            AddonSearchActivity.start(main, "a");
            AddonSearchActivity activity = Robolectric.buildActivity(AddonSearchActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            waitFor(() -> activity.viewModel.getSearchResult().getValue().error != null);
            // A new server on the same port; the screen is not reopened, so the search below is
            // the screen's own next request.
            server = ApiServer.start(port);
            search(activity, "map");
            waitFor(() -> Objects.equals(shown(activity), ids("a01", "a03", "a06", "a08", "a10")));
        } finally {
            // Stops whichever server is current, including the restarted one, and hands SERVER
            // back to useServer so later tests do not inherit a stopped server.
            server.stop();
            useServer(SERVER);
        }
    }

    /** Opens the search view from the toolbar's search item, types the query and submits it. */
    static void search(AddonSearchActivity activity, String query) {
        // performIdentifierAction runs the item's action as a tap would, and that action opens the
        // search view checked next.
        activity.binding.toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertTrue(activity.binding.searchView.isSearchOpen());
        // This cast relies on the search view's text box being its first child.
        EditText text = (EditText) activity.binding.searchView.getChildAt(0);
        text.setText(query);
        // IME_ACTION_SEARCH submits as the keyboard's search key does; a closed search view
        // afterwards shows that the query was taken.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(activity.binding.searchView.isSearchOpen());
    }

    /** The ids of the add-ons the list holds once loading has ended, else null. */
    static List<String> shown(AddonSearchActivity activity) {
        SearchResult result = activity.viewModel.getSearchResult().getValue();
        // Each clause rules out a list that is still changing: loading, no result yet, a result
        // flagged reset, or an adapter whose count lags behind the result's items.
        if (activity.loading || result == null || result.reset
                || activity.binding.recyclerView.getAdapter().getItemCount() != result.items.size()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (AddOn addOn : result.items) {
            ids.add(addOn.getId());
        }
        return ids;
    }

    /** A layout pass of the list, 3 rows high. */
    static void layout(RecyclerView list) {
        // EXACTLY specs force this size whatever the parent would give, and the short height
        // leaves later rows without view holders until the list is scrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
    }

    static AddOnItemBaseBinding row(RecyclerView list, int position) {
        // DataBindingUtil.getBinding returns the binding attached to the row's root view; the
        // position must already be laid out, or findViewHolderForAdapterPosition returns null.
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static List<String> ids(String... ids) {
        // Copied into an ArrayList so callers can add to it, which the fixed-size list from
        // Arrays.asList would refuse.
        return new ArrayList<>(Arrays.asList(ids));
    }

    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, private ones included
        // but not inherited ones.
        Field field = type.getDeclaredField(name);
        // Without setAccessible, Field.get on a private field throws IllegalAccessException.
        field.setAccessible(true);
        return field;
    }
}
