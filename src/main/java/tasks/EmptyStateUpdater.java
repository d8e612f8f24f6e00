package tasks;

import app.exhibitor.list.ExhibitorDisplayFragment;
import com.velnevio.mydefaultpname.glance.ScrollToNowRunnable;

/**
 * A view update posted to the UI thread; kind picks what is updated on the target.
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
			case 18:
				new ScrollToNowRunnable(this).run();
				break;
			case 22:
				((ExhibitorDisplayFragment) target).refreshNotes();
				break;
		}
	}
}
