/*
 * Builds a table from Material ordinals to switch case numbers: Slides gives 1, Handouts gives 2,
 * and every other constant stays 0.
 */
package app.dialogs;

import com.velnevio.mydefaultpname.dialogs.Material;

public abstract class MaterialSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Material.values().length];
        try {
            // Catching NoSuchFieldError lets the table still build if that constant is absent from
            // Material at runtime.
            mapping[Material.Slides.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Material.Handouts.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
