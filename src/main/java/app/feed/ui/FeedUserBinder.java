/*
 * Fills a feed row's comment block with the first commenter's avatar, name, organization and
 * comment text, or hides the block when the item has no comments. The first comment id is looked
 * up in the item's app-user map, and the AppUser found is stored as the block's tag. The click
 * listener attached in bound reads that tag to open the user's details; bound also sets the name
 * and organization colors.
 */
package app.feed.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import ui.badge.AvatarBuilderFactory;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;
import image.cache.ImageOptions;
import app.util3.NameFormatter;
import app.util.StringBuilderUtils;
import app.util.StringUtils;

public final class FeedUserBinder implements ViewBinder {
    public final ImageLoaderManager imageLoader;
    public final ImageOptions imageOptions;
    public final UserAvatarClickListener clickListener;
    public final int commentColor;
    public final int organizationColor;

    public FeedUserBinder(ImageLoaderManager imageLoader, ImageOptions imageOptions, UserAvatarClickListener clickListener, int commentColor, int organizationColor) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.clickListener = clickListener;
        this.commentColor = commentColor;
        this.organizationColor = organizationColor;
    }

    @Override
    public void bind(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        ImageView photo = (ImageView) view.findViewById(R.id.feed_user_iv);
        TextView name = (TextView) view.findViewById(R.id.feed_user_name);
        TextView organization = (TextView) view.findViewById(R.id.feed_user_org);
        // Set before the comment check, so it applies even when the block ends up hidden.
        organization.setTextColor(this.organizationColor);
        TextView comment = (TextView) view.findViewById(R.id.feed_user_comment);
        // Only the first comment is shown; with no comment ids the whole view is GONE and its
        // children keep whatever they held before.
        if (data.getCommentIds().size() > 0) {
            view.setVisibility(View.VISIBLE);
            AppUser appUser = (AppUser) data.getAppUsersMap().get(data.getCommentIds().get(0));
            // Set even when the lookup returns null, so a recycled row drops its old user and a
            // click on it does nothing.
            view.setTag(appUser);
            if (appUser != null) {
                // With a photo URL the loader fetches it; otherwise the factory builder gets 300
                // in both a and b, and the result of a(initials) becomes the drawable.
                if (StringUtils.isNotEmpty(appUser.getPhoto())) {
                    this.imageLoader.displayImageWithOptions(photo, appUser.getPhoto(), this.imageOptions);
                } else {
                    androidx.emoji2.text.o_2 avatarBuilder = AvatarBuilderFactory.newBuilder();
                    avatarBuilder.a = 300;
                    avatarBuilder.b = 300;
                    photo.setImageDrawable(avatarBuilder.a(appUser.getInitials()));
                }
                // First and last name are joined with one space, so "A" and "B" give "A B", then
                // passed with the pronouns and the TextView's text size to the formatter.
                name.setText(NameFormatter.formatNameWithPronouns(StringBuilderUtils.concat(appUser.getFirstName(), " ", appUser.getLastName()), appUser.getPronouns(), name.getTextSize()));
                organization.setText(appUser.getOrganization());
            } else {
                // With no matching user, the photo and both texts are blanked so no earlier user
                // shows in a recycled row.
                photo.setImageBitmap(null);
                name.setText("");
                organization.setText("");
            }
            // getComments must hold at least one entry whenever getCommentIds is non-empty, since
            // index 0 is read here.
            comment.setText(data.getComments()[0]);
            comment.setTextColor(this.commentColor);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        // The root and feed_user_block both get the listener, which reads the tag of whichever
        // view was clicked.
        view.setOnClickListener(this.clickListener);
        ((TextView) view.findViewById(R.id.feed_user_name)).setTextColor(this.commentColor);
        view.findViewById(R.id.feed_user_block).setOnClickListener(this.clickListener);
        ((TextView) view.findViewById(R.id.feed_user_org)).setTextColor(this.organizationColor);
    }
}
