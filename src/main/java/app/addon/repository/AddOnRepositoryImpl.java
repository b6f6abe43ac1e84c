/*
 * Wraps an AppDatabase and exposes its add-on DAO reactively: favorite toggles run as a
 * Completable on the IO scheduler, and a category name selects which DAO stream to return.
 */
package app.addon.repository;

import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddOnRepositoryImpl implements AddOnSource {

    public static AddOnRepositoryImpl instance;

    public final AppDatabase database;

    public AddOnRepositoryImpl(AppDatabase database) {
        this.database = database;
    }

    public Completable toggleFavorite(AddOn addOn) {
        // Nothing changes until a caller subscribes.
        return Completable.fromAction(() -> database.addonDao().toggleFavorite(addOn))
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<AddOn>> loadCategory(String category) {
        // Matching is exact and case-sensitive, so "favorites" yields an empty Observable that
        // completes without emitting; a null category throws.
        switch (category) {
            case "My Addons":
                return database.addonDao().observeInstalled();
            case "Favorites":
                return database.addonDao().observeFavorites();
            default:
                return Observable.empty();
        }
    }

}
