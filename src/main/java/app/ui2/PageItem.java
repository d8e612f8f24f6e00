/*
 * Wraps one page entry for the event info list; the adapter reads its label.
 */
package app.ui2;

import com.velnevio.mydefaultpname.pages.PageData;

public final class PageItem {
	public PageData page;
}
