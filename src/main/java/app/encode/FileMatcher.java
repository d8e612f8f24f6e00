/*
 * Tests whether an object and a file match, given the current Options2.
 */
package app.encode;

import java.io.File;

public interface FileMatcher  {

    boolean matches(Object object, File file, Options2 options);

}
