// Stand-in for the Play Billing Library's querySkuDetails request (obfuscated d.b.a.a.f_2): the store offers every SKU
// asked for, each with its id and type (the fields BillingManager reads).
package d.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class f_2 implements Callable<Void> {
    private final n_2 client;
    private final String skuType;
    private final ArrayList<String> skus;
    private final b0 listener;

    public f_2(n_2 client, String skuType, ArrayList<String> skus, b0 listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        List<a0> details = new ArrayList<>();
        for (String sku : skus) {
            a0 detail = new a0();
            detail.b = new JSONObject().put("productId", sku).put("type", skuType);
            details.add(detail);
        }
        client.handler.post(() -> listener.a(v.l, details));
        return null;
    }
}
