/*
 * Stores the coin balance as a long under KEY_COINS, read through analytics.preferences and
 * written through analytics.put. Each Completable does its read and write only when subscribed,
 * and getAmount relays every change to that key.
 */
package app.data;

import android.content.SharedPreferences;

import lib.mod.core.utils.prefs.Analytics;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The coin wallet, kept in the prefs store under "coins".
 */
public class UnlockRepository implements DownloadRepository {
    public static final String KEY_COINS = "coins";

    public final Analytics analytics;

    public UnlockRepository(Analytics analytics) {
        this.analytics = analytics;
    }

    private long getBalance() {
        // A missing key reads as 0, so the wallet starts empty.
        return analytics.preferences.getLong(KEY_COINS, 0L);
    }

    // Emits the balance, then again each time it changes
    @Override
    public Observable<Long> getAmount() {
        return Observable.create(emitter -> {
            SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, key) -> {
                if (KEY_COINS.equals(key)) {
                    emitter.onNext(getBalance());
                }
            };
            // The listener is registered before the first value is sent, so a change right after
            // the read is still delivered. It is removed when the subscription is disposed.
            analytics.preferences.registerOnSharedPreferenceChangeListener(listener);
            emitter.setCancellable(() -> analytics.preferences.unregisterOnSharedPreferenceChangeListener(listener));
            emitter.onNext(getBalance());
        });
    }

    // Adds coins
    @Override
    public Completable addAmount(long amount) {
        return Completable.fromAction(() -> analytics.put(KEY_COINS, getBalance() + amount));
    }

    // Spends coins; fails and spends nothing when the balance is too low
    @Override
    public Completable removeAmount(long amount) {
        return Completable.fromAction(() -> {
            long balance = getBalance();
            // Example: with 10 coins, removeAmount(15) throws and the balance stays 10, while
            // removeAmount(10) is allowed and leaves 0.
            if (balance < amount) {
                throw new IllegalStateException("Not enough coins");
            }
            analytics.put(KEY_COINS, balance - amount);
        });
    }
}
