package app.ui.addonlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.tabs.TabLayout;
import com.tallatix.superminecraftmod.AppTestBase;
import com.tallatix.superminecraftmod.MainActivity;
import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.tallatix.superminecraftmod.ui.dialog.bottomSheet.FilterBottomSheet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.addon.maps.MapsFragment;
import app.skins.SkinsFragment;
import server.ApiServer;

/** Browsing Add-ons, Maps and Skins: the pages 0-2 of MainActivity's pager against the stand-in server. */
public class BrowsePagesTest extends AppTestBase {

    /** Add-ons page: tabs, paging, refresh, favourite, share, detail, sort (the path the three pages share). */
    @Test
    public void addOnsPage() throws Exception {
        MainActivity activity = launch();
        AddOnsFragment page = page(activity, AddOnsFragment.class);
        RecyclerView list = page.binding.recyclerView;
        assertEquals("[All, McWorld, McPack]", tabTitles(page.binding.tabLayout).toString());
        waitFor(() -> page.adapter.getItemCount() == 10);
        assertEquals(Arrays.asList("Sky Islands Survival Map", "Furniture Add-on"), titles(list).subList(0, 2));

        // The heart marks the add-on favourite in the local store and in the row.
        view(rows(list).get(0), "Favorite").performClick();
        waitFor(() -> liked(rows(list).get(0)) && AppDatabase.instance.addonDao().findAddOn("a01").isFavorite());

        // Scrolling to the end appends the next page; pull-to-refresh loads the first page again.
        list.scrollBy(0, 100_000);
        waitFor(() -> page.adapter.getItemCount() == 12);
        list.scrollBy(0, 100_000);
        assertEquals(Arrays.asList("Zombie Apocalypse World", "Robot Skins"), last(titles(list), 2));
        waitFor(() -> !page.pageLoading);
        pull(page.binding.swipeRefreshLayout);
        waitFor(() -> page.adapter.getItemCount() == 10 && !page.pageLoading);
        list.scrollToPosition(0);
        assertTrue("the favourite outlives the refresh", liked(rows(list).get(0)));
        view(rows(list).get(0), "Favorite").performClick();
        waitFor(() -> !liked(rows(list).get(0)) && !AppDatabase.instance.addonDao().findAddOn("a01").isFavorite());

        // Share shares the app; the card opens the detail after the (never filled) ad.
        view(rows(list).get(0), "Share").performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
        rows(list).get(1).performClick();
        assertDetail(activity, "a02");

        // A tab lists its category; the menu's sort (IntHolder 0) re-sorts it.
        clickTab(page.binding.tabLayout, 1);
        List<String> worlds = Arrays.asList("Sky Islands Survival Map", "Hide and Seek Map: Village",
                "Parkour Map: Lava Run", "Modern City Map", "Redstone Puzzle Map", "Zombie Apocalypse World");
        waitFor(() -> titles(list).equals(worlds));
        sort(activity, 2);
        waitFor(() -> titles(list).equals(Arrays.asList("Modern City Map", "Zombie Apocalypse World",
                "Sky Islands Survival Map", "Hide and Seek Map: Village", "Parkour Map: Lava Run", "Redstone Puzzle Map")));
    }

    /** Maps page: searches "map", answers the sort of page 1 only, an empty tab shows the empty view. */
    @Test
    public void mapsPage() {
        MainActivity activity = launch();
        clickTab(activity.findViewById(R.id.main_tabs), 1);
        MapsFragment page = page(activity, MapsFragment.class);
        RecyclerView list = page.binding.recyclerView;
        waitFor(() -> titles(list).equals(Arrays.asList("Sky Islands Survival Map", "Hide and Seek Map: Village",
                "Parkour Map: Lava Run", "Modern City Map", "Redstone Puzzle Map")));
        sort(activity, 1);
        List<String> byRate = Arrays.asList("Modern City Map", "Sky Islands Survival Map", "Redstone Puzzle Map",
                "Hide and Seek Map: Village", "Parkour Map: Lava Run");
        waitFor(() -> titles(list).equals(byRate));

        // The row's own binding: heart, a share icon that does nothing here, the card.
        view(rows(list).get(0), "Favorite").performClick();
        waitFor(() -> liked(rows(list).get(0)) && AppDatabase.instance.addonDao().findAddOn("a08").isFavorite());
        view(rows(list).get(0), "Share").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        rows(list).get(0).performClick();
        assertDetail(activity, "a08");

        clickTab(page.binding.tabLayout, 2);
        waitFor(() -> page.binding.container.getVisibility() == View.VISIBLE && page.adapter.getItemCount() == 0);
    }

