// Stand-in for the Play Billing Library's Purchase (obfuscated d.b.a.a.y) and its PurchasesResult (y.a).
package d.b.a.a;

import org.json.JSONObject;

import java.util.List;

public class y {
    /** The purchase as the store sent it ("purchaseToken", "acknowledged", "purchaseState" ...). */
    public JSONObject c;

    /** getPurchaseToken() */
    public String a() {
        return c.optString("purchaseToken");
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + c;
    }

    /** PurchasesResult */
    public static class a {
        public List<y> a;
        public u b;

        public a(u result, List<y> purchases) {
            this.b = result;
            this.a = purchases;
        }
    }
}
