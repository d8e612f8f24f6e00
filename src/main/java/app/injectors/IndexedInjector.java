/*
 * Meets the injector contract for screens with nothing to inject; the index only labels the error
 * message.
 */
package app.injectors;

import java.util.Objects;

import dagger.android.AndroidInjector;

/**
 * The injector of a screen that has no injected fields; index names the screen (5 is the LMS
 * login), and injecting only checks that the target is there.
 */
public final class IndexedInjector implements AndroidInjector {

    public final int index;

    public IndexedInjector(int index) {
        this.index = index;
    }

    @Override
    public void inject(Object instance) {
        // A null target throws NullPointerException with a message such as "target of injector 5".
        Objects.requireNonNull(instance, "target of injector " + index);
    }
}
