package app.banner;

import android.widget.ImageView;

/**
 * Interface listener for loading image into ImageView
 *
 */

public interface BannerImageLoader {

    /**
     * Loading an image for ImageView
     *
     */
    void loadInto(ImageView imageView);
}
