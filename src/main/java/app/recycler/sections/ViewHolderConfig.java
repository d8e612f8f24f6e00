/*
 * Mutable settings for a recycler row: its layout, the item list, one ViewBinder per row slot, and
 * an item click listener. Every slot starts out with one shared NoOpViewBinder, so unassigned
 * slots leave their views unchanged.
 */
package app.recycler.sections;

import android.widget.AdapterView;

import app.feed.ui.NoopItemClickListener;

import com.velnevio.csievents.R;

import java.util.List;

@SuppressWarnings({"unused", "Anonymous2MethodRef"})
public final class ViewHolderConfig {

    // The single instance shared by every binder slot below until a slot is reassigned.
    public final NoOpViewBinder hiddenBinder = new NoOpViewBinder();

    public int layoutId = R.layout.recycler_row;

    public List items;

    public ViewBinder sectionBinder = hiddenBinder;

    public ViewBinder titleBinder = hiddenBinder;

    public ViewBinder subtitleBinder = hiddenBinder;

    public ViewBinder dividerBinder = hiddenBinder;

    // Defaults to a NoopItemClickListener.
    public AdapterView.OnItemClickListener itemClickListener = new NoopItemClickListener(1);

    public ViewBinder footerBinder = hiddenBinder;

    public ViewBinder checkBinder = hiddenBinder;

    public ViewBinder actionBinder = hiddenBinder;
}
