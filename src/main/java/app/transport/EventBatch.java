/*
 * Immutable holder of a name and an untyped list of items; the list reference is stored exactly as
 * passed in.
 */
package app.transport;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class EventBatch {
  public static final int DEFAULT;

  public final String name;

  public final List items;

  static {
    DEFAULT = 0;
    Collections.unmodifiableList(new ArrayList<>());
  }

  public EventBatch(final String name, final List items) {
    this.name = name;
    this.items = items;
  }
}
