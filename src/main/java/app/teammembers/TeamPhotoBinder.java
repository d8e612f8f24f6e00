/*
 * Shows a TeamMember's photo in an ImageView through the shared image loader, using the options
 * given at construction. The view is hidden when the member has no photo.
 */
package app.teammembers;

import android.view.View;
import android.widget.ImageView;

import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import image.cache.ImageOptions;
import app.util.StringUtils;

/***
 * Binder for populating team photos in team lists.
 */
public final class TeamPhotoBinder implements ViewBinder {

    /**
     * Image loader.
     */
    public final ImageLoaderManager imageLoader;

    /**
     * Image options.
     */
    public final ImageOptions photoOptions;

    public TeamPhotoBinder(final ImageLoaderManager imageLoader, final ImageOptions photoOptions) {
        this.imageLoader = imageLoader;
        this.photoOptions = photoOptions;
    }

    @Override
    public final void bind(final View view, final Object item, final int position) {
        final TeamMember member = (TeamMember) item;
        final ImageView photo = (ImageView) view;

        if (StringUtils.isNotEmpty(member.getPhoto())) {
            // Visibility is set in both branches because a recycled view may still be hidden from
            // a previous member.
            photo.setVisibility(View.VISIBLE);
            imageLoader.displayImageWithOptions(
                    photo,
                    member.getPhoto(),
                    photoOptions
            );
        } else {
            // INVISIBLE rather than GONE keeps the photo's space, so rows with and without photos
            // keep the same layout.
            photo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bound(final View view) {
        final ImageView photo = (ImageView) view;
    }
}
