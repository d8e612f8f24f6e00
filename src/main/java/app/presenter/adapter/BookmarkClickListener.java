package app.presenter.adapter;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.presentations.Presentation;

/**
 * Toggles a presentation row's bookmark and its icon.
 */
public final class BookmarkClickListener implements View.OnClickListener {
    public final PresentationListAdapter adapter;
    public final Presentation presentation;

    public BookmarkClickListener(PresentationListAdapter adapter, Presentation presentation) {
        this.adapter = adapter;
        this.presentation = presentation;
    }

    @Override
    public void onClick(View view) {
        // The icon shows the state after the toggle.
        if (presentation.isBookmarked()) {
            adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231004");
        } else {
            adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231005");
        }
        presentation.toggleBookmark();
    }
}
