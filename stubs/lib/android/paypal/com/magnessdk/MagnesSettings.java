// Stand-in for PayPal Magnes' settings (lib.android.paypal.com.magnessdk.MagnesSettings): the app context and source id.
package lib.android.paypal.com.magnessdk;

import android.content.Context;

public final class MagnesSettings {
    private final Context context;

    private MagnesSettings(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getMagnesSource() {
        return 0;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public MagnesSettings build() {
            return new MagnesSettings(context);
        }
    }
}
