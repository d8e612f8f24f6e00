/*
 * Holds the activity as Object and casts it according to mode when the button is pressed, so the
 * mode must match the screen type or the cast throws.
 */
package listeners;

import android.content.DialogInterface;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;
import com.velnevio.mydefaultpname.messages.SendMessageActivity;
import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

/**
 * "Yes" button of a screen's confirmation dialog. Mode 0 deletes the shown meeting and queues the
 * deletion for sync, mode 5 deletes the shown todo; both close the screen. Mode 2 leaves the
 * send-message screen, dropping the typed message.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {

	public final Object activity;
	public final int mode;

	public ActivityClickListener(Object activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0: {
				MeetingActivity host = (MeetingActivity) activity;
				// The record is removed locally before createSyncable is called with the flag
				// true, using the application context rather than the finishing activity.
				host.meetingStore.deleteRecord(host.meeting);
				host.meeting.createSyncable(host.getApplicationContext(),
						new sync.data.DatabaseHelper(host.getApplicationContext(), host.getConference2()),
						host.getConference2(), true);
				host.finish();
				break;
			}
			case 5: {
				TodoDetailActivity host = (TodoDetailActivity) activity;
				host.todoStore.deleteRecord(host.todo);
				host.finish();
				break;
			}
			// Every mode other than 0 and 5 lands here, not only 2.
			default:
				SendMessageActivity.performBackPressed((SendMessageActivity) activity);
				break;
		}
	}
}
