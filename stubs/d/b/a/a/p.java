// Stand-in for the Play Billing Library's getBuyIntentToReplaceSkus request (obfuscated d.b.a.a.p): there is no
// store, so the answer is "billing unavailable".
package d.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class p implements Callable<Bundle> {

    public p(n_2 client, t params, String sku) {
    }

    @Override
    public Bundle call() {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", v.c.a);
        result.putString("DEBUG_MESSAGE", v.c.b);
        return result;
    }
}
