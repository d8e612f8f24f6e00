/*
 * Opens NewsTraverseActivity for one image of a news item when the view is clicked. Each listener
 * is bound to one position in the shared imageNames array. The new screen gets that image name and
 * the whole NewsData in its intent extras.
 */
package app.news;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.news.NewsTraverseActivity;

public final class NewsImageClickListener implements android.view.View.OnClickListener {
  public final int index;
  public final String[] imageNames;
  public final NewsSearchActivity activity;
  public final NewsData news;

  public NewsImageClickListener(NewsSearchActivity activity, NewsData news,
      String[] imageNames, int index) {
    this.activity = activity;
    this.news = news;
    this.imageNames = imageNames;
    this.index = index;
  }

  public void onClick(View v) {
    // index must lie within imageNames, otherwise the click throws ArrayIndexOutOfBoundsException.
    String imageName = this.imageNames[this.index];

    Intent imgIntent = new Intent(activity, NewsTraverseActivity.class);
    imgIntent.putExtra("imageName", imageName);
    // NewsData must be storable as an intent extra for this putExtra overload to accept it.
    imgIntent.putExtra("newsData", this.news);
    activity.startActivity(imgIntent);
  }
}
