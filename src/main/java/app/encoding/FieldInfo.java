/*
 * forName gives a field an empty, immutable annotation map. The other constructor keeps the map it
 * is passed by reference, without copying it.
 */
package app.encoding;

import java.util.Collections;
import java.util.Map;

/**
 * Names one field of an encoded type, with its annotations (such as its ProtoField tag) keyed by
 * annotation class.
 */
public final class FieldInfo {
    public final String name;
    public final Map properties;

    public FieldInfo(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldInfo forName(String name) {
        return new FieldInfo(name, Collections.emptyMap());
    }
}
