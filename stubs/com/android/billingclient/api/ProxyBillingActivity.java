// Stand-in for the Play Billing Library's ProxyBillingActivity, which shows the store's purchase screen. There is no
// store, so it answers "billing unavailable" to the client's result receiver and closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null) {
            Bundle result = new Bundle();
            result.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
            receiver.send(3, result);
        }
        finish();
    }
}
