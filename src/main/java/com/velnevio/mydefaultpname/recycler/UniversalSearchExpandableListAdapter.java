/*
 * Groups the public view fields of one universal search row under an outer class that has no
 * members of its own. ButterKnife fills each annotated field with the view of the given id from
 * the row it is bound to. The adapter then reads and sets these fields directly.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.csievents.R;

/**
 * Holds the row view holder of the universal search list, which UniversalSearchExpandableAdapter
 * binds.
 */
public final class UniversalSearchExpandableListAdapter {

    /**
     * The views of one universal search row. Each group inflates its own layout, so views missing
     * from a row layout stay null.
     */
    public static final class UniversalItem {
        /**
         * The fields are public and non-final so the binder can assign them and the adapter can
         * reach them without accessors.
         */
        @BindView(R.id.row_icon_iv) public ImageView thumbnail;
        @BindView(R.id.row_pretitle_tv) public TextView preTitle;
        @BindView(R.id.row_title_tv) public TextView title;
        @BindView(R.id.row_bookmarked_iv) public ImageView bookmarked;
        /**
         * audio is typed as a plain View, so only View methods such as visibility are open on it.
         */
        @BindView(R.id.has_audio_image) public View audio;
        @BindView(R.id.row_visited_iv) public ImageView visited;
        @BindView(R.id.row_subhead_tv) public TextView subhead;
        @BindView(R.id.row_second_subhead_tv) public TextView secondSubhead;
        @BindView(R.id.row_timestamp_tv) public TextView timestamp;
        @BindView(R.id.row_filesize_tv) public TextView filesize;
        @BindView(R.id.continuable) public View continuable;
        @BindView(R.id.row_extra_tv) public TextView extra;
        @BindView(R.id.badgeHolder) public View badgeHolder;
        @BindView(R.id.badge1) public ImageView badge1;
        @BindView(R.id.badge2) public ImageView badge2;
        @BindView(R.id.row_cell) public View cell;
        @BindView(R.id.secondary_layout_holder) public View secondaryLayoutHolder;
        /**
         * Typed as Switch even though it is named compoundButton, so readers get Switch's checked
         * state and listener methods.
         */
        @BindView(R.id.row_switch) public Switch compoundButton;
        @BindView(R.id.row_image_iv) public ImageView image;
        @BindView(R.id.row_likes) public TextView rowLikes;
        @BindView(R.id.row_like) public TextView rowLike;
        @BindView(R.id.row_like_iv) public ImageView rowLikeImage;
        @BindView(R.id.row_share) public TextView rowShare;
        @BindView(R.id.row_share_iv) public ImageView rowShareImage;
        @BindView(R.id.row_comment) public TextView rowComment;
        @BindView(R.id.row_comment_iv) public ImageView rowCommentImage;
        /**
         * comment1 holds the comments container, a LinearLayout, rather than a single comment
         * view.
         */
        @BindView(R.id.commentsHolder) public LinearLayout comment1;
        @BindView(R.id.feed_user_block) public View appUserBlock;
        /**
         * The body WebView and its container, webViewContainer, are bound as separate fields.
         */
        @BindView(R.id.bodyWebview) public WebView webView;
        @BindView(R.id.moreInfoTitle) public TextView titlem;
        @BindView(R.id.arrow_iv) public ImageView arrowView;
        @BindView(R.id.webViewContainer) public View webViewContainer;
        /**
         * secondSubheadm is bound to the more-info coloured bar, which is a plain View, unlike the
         * TextView secondSubhead.
         */
        @BindView(R.id.moreInfoColoredBar) public View secondSubheadm;
    }
}
