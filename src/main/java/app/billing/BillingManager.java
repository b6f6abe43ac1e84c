/*
 * Runs in-app purchases through the client held in billingClient. initialize builds that client
 * with this object as its callback and then connects. A successful setup requests subscription
 * details for downloadSkus, which reach subscribers of purchasesSubject, and launchBillingFlow
 * starts the purchase screen for a chosen product. Purchase updates arrive in the two-argument b
 * callback, which acknowledges new purchases and sets isPurchased, while hasPurchaseAcknowledged
 * queries owned subscriptions synchronously and consumes non-pending unacknowledged ones.
 * isPurchased and the optional PurchaseStatusListener are shared by all these paths, and
 * initialize must run first because the purchase, query, launch and connect paths dereference
 * billingClient.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivity;

import d.b.a.a.a0;
import d.b.a.a.b;
import d.b.a.a.b0;
import d.b.a.a.c;
import d.b.a.a.d_2;
import d.b.a.a.f_2;
import d.b.a.a.h_2;
import d.b.a.a.i_2;
import d.b.a.a.l_2;
import d.b.a.a.m_2;
import d.b.a.a.n_2;
import d.b.a.a.o;
import d.b.a.a.p;
import d.b.a.a.q;
import d.b.a.a.r;
import d.b.a.a.s;
import d.b.a.a.t;
import d.b.a.a.u;
import d.b.a.a.v;
import d.b.a.a.w;
import d.b.a.a.x;
import d.b.a.a.y;
import d.b.a.a.z;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Implements z and s, whose b methods below receive the purchase-update and setup results;
 * initialize hands this object to the client constructor, and connectToBillingService also calls
 * the setup b directly.
 */
public class BillingManager implements z, s{

    /**
     * Holds the object returned by getInstance; null until the first call.
     */
    public static BillingManager instance;
    /**
     * Declared as d_2, but each method that uses it casts it to n_2, which holds only because
     * initialize stores an n_2 here.
     */
    public d_2 billingClient;

    /**
     * Set true by a successful update, an acknowledgement or an owned acknowledged subscription;
     * the setup and already-owned paths overwrite it with the result of hasPurchaseAcknowledged,
     * so it can go back to false.
     */
    public boolean isPurchased;
    /**
     * Replays the latest subscription product list to each new subscriber; the setup callback
     * emits only when the details query reports code 0 with a non-null list.
     */
    public BehaviorSubject<List<a0>> purchasesSubject = BehaviorSubject.create();
    /**
     * Optional; each call site checks for null before using it.
     */
    public PurchaseStatusListener listener;

    public static final List<String> coinSkus
            = Arrays.asList(new String[]{"coin0", "coin1", "coin2", "coin3", "coin4", "coin5"});

    /**
     * Subscription product ids; once setup succeeds both are copied into the list sent with the
     * details request of type subs.
     */
    public static final List<String> downloadSkus
            = Arrays.asList(new String[]{"download_1_month", "download_1_week"});

