/*
 * statusFor turns a download type number into the DownloadStatus that performs it. Most types
 * become a ConferenceDataTask with its own index, and a few use dedicated loaders. Each call
 * returns a new object for the given conference.
 */
package tasks;

import app.sync.PresentationLoader;

import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.FaqDownloadStatus;
import com.velnevio.mydefaultpname.feed.ActivityFeedRequest;
import com.velnevio.mydefaultpname.home.EventConfigRequest;

/**
 * The download of one event data type, by the type numbers the sync services and their success
 * and failure events use; each type gets the loader the full event sync runs for it.
 */
public final class DownloadTypes {

    private DownloadTypes() {
    }

    /**
     * For example, type 4 gives ConferenceDataTask(9, conference). The type and the task index are
     * separate numbers, so the index must be read from this table, not taken from the type.
     */
    public static DownloadStatus statusFor(int type, Conference conference) {
        switch (type) {
            case 1: return new ConferenceDataTask(3, conference);
            case 2: return new ConferenceDataTask(21, conference);
            case 3: return new ConferenceDataTask(0, conference);
            case 4: return new ConferenceDataTask(9, conference);
            case 5: return new ConferenceDataTask(14, conference);
            case 6: return new ConferenceDataTask(4, conference);
            case 7: return new ConferenceDataTask(5, conference);
            case 8: return new ConferenceDataTask(1, conference);
            case 9: return new ConferenceDataTask(15, conference);
            case 12: return new PresentationLoader(conference);
            case 14: return new ConferenceDataTask(10, conference);
            case 15: return new ConferenceDataTask(7, conference);
            case 16: return new ConferenceDataTask(16, conference);
            case 17: return new ConferenceDataTask(17, conference);
            case 18: return new ConferenceDataTask(13, conference);
            case 19: return new ConferenceDataTask(18, conference);
            case 20: return new ConferenceDataTask(11, conference);
            case 21: return new ConferenceDataTask(19, conference);
            case 22: return new ConferenceDataTask(23, conference);
            // Types 23 and 24 share EventConfigRequest and differ only in its first argument.
            case 23: return new EventConfigRequest(0, conference);
            case 24: return new EventConfigRequest(1, conference);
            case 25: return new FaqDownloadStatus(conference);
            case 26: return new ConferenceDataTask(6, conference);
            case 27: return new ConferenceDataTask(2, conference);
            case 28: return new ConferenceDataTask(20, conference);
            case 29: return new ConferenceDataTask(24, conference);
            // The feed download is fixed to the "General" channel, with null and false for its
            // last two arguments.
            case 30: return new ActivityFeedRequest(conference, "General", null, false);
            case 31: return new ConferenceDataTask(12, conference);
            // Type 32 uses the constructor that takes a String, not the int index used above.
            case 32: return new ConferenceDataTask("0", conference);
            // Numbers not listed, such as 0, 10, 11 or 13, throw IllegalArgumentException, for
            // example "Unknown download type 10".
            default: throw new IllegalArgumentException("Unknown download type " + type);
        }
    }
}
