// Stand-in for the Play Billing Library's getBuyIntent request (obfuscated d.b.a.a.q): there is no store, so the
// answer is "billing unavailable".
package d.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class q implements Callable<Bundle> {

    public q(n_2 client, String sku, String skuType) {
    }

    @Override
    public Bundle call() {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", v.c.a);
        result.putString("DEBUG_MESSAGE", v.c.b);
        return result;
    }
}
