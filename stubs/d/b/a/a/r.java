// Stand-in for the Play Billing Library's queryPurchases request (obfuscated d.b.a.a.r): answers the store's list.
package d.b.a.a;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class r implements Callable<y.a> {

    public r(n_2 client, String skuType) {
    }

    @Override
    public y.a call() {
        return new y.a(v.l, new ArrayList<>(n_2.purchases));
    }
}
