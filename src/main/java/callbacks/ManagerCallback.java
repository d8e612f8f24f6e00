/*
 * A RecyclerView scroll listener that pauses the manager's image loader while a fling settles and
 * resumes it when scrolling stops.
 */
package callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.image2.ImageLoaderManager;

/**
 * Scroll listener bound to the image loader manager that created it: image loads wait while a
 * fling settles the list and go on once it stops.
 */
public final class ManagerCallback extends RecyclerView.OnScrollListener {

    public final ImageLoaderManager manager;

    public final int kind;

    public ManagerCallback(ImageLoaderManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging matches neither branch, so a loader paused by a fling stays paused if the user
        // grabs the list before it goes idle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            manager.imageLoader.resume();
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            manager.imageLoader.pause();
        }
    }
}
