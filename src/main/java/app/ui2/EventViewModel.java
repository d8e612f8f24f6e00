/*
 * ViewModel holding one MutableLiveData for observers; as a ViewModel it outlives configuration
 * changes of its owner.
 */
package app.ui2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class EventViewModel extends ViewModel {
	public final MutableLiveData liveData;

	public EventViewModel() {
		new MutableLiveData();
		liveData = new MutableLiveData();
	}
}
