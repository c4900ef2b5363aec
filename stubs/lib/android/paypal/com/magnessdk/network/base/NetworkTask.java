// Stand-in for PayPal Magnes' network task (lib.android.paypal.com.magnessdk.network.base.NetworkTask): a request run on the SDK's pool.
package lib.android.paypal.com.magnessdk.network.base;

public abstract class NetworkTask implements Runnable {
    protected void submit() {
        ThreadPoolHolder.getInstance().execute(this);
    }
}
