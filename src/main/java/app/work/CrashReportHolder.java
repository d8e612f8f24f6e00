package app.work;

import java.util.List;

import app.recycler.sections.Formatter2;

/**
 * A list of rows paired with the formatter that gives each row's section title; the sectioned
 * lists walk the items in order and start a header where the title changes.
 */
public class CrashReportHolder {
	public List items;
	public Formatter2 formatter;

	public CrashReportHolder(List items, Formatter2 formatter) {
		this.items = items;
		this.formatter = formatter;
	}
}