    /**
     * Purchase-update callback; the result code in field a picks the branch, and codes other than
     * 0, 1 and 7 fall through the switch with no effect.
     */
    @Override
    public void b(u purchaseResult, List<y> purchases) {


        // A null result is ignored, so no listener call happens and isPurchased is left unchanged.
        if (purchaseResult == null) {
            return;
        }

        switch (purchaseResult.a) {
            case 0: // if user purchase is successful
                // A success with a null list reports nothing and leaves isPurchased unchanged.
                if (purchases == null) return;

                // The listener hears about success before any acknowledgement has been sent.
                if (listener != null)
                    listener.onPurchaseFinished(true);


                isPurchased = true;

                for (y purchase : purchases) {
                    // A purchase counts as acknowledged unless its data has acknowledged set to
                    // false; a missing key defaults to true and skips the acknowledge request.
                    if (!purchase.c.optBoolean("acknowledged", true)) {

                        String token = purchase.a();
                        // The acknowledge request carries the purchase token in field b; field a
                        // stays null.
                        d.b.a.a.a acknowledgeParams = new d.b.a.a.a(null);
                        acknowledgeParams.a = null;
                        acknowledgeParams.b = token;
                        // On code 0 this reports through onSkuDetailsLoaded, not
                        // onPurchaseFinished, and sets isPurchased again; other codes do nothing.
                        b acknowledgeListener =
                                ackResult -> {
                                    if (ackResult.a == 0) {
                                        if (listener != null)
                                            listener.onSkuDetailsLoaded(true);

                                        isPurchased = true;
                                    }
                                };

                        n_2 client = (n_2) billingClient;
                        u u1;
                        // Each failing check yields a ready result that is passed to the listener
                        // below: client not ready, empty token, or flag n false.
                        if (!client.b()) {
                            u1 = v.m;
                        } else if (TextUtils.isEmpty(acknowledgeParams.b)) {
                            d.b.a.b.a.b("BillingClient", "Please provide a valid purchase token.");
                            u1 = v.h;
                        } else if (!client.n) {
                            u1 = v.b;
                        } else if (client.a(new l_2(client, acknowledgeParams, acknowledgeListener), 30000L, new m_2(acknowledgeListener)) == null) {
                            u1 = client.c();
                        } else {
                            continue;
                        }

                        // Reached only from the three failed checks or the null-future case.
                        acknowledgeListener.a(u1);
                    } else {
                        if (listener != null) {

                        }
                        // An already acknowledged purchase only marks the user as purchased.
                        isPurchased = true;
                    }
                }

                break;
            case 1: // if purchase is cancelled.

                if (listener != null)
                    listener.onPurchaseFinished(false);
                break;
            // An already owned item triggers a fresh subscription query instead of trusting the
            // update, and isPurchased takes that query's result.
            case 7:
                Log.d("Billing Util: ", "ITEM_ALREADY_OWNED");

                if (listener != null)
                    hasPurchaseAcknowledged();

                isPurchased = hasPurchaseAcknowledged();
                break;
        }
    }

    /**
     * Setup callback. On code 0 it requests subscription details and then queries owned
     * subscriptions, blocking up to 5000 ms on each of those queries.
     */
    @Override
    public void b(u setupResult) {

        String message;
        if (setupResult == null) {
            return;
        } else if (setupResult.a == 0) {

            // Query the details of the subscription SKUs
            ArrayList<String> skus_list = new ArrayList<String>(downloadSkus);

            // Publishes the product details only on code 0 with a list; failures are dropped, so
            // subscribers get no new value.
            b0 responseListener = (detailsResult, skuDetailsList) -> {
                if (detailsResult != null && detailsResult.a == 0 && skuDetailsList != null)
                    purchasesSubject.onNext(skuDetailsList);
            };

            n_2 client = (n_2) billingClient;
            u queryResult;
            // Each failure path calls the listener itself with a null list, which it ignores; a
            // non-null future from client.a skips any direct call here.
            if (!client.b()) {
                queryResult = v.m;
                responseListener.a(queryResult, null);
            } else if (TextUtils.isEmpty("subs")) {
                d.b.a.b.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                queryResult = v.f;
                responseListener.a(queryResult, null);
            } else if (client.a(new f_2(client, "subs", skus_list, responseListener), 30000L, new d.b.a.a.g_2(responseListener)) == null) {
                queryResult = client.c();
                responseListener.a(queryResult, null);
            }

            // The listener gets the outcome of the blocking purchase query, not of the details
            // request.
            if (listener != null)
                listener.onSkuDetailsLoaded(hasPurchaseAcknowledged());

            isPurchased = hasPurchaseAcknowledged();

            message = "onBillingSetupFinished: Purchase status is " + isPurchased;

        } else {

            // A non-zero setup code is only logged as the bare number; the listener and
            // isPurchased stay untouched.
            message = String.valueOf(setupResult.a);
        }

        // log message
        Log.d("Billing Util: ",  message);

    }

