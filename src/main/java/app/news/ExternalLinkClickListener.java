/*
 * Opens a news item's external link when the view is clicked. It hands the search activity and the
 * item's exURL value to Navigator.openLink, and reads that value at click time.
 */
package app.news;

import android.view.View;

import app.intents.Navigator;

import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class ExternalLinkClickListener implements android.view.View.OnClickListener {
  public final NewsSearchActivity activity;
  public final NewsData news;

  public ExternalLinkClickListener(NewsSearchActivity activity, NewsData news) {
    this.activity = activity;
    this.news = news;
  }

  public void onClick(View v) {
    Navigator.openLink(this.activity, this.news.getExURL());
  }
}
