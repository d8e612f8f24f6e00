/*
 * Combines a presentation number and title according to a format code.
 */
package com.velnevio.mydefaultpname.presentations;

import app.util.StringUtils;

public final class PresentationTitleFormatter {

	public final String numberFormat;
	public final boolean showNumber;
	
	public PresentationTitleFormatter(String numberFormat, boolean showNumber) {
		this.numberFormat = numberFormat;
		this.showNumber = showNumber;
	}
	
	public String formatTitle(String number, String title) {
		
		String formattedTitle;
		
		if (showNumber && StringUtils.isNotEmpty(number)) {
			
			// Example with number "12" and title "Intro": format "1" gives "(12) Intro", and "2"
			// gives "12. Intro". Any other format, including null, gives "Intro (12)". A hidden or
			// empty number gives just "Intro".
			if ("1".equals(numberFormat)) {
				formattedTitle = "(" + number + ") " + title;
				
			} else if ("2".equals(numberFormat)) {
				formattedTitle = number + ". " + title;

			} else {
				formattedTitle = title + " (" + number + ")";
				
			}

		} else {
			formattedTitle = title;
		}

		return formattedTitle;
	}
	
}
