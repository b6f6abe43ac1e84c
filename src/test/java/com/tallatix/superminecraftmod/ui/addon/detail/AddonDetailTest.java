/*
 * Exercises AddonDetailActivity against the server and the app's add-on store. Each test opens the
 * detail as a list does. fetch stores the server's first page, a plain Activity calls
 * AddonDetailActivity.start, and the started intent builds the real activity. The test then waits
 * until the activity's download adapter has rows. row and rowText lay out the download list by
 * hand and read its first row, so each assertion sees the row's current state. grantStorage and
 * packageFile prepare permissions and a downloaded file for the flows that need them.
 */
package com.tallatix.superminecraftmod.ui.addon.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.App;
import com.tallatix.superminecraftmod.AppTestBase;
import com.tallatix.superminecraftmod.adapter.ItemDownloadAdapter;
import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.dialog.bottomSheet.AlertBottomSheet;
import com.tallatix.superminecraftmod.ui.dialog.purchase.PurchaseDialogFragment;
import com.tallatix.superminecraftmod.ui.review.ReviewActivity;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;
import com.tallatix.superminecraftmod.utils.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.addon.download.RatingDialog;
import app.addon.repository.store.AddOnStore;
import app.billing.BillingManager;
import app.data.UnlockRepository;
import app.downloader.Downloader;
import app.network.api.AddOnsApi;
import app.network.api.RetrofitClient;
import app.ui.binding.AddOnDetailBindingImpl;
import lib.mod.core.utils.prefs.Analytics;

/** The add-on detail screen: downloading, installing, deleting and unlocking a package. */
public class AddonDetailTest extends AppTestBase {

