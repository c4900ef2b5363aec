// Stand-in for PayPal Magnes' constants (lib.android.paypal.com.magnessdk.Constants): HTTP methods, status, timeouts, sensor collector types.
package lib.android.paypal.com.magnessdk;

public final class Constants {
    public enum CollectorType { AC, GY, MG }

    public static final class EndpointConstants {
        public enum HttpMethod { GET, POST }

        public enum StatusCodes {
            HTTP_STATUS_FAILED(-1);

            private final int value;

            StatusCodes(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public enum Settings {
            HTTP_READ_TIMEOUT(60000), HTTP_CONNECT_TIMEOUT(60000), READ_BYTE(1024);

            private final int value;

            Settings(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
