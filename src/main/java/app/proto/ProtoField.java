/*
 * Annotation kept at run time, so a field's tag number can be read by reflection.
 */
package app.proto;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The protobuf tag number of an encoded field.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoField {
    int tag();
}
