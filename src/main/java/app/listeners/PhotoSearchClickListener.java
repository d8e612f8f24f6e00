/*
 * Click handler that opens the photo search screen through CommonUtils from the tapped view's
 * context.
 */
package app.listeners;

import android.view.View;

import app.db.CommonUtils;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;

public final class PhotoSearchClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        CommonUtils.startActivityOf(v.getContext(), PhotoSearchActivity.class);
    }
}
