/*
 * Offers static argument checks that throw IllegalArgumentException or NullPointerException on
 * failure. It also holds two shared SerialExecutor instances built with the values 3 and 4.
 */
package app.util.io;

import executor.SerialExecutor;

public abstract class Preconditions {
    public static final SerialExecutor typeThree = new SerialExecutor(3);
    public static final SerialExecutor typeFour = new SerialExecutor(4);

    /**
     * The message comes first and the condition second, the reverse of a common argument order.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object arg) {
        checkNotNullWithMessage(arg, "Argument must not be null");
    }

    public static void checkNotNullWithMessage(Object arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
    }
}
