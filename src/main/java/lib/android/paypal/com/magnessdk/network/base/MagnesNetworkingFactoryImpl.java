/*
 * Maps an HTTP method to a networking client. GET yields a GetNetworking, while POST and every
 * other method value yield a PostNetworking.
 */
package lib.android.paypal.com.magnessdk.network.base;

import lib.android.paypal.com.magnessdk.Constants.EndpointConstants.HttpMethod;

public final class MagnesNetworkingFactoryImpl implements MagnesNetworkingFactory {
    @Override
    public MagnesNetworking createHttpClient(HttpMethod method) throws Exception {
        switch (method) {
            case GET:
                return new GetNetworking();
            case POST:
            default:
                return new PostNetworking();
        }
    }
}
