// Stand-in for the Play Billing Library's AcknowledgePurchaseParams (obfuscated d.b.a.a.a).
package d.b.a.a;

public class a {
    /** Developer payload. */
    public String a;
    /** Purchase token. */
    public String b;

    public a(Object unused) {
    }
}