    /**
     * Returns true at the first owned subscription whose acknowledged flag is true or missing,
     * consuming non-pending unacknowledged ones found before it. Example: an unacknowledged
     * purchase in state 1 followed by an acknowledged one sends the first for consumption and then
     * returns true. It blocks the calling thread for up to 5000 ms while the query runs.
     */
    public final boolean hasPurchaseAcknowledged() {

        y.a queryResult;

        // Query the purchases of type "subs"
        n_2 client = (n_2) billingClient;

        if (!client.b()) {
            queryResult =  new y.a(v.m, null);
        } else if (TextUtils.isEmpty("subs")) {
            d.b.a.b.a.b("BillingClient", "Please provide a valid SKU type.");

            queryResult =  new y.a(v.f, null);
        } else {

            // The query is scheduled, and the wait below bounds it with the same 5000 ms.
            Future future = client.a(new r(client, "subs"), 5000L, null);

            try {

                queryResult = (y.a) future.get(5000L, TimeUnit.MILLISECONDS);

            } catch (TimeoutException | CancellationException e) {
                queryResult = new y.a(v.n, null);
            } catch (Exception e) {
                queryResult = new y.a(v.i, null);
            }
        }

        // Field b holds the result and field a the purchase list; only code 0 with a non-null list
        // is examined.
        if (queryResult.b.a == 0 && queryResult.a != null)
            for (y purchase : queryResult.a) {

                Log.d("Billing Util: ",  "checkHasPurchaseAcknowledged: " + purchase.toString());
                if (purchase.c.optBoolean("acknowledged", true))
                    return true;
                else {
                    // purchaseState defaults to 1 when absent; state 4 counts as pending, and such
                    // purchases are neither consumed nor counted.
                    int purchaseOrderState = purchase.c.optInt("purchaseState", 1);
                    boolean isPending;
                    if (purchaseOrderState == 4) {
                        isPending = true;
                    } else {
                        isPending = false;
                    }

                    if (!isPending) {
                        // Consume the purchase that was never acknowledged
                        String token = purchase.a();
                        // The consume request carries the token in field a, the reverse of the
                        // acknowledge request's field layout.
                        w consumeParams = new w(null);
                        consumeParams.a = token;
                        consumeParams.b = null;

                        // Only logs the outcome; consumption never changes isPurchased or the
                        // return value.
                        x consumeListener = (u1, s1) -> {
                            if (u1.a == 0) {
                                Log.d("Billing Util: ",  "Consumed the old purchase that hasn't already been acknowledged");
                            } else {
                                Log.d("Billing Util: ",  "Error consume the old purchase that hasn't already been acknowledged -> %s" + u1.a);
                            }
                        };

                        n_2 client1 = (n_2) billingClient;
                        u m;
                        if (!client1.b()) {
                            m = v.m;
                        } else if (client1.a(new h_2(client1, consumeParams, consumeListener), 30000L, new i_2(consumeListener)) == null) {
                            m = client1.c();
                        } else {
                            continue;
                        }

                        consumeListener.a(m, null);

                    }
                }
            }
        // Reached when the query failed, returned no purchases, or found none acknowledged.
        return false;
    }

    /**
     * onPurchaseFinished gets true on a successful update with a list and false on cancellation;
     * onSkuDetailsLoaded gets the acknowledged-subscription status after setup, or true after an
     * acknowledgement succeeds.
     */
    public interface PurchaseStatusListener {
        void onPurchaseFinished(boolean purchaseSuccess);

        void onSkuDetailsLoaded(boolean skuDetailsLoaded);
    }


    /**
     * Creates the client with this object as its callback and connects immediately; the rest of
     * the class relies on billingClient being set here.
     */
    public void initialize(Context application) {

        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        billingClient = new n_2(application, 0, 0, true, this);

        connectToBillingService();
    }

