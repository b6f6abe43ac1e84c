// Stand-in for the Play Billing Library's consume timeout (obfuscated d.b.a.a.i_2).
package d.b.a.a;

public class i_2 implements Runnable {
    private final x listener;

    public i_2(x listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.n, null);
    }
}
