// Stand-in for the Play Billing Library's table of fixed BillingResults (obfuscated d.b.a.a.v).
package d.b.a.a;

public class v {
    /** Acknowledge not supported. */
    public static final u b = result(-2, "Client does not support acknowledge purchase.");
    /** Billing unavailable: no store on the device. */
    public static final u c = result(3, "Billing service unavailable on device.");
    /** Already connecting. */
    public static final u d_4 = result(5, "Client is already in the process of connecting to billing service.");
    /** Empty SKU type. */
    public static final u f = result(5, "SKU type can't be empty.");
    /** Extra params not supported. */
    public static final u g = result(-2, "Client does not support extra params.");
    /** Invalid purchase token. */
    public static final u h = result(5, "Invalid purchase token.");
    /** Internal error. */
    public static final u i = result(6, "An internal error occurred.");
    /** Null SKU. */
    public static final u j = result(5, "SKU can't be null.");
    /** Null SKU type. */
    public static final u k = result(5, "SKU type can't be null.");
    /** OK. */
    public static final u l = result(0, "");
    /** Service disconnected. */
    public static final u m = result(-1, "Service connection is disconnected.");
    /** Timeout. */
    public static final u n = result(-3, "Timeout communicating with service.");
    /** Subscriptions not supported. */
    public static final u o = result(-2, "Client does not support subscriptions.");
    /** Subscription update not supported. */
    public static final u p = result(-2, "Client does not support subscription update.");

    private static u result(int code, String message) {
        u.b builder = u.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }
}
