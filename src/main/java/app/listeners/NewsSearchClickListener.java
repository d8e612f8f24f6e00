/*
 * Each click starts NewsSearchActivity through CommonUtils from the clicked view's context, with
 * no extras passed.
 */
package app.listeners;

import android.view.View;

import app.db.CommonUtils;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class NewsSearchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        CommonUtils.startActivityOf(v.getContext(), NewsSearchActivity.class);
    }
}
