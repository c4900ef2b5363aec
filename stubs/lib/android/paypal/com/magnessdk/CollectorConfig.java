// Stand-in for PayPal Magnes' collector configuration (lib.android.paypal.com.magnessdk.CollectorConfig):
// the delay before sensor readings are sent and the collector ids switched on.
package lib.android.paypal.com.magnessdk;

import java.util.HashSet;
import java.util.Set;

public class CollectorConfig {
    private final long delaySeconds;
    private final Set<Integer> enabled = new HashSet<>();

    public CollectorConfig(long delaySeconds, int... enabledIds) {
        this.delaySeconds = delaySeconds;
        for (int id : enabledIds) enabled.add(id);
    }

    long getDelaySeconds() {
        return delaySeconds;
    }

    boolean isEnabled(int id) {
        return enabled.contains(id);
    }
}
