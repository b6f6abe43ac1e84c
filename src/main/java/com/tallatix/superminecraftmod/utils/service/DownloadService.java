/*
 * Runs one add-on file download per start command as a started service. onStartCommand records a
 * downloading status row for the URL, shows a notification and hands the URL to Downloader with a
 * listener. On success the listener raises the add-on's download count; on either outcome it
 * deletes the status row, replaces the notification text and stops this start. The start id
 * doubles as the notification id, so downloads running at the same time keep separate
 * notifications.
 */
package com.tallatix.superminecraftmod.utils.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tallatix.superminecraftmod.App;
import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.addon.repository.store.AddOnStore;
import app.downloader.Downloader;
import common.helpers.AppHelper;

import java.io.File;

/**
 * Downloads one package file of an add-on into App.addonsDir. Its downloading row exists while the
 * download runs; a finished download raises the add-on's download count. Progress and outcome are
 * shown as a notification on the app's channel.
 */
public class DownloadService extends Service {

    /**
     * The extras are read back in onStartCommand under the same keys, "download" and "addon".
     */
    public static void start(Context context, Download download, AddOn addOn) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download", download);
        intent.putExtra("addon", addOn);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Download download = intent.getParcelableExtra("download");
        AddOn addOn = intent.getParcelableExtra("addon");
        AddOnStore store = AppDatabase.getInstance(this).addonDao();
        DownloadStatus status = new DownloadStatus(download.getUrl(), true);
        // Inserted before the download starts so the row exists for its whole run. Both listener
        // callbacks delete this same status object.
        store.insertDownloadStatus(status);
        showNotification(startId, addOn.getTitle(), "Downloading...");
        Downloader.download(download.getUrl(), App.addonsDir, AppHelper.getFileName(download.getUrl()),
                new Downloader.Listener() {
                    @Override
                    public void onComplete(File file) {
                        store.incrementDownloadCount(addOn);
                        store.deleteDownloadStatus(status);
                        showNotification(startId, addOn.getTitle(), "Download completed");
                        // stopSelf(startId) stops the service only if no later start has arrived,
                        // so a second download running at the same time keeps the service alive.
                        stopSelf(startId);
                    }

                    @Override
                    public void onError(Exception error) {
                        store.deleteDownloadStatus(status);
                        showNotification(startId, addOn.getTitle(), "Download failed");
                        stopSelf(startId);
                    }
                });
        // Not sticky: if the process is killed, this service is not restarted and an unfinished
        // download is not resumed.
        return START_NOT_STICKY;
    }

    public void showNotification(int id, String title, String text) {
        NotificationManagerCompat.from(this).notify(id, new NotificationCompat.Builder(this, getString(R.string.channel_id))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
