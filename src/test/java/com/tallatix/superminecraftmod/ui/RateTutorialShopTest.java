/*
 * Takes one launched MainActivity through rating, the tutorial and the shop. Coins are stored
 * before launch so the Shop page has a known balance. The tutorial intent captured at the first
 * start later builds TutorialActivity, and the intent from a low rating builds FeedbackActivity.
 * The rate helper repeats the menu-to-dialog path for each star count and returns whatever
 * activity the OK press started.
 */
package com.tallatix.superminecraftmod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.AppTestBase;
import com.tallatix.superminecraftmod.MainActivity;
import com.tallatix.superminecraftmod.ui.shop.CoinsAdapter;
import com.tallatix.superminecraftmod.ui.tutorial.TutorialActivity;
import com.willy.ratingbar.BaseRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.billing.BillingManager;
import app.data.UnlockRepository;
import lib.mod.core.utils.prefs.Analytics;

/** Rating the app, the tutorial and the shop, from the launcher. */
public class RateTutorialShopTest extends AppTestBase {

    @Test
    public void ratesShowsTutorialAndShop() {
        // 25 coins stored before launch give the Shop page a known balance to wait for.
        new UnlockRepository(Analytics.getInstance()).addAmount(25).blockingAwait();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Taken at once, so the later getNextStartedActivity calls return only what the rating
        // started.
        Intent tutorialIntent = shadowOf(main).getNextStartedActivity();

        // Rate the app: 4 stars or more open the store page, fewer open the feedback form.
        assertFalse(Analytics.getInstance().preferences.getBoolean("had_rating", false));
        Intent store = rate(main, 4f);
        // The first rating records had_rating in the Analytics preferences.
        assertTrue(Analytics.getInstance().preferences.getBoolean("had_rating", false));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // A second rating, with had_rating already set, still starts an activity chosen by the new
        // star count.
        Intent feedback = rate(main, 3f);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());

        // Feedback refuses an empty comment and hands a comment to a mail app.
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        form.findViewById(R.id.btn_send).performClick();
        assertEquals(form.getString(R.string.empty_review), ShadowToast.getTextOfLatestToast());
        // An empty comment only shows the toast and starts nothing.
        assertNull(shadowOf(form).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.edt_feedback)).setText("More maps please");
        form.findViewById(R.id.btn_send).performClick();
        Intent mail = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("More maps please", mail.getStringExtra(Intent.EXTRA_TEXT));

        // The tutorial of the first start: 11 pages, Next advances, Next on the last page closes it.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, tutorialIntent).setup().get();
        // Eleven pages, indexed 0 to 10.
        assertEquals(11, tutorial.viewPager.getAdapter().getCount());
        // Ten Next clicks move from page 0 to page 10, and the position is checked after each
        // click.
        for (int page = 1; page < 11; page++) {
            tutorial.btnNext.performClick();
            assertEquals(page, tutorial.viewPager.getCurrentItem());
        }
        assertFalse(tutorial.isFinishing());
        // On page 10, the last, Next finishes the activity instead of advancing.
        tutorial.btnNext.performClick();
        assertTrue(tutorial.isFinishing());

        // The Shop page: the wallet's balance and one row per coin SKU.
        main.viewPager.setCurrentItem(5);
        // Idling lets the Shop page attach, so its views can be found from main.
        shadowOf(Looper.getMainLooper()).idle();
        TextView balance = main.findViewById(R.id.coins_text_view);
        // The balance loads asynchronously, so it is polled until it reads the 25 stored above.
        waitFor(() -> "25".contentEquals(balance.getText()));
        RecyclerView coins = main.findViewById(R.id.coins_recycler);
        coins.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        coins.layout(0, 0, 1080, 1920);
        // After a 1080 by 1920 layout every SKU row is expected as a child, in the same order as
        // coinSkus.
        assertEquals(BillingManager.coinSkus.size(), coins.getChildCount());
        for (int i = 0; i < coins.getChildCount(); i++) {
            CoinsAdapter.VH row = (CoinsAdapter.VH) coins.getChildViewHolder(coins.getChildAt(i));
            assertEquals(BillingManager.coinSkus.get(i), row.textViewName.getText().toString());
        }
        // Pages unregister from EventBus, which outlives the test.
        controller.pause().stop().destroy();
    }

    /** Opens the rating dialog from the main menu, sets the stars and presses OK; returns the started intent. */
    private static Intent rate(MainActivity main, float stars) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_review, 0);
        // The latest dialog is the rating dialog that the menu action just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((BaseRatingBar) dialog.findViewById(R.id.my_rating)).setRating(stars);
        dialog.findViewById(R.id.btn_ok).performClick();
        // OK must close the dialog whatever the star count.
        assertFalse(dialog.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }
}
