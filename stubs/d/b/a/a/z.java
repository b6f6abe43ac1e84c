// Stand-in for the Play Billing Library's PurchasesUpdatedListener (obfuscated d.b.a.a.z).
package d.b.a.a;

import java.util.List;

public interface z {
    /** onPurchasesUpdated */
    void b(u result, List<y> purchases);
}
