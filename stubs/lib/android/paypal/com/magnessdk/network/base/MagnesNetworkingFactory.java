// Stand-in for PayPal Magnes' HTTP client factory interface (lib.android.paypal.com.magnessdk.network.base.MagnesNetworkingFactory).
package lib.android.paypal.com.magnessdk.network.base;

import lib.android.paypal.com.magnessdk.Constants.EndpointConstants.HttpMethod;

public interface MagnesNetworkingFactory {
    MagnesNetworking createHttpClient(HttpMethod method) throws Exception;
}
