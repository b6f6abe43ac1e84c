/*
 * Drives the app's start in Robolectric. It checks what App.onCreate set up, then launches
 * MainActivity and asserts the first-start tutorial, the six tab titles, the Add-ons page's first
 * row and each toolbar menu action. A second test uses UnlockRepository's coin arithmetic
 * directly, without any screen. Every activity started through launch() is recorded so that
 * closeLaunched can take it down after each test; JUnit runs this subclass's @After before the
 * base class clears the singletons.
 */
package com.tallatix.superminecraftmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.tabs.TabLayout;
import com.tallatix.superminecraftmod.ui.addon.search.AddonSearchActivity;
import com.tallatix.superminecraftmod.ui.dialog.bottomSheet.FilterBottomSheet;
import com.tallatix.superminecraftmod.ui.tutorial.TutorialActivity;
import com.tallatix.superminecraftmod.ui.video.search_video.SearchVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.AddonListUpdater;
import app.addon.download.RatingDialog;
import app.billing.BillingManager;
import app.data.UnlockRepository;
import app.downloader.Downloader;
import lib.mod.core.utils.prefs.Analytics;

/** Start: App.onCreate, the launcher's pages and its menu; and the coin wallet. */
public class StartTest extends AppTestBase {

    /**
     * Controllers of every activity this test launched, kept so each can be taken down afterwards.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    private MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(controller);
        return controller.get();
    }

    @After
    public void closeLaunched() {
        // Destroyed pages unregister from EventBus, which outlives the test.
        for (ActivityController<MainActivity> controller : launched) {
            // From the resumed state that setup() left, the calls follow Android's order.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startShowsPagesAndMenuActs() {
        App app = (App) RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The channel exists as soon as the Application has run, before any activity starts.
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.channel_id)));
        assertNotNull(Downloader.executor);
        assertNotNull(App.addonsDir);

        MainActivity activity = launch();
        // The first launch starts the tutorial; Robolectric only records the intent and does not
        // run it.
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());

        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("Add-ons", "Maps", "Skins", "My Add-ons", "Videos", "Shop"), titles);

        // The Add-ons page lists the server's first page, newest first.
        RecyclerView list = activity.findViewById(R.id.main_pager).findViewById(R.id.recyclerView);
        // Waits for exactly 10 add-ons, the first page this test expects, not merely a non-empty
        // adapter.
        waitFor(() -> list.getAdapter() != null && ((AddonListUpdater) list.getAdapter()).getAddOnCount() == 10);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder firstRow = new StringBuilder();
        LaunchApp.texts(list.getChildAt(0), firstRow);
        // On failure the message shows the text collected from the row.
        assertTrue(firstRow.toString(), firstRow.toString().contains("Sky Islands Survival Map"));
        assertFalse(BillingManager.getInstance().isPurchased);

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_settings, 0);
        // Idling runs anything the menu action posted to the main looper before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FilterBottomSheet);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        menu.performIdentifierAction(R.id.action_review, 0);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        rating.dismiss();

        Intent addonSearch = search(activity, menu, "map");
        assertEquals(AddonSearchActivity.class.getName(), addonSearch.getComponent().getClassName());
        assertEquals("map", addonSearch.getStringExtra("com.tallatix.superminecraftmod.ui.addon.search.query"));
        // Index 4 is Videos in the tab order asserted above, so the same search action now starts
        // the video search.
        activity.viewPager.setCurrentItem(4);
        Intent videoSearch = search(activity, menu, "redstone");
        assertEquals(SearchVideoActivity.class.getName(), videoSearch.getComponent().getClassName());
        assertEquals("redstone", videoSearch.getStringExtra("com.tallatix.superminecraftmod.ui.video.search_video.query"));

        // A second start does not open the tutorial again.
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    /** Opens the search from the menu, types the query and presses the keyboard's search key. */
    private static Intent search(MainActivity activity, Menu menu, String query) {
        menu.performIdentifierAction(R.id.action_search, 0);
        assertTrue(activity.searchView.isSearchOpen());
        // The search view's first child is taken as its text box.
        EditText box = (EditText) activity.searchView.getChildAt(0);
        box.setText(query);
        // Pressing the keyboard's search key submits the typed query; the started intent is then
        // read from the shadow activity.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(activity.searchView.isSearchOpen());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Balance trace: 0, plus 50 and 10, minus 30 gives 30; removing 31 throws
     * IllegalStateException and leaves 30; removing exactly 30 is allowed and reaches 0.
     */
    @Test
    public void walletSpendsOnlyWhatItHolds() {
        // Built directly over the Analytics singleton, with no activity involved.
        UnlockRepository wallet = new UnlockRepository(Analytics.getInstance());
        assertEquals(0L, (long) wallet.getAmount().blockingFirst());
        wallet.addAmount(50).blockingAwait();
        wallet.addAmount(10).blockingAwait();
        wallet.removeAmount(30).blockingAwait();
        assertEquals(30L, (long) wallet.getAmount().blockingFirst());
        try {
            wallet.removeAmount(31).blockingAwait();
            fail("spent more coins than held");
        } catch (IllegalStateException expected) {
            assertEquals(30L, (long) wallet.getAmount().blockingFirst());
        }
        wallet.removeAmount(30).blockingAwait();
        assertEquals(0L, (long) wallet.getAmount().blockingFirst());
    }
}
