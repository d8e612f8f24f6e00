package app.ui2;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.y_2;

/**
 * Holds one live data value for the event screen.
 */
public final class EventViewModel extends j0_2 {
	public final y_2 liveData;

	public EventViewModel() {
		new y_2();
		liveData = new y_2();
	}
}
