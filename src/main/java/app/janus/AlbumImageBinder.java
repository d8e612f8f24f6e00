/*
 * Binds an app item's album link into an ImageView. If the link is non-empty, the view is set to
 * INVISIBLE and the image loader is asked to display the link, using the stored placeholder
 * options and a new DisplayOptions listener. Otherwise the view is set to GONE.
 */
package app.janus;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.janus.apps.JanusAppData;

import app.feed.ui.DisplayOptions;

import app.recycler.sections.ViewBinder;
import app.util.StringUtils;

public final class AlbumImageBinder implements ViewBinder {

    public final app.image2.ImageLoaderManager imageLoader;
    public final image.cache.ImageOptions placeholder;

    public AlbumImageBinder(app.image2.ImageLoaderManager imageLoader, image.cache.ImageOptions placeholder) {
        this.imageLoader = imageLoader;
        this.placeholder = placeholder;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        JanusAppData app = (JanusAppData)item;
        ImageView album = (ImageView)view;
        // An empty or missing album link takes the GONE branch, so the view takes no layout space.
        if (StringUtils.isNotEmpty(app.getAlbum())) {
            // INVISIBLE keeps the view's layout space while the load is underway.
            album.setVisibility(View.INVISIBLE);
            DisplayOptions listener = new DisplayOptions(28);
            String link = app.getAlbum();
            imageLoader.displayImageWithOptionsAndListener(album, link, placeholder, listener);
        } else {
            album.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView)view;
    }

}
