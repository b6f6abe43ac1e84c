// Stand-in for the Play Billing Library's ConsumeResponseListener (obfuscated d.b.a.a.x).
package d.b.a.a;

public interface x {
    /** onConsumeResponse */
    void a(u result, String purchaseToken);
}
