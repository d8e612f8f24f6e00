/*
 * Pairs a data class with its FileEncoder; both fields are final.
 */
package app.registry;

import app.encode.FileEncoder;

public final class EncoderEntry {
  public final Class<?> dataClass;

  public final FileEncoder encoder;

  public EncoderEntry(Class<?> dataClass, FileEncoder encoder) {
    this.dataClass = dataClass;
    this.encoder = encoder;
  }
}
