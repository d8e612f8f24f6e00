/*
 * Each constructor sets kind and only the fields of its role, leaving the rest null, so a method
 * works only on an instance built for its role. The pool methods need pool, creator and resetter,
 * which only the three-argument constructor sets. The bookmark methods read the flags of item, and
 * toggleBookmark also needs repository and factory set before it is called. It reloads the
 * presentation, flips and saves it, records a SyncData row through the factory's owner, and then
 * starts the background sync with the factory's target as the Context.
 */
package app.work;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationTaskFactory;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;

import app.bookmark.Bookmarkable;
import app.intents.Navigator;
import core.util.ObjectPool;
import sync.data.DatabaseHelper;

/**
 * One class for the roles its callers give it; the constructor picks the role and the kind:
 * kind 0 carries the conference whose home widgets a FeedActivity of kind 10 opens;
 * kind 1 is a pool that makes its instances through a factory and resets them when released;
 * kind 2 labels a section reader of a transport stream with its MIME type;
 * kind 8 is the bookmark of one presentation (item, repository and factory are set by
 * PresentationTaskFactory); kind 21 is picked input content below API 25.
 */
public final class ContainerWorkBuilder implements Pools.Pool<Object>, Bookmarkable {
    /**
     * Fixed at 0, 1 or 2 by the typed constructors; the int and Uri constructors take it from the
     * caller.
     */
    public final int kind;

    public Conference conference;

    public ObjectPool pool;
    public FactoryPools.Factory creator;
    public FactoryPools.Resetter resetter;

    public String mimeType;

    public Uri contentUri;
    public ClipDescription description;
    public Uri linkUri;

    public Presentation item;
    public PresentationRepository repository;
    /** A PresentationTaskFactory of kind 3: its target is the Context, its owner the sync store. */
    public PresentationTaskFactory factory;

    public ContainerWorkBuilder(Conference conference) {
        this.kind = 0;
        this.conference = conference;
    }

    /**
     * Pool role: acquire and release forward to pool and fall back on creator and resetter.
     */
    public ContainerWorkBuilder(ObjectPool pool, FactoryPools.Factory creator, FactoryPools.Resetter resetter) {
        this.kind = 1;
        this.pool = pool;
        this.creator = creator;
        this.resetter = resetter;
    }

    public ContainerWorkBuilder(String mimeType) {
        this.kind = 2;
        this.mimeType = mimeType;
    }

    /**
     * Sets only kind; item, repository and factory are assigned afterwards by the caller.
     */
    public ContainerWorkBuilder(int kind) {
        this.kind = kind;
    }

    public ContainerWorkBuilder(Uri contentUri, int kind, ClipDescription description, Uri linkUri) {
        this.kind = kind;
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    /** A pooled instance, or a new one from the factory when the pool is empty. */
    @Override
    public Object acquire() {
        Object instance = pool.acquire();
        // Example: on an empty pool acquire gives null, so creator.create() supplies a new
        // instance instead.
        return instance != null ? instance : creator.create();
    }

    /** Resets the instance before it goes back; false when the pool is full. */
    @Override
    public boolean release(Object instance) {
        // The reset runs before releaseSafe, so an instance the full pool turns away has still
        // been reset.
        resetter.reset(instance);
        return pool.releaseSafe(instance);
    }

    @Override
    public boolean isBookmarkBlocked() {
        return item.isBlockFav();
    }

    @Override
    public boolean isBookmarked() {
        return item.isBookmarked();
    }

    @Override
    public boolean isLocked() {
        // The lock is the presentation's external favourite flag, not its block flag.
        return item.isExternalFav();
    }

    /**
     * Flips the stored bookmark, saves the presentation and queues the change for the server,
     * then starts the background sync.
     */
    @Override
    public void toggleBookmark() {
        try {
            // Reloading first makes the flip start from the stored state rather than from a stale
            // copy.
            repository.dao.refresh(item.getPresentationData());
        } catch (SQLException e) {
            // The change is made on the copy in memory.
        }
        item.toggleBookmark();
        repository.savePresentation(item);

        SyncData sync = new SyncData();
        sync.setDataId(item.getId());
        sync.setDataType("PresentationData");
        // The post data is read after the toggle and save, so it carries the new bookmark state.
        sync.setPostData(item.getSyncPostData());
        ((DatabaseHelper) factory.owner).saveSyncData(sync);
        // The background sync starts only after the SyncData row has been saved through the owner.
        Navigator.syncInBackground((Context) factory.target, sync, null, null);
    }
}
