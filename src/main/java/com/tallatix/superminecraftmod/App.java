/*
 * Application subclass that, when the process starts, sets up the ad, analytics, database,
 * network, downloader and billing singletons. It also empties the stored add-on rows, registers a
 * notification channel on API 26 and up, and fixes the folder where add-on files are looked for.
 * attachBaseContext runs before onCreate and installs MultiDex there. The static fields instance
 * and addonsDir are assigned during onCreate, so code that reads them has to run after it;
 * addonsDir is assigned last.
 */
package com.tallatix.superminecraftmod;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import butterknife.ButterKnife;

import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.gms.ads.MobileAds;

import ads.AdManager;
import app.downloader.Downloader;
import app.downloader.DownloaderConfig;
import app.network.api.RetrofitClient;
import lib.mod.core.utils.prefs.Analytics;
import app.billing.BillingManager;

public class App extends MultiDexApplication {

    /**
     * Assigned first thing in onCreate; until then getInstance returns null.
     */
    public static App instance;

    /**
     * Absolute path of the add-on folder inside the app's external Downloads directory.
     * ItemDownloadAdapter appends "/" and a file name taken from a download URL to test whether
     * that file is already on disk.
     */
    public static String addonsDir;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileAds.initialize(this,
                initializationStatus -> Log.d("######", "MobileAds.initialize: " + initializationStatus.getAdapterStatusMap()));
        AdManager.getInstance().initialize(this);
        Analytics.getInstance().initialize(this);
        AppDatabase.getInstance(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RetrofitClient.getRetrofit();

        }
        initDownloader();
        // Runs on every launch, synchronously on the main thread, which the database builder
        // permits through allowMainThreadQueries.
        AppDatabase.getInstance(this).addonDao().deleteAll();
        ButterKnife.setDebug(false);
        BillingManager.getInstance().initialize(this);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26 (O); on older devices no channel is made and
        // notificationManager goes unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.channel_id),
                    getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(R.string.channel_description));
            // Configure the notification channel.
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Downloader.initialize has already run inside initDownloader() before setUp and start
        // are called here.
        Downloader.setUp(this);
        Downloader.start(this);

        // For example, <external files dir>/Download/super_minecraft/addons, since
        // DIRECTORY_DOWNLOADS is "Download".
        addonsDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/super_minecraft/addons";

    }


    public static synchronized App getInstance() {
        return instance;
    }

    /**
     * Passes the application context rather than the Activity-scoped one, so the downloader holds
     * only the process-wide context.
     */
    public final void initDownloader() {
        Downloader.initialize(getApplicationContext(), DownloaderConfig.newBuilder().setEnabled(true).build());
    }

    /**
     * Runs before onCreate; the secondary dex files must be installed here so classes outside the
     * primary dex can be loaded once onCreate starts.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
