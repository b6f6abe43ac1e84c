// Stand-in for the Play Billing Library's ProxyBillingActivity, which shows the store's purchase screen. There is no
// store: every buy intent request answers "billing unavailable", so BillingManager never starts it.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
