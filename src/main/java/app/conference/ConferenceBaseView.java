/*
 * Abstract DAO base that ties a Conference to a context-backed ORM DAO and exposes the inherited
 * backing object as a public field.
 */
package app.conference;

import android.content.Context;

import app.db.BaseOrmDao;
import com.velnevio.mydefaultpname.conference.Conference;

public abstract class ConferenceBaseView extends BaseOrmDao {
    public final Conference conference;
    /** The database helper that BaseOrmDao keeps as its backing. */
    public final Object helper;

    public ConferenceBaseView(final Context context, final Conference conference) {
        super(context);
        this.conference = conference;
        // Reads the backing that the superclass constructor set up, so this step only works after
        // super(context) has run.
        this.helper = backing;
    }
}
