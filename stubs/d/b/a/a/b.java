// Stand-in for the Play Billing Library's AcknowledgePurchaseResponseListener (obfuscated d.b.a.a.b).
package d.b.a.a;

public interface b {
    /** onAcknowledgePurchaseResponse */
    void a(u result);
}
