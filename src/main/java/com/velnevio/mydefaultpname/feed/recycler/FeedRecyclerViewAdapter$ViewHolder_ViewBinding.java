/*
 * Fills and clears the row holder's view fields for ButterKnife. The constructor looks up each id
 * in the row view and stores the result on the holder. unbind drops all of those references and
 * may run only once per binding.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class FeedRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FeedRecyclerViewAdapter$ViewHolder target;

    public FeedRecyclerViewAdapter$ViewHolder_ViewBinding(FeedRecyclerViewAdapter$ViewHolder target, View source) {
        // The target is kept so that unbind can later clear the same holder.
        this.target = target;

        // Plain View lookups like this one return null for an absent id and need no cast, so any
        // kind of View can fill them.
        target.cell = source.findViewById(R.id.row_cell);
        target.secondaryLayoutHolder = source.findViewById(R.id.secondary_layout_holder);
        // Optional typed lookup: an absent id gives null. A view of the wrong type throws
        // IllegalStateException naming the quoted field description, so a layout mismatch shows up
        // at bind time.
        target.title = Utils.findOptionalViewAsType(source, R.id.row_title_tv, "field 'title'", TextView.class);
        target.thumbnail = Utils.findOptionalViewAsType(source, R.id.row_icon_iv, "field 'thumbnail'", ImageView.class);
        target.bookmarked = Utils.findOptionalViewAsType(source, R.id.row_bookmarked_iv, "field 'bookmarked'", ImageView.class);
        target.subhead = Utils.findOptionalViewAsType(source, R.id.row_subhead_tv, "field 'subhead'", TextView.class);
        target.filesize = Utils.findOptionalViewAsType(source, R.id.row_filesize_tv, "field 'filesize'", TextView.class);
        target.timestamp = Utils.findOptionalViewAsType(source, R.id.row_timestamp_tv, "field 'timestamp'", TextView.class);
        target.continuable = Utils.findOptionalViewAsType(source, R.id.continuable, "field 'continuable'", ImageView.class);
        target.position = Utils.findOptionalViewAsType(source, R.id.position_tv, "field 'position'", TextView.class);
        // The view at row_switch must be a Switch, or the typed lookup throws.
        target.compoundButton = Utils.findOptionalViewAsType(source, R.id.row_switch, "field 'compoundButton'", Switch.class);
        target.extra = Utils.findOptionalViewAsType(source, R.id.row_extra_tv, "field 'extra'", TextView.class);
        target.image = Utils.findOptionalViewAsType(source, R.id.row_image_iv, "field 'image'", ImageView.class);
        target.rowLikes = Utils.findOptionalViewAsType(source, R.id.row_likes, "field 'rowLikes'", TextView.class);
        target.rowLike = Utils.findOptionalViewAsType(source, R.id.row_like, "field 'rowLike'", TextView.class);
        target.rowLikeImage = Utils.findOptionalViewAsType(source, R.id.row_like_iv, "field 'rowLikeImage'", ImageView.class);
        target.rowComment = Utils.findOptionalViewAsType(source, R.id.row_comment, "field 'rowComment'", TextView.class);
        target.rowCommentImage = Utils.findOptionalViewAsType(source, R.id.row_comment_iv, "field 'rowCommentImage'", ImageView.class);
        target.rowShare = Utils.findOptionalViewAsType(source, R.id.row_share, "field 'rowShare'", TextView.class);
        target.rowShareImage = Utils.findOptionalViewAsType(source, R.id.row_share_iv, "field 'rowShareImage'", ImageView.class);
        target.commentsHolder = Utils.findOptionalViewAsType(source, R.id.commentsHolder, "field 'commentsHolder'", LinearLayout.class);
        // The user block and comment block are looked up untyped, like cell and line.
        target.appUserBlock = source.findViewById(R.id.feed_user_block);
        target.appUserCommentBlock = source.findViewById(R.id.app_user_comment_block);
        target.heart = Utils.findOptionalViewAsType(source, R.id.ic_like, "field 'heart'", ImageView.class);
        target.line = source.findViewById(R.id.line);
    }

    @Override
    public final void unbind() {
        // A local copy is taken so the field can be cleared first. A second unbind then finds null
        // and throws.
        FeedRecyclerViewAdapter$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the row's views be collected even while the holder object
        // is still referenced.
        target.cell = null;
        target.secondaryLayoutHolder = null;
        target.title = null;
        target.thumbnail = null;
        target.bookmarked = null;
        target.subhead = null;
        target.filesize = null;
        target.timestamp = null;
        target.continuable = null;
        target.position = null;
        target.compoundButton = null;
        target.extra = null;
        target.image = null;
        target.rowLikes = null;
        target.rowLike = null;
        target.rowLikeImage = null;
        target.rowComment = null;
        target.rowCommentImage = null;
        target.rowShare = null;
        target.rowShareImage = null;
        target.commentsHolder = null;
        target.appUserBlock = null;
        target.appUserCommentBlock = null;
        target.heart = null;
        target.line = null;
    }
}
