// Stand-in for the Play Billing Library's BillingBroadcastManager (obfuscated d.b.a.a.c): the receiver for the
// store's PURCHASES_UPDATED broadcast, which hands the update to the purchases listener.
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
            u.b builder = u.a();
            builder.a = d.b.a.b.a.b(intent.getExtras(), "BillingBroadcastManager");
            builder.b = d.b.a.b.a.a(intent.getExtras(), "BillingBroadcastManager");
            listener.b(builder.a(), null);
        }
    }
}
