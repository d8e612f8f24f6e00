/*
 * Extends file matching with a choice of Glide EncodeStrategy, given the current Options2.
 */
package app.encode;

import com.bumptech.glide.load.EncodeStrategy;

public interface FileEncoder extends FileMatcher {

    EncodeStrategy getEncodeStrategy(Options2 options);

}