    /**
     * Checks the product and the client's capabilities, asks for a buy-intent bundle with a 5000
     * ms wait, then starts ProxyBillingActivity with that intent. Failures go to client.a(u1) and
     * return without starting any activity.
     */
    public void launchBillingFlow(Activity purchaseActivity, a0 defaultSkuDetails) {

        // Only the product is set, so for calls from this method the subscription-update and
        // extra-param branches below are not taken.
        t purchaseParams = new t();
        purchaseParams.a = defaultSkuDetails;
        purchaseParams.b = null;
        purchaseParams.c = null;
        purchaseParams.d = null;
        purchaseParams.e = false;
        purchaseParams.f = 0;
        purchaseParams.g = null;
        n_2 client = (n_2) billingClient;

        u u1 = null;
        boolean hasRewardToken;

            if (!client.b()) {
                u1 = v.m;
                client.a(u1);
            } else {
                a0 skuDetails = purchaseParams.a;

                String sku = null;
                // Type and id come from the product's data; a null product leaves both null, and
                // the sku check rejects it first.
                String skuType = skuDetails == null ? null : skuDetails.b.optString("type");
                a0 skuDetails2 = purchaseParams.a;
                if (skuDetails2 != null) {
                    sku = skuDetails2.a();
                }

                a0 skuDetails3 = purchaseParams.a;
                // A product carrying rewardToken needs flag l on the client, just as extra params
                // do.
                if (skuDetails3 != null && skuDetails3.b.has("rewardToken")) {
                    hasRewardToken = true;
                } else {
                    hasRewardToken = false;
                }

                if (sku == null) {
                    d.b.a.b.a.b("BillingClient", "Please fix the input params. SKU can't be null.");
                    u1 = v.j;
                    client.a(u1);
                } else if (skuType == null) {
                    d.b.a.b.a.b("BillingClient", "Please fix the input params. SkuType can't be null.");
                    u1 = v.k;
                    client.a(u1);
                } else {
                    boolean isSubscription = skuType.equals("subs");

                    if (isSubscription && !client.j) {
                        d.b.a.b.a.b("BillingClient", "Current client doesn't support subscriptions.");
                        u1 = v.o;
                        client.a(u1);
                    } else {
                        boolean isSubscriptionUpdate = purchaseParams.b != null;
                        if (isSubscriptionUpdate && !client.k) {
                            d.b.a.b.a.b("BillingClient", "Current client doesn't support subscriptions update.");
                            u1 = v.p;
                            client.a(u1);
                        } else {
                            boolean hasExtraParams;

                                if (!purchaseParams.e && purchaseParams.d == null && purchaseParams.g == null && purchaseParams.f == 0) {
                                    hasExtraParams = false;
                                } else {
                                    hasExtraParams = true;
                                }

                                // Example: a product with rewardToken on a client whose l is false
                                // reports v.g and returns here.
                                if ((hasExtraParams && !client.l) || (hasRewardToken && !client.l)) {
                                    d.b.a.b.a.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    u1 = v.g;
                                    client.a(u1);
                                    return;
                                }

                                // The capacity 41 is the length of the two fixed text pieces, 28
                                // plus 13, so the builder rarely needs to grow.
                                StringBuilder message = (new StringBuilder(41 + String.valueOf(sku).length() + String.valueOf(skuType).length())).append("Constructing buy intent for ").append(sku).append(", item type: ").append(skuType);
                                d.b.a.b.a.a("BillingClient", message.toString());
                                Future future;
                                Callable callable;
                                // Three request shapes: with flag l set, a bundle of extras and an
                                // API version go to o; otherwise p handles subscription updates
                                // and q plain purchases.
                                if (client.l) {

                                    boolean subscriptionBillingEnabled = client.n;
                                    boolean subscriptionUpdateSupported = client.p;
                                    String b = client.b;
                                    // Each optional extra is added only when set, so unset values
                                    // are absent from the bundle rather than empty.
                                    Bundle bun = new Bundle();
                                    bun.putString("playBillingLibraryVersion", b);

                                    if (purchaseParams.d() != 0) {
                                        bun.putInt("prorationMode", purchaseParams.d());
                                    }
                                    if (!TextUtils.isEmpty(purchaseParams.a())) {
                                        bun.putString("accountId", purchaseParams.a());
                                    }
                                    if (purchaseParams.e()) {
                                        bun.putBoolean("vr", true);
                                    }
                                    if (!TextUtils.isEmpty(purchaseParams.b)) {
                                        bun.putStringArrayList("skusToReplace", new ArrayList(Arrays.asList(purchaseParams.b)));
                                    }
                                    if (!TextUtils.isEmpty(purchaseParams.c())) {
                                        bun.putString("oldSkuPurchaseToken", purchaseParams.c());
                                    }
                                    if (!TextUtils.isEmpty(purchaseParams.b())) {
                                        bun.putString("developerId", purchaseParams.b());
                                    }
                                    if (subscriptionBillingEnabled && subscriptionUpdateSupported) {
                                        bun.putBoolean("enablePendingPurchases", true);
                                    }
                                    // skuDetails3 is non-null here, because a null product already
                                    // failed the sku check.
                                    if (!skuDetails3.b().isEmpty()) {
                                        bun.putString("skuDetailsToken", skuDetails3.b());
                                    }
                                    if (hasRewardToken) {
                                        bun.putString("rewardToken", skuDetails3.b.optString("rewardToken"));
                                        if (client.f != 0) {
                                            bun.putInt("childDirected", client.f);
                                        }
                                        if (client.g != 0) {
                                            bun.putInt("underAgeOfConsent", client.g);
                                        }
                                    }

                                    // Example: n true gives version 9; with n false it is 7 when
                                    // purchaseParams.e() is true, else 6.
                                    int apiVersion = client.n ? 9 : (purchaseParams.e() ? 7 : 6);
                                    callable = new o(client, apiVersion, sku, skuType, bun);
                                    future = client.a(callable, 5000L, null);
                                } else if (isSubscriptionUpdate) {
                                    future = client.a(new p(client, purchaseParams, sku), 5000L, null);
                                } else {
                                    callable = new q(client, sku, skuType);
                                    future = client.a(callable, 5000L, null);
                                }

                                Bundle result;

                                try {
                                    result = (Bundle)future.get(5000L, TimeUnit.MILLISECONDS);
                                    // A non-zero code goes to the update callback of the
                                    // BillingManager held by client.d_4 with a null list, where
                                    // codes 1 and 7 are handled and others ignored.
                                    int responseCode = d.b.a.b.a.b(result, "BillingClient");
                                    String debugMessage = d.b.a.b.a.a(result, "BillingClient");
                                    if (responseCode != 0) {
                                        // Capacity 52 fits the 41-character prefix plus an int of
                                        // up to 11 characters.
                                        StringBuilder errorMessage = (new StringBuilder(52)).append("Unable to buy item, Error response code: ").append(responseCode);
                                        d.b.a.b.a.b("BillingClient", errorMessage.toString());
                                        u.b resultBuilder = u.a();
                                        resultBuilder.a = responseCode;
                                        resultBuilder.b = debugMessage;
                                        u1 = resultBuilder.a();
                                        ((BillingManager) client.d_4.b()).b(u1, null);
                                        return;
                                    }

                                    // The buy intent and client.r as result_receiver travel inside
                                    // ProxyBillingActivity, started from the caller's activity.
                                    Intent intent = new Intent(purchaseActivity, ProxyBillingActivity.class);
                                    intent.putExtra("result_receiver", client.r);
                                    intent.putExtra("BUY_INTENT", (PendingIntent)result.getParcelable("BUY_INTENT"));
                                    purchaseActivity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    // Capacity 68 here, and 69 below, is the length of the fixed
                                    // message text plus the sku's length.
                                    StringBuilder timeoutMessage = (new StringBuilder(68 + String.valueOf(sku).length())).append("Time out while launching billing flow: ; for sku: ").append(sku).append("; try to reconnect");
                                    d.b.a.b.a.b("BillingClient", timeoutMessage.toString());
                                    // A timed-out or cancelled wait reports v.n; any other
                                    // exception reports v.m.
                                    u1 = v.n;
                                    client.a(u1);
                                    return;
                                } catch (Exception e) {
                                    StringBuilder exceptionMessage = (new StringBuilder(69 + String.valueOf(sku).length())).append("Exception while launching billing flow: ; for sku: ").append(sku).append("; try to reconnect");
                                    d.b.a.b.a.b("BillingClient", exceptionMessage.toString());
                                    u1 = v.m;
                                    client.a(u1);
                                    return;
                                }

                                u1 = v.l;
                        }
                    }
                }
            }
    }


