// Stand-in for the Play Billing Library's consume request (obfuscated d.b.a.a.h_2).
package d.b.a.a;

import java.util.concurrent.Callable;

public class h_2 implements Callable<Void> {
    private final n_2 client;
    private final w params;
    private final x listener;

    public h_2(n_2 client, w params, x listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        // Always reports OK with the given token without asking any store, unlike the library,
        // which passes on the store's own response.
        client.handler.post(() -> listener.a(v.l, params.a));
        return null;
    }
}
