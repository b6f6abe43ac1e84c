/*
 * Exposes the coin balance as a stream and adds or spends coins as Completables.
 */
package app.data;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The coin wallet.
 */
public interface DownloadRepository {

    Observable<Long> getAmount();

    Completable addAmount(long amount);

    Completable removeAmount(long amount);
}
