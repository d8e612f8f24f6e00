/*
 * Toggles the like on a feed item when its heart is clicked. It flips the flag, moves the like
 * count by one, recolors the heart, stores the feed, saves and starts a FeedLike sync, and posts a
 * FeedRefreshEvent. The view's tag must hold the FeedData.
 */
package app.feed.ui;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.sync.SyncData;

import androidx.core.content.ContextCompat;
import app.dao.EventEntityDao;
import org.greenrobot.eventbus.EventBus;
import app.intents.Navigator;
import app.scheduling2.AttendeeListController;
import sync.data.DatabaseHelper;
import app.util.ColorTheme;
import feedui.FeedRefreshEvent;

/**
 * 点击Feed上点赞图标的处理
 */
public final class FeedItemListener implements View.OnClickListener{

	public final AttendeeListController host;

	public final com.nostra13.universalimageloader.core.e_2 imageLoader;

	public FeedItemListener(AttendeeListController host, com.nostra13.universalimageloader.core.e_2 imageLoader2) {
		this.host = host;
		this.imageLoader = imageLoader2;
	}

	@Override
	public void onClick(View v) {
		FeedData feed = (FeedData) v.getTag();
		if (feed.isLiked()) {
			feed.setLiked(false);
			// For example, a liked feed with 5 likes becomes unliked with 4.
			feed.setLikeCount(feed.getLikeCount() - 1);
			if (v instanceof ImageView) {
				// An unliked heart takes the theme's background color from host.params; a liked
				// one takes the feed_like_heart color.
				ColorTheme boothTheme = (ColorTheme) this.host.params;
				com.bumptech.glide.e_2.D((ImageView) v, boothTheme.backgroundColor);
			}
		} else {
			feed.setLiked(true);
			feed.setLikeCount(feed.getLikeCount() + 1);
			if (v instanceof ImageView) {
				ImageView img = (ImageView) v;
				com.bumptech.glide.e_2.D(img, ContextCompat.getColor(v.getContext(), R.color.feed_like_heart));
			}
		}
		((EventEntityDao) this.host.attendeeFilter).updateRecord(feed);
		final com.nostra13.universalimageloader.core.e_2 imageLoader = this.imageLoader;
		// The sync record carries the feed GUID as its data ID and post data built from the
		// account details in imageLoader.b. It is saved through imageLoader.c before the
		// background sync starts with the same object.
		SyncData data = new SyncData();
		data.setDataId(feed.getGuid());
		data.setDataType("FeedLike");
		data.setPostData(feed.getSyncPostData((AccountDetails) imageLoader.b));
		((DatabaseHelper) imageLoader.c).saveSyncData(data);
		Navigator.syncInBackground((BaseActivity) imageLoader.a, data, null, null);
		EventBus.getDefault().post(new FeedRefreshEvent());
	}
}
