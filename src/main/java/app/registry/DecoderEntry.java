/*
 * Ties a ResourceDecoder to a model class and a data class; the constructor takes the model class
 * before the data class.
 */
package app.registry;

import app.encode.ResourceDecoder;

public final class DecoderEntry {
  public final Class<?> dataClass;

  public final ResourceDecoder decoder;

  public final Class<?> modelClass;

  public DecoderEntry(Class<?> modelClass, Class<?> dataClass, ResourceDecoder decoder) {
    this.modelClass = modelClass;
    this.dataClass = dataClass;
    this.decoder = decoder;
  }
}
