/*
 * Immutable value holding a delay, an upper limit and a set of flags, with equality and hashing
 * based on all three fields. The hash folds each long field into an int by XORing its high and low
 * halves, then mixes in each part with the multiplier 1000003.
 */
package transport.scheduling;

import java.util.Set;

public final class ConfigValue {

  public final long delta;

  public final long maxAllowedDelay;

  public final Set flags;

  public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
    this.delta = delta;
    this.maxAllowedDelay = maxAllowedDelay;
    this.flags = flags;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConfigValue) {
      ConfigValue that = (ConfigValue) o;
      // Flags must be non-null, because both equals and hashCode call methods on the set.
      return delta == that.delta && maxAllowedDelay == that.maxAllowedDelay && flags.equals(that.flags);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return (((int) (delta ^ delta >>> 32) ^ 1000003) * 1000003 ^ (int) (maxAllowedDelay >>> 32 ^ maxAllowedDelay)) * 1000003 ^ flags.hashCode();
  }

  @Override
  public final String toString() {
    return "ConfigValue{delta=" + delta + ", maxAllowedDelay=" + maxAllowedDelay + ", flags=" + flags + "}";
  }
}
