package app.poster;

import app.recycler.sections.Formatter2;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;

/**
 * Supplies a section title for each entry; mode 0 gives the activity's track filter, any other
 * mode its custom field value. The entry itself does not affect the result.
 */
public final class PosterTitleSource implements Formatter2 {

    public final int mode;
    public final PosterSearchActivity activity;

    public PosterTitleSource(PosterSearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final String call(Object param) {
        PosterData listEntry = (PosterData) param;
        switch (mode) {
            case 0:
                return this.activity.trackFilter;
            default:
                return this.activity.customFilter;
        }
    }
}
