// Stand-in for the Play Billing Library's SkuDetailsResponseListener (obfuscated d.b.a.a.b0).
package d.b.a.a;

import java.util.List;

public interface b0 {
    /** onSkuDetailsResponse */
    void a(u result, List<a0> skuDetailsList);
}
