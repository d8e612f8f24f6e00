/*
 * Builds the platform object at once from the content URI, its description and the link URI, which
 * may be null. InputContentInfo exists only from API 25, so this must not be constructed on older
 * devices.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Content an input method commits (API 25 and up), held as the platform's InputContentInfo.
 */
public final class PlatformInputContent {
    public final InputContentInfo info;

    public PlatformInputContent(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
