/*
 * Binds a user row for a feed: a photo or initials avatar, full name, organization, and one
 * comment text picked by position. The constructor stores its third argument as orgColor, name as
 * nameColor and org as commentColor. bind and bound then apply these colors to different text
 * views.
 */
package app.feed.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;

import ui.badge.AvatarBuilderFactory;
import image.cache.ImageOptions;
import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import app.util.StringUtils;

/**
 * 设置头像和名字的
 */
public final class FeedUserBinder2 implements ViewBinder{
	public final ImageLoaderManager imageLoader;

	public final ImageOptions options;

	public final int orgColor;

	public final UserAvatarClickListener clickListener;

	public final int nameColor;

	public final int commentColor;
	public final String[] comments;

	public FeedUserBinder2(ImageLoaderManager imageLoader2, ImageOptions options2, int userIV_bgColor2,
			UserAvatarClickListener clickListener2, int name, int org,
			String[] comments) {
		this.imageLoader = imageLoader2;
		this.options = options2;
		this.orgColor = userIV_bgColor2;
		this.clickListener = clickListener2;
		this.nameColor = name;
		this.commentColor = org;
		this.comments = comments;
	}

	@Override
	public final void bind(View view, Object data, int position) {
		AppUser user = (AppUser) data;
		ImageView userIV = (ImageView) view
				.findViewById(R.id.feed_user_iv);
		TextView nameTV = (TextView) view
				.findViewById(R.id.feed_user_name);
		TextView orgTV = (TextView) view
				.findViewById(R.id.feed_user_org);
		// bind gives the organization text orgColor while bound gives it commentColor, so the
		// color shown comes from whichever of the two ran last.
		orgTV.setTextColor(this.orgColor);
		TextView commentTV = (TextView) view
				.findViewById(R.id.feed_user_comment);
		view.setTag(user);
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
		orgTV.setText(user.getOrganization());
		commentTV.setTextColor(this.nameColor);
		// position counts from 1 here: position 1 shows comments[0], the first comment, which
		// FeedCommentsBinder skips. position must lie between 1 and comments.length, or the index
		// throws.
		commentTV.setText(comments[position - 1]);
	}

	@Override
	public void bound(View view) {
		// The whole row becomes clickable, and through the tag set in bind the listener can reach
		// the user.
		view.setOnClickListener(clickListener);
		((TextView) view.findViewById(R.id.feed_user_name))
				.setTextColor(nameColor);
		((TextView) view.findViewById(R.id.feed_user_org))
				.setTextColor(commentColor);
	}
}
