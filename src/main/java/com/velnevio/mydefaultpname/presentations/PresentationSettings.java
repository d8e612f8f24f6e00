/*
 * Holds presentation display settings with their defaults. Lombok's @Data adds getters, setters,
 * equals, hashCode and toString for every field, and showDateTime() turns the text flag into a
 * boolean. Integer.MAX_VALUE line counts mean no limit, and fields without an initializer stay
 * null or false until the JSON sets them.
 */
package com.velnevio.mydefaultpname.presentations;

import java.io.Serializable;

import lombok.Data;

/**
 * The presentation list and schedule settings of the event JSON. A settings object the JSON
 * leaves out is a new instance, so every field starts at a value the screens can use.
 */
@Data
public class PresentationSettings implements Serializable {

    /** Date pattern of the day buttons on large screens. */
    private String presentationDayButtonFormat = "EEEE";

    /** Date pattern of the day buttons on phones. */
    private String presentationDayButtonPhoneFormat = "EEE";

    /** Date pattern of My Plan's day buttons on large screens. */
    private String myPlanDayButtonFormat = "EEEE";

    /** Date pattern of My Plan's day buttons on phones. */
    private String myPlanDayButtonPhoneFormat = "EEE";

    /** Lines of a session title in lists; unlimited unless set. */
    private int numberOfSessionLines = Integer.MAX_VALUE;

    /** Lines of a super session title in lists; unlimited unless set. */
    private int numberOfSuperSessionLines = Integer.MAX_VALUE;

    /** 0 hides a super session's time line; 2 shows it in the list header. */
    private int superSessionTimeDisplayMode = 1;

    /**
     * Both feature switches start off, since boolean fields default to false.
     */
    private boolean superSessionsEnabled;

    private boolean tabbedBrowseByDayEnabled;

    private String browseBySuperSessionLabel = "";

    /** Codes of the presentations the browse-by-title list keeps; empty keeps all. */
    private String[] browseByTitleBCF = new String[0];

    /** "1" shows a presentation's credits. */
    private String showCreditsOnProfile = "0";

    /**
     * The credit texts start empty rather than null, and the credit colour starts as black hex.
     */
    private String ceStartingText = "";

    private String ceEndingText = "";

    private String ceCreditColor = "#000000";

    /** Non-empty shows the credits bar on My Plan. */
    private String myPlanShowCredBar;

    /**
     * Has no default, so it stays null unless the JSON sets it.
     */
    private String myPlanTotalCreditsBarMax;

    /** 1 shows a presentation's abstract above its presenters; 0, or any other value, below them. */
    private int abstractDisplayMode;

    /** Abstracts stay hidden until this date (Eastern time); empty shows them at once. */
    private String presentationEmbargoDate;

    /** "True" shows a presentation's date and time. */
    private String showDateTime = "True";

    /** Text of the check-in scanner's instructions pop-up. */
    private String checkinInstructions;

    public boolean showDateTime() {
        // Compares ignoring case, so "true" and "TRUE" also count, while null or "1" give false;
        // null is safe because the literal is the receiver.
        return "True".equalsIgnoreCase(showDateTime);
    }
}
