/*
 * Builds the news screen once in onCreate: loadNews queries the stored items of the account's
 * event and sorts them by order, and each item gets an inflated row that bindRow fills. The rows
 * go straight into a LinearLayout, not a recycling list, so every item's views and thumbnails are
 * made up front. bindRow renders title and text as HTML, adds one tappable thumbnail per icon
 * name, and shows each link button only when its url is set.
 */
package com.velnevio.mydefaultpname.news;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.dao.EventEntityDao;
import app.db.SearchFilter;
import app.news.ExternalLinkClickListener;
import app.news.InternalLinkClickListener;
import app.news.NewsImageClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The event's news: each item with its title, date, text, pictures and links, in the feed's order.
 */
public class NewsSearchActivity extends BaseActivity {

	@Override
	public void setupViews() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_search);
		LinearLayout list = findViewById(R.id.news_list);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (NewsData news : loadNews()) {
			View row = inflater.inflate(R.layout.news_row, list, false);
			bindRow(row, news);
			list.addView(row);
		}
	}

	private List<NewsData> loadNews() {
		SearchFilter filter = new SearchFilter();
		filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
		// Copied into a new list so the sort never changes the list the dao returned.
		List<NewsData> items = new ArrayList<>((List<NewsData>) new EventEntityDao(this, 22).queryList(filter));
		// Ties keep their query order, since Collections.sort is stable; e.g. orders "10", "2" and
		// "x" come out as 2, 10, then x.
		Collections.sort(items, (a, b) -> Integer.compare(order(a), order(b)));
		return items;
	}

	private static int order(NewsData news) {
		try {
			return Integer.parseInt(news.getOrder());
		} catch (NumberFormatException e) {
			// A missing or non-numeric order sorts last; null lands here too, since parseInt
			// throws NumberFormatException for it.
			return Integer.MAX_VALUE;
		}
	}

	private void bindRow(View row, NewsData news) {
		((TextView) row.findViewById(R.id.news_title)).setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));
		((TextView) row.findViewById(R.id.news_date)).setText(news.getDateString());
		((TextView) row.findViewById(R.id.news_text)).setText(Html.fromHtml(news.getText() == null ? "" : news.getText()));

		LinearLayout images = row.findViewById(R.id.news_images);
		if (!TextUtils.isEmpty(news.getIcons())) {
			String[] imageNames = news.getIcons().split("@@@");
			// 64 dp in pixels, e.g. 128 at density 2.
			int size = Math.round(64 * getResources().getDisplayMetrics().density);
			for (int i = 0; i < imageNames.length; i++) {
				ImageView image = new ImageView(this);
				image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setOnClickListener(new NewsImageClickListener(this, news, imageNames, i));
				if (getCacheManager() != null) {
					// The name is appended to imageUrl with no separator, so imageUrl must end
					// where the name begins.
					getCacheManager().displayImage(image, news.getImageUrl() + imageNames[i]);
				}
				images.addView(image);
			}
		}

		View internalLink = row.findViewById(R.id.news_internal_link);
		internalLink.setVisibility(TextUtils.isEmpty(news.getIntURL()) ? View.GONE : View.VISIBLE);
		// Hidden buttons still get listeners, but a gone view gets no taps.
		internalLink.setOnClickListener(new InternalLinkClickListener(this, news));
		View externalLink = row.findViewById(R.id.news_external_link);
		externalLink.setVisibility(TextUtils.isEmpty(news.getExURL()) ? View.GONE : View.VISIBLE);
		externalLink.setOnClickListener(new ExternalLinkClickListener(this, news));
	}
}
