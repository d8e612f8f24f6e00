/*
 * Holds the mutable setup for a feed list adapter: a row layout, the item list, the selected feed,
 * an item click listener and one ViewBinder slot per row part. The constructor points every binder
 * slot at one shared NoOpViewBinder, so a caller only needs to replace the slots it uses.
 */
package app.feed.ui;

import android.widget.AdapterView;

import app.recycler.sections.NoOpViewBinder;
import app.recycler.sections.ViewBinder;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.List;

public final class FeedAdapterConfig {
    public ViewBinder actionBinder;
    public ViewBinder blockBinder;
    public ViewBinder colorBinder;
    public ViewBinder commentBinder;
    public ViewBinder countBinder;
    public ViewBinder dateBinder;
    public final NoOpViewBinder defaultBinder;
    public final NoOpViewBinder emptyBinder;
    public final NoOpViewBinder errorBinder;
    public final NoOpViewBinder footerBinder;
    public final NoOpViewBinder headerBinder;
    public AdapterView.OnItemClickListener itemClickListener;
    public ViewBinder likesBinder;
    public final NoOpViewBinder loadingBinder;
    public ViewBinder nameBinder;
    public final NoOpViewBinder noopBinder;
    public ViewBinder orgBinder;
    public ViewBinder photoBinder;
    public final NoOpViewBinder retryBinder;
    public ViewBinder userBinder;
    public int layoutId;
    public List<?> feedItems;
    public FeedData selectedFeed;
    public ViewBinder tagBinder;
    public FeedUserBinder2 touchHelper;
    public ViewBinder titleBinder;

    public FeedAdapterConfig() {
        // One instance backs all the final NoOpViewBinder fields and every ViewBinder slot, so
        // they all refer to the same object until a slot is reassigned.
        NoOpViewBinder binder = new NoOpViewBinder();
        // Default row layout; callers may overwrite layoutId before the adapter uses it.
        this.layoutId = R.layout.recycler_row;
        this.defaultBinder = binder;
        this.headerBinder = this.defaultBinder;
        this.footerBinder = this.headerBinder;
        this.emptyBinder = this.footerBinder;
        // Mode 0 listener, whose onItemClick returns without acting.
        this.itemClickListener = new NoopItemClickListener(0);
        this.loadingBinder = this.emptyBinder;
        this.errorBinder = this.loadingBinder;
        this.retryBinder = this.errorBinder;
        this.noopBinder = this.retryBinder;
        this.actionBinder = this.noopBinder;
        this.blockBinder = this.noopBinder;
        this.colorBinder = this.noopBinder;
        this.commentBinder = this.noopBinder;
        this.countBinder = this.noopBinder;
        this.dateBinder = this.noopBinder;
        this.likesBinder = this.noopBinder;
        this.nameBinder = this.noopBinder;
        this.orgBinder = this.noopBinder;
        this.photoBinder = this.noopBinder;
        this.userBinder = this.noopBinder;
        this.tagBinder = this.noopBinder;
        this.titleBinder = this.noopBinder;
        // No touch helper by default; feedItems and selectedFeed also stay null until assigned.
        this.touchHelper = null;
    }
}
