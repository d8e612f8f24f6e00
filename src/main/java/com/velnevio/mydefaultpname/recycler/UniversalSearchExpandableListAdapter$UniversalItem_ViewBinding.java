/*
 * Fills a UniversalItem's view fields from a row view and later clears them. ButterKnife's
 * findOptionalViewAsType returns null when the id is absent and casts the view otherwise, so any
 * subset of these views may be present. unbind nulls every field, so the item stops holding the
 * row's views. A binding can be unbound only once, because the target reference is cleared on the
 * first call and checked on entry.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

/**
 * The ButterKnife binding of UniversalItem: every lookup is optional, because each group inflates
 * its own row layout.
 */
public class UniversalSearchExpandableListAdapter$UniversalItem_ViewBinding implements Unbinder {
    /**
     * Public and non-final; unbind sets it to null, which marks the binding as used.
     */
    public UniversalSearchExpandableListAdapter.UniversalItem target;

    public UniversalSearchExpandableListAdapter$UniversalItem_ViewBinding(UniversalSearchExpandableListAdapter.UniversalItem target, View source) {
        this.target = target;

        // The quoted text only names the field in the error thrown when a found view has the wrong
        // class, for example a TextView under row_icon_iv.
        target.thumbnail = Utils.findOptionalViewAsType(source, R.id.row_icon_iv, "field 'thumbnail'", ImageView.class);
        target.preTitle = Utils.findOptionalViewAsType(source, R.id.row_pretitle_tv, "field 'preTitle'", TextView.class);
        target.title = Utils.findOptionalViewAsType(source, R.id.row_title_tv, "field 'title'", TextView.class);
        target.bookmarked = Utils.findOptionalViewAsType(source, R.id.row_bookmarked_iv, "field 'bookmarked'", ImageView.class);
        // Plain findViewById does no class check: the result is cast to the field's type on
        // assignment, so a wrong view type fails with ClassCastException and a missing id leaves
        // null.
        target.audio = source.findViewById(R.id.has_audio_image);
        target.visited = Utils.findOptionalViewAsType(source, R.id.row_visited_iv, "field 'visited'", ImageView.class);
        target.subhead = Utils.findOptionalViewAsType(source, R.id.row_subhead_tv, "field 'subhead'", TextView.class);
        target.secondSubhead = Utils.findOptionalViewAsType(source, R.id.row_second_subhead_tv, "field 'secondSubhead'", TextView.class);
        target.timestamp = Utils.findOptionalViewAsType(source, R.id.row_timestamp_tv, "field 'timestamp'", TextView.class);
        target.filesize = Utils.findOptionalViewAsType(source, R.id.row_filesize_tv, "field 'filesize'", TextView.class);
        target.continuable = source.findViewById(R.id.continuable);
        target.extra = Utils.findOptionalViewAsType(source, R.id.row_extra_tv, "field 'extra'", TextView.class);
        target.badgeHolder = source.findViewById(R.id.badgeHolder);
        target.badge1 = Utils.findOptionalViewAsType(source, R.id.badge1, "field 'badge1'", ImageView.class);
        target.badge2 = Utils.findOptionalViewAsType(source, R.id.badge2, "field 'badge2'", ImageView.class);
        target.cell = source.findViewById(R.id.row_cell);
        target.secondaryLayoutHolder = source.findViewById(R.id.secondary_layout_holder);
        // compoundButton is null on rows whose layout has no row_switch.
        target.compoundButton = Utils.findOptionalViewAsType(source, R.id.row_switch, "field 'compoundButton'", Switch.class);
        target.image = Utils.findOptionalViewAsType(source, R.id.row_image_iv, "field 'image'", ImageView.class);
        target.rowLikes = Utils.findOptionalViewAsType(source, R.id.row_likes, "field 'rowLikes'", TextView.class);
        target.rowLike = Utils.findOptionalViewAsType(source, R.id.row_like, "field 'rowLike'", TextView.class);
        target.rowLikeImage = Utils.findOptionalViewAsType(source, R.id.row_like_iv, "field 'rowLikeImage'", ImageView.class);
        target.rowShare = Utils.findOptionalViewAsType(source, R.id.row_share, "field 'rowShare'", TextView.class);
        target.rowShareImage = Utils.findOptionalViewAsType(source, R.id.row_share_iv, "field 'rowShareImage'", ImageView.class);
        target.rowComment = Utils.findOptionalViewAsType(source, R.id.row_comment, "field 'rowComment'", TextView.class);
        target.rowCommentImage = Utils.findOptionalViewAsType(source, R.id.row_comment_iv, "field 'rowCommentImage'", ImageView.class);
        // Field names and ids differ here and below: comment1 reads commentsHolder, and titlem
        // reads moreInfoTitle.
        target.comment1 = Utils.findOptionalViewAsType(source, R.id.commentsHolder, "field 'comment1'", LinearLayout.class);
        target.appUserBlock = source.findViewById(R.id.feed_user_block);
        target.webView = Utils.findOptionalViewAsType(source, R.id.bodyWebview, "field 'webView'", WebView.class);
        target.titlem = Utils.findOptionalViewAsType(source, R.id.moreInfoTitle, "field 'titlem'", TextView.class);
        target.arrowView = Utils.findOptionalViewAsType(source, R.id.arrow_iv, "field 'arrowView'", ImageView.class);
        target.webViewContainer = source.findViewById(R.id.webViewContainer);
        target.secondSubheadm = source.findViewById(R.id.moreInfoColoredBar);
    }

    @Override
    public final void unbind() {
        // The target is read into a local before the field is cleared, so the nulling below still
        // reaches the item.
        UniversalSearchExpandableListAdapter.UniversalItem target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the item's references to the row, so the views can be
        // collected while the item lives on.
        target.thumbnail = null;
        target.preTitle = null;
        target.title = null;
        target.bookmarked = null;
        target.audio = null;
        target.visited = null;
        target.subhead = null;
        target.secondSubhead = null;
        target.timestamp = null;
        target.filesize = null;
        target.continuable = null;
        target.extra = null;
        target.badgeHolder = null;
        target.badge1 = null;
        target.badge2 = null;
        target.cell = null;
        target.secondaryLayoutHolder = null;
        target.compoundButton = null;
        target.image = null;
        target.rowLikes = null;
        target.rowLike = null;
        target.rowLikeImage = null;
        target.rowShare = null;
        target.rowShareImage = null;
        target.rowComment = null;
        target.rowCommentImage = null;
        target.comment1 = null;
        target.appUserBlock = null;
        target.webView = null;
        target.titlem = null;
        target.arrowView = null;
        target.webViewContainer = null;
        target.secondSubheadm = null;
    }
}
