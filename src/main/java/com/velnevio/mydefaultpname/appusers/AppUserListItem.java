/*
 * Wraps an AppUser as a generic list row by mapping user fields onto the slots of the base
 * ListItem: the formatted name is returned as the extra text, the organization as the code and the
 * photo URL as the category. wrap builds rows for other users with the same conference and flags.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.conference.Conference;

import app.listitems.ListItem;
import app.util.StringUtils;

public final class AppUserListItem extends ListItem {

	public AppUserListItem(AppUser u, Conference conference, int listFlags) {
		super(listFlags, conference);
		this.user = u;

	}

	public final AppUser user;

	@Override
	public final ListItem wrap(Object obj) {
		return new AppUserListItem((AppUser) obj, conference, flags);
	}

	@Override
	public final CharSequence getStyledTitle() {
		return null;
	}

	@Override
	public final String getLocation() {
		return "";
	}

	@Override
	public final String getExtra() {
		// Same name format as the search adapter: "Smith, Ann" when both parts are non-empty,
		// otherwise the two are joined with no separator, so a missing first name gives "Smith".
		return ((!user.getLastName().equals("") && !user.getFirstName()
					.equals("")) ? user.getLastName() + ", "
					+ user.getFirstName() : user.getLastName()
					+ user.getFirstName()
					);
	}

	@Override
	public final String getCode() {
		return user.getOrganization();
	}

	@Override
	public final void onBookmarkToggled() {

	}

	@Override
	public final String getCategory() {
		return user.getPhoto();
	}
	
	@Override
	public final int getDefaultHeight() {
		// Only rows that have this flag bit and a photo get 4; every other row gets 8. isExhibitor
		// uses the same test.
		if (hasFlag(33554432) && StringUtils.isNotEmpty(user.getPhoto())) {
			return 4;
		}
		return 8;
	}
	
	@Override
	public final boolean isPoster() {
		// True for any user with a non-empty organization.
		return StringUtils.isNotEmpty(user.getOrganization());
	}
	
	@Override
	public final boolean isExhibitor() {
		return hasFlag(33554432) && StringUtils.isNotEmpty(user.getPhoto());
	}
}
