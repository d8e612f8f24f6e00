// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, served only by
// Google's Maven repository, not Maven Central), which the image cropper library's screens use.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
