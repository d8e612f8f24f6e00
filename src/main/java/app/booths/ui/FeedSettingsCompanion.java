/*
 * Groups a fetched list, the ORMLite DAO that writes it and its conference in three mutable,
 * raw-typed fields that are passed along together.
 */
package app.booths.ui;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;

import java.util.List;

/**
 * One booth fetch as BoothSyncTask stores it: the fetched booths, the booth table and the
 * conference they belong to.
 */
public final class FeedSettingsCompanion {
    public List fetched;
    public Dao dao;
    public Conference conference;
}
