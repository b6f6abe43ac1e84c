package app.data;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.AddOnsResult;

import app.addon.repository.AddOnRepositoryImpl;
import app.network.api.AddOnsApiService;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

/**
 * The add-on API (remote) and the local store (localDataSource) behind the view models.
 */
public class ApiRepository {
    public final AddOnsApiService remote;
    public final AddOnRepositoryImpl localDataSource;

    public ApiRepository(AddOnsApiService remote, AddOnRepositoryImpl localDataSource) {
        this.remote = remote;
        this.localDataSource = localDataSource;
    }

    // Keys: cat, sort, q, start
    public Single<AddOnsResult> fetchAddOns(Map<String, String> options) {
        return remote.api.getAddOns(options);
    }

    // Stores the row in download_unlock when subscribed
    public Completable saveUnlock(UnlockEvent unlockEvent) {
        return Completable.fromAction(() -> localDataSource.database.addonDao().insertUnlock(unlockEvent));
    }

    // The detail screen's favourite action: toggles the favourite
    public Completable toggleFavorite(AddOn addOn) {
        return localDataSource.toggleFavorite(addOn);
    }
}
