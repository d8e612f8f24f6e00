/*
 * A menu row bound to a Conference, whose constructor installs a DisplayOptions action built from
 * the row itself.
 */
package app.nav;

import com.velnevio.mydefaultpname.conference.Conference;

import app.feed.ui.DisplayOptions;

public final class MenuEventItem extends ExpandableGroup {

	public final Conference conference;
	
	public MenuEventItem(String str, Conference conference) {
		super(str);
		
		this.action = new DisplayOptions(this, 14);
		this.conference = conference;
	}
}
