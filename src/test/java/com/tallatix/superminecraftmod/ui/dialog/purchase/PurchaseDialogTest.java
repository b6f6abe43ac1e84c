/*
 * Checks the purchase dialog that the detail screen shows when Install is used while nothing has
 * been bought. The add-on is fetched through the app's own Retrofit client. The detail screen is
 * built from the intent that AddonDetailActivity.start records, and the dialog is found among that
 * screen's fragments. A single test then walks the option list, the slider, the policy text and
 * links, a purchase attempt and the close button. After each step whose effect is posted instead
 * of immediate, the test idles the main looper.
 */
package com.tallatix.superminecraftmod.ui.dialog.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.AppTestBase;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.WebViewActivity;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;

import app.addon.download.key.DownloadKey;
import app.billing.BillingManager;
import app.network.api.AddOnsApi;
import app.network.api.RetrofitClient;
import app.ui.helpers.PermissionUtil;

/** The purchase dialog, opened by the detail screen's Install while the app is unpaid. */
public class PurchaseDialogTest extends AppTestBase {

    @Test
    public void showsOptionsSliderAndPolicyAndStaysUnpaid() {
        // blockingGet waits for the API call to finish; the first add-on that the Sky Islands
        // query returns is the one whose detail screen opens.
        AddOn addOn = RetrofitClient.getRetrofit().create(AddOnsApi.class)
                .getAddOns(Collections.singletonMap("q", "Sky Islands")).blockingGet().getData().get(0);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AddonDetailActivity.start(main, addOn);
        AddonDetailActivity detail = Robolectric.buildActivity(AddonDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Storage permissions are granted before onInstall, so the install runs with them already
        // held.
        shadowOf(detail.getApplication()).grantPermissions(PermissionUtil.storagePermissions);
        detail.onInstall(new File(detail.getFilesDir(), "sky-islands.mcworld"));
        // Idling runs posted main-thread work, such as the fragment transaction that adds the
        // dialog fragment.
        shadowOf(Looper.getMainLooper()).idle();
        PurchaseDialogFragment dialog = (PurchaseDialogFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PurchaseDialogFragment).findFirst().get();
        assertTrue(dialog.getDialog().isShowing());

        // One option per subscription SKU, each with the store's details of that SKU.
        waitFor(() -> dialog.itemAdapter.getItemCount() == 2 && ((DownloadKey) dialog.itemAdapter.getCurrentList().get(0)).source != null);
        View list = dialog.purchaseRv;
        // The 1000-pixel height lets both option rows lay out, so position 1 has a view holder
        // when it is read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        for (int i = 0; i < 2; i++) {
            DownloadKey option = (DownloadKey) dialog.itemAdapter.getCurrentList().get(i);
            // Options follow the order of BillingManager.downloadSkus, and each option's source
            // reports the same SKU through a().
            assertEquals(BillingManager.downloadSkus.get(i), option.url);
            assertEquals(option.url, option.source.a());
        }
        // Position 1 holds the second SKU, whose row shows the trial wording instead of a price.
        PurchaseItemAdapter.VH week = (PurchaseItemAdapter.VH) dialog.purchaseRv.findViewHolderForAdapterPosition(1);
        assertEquals("TRY FOR FREE", week.purchasePrice.getText().toString());
        assertEquals(" 3 day trial, cancel anytime", week.purchaseTitle.getText().toString());

        // The slider: one slide per image of the add-on, with the captions in turn.
        waitFor(() -> dialog.pagerAdapter.getCount() == 2);
        // The first slide's caption is read from its arguments, which exist before its view does;
        // for the second slide, the test waits until its text view exists.
        assertEquals("No Limit Install", dialog.slides.get(0).getArguments().getString(
                "com.tallatix.superminecraftmod.ui.dialog.purchase.text"));
        waitFor(() -> dialog.slides.get(1).textView != null);
        assertEquals("Free trial version", dialog.slides.get(1).textView.getText().toString());
        assertEquals(detail.getString(R.string.policy_text), dialog.tvPolicy.getText().toString());

        // Terms and privacy open the policy page.
        dialog.getView().findViewById(R.id.tv_term).performClick();
        Intent terms = shadowOf(detail).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        assertEquals("Term", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        assertEquals("https://policy-site.example/2020/05/privacy-policy.html/",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Runs the work posted by the terms click before the privacy link is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.tv_privacy).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // An option asks the store, which has no billing here: still unpaid, the dialog stays.
        ShadowLog.clear();
        week.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(log ->
                log.msg.equals("Unable to buy item, Error response code: 3")));
        assertFalse(BillingManager.getInstance().isPurchased);
        // No activity is started after the failed purchase, so nothing advanced past the dialog.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(dialog.getDialog().isShowing());

        // Close dismisses it.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.btn_close).performClick();
        // The fragment is removed only after posted work runs, so isAdded is checked after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertFalse(BillingManager.getInstance().isPurchased);
    }
}
