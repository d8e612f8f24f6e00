/*
 * On click, opens MessageDetailsActivity for the held message, passing the message's GUID under
 * the "messageId" extra. The context for the Intent and the launch comes from the stored layout,
 * not from the clicked view.
 */
package app.home.countdown;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;

public final class MessageClickListener implements View.OnClickListener {
    public final LinearLayout layout;
    public final MessageData message;

    public MessageClickListener(LinearLayout layout, MessageData message) {
        this.layout = layout;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Context context = this.layout.getContext();
        MessageData message = this.message;
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra("messageId", message.getGuid());
        context.startActivity(intent);
    }
}
