// Stand-in for the Play Billing Library's BillingBroadcastManager (obfuscated d.b.a.a.c): holds the purchases listener
// and the receiver for the store's PURCHASES_UPDATED broadcast, which the stand-in store never sends.
package d.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class c {
    public Context a_4;
    public c.b b;
    private final z listener;

    public c(Context context, z listener) {
        this.a_4 = context;
        this.listener = listener;
        this.b = new b();
    }

    /** The purchases listener. */
    public z b() {
        return listener;
    }

    /** The receiver to register. */
    public static BroadcastReceiver a(c manager) {
        return manager.b;
    }

    public class b extends BroadcastReceiver {
        /** Registered. */
        public boolean b;

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
