/*
 * Placeholder loader that never loads an image and tolerates a null view; the kind field is stored
 * but not read here.
 */
package loaders;

import android.view.View;
import android.widget.ImageView;

import app.banner.BannerImageLoader;

/**
 * The banner loader a screen has until it sets up its own: there is no banner to show, so the
 * banner view is hidden.
 */
public final class DefaultBannerLoader implements BannerImageLoader {
    public final int kind;

    public DefaultBannerLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public void loadInto(ImageView imageView) {
        if (imageView != null) {
            // GONE rather than INVISIBLE, so the banner takes no layout space.
            imageView.setVisibility(View.GONE);
        }
    }
}
