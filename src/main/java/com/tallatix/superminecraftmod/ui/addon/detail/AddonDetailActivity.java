/*
 * Shows the details of one add-on passed in the launching intent and handles the actions on its
 * download rows. The add-on goes into the view model, and the observers set up in onCreate fill
 * the data-bound layout, the download list, the unlock result and the native ads as the view model
 * publishes them. The download adapter calls back into onInstall, onDelete, onDownload and
 * onUnlock. The first three act only once storage permission is granted and request it otherwise.
 * The unlock flow keeps its bottom sheet in a field so the unlock-result observer can report on
 * that same sheet.
 */
package com.tallatix.superminecraftmod.ui.addon.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tallatix.superminecraftmod.adapter.ItemDownloadAdapter;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.tallatix.superminecraftmod.data.model.addon.Image;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.dialog.bottomSheet.AlertBottomSheet;
import com.tallatix.superminecraftmod.ui.dialog.purchase.PurchaseDialogFragment;
import com.tallatix.superminecraftmod.ui.review.ReviewActivity;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;
import com.tallatix.superminecraftmod.utils.service.DownloadService;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import common.helpers.AppHelper;

import ads.AdManager;
import ads.AdListener;
import ads.NativeAdBinder;
import app.ui.binding.AddOnDetailBinding;
import addon.detail.AddonDetailViewModel;
import addon.detail.NonScrollingLayoutManager;
import app.addon.download.RatingDialog;
import app.ui.helpers.PermissionUtil;
import app.ui.helpers.ResultCallback;
import app.billing.BillingManager;
import lib.mod.core.utils.prefs.Analytics;

import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.util.List;
import java.util.Random;

public class AddonDetailActivity extends AppCompatActivity implements ItemDownloadAdapter.ItemActionListener {
  public AddOnDetailBinding binding;
  public AddonDetailViewModel viewModel;
  public ItemDownloadAdapter adapter;
  public AddOn addon;
  /**
   * Set only by onUnlock and read by the unlock-result observer, so a result should arrive only
   * after an unlock sheet has been shown.
   */
  public AlertBottomSheet bottomSheet;
  /**
   * Stays null until the options menu is created, which is why bindAddon checks it before setting
   * the icon.
   */
  public MenuItem favoriteItem;
  /**
   * Becomes true after the first bindAddon, so later add-on emissions do not add the media views a
   * second time.
   */
  public boolean imagesLoaded = false;

  /**
   * Receives the image list once, on the first bindAddon that has images.
   */
  public BehaviorSubject<List<Image>> imagesSubject = BehaviorSubject.create();

  @SuppressLint("CheckResult")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    // The key must match the one written by start; the call fails if the intent carries no extras.
    addon = extras.getParcelable("com.tallatix.superminecraftmod.ui.detailItem.addon");

