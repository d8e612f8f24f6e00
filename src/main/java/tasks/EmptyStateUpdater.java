/*
 * A Runnable that pairs a target object with a kind. run casts the target to the class the kind
 * expects and calls it, so a mismatched target throws ClassCastException. Kinds not listed do
 * nothing.
 */
package tasks;

import app.exhibitor.list.ExhibitorDisplayFragment;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.glance.ScrollToNowRunnable;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;

/**
 * A view update posted to the UI thread; kind picks what is updated on the target.
 * Kind 1: the content manager tells that nothing is downloaded.
 * Kind 18: the glance screen, once its data is laid out, scrolls to the current hour.
 * Kind 22: the exhibitor details refresh the booth's notes.
 */
public final class EmptyStateUpdater implements Runnable {
	public final Object target;
	public final int kind;

	public EmptyStateUpdater(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void run() {
		switch (kind) {
			case 1: {
				SearchContentActivity activity = (SearchContentActivity) target;
				// Both strings are resolved from the activity's resources when run executes.
				activity.showAlert(activity.getString(R.string.content_manager), activity.getString(R.string.no_downloaded_content));
				break;
			}
			case 18:
				// ScrollToNowRunnable gets this updater itself rather than the target.
				new ScrollToNowRunnable(this).run();
				break;
			case 22:
				((ExhibitorDisplayFragment) target).refreshNotes();
				break;
		}
	}
}
