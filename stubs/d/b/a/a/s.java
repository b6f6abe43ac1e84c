// Stand-in for the Play Billing Library's BillingClientStateListener (obfuscated d.b.a.a.s).
package d.b.a.a;

public interface s {
    /** onBillingSetupFinished */
    void b(u result);
}