    // The view model is created before the layout is inflated because the binding is handed this
    // instance right after.
    viewModel = new ViewModelProvider(this, AppHelper.getViewModelFactory(this)).get(AddonDetailViewModel.class);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_addon_detail);
    binding.setViewModel(viewModel);

    setSupportActionBar(binding.toolbar);
    ActionBar actionbar = getSupportActionBar();
    if (actionbar != null) {
      actionbar.setDisplayHomeAsUpEnabled(true);
      actionbar.setDisplayShowTitleEnabled(false);
    }
    NonScrollingLayoutManager linearLayoutManager = new NonScrollingLayoutManager(this,this, LinearLayoutManager.VERTICAL, false);
    binding.recyclerView.setLayoutManager(linearLayoutManager);
    binding.recyclerView.setHasFixedSize(true);

    // The adapter gets the add-on's coin value and this activity as its row-action listener.
    adapter = new ItemDownloadAdapter(addon.getCoin(), this);
    binding.recyclerView.setAdapter(adapter);

    // Both this button and the media layout open reviews with the add-on's average rating, or 0
    // when the stat or its rate is missing.
    binding.writeReviewButton.setOnClickListener(v -> {
      ReviewActivity.start(AddonDetailActivity.this, addon.getId(), addon.getStat() != null && addon.getStat().getRate() != null ?  addon.getStat().getRate().getAvg() : 0);
    });

    binding.mediaLayout.setOnClickListener(v -> {
      ReviewActivity.start(AddonDetailActivity.this, addon.getId(), addon.getStat() != null && addon.getStat().getRate() != null ?  addon.getStat().getRate().getAvg() : 0);
    });

    viewModel.setAddOn(addon);
    viewModel.getAddOn().observe(this, this::bindAddon);
    viewModel.getDownloads().observe(this, downloads -> {
      adapter.downloads = downloads;
      adapter.notifyDataSetChanged();
    });
    // Any value other than TRUE, including null, shows the not-enough-coins result on the sheet
    // from the last onUnlock.
    viewModel.getUnlockResult().observe(this, unlocked -> {
      if (Boolean.TRUE.equals(unlocked)) {
        bottomSheet.showResult(getResources().getString(R.string.unlock_success),
            getResources().getDrawable(R.drawable.ic_ico_check), true);
      } else {
        bottomSheet.showResult(getResources().getString(R.string.coin_not_enough),
            getResources().getDrawable(R.drawable.ic_ico_sad), true);
      }
    });
    // An empty or null ad list adds nothing. With images, ads are added only if more than one
    // loaded, so a single ad is dropped.
    viewModel.getNativeAds().observe(this, nativeAds -> {
      if (nativeAds == null || nativeAds.isEmpty()) {
        return;
      }
      if (addon.getImages() != null) {
        if (nativeAds.size() > 1) {
          // Insert a native ad every three positions, cycling through the loaded ads
          int nativeAdsIndex = 1;
          // The loop includes images.size() and inserts at child positions of mainLayout. For
          // example, 7 images and 2 ads place ads at positions 0, 3 and 6, using ads 1, 0 and 1,
          // because counting starts at 1 and wraps to 0 after the last ad.
          for (int index = 0; index <= addon.getImages().size(); index += 3) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(this)
                .inflate(R.layout.item_admob_native_unified, binding.mainLayout,false);
            NativeAdBinder.bind(nativeAds.get(nativeAdsIndex), adView);
            binding.mainLayout.addView(adView, index);
            if (nativeAdsIndex == nativeAds.size() - 1) {
              nativeAdsIndex = 0;
            } else {
              nativeAdsIndex++;
            }
          }
        }
      } else {
        // With no images, one randomly chosen ad goes at the top of the main layout.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(this)
            .inflate(R.layout.item_admob_native_unified, binding.mainLayout,false);
        NativeAdBinder.bind(nativeAds.get(new Random().nextInt(nativeAds.size())), adView);
        binding.mainLayout.addView(adView, 0);
      }

    });
    // Two banners load, a medium rectangle into the first container and a smart banner into the
    // second.
    AdManager.getInstance().loadBanner(binding.bannerLayout1, AdSize.MEDIUM_RECTANGLE, this);
    AdManager.getInstance().loadBanner(binding.bannerLayout2, AdSize.SMART_BANNER, this);
  }

  @Override
  public void onInstall(File file) {
    if (PermissionUtil.hasStoragePermissions(this)) {
      // A purchase is required before any install; otherwise the purchase dialog is shown instead.
      if (BillingManager.getInstance().isPurchased) {
        Intent intent_mcpe = getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
        Intent intent_mcpe_trial = getPackageManager().getLaunchIntentForPackage("com.mojang.minecrafttrialpe");
        // Either the full or the trial game package counts as installed, judged by whether it has
        // a launch intent.
        if (intent_mcpe != null || intent_mcpe_trial != null) {
          // The file is exposed through this app's FileProvider authority, the package name plus
          // ".fileprovider", and the viewer gets read permission on that URI only.
          Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
          String mimeType = getContentResolver().getType(fileUri);
          Intent intent = new Intent();
          intent.setAction(android.content.Intent.ACTION_VIEW);
          intent.setDataAndType(fileUri, mimeType);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          startActivity(intent);
        } else {
          // With neither game package present, a dialog offers the install action; its cancel
          // button just dismisses the dialog.
          new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
              .setMessage(getResources().getString(R.string.minecraft_not_install))
              .setPositiveButton(getResources().getString(R.string.ins_minecraft),
                  (dialog, which) -> AppHelper.onInstallMinecraftClick(this, dialog, which))
              .setNegativeButton(getResources().getString(android.R.string.cancel), (dialog, which) -> {

          }).show();
        }
      } else {
        PurchaseDialogFragment dialog = new PurchaseDialogFragment();
        dialog.show(getSupportFragmentManager(), null);
      }
    } else {
      PermissionUtil.requestStoragePermissions(this, PermissionUtil.storagePermissions);
    }
  }

  @Override
  public void onDelete(final File file) {
    if (PermissionUtil.hasStoragePermissions(this)) {
      AlertBottomSheet.Builder builder = new AlertBottomSheet.Builder();
      builder.message = "Are you sure to delete this addon?";
      builder.icon = getResources().getDrawable(R.drawable.ic_ico_delete);
      // The delete runs as soon as the user confirms, and only if the file exists. The download
      // count is lowered only when the delete returned true.
      builder.onConfirmListener = alertBottomSheet -> ((ResultCallback) deleted -> {
        alertBottomSheet.showResult(getResources().getString(R.string.successfully),
            getResources().getDrawable(R.drawable.ic_ico_check), true);
        if (deleted) {
          viewModel.decrementDownloadCount();
        }
        adapter.notifyDataSetChanged();
      }).onResult(file.exists() ? file.delete() : false);
      // The sheet can be dismissed without confirming, in which case the file is kept.
      builder.cancelable = true;
      AlertBottomSheet deleteSheet = new AlertBottomSheet(this, builder);
      deleteSheet.setCancelable(builder.cancelable);
      deleteSheet.show();
    } else {
      PermissionUtil.requestStoragePermissions(this, PermissionUtil.storagePermissions);
    }
  }

  @Override
  public void onDownload(final Download download) {
    if (PermissionUtil.hasStoragePermissions(this)) {
      if (!AppHelper.isNetworkAvailable(this)) {
        AppHelper.showNetworkError(this);
      } else {
        // The stored rating flag decides whether this tap starts a download or asks for a rating
        // first.
        Analytics analytics = Analytics.getInstance();
        // Typed preference read of the stored rating flag
        Class<?> valueType = Boolean.class;
        Object hasRated = false;
        if (analytics.preferences.contains("had_rating")) {
          if (valueType == Integer.class) {
            hasRated = analytics.preferences.getInt("had_rating", 0);
          } else if (valueType == Boolean.class) {
            hasRated = analytics.preferences.getBoolean("had_rating", false);
          } else if (valueType == Float.class) {
            hasRated = analytics.preferences.getFloat("had_rating", 0.0F);
          } else if (valueType == String.class) {
            hasRated = analytics.preferences.getString("had_rating", "");
          } else if (valueType == Long.class) {
            hasRated = analytics.preferences.getLong("had_rating", 0L);
          } else if (valueType == Double.class) {
            hasRated = Double.longBitsToDouble(analytics.preferences.getLong("had_rating", Double.doubleToLongBits(0.0)));
          } else {
            String json = analytics.preferences.getString("had_rating", "");
            hasRated = TextUtils.isEmpty(json) ? null : analytics.gson.fromJson(json, Boolean.class);
          }
        }
        // If the user has not rated yet, only the rating dialog is shown and no download starts on
        // this tap.
        if (!(Boolean) hasRated) {
          new RatingDialog(this, 0f);
        } else {
          // The download starts from both the closed and the failed callbacks, so an ad failure
          // does not block it.
          AdManager.getInstance().showAd(new AdListener() {
            @Override
            public void onAdClosed() {
              DownloadService.start(AddonDetailActivity.this, download, addon);
            }

            @Override
            public void onAdFailed() {
              DownloadService.start(AddonDetailActivity.this, download, addon);
            }
          });
        }
      }
    } else {
      PermissionUtil.requestStoragePermissions(this, PermissionUtil.storagePermissions);
    }
  }

  @Override
  public void onUnlock(String url, long unlockCost) {
    AlertBottomSheet.Builder builder = new AlertBottomSheet.Builder();
    // The coin cost is shown to the user and passed unchanged to removeAmount.
    builder.message = "Are you sure to use " + unlockCost + " coin to unlock this item?";
    builder.icon = getResources().getDrawable(R.drawable.ic_ico_coin_100);
    // Confirming passes the URL and cost to the view model. The outcome comes back through the
    // unlock-result observer set up in onCreate.
    builder.onConfirmListener = alertBottomSheet -> viewModel.removeAmount(url, unlockCost);
    // Not cancelable, so the sheet cannot be dismissed like the delete sheet.
    builder.cancelable = false;
    AlertBottomSheet unlockSheet = new AlertBottomSheet(this, builder);
    unlockSheet.setCancelable(builder.cancelable);
    unlockSheet.show();
    // Kept so the unlock-result observer can show the outcome on this same sheet.
    bottomSheet = unlockSheet;
  }

  /**
   * Entry point for opening this screen. It stores the add-on under the key that onCreate reads.
   */
  public static void start(Context context, AddOn addon) {
    Intent intent = new Intent(context, AddonDetailActivity.class);
    Bundle extras = new Bundle();
    extras.putParcelable("com.tallatix.superminecraftmod.ui.detailItem.addon", addon);
    intent.putExtras(extras);
    context.startActivity(intent);
  }

  /**
   * Runs on every add-on emission. The favorite icon is refreshed each time, but media views are
   * added only on the first call.
   */
  public final void bindAddon(AddOn addon) {
    binding.setAddOn(addon);
    if (favoriteItem != null) {
      favoriteItem.setIcon(addon.isFavorite()
          ? getResources().getDrawable(R.drawable.ic_like)
          : getResources().getDrawable(R.drawable.ic_like_empty));
    }
    if (!imagesLoaded) {
      if (addon.getImages() != null) {
        imagesSubject.onNext(addon.getImages());
        // The loop starts at 1, so the first image gets no media view here. For example, 3 images
        // append views for images 1 and 2 after the existing children.
        for (int index = 1; index < addon.getImages().size(); index ++) {
          View mediaView = LayoutInflater.from(this).inflate(R.layout.item_media, binding.mainLayout, false);
          ImageView imageView = mediaView.findViewById(R.id.iv_thumb);
          RelativeLayout youtubeLayout = mediaView.findViewById(R.id.rl_youtube);
          AppHelper.loadImage(this, addon.getImages().get(index).getUrl(), imageView);
          // The play overlay is shown only for images with a YouTube entry. Tapping it builds a
          // watch URL from that entry's id.
          if (addon.getImages().get(index).getYoutube() != null) {
            youtubeLayout.setVisibility(View.VISIBLE);
            // The lambda needs a copy of index that does not change as the loop goes on.
            int finalIndex = index;
            youtubeLayout.setOnClickListener(v -> {
              String videoUrl = "https://www.youtube.com/watch?v=" + addon.getImages().get(finalIndex).getYoutube().getId();
              Video video = new Video("", "", "", addon.getTitle(), videoUrl, -1L, "", false);
              // The view's transition name is set to the video URL before the tapped view is
              // passed to VideoDetailActivity.
              ViewCompat.setTransitionName(v, videoUrl);
              VideoDetailActivity.start(this, video, v);
            });
          }
          binding.mainLayout.addView(mediaView);
        }
      }
      imagesLoaded = true;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.detail_menu, menu);
    favoriteItem = menu.findItem(R.id.action_favorite);
    // The first icon comes from the add-on in the intent. Later favorite changes arrive through
    // bindAddon.
    favoriteItem.setIcon(addon.isFavorite()
        ? getResources().getDrawable(R.drawable.ic_like)
        : getResources().getDrawable(R.drawable.ic_like_empty));
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      case R.id.action_favorite:
        // Favorite only toggles in the view model and then breaks to the superclass call. Home and
        // share return true directly.
        viewModel.toggleFavorite();
        break;
      case R.id.action_share:
        AppHelper.shareApp(this);
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

}
