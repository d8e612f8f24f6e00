/*
 * Maps a poster to the header text of its section, chosen by the mode fixed at construction. Text
 * modes return the poster's field as it is; letter modes return one upper-cased character.
 */
package sectiontitles;

import com.velnevio.mydefaultpname.posters.PosterData;

import app.recycler.sections.Formatter2;
import app.util.StringUtils;

/**
 * Section header of a poster row, by the list's section mode: its day, its times, its number, its
 * room, its session, or the first letter of its title or of its presenter's last name.
 */
public final class SectionTitleByMode implements Formatter2 {

	public final int mode;

	public SectionTitleByMode(int mode) {
		this.mode = mode;
	}

	@Override
	public String call(Object obj) {
		PosterData poster = (PosterData) obj;
		switch (mode) {
			case 2:
				return poster.getPosterSessionName();
			case 3:
				return poster.getPosterStartTime();
			case 4:
				return poster.getPosterNumber();
			case 5:
				return poster.getRoom();
			case 7:
				return poster.getPosterDate();
			case 8:
				return poster.getPosterStartTime() + " - " + poster.getPosterEndTime();
			case 9:
				return firstLetter(poster.getPosterPresenterLastname());
			// Any mode not listed above, including 0, 1 and 6, groups by the first letter of the
			// sort title.
			default:
				return firstLetter(poster.getPosterTitleSorting());
		}
	}

	private static String firstLetter(String text) {
		// Empty text gives an empty header, and "apple" gives "A".
		return StringUtils.isNotEmpty(text) ? text.substring(0, 1).toUpperCase() : "";
	}
}
