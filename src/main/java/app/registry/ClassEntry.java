/*
 * Pairs a model class with its FileMatcher; both fields are final.
 */
package app.registry;

import app.encode.FileMatcher;

public final class ClassEntry {
  public final Class<?> modelClass;

  public final FileMatcher factory;

  public ClassEntry(Class<?> modelClass, FileMatcher factory) {
    this.modelClass = modelClass;
    this.factory = factory;
  }
}
