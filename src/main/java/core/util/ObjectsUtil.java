/*
 * Static pass-throughs to java.util.Objects equality and varargs hashing.
 */
package core.util;

import java.util.Objects;

public abstract class ObjectsUtil {
    public static boolean equals(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int hash(Object... values) {
        return Objects.hash(values);
    }
}