    /**
     * Uses the client's state a_4: 1 while connecting, 3 once closed, 0 after a failed bind. Only
     * other states start a bind. Each path except a successful bind ends by passing a result to
     * the setup callback b.
     */
    public final void connectToBillingService() {

        n_2 billingClient1 = (n_2) billingClient;

        u setupResult;

        if (!billingClient1.b()) {
            int connectionState = billingClient1.a_4;

            if (connectionState == 1) {
                d.b.a.b.a.b("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = v.d_4;
            } else if (connectionState == 3) {
                d.b.a.b.a.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                setupResult = v.m;
            } else {
                billingClient1.a_4 = 1;
                c holder = billingClient1.d_4;
                c.b receiver = holder.b;
                Context appContext = holder.a_4;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The update receiver is registered at most once per holder; flag b records this
                // so reconnects don't register it again.
                if (!receiver.b) {
                    appContext.registerReceiver(c.a(holder), filter);
                    receiver.b = true;
                }

                d.b.a.b.a.a("BillingClient", "Starting in-app billing setup.");
                // A new connection object is made for each attempt and kept in field i for
                // bindService below.
                billingClient1.i = billingClient1.new f_2(this, null);
                Intent intentToStartServiceBind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intentToStartServiceBind.setPackage("com.android.vending");
                List<ResolveInfo> interfaces = billingClient1.e.getPackageManager().queryIntentServices(intentToStartServiceBind, 0);
                boolean isServiceBindSuccessful = true;
                String errorMsg;
                // The bind goes ahead only if the service resolves to the com.android.vending
                // package and has a class name.
                if (interfaces != null && !interfaces.isEmpty()) {
                    ResolveInfo resolveInfo = (ResolveInfo) interfaces.get(0);
                    if (resolveInfo.serviceInfo != null) {
                        String packageName = resolveInfo.serviceInfo.packageName;
                        String className = resolveInfo.serviceInfo.name;
                        errorMsg = "com.android.vending";
                        if (!errorMsg.equals(packageName) || className == null) {
                            d.b.a.b.a.b("BillingClient", "The device doesn't have valid Play Store.");
                            isServiceBindSuccessful = false;
                        }

                        if (isServiceBindSuccessful) {
                            ComponentName service = new ComponentName(packageName, className);
                            Intent billingServiceIntent = new Intent(intentToStartServiceBind);
                            billingServiceIntent.setComponent(service);
                            billingServiceIntent.putExtra("playBillingLibraryVersion", billingClient1.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success this returns early,
                            // leaving state 1, and this method makes no setup call.
                            if (billingClient1.e.bindService(billingServiceIntent, billingClient1.i, 1)) {
                                d.b.a.b.a.a("BillingClient", "Service was bonded successfully.");
                                return;
                            }

                            d.b.a.b.a.b("BillingClient", "Connection to Billing service is blocked.");
                        }
                    }
                }

                // Resets the state to 0 so a later call can try again, then reports v.c.
                billingClient1.a_4 = 0;
                d.b.a.b.a.a("BillingClient", "Billing service unavailable on device.");
                setupResult = v.c;
            }
        } else {
            // A ready client skips binding and reports v.l to the setup callback, which runs its
            // queries again.
            d.b.a.b.a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupResult = v.l;
        }

        this.b(setupResult);
    }


    /**
     * Returns the shared instance, creating it on the first call; it does not call initialize, so
     * callers must do that before use.
     */
    public static BillingManager getInstance(){
        if (instance == null) {
            synchronized (BillingManager.class) {
                instance = new BillingManager();
            }
        }
        return instance;
    }
}
