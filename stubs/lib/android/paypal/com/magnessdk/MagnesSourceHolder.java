// Stand-in for PayPal Magnes' source holder (lib.android.paypal.com.magnessdk.MagnesSourceHolder), opaque to the collectors.
package lib.android.paypal.com.magnessdk;

public class MagnesSourceHolder {
}
