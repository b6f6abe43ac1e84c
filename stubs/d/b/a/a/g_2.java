// Stand-in for the Play Billing Library's querySkuDetails timeout (obfuscated d.b.a.a.g_2).
package d.b.a.a;

public class g_2 implements Runnable {
    private final b0 listener;

    public g_2(b0 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.n, null);
    }
}
