/*
 * Checks how MessageListAdapter binds a MessageData to a message_list_row: the title, the sent
 * time and the read marker, and that a recycled row is bound anew. The adapter is built with its
 * fields set directly, and the test runs under a plain Application, so the app's own Application
 * does not start.
 */
package app.messages.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.messages.MessageData;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListAdapterTest {

    /**
     * sentSeconds is Unix seconds as text, and viewed is left null for a message not yet read.
     */
    private static MessageData message(String title, String sentSeconds, String viewed) {
        MessageData data = new MessageData();
        data.setTitle(title);
        data.setSentUnixTimeStamp(sentSeconds);
        data.setViewed(viewed);
        return data;
    }

    // Set up the way MessageSearchActivity sets it up (EEEE for its cccc, which only Android reads).
    private static MessageListAdapter adapter(Context context, MessageData... items) {
        MessageListAdapter adapter = new MessageListAdapter(context, R.layout.message_list_row);
        adapter.layoutResId = R.layout.message_list_row;
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.items = Arrays.asList(items);
        // Locale.US fixes the names of days and months, whatever the machine's locale.
        adapter.dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mm a", Locale.US);
        return adapter;
    }

    @Test
    public void rowShowsTitleSentDateAndWhetherTheMessageWasRead() {
        Context context = RuntimeEnvironment.getApplication();
        MessageListAdapter adapter = adapter(context,
                message("Keynote moved", "1700000000", null),
                message("Welcome", "1700000000", "1"));
        FrameLayout parent = new FrameLayout(context);

        View unread = adapter.getView(0, null, parent);
        assertEquals("Keynote moved", ((TextView) unread.findViewById(R.id.list_content)).getText().toString());
        // The seconds 1700000000 become 1700000000000 ms; formatting with the adapter's own format
        // keeps the expectation right in any time zone.
        assertEquals(adapter.dateFormat.format(new Date(1700000000000L)),
                ((TextView) unread.findViewById(R.id.list_subhead)).getText().toString());
        // An unread message gets the filled circle_tv marker; a read one, below, gets
        // circle_tv_unfilled.
        assertEquals(R.drawable.circle_tv,
                shadowOf(unread.findViewById(R.id.unreadIndicator).getBackground()).getCreatedFromResId());

        View read = adapter.getView(1, null, parent);
        assertEquals(R.drawable.circle_tv_unfilled,
                shadowOf(read.findViewById(R.id.unreadIndicator).getBackground()).getCreatedFromResId());
    }

    @Test
    public void recycledRowIsRebound() {
        Context context = RuntimeEnvironment.getApplication();
        // The second message is a day (86400 s) later and already read, so every bound value
        // differs from the first row's.
        MessageListAdapter adapter = adapter(context,
                message("First", "1700000000", null),
                message("Second", "1700086400", "1"));
        FrameLayout parent = new FrameLayout(context);

        View row = adapter.getView(0, null, parent);
        // Given the old row, the adapter returns it instead of inflating a new one, and its text
        // and marker must now show the second message.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Second", ((TextView) row.findViewById(R.id.list_content)).getText().toString());
        assertEquals(R.drawable.circle_tv_unfilled,
                shadowOf(row.findViewById(R.id.unreadIndicator).getBackground()).getCreatedFromResId());
    }
}
