/*
 * Immutable bundle of a TimeWindow, an untyped event list, a RetryPolicy and a token. Each is
 * stored by reference exactly as passed to the constructor.
 */
package app.transport;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class TransportPayload {

  public static final int DEFAULT;

  public final TimeWindow metadata;

  public final List events;

  public final RetryPolicy retryPolicy;

  public final String token;

  static {
    DEFAULT = 0;
    Collections.unmodifiableList(new ArrayList<>());
  }

  public TransportPayload(final TimeWindow metadata, final List events, final RetryPolicy retryPolicy,
      final String token) {
    this.metadata = metadata;
    this.events = events;
    this.retryPolicy = retryPolicy;
    this.token = token;
  }
}
