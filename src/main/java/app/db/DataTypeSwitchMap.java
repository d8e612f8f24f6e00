/*
 * Maps DataType constants to small positive case numbers, so code can switch on a DataType through
 * a plain int array indexed by ordinal. The static initializer fills the array once, when the
 * class is loaded. Looking up a constant's ordinal() then yields its number from 1 to 36, or 0 for
 * any slot that was never assigned.
 */
package app.db;

import com.velnevio.mydefaultpname.utils.DataType;

/**
 * Holds only static state; being abstract, it is never instantiated.
 */
public abstract class DataTypeSwitchMap {
    /**
     * The array's length comes from DataType.values().length, so every ordinal is a valid index.
     * Every slot starts at 0, and only the 36 constants named in the static block receive a
     * nonzero number.
     */
    public static final /* synthetic */ int[] $SwitchMap$com$velnevio$mydefaultpname$utils$DataType = new int[DataType.values().length];

    static {
        // Numbers follow the order of these blocks, not the enum's ordinals. For example, if
        // ACCOUNT_DETAILS had ordinal 4, slot 4 would hold 1.
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.ACCOUNT_DETAILS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.ACHIEVEMENT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.APP_USER.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.ATTENDEE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.BITLY.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.BOOTH.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.BOOTH_SPEAKER.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.CONFIG.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.COORDS.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.COURSE.ordinal()] = 10;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.EXHIBITOR_NOTES.ordinal()] = 11;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.EXPO_SCHEDULE.ordinal()] = 12;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.MAP.ordinal()] = 13;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.MESSAGE.ordinal()] = 14;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.NEWS.ordinal()] = 15;
        } catch (NoSuchFieldError unused15) {
        }
        try {
            // Every constant here has a distinct number; two constants sharing one could not be
            // told apart through this array.
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.SLIDE.ordinal()] = 16;
        } catch (NoSuchFieldError unused16) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.PAGE.ordinal()] = 17;
        } catch (NoSuchFieldError unused17) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.PHOTO.ordinal()] = 18;
        } catch (NoSuchFieldError unused18) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.POSTER.ordinal()] = 19;
        } catch (NoSuchFieldError unused19) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.PRESENTATION.ordinal()] = 20;
        } catch (NoSuchFieldError unused20) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.PRESENTER.ordinal()] = 21;
        } catch (NoSuchFieldError unused21) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.QUESTION.ordinal()] = 22;
        } catch (NoSuchFieldError unused22) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.QUESTION_RESPONSE.ordinal()] = 23;
        } catch (NoSuchFieldError unused23) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.REPORTING.ordinal()] = 24;
        } catch (NoSuchFieldError unused24) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.SCHEDULE.ordinal()] = 25;
        } catch (NoSuchFieldError unused25) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.SESSION.ordinal()] = 26;
        } catch (NoSuchFieldError unused26) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.SPONSOR.ordinal()] = 27;
        } catch (NoSuchFieldError unused27) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.SURVEY.ordinal()] = 28;
        } catch (NoSuchFieldError unused28) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.TASK.ordinal()] = 29;
        } catch (NoSuchFieldError unused29) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.TIME_SAVER.ordinal()] = 30;
        } catch (NoSuchFieldError unused30) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.TRACK.ordinal()] = 31;
        } catch (NoSuchFieldError unused31) {
        }
        try {
            // HOME_SCREEN_GRID and HOME_SCREEN_WIDGET get 32 and 33, after TRACK, even if they sit
            // elsewhere in the enum, since the position of this listing sets the number.
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.HOME_SCREEN_GRID.ordinal()] = 32;
        } catch (NoSuchFieldError unused32) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.HOME_SCREEN_WIDGET.ordinal()] = 33;
        } catch (NoSuchFieldError unused33) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.TEAM_MEMBER.ordinal()] = 34;
        } catch (NoSuchFieldError unused34) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.WHOS_WHO.ordinal()] = 35;
        } catch (NoSuchFieldError unused35) {
        }
        try {
            // LEAD_DAO takes 36, the highest number assigned. A DataType constant not listed in
            // this block maps to 0, the same value a skipped entry leaves.
            $SwitchMap$com$velnevio$mydefaultpname$utils$DataType[DataType.LEAD_DAO.ordinal()] = 36;
        } catch (NoSuchFieldError unused36) {
        }
    }
}
