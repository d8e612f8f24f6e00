/*
 * Static helpers for an activity's system bar colours and for readable names of numeric
 * download-type codes used in messages. applyBarColors recolours the bars only when the foreground
 * colour is exactly white. getTypeName maps a fixed set of codes and falls back to a numbered
 * label.
 */
package calendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen colour and download-type label helpers.
 */
public final class CalendarHelper {

	private CalendarHelper() {
	}

	/**
	 * Colours the status and navigation bars with the navigation background colour when the
	 * navigation foreground colour is white, as the base activity does with the event colours.
	 */
	public static void applyBarColors(Activity activity, int foregroundColor, int backgroundColor) {
		Window window = activity.getWindow();
		// The bar colours set below take effect only with this flag; without it, setStatusBarColor
		// and setNavigationBarColor have no visible effect.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// This is an exact int comparison, so an off-white or translucent white foreground leaves
		// the bars untouched.
		if (foregroundColor == Color.WHITE) {
			window.setStatusBarColor(backgroundColor);
			window.setNavigationBarColor(backgroundColor);
		}
	}

	/**
	 * The name of a download type, for log and error messages, as the download events' subscribers
	 * use the codes; other codes are named by number.
	 */
	public static String getTypeName(int type) {
		switch (type) {
			case -100: return "Container";
			case 2: return "Poster";
			case 8: return "Config";
			case 14: return "Message";
			case 21: return "Task";
			case 26: return "Schedule";
			case 29: return "Todo";
			case 30: return "Feed";
			// An unlisted code such as 5 gives "Type 5".
			default: return "Type " + type;
		}
	}
}
