// Stand-in for the Play Billing Library's BillingClientImpl (obfuscated d.b.a.a.n_2). There is no store package to
// bind: the client is connected from the start, and the store's purchases are the list below.
package d.b.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class n_2 extends d_2 {

    /** The purchases the store holds for this device. Empty: nothing is bought. No main code adds to it. */
    public static final List<y> purchases = new CopyOnWriteArrayList<>();

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a_4;
    /** Library version sent to the store. */
    public String b = "2.0.3";
    public c d_4;
    public Context e;
    /** Child directed. */
    public int f;
    /** Under age of consent. */
    public int g;
    public ServiceConnection i;
    /** Subscriptions supported. */
    public boolean j;
    /** Subscription update supported. */
    public boolean k;
    /** Extra buy intent params supported. */
    public boolean l;
    /** Acknowledge (API 9) supported. */
    public boolean n;
    /** Pending purchases enabled. */
    public boolean p;

    final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "billing");
        thread.setDaemon(true);
        return thread;
    });

    /** Handed to ProxyBillingActivity, which is never started here (no buy intent request succeeds). */
    public ResultReceiver r = new ResultReceiver(handler);

    public n_2(Context context, int childDirected, int underAgeOfConsent, boolean enablePendingPurchases, z listener) {
        this.e = context.getApplicationContext();
        this.f = childDirected;
        this.g = underAgeOfConsent;
        this.p = enablePendingPurchases;
        this.d_4 = new c(this.e, listener);
        // Connected, with the features a store of API 9 offers.
        this.a_4 = 2;
        j = k = l = n = true;
    }

    /** isReady() */
    public boolean b() {
        return a_4 == 2;
    }

    /** The result when a request could not be started. */
    public u c() {
        return a_4 == 0 || a_4 == 3 ? v.m : v.i;
    }

    /** Runs the request off the main thread; onTimeout runs on the main thread if it has not finished in time. */
    public <T> Future<T> a(Callable<T> callable, long timeoutMs, Runnable onTimeout) {
        Future<T> future = executor.submit(callable);
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMs);
        }
        return future;
    }

    /** Reports a failed purchase to the purchases listener. */
    public void a(u result) {
        d_4.b().b(result, null);
    }

    /** BillingServiceConnection (never bound here: the client is connected from the start) */
    public class f_2 implements ServiceConnection {

        public f_2(s listener, Object unused) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
