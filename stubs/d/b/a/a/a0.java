// Stand-in for the Play Billing Library's SkuDetails (obfuscated d.b.a.a.a0).
package d.b.a.a;

import org.json.JSONObject;

public class a0 {
    /** The details as the store sent them. */
    public JSONObject b;

    /** getSku() */
    public String a() {
        return b.optString("productId");
    }

    /** The token the store wants back in the buy intent. */
    public String b() {
        return b.optString("skuDetailsToken");
    }
}
