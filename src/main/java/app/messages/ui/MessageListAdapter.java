/*
 * Adapts a list of MessageData to list rows showing a title, a send date and a read or unread
 * circle. Count and items come from the public items list, not from the ArrayAdapter's own
 * storage. The inflater, layoutResId, dateFormat and items must all be set before the list asks
 * for rows. getView inflates a row once, caches its three TextViews in a MessageRowHolder tag and
 * reuses them when a view is recycled.
 */
package app.messages.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.messages.MessageData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.util.StringUtils;

public final class MessageListAdapter extends ArrayAdapter {
    public SimpleDateFormat dateFormat;
    public LayoutInflater inflater;
    public int layoutResId;
    public List<MessageData> items;

    public MessageListAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public final int getCount() {
        // A null items list throws here, so items must be assigned before the adapter is attached
        // to a list.
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return (MessageData) this.items.get(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView unreadView;
        TextView titleView;
        TextView subtitleView;
        MessageData messageData = (MessageData) this.items.get(i);
        // A new row is inflated without attaching it to the parent, as AdapterView adds rows
        // itself, and its views are looked up once.
        if (view == null) {
            view = this.inflater.inflate(this.layoutResId, viewGroup, false);
            unreadView = (TextView) view.findViewById(R.id.unreadIndicator);
            titleView = (TextView) view.findViewById(R.id.list_content);
            subtitleView = (TextView) view.findViewById(R.id.list_subhead);
            MessageRowHolder messageRowHolder = new MessageRowHolder();
            messageRowHolder.titleView = titleView;
            messageRowHolder.subtitleView = subtitleView;
            messageRowHolder.unreadView = unreadView;
            view.setTag(messageRowHolder);
        } else {
            // A recycled view is expected to carry the MessageRowHolder it got when it was
            // inflated.
            MessageRowHolder messageRowHolder2 = (MessageRowHolder) view.getTag();
            unreadView = messageRowHolder2.unreadView;
            titleView = messageRowHolder2.titleView;
            subtitleView = messageRowHolder2.subtitleView;
        }
        titleView.setText(messageData.getTitle());
        // The stored timestamp is in seconds; appending "000" to its text multiplies it by 1000 to
        // get milliseconds, so 1700000000 becomes 1700000000000.
        subtitleView.setText(this.dateFormat.format(new Date(Long.valueOf(messageData.getSentUnixTimeStamp() + "000").longValue())));
        // A non-empty viewed value counts as read and gets the unfilled circle; an empty one means
        // unread and gets the filled circle.
        if (StringUtils.isNotEmpty(messageData.getViewed())) {
            unreadView.setBackground(getContext().getDrawable(R.drawable.circle_tv_unfilled));
        } else {
            unreadView.setBackground(getContext().getDrawable(R.drawable.circle_tv));
        }
        return view;
    }
}
