/*
 * Adapts a feed list to a RecyclerView whose rows all come from one layout resource. The
 * constructor copies the items, the click listener, the layout id and about twenty view binders
 * out of a FeedAdapterConfig, and takes a LayoutInflater from the activity. onCreateViewHolder
 * inflates the layout, wraps it in a holder and lets each binder prepare its holder view through
 * bound(). onBindViewHolder then calls each binder's bind() with the holder view, the data and the
 * adapter position, and picks that data by the holder's itemPosition. getItemViewType reports 1
 * for every position.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.sections.NoOpViewBinder;
import app.recycler.sections.ViewBinder;
import app.feed.ui.FeedUserBinder2;
import app.feed.ui.FeedAdapterConfig;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.List;

public final class FeedItemAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The list reference is held as given, so it is the same object the activity passed in through
     * the config. Its size is the row count.
     */
    public final List items;
    /**
     * These binders share the no-op binder type, while the ones from timestampBinder on are
     * general ViewBinders. The appUserCommentBinder alone takes an AppUser as its data.
     */
    public final NoOpViewBinder titleBinder;
    public final AdapterView.OnItemClickListener
            itemClickListener;
    public final int layoutResId;
    public final NoOpViewBinder heartBinder;
    public final NoOpViewBinder thumbnailBinder;
    public final NoOpViewBinder lineBinder;
    /**
     * Taken from the activity's system service in the constructor, so inflated rows use the
     * activity context.
     */
    public final LayoutInflater inflater;
    public final NoOpViewBinder subheadBinder;
    public final NoOpViewBinder dateHeaderBinder;
    public final NoOpViewBinder footerBinder;
    public final ViewBinder timestampBinder;
    public final ViewBinder cellBinder;
    public final ViewBinder secondaryBinder;
    public final ViewBinder imageBinder;
    public final ViewBinder rowLikesBinder;
    public final ViewBinder rowLikeBinder;
    public final ViewBinder rowLikeImageBinder;
    public final ViewBinder rowShareBinder;
    public final ViewBinder rowShareImageBinder;
    public final ViewBinder rowCommentBinder;
    public final ViewBinder rowCommentImageBinder;
    public final ViewBinder commentsBinder;
    public final ViewBinder appUserBlockBinder;
    public final FeedUserBinder2 appUserCommentBinder;
    /**
     * When a holder's itemPosition is 0, this object is handed to every binder in place of a list
     * item. When it is 2, the app users are read from it.
     */
    public final FeedData feedData;

    /**
     * The constructor only reads the config's fields once, so later changes to those fields do not
     * reach this adapter. The binder objects and the list are still shared with the config.
     */
    public FeedItemAdapter(BaseRecyclerActivity baseRecyclerActivity, FeedAdapterConfig config) {
        this.items = config.feedItems;
        this.titleBinder = config.defaultBinder;
        this.itemClickListener = config.itemClickListener;
        this.layoutResId = config.layoutId;
        this.heartBinder = config.headerBinder;
        this.thumbnailBinder = config.footerBinder;
        this.lineBinder = config.emptyBinder;
        this.inflater = (LayoutInflater) baseRecyclerActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.subheadBinder = config.loadingBinder;
        this.dateHeaderBinder = config.errorBinder;
        this.footerBinder = config.retryBinder;
        this.timestampBinder = config.titleBinder;
        this.cellBinder = config.dateBinder;
        this.secondaryBinder = config.likesBinder;
        this.imageBinder = config.userBinder;
        this.rowLikesBinder = config.commentBinder;
        this.rowLikeBinder = config.photoBinder;
        this.rowLikeImageBinder = config.orgBinder;
        this.rowShareBinder = config.colorBinder;
        this.rowShareImageBinder = config.countBinder;
        this.rowCommentBinder = config.nameBinder;
        this.rowCommentImageBinder = config.actionBinder;
        this.commentsBinder = config.blockBinder;
        this.appUserBlockBinder = config.tagBinder;
        this.appUserCommentBinder = config.touchHelper;
        this.feedData = config.selectedFeed;
    }

    /**
     * Sets the view to GONE so it takes no space in the row layout. A null view is ignored, so
     * holders without that view can be passed in.
     */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 1 for every position, which onCreateViewHolder handles in its final branch.
     */
    @Override
    public final int getItemViewType(int position) {
        return 1;
    }

    /**
     * This runs once for each new holder, so each bound() call here happens once per holder. The
     * bind() calls in onBindViewHolder run every time a holder is reused for a row.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View view;
        FeedRecyclerViewAdapter$ViewHolder holder;
        if (viewType == 2) {
            // attachToRoot is false because RecyclerView adds the item view itself. Passing parent
            // still gives the root view layout params from the parent.
            view = inflater.inflate(layoutResId, parent, false);
            holder = new FeedRecyclerViewAdapter$ViewHolder(view, this, 2);
            appUserCommentBinder.bound(holder.appUserCommentBlock);
        } else if (viewType == 0) {
            view = inflater.inflate(layoutResId, parent, false);
            holder = new FeedRecyclerViewAdapter$ViewHolder(view, this, 0);
            cellBinder.bound(holder.cell);
            secondaryBinder.bound(holder.secondaryLayoutHolder);
            titleBinder.bound(holder.title);
            subheadBinder.bound(holder.subhead);
            thumbnailBinder.bound(holder.thumbnail);
            timestampBinder.bound(holder.timestamp);
            imageBinder.bound(holder.image);
            rowLikesBinder.bound(holder.rowLikes);
            rowLikeBinder.bound(holder.rowLike);
            rowLikeImageBinder.bound(holder.rowLikeImage);
            rowCommentBinder.bound(holder.rowComment);
            rowCommentImageBinder.bound(holder.rowCommentImage);
            rowShareBinder.bound(holder.rowShare);
            rowShareImageBinder.bound(holder.rowShareImage);
            appUserBlockBinder.bound(holder.appUserBlock);
        } else {
            view = inflater.inflate(layoutResId, parent, false);

            // This branch also passes commentsHolder to commentsBinder, which branch 0 leaves out.
            // Branch 2 prepares only the app user comment block.
            holder = new FeedRecyclerViewAdapter$ViewHolder(view, this, 1);
            cellBinder.bound(holder.cell);
            secondaryBinder.bound(holder.secondaryLayoutHolder);
            titleBinder.bound(holder.title);
            subheadBinder.bound(holder.subhead);
            thumbnailBinder.bound(holder.thumbnail);
            timestampBinder.bound(holder.timestamp);
            imageBinder.bound(holder.image);
            rowLikesBinder.bound(holder.rowLikes);
            rowLikeBinder.bound(holder.rowLike);
            rowLikeImageBinder.bound(holder.rowLikeImage);
            rowCommentBinder.bound(holder.rowComment);
            rowCommentImageBinder.bound(holder.rowCommentImage);
            rowShareBinder.bound(holder.rowShare);
            rowShareImageBinder.bound(holder.rowShareImage);
            commentsBinder.bound(holder.commentsHolder);
            appUserBlockBinder.bound(holder.appUserBlock);

        }

        return holder;
    }

    @Override
    public final int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return items.size();
    }

    /**
     * data is the position being bound, but most binders receive getAdapterPosition() instead.
     * That value can differ from data while adapter updates are still pending.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder i, int data) {
        // Get element from your dataset at this position and replace the contents of the view
        // with that element
        FeedRecyclerViewAdapter$ViewHolder holder = (FeedRecyclerViewAdapter$ViewHolder) i;

        // itemPosition selects the data for the row. 0 binds feedData itself, 2 binds one app
        // user, and any other value binds the list item at data.
        switch (holder.itemPosition) {
            case 0:
                cellBinder.bind(holder.title, feedData, holder.getAdapterPosition());
                secondaryBinder.bind(holder.secondaryLayoutHolder, feedData, holder.getAdapterPosition());
                titleBinder.bind(holder.title, feedData, holder.getAdapterPosition());
                heartBinder.bind(holder.heart, feedData, holder.getAdapterPosition());
                thumbnailBinder.bind(holder.thumbnail, feedData, holder.getAdapterPosition());
                lineBinder.bind(holder.line, feedData, holder.getAdapterPosition());
                subheadBinder.bind(holder.subhead, feedData, holder.getAdapterPosition());
                dateHeaderBinder.bind(holder.position, feedData, holder.getAdapterPosition());
                footerBinder.bind(holder.extra, feedData, holder.getAdapterPosition());
                timestampBinder.bind(holder.timestamp, feedData, holder.getAdapterPosition());
                imageBinder.bind(holder.image, feedData, holder.getAdapterPosition());
                rowLikesBinder.bind(holder.rowLikes, feedData, holder.getAdapterPosition());
                rowLikeBinder.bind(holder.rowLike, feedData, holder.getAdapterPosition());
                rowLikeImageBinder.bind(holder.rowLikeImage, feedData, holder.getAdapterPosition());
                rowShareBinder.bind(holder.rowShare, feedData, holder.getAdapterPosition());
                rowShareImageBinder.bind(holder.rowShareImage, feedData, holder.getAdapterPosition());
                rowCommentBinder.bind(holder.rowComment, feedData, holder.getAdapterPosition());
                rowCommentImageBinder.bind(holder.rowCommentImage, feedData, holder.getAdapterPosition());
                appUserBlockBinder.bind(holder.appUserBlock, feedData, holder.getAdapterPosition());
                break;
            case 2:
                // The row position is offset by one into the app user list: data 1 reads user 0
                // and data 3 reads user 2. A holder of this kind bound at position 0 would make
                // get(-1) throw.
                AppUser user = (AppUser) feedData.getAllAppUsers().get(data - 1);
                // Hides the feed-item views of the shared layout so only the comment block takes
                // space in this row.
                hide(holder.title);
                hide(holder.secondaryLayoutHolder);
                hide(holder.timestamp);
                hide(holder.image);
                hide(holder.rowLikes);
                hide(holder.thumbnail);
                hide(holder.heart);
                hide(holder.line);
                // This binder receives the raw data position, not getAdapterPosition().
                appUserCommentBinder.bind(holder.appUserCommentBlock, user, data);
                break;
            default:
                // items.get(data) throws if data is outside the list. The list must therefore not
                // shrink without a notify call to the adapter.
                Object item = items.get(data);
                cellBinder.bind(holder.cell, item, holder.getAdapterPosition());
                secondaryBinder.bind(holder.secondaryLayoutHolder, item, holder.getAdapterPosition());
                titleBinder.bind(holder.title, item, holder.getAdapterPosition());
                heartBinder.bind(holder.heart, item, holder.getAdapterPosition());
                thumbnailBinder.bind(holder.thumbnail, item, holder.getAdapterPosition());
                lineBinder.bind(holder.line, item, holder.getAdapterPosition());
                subheadBinder.bind(holder.subhead, item, holder.getAdapterPosition());
                dateHeaderBinder.bind(holder.position, item, holder.getAdapterPosition());
                footerBinder.bind(holder.extra, item, holder.getAdapterPosition());
                timestampBinder.bind(holder.timestamp, item, holder.getAdapterPosition());
                imageBinder.bind(holder.image, item, holder.getAdapterPosition());
                rowLikesBinder.bind(holder.rowLikes, item, holder.getAdapterPosition());
                rowLikeBinder.bind(holder.rowLike, item, holder.getAdapterPosition());
                rowLikeImageBinder.bind(holder.rowLikeImage, item, holder.getAdapterPosition());
                rowShareBinder.bind(holder.rowShare, item, holder.getAdapterPosition());
                rowShareImageBinder.bind(holder.rowShareImage, item, holder.getAdapterPosition());
                rowCommentBinder.bind(holder.rowComment, item, holder.getAdapterPosition());
                rowCommentImageBinder.bind(holder.rowCommentImage, item, holder.getAdapterPosition());
                commentsBinder.bind(holder.commentsHolder, item, holder.getAdapterPosition());
                appUserBlockBinder.bind(holder.appUserBlock, item, holder.getAdapterPosition());
                break;
        }
    }


}
