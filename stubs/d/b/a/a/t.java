// Stand-in for the Play Billing Library's BillingFlowParams (obfuscated d.b.a.a.t).
package d.b.a.a;

public class t {
    /** SKU to buy. */
    public a0 a;
    /** Old SKU (subscription update). */
    public String b;
    /** Old SKU purchase token. */
    public String c;
    /** Account id. */
    public String d;
    /** VR purchase flow. */
    public boolean e;
    /** Proration mode. */
    public int f;
    /** Developer id. */
    public String g;

    public String a() {
        return d;
    }

    public String b() {
        return g;
    }

    public String c() {
        return c;
    }

    public int d() {
        return f;
    }

    public boolean e() {
        return e;
    }
}
