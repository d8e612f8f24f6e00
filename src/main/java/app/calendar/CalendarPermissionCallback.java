/*
 * Builds ProtoField annotation instances at runtime: set tag, then call build to get an anonymous
 * implementation that reports it.
 */
package app.calendar;

import java.lang.annotation.Annotation;

import app.proto.ProtoField;

/**
 * Builds the ProtoField annotation that gives an encoded field its protobuf tag number.
 */
public final class CalendarPermissionCallback {
    public int tag;

    public static CalendarPermissionCallback builder() {
        return new CalendarPermissionCallback();
    }

    public ProtoField build() {
        // The tag is copied here, so changing the builder after build leaves annotations already
        // built unchanged.
        final int fieldTag = tag;
        return new ProtoField() {
            @Override
            public int tag() {
                return fieldTag;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                // annotationType must report ProtoField so that code reading annotations treats
                // this object as one.
                return ProtoField.class;
            }
        };
    }
}
