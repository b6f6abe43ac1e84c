package app.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Download engine: fetches one URL at a time on a worker thread into a file and reports the
 * outcome on the main thread. The file gets its final name only when it is complete.
 */
public class Downloader {
    public static DownloaderConfig config;
    public static OkHttpClient client;
    public static ExecutorService executor;
    public static Handler mainHandler;

    public interface Listener {
        void onComplete(File file);

        void onError(Exception error);
    }

    public static void initialize(Context context, DownloaderConfig config) {
        Downloader.config = config;
    }

    /**
     * Builds the HTTP client the downloads use and the handler that reports on the main thread.
     */
    public static void setUp(Context context) {
        client = new OkHttpClient();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Starts the worker that runs the downloads, if the configuration enables it.
     */
    public static void start(Context context) {
        if (config.enabled && executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static void download(String url, String dirPath, String fileName, Listener listener) {
        executor.execute(() -> {
            File dir = new File(dirPath);
            File file = new File(dir, fileName);
            // Written under a temporary name, so a half-written file is never taken for a finished one.
            File part = new File(dir, fileName + ".part");
            try {
                dir.mkdirs();
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    }
                }
                if (!part.renameTo(file)) {
                    throw new IOException("Cannot move " + part + " to " + file);
                }
                mainHandler.post(() -> listener.onComplete(file));
            } catch (Exception error) {
                part.delete();
                mainHandler.post(() -> listener.onError(error));
            }
        });
    }
}
