package com.velnevio.mydefaultpname.grabbag;

import android.widget.ScrollView;

import events.WidgetEvent;

/**
 * Kind 0 restores the scroll position, any other kind reloads the grid
 * when the widget event matches the shown grab bag.
 */
public final class GrabBagTask implements Runnable {

	public final int kind;

	public final GrabBagActivity activity;

	public final Object payload;

	public GrabBagTask(GrabBagActivity activity, Object payload, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.payload = payload;
	}

	@Override
	public final void run() {
		// Kind 0 expects an int[] of {x, y}; every other kind expects a WidgetEvent, so a
		// mismatched payload fails the cast.
		switch(this.kind) {
			case 0: {
				int[] position = (int[]) payload;
				ScrollView scrollView = activity.scrollView;
				scrollView.scrollTo(position[0], position[1]);
			}
			break;			
			default: {
				WidgetEvent evt = (WidgetEvent) payload;
				// The event id is the receiver of equals, so an event whose widget id is null
				// would throw here.
				if (evt.widgetId.equals(activity.grabBagWidgetId)) {
					// Old rows are removed first so the reload does not add a second copy of the
					// wall.
					activity.tiledWall.removeAllViews();
					activity.loadGrabBagGrid(evt.widgetId);
				}				
			}
			break;			
		}
	}

}
