// Stand-in for the Play Billing Library's acknowledgePurchase timeout (obfuscated d.b.a.a.m_2).
package d.b.a.a;

public class m_2 implements Runnable {
    private final b listener;

    public m_2(b listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.n);
    }
}