    /** Skins page: searches "skin" in its tabs, answers the sort of page 2, its own row binding. */
    @Test
    public void skinsPage() {
        MainActivity activity = launch();
        clickTab(activity.findViewById(R.id.main_tabs), 2);
        SkinsFragment page = page(activity, SkinsFragment.class);
        RecyclerView list = page.binding.recyclerView;
        waitFor(() -> titles(list).equals(Arrays.asList("Knight Skin Pack", "Anime Skin Pack", "Robot Skins")));
        clickTab(page.binding.tabLayout, 1);
        waitFor(() -> page.binding.container.getVisibility() == View.VISIBLE && page.adapter.getItemCount() == 0);
        clickTab(page.binding.tabLayout, 2);
        waitFor(() -> page.adapter.getItemCount() == 3);
        sort(activity, 2);
        waitFor(() -> titles(list).equals(Arrays.asList("Anime Skin Pack", "Knight Skin Pack", "Robot Skins")));

        view(rows(list).get(2), "Favorite").performClick();
        waitFor(() -> liked(rows(list).get(2)) && AppDatabase.instance.addonDao().findAddOn("a12").isFavorite());
        rows(list).get(2).performClick();
        assertDetail(activity, "a12");
    }

    /** A rotation rebuilds the pages from their saved state: each keeps its category tabs. */
    @Test
    public void pagesKeepTheirTabsAfterARotation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        clickTab(controller.get().findViewById(R.id.main_tabs), 1);
        MainActivity activity = controller.recreate().get();
        assertEquals("[All, McWorld, McPack]", tabTitles(page(activity, AddOnsFragment.class).binding.tabLayout).toString());
        assertEquals(3, page(activity, MapsFragment.class).binding.tabLayout.getTabCount());
        assertEquals(3, page(activity, SkinsFragment.class).binding.tabLayout.getTabCount());
    }

    /**
     * A failed page after the first one shows the error dialog whose Retry fetches it again; with the
     * server unreachable from the start the page shows the add-ons stored locally. A private server
     * on its own port plays the unreachable one.
     */
    @Test
    public void errorDialogRetryAndOfflineFallback() throws Exception {
        int port = freePort();
        ApiServer server = useServer(ApiServer.start(port));
        try {
            AddOnsFragment page = page(launch(), AddOnsFragment.class);
            RecyclerView list = page.binding.recyclerView;
            waitFor(() -> page.adapter.getItemCount() == 10 && rows(list).size() > 0);
            server.stop();
            list.scrollBy(0, 100_000);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(page.getString(R.string.connect_error),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            server = ApiServer.start(port);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> page.adapter.getItemCount() == 12);

            server.stop();
            AddOnsFragment offline = page(launch(), AddOnsFragment.class);
            waitFor(() -> offline.adapter.getItemCount() == 12 && !offline.pageLoading);
            assertFalse("no pull-to-refresh while offline", offline.binding.swipeRefreshLayout.isEnabled());
            clickTab(offline.binding.tabLayout, 2);
            waitFor(() -> titles(offline.binding.recyclerView).equals(Arrays.asList("Furniture Add-on",
                    "Knight Skin Pack", "Dragons Add-on", "Anime Skin Pack", "More Tools Add-on", "Robot Skins")));
            // A change to the store refreshes the current tab's list only, not an earlier tab's.
            view(rows(offline.binding.recyclerView).get(0), "Favorite").performClick();
            waitFor(() -> liked(rows(offline.binding.recyclerView).get(0)));
            long settled = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > settled);
            assertEquals(6, offline.adapter.getItemCount());
        } finally {
            server.stop();
            useServer(SERVER);
        }
    }

    // ---- helpers (AddonManagerTest uses them too) ----

    /** Starts the launcher as Android does; the tutorial it opens on the first start is left aside. */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    public static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    public static void clickTab(TabLayout tabs, int position) {
        tabs.getTabAt(position).view.performClick();
        waitFor(() -> true);
    }

    static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** The rows on screen after a layout pass at phone size. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The titles on screen: each row's first text. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(firstText(row));
        }
        return titles;
    }

    static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** A row's view by its content description ("Favorite", "Share"). */
    public static View view(View row, String description) {
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    public static boolean liked(View row) {
        return shadowOf(view(row, "Favorite").getBackground()).getCreatedFromResId() == R.drawable.ic_like;
    }

    public static void assertDetail(MainActivity activity, String id) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddonDetailActivity.class.getName(), intent.getComponent().getClassName());
        AddOn addOn = intent.getParcelableExtra("com.tallatix.superminecraftmod.ui.detailItem.addon");
        assertEquals(id, addOn.getId());
    }

    static <T> List<T> last(List<T> items, int n) {
        return items.subList(items.size() - n, items.size());
    }

    /** The main menu's sort (IntHolder of the current page) opens one sheet, whose choice is taken. */
    static void sort(MainActivity activity, int choice) {
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        waitFor(() -> true);
        assertEquals("only the current page opens its sort", shown + 1, ShadowDialog.getShownDialogs().size());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((FilterBottomSheet) sheet).itemViews.get(choice).performClick();
    }

    /** What a pull does once the spinner has settled: the page's refresh listener runs. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
