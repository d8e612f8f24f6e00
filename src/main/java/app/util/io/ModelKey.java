/*
 * Combines three Class objects into one value key, with equality and hash code taken from all
 * three. The first two classes must be non-null before equals or hashCode is called; the third may
 * be null. The no-argument constructor leaves every field null, so the fields must be set before
 * the key is compared.
 */
package app.util.io;

/**
* A class for creating a key using three Class objects.
*/
public final class ModelKey {
  public Class firstClass;
  public Class secondClass;
  public Class<?> thirdClass;

  public ModelKey(Class firstClass, Class secondClass, Class<?> thirdClass) {
    this.firstClass = firstClass;
    this.secondClass = secondClass;
    this.thirdClass = thirdClass;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;

    ModelKey that = (ModelKey) o;

    if (!firstClass.equals(that.firstClass))
      return false;
        if (!secondClass.equals(that.secondClass)) {
            return false;
        }

        // Objects.equals treats two null third classes as equal.
        if (!java.util.Objects.equals(thirdClass, that.thirdClass)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // With hash codes 1, 2 and 3, result is 31*1+2 = 33, and the return value is 31*33+3 =
        // 1026.
        int result = (31 * firstClass.hashCode()) + secondClass.hashCode();
        return (31 * result) + (thirdClass != null ? thirdClass.hashCode() : 0);
    }

    public String toString() {
        // The text shows only the first two classes.
        return "MultiClassKey{first=" + this.firstClass + ", second=" + this.secondClass + '}';
    }

    public ModelKey() {
    }
}