    /**
     * The Application of the current test, used for services, permissions and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void detailShowsTheAddOnAndItsMenuAndLinksAct() {
        AddonDetailActivity activity = open("a01");
        AddOnDetailBindingImpl binding = (AddOnDetailBindingImpl) activity.binding;
        assertEquals("Sky Islands Survival Map", binding.titleView.getText().toString());
        assertTrue(binding.expandableTextView.getText().toString().startsWith("Start on a small floating island"));
        // The rating compared with a 0.001 tolerance, as floats.
        assertEquals(4.6f, binding.ratingBar.getRating(), 0.001f);
        assertEquals("15k", binding.downloadCountView.getText().toString());
        // The size label is the byte count in KB, e.g. 48213 / 1024 = 47.08, shown as 47.1 KB.
        assertEquals("DOWNLOAD (Sky Islands) - 47.1 KB", rowText(activity));

        // The second image is a media row; as a YouTube image it opens the video.
        View youtube = binding.mainLayout.findViewById(R.id.rl_youtube);
        assertEquals(View.VISIBLE, youtube.getVisibility());
        youtube.performClick();
        Video video = (Video) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("com.tallatix.superminecraftmod.ui.video.videodetail.video");
        assertEquals("https://www.youtube.com/watch?v=skyislands01", video.getUrl());

        // Favourite: the store keeps it and the icon follows, both ways.
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        // The icon changes only after the store answers, so it is polled.
        waitFor(() -> icon(activity) == R.drawable.ic_like);
        assertTrue(store().findAddOn("a01").isFavorite());
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        waitFor(() -> icon(activity) == R.drawable.ic_like_empty);
        assertFalse(store().findAddOn("a01").isFavorite());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share goes through a chooser that wraps the ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Both views must start ReviewActivity with the add-on's id and its 4.6 rating.
        for (View link : new View[]{binding.writeReviewButton, binding.mediaLayout}) {
            link.performClick();
            Intent reviews = shadowOf(activity).getNextStartedActivity();
            assertEquals(ReviewActivity.class.getName(), reviews.getComponent().getClassName());
            assertEquals("a01", reviews.getStringExtra("com.tallatix.superminecraftmod.ui.review.addon_id"));
            assertEquals(4.6, reviews.getDoubleExtra("com.tallatix.superminecraftmod.ui.review.addon_rate", 0), 0.001);
        }
    }

    @Test
    public void downloadRatesFirstThenFetchesThePackage() throws Exception {
        // With storage granted, the click takes the rating and download path instead of asking for
        // permission.
        grantStorage();
        AddonDetailActivity activity = open("a01");

        // The first time only the rating prompt opens.
        row(activity).mainLayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        // The rating prompt alone starts no download service.
        assertNull(shadowOf(app).getNextStartedService());
        ShadowDialog.getLatestDialog().dismiss();

        // Then the ad (never filled) and the download service, run as Android would. The engine is
        // held until the row has shown the download running.
        row(activity).mainLayout.performClick();
        // Robolectric only records the service start; the service is built and run by hand below.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // The latch task occupies the download executor until countDown, which is how the test
        // catches the row mid-download.
        CountDownLatch gate = new CountDownLatch(1);
        Downloader.executor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        // startCommand with no flags and start id 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        waitFor(() -> "Downloading...".equals(rowText(activity)));
        gate.countDown();
        waitFor(() -> "INSTALL (Sky Islands)".equals(rowText(activity)));

        // 48213 bytes on disk, the same count that gives the 47.1 KB label.
        assertEquals(48213, new File(App.addonsDir, "sky-islands.mcworld").length());
        // downloadedUrl 1 marks the add-on as downloaded; it is polled because the store write may
        // land after the row changes.
        waitFor(() -> store().findAddOn("a01").getDownloadedUrl() == 1);
        assertEquals("a01", store().observeInstalled().blockingFirst().get(0).getId());
    }

    @Test
    public void downloadRefusedWithoutPermissionOrNetwork() {
        AddonDetailActivity activity = open("a01");
        row(activity).mainLayout.performClick();
        // Without storage permission, the click starts Dexter's permission activity instead.
        assertEquals("com.karumi.dexter.DexterActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        grantStorage();
        // A null active network makes the app see no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row(activity).mainLayout.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // With no network, neither the rating dialog nor the service appears.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void installAsksToBuyUnlessPaidThenOpensMinecraft() throws Exception {
        grantStorage();
        // A file already in addonsDir makes the row show INSTALL without any download.
        File file = packageFile("sky-islands.mcworld");
        AddonDetailActivity activity = open("a01");
        assertEquals("INSTALL (Sky Islands)", rowText(activity));

        row(activity).mainLayout.performClick();
        // Idling lets the purchase dialog fragment commit before the fragment list is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PurchaseDialogFragment));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Paid (test only): without Minecraft, the "not installed" dialog.
        BillingManager.getInstance().isPurchased = true;
        row(activity).mainLayout.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.minecraft_not_install), message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // With Minecraft installed, its install intent with the file's content URI.
        ComponentName minecraft = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        PackageInfo info = new PackageInfo();
        info.packageName = minecraft.getPackageName();
        // The package is installed and also given an activity with a MAIN/LAUNCHER filter, which
        // this case needs for the app to find Minecraft.
        shadowOf(app.getPackageManager()).installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(minecraft);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(minecraft, launcher);
        BillingManager.getInstance().isPurchased = true;
        row(activity).mainLayout.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file goes out as a content URI from the app's FileProvider, with read permission
        // granted to the receiver.
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/super_minecraft/addons/sky-islands.mcworld"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening Minecraft leaves the package file in place.
        assertTrue(file.exists());
    }

    @Test
    public void deleteConfirmedRemovesTheFileAndLowersTheCount() throws Exception {
        grantStorage();
        // The add-on must be stored before incrementDownloadCount can mark it.
        AddOn addOn = fetch("a01");
        File file = packageFile("sky-islands.mcworld");
        // The download mark together with the file makes the row show INSTALL.
        store().incrementDownloadCount(addOn);
        AddonDetailActivity activity = open("a01");
        assertEquals("INSTALL (Sky Islands)", rowText(activity));

        row(activity).ivDelete.performClick();
        AlertBottomSheet sheet = (AlertBottomSheet) ShadowDialog.getLatestDialog();
        // Confirming deletes the file and reports success in the same sheet.
        sheet.btnPositive.performClick();
        assertEquals(activity.getString(R.string.successfully), sheet.tvMess.getText().toString());
        assertFalse(file.exists());
        assertEquals("DOWNLOAD (Sky Islands) - 47.1 KB", rowText(activity));
        // The download mark returns to 0 and the installed list is empty again.
        assertEquals(0, store().findAddOn("a01").getDownloadedUrl());
        assertTrue(store().observeInstalled().blockingFirst().isEmpty());
    }

    @Test
    public void unlockSpendsCoinsOnlyWhenThereAreEnough() {
        UnlockRepository wallet = new UnlockRepository(Analytics.getInstance());
        AddonDetailActivity activity = open("a05");
        // a05 is a locked add-on priced at 30 coins.
        assertEquals("Unlock 30 coin", rowText(activity));

        AlertBottomSheet sheet = confirmUnlock(activity);
        // The wallet holds 0 coins, below 30, so the sheet reports too few coins and nothing
        // unlocks.
        waitFor(() -> activity.getString(R.string.coin_not_enough).equals(sheet.tvMess.getText().toString()));
        assertEquals("Unlock 30 coin", rowText(activity));
        assertTrue(store().observeUnlocks().blockingFirst().isEmpty());
        sheet.dismiss();

        // 40 coins cover the 30-coin price, leaving 40 - 30 = 10 after the unlock.
        wallet.addAmount(40).blockingAwait();
        AlertBottomSheet second = confirmUnlock(activity);
        waitFor(() -> activity.getString(R.string.unlock_success).equals(second.tvMess.getText().toString()));
        // Once unlocked, the row turns into a normal download row.
        waitFor(() -> "DOWNLOAD (Dragons) - 50.8 KB".equals(rowText(activity)));
        assertEquals(10L, (long) wallet.getAmount().blockingFirst());
    }

    /**
     * Clicks the locked row, checks the prompt names the 30-coin price and confirms; the caller
     * waits for the result text.
     */
    private static AlertBottomSheet confirmUnlock(AddonDetailActivity activity) {
        row(activity).mainLayout.performClick();
        AlertBottomSheet sheet = (AlertBottomSheet) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to use 30 coin to unlock this item?", sheet.tvMess.getText().toString());
        sheet.btnPositive.performClick();
        return sheet;
    }

