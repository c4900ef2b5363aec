// Stand-in for PayPal Magnes' logger (lib.android.paypal.com.magnessdk.logging.DebugLog): Android log at the given priority.
package lib.android.paypal.com.magnessdk.logging;

import android.util.Log;

public final class DebugLog {
    public static void log(Class<?> tag, int priority, Throwable throwable) {
        Log.println(priority, tag.getSimpleName(), Log.getStackTraceString(throwable));
    }
}
