/*
 * Creates a RowHolder for each inflated row and looks up seven fixed view ids in it. The view at
 * each index is paired with the binder at the same index of binders(). Each binder gets bound once
 * when a holder is created and bind for every item shown, and a row click goes to the config's
 * item click listener.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.sections.ViewBinder;
import app.recycler.sections.ViewHolderConfig;

import com.velnevio.csievents.R;

import java.util.List;

/**
 * List adapter driven by a ViewHolderConfig: each row inflates the config's layout and every
 * binder fills its view of the row. A binder whose view the layout lacks is skipped.
 */
public final class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RowHolder> {
    public List items;
    private final ViewHolderConfig config;
    private final LayoutInflater inflater;

    public RecyclerAdapter(Context context, ViewHolderConfig config) {
        this.config = config;
        // The adapter keeps the config's list reference, not a copy, so changes to that list show
        // after the usual notify calls.
        this.items = config.items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowHolder holder = new RowHolder(inflater.inflate(config.layoutId, parent, false));
        for (int i = 0; i < holder.views.length; i++) {
            if (holder.views[i] != null) {
                binders()[i].bound(holder.views[i]);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Object item = items.get(position);
        ViewBinder[] binders = binders();
        for (int i = 0; i < holder.views.length; i++) {
            if (holder.views[i] != null) {
                binders[i].bind(holder.views[i], item, position);
            }
        }
        // The position is read at click time, so a row moved since binding reports where it is.
        holder.itemView.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            // NO_POSITION means the row was removed or is not yet laid out, so the click is
            // dropped.
            if (clicked != RecyclerView.NO_POSITION) {
                config.itemClickListener.onItemClick(null, v, clicked, clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    // In the order of RowHolder.IDS.
    private ViewBinder[] binders() {
        // Builds a new array on each call; its seven entries are matched to IDS index by index.
        return new ViewBinder[]{config.sectionBinder, config.footerBinder, config.subtitleBinder,
                config.titleBinder, config.checkBinder, config.actionBinder, config.dividerBinder};
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        static final int[] IDS = {R.id.row_title_tv, R.id.row_subhead_tv, R.id.row_icon_iv,
                R.id.row_bookmarked_iv, R.id.row_check_iv, R.id.row_action_iv, R.id.row_switch};
        final View[] views = new View[IDS.length];

        RowHolder(View itemView) {
            super(itemView);
            for (int i = 0; i < IDS.length; i++) {
                // findViewById returns null for ids the layout lacks, and those null entries are
                // what the binding loops skip.
                views[i] = itemView.findViewById(IDS[i]);
            }
        }
    }
}
