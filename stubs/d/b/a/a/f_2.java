// Stand-in for the Play Billing Library's querySkuDetails request (obfuscated d.b.a.a.f_2): the store offers no SKU
// details, so the answer is an empty list.
package d.b.a.a;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class f_2 implements Callable<Void> {
    private final n_2 client;
    private final b0 listener;

    public f_2(n_2 client, String skuType, ArrayList<String> skus, b0 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.handler.post(() -> listener.a(v.l, new ArrayList<>()));
        return null;
    }
}
