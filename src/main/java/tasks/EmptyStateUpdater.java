package tasks;

import app.exhibitor.list.ExhibitorDisplayFragment;

/**
 * A view update posted to the UI thread; kind picks what is updated on the target.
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
			case 22:
				((ExhibitorDisplayFragment) target).refreshNotes();
				break;
		}
	}
}
