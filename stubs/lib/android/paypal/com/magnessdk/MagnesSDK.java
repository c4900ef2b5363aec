// Stand-in for PayPal Magnes' entry point (lib.android.paypal.com.magnessdk.MagnesSDK): keeps the settings set up.
package lib.android.paypal.com.magnessdk;

public final class MagnesSDK {
    private static MagnesSDK instance;
    private MagnesSettings settings;

    public static synchronized MagnesSDK getInstance() {
        if (instance == null) instance = new MagnesSDK();
        return instance;
    }

    public void setUp(MagnesSettings settings) {
        this.settings = settings;
    }
}
