package app.ui2;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds one live data value for the event screen.
 */
public final class EventViewModel extends j0_2 {
	public final MutableLiveData liveData;

	public EventViewModel() {
		new MutableLiveData();
		liveData = new MutableLiveData();
	}
}
