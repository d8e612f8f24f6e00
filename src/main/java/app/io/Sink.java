/*
 * Implementations map a key to its file, accept a key together with its writer for storing, and
 * clear a list passed as a plain Object.
 */
package app.io;

import java.io.File;

import app.encode.Key;
import app.work.ContainerWorkBuilder;

/**
 * Files written under a key, and the list that collects them.
 */
public interface Sink {
    File getFile(Key key);

    void onStore(Key key, ContainerWorkBuilder writer);

    void clearList(Object list);
}
