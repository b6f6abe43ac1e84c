/*
 * Drives the My Add-ons page of MainActivity through its two tabs. It starts from an empty list,
 * marks an add-on downloaded directly in the local store, and checks that the first tab picks it
 * up while the second stays empty. It then toggles the row's heart, follows the favourite into the
 * second tab, opens its detail and un-favourites it there.
 */
package app.addon.manager;

import static app.ui.addonlist.BrowsePagesTest.assertDetail;
import static app.ui.addonlist.BrowsePagesTest.clickTab;
import static app.ui.addonlist.BrowsePagesTest.launch;
import static app.ui.addonlist.BrowsePagesTest.liked;
import static app.ui.addonlist.BrowsePagesTest.page;
import static app.ui.addonlist.BrowsePagesTest.rows;
import static app.ui.addonlist.BrowsePagesTest.titles;
import static app.ui.addonlist.BrowsePagesTest.view;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.AppTestBase;
import com.tallatix.superminecraftmod.MainActivity;
import com.tallatix.superminecraftmod.data.local.AppDatabase;

import org.junit.Test;

import java.util.Collections;

import app.addon.repository.store.AddOnStore;

/** My Add-ons: page 3 lists the downloaded and the favourite add-ons of the local store. */
public class AddonManagerTest extends AppTestBase {

    @Test
    public void myAddOnsAndFavorites() {
        MainActivity activity = launch();
        // The same database instance the app uses, so writes here reach the page's observers.
        AddOnStore store = AppDatabase.instance.addonDao();
        clickTab(activity.findViewById(R.id.main_tabs), 3);
        AddonManagerFragment page = page(activity, AddonManagerFragment.class);
        RecyclerView list = page.binding.recyclerView;
        assertEquals("My Addons", page.binding.tabLayout.getTabAt(page.binding.tabLayout.getSelectedTabPosition()).getText());
        waitFor(() -> empty(page));

        // A download lands in the store (the Add-ons page stored the catalogue's first page): the tab follows.
        waitFor(() -> store.findAddOn("a02") != null);
        // The row must exist before it can be counted, hence the wait for a02 above. One increment
        // is enough for it to appear in the first tab.
        store.incrementDownloadCount(store.findAddOn("a02"));
        waitFor(() -> titles(list).equals(Collections.singletonList("Furniture Add-on")) && !empty(page));
        clickTab(page.binding.tabLayout, 1);
        waitFor(() -> empty(page));

        // The heart in "My Addons" makes it a favourite; "Favorites" lists it, and its heart takes it off.
        clickTab(page.binding.tabLayout, 0);
        waitFor(() -> page.adapter.getItemCount() == 1);
        view(rows(list).get(0), "Favorite").performClick();
        waitFor(() -> liked(rows(list).get(0)));
        clickTab(page.binding.tabLayout, 1);
        waitFor(() -> titles(list).equals(Collections.singletonList("Furniture Add-on")));
        rows(list).get(0).performClick();
        assertDetail(activity, "a02");
        view(rows(list).get(0), "Favorite").performClick();
        // Checks both the list and the stored flag, so the heart in the second tab must write to
        // the store, not only change the row.
        waitFor(() -> empty(page) && !store.findAddOn("a02").isFavorite());
    }

    static boolean empty(AddonManagerFragment page) {
        // Empty means no items, the empty view visible and the list gone; all three must hold at
        // once.
        return page.adapter.getItemCount() == 0 && page.binding.constraintLayout.getVisibility() == View.VISIBLE
                && page.binding.recyclerView.getVisibility() == View.GONE;
    }
}
