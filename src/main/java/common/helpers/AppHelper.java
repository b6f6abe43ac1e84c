/*
 * Static helpers used across the app. getViewModelFactory wires the shared API service and local
 * add-on repository into a factory that builds each screen's view model from its class. The other
 * methods wrap single platform calls: a share chooser, a connectivity check, a toast, Glide image
 * loading and opening Minecraft's store page. The rest test whether a file exists and turn a
 * download URL into a file name and a byte count into text.
 */
package common.helpers;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.app.core.ui.video.search.SearchVideoViewModel;
import com.bumptech.glide.Glide;
import com.tallatix.superminecraftmod.data.local.AppDatabase;

import java.io.File;
import java.util.Locale;

import addon.detail.AddonDetailViewModel;
import addon.search.AddonSearchViewModel;
import app.addon.download.DownloadViewModel;
import app.addon.manager.AddonManagerViewModel;
import app.addon.maps.MapViewModel;
import app.addon.repository.AddOnRepositoryImpl;
import app.addon.review.ReviewsViewModel;
import app.addons.core.data.LocalVideoRepository;
import app.data.ApiRepository;
import app.data.DownloadRepository;
import app.data.UnlockRepository;
import app.network.api.AddOnsApi;
import app.network.api.AddOnsApiService;
import app.network.api.RetrofitClient;
import app.shops.ShopsViewModel;
import app.skins.SkinViewModel;
import app.ui.addonlist.DefaultAddOnsViewModel;
import app.videos.VideosViewModel;
import lib.mod.core.utils.prefs.Analytics;

/**
 * App-wide helpers: the one ViewModel factory of the app, sharing, network state, images, the
 * Minecraft store page and the names and sizes of downloaded files.
 */
public class AppHelper {

    private static final String MINECRAFT_PACKAGE = "com.mojang.minecraftpe";

    /**
     * Builds every view model of the app. The API service and the local add-on store are created
     * on the first call and shared after that.
     */
    public static ViewModelProvider.Factory getViewModelFactory(Context context) {
        Context appContext = context.getApplicationContext();
        // Several view models take the Application. The application context supplies it, so the
        // factory holds no activity.
        Application application = (Application) appContext;
        // Checked on every call, so the first call creates the instance and later calls reuse it.
        // The store instance below follows the same pattern.
        if (AddOnsApiService.instance == null) {
            AddOnsApiService.instance = new AddOnsApiService(RetrofitClient.getRetrofit().create(AddOnsApi.class));
        }
        if (AddOnRepositoryImpl.instance == null) {
            AddOnRepositoryImpl.instance = new AddOnRepositoryImpl(AppDatabase.getInstance(appContext));
        }
        // A new ApiRepository and DownloadRepository are built on each call of this method, and
        // every view model made by the returned factory shares those two.
        ApiRepository repository = new ApiRepository(AddOnsApiService.instance, AddOnRepositoryImpl.instance);
        DownloadRepository downloadRepository = new UnlockRepository(Analytics.getInstance());
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Matches the exact class with ==, so a subclass of a listed view model is not
                // matched and falls through to the exception.
                if (modelClass == AddonDetailViewModel.class) {
                    return (T) new AddonDetailViewModel(repository, downloadRepository, application);
                } else if (modelClass == AddonSearchViewModel.class) {
                    return (T) new AddonSearchViewModel(repository, application);
                } else if (modelClass == AddonManagerViewModel.class) {
                    return (T) new AddonManagerViewModel(repository, application);
                } else if (modelClass == MapViewModel.class) {
                    return (T) new MapViewModel(repository, application);
                } else if (modelClass == SkinViewModel.class) {
                    return (T) new SkinViewModel(repository, application);
                } else if (modelClass == DefaultAddOnsViewModel.class) {
                    return (T) new DefaultAddOnsViewModel(repository, application);
                } else if (modelClass == ReviewsViewModel.class) {
                    return (T) new ReviewsViewModel(repository);
                } else if (modelClass == ShopsViewModel.class) {
                    return (T) new ShopsViewModel(downloadRepository);
                } else if (modelClass == DownloadViewModel.class) {
                    return (T) new DownloadViewModel(repository, downloadRepository);
                } else if (modelClass == VideosViewModel.class) {
                    return (T) new VideosViewModel(LocalVideoRepository.getInstance(appContext), application);
                } else if (modelClass == SearchVideoViewModel.class) {
                    return (T) new SearchVideoViewModel(LocalVideoRepository.getInstance(appContext));
                }
                // Reached for any class not listed above, for example a view model used by a
                // screen without a branch here.
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            }
        };
    }

    // Shares the app's store link through the system chooser.
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return info != null && info.isConnected();
    }

    public static void showNetworkError(Context context) {
        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    // The positive button of the "Minecraft not installed" dialog: opens Minecraft's store page,
    // in the web browser when no store app handles market:// links.
    public static void onInstallMinecraftClick(Context context, DialogInterface dialog, int which) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MINECRAFT_PACKAGE)));
        } catch (ActivityNotFoundException exception) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MINECRAFT_PACKAGE)));
        }
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    // The last path segment of the URL, e.g. "https://host/files/castle.mcworld" -> "castle.mcworld".
    public static String getFileName(String url) {
        // With no '/' in the string, lastIndexOf gives -1, so the whole string is returned. A
        // query string stays part of the name, for example "f.zip?v=2".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    // A byte count in readable units, e.g. 512 -> "512 B", 1536 -> "1.5 KB".
    public static String formatSize(long bytes) {
        // Values below 1024, negatives included, are printed as plain bytes. This also keeps
        // exponent at least 1, so charAt(exponent - 1) stays in range.
        if (bytes < 1024) {
            return bytes + " B";
        }
        // The floor of log base 1024 picks the unit. For example, 5,242,880 gives 2.23, so
        // exponent is 2, 5242880 / 1024^2 = 5.0 and the letter is 'M', giving "5.0 MB". The
        // largest long gives 6, the last letter 'E'.
        int exponent = (int) (Math.log(bytes) / Math.log(1024));
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.1f %cB", bytes / Math.pow(1024, exponent), "KMGTPE".charAt(exponent - 1));
    }
}
