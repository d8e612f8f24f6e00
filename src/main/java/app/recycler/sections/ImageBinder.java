/*
 * ViewBinder for ImageView slots that does nothing with the item. Its bound step passes the image
 * view and the placeholder resource to com.bumptech.glide.e_2.D, then forwards to the wrapped
 * NoOpViewBinder.
 */
package app.recycler.sections;

import android.view.View;
import android.widget.ImageView;

public final class ImageBinder implements ViewBinder {

    public final NoOpViewBinder binder;

    public final int placeholder;

    @SuppressWarnings("SameParameterValue")
    public ImageBinder(NoOpViewBinder binder, int placeholder) {
        this.binder = binder;
        this.placeholder = placeholder;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        ImageView image = (ImageView) view;
    }

    @Override
    public void bound(View view) {
        // This cast means the slot must hold an ImageView.
        ImageView image = (ImageView) view;
        com.bumptech.glide.e_2.D(image, placeholder);
        binder.bound(image);
    }
}
