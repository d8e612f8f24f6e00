/*
 * Carries the inputs for one secondary-menu button into MenuButtonBuilder.buildView, which copies
 * every field into a builder field. Several fields hold something other than their name suggests:
 * mapping holds the SecondaryMenuButton, badgeValue the Presentation, accountDetails the badge
 * string and posterData the AccountDetails. Only the activity is set by the constructor; the rest
 * stay null, zero or false until assigned.
 */
package app.listeners;

import android.app.Activity;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.schedules.ScheduleData;

import app.schedule.MenuVisibility;
import app.schedule.MessageListener;
import app.work.AnalyticsTracker;
import app.bookmark.Bookmarkable;
import contacts.ContactCard;

public final class MenuButtonState {

    public Activity activity;
    public SecondaryMenuJson configuration = null;
    public MenuVisibility contentHolder = null;
    public Bookmarkable presentation = null;
    public Conference conference = null;
    public MenuVisibility unlockInfo = null;
    public Presentation badgeValue = null;
    public BoothData accountKey = null;
    public PosterData navigator = null;
    /**
     * When non-empty, this string must parse as an int, because the builder hides the badge for 0
     * and shows the text otherwise.
     */
    public String accountDetails = null;
    public String eventKey = null;
    public MessageListener menuJsonHolder = null;
    public AccountDetails posterData = null;
    public String subtitle = null;
    public SecondaryMenuButton mapping = null;
    public ScheduleData menuButton = null;
    public Presenter presenter;
    public PosterPresenterData posterPresenter;
    public String name;
    public String imageBasePath;
    public String tag;
    public AnalyticsTracker dataSourceHandler;
    public ContactCard displayOptions;
    /**
     * Copied to the builder's badgeCount, which getImageTintValue returns by default.
     */
    public int actionHandler;
    public boolean readOnly;
    public ShareableImpl shareable;

    public MenuButtonState(Activity activity) {
        this.activity = activity;
    }
}
