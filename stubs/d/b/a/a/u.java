// Stand-in for the Play Billing Library's BillingResult (obfuscated d.b.a.a.u, as BillingManager names it).
package d.b.a.a;

public class u {
    /** Response code: 0 OK, 1 user cancelled, 3 billing unavailable, 7 already owned, -1 disconnected ... */
    public int a;
    /** Debug message. */
    public String b;

    /** newBuilder() */
    public static u.b a() {
        return new u.b();
    }

    /** BillingResult.Builder */
    public static class b {
        public int a;
        public String b;

        /** build() */
        public u a() {
            u result = new u();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
