/*
 * Turns scroll gestures over the side index into list jumps. onDown claims the touch so the
 * detector keeps sending scrolls. Each onScroll stores the finger position in BaseListFragment's
 * static touch fields, which every instance shares. It then maps the finger's height to a section
 * through the adapter's SectionIndexer and selects the row position the indexer gives for that
 * section.
 */
package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseListFragment;

/**
 * Scrolling a finger along the side index keeps the touch point in BaseListFragment.touchX and
 * touchY and jumps the list to the section at that height of the index.
 */
public final class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final BaseListFragment owner;
    public final int mode;

    public SideIndexGestureListener(BaseListFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * True, or the detector delivers no scroll events for this touch.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent event, float distanceX, float distanceY) {
        BaseListFragment.touchX = event.getX();
        BaseListFragment.touchY = event.getY();
        View sideIndex = owner.findViewWithId(R.id.sideIndex);
        // The fragment's list adapter must implement SectionIndexer, or this cast throws
        // ClassCastException.
        SectionIndexer indexer = (SectionIndexer) owner.getListAdapter();
        int sectionCount = indexer.getSections().length;
        // Skipped while the index has no height yet, which would divide by zero, or when there is
        // no section to jump to.
        if (sideIndex.getHeight() > 0 && sectionCount > 0) {
            // For example, a touch at 3/4 of the index height over 20 sections picks section 15.
            int section = (int) (BaseListFragment.touchY / sideIndex.getHeight() * sectionCount);
            // Clamps touches past either end. A y above the index gives a negative value, raised
            // to 0. A y at the very bottom gives sectionCount, lowered to the last section.
            section = Math.max(0, Math.min(section, sectionCount - 1));
            owner.getListView().setSelection(indexer.getPositionForSection(section));
        }
        return true;
    }
}
