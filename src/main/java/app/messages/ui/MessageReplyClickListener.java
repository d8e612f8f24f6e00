/*
 * Forwards each click, with the clicked view, to the reply method of the MessageDetailsActivity
 * given at construction.
 */
package app.messages.ui;

import android.view.View;

import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;

public final class MessageReplyClickListener implements View.OnClickListener {
    public final MessageDetailsActivity activity;

    public MessageReplyClickListener(MessageDetailsActivity messageDetailsActivity) {
        this.activity = messageDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.reply(view);
    }
}
