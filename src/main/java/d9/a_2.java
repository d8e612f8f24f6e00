/*
 * Single-method interface taking a MediaMetadataRetriever and an untyped source object.
 */
package d9;

import android.media.MediaMetadataRetriever;

/**
 * Hands a media source of some kind to a MediaMetadataRetriever before frames are read from it.
 */
public interface a_2 {
    void p(MediaMetadataRetriever retriever, Object source);
}
