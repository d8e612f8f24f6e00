/*
 * Immutable start and end pair in milliseconds, stored without any ordering check.
 */
package app.transport;

public final class TimeWindow {
  public final long startMillis;

  public final long endMillis;

  public TimeWindow(final long startMillis, final long endMillis) {
    this.startMillis = startMillis;
    this.endMillis = endMillis;
  }
}
