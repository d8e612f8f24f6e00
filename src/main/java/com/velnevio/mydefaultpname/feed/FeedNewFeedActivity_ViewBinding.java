/*
 * Butter Knife binding for FeedNewFeedActivity. The constructor finds, casts and stores every
 * required view, including the photo preview, in the activity's fields and routes post clicks to
 * postComment. unbind clears all of them plus the click listener and can run only once.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class FeedNewFeedActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public FeedNewFeedActivity target;

    /**
     * Held separately so the listener can still be detached after target.post is nulled.
     */
    public View postView;

    public FeedNewFeedActivity_ViewBinding(FeedNewFeedActivity target, View root) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(root, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.commentIcon = Utils.findRequiredViewAsType(root, R.id.feed_comment_icon,
            "field 'commentIcon'", ImageView.class);
        target.commentText = Utils.findRequiredViewAsType(root, R.id.feed_comment_text, "field 'commentText'",
            TextView.class);

        // The split find-then-cast lets a missing view or a wrong type name both the post field
        // and its click method in the error.
        target.post = Utils.castView(
            Utils.findRequiredView(root,  R.id.post, "field 'post' and method 'postComment'"),
            R.id.post, "field 'post'", TextView.class);
        postView = target.post;
        // Debouncing ignores a second tap that comes before the first is handled, so one quick
        // double tap creates one post, not two.
        postView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) { target.postComment(clickedView); }
        });

        // The photo preview is required; a layout without comment_picture fails at bind time.
        target.commentPicture = Utils.findRequiredViewAsType(root, R.id.comment_picture,
            "field 'commentPicture'", ImageView.class);

        target.newComment = Utils.findRequiredViewAsType(root, R.id.new_comment, "field 'newComment'",
            EditText.class);
        target.characterCountLayout = Utils.findRequiredViewAsType(root, R.id.character_count_layout,
            "field 'characterCountLayout'", LinearLayout.class);
        target.charsRemainingTV = Utils.findRequiredViewAsType(root, R.id.chars_remaining_textview,
            "field 'charsRemainingTV'", TextView.class);
        target.charsUsedTV = Utils.findRequiredViewAsType(root, R.id.chars_used_textview, "field 'charsUsedTV'",
            TextView.class);
        target.slashTV = Utils.findRequiredViewAsType(root, R.id.slash_textview, "field 'slashTV'",
            TextView.class);
    }

    @Override
    public final void unbind() {
        FeedNewFeedActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that a second call throws above.
        this.target = null;

        target.toolbar = null;
        target.commentIcon = null;
        target.commentText = null;

        target.post = null;

        target.commentPicture = null;

        target.newComment = null;
        target.characterCountLayout = null;
        target.charsRemainingTV = null;
        target.charsUsedTV = null;
        target.slashTV = null;

        // Detaches the click handler so the view stops referencing the activity.
        postView.setOnClickListener(null);
        postView = null;
    }
}
