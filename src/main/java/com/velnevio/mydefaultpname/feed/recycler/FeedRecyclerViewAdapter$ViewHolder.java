/*
 * Holds the views of one feed row. ButterKnife fills its fields from the row layout, and a tap
 * anywhere on the row is forwarded to the adapter's item click listener.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.csievents.R;

public class FeedRecyclerViewAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * The binding looks up each id as optional, so a field whose id is absent from the inflated
     * layout stays null. Which fields are set therefore depends on the row layout used.
     */
    @BindView(R.id.secondary_layout_holder) View secondaryLayoutHolder;
    @BindView(R.id.row_bookmarked_iv) ImageView bookmarked;
    @BindView(R.id.continuable) ImageView continuable;
    @BindView(R.id.row_filesize_tv) TextView filesize;
    @BindView(R.id.row_icon_iv) ImageView thumbnail;
    @BindView(R.id.row_subhead_tv) TextView subhead;
    @BindView(R.id.row_timestamp_tv) TextView timestamp;
    @BindView(R.id.row_title_tv) TextView title;
    @BindView(R.id.app_user_comment_block) View appUserCommentBlock;
    @BindView(R.id.ic_like) ImageView heart;
    @BindView(R.id.row_switch)
    Switch compoundButton;
    @BindView(R.id.position_tv)
    TextView position;
    @BindView(R.id.row_cell)
    View cell;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.row_extra_tv)
    TextView extra;
    @BindView(R.id.row_image_iv)
    ImageView image;
    @BindView(R.id.row_likes) TextView rowLikes;
    @BindView(R.id.row_like) TextView rowLike;
    @BindView(R.id.row_like_iv) ImageView rowLikeImage;
    @BindView(R.id.row_comment) TextView rowComment;
    @BindView(R.id.row_comment_iv) ImageView rowCommentImage;
    @BindView(R.id.row_share) TextView rowShare;
    @BindView(R.id.row_share_iv) ImageView rowShareImage;
    @BindView(R.id.commentsHolder) LinearLayout commentsHolder;

    @BindView(R.id.feed_user_block) View appUserBlock;
    public final FeedItemAdapter adapter;
    /**
     * Fixed when the holder is created. onClick instead reads getAdapterPosition, which follows
     * later moves.
     */
    public final int itemPosition;

    public FeedRecyclerViewAdapter$ViewHolder(View v, FeedItemAdapter adapter, int itemPosition) {
        super(v);
        this.adapter = adapter;
        this.itemPosition = itemPosition;
        ButterKnife.bind(this, v);
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes null as the AdapterView because there is no list view here. getAdapterPosition
        // returns RecyclerView.NO_POSITION (-1) if the item was removed before the click was
        // handled.
        adapter.itemClickListener.onItemClick(null, this.itemView, getAdapterPosition(), getItemId());
    }
}
