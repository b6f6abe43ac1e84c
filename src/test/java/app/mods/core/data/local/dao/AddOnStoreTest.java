/*
 * Checks the local add-on store on the app's database. Inserting the same add-ons again updates
 * their title but keeps the favourite flag and the download count. deleteAll removes only rows
 * without such local state. searchAddOns filters by a set of types and a LIKE pattern on the
 * title.
 */
package app.mods.core.data.local.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tallatix.superminecraftmod.AppTestBase;
import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.addon.repository.store.AddOnStore;

/** The rules the add-on lists rest on: local state survives fetches and the start-up clean-up; search. */
public class AddOnStoreTest extends AppTestBase {

    private AddOnStore store;

    @Before
    public void openStore() {
        store = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).addonDao();
    }

    /**
     * Only id, type and title are set, so any favourite flag or count seen later comes from the
     * store.
     */
    private static AddOn fetched(String id, String type, String title) {
        AddOn addOn = new AddOn();
        addOn.id = id;
        addOn.type = type;
        addOn.title = title;
        return addOn;
    }

    private static List<String> ids(List<AddOn> addOns) {
        // Sorted so the assertions do not depend on the order in which the queries return rows.
        return addOns.stream().map(AddOn::getId).sorted().collect(Collectors.toList());
    }

    @Test
    public void localStateSurvivesRefetchAndStartUpCleanUp() {
        store.insertAddOns(Arrays.asList(fetched("a1", "mcworld", "Old title"), fetched("a2", "mcpack", "Pack"),
                fetched("a3", "mcpack", "Cached"))).blockingGet();
        // A fresh object with the same id is passed, and the stored a1 row becomes a favourite.
        store.toggleFavorite(fetched("a1", "mcworld", "Old title"));
        store.incrementDownloadCount(fetched("a2", "mcpack", "Pack"));

        // The same page fetched again refreshes the catalogue columns, not the local ones.
        store.insertAddOns(Arrays.asList(fetched("a1", "mcworld", "New title"), fetched("a2", "mcpack", "Pack"),
                fetched("a3", "mcpack", "Cached"))).blockingGet();
        AddOn favourite = store.findAddOn("a1");
        assertTrue(favourite.isFavorite());
        assertEquals("New title", favourite.getTitle());
        // One incrementDownloadCount before the second insert leaves getDownloadedUrl at 1.
        assertEquals(1, store.findAddOn("a2").getDownloadedUrl());

        // a1 stays as a favourite and a2 as installed, while a3, which is neither, is removed.
        store.deleteAll();
        assertEquals(Collections.singletonList("a1"), ids(store.observeFavorites().blockingFirst()));
        assertEquals(Collections.singletonList("a2"), ids(store.observeInstalled().blockingFirst()));
        assertNull(store.findAddOn("a3"));
    }

    @Test
    public void searchFiltersByTypeAndTitle() {
        store.insertAddOns(Arrays.asList(fetched("w1", "mcworld", "Lava Map"), fetched("w2", "mcworld", "City"),
                fetched("p1", "mcpack", "Map Tools"), fetched("s1", "skin", "Map Skin"))).blockingGet();
        // Both "Lava Map" and "Map Tools" match "%map%", so the match ignores case. s1 is left out
        // by its type and w2 by its title.
        assertEquals(Arrays.asList("p1", "w1"),
                ids(store.searchAddOns(new String[]{"mcworld", "mcpack"}, "%map%").blockingFirst()));
        assertEquals(Arrays.asList("w1", "w2"), ids(store.searchAddOns(new String[]{"mcworld"}, "%%").blockingFirst()));
        assertEquals(Collections.emptyList(), ids(store.searchAddOns(new String[]{"mcpack"}, "%city%").blockingFirst()));
    }
}
