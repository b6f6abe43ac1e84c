// Stand-in for the Play Billing Library's abstract BillingClient (obfuscated d.b.a.a.d_2); the client is n_2.
package d.b.a.a;

public abstract class d_2 {
}
