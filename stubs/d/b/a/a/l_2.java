// Stand-in for the Play Billing Library's acknowledgePurchase request (obfuscated d.b.a.a.l_2).
package d.b.a.a;

import java.util.concurrent.Callable;

public class l_2 implements Callable<Void> {
    private final n_2 client;
    private final b listener;

    public l_2(n_2 client, a params, b listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.handler.post(() -> listener.a(v.l));
        return null;
    }
}
