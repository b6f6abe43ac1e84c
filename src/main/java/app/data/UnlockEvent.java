package app.data;

/**
 * A row of the download_unlock table: a package file paid for with coins.
 */
public class UnlockEvent {
    public final String url;
    public final boolean unlock;

    public UnlockEvent(String url, boolean unlock) {
        this.url = url;
        this.unlock = unlock;
    }
}
