// Stand-in for the Play Billing Library's BillingHelper (obfuscated d.b.a.b.a): logging and reading store answers.
package d.b.a.b;

import android.os.Bundle;
import android.util.Log;

public class a {

    /** Logs a warning. */
    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a verbose message. */
    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    /** The response code in a store answer. */
    public static int b(Bundle bundle, String tag) {
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    /** The debug message in a store answer. */
    public static String a(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }
}
