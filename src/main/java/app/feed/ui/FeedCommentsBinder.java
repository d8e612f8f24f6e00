/*
 * Fills a LinearLayout with one inflated row per feed comment after the first. Each row shows the
 * commenter's photo or initials avatar, full name and comment text in the configured color.
 * Commenters are found by looking up each comment's ID in the feed's user map, and each row
 * carries its user as its tag for the shared click listener.
 */
package app.feed.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.List;

import ui.badge.AvatarBuilderFactory;
import image.cache.ImageOptions;
import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import app.util.StringUtils;

/**
 * 根据评论的数量生成评论行（从第二条评论开始）
 */
public final class FeedCommentsBinder implements ViewBinder{

	public final ImageLoaderManager imageLoader;

	public final ImageOptions options;
	public final UserAvatarClickListener clickListener;
	public final int commentColor;

	public FeedCommentsBinder(ImageLoaderManager imageLoader2, ImageOptions options2,
			UserAvatarClickListener clickListener2, int commentColor2) {
		this.imageLoader = imageLoader2;
		this.options = options2;
		this.clickListener = clickListener2;
		this.commentColor = commentColor2;
	}

	@Override
	public final void bind(View view, Object data, int position) {
		FeedData feed = (FeedData) data;
		String[] comments = feed.getComments();
		List commentIds = feed.getCommentIds();
		LinearLayout commentHolder = (LinearLayout) view;
		// Clearing first keeps a recycled holder from stacking rows from an earlier feed on top of
		// the new ones.
		commentHolder.removeAllViews();
		if (comments.length > 1) {
			// Index 0 is skipped, so three comments produce two rows. commentIds must be at least
			// as long as comments, or get throws.
			for (int i = 1; i < comments.length; i++) {
				View item = ((LayoutInflater) view.getContext()
						.getSystemService("layout_inflater")).inflate(R.layout.feed_comment_body, null);
				item.setOnClickListener(clickListener);
				ImageView userIV = (ImageView) item
						.findViewById(R.id.feed_user_iv);
				TextView nameTV = (TextView) item
						.findViewById(R.id.feed_user_name);
				TextView commentTV = (TextView) item
						.findViewById(R.id.feed_user_comment);
				int i2 = this.commentColor;
				nameTV.setTextColor(i2);
				commentTV.setTextColor(i2);
				// 0 is View.VISIBLE.
				item.setVisibility(0);
				AppUser user = (AppUser) feed.getAppUsersMap()
						.get(commentIds.get(i));
				// The tag is null when the commenter is not in the map.
				item.setTag(user);
				if (user != null) {
					if (StringUtils.isNotEmpty(user.getPhoto())) {
						imageLoader.displayImageWithOptions(userIV,
								user.getPhoto(), options);
					} else {
						androidx.emoji2.text.o_2 builder = AvatarBuilderFactory
								.newBuilder();
						builder.a = 300;
						builder.b = 300;
						userIV.setImageDrawable(builder
								.a(user.getInitials()));
					}
					nameTV.setText(user.getFirstName() + " "
							+ user.getLastName());
				} else {
					// Unknown commenters get a blank image and name but still show their comment
					// text.
					userIV.setImageBitmap(null);
					nameTV.setText("");
				}
				commentTV.setText(comments[i]);
				commentHolder.addView(item);
			}
		}
	}

	@Override
	public void bound(View view) {
		View addcomment = ((LayoutInflater) view.getContext()
				.getSystemService("layout_inflater")).inflate(R.layout.feed_comment_body, null);
		((TextView) addcomment.findViewById(R.id.feed_user_name))
				.setTextColor(commentColor);
		// -1 is the ARGB color 0xFFFFFFFF, opaque white.
		addcomment.setBackgroundColor(-1);
	}
}
