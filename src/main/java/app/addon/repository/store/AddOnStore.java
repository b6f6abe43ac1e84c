package app.addon.repository.store;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import app.data.UnlockEvent;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public abstract class AddOnStore {

    public abstract void insertAddOn(AddOn addOn);

    public abstract void removeAddOn(String addOnId);

    public abstract AddOn findAddOn(String addOnId);

    public abstract void updateAddOn(AddOn addOn);

    public abstract Observable<List<AddOn>> observeFavorites();

    public abstract Observable<List<String>> observeFavoriteIds();

    public abstract Observable<List<AddOn>> observeInstalled();

    public abstract Observable<List<String>> observeDownloadedIds();

    public abstract Observable<AddOn> observeAddOn(String addOnId);

    public abstract Observable<List<DownloadStatus>> observeDownloadStatuses();

    public abstract Single<List<Long>> insertAddOns(List<AddOn> addOns);

    public abstract void deleteAll();

    public abstract Observable<List<AddOn>> searchAddOns(String[] types, String pattern);

    public abstract Observable<List<UnlockEvent>> observeUnlocks();

    public abstract void insertUnlock(UnlockEvent unlockEvent);

    public abstract void insertDownloadStatus(DownloadStatus downloadStatus);

    public abstract void deleteDownloadStatus(DownloadStatus downloadStatus);

    // Raises the stored download counter, inserting the add-on with a count of one if it is not stored yet
    public void incrementDownloadCount(AddOn addOn) {
        // Matching uses only the id; the other fields of the passed add-on are ignored when a row
        // exists.
        AddOn stored = findAddOn(addOn.getId());
        if (stored != null) {
            // The counter lives in downloadedUrl, so a stored 2 becomes 3.
            stored.setDownloadedUrl(stored.getDownloadedUrl() + 1);
            updateAddOn(stored);
        } else {
            // New rows always start at 1, replacing any count the passed add-on carried.
            addOn.setDownloadedUrl(1);
            insertAddOn(addOn);
        }
    }

    // Lowers the stored download counter without going below zero; an unknown add-on is inserted as given
    public void decrementDownloadCount(AddOn addOn) {
        AddOn stored = findAddOn(addOn.getId());
        if (stored != null) {
            // At zero nothing is written, so the count never goes negative.
            if (stored.getDownloadedUrl() > 0) {
                stored.setDownloadedUrl(stored.getDownloadedUrl() - 1);
                updateAddOn(stored);
            }
        } else {
            // Unlike the increment path, the passed count is kept as given.
            insertAddOn(addOn);
        }
    }

    // Flips the favorite flag, inserting the add-on as a favorite if it is not stored yet
    public void toggleFavorite(AddOn addOn) {
        AddOn stored = findAddOn(addOn.getId());
        if (stored != null) {
            // The stored flag is flipped, not the flag on the passed add-on.
            stored.setFavorite(!stored.isFavorite());
            updateAddOn(stored);
        } else {
            // The first toggle of an unstored add-on always marks it favorite.
            addOn.setFavorite(true);
            insertAddOn(addOn);
        }
    }
}