    /** The add-on as the lists have it: fetched from the server and stored as they store each page. */
    private AddOn fetch(String id) {
        // The options a list uses for its first page: all categories, newest first, from offset 0.
        Map<String, String> options = new HashMap<>();
        options.put("cat", "all");
        options.put("sort", "latest");
        options.put("start", "0");
        List<AddOn> page = RetrofitClient.getRetrofit().create(AddOnsApi.class).getAddOns(options).blockingGet().getData();
        // Stored so that the detail screen and store lookups find the add-on.
        store().insertAddOns(page).blockingGet();
        for (AddOn addOn : page) {
            if (addOn.getId().equals(id)) {
                return addOn;
            }
        }
        // Fails the test when the id is not on the first page.
        throw new AssertionError("not listed: " + id);
    }

    /** Opens the detail as a list row does, and waits for its download rows. */
    private AddonDetailActivity open(String id) {
        // A bare Activity stands in for the list, so start builds the same intent a list row
        // would.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        AddonDetailActivity.start(list, fetch(id));
        AddonDetailActivity activity = Robolectric.buildActivity(AddonDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The download rows load asynchronously; tests read row 0 only after it exists.
        waitFor(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    /** The first download row after a layout pass. */
    private static ItemDownloadAdapter.ItemViewHolder row(AddonDetailActivity activity) {
        // Without this manual layout the RecyclerView holds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        activity.binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        activity.binding.recyclerView.layout(0, 0, 1080, 400);
        return (ItemDownloadAdapter.ItemViewHolder) activity.binding.recyclerView.findViewHolderForAdapterPosition(0);
    }

    private static String rowText(AddonDetailActivity activity) {
        return row(activity).tvDownload.getText().toString();
    }

    private static int icon(AddonDetailActivity activity) {
        // Icons are compared by the drawable resource they were created from.
        return shadowOf(activity.favoriteItem.getIcon()).getCreatedFromResId();
    }

    private AddOnStore store() {
        // Goes through AppDatabase.getInstance, so the test shares the app's database, which the
        // base class closes after each test.
        return AppDatabase.getInstance(app).addonDao();
    }

    private void grantStorage() {
        // Robolectric then reports both storage permissions as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A downloaded package file, as DownloadService leaves it. */
    private static File packageFile(String name) throws IOException {
        // Placed under App.addonsDir, which App.onCreate set.
        File file = new File(App.addonsDir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 16 zero bytes: these tests check only that the file exists, not what it holds.
            out.write(new byte[16]);
        }
        return file;
    }
}
