// Stand-in for the Play Billing Library's getBuyIntentExtraParams request (obfuscated d.b.a.a.o): there is no store,
// so the answer is "billing unavailable".
package d.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class o implements Callable<Bundle> {

    public o(n_2 client, int apiVersion, String sku, String skuType, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", v.c.a);
        result.putString("DEBUG_MESSAGE", v.c.b);
        return result;
    }
}
