// Stand-in for PayPal Magnes' constants (lib.android.paypal.com.magnessdk.MagnesConstants): the collection endpoint
// and the JSON keys and limits of the text and touch collectors. The endpoint is the setting "magnes.collection.url"
// (a system property), else PayPal's.
package lib.android.paypal.com.magnessdk;

public final class MagnesConstants {
    public static final class Endpoints {
        public enum Environment {
            PRODUCTION_JSON_URL("https://c.paypal.com/r/v1/device/client-metadata");

            public static final String URL_SETTING = "magnes.collection.url";
            private final String url;

            Environment(String url) {
                this.url = url;
            }

            public String getUrl() {
                return System.getProperty(URL_SETTING, url);
            }
        }
    }

    public enum EventName {
        REGULAR_TYPING_EVENT("rt"), PASTE_EVENT("pa"), AUTO_COMPLETE_EVENT("ac"), CUT_EVENT("ct"), BACKSPACE_EVENT("bs"),
        PRE_FILLED_EVENT("pf"), FLIGHT_TIME("ft"), TELEMETRY_EVENTS("te"), VIEW_ID("vi");

        private final String key;

        EventName(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }
    }

    public enum TouchTiming {
        MAXIMUM_PRECISION(100), UNINITIALIZED_TIME(-1), MAXIMUM_TIME_ALLOWED(60000), MAXIMUM_EVENT_COUNT(100), MAXIMUM_TOUCH_COUNT(20),
        START_TIME("ts"), END_TIME("te"), FORCE("f"), RADIUS("r"), TOUCH_LOCATION_X("x"), TOUCH_LOCATION_Y("y"), TOUCH_COUNT("tc"), TOUCH_EVENT("ev");

        private final long value;
        private final String key;

        TouchTiming(long value) {
            this.value = value;
            this.key = name();
        }

        TouchTiming(String key) {
            this.value = 0;
            this.key = key;
        }

        public float getPrecision() {
            return value;
        }

        public long getTime() {
            return value;
        }

        public int getCount() {
            return (int) value;
        }

        @Override
        public String toString() {
            return key;
        }
    }
}
