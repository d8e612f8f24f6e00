/*
 * Function-style interface from one Object to another.
 */
package reactive;

/**
 * Maps one value to another; a hook may return the value unchanged.
 */
public interface ResultMapper {
    Object call(Object value);
}
