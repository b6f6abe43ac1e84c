// Stand-in for the Play Billing Library's ConsumeParams (obfuscated d.b.a.a.w).
package d.b.a.a;

public class w {
    /** Purchase token. */
    public String a;
    /** Developer payload. */
    public String b;

    public w(Object unused) {
    }
}
