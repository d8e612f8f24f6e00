/*
 * Callback that writes one option's key bytes and value into a MessageDigest.
 */
package app.encode;

import java.security.MessageDigest;

public interface DigestUpdater {

    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);

}
