package app.downloader;

/**
 * Settings for Downloader, made with newBuilder(). When not enabled, Downloader.start creates no
 * worker.
 */
public class DownloaderConfig {
    public final boolean enabled;

    public DownloaderConfig(Builder builder) {
        this.enabled = builder.enabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DownloaderConfig build() {
            return new DownloaderConfig(this);
        }
    }
}
