// Stand-in for PayPal Magnes' I/O helper (lib.android.paypal.com.magnessdk.IoUtils): quiet close.
package lib.android.paypal.com.magnessdk;

import java.io.Closeable;

import lib.android.paypal.com.magnessdk.logging.DebugLog;

public final class IoUtils {
    public static void close(Class<?> tag, Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            DebugLog.log(tag, 3, e);
        }
    }
}
