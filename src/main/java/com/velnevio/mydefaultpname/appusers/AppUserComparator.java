/*
 * One comparator class serving three orderings chosen by type: 0 sorts AppUser and 1 sorts
 * AttendeeData by last name through a Collator, and 2 orders MaterialButtons inside a toggle
 * group. collatorOrGroup holds the Collator or the group to match. The int constructor leaves it
 * null, so a Collator must be assigned before type 0 or 1 compares anything.
 */
package com.velnevio.mydefaultpname.appusers;

import android.view.ViewGroup;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.text.Collator;
import java.util.Comparator;

public final class AppUserComparator implements Comparator {
	public final int type;
	public Object collatorOrGroup; // Collator if type=0/1, MaterialButtonToggleGroup otherwise

	public AppUserComparator(final int type) {
		this.type = type;
	}

	public AppUserComparator(final MaterialButtonToggleGroup group) {
		// Fixing type at 2 makes compare treat both arguments as buttons of this group.
		this.type = 2;
		this.collatorOrGroup = group;
	}

	@Override
	public int compare(final Object a, final Object b) {
		int i = 0;
		switch (type) {
		case 0:
			{
				final AppUser appUser = (AppUser) a;
				final AppUser appUser2 = (AppUser) b;
				i = ((Collator) collatorOrGroup).compare(appUser.getLastName(),
						appUser2.getLastName());
				return i;
			}
		case 1:
			return ((Collator) collatorOrGroup).compare(((AttendeeData) a).getLastName(),
					((AttendeeData) b).getLastName());
		default:
			break;
		}
		// Reached by any type other than 0 and 1.
		final MaterialButton materialButton = (MaterialButton) a;
		final MaterialButton materialButton2 = (MaterialButton) b;
		// Buttons are ordered by checked state, then by pressed state, then by child index in the group.
		int i2 = Boolean.valueOf(materialButton.isChecked()).compareTo(
				materialButton2.isChecked());
		// Boolean.compareTo puts false before true, so unchecked buttons sort first; a checked
		// button against an unchecked one gives a positive result.
		if (i2 == 0) {
			i2 = Boolean.valueOf(materialButton.isPressed())
					.compareTo(materialButton2.isPressed());
			if (i2 == 0) {
				final ViewGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) collatorOrGroup;
				// Last tie-break is the position in the group: children at indices 1 and 3 compare
				// as negative.
				i = Integer.valueOf(
						materialButtonToggleGroup.indexOfChild(materialButton))
						.compareTo(Integer.valueOf(materialButtonToggleGroup
								.indexOfChild(materialButton2)));
			} else {
				i = i2;
			}
		} else {
			i = i2;
		}
		return i;
	}

}
