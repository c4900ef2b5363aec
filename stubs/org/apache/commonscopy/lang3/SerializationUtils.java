// Stand-in for the Jalvibex SDK's relocated copy of commons-lang3 (org.apache.commonscopy.lang3):
// hands on to the served org.apache.commons.lang3.SerializationUtils.
package org.apache.commonscopy.lang3;

import java.io.Serializable;

public final class SerializationUtils {
    private SerializationUtils() {
    }

    public static byte[] serialize(Serializable object) {
        return org.apache.commons.lang3.SerializationUtils.serialize(object);
    }

    public static <T> T deserialize(byte[] bytes) {
        return org.apache.commons.lang3.SerializationUtils.deserialize(bytes);
    }
}
